/*
 * Holds one variable category's detail id and name, both read-only through getters.
 */
package com.oa8000.main.model;

/**
 * 变量分类项
 */
public class VariableClassModel {
    /**
     * 分类明细id
     */
    private String detailId;
    /**
     * 分类名称
     */
    private String name;

    public String getDetailId() {
        return detailId;
    }

    public String getName() {
        return name;
    }
}
