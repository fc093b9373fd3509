/*
 * Holds a task id, an attachment list, a reason text and a completion percent, and carries them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * these four fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

/**
 * 完结、撤消model
 *
 */
public class TaskCloseModel  implements Parcelable {

    /**
     * 任务ID
     */
    private String taskListId = "";
    /**
     * 终止关闭附件
     */
    private List<FileModel> attachment;

    /**
     * 终止关闭 理由
     */
    private String closeReason = "";

    /**
     * 完成度
     */
    private int percent;

    /**
     * Leaves attachment null and percent 0 until set; the two strings start empty.
     */
    public TaskCloseModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, typed list, string, int. A mismatch
     * would shift every later read, and a null string from the sender replaces the empty default.
     */
    protected TaskCloseModel(Parcel in) {
        taskListId = in.readString();
        // A null list written by writeTypedList comes back null here, not as an empty list.
        attachment = in.createTypedArrayList(FileModel.CREATOR);
        closeReason = in.readString();
        percent = in.readInt();
    }

    public static final Creator<TaskCloseModel> CREATOR = new Creator<TaskCloseModel>() {
        @Override
        public TaskCloseModel createFromParcel(Parcel in) {
            return new TaskCloseModel(in);
        }

        @Override
        public TaskCloseModel[] newArray(int size) {
            return new TaskCloseModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format; a new field needs its read at the same position in the
        // Parcel constructor.
        dest.writeString(taskListId);
        dest.writeTypedList(attachment);
        dest.writeString(closeReason);
        dest.writeInt(percent);
    }

    /**
     * 任务ID
     * @return 返回 taskListId
     */
    public String getTaskListId() {
        return taskListId;
    }

    /**
     * 任务ID
     * @param taskListId taskListId
     */
    public void setTaskListId(String taskListId) {
        this.taskListId = taskListId;
    }

    /**
     * 终止关闭附件
     * @return 返回 attachment
     */
    public List<FileModel> getAttachment() {
        return attachment;
    }

    /**
     * 终止关闭附件
     * @param attachment attachment
     */
    public void setAttachment(List<FileModel> attachment) {
        this.attachment = attachment;
    }

    /**
     * 终止关闭 理由
     * @return 返回 closeReason
     */
    public String getCloseReason() {
        return closeReason;
    }

    /**
     * 终止关闭 理由
     * @param closeReason closeReason
     */
    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    /**
     * 完成度
     * @return 返回 percent
     */
    public int getPercent() {
        return percent;
    }

    /**
     * 完成度
     * @param percent percent
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }
}
