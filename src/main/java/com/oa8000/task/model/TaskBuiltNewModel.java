package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

/**
 * 创建新任务model<br>
 */
public class TaskBuiltNewModel implements Parcelable {

    private int isHasMonitor;
    private String taskPublishUser;
    private String taskPublishUserId;
    private String assessUserName;
    private String assessShowName;
    private int needAssessmentFlg;
    private boolean isAssignReceiveAwoke;
    private boolean isMonitorReceiveAwoke;
    private boolean isPerformerReceiveAwoke;
    private boolean isReferenceReceiveAwoke;
    private boolean taskMsgSendMsgFlg;
    private boolean taskMsgSendSmsFlg;
    private boolean taskMsgSendMailFlg;
    private boolean awokeBeforeFlg;
    private boolean awokeEndFlg;
    private boolean awokeBeyondFlg;
    private TaskAwokeSetModel awokeSetModel;

    private String selectPerformerRange;//选择的人员范围
    private String selectMonitorRange;//选择的人员范围
    private String selectReferenceRange;//选择的人员范围
    private String selectFinalRange;//最后选择的人员范围
    private String selectFinalRangeList;//最后选择的人员范围
    private String taskTitle;//任务标题
    private String taskContent;//任务内容

    private String taskAssignUser;//分配人
    private String taskAssignUserName;//分配人 姓名
    private String taskPerformerUser;//履行人
    private String taskPerformerUserName;//履行人 姓名
    private String taskReferenceUserList;//参与人
    private String taskReferenceUserListName;//参与人 姓名
    private String taskPublishUserName;//发布人 姓名

    private String startDate;//开始时间
    private String endDate; //完成时间
    private int importantFlg;//重要程度 1 普通，2重要，3非常重要
    private int allDayFlg;//是否全天 是：1，否：0
    private int assessmentResult; //结果  1：优，2：良，3：一般。4：差
    private int taskProgressPercent;//完成度

    private int status;//状态

    private List<FileModel> taskAttachment;//附件

    /*任务 是谁的任务*/
    /**
     * 是否是分配人 1是分配人,0不是
     */
    private int taskAssignFlg;
    /**
     * 是否是履行人 1是履行人,0不是
     */
    private int taskPerformerFlg;
    /**
     * 是否是参与人 1是参与人,0不是
     */
    private int taskReferenceUserFlg;
    /**
     * 是否是监督人 1是监督人,0不是
     */
    private int taskMonitorFlg;

    /**
     * 是否可以手动选择委派人
     */
    private boolean showChangeProgramerBtnFlg;

    /**
     * 是否可以手动选择参与人
     */
    private boolean showChangeReferenceBtnFlg;
    /**
     * 是否可以手动选择监督人
     */
    private boolean showChangeMonitorBtnFlg;

    public TaskBuiltNewModel() {
    }

    /**
     * Rebuilds the model from a parcel written by writeToParcel. Reads must follow the exact order
     * and types of the writes: moving one line, or reading an int where a byte was written, shifts
     * every later field and silently corrupts the rest of the object.
     */
    protected TaskBuiltNewModel(Parcel in) {
        isHasMonitor = in.readInt();
        taskPublishUser = in.readString();
        taskPublishUserId = in.readString();
        needAssessmentFlg = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true, so the pair of lines must keep the same encoding.
        isAssignReceiveAwoke = in.readByte() != 0;
        isMonitorReceiveAwoke = in.readByte() != 0;
        isPerformerReceiveAwoke = in.readByte() != 0;
        isReferenceReceiveAwoke = in.readByte() != 0;
        taskMsgSendMsgFlg = in.readByte() != 0;
        taskMsgSendSmsFlg = in.readByte() != 0;
        taskMsgSendMailFlg = in.readByte() != 0;
        awokeBeforeFlg = in.readByte() != 0;
        awokeEndFlg = in.readByte() != 0;
        awokeBeyondFlg = in.readByte() != 0;
        // The class loader of TaskAwokeSetModel lets the nested parcelable be found during
        // unmarshalling. A null awokeSetModel is written as a null marker and comes back as null.
        awokeSetModel = in.readParcelable(TaskAwokeSetModel.class.getClassLoader());
        selectPerformerRange = in.readString();
        selectMonitorRange = in.readString();
        selectReferenceRange = in.readString();
        // The assessor fields sit here in the stream, after the three select ranges, and not where
        // they are declared. writeToParcel writes them in the same place, so the two methods must
        // be changed together.
        assessUserName = in.readString();
        assessShowName = in.readString();
        selectFinalRange = in.readString();
        selectFinalRangeList = in.readString();
        taskTitle = in.readString();
        taskContent = in.readString();
        taskAssignUser = in.readString();
        taskAssignUserName = in.readString();
        taskPerformerUser = in.readString();
        taskPerformerUserName = in.readString();
        taskReferenceUserList = in.readString();
        taskReferenceUserListName = in.readString();
        taskPublishUserName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        importantFlg = in.readInt();
        allDayFlg = in.readInt();
        assessmentResult = in.readInt();
        taskProgressPercent = in.readInt();
        status = in.readInt();
        // The attachment list is rebuilt through FileModel.CREATOR. A list written as null comes
        // back null, and an empty list comes back as a new empty ArrayList, so callers must handle
        // both cases.
        taskAttachment = in.createTypedArrayList(FileModel.CREATOR);
        taskAssignFlg = in.readInt();
        taskPerformerFlg = in.readInt();
        taskReferenceUserFlg = in.readInt();
        taskMonitorFlg = in.readInt();
        // The three button flags are the last fields in the stream. A new field added after them
        // must also be written last in writeToParcel.
        showChangeProgramerBtnFlg = in.readByte() != 0;
        showChangeReferenceBtnFlg = in.readByte() != 0;
        showChangeMonitorBtnFlg = in.readByte() != 0;
    }

    /**
     * 评估人显示名称
     *
     * @return 返回 assessShowName
     */
    public String getAssessShowName() {
        return assessShowName;
    }

    /**
     * 评估人显示名称
     *
     * @param assessShowName assessShowName
     */
    public void setAssessShowName(String assessShowName) {
        this.assessShowName = assessShowName;
    }

    /**
     * 评估人 名称
     *
     * @return 返回 assessUserName
     */
    public String getAssessUserName() {
        return assessUserName;
    }

    /**
     * 评估人 名称
     *
     * @param assessUserName assessUserName
     */
    public void setAssessUserName(String assessUserName) {
        this.assessUserName = assessUserName;
    }

    /**
     * 0 无监督人,1 有监督人
     *
     * @return 返回 isHasMonitor
     */
    public int getIsHasMonitor() {
        return isHasMonitor;
    }

    /**
     * 0 无监督人,1 有监督人
     *
     * @param isHasMonitor isHasMonitor
     */
    public void setIsHasMonitor(int isHasMonitor) {
        this.isHasMonitor = isHasMonitor;
    }

    /**
     * 发布人 ID
     *
     * @return 返回 taskPublishUser
     */
    public String getTaskPublishUser() {
        return taskPublishUser;
    }

    /**
     * 发布人 ID
     *
     * @param taskPublishUser taskPublishUser
     */
    public void setTaskPublishUser(String taskPublishUser) {
        this.taskPublishUser = taskPublishUser;
    }

    /**
     * 发布人ID
     *
     * @return 返回 taskPublishUserId
     */
    public String getTaskPublishUserId() {
        return taskPublishUserId;
    }

    /**
     * 发布人ID
     *
     * @param taskPublishUserId taskPublishUserId
     */
    public void setTaskPublishUserId(String taskPublishUserId) {
        this.taskPublishUserId = taskPublishUserId;
    }

    /**
     * 是否需要评估
     *
     * @return 返回 needAssessmentFlg
     */
    public int getNeedAssessmentFlg() {
        return needAssessmentFlg;
    }

    /**
     * 是否需要评估
     *
     * @param needAssessmentFlg needAssessmentFlg
     */
    public void setNeedAssessmentFlg(int needAssessmentFlg) {
        this.needAssessmentFlg = needAssessmentFlg;
    }

    /**
     * 是否需要唤醒分配人
     *
     * @return 返回 isAssignReceiveAwoke
     */
    public boolean isAssignReceiveAwoke() {
        return isAssignReceiveAwoke;
    }

    /**
     * 是否需要唤醒分配人
     *
     * @param assignReceiveAwoke assignReceiveAwoke
     */
    public void setAssignReceiveAwoke(boolean assignReceiveAwoke) {
        isAssignReceiveAwoke = assignReceiveAwoke;
    }

    /**
     * 是否需要唤醒监督人
     *
     * @return 返回 isMonitorReceiveAwoke
     */
    public boolean isMonitorReceiveAwoke() {
        return isMonitorReceiveAwoke;
    }

    /**
     * 是否需要唤醒监督人
     *
     * @param monitorReceiveAwoke monitorReceiveAwoke
     */
    public void setMonitorReceiveAwoke(boolean monitorReceiveAwoke) {
        isMonitorReceiveAwoke = monitorReceiveAwoke;
    }

    /**
     * 是否需要唤醒履行人
     *
     * @return 返回 isPerformerReceiveAwoke
     */
    public boolean isPerformerReceiveAwoke() {
        return isPerformerReceiveAwoke;
    }

    /**
     * 是否需要唤醒履行人
     *
     * @param performerReceiveAwoke performerReceiveAwoke
     */
    public void setPerformerReceiveAwoke(boolean performerReceiveAwoke) {
        isPerformerReceiveAwoke = performerReceiveAwoke;
    }

    /**
     * 是否需要唤醒参与人
     *
     * @return 返回 isReferenceReceiveAwoke
     */
    public boolean isReferenceReceiveAwoke() {
        return isReferenceReceiveAwoke;
    }

    /**
     * 是否需要唤醒参与人
     *
     * @param referenceReceiveAwoke referenceReceiveAwoke
     */
    public void setReferenceReceiveAwoke(boolean referenceReceiveAwoke) {
        isReferenceReceiveAwoke = referenceReceiveAwoke;
    }

    /**
     * 消息发送形式：消息
     *
     * @return 返回 TaskMsgSendMsgFlg
     */
    public boolean isTaskMsgSendMsgFlg() {
        return taskMsgSendMsgFlg;
    }

    /**
     * 消息发送形式：消息
     *
     * @param taskMsgSendMsgFlg taskMsgSendMsgFlg
     */
    public void setTaskMsgSendMsgFlg(boolean taskMsgSendMsgFlg) {
        this.taskMsgSendMsgFlg = taskMsgSendMsgFlg;
    }

    /**
     * 消息发送形式：短信
     *
     * @return 返回 TaskMsgSendSmsFlg
     */
    public boolean isTaskMsgSendSmsFlg() {
        return taskMsgSendSmsFlg;
    }

    /**
     * 消息发送形式：短信
     *
     * @param taskMsgSendSmsFlg taskMsgSendSmsFlg
     */
    public void setTaskMsgSendSmsFlg(boolean taskMsgSendSmsFlg) {
        this.taskMsgSendSmsFlg = taskMsgSendSmsFlg;
    }

    /**
     * 消息发送形式：邮件
     *
     * @return 返回 TaskMsgSendMailFlg
     */
    public boolean isTaskMsgSendMailFlg() {
        return taskMsgSendMailFlg;
    }

    /**
     * 消息发送形式：邮件
     *
     * @param taskMsgSendMailFlg taskMsgSendMailFlg
     */
    public void setTaskMsgSendMailFlg(boolean taskMsgSendMailFlg) {
        this.taskMsgSendMailFlg = taskMsgSendMailFlg;
    }

    /**
     * 唤醒：截至前
     *
     * @return 返回 awokeBeforeFlg
     */
    public boolean isAwokeBeforeFlg() {
        return awokeBeforeFlg;
    }

    /**
     * 唤醒：截至前
     *
     * @param awokeBeforeFlg awokeBeforeFlg
     */
    public void setAwokeBeforeFlg(boolean awokeBeforeFlg) {
        this.awokeBeforeFlg = awokeBeforeFlg;
    }

    /**
     * 唤醒：截至后
     *
     * @return 返回 awokeEndFlg
     */
    public boolean isAwokeEndFlg() {
        return awokeEndFlg;
    }

    /**
     * 唤醒：截至后
     *
     * @param awokeEndFlg awokeEndFlg
     */
    public void setAwokeEndFlg(boolean awokeEndFlg) {
        this.awokeEndFlg = awokeEndFlg;
    }

    /**
     * 唤醒：截至一切
     *
     * @return 返回 awokeBeyondFlg
     */
    public boolean isAwokeBeyondFlg() {
        return awokeBeyondFlg;
    }

    /**
     * 唤醒：截至一切
     *
     * @param awokeBeyondFlg awokeBeyondFlg
     */
    public void setAwokeBeyondFlg(boolean awokeBeyondFlg) {
        this.awokeBeyondFlg = awokeBeyondFlg;
    }

    /**
     * 各类唤醒设置model
     *
     * @return 返回 awokeSetModel
     */
    public TaskAwokeSetModel getAwokeSetModel() {
        return awokeSetModel;
    }

    /**
     * 各类唤醒设置model
     *
     * @param awokeSetModel awokeSetModel
     */
    public void setAwokeSetModel(TaskAwokeSetModel awokeSetModel) {
        this.awokeSetModel = awokeSetModel;
    }

    /**
     * 选择的履行人人员范围 ID
     *
     * @return 返回 selectPerformerRange
     */
    public String getSelectPerformerRange() {
        return selectPerformerRange;
    }

    /**
     * 选择的履行人人员范围 ID
     *
     * @param selectPerformerRange selectPerformerRange
     */
    public void setSelectPerformerRange(String selectPerformerRange) {
        this.selectPerformerRange = selectPerformerRange;
    }

    /**
     * 选择的监督人人员范围 ID
     *
     * @return 返回 selectMonitorRange
     */
    public String getSelectMonitorRange() {
        return selectMonitorRange;
    }

    /**
     * 选择的监督人 ID
     *
     * @param selectMonitorRange selectMonitorRange
     */
    public void setSelectMonitorRange(String selectMonitorRange) {
        this.selectMonitorRange = selectMonitorRange;
    }

    /**
     * 选择的参与人 ID
     *
     * @return 返回 selectReferenceRange
     */
    public String getSelectReferenceRange() {
        return selectReferenceRange;
    }

    /**
     * 选择的参与人 ID
     *
     * @param selectReferenceRange selectReferenceRange
     */
    public void setSelectReferenceRange(String selectReferenceRange) {
        this.selectReferenceRange = selectReferenceRange;
    }

    /**
     * 查阅范围 ID
     *
     * @return 返回 selectFinalRange
     */
    public String getSelectFinalRange() {
        return selectFinalRange;
    }

    /**
     * 查阅范围 ID
     *
     * @param selectFinalRange selectFinalRange
     */
    public void setSelectFinalRange(String selectFinalRange) {
        this.selectFinalRange = selectFinalRange;
    }

    /**
     * 查阅范围 List ID
     *
     * @return 返回 SelectFinalRangeList
     */
    public String getSelectFinalRangeList() {
        return selectFinalRangeList;
    }

    /**
     * 查阅范围 ID 集合
     *
     * @param selectFinalRangeList selectFinalRangeList
     */
    public void setSelectFinalRangeList(String selectFinalRangeList) {
        this.selectFinalRangeList = selectFinalRangeList;
    }

    /**
     * 任务标题
     *
     * @return 返回 taskTitle
     */
    public String getTaskTitle() {
        return taskTitle;
    }

    /**
     * 任务标题
     *
     * @param taskTitle taskTitle
     */
    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    /**
     * 任务内容
     *
     * @return 返回 taskContent
     */
    public String getTaskContent() {
        return taskContent;
    }

    /**
     * @param taskContent taskContent
     */
    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    /**
     * 转派人 id
     *
     * @return 返回 taskAssignUser
     */
    public String getTaskAssignUser() {
        return taskAssignUser;
    }

    /**
     * 转派人 id
     *
     * @param taskAssignUser taskAssignUser
     */
    public void setTaskAssignUser(String taskAssignUser) {
        this.taskAssignUser = taskAssignUser;
    }

    /**
     * 转派人名字
     *
     * @return 返回 taskAssignUserName
     */
    public String getTaskAssignUserName() {
        return taskAssignUserName;
    }

    /**
     * 转派人名字
     *
     * @param taskAssignUserName taskAssignUserName
     */
    public void setTaskAssignUserName(String taskAssignUserName) {
        this.taskAssignUserName = taskAssignUserName;
    }

    /**
     * 履行人id
     *
     * @return 返回 taskPerformerUser
     */
    public String getTaskPerformerUser() {
        return taskPerformerUser;
    }

    /**
     * 履行人id
     *
     * @param taskPerformerUser taskPerformerUser
     */
    public void setTaskPerformerUser(String taskPerformerUser) {
        this.taskPerformerUser = taskPerformerUser;
    }

    /**
     * 履行人名字
     *
     * @return 返回 taskPerformerUserName
     */
    public String getTaskPerformerUserName() {
        return taskPerformerUserName;
    }

    /**
     * 履行人名字
     *
     * @param taskPerformerUserName taskPerformerUserName
     */
    public void setTaskPerformerUserName(String taskPerformerUserName) {
        this.taskPerformerUserName = taskPerformerUserName;
    }

    /**
     * 参与人ID集合
     *
     * @return 返回 taskReferenceUserList
     */
    public String getTaskReferenceUserList() {
        return taskReferenceUserList;
    }

    /**
     * 参与人ID集合
     *
     * @param taskReferenceUserList taskReferenceUserList
     */
    public void setTaskReferenceUserList(String taskReferenceUserList) {
        this.taskReferenceUserList = taskReferenceUserList;
    }

    /**
     * 参与人姓名集合
     *
     * @return 返回 taskReferenceUserListName
     */
    public String getTaskReferenceUserListName() {
        return taskReferenceUserListName;
    }

    /**
     * 参与人姓名集合
     *
     * @param taskReferenceUserListName taskReferenceUserListName
     */
    public void setTaskReferenceUserListName(String taskReferenceUserListName) {
        this.taskReferenceUserListName = taskReferenceUserListName;
    }

    /**
     * 发布人名字
     *
     * @return 返回 taskPublishUserName
     */
    public String getTaskPublishUserName() {
        return taskPublishUserName;
    }

    /**
     * 发布人名字
     *
     * @param taskPublishUserName taskPublishUserName
     */
    public void setTaskPublishUserName(String taskPublishUserName) {
        this.taskPublishUserName = taskPublishUserName;
    }

    /**
     * 开始时间
     *
     * @return 返回 startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * 开始时间
     *
     * @param startDate startDate
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * 完成时间
     *
     * @return 返回 endDate
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * 完成时间
     *
     * @param endDate endDate
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * 重要程度 1 普通，2重要，3非常重要
     *
     * @return 返回 importantFlg
     */
    public int getImportantFlg() {
        return importantFlg;
    }

    /**
     * 重要程度 1 普通，2重要，3非常重要
     *
     * @param importantFlg importantFlg
     */
    public void setImportantFlg(int importantFlg) {
        this.importantFlg = importantFlg;
    }

    /**
     * 是否全天 是：1，否：0
     *
     * @return 返回 allDayFlg
     */
    public int getAllDayFlg() {
        return allDayFlg;
    }

    /**
     * 是否全天 是：1，否：0
     *
     * @param allDayFlg allDayFlg
     */
    public void setAllDayFlg(int allDayFlg) {
        this.allDayFlg = allDayFlg;
    }

    /**
     * 结果  1：优，2：良，3：一般。4：差
     *
     * @return 返回 assessmentResult
     */
    public int getAssessmentResult() {
        return assessmentResult;
    }

    /**
     * 结果  1：优，2：良，3：一般。4：差
     *
     * @param assessmentResult assessmentResult
     */
    public void setAssessmentResult(int assessmentResult) {
        this.assessmentResult = assessmentResult;
    }

    /**
     * 当前进度
     *
     * @return 返回 taskProgressPercent
     */
    public int getTaskProgressPercent() {
        return taskProgressPercent;
    }

    /**
     * 当前进度
     *
     * @param taskProgressPercent taskProgressPercent
     */
    public void setTaskProgressPercent(int taskProgressPercent) {
        this.taskProgressPercent = taskProgressPercent;
    }

    /**
     * 当前状态
     *
     * @return 返回 status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 当前状态
     *
     * @param status status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 任务附件
     *
     * @return 返回 taskAttachment
     */
    public List<FileModel> getTaskAttachment() {
        return taskAttachment;
    }

    /**
     * 任务附件
     *
     * @param taskAttachment taskAttachment
     */
    public void setTaskAttachment(List<FileModel> taskAttachment) {
        this.taskAttachment = taskAttachment;
    }

    /**
     * 是否是分配人 1是分配人,0不是
     *
     * @return 返回 taskAssignFlg
     */
    public int getTaskAssignFlg() {
        return taskAssignFlg;
    }

    /**
     * 是否是分配人 1是分配人,0不是
     *
     * @param taskAssignFlg taskAssignFlg
     */
    public void setTaskAssignFlg(int taskAssignFlg) {
        this.taskAssignFlg = taskAssignFlg;
    }

    /**
     * 是否是履行人 1是履行人,0不是
     *
     * @return 返回 taskPerformerFlg
     */
    public int getTaskPerformerFlg() {
        return taskPerformerFlg;
    }

    /**
     * 是否是履行人 1是履行人,0不是
     *
     * @param taskPerformerFlg taskPerformerFlg
     */
    public void setTaskPerformerFlg(int taskPerformerFlg) {
        this.taskPerformerFlg = taskPerformerFlg;
    }

    /**
     * 是否是参与人 1是参与人,0不是
     *
     * @return 返回 taskReferenceUserFlg
     */
    public int getTaskReferenceUserFlg() {
        return taskReferenceUserFlg;
    }

    /**
     * 是否是参与人 1是参与人,0不是
     *
     * @param taskReferenceUserFlg taskReferenceUserFlg
     */
    public void setTaskReferenceUserFlg(int taskReferenceUserFlg) {
        this.taskReferenceUserFlg = taskReferenceUserFlg;
    }

    /**
     * 是否是监督人 1是监督人,0不是
     *
     * @return 返回 taskMonitorFlg
     */
    public int getTaskMonitorFlg() {
        return taskMonitorFlg;
    }

    /**
     * 是否是监督人 1是监督人,0不是
     *
     * @param taskMonitorFlg taskMonitorFlg
     */
    public void setTaskMonitorFlg(int taskMonitorFlg) {
        this.taskMonitorFlg = taskMonitorFlg;
    }

    /**
     * 是否可以手动选择委派人
     *
     * @return 返回 showChangeProgramerBtnFlg
     */
    public boolean getShowChangeProgramerBtnFlg() {
        return showChangeProgramerBtnFlg;
    }

    /**
     * 是否可以手动选择委派人
     *
     * @param showChangeProgramerBtnFlg showChangeProgramerBtnFlg
     */
    public void setShowChangeProgramerBtnFlg(boolean showChangeProgramerBtnFlg) {
        this.showChangeProgramerBtnFlg = showChangeProgramerBtnFlg;
    }

    /**
     * 是否可以手动选择参与人
     *
     * @return 返回 showChangeReferenceBtnFlg
     */
    public boolean getShowChangeReferenceBtnFlg() {
        return showChangeReferenceBtnFlg;
    }

    /**
     * 是否可以手动选择参与人
     *
     * @param showChangeReferenceBtnFlg showChangeReferenceBtnFlg
     */
    public void setShowChangeReferenceBtnFlg(boolean showChangeReferenceBtnFlg) {
        this.showChangeReferenceBtnFlg = showChangeReferenceBtnFlg;
    }

    /**
     * 是否可以手动选择监督人
     *
     * @return 返回 showChangeMonitorBtnFlg
     */
    public boolean getShowChangeMonitorBtnFlg() {
        return showChangeMonitorBtnFlg;
    }

    /**
     * 是否可以手动选择监督人
     *
     * @param showChangeMonitorBtnFlg showChangeMonitorBtnFlg
     */
    public void setShowChangeMonitorBtnFlg(boolean showChangeMonitorBtnFlg) {
        this.showChangeMonitorBtnFlg = showChangeMonitorBtnFlg;
    }

    /**
     * Writes the fields in the same order and with the same types the Parcel constructor reads
     * them. Any added, removed or reordered field has to be changed in both methods at once, or a
     * model sent between screens will come back misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor
        dest.writeInt(isHasMonitor);
        dest.writeString(taskPublishUser);
        dest.writeString(taskPublishUserId);
        dest.writeInt(needAssessmentFlg);
        // Booleans are written as a single byte, 1 or 0, to match the readByte() != 0 reads.
        dest.writeByte((byte) (isAssignReceiveAwoke ? 1 : 0));
        dest.writeByte((byte) (isMonitorReceiveAwoke ? 1 : 0));
        dest.writeByte((byte) (isPerformerReceiveAwoke ? 1 : 0));
        dest.writeByte((byte) (isReferenceReceiveAwoke ? 1 : 0));
        dest.writeByte((byte) (taskMsgSendMsgFlg ? 1 : 0));
        dest.writeByte((byte) (taskMsgSendSmsFlg ? 1 : 0));
        dest.writeByte((byte) (taskMsgSendMailFlg ? 1 : 0));
        dest.writeByte((byte) (awokeBeforeFlg ? 1 : 0));
        dest.writeByte((byte) (awokeEndFlg ? 1 : 0));
        dest.writeByte((byte) (awokeBeyondFlg ? 1 : 0));
        // The flags are passed through to the nested TaskAwokeSetModel so it is written under the
        // same parcel context.
        dest.writeParcelable(awokeSetModel, flags);
        dest.writeString(selectPerformerRange);
        dest.writeString(selectMonitorRange);
        dest.writeString(selectReferenceRange);
        // The assessor names are written here, between the select ranges and selectFinalRange, to
        // match the read order rather than the declaration order.
        dest.writeString(assessUserName);
        dest.writeString(assessShowName);
        dest.writeString(selectFinalRange);
        dest.writeString(selectFinalRangeList);
        dest.writeString(taskTitle);
        dest.writeString(taskContent);
        dest.writeString(taskAssignUser);
        dest.writeString(taskAssignUserName);
        dest.writeString(taskPerformerUser);
        dest.writeString(taskPerformerUserName);
        dest.writeString(taskReferenceUserList);
        dest.writeString(taskReferenceUserListName);
        dest.writeString(taskPublishUserName);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(importantFlg);
        dest.writeInt(allDayFlg);
        dest.writeInt(assessmentResult);
        dest.writeInt(taskProgressPercent);
        dest.writeInt(status);
        // writeTypedList writes a count followed by each FileModel, and a null list is written as
        // a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(taskAttachment);
        dest.writeInt(taskAssignFlg);
        dest.writeInt(taskPerformerFlg);
        dest.writeInt(taskReferenceUserFlg);
        dest.writeInt(taskMonitorFlg);
        dest.writeByte((byte) (showChangeProgramerBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showChangeReferenceBtnFlg ? 1 : 0));
        dest.writeByte((byte) (showChangeMonitorBtnFlg ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a parcel, for example when
     * the model is passed in an Intent or Bundle. It must stay public static final and be named
     * CREATOR.
     */
    public static final Creator<TaskBuiltNewModel> CREATOR = new Creator<TaskBuiltNewModel>() {
        @Override
        public TaskBuiltNewModel createFromParcel(Parcel in) {
            return new TaskBuiltNewModel(in);
        }

        @Override
        public TaskBuiltNewModel[] newArray(int size) {
            return new TaskBuiltNewModel[size];
        }
    };
}
