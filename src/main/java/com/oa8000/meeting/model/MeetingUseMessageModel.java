/*
 * Describes one room booking by host id, topic, start time and end time. getTime formats the time
 * span for display, using addZero to pad month, day and minute.
 */
package com.oa8000.meeting.model;

import com.oa8000.base.model.RecordTime;

public class MeetingUseMessageModel {

    private String compereId;//主持人id
    private String meetingTopic;//会议主题
    private RecordTime startTime;//开始时间
    private RecordTime endTime;//结束时间


    /**
     * Returns null if either time is missing. The month is getMonth() plus one. Month, day and
     * minutes are padded to two digits but hours are not, so month 2, day 7, from 9:05 to 10:30
     * gives "03-07 9:05 -- 03-07 10:30".
     */
    public String getTime(){
        if(startTime == null || endTime == null){
            return null;
        }
        String startTimeMinute = startTime.getMinutes() + "";
        String startTimeMonth = (startTime.getMonth() + 1) + "";
        String startTimeDate =  startTime.getDate() + "";
        String endTimeMinute = endTime.getMinutes() + "";
        String endTimeMonth = (endTime.getMonth() + 1) + "";
        String endTimeDate =  endTime.getDate() + "";
        return addZero(startTimeMonth)+ "-" +addZero(startTimeDate)  + " " + startTime.getHours() + ":" + addZero(startTimeMinute)
                + " -- " + addZero(endTimeMonth)+ "-" +addZero(endTimeDate) + " " + endTime.getHours() + ":" + addZero(endTimeMinute);
    }

    /**
     * Adds one leading zero to any string shorter than two characters, so "5" becomes "05" and
     * "12" stays as it is; str must not be null.
     */
    public String addZero(String str){
        if(str.length() < 2){
            return "0" + str;
        } else return str;
    }

    public String getCompereId() {
        return compereId;
    }

    public void setCompereId(String compereId) {
        this.compereId = compereId;
    }

    public String getMeetingTopic() {
        return meetingTopic;
    }

    public void setMeetingTopic(String meetingTopic) {
        this.meetingTopic = meetingTopic;
    }

    public RecordTime getStartTime() {
        return startTime;
    }

    public void setStartTime(RecordTime startTime) {
        this.startTime = startTime;
    }

    public RecordTime getEndTime() {
        return endTime;
    }

    public void setEndTime(RecordTime endTime) {
        this.endTime = endTime;
    }
}
