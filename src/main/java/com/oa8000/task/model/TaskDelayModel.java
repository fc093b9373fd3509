/*
 * Holds the data of one task request and carries it between Android components as a Parcelable: a
 * task id, attachments, two flags, a new end time with its reason, and a progress entry made of a
 * comment, a time point, a percent and a reason. Callers fill it through setters. writeToParcel
 * flattens the fields in a fixed order, and CREATOR rebuilds a copy through the Parcel
 * constructor, which reads them back in that same order. Every String field starts as an empty
 * string, while the attachment list starts null until setAttachment is called.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

/**
 * 延时申请
 */

public class TaskDelayModel implements Parcelable{

    /**
     * 任务ID
     */
    private String taskListId = "";
    /**
     * 延时申请的附件
     */
    private List<FileModel> attachmentList;


    /**延时问题和进度问题的标识*/
    private boolean askFlg;
    /**加签的标识*/
    private boolean passFlg;
    /**========================延时问题的属性=========================*/
    /**最新完成时间*/
    private String newEndTime = "";
    /**延时原因*/
    private String postponeReason = "";

    /**========================进度调整=========================*/

    /**
     * 追踪意见
     */
    private String traceComment = "";
    /**
     * 时点
     */
    private String time = "";
    /**
     * 进度百分比
     */
    private int percent;
    /**
     * 原因
     */
    private String reason = "";




    /**
     * Leaves the String fields empty, both flags false, percent 0 and the attachment list null.
     */
    public TaskDelayModel(){

    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * only one of the two methods shifts every later read and yields wrong values or a read
     * failure.
     */
    protected TaskDelayModel(Parcel in) {
        taskListId = in.readString();
        // FileModel.CREATOR rebuilds each attachment entry from the stream.
        attachmentList = in.createTypedArrayList(FileModel.CREATOR);
        // Booleans travel as one byte, and any nonzero byte reads as true, so a written 1 becomes
        // true and 0 becomes false.
        askFlg = in.readByte() != 0;
        passFlg = in.readByte() != 0;
        // A String written as null reads back as null, so the empty-string defaults are lost if a
        // setter stored null before parceling.
        newEndTime = in.readString();
        postponeReason = in.readString();
        traceComment = in.readString();
        time = in.readString();
        percent = in.readInt();
        reason = in.readString();
    }

    public static final Creator<TaskDelayModel> CREATOR = new Creator<TaskDelayModel>() {
        @Override
        public TaskDelayModel createFromParcel(Parcel in) {
            return new TaskDelayModel(in);
        }

        @Override
        public TaskDelayModel[] newArray(int size) {
            return new TaskDelayModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskListId);
        dest.writeTypedList(attachmentList);
        dest.writeByte((byte) (askFlg ? 1 : 0));
        dest.writeByte((byte) (passFlg ? 1 : 0));
        dest.writeString(newEndTime);
        dest.writeString(postponeReason);
        dest.writeString(traceComment);
        dest.writeString(time);
        dest.writeInt(percent);
        dest.writeString(reason);
    }

    public String getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(String taskListId) {
        this.taskListId = taskListId;
    }

    public List<FileModel> getAttachmentList() {
        return attachmentList;
    }

    /**
     * Sets attachmentList even though the setter's name differs. The list is stored by reference,
     * so later changes the caller makes to it appear in the next parcel write.
     */
    public void setAttachment(List<FileModel> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public boolean isAskFlg() {
        return askFlg;
    }

    public void setAskFlg(boolean askFlg) {
        this.askFlg = askFlg;
    }

    public boolean isPassFlg() {
        return passFlg;
    }

    public void setPassFlg(boolean passFlg) {
        this.passFlg = passFlg;
    }

    public String getNewEndTime() {
        return newEndTime;
    }

    public void setNewEndTime(String newEndTime) {
        this.newEndTime = newEndTime;
    }

    public String getPostponeReason() {
        return postponeReason;
    }

    public void setPostponeReason(String postponeReason) {
        this.postponeReason = postponeReason;
    }

    public String getTraceComment() {
        return traceComment;
    }

    public void setTraceComment(String traceComment) {
        this.traceComment = traceComment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Accepts any int, and nothing here keeps the value within 0 to 100 before it is parceled.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
