/*
 * Holds a user's name, undertaking time and remark as strings; only getters exist, so nothing in
 * the shown code sets them.
 */
package com.oa8000.trace.model;

/**
 * 承办已阅记录实体类
 */
public class TraceUndertakeAlreadyReadViewHistoryModel {

    private String user_name;           //用户姓名
    private String undertake_time;      //承办时间
    private String undertake_remark;    //承办意见

    public String getUser_name() {
        return user_name;
    }

    public String getUndertake_time() {
        return undertake_time;
    }

    public String getUndertake_remark() {
        return undertake_remark;
    }
}
