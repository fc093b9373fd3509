/*
 * Holds one cell of a macro-view record as key, title and value strings; the key can be set but
 * has no getter in the shown code.
 */
package com.oa8000.trace.model;

/**
 * 流程宏控件视图中一行数据的一个单元：字段名、标题和值
 */
public class TraceMarcoViewItemModel {

    private String key;         //字段名
    private String title;       //标题
    private String value;       //值

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
