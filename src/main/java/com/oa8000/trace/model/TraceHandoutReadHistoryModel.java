/*
 * Holds one reader row of a circulation reading history. The row has an int read flag plus String
 * fields for the row id, the reader's name and department, and the time and opinion of the
 * reading. Rows are paged in TraceParentHandoutReadHistoryModel.
 */
package com.oa8000.trace.model;

/**
 * 传阅阅读历史实体类
 */
public class TraceHandoutReadHistoryModel {

    /**
     * Because this is a primitive int, it is 0 until setFlag is called.
     */
    private int flag;                               //是否阅读
    private String trace_handout_view_list_id;      //传阅阅读历史列表ID
    private String user_name;                       //用户姓名
    /**
     * The read time is kept as text, so no parsing or format check happens here.
     */
    private String read_time;                       //阅读时间
    private String read_mind;                       //阅读意见
    private String user_dept;                       //部门名称


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTrace_handout_view_list_id() {
        return trace_handout_view_list_id;
    }

    public void setTrace_handout_view_list_id(String trace_handout_view_list_id) {
        this.trace_handout_view_list_id = trace_handout_view_list_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getRead_time() {
        return read_time;
    }

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }

    public String getRead_mind() {
        return read_mind;
    }

    public void setRead_mind(String read_mind) {
        this.read_mind = read_mind;
    }

    public String getUser_dept() {
        return user_dept;
    }

    public void setUser_dept(String user_dept) {
        this.user_dept = user_dept;
    }
}
