/*
 * Name and value for one SOAP parameter, set once in the constructor. AbSoapClient adds each pair
 * as a property in list order, and the value may be any object.
 */
package com.oa8000.base.soap;

/**
 * 请求的一个参数：参数名和值
 */
public class ServiceDataObjectModel {

    private String fieldName;
    private Object fieldValue;

    public ServiceDataObjectModel(String fieldName, Object fieldValue) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Object getFieldValue() {
        return fieldValue;
    }
}
