/*
 * Holds a next-step user's ID and name; nothing in the shown code assigns them.
 */
package com.oa8000.trace.model;

/**
 * 下一步传阅人信息
 */
public class TraceNextUserInfo {

    private String userId;      //用户ID
    private String userName;    //用户姓名

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
