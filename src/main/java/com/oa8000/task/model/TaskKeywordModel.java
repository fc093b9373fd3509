/*
 * Holds a keyword's id and name and implements Parcelable so it can be put into an Intent or
 * Bundle. writeToParcel writes the two strings, and the Parcel constructor, called through
 * CREATOR, reads them back in the same order.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务关键字model
 */
public class TaskKeywordModel implements Parcelable {
    private String projectId;       //关键字ID
    private String projectName;     //关键字名称

    public TaskKeywordModel() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: id first, then name.
     */
    protected TaskKeywordModel(Parcel in) {
        projectId = in.readString();
        projectName = in.readString();
    }

    public static final Creator<TaskKeywordModel> CREATOR = new Creator<TaskKeywordModel>() {
        @Override
        public TaskKeywordModel createFromParcel(Parcel in) {
            return new TaskKeywordModel(in);
        }

        @Override
        public TaskKeywordModel[] newArray(int size) {
            return new TaskKeywordModel[size];
        }
    };

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectId);
        dest.writeString(projectName);
    }
}
