/*
 * Logged-in user record: the four summary fields inherited from SimpleUserUser, plus login id,
 * company, department id, post and mobile phone, all strings stored as given. Because it is a
 * SimpleUserUser, the copy constructor there can reduce it to a bare summary, which drops these
 * extra fields.
 */
package com.oa8000.base.model;

/**
 * 登录用户
 */
public class UserUser extends SimpleUserUser {

    private String loginId;         //登录ID
    private String companyId;       //公司id
    private String companyName;     //公司名称
    /**
     * This is separate from the inherited deptName; the two are set independently and are not kept
     * in step here.
     */
    private String deptId;          //部门id
    private String postId;          //岗位id
    private String postName;        //岗位名称
    private String mobilePhone;     //手机

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
