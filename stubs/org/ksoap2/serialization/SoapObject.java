// A small replacement for the outside library ksoap2 (SOAP client for Android), written from its callers.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * SOAP 的复合元素：命名空间、名称和按顺序排列的属性（名称、值）。
 * 应答中的简单元素读作 String，xsi:nil 读作 null，含子元素的读作 SoapObject。
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    final List<String> propertyNames = new ArrayList<String>();
    final List<Object> propertyValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    /**
     * 名为 name 的第一个属性的值；没有该属性时为 null。
     */
    public Object getProperty(String name) {
        // A missing name gives null here, while ksoap2's SoapObject.getProperty throws a
        // RuntimeException.
        int index = propertyNames.indexOf(name);
        return index < 0 ? null : propertyValues.get(index);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyNames.size(); i++) {
            buf.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return buf.append('}').toString();
    }
}
