/*
 * Holds the receipt and reminder settings for one meeting: whether a receipt or a reminder is
 * wanted, how many times and by which channels people are notified, plus a memo and free-form
 * extra data. Every value is set and read through plain accessors with no checks or parsing.
 */
package com.oa8000.meeting.model;

public class MeetingReceiptDetailModel {

    private String meetingId;//会议id
    private String eoReceiptId;//回执id
    /**
     * receipt and remind are int flags and read 0 when never set.
     */
    private int receipt;//是否回执{0：否}{1：是}
    private int remind;//是否提醒{0：否}{1：是}
    private int awakeNum;//唤醒次数{receipt/remind=1时}{1：1次}{2：2次}{3：3次}
    /**
     * Stored as the raw letter string; this class does not check that it agrees with the separate
     * sysmessageFlg, mobileFlg and emailFlg values.
     */
    private String awakeType;//唤醒模式{receipt/remind=1时}
//    {A：人员发起即时邮件}{B：人员发送系统消息}{C：人员发生手机短信}
//    {AB：人员即时邮件+系统消息}{AC：人员即时邮件+手机短信}{BC：人员系统消息+手机短信}
//    {ABC：人员即时邮件+系统消息+手机短信}
    private int sysmessageFlg;//系统消息标志{true/false}{true：发送}{false：不发送}
    /**
     * Held as an int although the comment speaks of true and false; no conversion happens in this
     * class.
     */
    private int mobileFlg;//手机短信标志{true/false}{true：发送}{false：不发送}
    private int emailFlg;//即时邮件标志{true/false}{true：发送}{false：不发送}
    private String memo;//备注
    /**
     * Kept as raw text; nothing here parses its key-value format.
     */
    private String otherData;//其他数据{格式：{'key':'value'}}

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getEoReceiptId() {
        return eoReceiptId;
    }

    public void setEoReceiptId(String eoReceiptId) {
        this.eoReceiptId = eoReceiptId;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getAwakeNum() {
        return awakeNum;
    }

    public void setAwakeNum(int awakeNum) {
        this.awakeNum = awakeNum;
    }

    public String getAwakeType() {
        return awakeType;
    }

    public void setAwakeType(String awakeType) {
        this.awakeType = awakeType;
    }

    public int getSysmessageFlg() {
        return sysmessageFlg;
    }

    public void setSysmessageFlg(int sysmessageFlg) {
        this.sysmessageFlg = sysmessageFlg;
    }

    public int getMobileFlg() {
        return mobileFlg;
    }

    public void setMobileFlg(int mobileFlg) {
        this.mobileFlg = mobileFlg;
    }

    public int getEmailFlg() {
        return emailFlg;
    }

    public void setEmailFlg(int emailFlg) {
        this.emailFlg = emailFlg;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOtherData() {
        return otherData;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }
}
