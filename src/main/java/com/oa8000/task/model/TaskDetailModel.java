/*
 * Carries the full detail of one task as a Parcelable: title, content, keyword, attachment and
 * people lists, time strings, progress and assessment numbers, a subtask list, a set of boolean
 * flags, a creation time, and three range strings. The Parcel constructor and writeToParcel must
 * handle the fields in the same order and with the same types, because a parcel is read back by
 * position. CREATOR hands incoming parcels to that constructor. The four join helpers read no
 * state of the model; each turns the list it is given into one string of names, IDs or keyword
 * values, with a ";" after every entry.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

public class TaskDetailModel implements Parcelable {
    /*任务指派ID*/
    private String taskListId;
    /*任务标题*/
    private String taskTitle;
    /*关键字*/
    private List<TaskKeywordModel> keyWord;
    /*附件*/
    private List<FileModel> attachment;
    /*任务指派人*/
    private List<TaskUserModel> taskAssignUser;
    /*任务执行人*/
    private List<TaskUserModel> taskPerformerUser;
    /*任务监控人*/
    private List<TaskUserModel> taskMonitorUserList;
    /*任务参考人*/
    private List<TaskUserModel> taskReferenceUserList;
    /*任务发布人*/
    private List<TaskUserModel> taskPublishUser;
    /*任务分类*/
    private TaskTypeName taskTypeName;
    /*状态*/
    private String status;
    /*开始时间*/
    private String startTime;
    /*结束时间*/
    private String endTime;
    /*任务完成时间*/
    private String taskCompleteTime;
    /*评价结果*/
    private int assessmentResult = 0;
    /*进度百分比*/
    private int taskProgressPercent;
    /*任务类型*/
    private String taskCategory;
    /*任务类型ID*/
    private String taskCategoryId;
    /*任务用时*/
    private String duringDate;
    /*任务文本*/
    private String taskContent;
    /*子任务列表*/
    private List<TaskListModel> subTaskAry;

    /*是否显示查看按钮标志*/
    private boolean showCheckBtnFlg;
    /*是否显示接收按钮标志*/
    private boolean showReceiveBtnFlg;
    /*是否显示进度按钮标志*/
    private boolean showProgressBtnFlg;
    /*是否显示任务完成按钮标志*/
    private boolean showFinishTaskBtnFlg;
    /*是否需要完成按钮*/
    private boolean needFinishFlg;
    /*是否显示反馈按钮标志*/
    private boolean showFeedbackBtnFlg;
    /*是否显示更换执行者按钮标志*/
    private boolean showChangeProgramerBtnFlg;
    /*是否显示更换参考按钮标志*/
    private boolean showChangeReferenceBtnFlg;
    /*是否显示更换监控按钮标志*/
    private boolean showChangeMonitorBtnFlg;
    /*是否显示添加子任务按钮标志*/
    private boolean showAddSubTaskBtnFlg;
    /*是否显示结案按钮标志*/
    private boolean showOverBtnFlg;
    /*是否显示延期按钮标志*/
    private boolean showDelayBtnFlg;
    /*是否显示延期审批按钮标志*/
    private boolean showDelayCheckBtnFlg;
    /*是否显示打回重做按钮标志*/
    private boolean showBackControlBtnFlg;
    /*关联任务的标志*/
    private boolean relatedTaskFlag;
    /*状态值*/
    private int statusInt;
    /*创建时间*/
    private com.oa8000.base.model.RecordTime createTime;
    // 以下是调整执行者  监控人  参考人的范围
    /*选择执行者范围*/
    private String selectNewPerformerRange;
    /*选择监测者范围*/
    private String selectMonitorRange;
    /*选择参考范围*/
    private String selectReferenceRange;

    /**
     * Android finds this field by its name when it rebuilds a TaskDetailModel from a parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<TaskDetailModel> CREATOR = new Creator<TaskDetailModel>() {
        @Override
        public TaskDetailModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new TaskDetailModel(in);
        }

        @Override
        public TaskDetailModel[] newArray(int size) {
            // Only allocates the array; every slot starts out null.
            return new TaskDetailModel[size];
        }
    };

    /**
     * Leaves every field at its Java default (null, false or 0), and assessmentResult's
     * initializer also gives 0, so callers fill the model through the setters.
     */
    public TaskDetailModel() {

    }

    /**
     * Reads by position: each read must match the type and place of its write in writeToParcel, or
     * every later field is decoded from the wrong bytes.
     */
    protected TaskDetailModel(Parcel in) {
        taskListId = in.readString();
        taskTitle = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // list comes back as null, not as an empty list.
        keyWord = in.createTypedArrayList(TaskKeywordModel.CREATOR);
        attachment = in.createTypedArrayList(FileModel.CREATOR);
        taskAssignUser = in.createTypedArrayList(TaskUserModel.CREATOR);
        taskPerformerUser = in.createTypedArrayList(TaskUserModel.CREATOR);
        taskMonitorUserList = in.createTypedArrayList(TaskUserModel.CREATOR);
        taskReferenceUserList = in.createTypedArrayList(TaskUserModel.CREATOR);
        taskPublishUser = in.createTypedArrayList(TaskUserModel.CREATOR);
        status = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        taskCompleteTime = in.readString();
        // Two ints follow the four time strings; an assessmentResult that was never set travels as
        // 0.
        assessmentResult = in.readInt();
        taskProgressPercent = in.readInt();
        taskCategory = in.readString();
        taskCategoryId = in.readString();
        duringDate = in.readString();
        taskContent = in.readString();
        subTaskAry = in.createTypedArrayList(TaskListModel.CREATOR);
        // Each boolean was written as a single byte of 1 or 0, so any nonzero byte reads back as
        // true.
        showCheckBtnFlg = in.readByte() != 0;
        showReceiveBtnFlg = in.readByte() != 0;
        showProgressBtnFlg = in.readByte() != 0;
        showFinishTaskBtnFlg = in.readByte() != 0;
        needFinishFlg = in.readByte() != 0;
        showFeedbackBtnFlg = in.readByte() != 0;
        showChangeProgramerBtnFlg = in.readByte() != 0;
        showChangeReferenceBtnFlg = in.readByte() != 0;
        showChangeMonitorBtnFlg = in.readByte() != 0;
        showAddSubTaskBtnFlg = in.readByte() != 0;
        showOverBtnFlg = in.readByte() != 0;
        showDelayBtnFlg = in.readByte() != 0;
        showDelayCheckBtnFlg = in.readByte() != 0;
        showBackControlBtnFlg = in.readByte() != 0;
        relatedTaskFlag = in.readByte() != 0;
        statusInt = in.readInt();
        // readParcelable needs a class loader that can find RecordTime, because writeParcelable
        // stores the concrete class name ahead of the object; a null createTime comes back as
        // null.
        createTime = in.readParcelable(com.oa8000.base.model.RecordTime.class.getClassLoader());
        selectNewPerformerRange = in.readString();
        selectMonitorRange = in.readString();
        selectReferenceRange = in.readString();
    }

    /**
     * 获取所有人员名
     *
     * @param userModels 用户列表
     * @return 包含名字的字符串
     */
    public String getName(List<TaskUserModel> userModels) {
        // Builds the string by repeated concatenation and appends ";" after every entry, so the
        // result ends with a separator: users named A and B give "A;B;".
        String nameStr = "";
        // A null or empty list skips the loop and returns "", never null.
        if (userModels != null && userModels.size() != 0) {
            for (int i = 0; i < userModels.size(); i++) {
                // A user whose getName() is null adds the text "null;", and a null element in the
                // list throws NullPointerException.
                nameStr = nameStr + userModels.get(i).getName() + ";";
            }
        }
        return nameStr;
    }

    /**
     * 获取所有人员ID
     *
     * @param userModels 用户列表
     * @return 包含ID的字符串
     */
    public String getUserId(List<TaskUserModel> userModels) {
        // Same shape as getName but joins getId(): IDs 7 and 9 give "7;9;", and a null or empty
        // list gives "".
        String userIdStr = "";
        if (userModels != null && userModels.size() != 0) {
            for (int i = 0; i < userModels.size(); i++) {
                userIdStr = userIdStr + userModels.get(i).getId() + ";";
            }
        }
        return userIdStr;

    }

    /**
     * 获取所有关键字名
     *
     * @param keywordModels 所有关键字model
     * @return 包含关键字的字符串
     */
    public String getKeywordName(List<TaskKeywordModel> keywordModels) {
        // Joins each keyword's getProjectName() value with a ";" after each; a null or empty list
        // gives "".
        String keywordStr = "";
        if (keywordModels != null && keywordModels.size() != 0) {
            for (int i = 0; i < keywordModels.size(); i++) {
                keywordStr = keywordStr + keywordModels.get(i).getProjectName() + ";";
            }
        }
        return keywordStr;
    }

    /**
     * 获取所有关键字的ID
     *
     * @param keywordModels 所有关键字model
     * @return 包含关键字的字符串
     */
    public String getKeywordId(List<TaskKeywordModel> keywordModels) {
        // Mirrors getKeywordName with getProjectId(), so for the same list both strings list their
        // entries in the same list order.
        String keywordId = "";
        if (keywordModels != null && keywordModels.size() != 0) {
            for (int i = 0; i < keywordModels.size(); i++) {
                keywordId = keywordId + keywordModels.get(i).getProjectId() + ";";
            }
        }
        return keywordId;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is what the Parcel constructor reads against; adding, removing or
        // reordering a field needs the same change in both places.
        dest.writeString(taskListId);
        dest.writeString(taskTitle);
        // writeTypedList writes each element through its own writeToParcel and the constructor
        // reads them back with that type's CREATOR, so those element classes must stay consistent
        // with themselves too.
        dest.writeTypedList(keyWord);
        dest.writeTypedList(attachment);
        dest.writeTypedList(taskAssignUser);
        dest.writeTypedList(taskPerformerUser);
        dest.writeTypedList(taskMonitorUserList);
        dest.writeTypedList(taskReferenceUserList);
        dest.writeTypedList(taskPublishUser);
        dest.writeString(status);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(taskCompleteTime);
        dest.writeInt(assessmentResult);
        dest.writeInt(taskProgressPercent);
        dest.writeString(taskCategory);
        dest.writeString(taskCategoryId);
        dest.writeString(duringDate);
        dest.writeString(taskContent);
        dest.writeTypedList(subTaskAry);
        // Each flag goes out as one byte, 1 for true and 0 for false, matching the != 0 test on
        // read.
        dest.writeByte((byte) (showCheckBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showReceiveBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showProgressBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showFinishTaskBtnFlg ? 1 : 0));
        dest.writeByte((byte) (needFinishFlg ? 1 : 0));
        dest.writeByte((byte) (showFeedbackBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showChangeProgramerBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showChangeReferenceBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showChangeMonitorBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showAddSubTaskBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showOverBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showDelayBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showDelayCheckBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showBackControlBtnFlg ? 1 : 0));
        dest.writeByte((byte) (relatedTaskFlag ? 1 : 0));
        dest.writeInt(statusInt);
        // writeParcelable records createTime's class name before its contents and accepts null;
        // flags pass through to RecordTime's own writeToParcel.
        dest.writeParcelable(createTime, flags);
        dest.writeString(selectNewPerformerRange);
        dest.writeString(selectMonitorRange);
        dest.writeString(selectReferenceRange);
    }

    /**
     * writeToParcel never writes taskTypeName and the Parcel constructor never reads it, so a
     * model rebuilt from a parcel returns null here.
     */
    public TaskTypeName getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(TaskTypeName taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    /**
     * Returns the stored list itself, and setSubTaskAry keeps the caller's reference, so changes
     * made on either side show up in this model and in the next parcel written.
     */
    public List<TaskListModel> getSubTaskAry() {
        return subTaskAry;
    }

    public void setSubTaskAry(List<TaskListModel> subTaskAry) {
        this.subTaskAry = subTaskAry;
    }

    public int getStatusInt() {
        return statusInt;
    }

    public void setStatusInt(int statusInt) {
        this.statusInt = statusInt;
    }

    public String getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(String taskListId) {
        this.taskListId = taskListId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    /**
     * May return null, for example after a null list went through a parcel; getKeywordName and
     * getKeywordId accept null and return "".
     */
    public List<TaskKeywordModel> getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(List<TaskKeywordModel> keyWord) {
        this.keyWord = keyWord;
    }

    public List<FileModel> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<FileModel> attachment) {
        this.attachment = attachment;
    }

    /**
     * The five people lists share the type TaskUserModel, so any of them can be passed to getName
     * or getUserId.
     */
    public List<TaskUserModel> getTaskAssignUser() {
        return taskAssignUser;
    }

    public void setTaskAssignUser(List<TaskUserModel> taskAssignUser) {
        this.taskAssignUser = taskAssignUser;
    }

    public List<TaskUserModel> getTaskPerformerUser() {
        return taskPerformerUser;
    }

    public void setTaskPerformerUser(List<TaskUserModel> taskPerformerUser) {
        this.taskPerformerUser = taskPerformerUser;
    }

    public List<TaskUserModel> getTaskMonitorUserList() {
        return taskMonitorUserList;
    }

    public void setTaskMonitorUserList(List<TaskUserModel> taskMonitorUserList) {
        this.taskMonitorUserList = taskMonitorUserList;
    }

    public List<TaskUserModel> getTaskReferenceUserList() {
        return taskReferenceUserList;
    }

    public void setTaskReferenceUserList(List<TaskUserModel> taskReferenceUserList) {
        this.taskReferenceUserList = taskReferenceUserList;
    }

    public List<TaskUserModel> getTaskPublishUser() {
        return taskPublishUser;
    }

    public void setTaskPublishUser(List<TaskUserModel> taskPublishUser) {
        this.taskPublishUser = taskPublishUser;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTaskCompleteTime() {
        return taskCompleteTime;
    }

    public void setTaskCompleteTime(String taskCompleteTime) {
        this.taskCompleteTime = taskCompleteTime;
    }

    /**
     * Returns 0 when no setter has run, through the field's initializer.
     */
    public int getAssessmentResult() {
        return assessmentResult;
    }

    public void setAssessmentResult(int assessmentResult) {
        this.assessmentResult = assessmentResult;
    }

    /**
     * No range check is made: any int is stored as given, including values below 0 or above 100.
     */
    public int getTaskProgressPercent() {
        return taskProgressPercent;
    }

    public void setTaskProgressPercent(int taskProgressPercent) {
        this.taskProgressPercent = taskProgressPercent;
    }

    public String getTaskCategory() {
        return taskCategory;
    }

    public void setTaskCategory(String taskCategory) {
        this.taskCategory = taskCategory;
    }

    public String getTaskCategoryId() {
        return taskCategoryId;
    }

    public void setTaskCategoryId(String taskCategoryId) {
        this.taskCategoryId = taskCategoryId;
    }

    public String getDuringDate() {
        return duringDate;
    }

    public void setDuringDate(String duringDate) {
        this.duringDate = duringDate;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    /**
     * Each flag getter returns the stored value unchanged; nothing in this class derives one flag
     * from another or from statusInt.
     */
    public boolean isShowCheckBtnFlg() {
        return showCheckBtnFlg;
    }

    public void setShowCheckBtnFlg(boolean showCheckBtnFlg) {
        this.showCheckBtnFlg = showCheckBtnFlg;
    }

    public boolean isShowReceiveBtnFlg() {
        return showReceiveBtnFlg;
    }

    public void setShowReceiveBtnFlg(boolean showReceiveBtnFlg) {
        this.showReceiveBtnFlg = showReceiveBtnFlg;
    }

    public boolean isShowProgressBtnFlg() {
        return showProgressBtnFlg;
    }

    public void setShowProgressBtnFlg(boolean showProgressBtnFlg) {
        this.showProgressBtnFlg = showProgressBtnFlg;
    }

    public boolean isShowFinishTaskBtnFlg() {
        return showFinishTaskBtnFlg;
    }

    public void setShowFinishTaskBtnFlg(boolean showFinishTaskBtnFlg) {
        this.showFinishTaskBtnFlg = showFinishTaskBtnFlg;
    }

    public boolean isNeedFinishFlg() {
        return needFinishFlg;
    }

    public void setNeedFinishFlg(boolean needFinishFlg) {
        this.needFinishFlg = needFinishFlg;
    }

    public boolean isShowFeedbackBtnFlg() {
        return showFeedbackBtnFlg;
    }

    public void setShowFeedbackBtnFlg(boolean showFeedbackBtnFlg) {
        this.showFeedbackBtnFlg = showFeedbackBtnFlg;
    }

    public boolean isShowChangeProgramerBtnFlg() {
        return showChangeProgramerBtnFlg;
    }

    public void setShowChangeProgramerBtnFlg(boolean showChangeProgramerBtnFlg) {
        this.showChangeProgramerBtnFlg = showChangeProgramerBtnFlg;
    }

    public boolean isShowChangeReferenceBtnFlg() {
        return showChangeReferenceBtnFlg;
    }

    public void setShowChangeReferenceBtnFlg(boolean showChangeReferenceBtnFlg) {
        this.showChangeReferenceBtnFlg = showChangeReferenceBtnFlg;
    }

    public boolean isShowChangeMonitorBtnFlg() {
        return showChangeMonitorBtnFlg;
    }

    public void setShowChangeMonitorBtnFlg(boolean showChangeMonitorBtnFlg) {
        this.showChangeMonitorBtnFlg = showChangeMonitorBtnFlg;
    }

    public boolean isShowAddSubTaskBtnFlg() {
        return showAddSubTaskBtnFlg;
    }

    public void setShowAddSubTaskBtnFlg(boolean showAddSubTaskBtnFlg) {
        this.showAddSubTaskBtnFlg = showAddSubTaskBtnFlg;
    }

    public boolean isShowOverBtnFlg() {
        return showOverBtnFlg;
    }

    public void setShowOverBtnFlg(boolean showOverBtnFlg) {
        this.showOverBtnFlg = showOverBtnFlg;
    }

    public boolean isShowDelayBtnFlg() {
        return showDelayBtnFlg;
    }

    public void setShowDelayBtnFlg(boolean showDelayBtnFlg) {
        this.showDelayBtnFlg = showDelayBtnFlg;
    }

    public boolean isShowDelayCheckBtnFlg() {
        return showDelayCheckBtnFlg;
    }

    public void setShowDelayCheckBtnFlg(boolean showDelayCheckBtnFlg) {
        this.showDelayCheckBtnFlg = showDelayCheckBtnFlg;
    }

    public boolean isShowBackControlBtnFlg() {
        return showBackControlBtnFlg;
    }

    public void setShowBackControlBtnFlg(boolean showBackControlBtnFlg) {
        this.showBackControlBtnFlg = showBackControlBtnFlg;
    }

    public boolean isRelatedTaskFlag() {
        return relatedTaskFlag;
    }

    public void setRelatedTaskFlag(boolean relatedTaskFlag) {
        this.relatedTaskFlag = relatedTaskFlag;
    }

    /**
     * This createTime is a RecordTime object, unlike the String createTime of
     * TaskFeedbackListModel.
     */
    public com.oa8000.base.model.RecordTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(com.oa8000.base.model.RecordTime createTime) {
        this.createTime = createTime;
    }

    /**
     * The three range strings are stored as given and are the last values written to the parcel,
     * after createTime.
     */
    public String getSelectNewPerformerRange() {
        return selectNewPerformerRange;
    }

    public void setSelectNewPerformerRange(String selectNewPerformerRange) {
        this.selectNewPerformerRange = selectNewPerformerRange;
    }

    public String getSelectMonitorRange() {
        return selectMonitorRange;
    }

    public void setSelectMonitorRange(String selectMonitorRange) {
        this.selectMonitorRange = selectMonitorRange;
    }

    public String getSelectReferenceRange() {
        return selectReferenceRange;
    }

    public void setSelectReferenceRange(String selectReferenceRange) {
        this.selectReferenceRange = selectReferenceRange;
    }
}
