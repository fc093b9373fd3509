/*
 * Carries one task's assessment (a task list id, a result and a comment, all strings) between
 * Android components as a Parcelable. writeToParcel writes the three fields in a fixed order, the
 * Parcel constructor reads them back in that same order, and CREATOR hands that constructor to the
 * framework.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskAssessModel implements Parcelable {
    /**
     * Fields start as empty strings, so a model built with the no-arg constructor parcels and
     * restores as three empty strings rather than nulls.
     */
    private String taskListId = "";
    private String assessmentResult = "";
    private String assessmentComment = "";

    public TaskAssessModel(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means adding it
     * at the same position in both.
     */
    protected TaskAssessModel(Parcel in) {
        taskListId = in.readString();
        assessmentResult = in.readString();
        assessmentComment = in.readString();
    }

    public static final Creator<TaskAssessModel> CREATOR = new Creator<TaskAssessModel>() {
        @Override
        public TaskAssessModel createFromParcel(Parcel in) {
            return new TaskAssessModel(in);
        }

        @Override
        public TaskAssessModel[] newArray(int size) {
            return new TaskAssessModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskListId);
        dest.writeString(assessmentResult);
        dest.writeString(assessmentComment);
    }

    /**
     * 	getterメソッド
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
    public String getAssessmentResult() {
        return assessmentResult;
    }

    /**
     * setterメソッド
     */
    public void setAssessmentResult(String assessmentResult) {
        this.assessmentResult = assessmentResult;
    }

    /**
     * getterメソッド
     */
    public String getAssessmentComment() {
        return assessmentComment;
    }

    /**
     * setterメソッド
     */
    public void setAssessmentComment(String assessmentComment) {
        this.assessmentComment = assessmentComment;
    }
}
