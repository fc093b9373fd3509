/*
 * Holds the fields of one task entry as strings, ints, one float and two booleans, each with a
 * getter and setter and no other logic. It implements Parcelable so a whole entry can be written
 * into an Android Parcel and rebuilt from it. writeToParcel and the Parcel constructor walk the
 * fields in one fixed order with matching types, and that order is the whole format of the parcel.
 * Setters store values as given, with no range or null checks.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务列表实体类
 */

public class TaskListModel implements Parcelable {
    /**
     * String fields here may be null; writeString and readString carry null through a parcel, so a
     * missing id comes back as null, not as an empty string.
     */
    private String parentTaskId;                // 父任务id
    private String taskTitle;                   // 任务标题
    private String taskPerformerUser;           // 任务执行人id
    private String taskPerformerUserName;       // 任务执行人姓名
    /**
     * Kept as a plain int; nothing in this class limits it to 0–100, so whatever the setter
     * receives is what gets parcelled and read back.
     */
    private int taskProgressPercent;            //任务进度百分比
    /**
     * Carried beside taskStatus, but the class never derives one from the other, so a caller that
     * sets only one leaves the pair out of step.
     */
    private int taskStatusInt;                  // 任务状态数字
    private String taskStatus;                  // 任务状态：UNRECEIVED("待接收"), RECEIVED("已接收"),  FINISHED("待验收"), INCOMPLETE("未完成"),
                                                // COMPLETE("已完成"),  FEEDBACK("已反馈")

    private int taskOrder;                      // 任务排序，重要紧急的值为0，普通的紧急为值1,普通的不紧急值为2,不重要不紧急值为3
    private String projectId;                   //任务所属项目id
    private String taskCategoryId;              // 任务分类id
    private String category;                    // 任务分类(个人计划/任务/工作/我接收的任务/... ...)
    private String taskStartTime;               // 任务开始时间
    private String taskEndTime;                 // 任务结束时间
    private String taskCompleteTime;            // 任务完成时间，填写进度达到100%
    private String taskAssignUser;              // 任务分发人id
    private String taskAssignUserName;          // 任务分发人姓名
    private int importState;                    // 任务的重要紧急状态 1.重要紧急、2.重要不紧急、3.紧急不重要、4.不重要不紧急、5.无
    private int subTaskCount;                   //子任务个数
    private String taskListId;                  //任务列表taskListId，与taskId不是同一个
    /**
     * Parcelled as a single byte, 1 for true and 0 for false; on reading, any non-zero byte gives
     * true.
     */
    private boolean showReceiveBtnFlg;          //是否显示接收按钮,当前执行人和接受的不是同一个人时，显示

    private String during;                      // 工作时间
    /**
     * An int flag rather than a boolean, so it is written with writeInt, not as a byte like the
     * two boolean flags.
     */
    private int needAssessmentFlg;              //是否需要被考核(0 : 不需要 1：需要)
    /**
     * Parcelled as one byte, the same way as showReceiveBtnFlg.
     */
    private boolean viewFlag;                   //任务是否包含登陆人权限,从未读变为已读
    /**
     * Also an int; values other than 0 and 1 are stored and parcelled unchanged.
     */
    private int overtimeFlag;                   //任务逾期标示，默认为0,1表示逾期
    /**
     * The only float field, written with writeFloat, so the reader must call readFloat at the same
     * position.
     */
    private float totalWorkHour;                //任务总共花费的时间
    private String taskImportanceName;          //taskImportanceName 任务重要度
    private String taskTypeName;                //任务类型名称

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public String getTaskImportanceName() {
        return taskImportanceName;
    }

    public void setTaskImportanceName(String taskImportanceName) {
        this.taskImportanceName = taskImportanceName;
    }

    /**
     * Leaves every field at its Java default: null strings, 0 ints, false booleans and 0.0 for
     * totalWorkHour, until the setters fill them.
     */
    public TaskListModel() {

    }

    public String getParentTaskId() {
        return parentTaskId;
    }

    public int getTaskProgressPercent() {
        return taskProgressPercent;
    }

    public void setTaskProgressPercent(int taskProgressPercent) {
        this.taskProgressPercent = taskProgressPercent;
    }

    public float getTotalWorkHour() {
        return totalWorkHour;
    }

    public void setTotalWorkHour(float totalWorkHour) {
        this.totalWorkHour = totalWorkHour;
    }

    public void setParentTaskId(String parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public int getTaskOrder() {
        return taskOrder;
    }

    public void setTaskOrder(int taskOrder) {
        this.taskOrder = taskOrder;
    }

    public int getImportState() {
        return importState;
    }

    public void setImportState(int importState) {
        this.importState = importState;
    }

    public int getSubTaskCount() {
        return subTaskCount;
    }

    public void setSubTaskCount(int subTaskCount) {
        this.subTaskCount = subTaskCount;
    }

    public boolean isViewFlag() {
        return viewFlag;
    }

    public void setViewFlag(boolean viewFlag) {
        this.viewFlag = viewFlag;
    }

    public int getOvertimeFlag() {
        return overtimeFlag;
    }

    public void setOvertimeFlag(int overtimeFlag) {
        this.overtimeFlag = overtimeFlag;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; reading one out of turn shifts
     * every later value, e.g. swapping two readInt calls would put the status number into
     * taskOrder. A new field needs its read here and its write in writeToParcel at the same
     * position.
     */
    protected TaskListModel(Parcel in) {
        parentTaskId = in.readString();
        taskTitle = in.readString();
        taskPerformerUser = in.readString();
        taskPerformerUserName = in.readString();

        taskProgressPercent = in.readInt();
        taskStatusInt = in.readInt();
        taskStatus = in.readString();
        taskOrder = in.readInt();
        projectId = in.readString();
        taskCategoryId = in.readString();
        category = in.readString();
        taskStartTime = in.readString();
        taskEndTime = in.readString();
        taskCompleteTime = in.readString();
        taskAssignUser = in.readString();
        taskAssignUserName = in.readString();
        importState = in.readInt();
        subTaskCount = in.readInt();
        taskListId = in.readString();
        // A byte is read rather than a boolean because writeToParcel stored the flag with
        // writeByte.
        showReceiveBtnFlg = in.readByte() != 0;
        during = in.readString();
        needAssessmentFlg = in.readInt();
        viewFlag = in.readByte() != 0;
        overtimeFlag = in.readInt();
        // A readInt here instead of readFloat would misinterpret the stored bits and misalign the
        // two strings after it.
        totalWorkHour = in.readFloat();
        taskImportanceName = in.readString();
        taskTypeName = in.readString();
    }

    /**
     * Used by the Android framework to rebuild entries from a Parcel; createFromParcel hands the
     * parcel to the protected constructor, and newArray returns an array of nulls of the asked
     * size, e.g. newArray(3) gives three null slots.
     */
    public static final Creator<TaskListModel> CREATOR = new Creator<TaskListModel>() {
        @Override
        public TaskListModel createFromParcel(Parcel in) {
            return new TaskListModel(in);
        }

        @Override
        public TaskListModel[] newArray(int size) {
            return new TaskListModel[size];
        }
    };

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskPerformerUser() {
        return taskPerformerUser;
    }

    public void setTaskPerformerUser(String taskPerformerUser) {
        this.taskPerformerUser = taskPerformerUser;
    }

    public String getTaskPerformerUserName() {
        return taskPerformerUserName;
    }

    public void setTaskPerformerUserName(String taskPerformerUserName) {
        this.taskPerformerUserName = taskPerformerUserName;
    }

    public int getTaskStatusInt() {
        return taskStatusInt;
    }

    public void setTaskStatusInt(int taskStatusInt) {
        this.taskStatusInt = taskStatusInt;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTaskCategoryId() {
        return taskCategoryId;
    }

    public void setTaskCategoryId(String taskCategoryId) {
        this.taskCategoryId = taskCategoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTaskStartTime() {
        return taskStartTime;
    }

    public void setTaskStartTime(String taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getTaskCompleteTime() {
        return taskCompleteTime;
    }

    public void setTaskCompleteTime(String taskCompleteTime) {
        this.taskCompleteTime = taskCompleteTime;
    }

    public String getTaskAssignUser() {
        return taskAssignUser;
    }

    public void setTaskAssignUser(String taskAssignUser) {
        this.taskAssignUser = taskAssignUser;
    }

    public String getTaskAssignUserName() {
        return taskAssignUserName;
    }

    public void setTaskAssignUserName(String taskAssignUserName) {
        this.taskAssignUserName = taskAssignUserName;
    }

    public String getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(String taskListId) {
        this.taskListId = taskListId;
    }

    public boolean isShowReceiveBtnFlg() {
        return showReceiveBtnFlg;
    }

    public void setShowReceiveBtnFlg(boolean showReceiveBtnFlg) {
        this.showReceiveBtnFlg = showReceiveBtnFlg;
    }

    public String getDuring() {
        return during;
    }

    public void setDuring(String during) {
        this.during = during;
    }

    public int getNeedAssessmentFlg() {
        return needAssessmentFlg;
    }

    public void setNeedAssessmentFlg(int needAssessmentFlg) {
        this.needAssessmentFlg = needAssessmentFlg;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only case the flag bits describe.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in their declared order, which is also the order the Parcel constructor
     * reads them; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentTaskId);
        dest.writeString(taskTitle);
        dest.writeString(taskPerformerUser);
        dest.writeString(taskPerformerUserName);
        dest.writeInt(taskProgressPercent);
        dest.writeInt(taskStatusInt);
        dest.writeString(taskStatus);
        dest.writeInt(taskOrder);
        dest.writeString(projectId);
        dest.writeString(taskCategoryId);
        dest.writeString(category);
        dest.writeString(taskStartTime);
        dest.writeString(taskEndTime);
        dest.writeString(taskCompleteTime);
        dest.writeString(taskAssignUser);
        dest.writeString(taskAssignUserName);
        dest.writeInt(importState);
        dest.writeInt(subTaskCount);
        dest.writeString(taskListId);
        // true goes out as byte 1 and false as byte 0.
        dest.writeByte((byte) (showReceiveBtnFlg ? 1 : 0));
        dest.writeString(during);
        dest.writeInt(needAssessmentFlg);
        dest.writeByte((byte) (viewFlag ? 1 : 0));
        dest.writeInt(overtimeFlag);
        dest.writeFloat(totalWorkHour);
        dest.writeString(taskImportanceName);
        dest.writeString(taskTypeName);
    }
}
