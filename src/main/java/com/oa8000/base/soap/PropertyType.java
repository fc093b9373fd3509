/*
 * Integer codes naming SOAP property value types: string, integer, long, boolean and object.
 */
package com.oa8000.base.soap;

/**
 * 属性类型描述类
 */
final class PropertyType {

    //标准类型
    protected static final int TYPE_STRING = 0;
    protected static final int TYPE_INTEGER = 1;
    protected static final int TYPE_LONG = 2;
    protected static final int TYPE_BOOLEAN = 3;
    protected static final int TYPE_OBJECT = 4;

}
