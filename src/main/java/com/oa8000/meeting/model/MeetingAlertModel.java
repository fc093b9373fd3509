/*
 * Carries an alert about a meeting booking: a main message, a close flag, text for available and
 * busy dates, and a user-busy marker. Each value is set and read through plain accessors with no
 * checks.
 */
package com.oa8000.meeting.model;

public class MeetingAlertModel {

    private String alertMsg; //提示信息
    /**
     * Defaults to 0 when never set, since it is a primitive int, while the string fields default
     * to null.
     */
    private int closeFlg; //关闭标识
    private String alertMsg1;// 可用日期
    private String alertMsg2;// 忙碌日期
    private String userBusy;//会议结束后，需要用的人，是否会忙碌

    public String getUserBusy() {
        return userBusy;
    }

    public void setUserBusy(String userBusy) {
        this.userBusy = userBusy;
    }

    public String getAlertMsg1() {
        return alertMsg1;
    }

    public void setAlertMsg1(String alertMsg1) {
        this.alertMsg1 = alertMsg1;
    }

    public String getAlertMsg2() {
        return alertMsg2;
    }

    public void setAlertMsg2(String alertMsg2) {
        this.alertMsg2 = alertMsg2;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public int getCloseFlg() {
        return closeFlg;
    }

    public void setCloseFlg(int closeFlg) {
        this.closeFlg = closeFlg;
    }
}
