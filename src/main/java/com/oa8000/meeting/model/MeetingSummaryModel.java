/*
 * Carries a meeting summary's text, topic, host department, place, start and end times, attendees,
 * recipients and attachments, all read-only through getters. The times and both people fields are
 * single plain strings.
 */
package com.oa8000.meeting.model;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

/**
 * 会议纪要信息
 */
public class MeetingSummaryModel {
    private String meetingSummary;//纪要正文
    private String meetingTopic;//会议主题
    private String deptName;//主持部门
    private String meetingAddressName;//会议地点
    private String timeS;//开始时间
    private String timeE;//结束时间
    private String userNameList;//参会人员
    private String sendUserList;//发送对象
    private List<FileModel> attachmentList;//附件列表

    public String getMeetingSummary() {
        return meetingSummary;
    }

    public String getMeetingTopic() {
        return meetingTopic;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getMeetingAddressName() {
        return meetingAddressName;
    }

    public String getTimeS() {
        return timeS;
    }

    public String getTimeE() {
        return timeE;
    }

    public String getUserNameList() {
        return userNameList;
    }

    public String getSendUserList() {
        return sendUserList;
    }

    /**
     * Returns the held list itself, so changes made through it alter this model.
     */
    public List<FileModel> getAttachmentList() {
        return attachmentList;
    }
}
