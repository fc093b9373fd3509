/*
 * Holds one task category or keyword entry with a selection flag. The id and name fields have
 * getters only, so select is the one value the class lets callers change.
 */
package com.oa8000.task.model;

/**
 * 任务类别model（分类、优先级、评价用语、关键字共用）
 */
public class TaskCategoryModel {
    private String classTypeId;     //类别ID
    private String classType;       //类别名称
    private String detailId;        //关键字ID
    private String name;            //关键字名称
    private boolean select;         //是否选中

    public String getClassTypeId() {
        return classTypeId;
    }

    public String getClassType() {
        return classType;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
