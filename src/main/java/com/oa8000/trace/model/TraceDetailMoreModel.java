/*
 * Holds three values for one list entry, an int image value, a name and an action mark string, all
 * supplied at construction.
 */
package com.oa8000.trace.model;

/**
 * 功能描述：动作详情更多条目模型
 */
public class TraceDetailMoreModel {

    /**
     * 图片显示
     */
    private int image;
    /**
     * 图片名称
     */
    private String name;
    /**
     * 方法标记
     */
    private String actionMark;

    public TraceDetailMoreModel(int image, String name, String actionMark) {
        this.image = image;
        this.name = name;
        this.actionMark = actionMark;
    }

    public int getImage() {
        return image;
    }

    /**
     * setImage and setName return this so calls can be chained, while setActionMark returns
     * nothing.
     */
    public TraceDetailMoreModel setImage(int image) {
        this.image = image;
        return this;
    }

    public String getName() {
        return name;
    }

    public TraceDetailMoreModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getActionMark() {
        return actionMark;
    }

    public void setActionMark(String actionMark) {
        this.actionMark = actionMark;
    }
}
