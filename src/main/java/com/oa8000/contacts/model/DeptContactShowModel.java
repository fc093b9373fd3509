/*
 * One display row of the department contact list, covering a company, a department or a person
 * with the same fields. companyFlag and deptFlag are separate booleans that callers set. expanded
 * and hasChildren tell the list whether to show or open lower levels. All flags start false and
 * level starts at 0.
 */
package com.oa8000.contacts.model;

/**
 * 部门通讯录列表显示项（公司、部门或人员）
 */
public class DeptContactShowModel {
    // id
    private String id;
    // 名称
    private String name;
    // 层级
    private int level;
    // 是否公司
    private boolean companyFlag;
    // 是否部门
    private boolean deptFlag;
    // 是否展开
    private boolean expanded;
    // 是否有下级
    private boolean hasChildren;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isCompanyFlag() {
        return companyFlag;
    }

    public void setCompanyFlag(boolean companyFlag) {
        this.companyFlag = companyFlag;
    }

    public boolean isDeptFlag() {
        return deptFlag;
    }

    public void setDeptFlag(boolean deptFlag) {
        this.deptFlag = deptFlag;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean getHasChildren() {
        // Named with get rather than is, unlike the other flag getters in this class.
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }
}
