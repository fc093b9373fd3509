/*
 * Collects meeting-list search filters on top of CommSearch. A combined date condition passed to
 * setDate1 is split by the inherited getCombinedCondition into the start and end times that the
 * getters then return.
 */
package com.oa8000.meeting.model;

import com.oa8000.base.common.CommSearch;
import com.oa8000.base.common.LoggerUtil;

public class MeetingListSearch extends CommSearch {
    private static final String TAG = "MeetingListSearch";
    private String title;
    private String boardroom;
    private String date1;
    private String endTime;
    private String startTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBoardroom() {
        return boardroom;
    }

    public void setBoardroom(String boardroom) {
        this.boardroom = boardroom;
    }

    public String getDate1() {
        return date1;
    }

    /**
     * Logs the raw input, then takes elements 0 and 1 of the split as start and end time; an array
     * shorter than two elements throws ArrayIndexOutOfBoundsException.
     */
    public void setDate1(String date1) {
        LoggerUtil.e(TAG,"date1===>"+date1);
        String[] tempCondition=getCombinedCondition(date1);
        this.startTime=tempCondition[0];
        this.endTime=tempCondition[1];
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
    }
}
