package com.oa8000.information.model;

/**
 * 公告新闻:默认标题vo
 */
public class InformationDefaultTitleModel {
    /**
     * 当前日期(yyyy-MM-dd)
     */
    private String nowDate = "";
    /**
     * 用户名称
     */
    private String userName = "";
    /**
     * 部门名称
     */
    private String deptName = "";

    /**
     * 获取当前日期
     *
     * @return nowDate
     */
    public String getNowDate() {
        // This is expected as yyyy-MM-dd, but the format is not checked here.
        return nowDate;
    }

    /**
     * 设置当前日期
     *
     * @param nowDate
     */
    public void setNowDate(String nowDate) {
        // Any string is stored as given, and passing null replaces the empty-string default.
        this.nowDate = nowDate;
    }

    /**
     * 获取用户名称
     *
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置用户名称
     *
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 获取部门名称
     *
     * @return deptName
     */
    public String getDeptName() {
        return deptName;
    }

    /**
     * 设置部门名称
     *
     * @param deptName
     */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
