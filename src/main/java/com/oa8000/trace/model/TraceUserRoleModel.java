/*
 * Holds a role's ID, name and a mutable checked flag; role selection lists read and change
 * checked.
 */
package com.oa8000.trace.model;

/**
 * 用户岗位（一人多岗时选择以哪个岗位办理）
 */
public class TraceUserRoleModel {

    private String roleId;      //岗位ID
    private String roleName;    //岗位名称
    /**
     * Starts false, so a role shows as unselected until setChecked(true).
     */
    private boolean checked;    //是否选中

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
