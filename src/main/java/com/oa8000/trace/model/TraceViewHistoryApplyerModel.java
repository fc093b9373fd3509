/*
 * Holds the applicant entry of a trace history as plain strings for name, start time, title,
 * remark and state, plus an attachment list, each with a getter and setter.
 */
package com.oa8000.trace.model;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

/**
 * 流转记录中的申请人数据
 */
public class TraceViewHistoryApplyerModel {

    private String userName;                //申请人
    /**
     * The time is kept as a string exactly as received; nothing here parses or formats it.
     */
    private String startTime;               //申请时间
    private String traceTitle;              //流程标题
    private String traceRemark;             //流程意见
    private String traceState;              //流程状态
    /**
     * Stored and returned by reference and never given a default, so it can be null, and callers
     * should handle that as well as an empty list.
     */
    private List<FileModel> attachmentList; //附件

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTraceTitle() {
        return traceTitle;
    }

    public void setTraceTitle(String traceTitle) {
        this.traceTitle = traceTitle;
    }

    public String getTraceRemark() {
        return traceRemark;
    }

    public void setTraceRemark(String traceRemark) {
        this.traceRemark = traceRemark;
    }

    public String getTraceState() {
        return traceState;
    }

    public void setTraceState(String traceState) {
        this.traceState = traceState;
    }

    public List<FileModel> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<FileModel> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
