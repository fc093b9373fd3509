/*
 * Lists the value kinds a plist node can hold: string, integer or date.
 */
package com.oa8000.util.xml.plist.domain;

/**
 * plist节点的类型
 */
public enum PListObjectType {
    STRING,
    INTEGER,
    DATE
}
