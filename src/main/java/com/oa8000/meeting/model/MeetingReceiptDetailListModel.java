/*
 * One row of a meeting receipt list: who replied, what they wrote, whether they attend and when
 * they submitted. All fields are read-only through getters.
 */
package com.oa8000.meeting.model;

import java.util.Date;

/**
 * 会议回执人员列表项
 */
public class MeetingReceiptDetailListModel {
    private String userName;//回执人
    private String memo;//回执内容
    private int receipt;//是否参会{0：不参会}{1：参会}
    private Date time;//回执提交时间

    public String getUserName() {
        return userName;
    }

    public String getMemo() {
        return memo;
    }

    public int getReceipt() {
        return receipt;
    }

    public Date getTime() {
        return time;
    }
}
