/*
 * Cached summary of a user, held as four plain string fields with getters and setters.
 */
package com.oa8000.base.model;

/**
 * 用户的简要信息（缓存用）
 */
public class SimpleUserUser {

    private String userId;      //用户id
    private String userName;    //用户名称
    private String headImg;     //头像
    private String deptName;    //部门名称

    public SimpleUserUser() {
    }

    /**
     * Copies the four summary fields from another instance. Passing a UserUser keeps only these
     * four. A null argument throws NullPointerException on the first getter call.
     */
    public SimpleUserUser(SimpleUserUser user) {
        this.userId = user.getUserId();
        this.userName = user.getUserName();
        this.headImg = user.getHeadImg();
        this.deptName = user.getDeptName();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
