/*
 * One meeting summary list item that carries only its summary id.
 */
package com.oa8000.meeting.model;

/**
 * 会议纪要列表项
 */
public class MeetingSummaryListModel {
    private String meetingSummaryId;//会议纪要id

    public String getMeetingSummaryId() {
        return meetingSummaryId;
    }
}
