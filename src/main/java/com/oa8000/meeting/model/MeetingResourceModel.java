/*
 * A plain holder that pairs a meeting resource's id with its display name; both Strings start null
 * and are set only through the setters.
 */
package com.oa8000.meeting.model;

public class MeetingResourceModel {

    private String meetingResourceId;//会议资源id
    private String name;//会议资源名称

    public String getMeetingResourceId() {
        return meetingResourceId;
    }

    public void setMeetingResourceId(String meetingResourceId) {
        this.meetingResourceId = meetingResourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
