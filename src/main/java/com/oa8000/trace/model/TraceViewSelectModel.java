/*
 * Describes a tree-shaped selection list. It holds the tree's name, the key and parent field
 * names, the fields to show, the root value, whether items may be opened, and the items themselves
 * as TraceViewSelectItemModel entries. Field names are kept as plain strings, and no method here
 * parses showFields or follows the parent field between items. traceViewDataList is null until
 * set.
 */
package com.oa8000.trace.model;

import java.util.List;

public class TraceViewSelectModel {

    private String treeName;

    private String keyField;

    private List<TraceViewSelectItemModel> traceViewDataList;

    private String parentField;

    private String showFields;

    private String rootValue;

    /**
     * Applies to the whole list, alongside each item's own openFlg.
     */
    private boolean canOpenFlg;

    public String getTreeName() {
        return treeName;
    }

    public void setTreeName(String treeName) {
        this.treeName = treeName;
    }

    public String getKeyField() {
        return keyField;
    }

    public void setKeyField(String keyField) {
        this.keyField = keyField;
    }

    public String getParentField() {
        return parentField;
    }

    public void setParentField(String parentField) {
        this.parentField = parentField;
    }

    public String getShowFields() {
        return showFields;
    }

    public void setShowFields(String showFields) {
        this.showFields = showFields;
    }

    public String getRootValue() {
        return rootValue;
    }

    public void setRootValue(String rootValue) {
        this.rootValue = rootValue;
    }

    public boolean isCanOpenFlg() {
        return canOpenFlg;
    }

    public void setCanOpenFlg(boolean canOpenFlg) {
        this.canOpenFlg = canOpenFlg;
    }

    public List<TraceViewSelectItemModel> getTraceViewDataList() {
        return traceViewDataList;
    }

    public void setTraceViewDataList(List<TraceViewSelectItemModel> traceViewDataList) {
        this.traceViewDataList = traceViewDataList;
    }

}
