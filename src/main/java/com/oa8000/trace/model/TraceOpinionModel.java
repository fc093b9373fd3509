/*
 * Holds one common opinion text and whether it is the default choice. The only constructor takes
 * both values, and the setters can change them later.
 */
package com.oa8000.trace.model;

/**
 * 流程常用意见实体类
 */

public class TraceOpinionModel {

    private String quicklyIdea;                         //常用意见内容
    /**
     * The boolean field isDefault gets accessors named isDefault and setDefault.
     */
    private boolean isDefault;                          //是否是默认意见

    public TraceOpinionModel(String quicklyIdea, boolean isDefault) {
        this.quicklyIdea = quicklyIdea;
        this.isDefault = isDefault;
    }

    public String getQuicklyIdea() {
        return quicklyIdea;
    }

    public void setQuicklyIdea(String quicklyIdea) {
        this.quicklyIdea = quicklyIdea;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
