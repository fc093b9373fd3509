/*
 * Pairs a display title with a saved TaskSearchModel so a recent search can be kept and passed
 * through a Parcel. The title is written first and the search model second, and the Parcel
 * constructor reads them back in that same order.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 最近搜索记录
 */
public class TaskMenuSearchHistoryModel implements Parcelable {
    private String tasksearchTitle;         //名称
    /**
     * May be null; writeValue records a null marker and readValue returns null, so an entry
     * without conditions still round-trips.
     */
    private TaskSearchModel taskSearchModel;//对象

    public TaskMenuSearchHistoryModel() {
    }

    /**
     * Reads the title and the search conditions back in the order they were written.
     */
    protected TaskMenuSearchHistoryModel(Parcel in) {
        tasksearchTitle = in.readString();
        // The class loader of TaskSearchModel lets readValue resolve the class name that
        // writeValue stored; the result is then cast back.
        taskSearchModel = (TaskSearchModel) in.readValue(TaskSearchModel.class.getClassLoader());
    }

    public static final Creator<TaskMenuSearchHistoryModel> CREATOR = new Creator<TaskMenuSearchHistoryModel>() {
        @Override
        public TaskMenuSearchHistoryModel createFromParcel(Parcel in) {
            return new TaskMenuSearchHistoryModel(in);
        }

        @Override
        public TaskMenuSearchHistoryModel[] newArray(int size) {
            return new TaskMenuSearchHistoryModel[size];
        }
    };

    public String getTasksearchTitle() {
        return tasksearchTitle;
    }

    public void setTasksearchTitle(String tasksearchTitle) {
        this.tasksearchTitle = tasksearchTitle;
    }

    public TaskSearchModel getTaskSearchModel() {
        return taskSearchModel;
    }

    public void setTaskSearchModel(TaskSearchModel taskSearchModel) {
        this.taskSearchModel = taskSearchModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tasksearchTitle);
        // writeValue writes a type tag before the object, so the reading side has to use
        // readValue, not readString or readParcelable at this spot.
        dest.writeValue(taskSearchModel);
    }
}
