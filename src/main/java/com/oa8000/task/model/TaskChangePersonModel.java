package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更换履行人、参与人、监督人 model<br>
 */
public class TaskChangePersonModel implements Parcelable {

    /**
     * 任务ID
     */
    private String taskListId = "";
    /**
     * 更换类型
     */
    private int changeType;
    /**
     * 人员 ID
     */
    private String person;
    /**
     * 任务履行人 ID
     */
    private String taskPerformer = "";
    /**
     * 任务履行人姓名
     */
    private String taskPerformerName = "";
    /**
     * 参与人 ID 集合
     */
    private String taskReferenceUserList = "";
    /**
     * 参与人 姓名 集合
     */
    private String taskReferenceUserNameList = "";
    /**
     * 监督人 ID 集合
     */
    private String taskMonitorUserList = "";
    /**
     * 监督人 姓名 集合
     */
    private String taskMonitorUserNameList = "";
    /**
     * 完成度
     */
    private int percent;

    /**
     * 变更原因
     */
    private String changeMemo = "";

    public TaskChangePersonModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: taskListId, changeType,
     * person, the performer, reference and monitor id and name strings, percent, then changeMemo.
     * Changing the order in only one method misaligns everything after it.
     */
    protected TaskChangePersonModel(Parcel in) {
        taskListId = in.readString();
        changeType = in.readInt();
        // Unlike the other strings, person has no "" default, so it can be null both before and
        // after a round trip.
        person = in.readString();
        taskPerformer = in.readString();
        taskPerformerName = in.readString();
        taskReferenceUserList = in.readString();
        taskReferenceUserNameList = in.readString();
        taskMonitorUserList = in.readString();
        taskMonitorUserNameList = in.readString();
        percent = in.readInt();
        changeMemo = in.readString();
    }

    /**
     * Android looks up this creator by name to rebuild the model from a parcel, so it must stay
     * public static final and be named CREATOR.
     */
    public static final Creator<TaskChangePersonModel> CREATOR = new Creator<TaskChangePersonModel>() {
        @Override
        public TaskChangePersonModel createFromParcel(Parcel in) {
            return new TaskChangePersonModel(in);
        }

        @Override
        public TaskChangePersonModel[] newArray(int size) {
            return new TaskChangePersonModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field. The strings initialised
     * to "" keep that value through a round trip unless a setter has replaced them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskListId);
        dest.writeInt(changeType);
        dest.writeString(person);
        dest.writeString(taskPerformer);
        dest.writeString(taskPerformerName);
        dest.writeString(taskReferenceUserList);
        dest.writeString(taskReferenceUserNameList);
        dest.writeString(taskMonitorUserList);
        dest.writeString(taskMonitorUserNameList);
        dest.writeInt(percent);
        dest.writeString(changeMemo);
    }

    /**
     * 任务ID
     *
     * @return 返回 taskListId
     */
    public String getTaskListId() {
        return taskListId;
    }

    /**
     * 任务ID
     *
     * @param taskListId taskListId
     */
    public void setTaskListId(String taskListId) {
        this.taskListId = taskListId;
    }

    /**
     * 更换类型
     *
     * @return 返回 changeType
     */
    public int getChangeType() {
        return changeType;
    }

    /**
     * 更换类型
     *
     * @param changeType changeType
     */
    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    /**
     * 人员 ID
     *
     * @return 返回 person
     */
    public String getPerson() {
        return person;
    }

    /**
     * 人员 ID
     *
     * @param person person
     */
    public void setPerson(String person) {
        this.person = person;
    }

    /**
     * 任务履行人 ID
     *
     * @return 返回 taskPerformer
     */
    public String getTaskPerformer() {
        return taskPerformer;
    }

    /**
     * 任务履行人 ID
     *
     * @param taskPerformer taskPerformer
     */
    public void setTaskPerformer(String taskPerformer) {
        this.taskPerformer = taskPerformer;
    }

    /**
     * 任务履行人姓名
     *
     * @return 返回 taskPerformerName
     */
    public String getTaskPerformerName() {
        return taskPerformerName;
    }

    /**
     * 任务履行人姓名
     *
     * @param taskPerformerName taskPerformerName
     */
    public void setTaskPerformerName(String taskPerformerName) {
        this.taskPerformerName = taskPerformerName;
    }

    /**
     * 参与人 ID 集合
     *
     * @return 返回 taskReferenceUserList
     */
    public String getTaskReferenceUserList() {
        return taskReferenceUserList;
    }

    /**
     * 参与人 ID 集合
     *
     * @param taskReferenceUserList taskReferenceUserList
     */
    public void setTaskReferenceUserList(String taskReferenceUserList) {
        this.taskReferenceUserList = taskReferenceUserList;
    }

    /**
     * 参与人 姓名 集合
     *
     * @return 返回 taskReferenceUserNameList
     */
    public String getTaskReferenceUserNameList() {
        return taskReferenceUserNameList;
    }

    /**
     * 参与人 姓名 集合
     *
     * @param taskReferenceUserNameList taskReferenceUserNameList
     */
    public void setTaskReferenceUserNameList(String taskReferenceUserNameList) {
        this.taskReferenceUserNameList = taskReferenceUserNameList;
    }

    /**
     * 监督人 ID 集合
     *
     * @return 返回 taskMonitorUserList
     */
    public String getTaskMonitorUserList() {
        return taskMonitorUserList;
    }

    /**
     * 监督人 ID 集合
     *
     * @param taskMonitorUserList taskMonitorUserList
     */
    public void setTaskMonitorUserList(String taskMonitorUserList) {
        this.taskMonitorUserList = taskMonitorUserList;
    }

    /**
     * 监督人 姓名 集合
     *
     * @return 返回 taskMonitorUserNameList
     */
    public String getTaskMonitorUserNameList() {
        return taskMonitorUserNameList;
    }

    /**
     * 监督人 姓名 集合
     *
     * @param taskMonitorUserNameList taskMonitorUserNameList
     */
    public void setTaskMonitorUserNameList(String taskMonitorUserNameList) {
        this.taskMonitorUserNameList = taskMonitorUserNameList;
    }

    /**
     * 完成度
     *
     * @return 返回 percent
     */
    public int getPercent() {
        return percent;
    }

    /**
     * 完成度
     *
     * @param percent percent
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * 变更原因
     *
     * @return 返回 changeMemo
     */
    public String getChangeMemo() {
        return changeMemo;
    }

    /**
     * 变更原因
     *
     * @param changeMemo changeMemo
     */
    public void setChangeMemo(String changeMemo) {
        this.changeMemo = changeMemo;
    }
}
