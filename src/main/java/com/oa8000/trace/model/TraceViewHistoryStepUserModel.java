/*
 * Holds one handler's entry for one step of a trace history: name, start and end time, an integer
 * stage, opinion, remark and attachments. It is a plain bean with a getter and setter for each
 * field.
 */
package com.oa8000.trace.model;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

/**
 * 流转记录中某一步骤的处理人数据
 */
public class TraceViewHistoryStepUserModel {

    private String userName;                //处理人
    /**
     * Times are strings as received; nothing here parses them.
     */
    private String startTime;               //流转开始时间
    private String endTime;                 //流转结束时间
    /**
     * An int, so it reads 0 until set.
     */
    private int remarkStateValue;           //处理阶段
    private String traceMind;               //意见
    private String detailRemark;            //附言
    /**
     * Stored and returned by reference with no default; null means none were set.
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRemarkStateValue() {
        return remarkStateValue;
    }

    public void setRemarkStateValue(int remarkStateValue) {
        this.remarkStateValue = remarkStateValue;
    }

    public String getTraceMind() {
        return traceMind;
    }

    public void setTraceMind(String traceMind) {
        this.traceMind = traceMind;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public List<FileModel> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<FileModel> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
