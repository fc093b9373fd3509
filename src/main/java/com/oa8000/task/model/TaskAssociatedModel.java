/*
 * Describes one related task (title, performer, progress, report text, start, end, task id and a
 * period string) and moves it between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must touch the same eight values in the same order: seven strings plus one
 * int. The period string is written and read last, even though its field is declared below
 * writeToParcel.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 関連タスクModel
 */
public class TaskAssociatedModel implements Parcelable{
    /**
     * タスクタイトル
     */
    private String taskTitle;

    /**
     * タスク実行者
     */
    private String taskPerformerUser;

    /**
     * 達成率
     */
    private int taskProgressPercent;

    /**
     * 報告内容
     */
    private String feedBack;

    /**
     * 開始日
     */
    private String start;

    /**
     * 終了日
     */
    private String end;

    /**
     * タスクID
     */
    private String taskListId;

    /**
     * Leaves every String field null and progress 0; callers fill the model through the setters.
     */
    public TaskAssociatedModel(){

    }

    /**
     * Mirrors writeToParcel value for value; because Parcel reads are positional, moving the
     * readInt for progress by one slot would make it consume the bytes written for a string and
     * misalign every read after it.
     */
    protected TaskAssociatedModel(Parcel in) {
        taskTitle = in.readString();
        taskPerformerUser = in.readString();
        // Progress is carried as a raw int with no range check, so whatever value was set, such as
        // 150 or -1, comes back unchanged.
        taskProgressPercent = in.readInt();
        feedBack = in.readString();
        start = in.readString();
        end = in.readString();
        taskListId = in.readString();
        duringTime = in.readString();
    }

    /**
     * Lets the framework rebuild instances and typed arrays from a Parcel; newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<TaskAssociatedModel> CREATOR = new Creator<TaskAssociatedModel>() {
        @Override
        public TaskAssociatedModel createFromParcel(Parcel in) {
            return new TaskAssociatedModel(in);
        }

        @Override
        public TaskAssociatedModel[] newArray(int size) {
            return new TaskAssociatedModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskTitle);
        dest.writeString(taskPerformerUser);
        dest.writeInt(taskProgressPercent);
        dest.writeString(feedBack);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(taskListId);
        dest.writeString(duringTime);
    }

    /**
     * 期間
     */
    private String duringTime;

    /**
     * getterメソッド
     */
    public String getTaskTitle() {
        return taskTitle;
    }

    /**
     * setterメソッド
     */
    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    /**
     * getterメソッド
     */
    public String getTaskPerformerUser() {
        return taskPerformerUser;
    }

    /**
     * setterメソッド
     */
    public void setTaskPerformerUser(String taskPerformerUser) {
        this.taskPerformerUser = taskPerformerUser;
    }

    /**
     * getterメソッド
     */
    public int getTaskProgressPercent() {
        return taskProgressPercent;
    }

    /**
     * setterメソッド
     */
    public void setTaskProgressPercent(int taskProgressPercent) {
        this.taskProgressPercent = taskProgressPercent;
    }

    /**
     * getterメソッド
     */
    public String getFeedBack() {
        return feedBack;
    }

    /**
     * setterメソッド
     */
    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

    /**
     * getterメソッド
     */
    public String getStart() {
        return start;
    }

    /**
     * setterメソッド
     */
    public void setStart(String start) {
        this.start = start;
    }

    /**
     * getterメソッド
     */
    public String getEnd() {
        return end;
    }

    /**
     * setterメソッド
     */
    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * getterメソッド
     */
    public String getTaskListId() {
        return taskListId;
    }

    /**
     * setterメソッド
     */
    public void setTaskListId(String taskListId) {
        this.taskListId = taskListId;
    }

    /**
     * getterメソッド
     */
    public String getDuringTime() {
        return duringTime;
    }

    /**
     * setterメソッド
     */
    public void setDuringTime(String duringTime) {
        this.duringTime = duringTime;
    }

}
