/*
 * Carries the detail of one task as a Parcelable. It holds ids and titles, people fields stored as
 * plain strings, a progress percent, status, dates, content, an assessment level, a set of boolean
 * flags that the field comments tie to whether each action button may be used, a related-task flag
 * and attachments. Callers fill it through setters, writeToParcel flattens every field in a fixed
 * order, and CREATOR rebuilds a copy through the Parcel constructor, which reads them back in that
 * order. No field has an initializer, so Strings and the attachment list start null, ints start at
 * 0 and flags start false.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

/*
工作计划详细相关model
*/
public class TaskDetailBaseModel implements Parcelable{

    /**
     * 任务ID
     */
    private String taskListId;
    /**
     * 目标项目
     */
    private String taskTitle;
    /**
     * 项目id
     */
    private String projectId;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 任务执行人
     */
    private String taskPerformerUser;
    /**
     * 任务监督人
     */
    private String taskMonitorUserList;
    /**
     * 任务参考人
     */
    private String taskReferenceUserList;
    /**
     * 任务发布人
     */
    private String taskPublishUser;
    /**
     * 任务状态 ,进展百分比
     */
    private int taskProgressPercent;
    /**
     * 任务状态
     */
    private String status;
    /**
     * 任务类别(派生)
     */
    private String taskCategory;
    /**
     * 时间段开始 格式 ： yyyy-MM-dd
     */
    private String startTime;
    /**
     * 结束时间 格式 ： yyyy-MM-dd
     */
    private String endTime;
    /**
     * 工作时长
     */
    private String duringDate;

    /**
     * 任务完成时间，添加任务才用
     */
    private String taskCompleteTime;
    /**
     * 任务的指派人，添加任务才用
     */
    private String taskAssignUser;

    /**
     * In the parcel this is written right after taskCategory and ahead of startTime, so the stream
     * order differs from the declaration order.
     */
    private String taskContent;

    /**
     * Kept as one String that this class neither splits nor parses. It follows taskContent in the
     * parcel.
     */
    private String subTaskAry;
    /**
     * 自评任务(根据评估结果标注星数 / 0级 1级 2级 3级)
     */
    private int assessmentResult;

    /**可用的---------属性*/
    /**接收按钮能否点击*/
    private boolean showReceiveBtnFlg;
    /**确认按钮能否点击*/
    private boolean showCheckBtnFlg;
    /**进度调整按钮能否点击*/
    private boolean showProgressBtnFlg;
    /**完结按钮能否点击*/
    private boolean showFinishTaskBtnFlg;
    /**是否需要完结*/
    private boolean needFinishFlg;
    /**反馈按钮能否点击*/
    private boolean showFeedbackBtnFlg;
    /**变更执行人按钮能否点击*/
    private boolean showChangeProgramerBtnFlg;
    /**变更参考人按钮能否点击*/
    private boolean showChangeReferenceBtnFlg;
    /**更监督人按钮能否点击*/
    private boolean showChangeMonitorBtnFlg;
    /**添加子任务按钮能否点击*/
    private boolean showAddSubTaskBtnFlg;
    /**完结任务按钮能否点击*/
    private boolean showOverBtnFlg;
    /**反向申请文件 */
    private boolean showBackControlBtnFlg;
    /**任务是否延时[申请、审核、延时反馈]*/
    private boolean showDelayBtnFlg;
    /**任务延时审核 */
    private boolean showDelayCheckBtnFlg;
    /**
     * 是否有关联任务
     */
    private boolean relatedTaskFlag;
    /**
     * 附件
     */
    private List<FileModel> attachment;


    /**
     * Leaves every field at Java's default: Strings and attachment null, ints 0, flags false.
     */
    public TaskDetailBaseModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not the declaration
     * order: taskContent and subTaskAry come after taskCategory, and assessmentResult comes before
     * duringDate. Any field that is added, removed or moved must change both methods the same way,
     * or every later read is shifted.
     */
    public TaskDetailBaseModel(Parcel in) {
        this.taskListId = in.readString();
        this.taskTitle = in.readString();
        this.projectId = in.readString();
        this.projectName = in.readString();
        this.taskPerformerUser = in.readString();
        this.taskMonitorUserList = in.readString();
        this.taskReferenceUserList = in.readString();
        this.taskPublishUser = in.readString();
        // Read with readInt, so the full int comes back and no range check is applied to the
        // percent.
        this.taskProgressPercent = in.readInt();
        this.status = in.readString();
        this.taskCategory = in.readString();
        // Read here, after taskCategory, even though the field is declared near the end of the
        // text fields.
        this.taskContent = in.readString();
        this.subTaskAry = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.taskCompleteTime = in.readString();
        this.taskAssignUser = in.readString();
        // assessmentResult sits between taskAssignUser and duringDate in the stream, matching
        // writeToParcel.
        this.assessmentResult = in.readInt();
        this.duringDate = in.readString();
        // Each of the fifteen flags that follow is one byte, read in the same sequence as the
        // fifteen writes. Any nonzero byte reads as true.
        this.showReceiveBtnFlg = in.readByte() != 0;
        this.showCheckBtnFlg = in.readByte() != 0;
        this.showProgressBtnFlg = in.readByte() != 0;
        this.showFinishTaskBtnFlg = in.readByte() != 0;
        this.needFinishFlg = in.readByte() != 0;
        this.showFeedbackBtnFlg = in.readByte() != 0;
        this.showChangeProgramerBtnFlg = in.readByte() != 0;
        this.showChangeReferenceBtnFlg = in.readByte() != 0;
        this.showChangeMonitorBtnFlg = in.readByte() != 0;
        this.showAddSubTaskBtnFlg = in.readByte() != 0;
        this.showOverBtnFlg = in.readByte() != 0;
        // The two delay flags are read before showBackControlBtnFlg, although the declarations
        // place showBackControlBtnFlg first. writeToParcel uses this same stream order.
        this.showDelayBtnFlg = in.readByte() != 0;
        this.showDelayCheckBtnFlg = in.readByte() != 0;
        this.showBackControlBtnFlg = in.readByte() != 0;
        this.relatedTaskFlag = in.readByte() != 0;
        // Read last, as it is written last. FileModel.CREATOR rebuilds each entry, and a list
        // written as null comes back null rather than empty.
        this.attachment = in.createTypedArrayList(FileModel.CREATOR);

    }

    /**
     * Used by Android to rebuild instances and typed arrays when this model is read from a Parcel.
     */
    public static final Creator<TaskDetailBaseModel> CREATOR = new Creator<TaskDetailBaseModel>() {
        @Override
        public TaskDetailBaseModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so the read order is kept in one place.
            return new TaskDetailBaseModel(in);
        }

        @Override
        public TaskDetailBaseModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel machinery fills in
            // when unparceling arrays.
            return new TaskDetailBaseModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, reporting no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the Parcel constructor reads them, so the two methods must
        // change together.
        dest.writeString(this.taskListId);
        dest.writeString(this.taskTitle);
        dest.writeString(this.projectId);
        dest.writeString(this.projectName);
        dest.writeString(this.taskPerformerUser);
        dest.writeString(this.taskMonitorUserList);
        dest.writeString(this.taskReferenceUserList);
        dest.writeString(this.taskPublishUser);
        // Written as a plain int, so values outside 0 to 100 pass through unchanged.
        dest.writeInt(this.taskProgressPercent);
        dest.writeString(this.status);
        dest.writeString(this.taskCategory);
        dest.writeString(this.taskContent);
        // Null Strings are written as null and read back as null, so unset fields survive the
        // round trip as null.
        dest.writeString(this.subTaskAry);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.taskCompleteTime);
        dest.writeString(this.taskAssignUser);
        dest.writeInt(this.assessmentResult);
        dest.writeString(this.duringDate);
        // Each flag is written as one byte: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (showReceiveBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showCheckBtnFlg ? 1 : 0));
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
        // writeTypedList writes the list size and then each FileModel through its own
        // writeToParcel. A null list is written as a null marker.
        dest.writeTypedList(attachment);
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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * The people fields, including those named as lists, are single Strings, and this class does
     * not split them into separate users.
     */
    public String getTaskPerformerUser() {
        return taskPerformerUser;
    }

    public void setTaskPerformerUser(String taskPerformerUser) {
        this.taskPerformerUser = taskPerformerUser;
    }

    public String getTaskMonitorUserList() {
        return taskMonitorUserList;
    }

    public void setTaskMonitorUserList(String taskMonitorUserList) {
        this.taskMonitorUserList = taskMonitorUserList;
    }

    public String getTaskReferenceUserList() {
        return taskReferenceUserList;
    }

    public void setTaskReferenceUserList(String taskReferenceUserList) {
        this.taskReferenceUserList = taskReferenceUserList;
    }

    public String getTaskPublishUser() {
        return taskPublishUser;
    }

    public void setTaskPublishUser(String taskPublishUser) {
        this.taskPublishUser = taskPublishUser;
    }

    /**
     * Returns the percent as stored, and nothing here keeps it within 0 to 100.
     */
    public int getTaskProgressPercent() {
        return taskProgressPercent;
    }

    public void setTaskProgressPercent(int taskProgressPercent) {
        this.taskProgressPercent = taskProgressPercent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaskCategory() {
        return taskCategory;
    }

    public void setTaskCategory(String taskCategory) {
        this.taskCategory = taskCategory;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Stores any string or null, because the yyyy-MM-dd format named on the field is not checked
     * here.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Like startTime, the value is stored without any format or ordering check against startTime.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuringDate() {
        return duringDate;
    }

    public void setDuringDate(String duringDate) {
        this.duringDate = duringDate;
    }

    public String getTaskCompleteTime() {
        return taskCompleteTime;
    }

    /**
     * Parceled like every other field, so it is carried even when unset, as null.
     */
    public void setTaskCompleteTime(String taskCompleteTime) {
        this.taskCompleteTime = taskCompleteTime;
    }

    public String getTaskAssignUser() {
        return taskAssignUser;
    }

    public void setTaskAssignUser(String taskAssignUser) {
        this.taskAssignUser = taskAssignUser;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    /**
     * Returns the raw String, so callers that need individual sub tasks must parse it themselves.
     */
    public String getSubTaskAry() {
        return subTaskAry;
    }

    public void setSubTaskAry(String subTaskAry) {
        this.subTaskAry = subTaskAry;
    }

    public int getAssessmentResult() {
        return assessmentResult;
    }

    /**
     * Accepts any int, because the levels 0 to 3 named on the field are not enforced here.
     */
    public void setAssessmentResult(int assessmentResult) {
        this.assessmentResult = assessmentResult;
    }

    /**
     * Each is/set pair from here down only reads or stores its own flag. Nothing in this class
     * derives a flag from status or from other fields, so the values come from whoever fills the
     * model.
     */
    public boolean isShowReceiveBtnFlg() {
        return showReceiveBtnFlg;
    }

    public void setShowReceiveBtnFlg(boolean showReceiveBtnFlg) {
        this.showReceiveBtnFlg = showReceiveBtnFlg;
    }

    public boolean isShowCheckBtnFlg() {
        return showCheckBtnFlg;
    }

    public void setShowCheckBtnFlg(boolean showCheckBtnFlg) {
        this.showCheckBtnFlg = showCheckBtnFlg;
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

    /**
     * Parceled as the last flag byte, just before the attachment list.
     */
    public boolean isRelatedTaskFlag() {
        return relatedTaskFlag;
    }

    public void setRelatedTaskFlag(boolean relatedTaskFlag) {
        this.relatedTaskFlag = relatedTaskFlag;
    }

    /**
     * Returns the held list itself, not a copy, so changes the caller makes show up in the model
     * and in the next parcel write. It may be null.
     */
    public List<FileModel> getAttachment() {
        return attachment;
    }

    /**
     * Stores the given list by reference. Passing null makes the next write send a null list,
     * which readers receive as null.
     */
    public void setAttachment(List<FileModel> attachment) {
        this.attachment = attachment;
    }
}
