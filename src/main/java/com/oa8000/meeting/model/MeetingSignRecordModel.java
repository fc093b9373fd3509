/*
 * One meeting sign-in record that holds the signer and the sign-in time as plain strings, both
 * readable and settable.
 */
package com.oa8000.meeting.model;

/**
 * 会议签到记录
 */
public class MeetingSignRecordModel {
    private String signName;//签到人
    private String signTime;//签到时间

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }
}
