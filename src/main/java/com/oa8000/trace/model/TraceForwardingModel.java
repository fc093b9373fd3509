/*
 * Holds one forwarding record of a trace as plain String fields. Each field is read and written
 * only through its getter and setter, with no validation or conversion. Records are gathered page
 * by page in the PageList of TraceParentForwardModel.
 */
package com.oa8000.trace.model;

/**
 * 流程实体类
 *
 */

public class TraceForwardingModel {

    private String trace_forward_detail_id;//转发ID
    private String create_time;//转发时间
    private String receive_user_list;//下步处理人
    private String received_user_list;//已转发用户列表
    /**
     * The opinion text is stored exactly as given, and setRelay_msg accepts null or empty text.
     */
    private String relay_msg;//意见
    /**
     * This flag is held as text rather than a boolean, so callers compare string values.
     */
    private String public_flg;//公开标识
    /**
     * Any string is accepted here and nothing limits it to the two listed values, so code that
     * reads it must handle other text too.
     */
    private String canWithdrawFlg;//撤回按钮显示标识，1显示，0不显示
    private String user_name;  //操作人

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * It is declared apart from the other fields but works the same way, and stays null until
     * setAlertMsg is called.
     */
    private String alertMsg;//在线清单过期提示信息

    public String getTrace_forward_detail_id() {
        return trace_forward_detail_id;
    }

    public void setTrace_forward_detail_id(String trace_forward_detail_id) {
        this.trace_forward_detail_id = trace_forward_detail_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReceive_user_list() {
        return receive_user_list;
    }

    public void setReceive_user_list(String receive_user_list) {
        this.receive_user_list = receive_user_list;
    }

    public String getReceived_user_list() {
        return received_user_list;
    }

    public void setReceived_user_list(String received_user_list) {
        this.received_user_list = received_user_list;
    }

    public String getRelay_msg() {
        return relay_msg;
    }

    public void setRelay_msg(String relay_msg) {
        this.relay_msg = relay_msg;
    }

    public String getPublic_flg() {
        return public_flg;
    }

    public void setPublic_flg(String public_flg) {
        this.public_flg = public_flg;
    }

    public String getCanWithdrawFlg() {
        return canWithdrawFlg;
    }

    public void setCanWithdrawFlg(String canWithdrawFlg) {
        this.canWithdrawFlg = canWithdrawFlg;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }
}
