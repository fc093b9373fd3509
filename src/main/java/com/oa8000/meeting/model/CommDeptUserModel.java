/*
 * One person under a department, with id and name exposed only for reading.
 */
package com.oa8000.meeting.model;

/**
 * 部门下人员信息
 */
public class CommDeptUserModel {
    private String userId;//人员id
    private String userName;//人员名称

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
