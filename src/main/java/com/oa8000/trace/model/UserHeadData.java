package com.oa8000.trace.model;

/**
 * 流程列表中发起人的头像信息
 */
public class UserHeadData {

    /**
     * No setters or defaults, so unfilled fields read as null.
     */
    private String userId;      //用户ID
    private String user_name;   //用户姓名

    public String getUserId() {
        return userId;
    }

    public String getUser_name() {
        return user_name;
    }
}
