/*
 * Holds one feedback entry as a Parcelable: who gave it, the content, hours spent as a float,
 * attachments, a creation time string, and an applicant's name, apply content, memo and a userId.
 * Its only constructor reads from a Parcel, and writeToParcel writes the same fields in the same
 * order, which differs from the order in which they are declared.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

public class TaskFeedbackListModel implements Parcelable {
    /*反馈人ID*/
    private String feedbackUser;
    /*反馈人姓名*/
    private String feedbackUserName;
    /*反馈内容*/
    private String feedbackContent;
    /*反馈用时*/
    private float workHour;
    /*反馈附件*/
    private List<FileModel> feedbackAttachment;
    /*创建时间*/
    private String createTime;

    /*反馈申请人*/
    private String userName;
    /*反馈申请内容*/
    private String applyContent;
    /*反馈申请备注*/
    private String applyMemo;
    /**
     * userId is the last value in the parcel, right after workHour.
     */
    private String userId;

    /**
     * Android finds this field by its name when it rebuilds a TaskFeedbackListModel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<TaskFeedbackListModel> CREATOR = new Creator<TaskFeedbackListModel>() {
        @Override
        public TaskFeedbackListModel createFromParcel(Parcel in) {
            return new TaskFeedbackListModel(in);
        }

        @Override
        public TaskFeedbackListModel[] newArray(int size) {
            return new TaskFeedbackListModel[size];
        }
    };

    /**
     * Java supplies no default constructor when one is declared, so every instance built in this
     * class's code needs a Parcel; each read must match its write in writeToParcel by type and
     * position.
     */
    protected TaskFeedbackListModel(Parcel in) {
        feedbackUser = in.readString();
        feedbackUserName = in.readString();
        feedbackContent = in.readString();
        feedbackAttachment = in.createTypedArrayList(FileModel.CREATOR);
        createTime = in.readString();
        userName = in.readString();
        applyContent = in.readString();
        applyMemo = in.readString();
        // workHour is read ninth, after applyMemo, matching where writeToParcel puts it rather
        // than where it is declared.
        workHour = in.readFloat();
        userId = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public String getApplyMemo() {
        return applyMemo;
    }

    public void setApplyMemo(String applyMemo) {
        this.applyMemo = applyMemo;
    }

    public List<FileModel> getFeedbackAttachment() {
        return feedbackAttachment;
    }

    public void setFeedbackAttachment(List<FileModel> feedbackAttachment) {
        this.feedbackAttachment = feedbackAttachment;
    }

    public String getFeedbackUser() {
        return feedbackUser;
    }

    public void setFeedbackUser(String feedbackUser) {
        this.feedbackUser = feedbackUser;
    }

    public String getFeedbackUserName() {
        return feedbackUserName;
    }

    public void setFeedbackUserName(String feedbackUserName) {
        this.feedbackUserName = feedbackUserName;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public float getWorkHour() {
        return workHour;
    }

    public void setWorkHour(float workHour) {
        this.workHour = workHour;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: three strings, the attachment list, four
        // more strings, the float, and userId last.
        dest.writeString(feedbackUser);
        dest.writeString(feedbackUserName);
        dest.writeString(feedbackContent);
        dest.writeTypedList(feedbackAttachment);
        dest.writeString(createTime);
        dest.writeString(userName);
        dest.writeString(applyContent);
        dest.writeString(applyMemo);
        dest.writeFloat(workHour);
        dest.writeString(userId);
    }
}
