/*
 * Holds a person's id and name for tasks and implements Parcelable so it can travel in an Intent
 * or Bundle. CREATOR rebuilds it through the Parcel constructor.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务人员model
 */
public class TaskUserModel implements Parcelable {
    private String id;      //人员ID
    private String name;    //人员名称

    public TaskUserModel() {
    }

    /**
     * Reads id then name, matching the write order in writeToParcel; swapping either side would
     * swap the fields.
     */
    protected TaskUserModel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<TaskUserModel> CREATOR = new Creator<TaskUserModel>() {
        @Override
        public TaskUserModel createFromParcel(Parcel in) {
            return new TaskUserModel(in);
        }

        @Override
        public TaskUserModel[] newArray(int size) {
            return new TaskUserModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
