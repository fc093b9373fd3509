/*
 * Adds a role id and role name to the shared selection model. A post choice then carries its role
 * alongside every field inherited from SelectModel.
 */
package com.oa8000.component.processjob.model;

import com.oa8000.component.selectuser.model.SelectModel;

/**
 * 流程岗位选择数据：在人员选择数据上加角色ID、名称
 */
public class ProcessJobsSelectModel extends SelectModel {

    private String roleId;
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
