/*
 * Links a tree or view entry, by its dictionary id and a type flag, to the pair of fields that
 * joins it to a related tree or view. The fields are public as well as having accessors, so other
 * code can write them directly without going through the setters. typeFlg is 0 and the strings are
 * null until assigned.
 */
package com.oa8000.trace.model;

/**
 * 树状图和视图的对象Model
 * 
 */

public class TraceViewInfoModel {

    /**
     * 树、视图在词典中的ID
     */
    public String traceTreeViewId;

    /**
     * 树或视图的类型标识
     */
    public int typeFlg;

    /**
     * 视图连接的树的字段
     */
    public String treeField;

    /**
     * 关联该树或视图的树或视图的字段
     */
    public String viewField;

    public String getTraceTreeViewId() {
        return traceTreeViewId;
    }

    public void setTraceTreeViewId(String traceTreeViewId) {
        this.traceTreeViewId = traceTreeViewId;
    }

    public int getTypeFlg() {
        return typeFlg;
    }

    public void setTypeFlg(int typeFlg) {
        this.typeFlg = typeFlg;
    }

    public String getTreeField() {
        return treeField;
    }

    public void setTreeField(String treeField) {
        this.treeField = treeField;
    }

    public String getViewField() {
        return viewField;
    }

    public void setViewField(String viewField) {
        this.viewField = viewField;
    }

}
