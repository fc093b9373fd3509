/*
 * Carries one feedback submission: the task-list id, a progress percentage, feedback text,
 * attached files and a three-state flag. writeToParcel and the Parcel constructor encode the
 * nullable Integer and Boolean with marker bytes so null survives the round trip, while the
 * attachment list goes through FileModel's own CREATOR.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

/**
 * 反馈提交model
 */

public class TaskSubmitModel implements Parcelable {

    private String taskListId = "";                         //任务列表id
    /**
     * Starts at 0, but as an Integer it can still be set to null, which is why parcelling writes a
     * presence byte before the value.
     */
    private Integer taskProgressPercent = 0;                //任务进度百分比
    private String feedbackContent = "";                    //反馈内容
    private List<FileModel> attachment;                     //附件
    /**
     * Has no initializer, so a new model holds null; null, true and false are kept apart when
     * parcelled.
     */
    private Boolean processFlg;                           //true为进度不完成标识,更新TACK_LIST状态为未完成


    public TaskSubmitModel() {

    }

    protected TaskSubmitModel(Parcel in) {
        taskListId = in.readString();
        // A 0 byte means writeToParcel found null and wrote no int; 1 means an int follows. E.g.
        // 55 is written as byte 1 then int 55.
        if (in.readByte() == 0) {
            taskProgressPercent = null;
        } else {
            taskProgressPercent = in.readInt();
        }
        feedbackContent = in.readString();
        // Rebuilds the list with FileModel.CREATOR, matching writeTypedList on the writing side; a
        // list written as null comes back null.
        attachment = in.createTypedArrayList(FileModel.CREATOR);
        byte tmpProcessFlg = in.readByte();
        // Byte 0 gives null, 1 gives true and any other value gives false, matching the 0/1/2
        // coding in writeToParcel.
        processFlg = tmpProcessFlg == 0 ? null : tmpProcessFlg == 1;
    }

    public static final Creator<TaskSubmitModel> CREATOR = new Creator<TaskSubmitModel>() {
        @Override
        public TaskSubmitModel createFromParcel(Parcel in) {
            return new TaskSubmitModel(in);
        }

        @Override
        public TaskSubmitModel[] newArray(int size) {
            return new TaskSubmitModel[size];
        }
    };

    public String getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(String taskListId) {
        this.taskListId = taskListId;
    }

    public Integer getTaskProgressPercent() {
        return taskProgressPercent;
    }

    public void setTaskProgressPercent(Integer taskProgressPercent) {
        this.taskProgressPercent = taskProgressPercent;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public List<FileModel> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<FileModel> attachment) {
        this.attachment = attachment;
    }

    public Boolean getProcessFlg() {
        return processFlg;
    }

    public void setProcessFlg(Boolean processFlg) {
        this.processFlg = processFlg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskListId);
        if (taskProgressPercent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(taskProgressPercent);
        }
        dest.writeString(feedbackContent);
        dest.writeTypedList(attachment);
        // Encodes null as 0, true as 1 and false as 2, so false is never confused with a missing
        // flag.
        dest.writeByte((byte) (processFlg == null ? 0 : processFlg ? 1 : 2));
    }
}
