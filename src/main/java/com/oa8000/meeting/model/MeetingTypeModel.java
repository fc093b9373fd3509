/*
 * Describes one meeting type as a mutable bean with getters and setters only. Each type can refer
 * to its parent type through the parent id field.
 */
package com.oa8000.meeting.model;

public class MeetingTypeModel {

    /**
     * A text flag (Y or N according to its note) with no validation; any other string is stored as
     * given.
     */
    private String defaultSelected;//是否默认(Y,N)

    private String detailId;//会议类型id

    private String className;//会议类型名称

    /**
     * This is a primitive int, so it defaults to 0 if it is never set.
     */
    private int classSortId;//排序号

    private String detailRemark;//备注信息

    private String classParentId;//父类id

    public String getDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(String defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassSortId() {
        return classSortId;
    }

    public void setClassSortId(int classSortId) {
        this.classSortId = classSortId;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public String getClassParentId() {
        return classParentId;
    }

    public void setClassParentId(String classParentId) {
        this.classParentId = classParentId;
    }

}
