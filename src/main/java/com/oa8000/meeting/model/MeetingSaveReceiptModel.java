/*
 * Carries the result of saving a meeting receipt: a message to show, a flag for closing the page
 * and the receipt id. All three are plain Strings with no logic and no check on their values.
 */
package com.oa8000.meeting.model;

public class MeetingSaveReceiptModel {

    private String alertMsg;//返回的提示信息
    private String closeFlg;//是否关闭页面
    private String receiptId;//回执id

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public String getCloseFlg() {
        return closeFlg;
    }

    public void setCloseFlg(String closeFlg) {
        this.closeFlg = closeFlg;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }
}
