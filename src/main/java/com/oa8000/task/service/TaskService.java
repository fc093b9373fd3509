package com.oa8000.task.service;

import android.content.Context;

import com.oa8000.base.service.BaseService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;
import com.oa8000.util.VersionControl;

/**
 * 任务查询的Service对象
 */

public class TaskService extends BaseService {

    /**
     * 8.0.6版本 标识
     */
    boolean isVer806 = VersionControl.get806VersionRank();

    /**
     * 任务查询的Service对象
     *
     * @param context 上下文
     */
    public TaskService(Context context) {
        // Only forwards the context to BaseService; isVer806 is already fixed by the field
        // initializer when this runs.
        super(context);
    }

    /**
     * 获取任务初始化数据
     *
     * @param serviceCallback serviceCallback
     */
    public void getTaskInitData(ServiceCallback serviceCallback) {
        // Two positional arguments, a false flag and an empty string; the server reads them by
        // position, so their order must stay as is.
        final AbSoapParams absoapParams = new AbSoapParams();
        // 非办结标识
        absoapParams.addParam(false);
        // 办结查询
        absoapParams.addParam("");
        // 调用soap的方法
        getString("taskService", "getTaskInitData", serviceCallback, absoapParams);
    }

    /**
     * 获取任务等级/重要性数据数据
     *
     * @param serviceCallback serviceCallback
     */
    public void fetchVariableClassDataByKey(
            ServiceCallback serviceCallback) {
        // Three positional arguments: the "task" type key, then two empty strings where the parent
        // key and a further value would go.
        final AbSoapParams absoapParams = new AbSoapParams();
        // 数据库识别类型
        absoapParams.addParam("task");
        // 父节点主键
        absoapParams.addParam("");
        // Third positional slot is left empty, just like the parent key before it.
        absoapParams.addParam("");
        getString("commService", "fetchVariableClassDataByKey", serviceCallback, absoapParams);
    }

    /**
     * 获取任务考核得分数据
     *
     * @param serviceCallback serviceCallback
     */
    public void fetchClassDictDetailToTree(
            ServiceCallback serviceCallback) {
        // Same four-argument shape as fetchClassImportant and fetchClassAssess; only the first
        // value, "httask", differs between them.
        final AbSoapParams absoapParams = new AbSoapParams();
        // 数据库识别类型
        absoapParams.addParam("httask");
        // 父节点主键
        absoapParams.addParam("ROOT");
        absoapParams.addParam("");
        absoapParams.addParam("");
        getString("commService", "fetchClassDictDetailToTree", serviceCallback, absoapParams);
    }

    /**
     * 获得重要性标记级别下拉选
     *
     * @param serviceCallback serviceCallback
     */
    public void fetchClassImportant(ServiceCallback serviceCallback) {
        //传递参数
        final AbSoapParams absoapParams = new AbSoapParams();
        // Dictionary type key; "ROOT" follows as the parent key, so the tree is fetched from its
        // top node.
        absoapParams.addParam("type_of_importance");
        absoapParams.addParam("ROOT");
        absoapParams.addParam("");
        absoapParams.addParam("");
        getString("commService", "fetchClassDictDetailToTree", serviceCallback, absoapParams);
    }

    /**
     * 获取评估意见
     *
     * @param serviceCallback serviceCallback
     */
    public void fetchClassAssess(ServiceCallback serviceCallback) {
        // Reuses fetchClassDictDetailToTree with the "assessment_opinions" key; the order of the
        // four arguments matches the other dictionary lookups.
        final AbSoapParams absoapParams = new AbSoapParams();
        // 数据库识别类型
        absoapParams.addParam("assessment_opinions");
        // 父节点主键
        absoapParams.addParam("ROOT");
        absoapParams.addParam("");
        absoapParams.addParam("");
        getString("commService", "fetchClassDictDetailToTree", serviceCallback, absoapParams);
    }

    /**
     * 经过查询FROM和TO两个SOAP查询类型
     * 任务ID（必传）、任务状态、查询条件、
     * 与我相关、任务期限开始、任务期限结束、
     * 排序字段、排序标记、标签CODE、权限标识
     *
     * @param pageNum       加载页面
     * @param soapFromOrTo  任务ID（必传）
     * @param soapTaskType  任务状态
     * @param soapConditon  查询条件
     * @param soapOnMe      与我相关
     * @param startDate     任务期限开始
     * @param endDate       任务期限结束
     * @param sortName      排序字段
     * @param sortRank      排序标记
     * @param labelCode     标签CODE
     * @param concernedType 权限标识
     * @param serviceCallback serviceCallback
     */
    public void fetchTabTaskList(Integer pageNum, Integer soapFromOrTo, Integer soapTaskType, String soapConditon, String soapOnMe, String startDate,
                                 String endDate, String sortName, String sortRank, String labelCode, String concernedType, ServiceCallback serviceCallback) {
        // Ten positional arguments follow; a null Integer or String is passed on as is, and no
        // check happens here.
        final AbSoapParams absoapParams = new AbSoapParams();
        // Empty sort column and direction; any ordering comes from sortName and sortRank in the
        // arguments instead.
        absoapParams.setSortModel("", "");
        // Fixed page size of 15; pageNum is unboxed, so a null pageNum throws NullPointerException
        // before any request is made.
        absoapParams.setPageNum(pageNum.intValue(), 15);
        // 任务类型
        absoapParams.addParam(soapFromOrTo);
        // 任务状态
        absoapParams.addParam(soapTaskType);
        // 查询条件
        absoapParams.addParam(soapConditon);
        // 与我相关
        absoapParams.addParam(soapOnMe);
        // 期限
        absoapParams.addParam(startDate);
        // 期限
        absoapParams.addParam(endDate);
        // 排序字段
        absoapParams.addParam(sortName);
        // 排序标记
        absoapParams.addParam(sortRank);
        // 标签CODE
        absoapParams.addParam(labelCode);
        // 权限标识
        absoapParams.addParam(concernedType);
        getString("taskService", "fetchTabTaskList", serviceCallback, absoapParams);
    }

    /**
     * 连接下级子/孙任务
     *
     * @param soapFatherTaskID 任务id
     * @param soapCorpInfoId   单位ID
     * @param serviceCallback serviceCallback
     */
    public void getSunTask(String soapFatherTaskID, String soapCorpInfoId, ServiceCallback serviceCallback) {
        // soapCorpInfoId is never sent; the second slot is always an empty string.
        final AbSoapParams absoapParams = new AbSoapParams();
        absoapParams.addParam(soapFatherTaskID);
        absoapParams.addParam("");
        getString("taskService", "getSunTask", serviceCallback, absoapParams);
    }

    /**
     * 接收任务
     *
     * @param soapFatherTaskID 任务id
     * @param serviceCallback serviceCallback
     */
    public void acceptTask(String soapFatherTaskID, ServiceCallback serviceCallback) {
        // Task id and then an empty second argument, the same two-slot shape as getSunTask.
        final AbSoapParams absoapParams = new AbSoapParams();
        absoapParams.addParam(soapFatherTaskID);
        absoapParams.addParam("");
        getString("taskService", "acceptTask", serviceCallback, absoapParams);
    }

    /**
     * 通过taskid找寻任务fateID
     * getString情况下，调用通过taskID得到FateID的Service方法
     *
     * @param taskid 任务id
     * @param serviceCallback serviceCallback
     */
    public void fetchTaskById(String taskid, ServiceCallback serviceCallback) {
        // This overload sends the id plus an empty string and turns on the loading indicator; the
        // three-argument overload sends two caller values and does not set the flag.
        final AbSoapParams absoapParams = new AbSoapParams();
        absoapParams.addParam(taskid);
        absoapParams.addParam("");
        absoapParams.setShowLoadingFlag(true);
        getString("taskService", "fetchTaskById", serviceCallback, absoapParams);
    }


    /**
     * 获取进度反馈信息
     * 初次加载任务列表信息
     *
     * @param pageNum   页数
     * @param fateId    fateid
     * @param serviceCallback serviceCallback
     */
    public void fetchTaskFeedback(int pageNum, String fateId, ServiceCallback serviceCallback) {
        final AbSoapParams absoapParams = new AbSoapParams();
        // Uses the one-argument setPageNum, unlike the list queries, which set the page size to 15
        // explicitly.
        absoapParams.setPageNum(pageNum);
        absoapParams.addParam(fateId);
        absoapParams.addParam("");
        getString("taskService", "fetchTaskFeedback", serviceCallback, absoapParams);
    }

    /**
     * 获取变更记录信息
     * 初次加载任务列表信息
     *
     * @param pageNum   页数
     * @param fateId    fateid
     * @param orderField    排序字段
     * @param serviceCallback serviceCallback
     */
    public void fetchTaskChange(int pageNum, String fateId, String orderField, ServiceCallback serviceCallback) {
        // Arguments are fate id, order field and then a trailing empty string, in that order.
        final AbSoapParams absoapParams = new AbSoapParams();
        absoapParams.setPageNum(pageNum);
        absoapParams.addParam(fateId);
        absoapParams.addParam(orderField);
        absoapParams.addParam("");
        getString("taskService", "fetchTaskChange", serviceCallback, absoapParams);
    }

    /**
     * 通过taskID找寻任务fateID
     * getObject情况下，调用通过taskID得到FateID的Service方法
     *
     * @param serviceCallback serviceCallback对象
     * @param pageSoapID        界面获取的状态保存任务taskFATEID
     */
    public void fetchTaskById(ServiceCallback serviceCallback, String pageSoapID, String oneTaskID) {
        // Same remote method as the two-argument fetchTaskById, but both slots are filled by the
        // caller and no loading flag is set.
        final AbSoapParams absoapParams = new AbSoapParams();
        absoapParams.addParam(pageSoapID);
        absoapParams.addParam(oneTaskID);
        getString("taskService", "fetchTaskById", serviceCallback, absoapParams);
    }

    /**
     * 进行任务评估
     *
     * @param serviceCallback serviceCallback
     * @param pageSoapID        界面获取的状态保存任务taskFATEID
     * @param soapAssess        评估内容
     * @param soapScore         评估得分
     * @param soapOpinion       评估意见
     */
    public void saveTaskAssessment(ServiceCallback serviceCallback, String pageSoapID, String soapAssess, String soapScore, String soapOpinion) {
        // Four arguments in the order id, content, score, opinion; the score is sent as a string.
        final AbSoapParams absoapParams = new AbSoapParams();
        // 任务ID
        absoapParams.addParam(pageSoapID);
        // 评估内容
        absoapParams.addParam(soapAssess);
        // 评估得分
        absoapParams.addParam(soapScore);
        // 评估意见
        absoapParams.addParam(soapOpinion);
        getString("taskService", "saveTaskAssessment", serviceCallback, absoapParams);
    }

    /**
     * 提交延时申请
     * 使用的是SOAP连接PostponeDTO
     *
     * @param serviceCallback serviceCallback
     * @param postponeDT        原截止期限
     * @param postponeSite      任务id
     * @param isInstructions    是否重大事项
     * @param isImportance      是否重要工作
     * @param postponeReason    延时原因
     * @param postponePStatus   P_STATUS
     * @param postponeInformation 消息内容
     * @param postponeMessage   提醒方式
     */
    public void savePostponeTask(ServiceCallback serviceCallback, String postponeDT, String postponeSite, Boolean isInstructions, Boolean isImportance,
                                 String postponeReason, String postponePStatus, String postponeInformation, String postponeMessage) {
        // Eight positional arguments; the two Boolean flags sit in the third and fourth slots and
        // may be null.
        final AbSoapParams absoapParams = new AbSoapParams();
        // 原截止期限
        absoapParams.addParam(postponeDT);
        // 任务id
        absoapParams.addParam(postponeSite);
        // 是否重大事项
        absoapParams.addParam(isInstructions);
        // 是否重要工作
        absoapParams.addParam(isImportance);
        // 延时原因
        absoapParams.addParam(postponeReason);
        // P_STATUS
        absoapParams.addParam(postponePStatus);
        // 消息内容
        absoapParams.addParam(postponeInformation);
        // 提醒方式
        absoapParams.addParam(postponeMessage);
        getString("taskService", "savePostponeTask", serviceCallback, absoapParams);
    }

    /**
     * 连接查询延时原信息
     * 使用的是SOAP连接TaskBaseinfoEntity
     *
     * @param serviceCallback serviceCallback
     * @param postponeSite    任务id
     * @param oneWorkFlag       是否重要工作或重大事项
     * @param fatherWorkFlag    是否重要工作或重大事项
     */
    public void fetchPostpone(ServiceCallback serviceCallback, String postponeSite, boolean oneWorkFlag, String fatherWorkFlag) {
        // The second argument is a primitive boolean and can never be null; the third is a String,
        // even though the javadoc describes it as a flag.
        final AbSoapParams absoapParams = new AbSoapParams();
        // P_ID
        absoapParams.addParam(postponeSite);
        // 是否重要工作
        absoapParams.addParam(oneWorkFlag);
        // 父ID
        absoapParams.addParam(fatherWorkFlag);
        getString("taskService", "fetchPostpone", serviceCallback, absoapParams);
    }

    /**
     * 查找变更负责人信息
     * 使用的是SOAP连接findName
     *
     * @param serviceCallback serviceCallback
     * @param changeListId      任务id
     * @param isTaskPost        岗位
     * @param isTaskGroup       岗位组
     * @param isTaskPerson      人员
     * @param isTaskDept        部门
     * @param isTaskDeptGroup   部门组
     * @param soapInfoId        单位ID
     */
    public void saveChangePerson(ServiceCallback serviceCallback, String changeListId, String isTaskPost, String isTaskGroup, String isTaskPerson, String isTaskDept,
                                 String isTaskDeptGroup, String soapInfoId) {
        // Seven positional arguments: the task id, five assignee-category strings, then the corp
        // id.
        final AbSoapParams absoapParams = new AbSoapParams();
        // 任务id
        absoapParams.addParam(changeListId);
        // 岗位
        absoapParams.addParam(isTaskPost);
        // 岗位组
        absoapParams.addParam(isTaskGroup);
        // 人员
        absoapParams.addParam(isTaskPerson);
        // 部门
        absoapParams.addParam(isTaskDept);
        // 部门组
        absoapParams.addParam(isTaskDeptGroup);
        // 单位ID
        absoapParams.addParam(soapInfoId);
        getString("taskService", "saveChangePerson", serviceCallback, absoapParams);
    }

    /**
     * 任务终审接口
     *
     * @param serviceCallback serviceCallback
     * @param closeStatus       任务ID
     * @param closeEff          评估得分
     * @param closeOpinion      评估意见
     * @param closeTaskID       任务ID
     */
    public void saveCloseTask(ServiceCallback serviceCallback, String closeStatus, String closeEff, String closeOpinion, String closeTaskID) {
        // Sent in the same order as the parameters, so closeStatus goes first and closeTaskID
        // last.
        final AbSoapParams absoapParams = new AbSoapParams();
        // 任务ID
        absoapParams.addParam(closeStatus);
        // 评估得分
        absoapParams.addParam(closeEff);
        // 评估意见
        absoapParams.addParam(closeOpinion);
        // 任务ID
        absoapParams.addParam(closeTaskID);
        getString("taskService", "saveCloseTask", serviceCallback, absoapParams);
    }

    /**
     * 进行任务反馈提交
     * 使用的是SOAP连接TaskSummaryEntity PostponeDTO String VerifyDTO
     *
     * @param serviceCallback serviceCallback
     * @param submitEntityFateID        任务ID
     * @param submitStatueProgress      任务状态和进度
     * @param submitLabel               是否重要任务
     * @param submitBusiness            是否重大任务
     * @param submitDemand              是否需要延期
     * @param submitPostponeDemand      延期申请信息
     * @param submitSummary             提交反馈内容
     */
    public void saveSubmitProgress(ServiceCallback serviceCallback, String submitEntityFateID, Integer submitStatueProgress, String submitLabel, String submitBusiness, Boolean submitDemand,
                                   String submitPostponeDemand, String submitSummary) {
        // submitStatueProgress is an Integer and can be null; it is added in the second slot
        // without any check.
        final AbSoapParams absoapParams = new AbSoapParams();
        // 任务ID
        absoapParams.addParam(submitEntityFateID);
        // 任务状态和进度
        absoapParams.addParam(submitStatueProgress);
        // 是否重要任务
        absoapParams.addParam(submitLabel);
        // 是否重大任务
        absoapParams.addParam(submitBusiness);
        // 是否需要延期
        absoapParams.addParam(submitDemand);
        // 延期申请信息
        absoapParams.addParam(submitPostponeDemand);
        // 提交反馈内容
        absoapParams.addParam(submitSummary);
        // Shows the loading indicator while the progress submission is in flight.
        absoapParams.setShowLoadingFlag(true);
        getString("taskService", "saveSubmitProgress", serviceCallback, absoapParams);
    }

    /**
     * 获取变更负责人内容
     * 使用的是SOAP连接TaskBaseinfoEntity TaskgroupEntity TasksendgroupEntity UserinfoEntity TasksharegroupEntity taskExtendModel
     *
     * @param serviceCallback serviceCallback
     * @param changeOneTaskID  任务ID
     */
    public void getTaskInfoForChange(String changeOneTaskID, ServiceCallback serviceCallback) {
        // Task id plus an empty trailing argument, the same pattern used by acceptTask and
        // getSunTask.
        final AbSoapParams absoapParams = new AbSoapParams();
        absoapParams.addParam(changeOneTaskID);
        absoapParams.addParam("");
        getString("taskService", "getTaskInfoForChange", serviceCallback, absoapParams);
    }

    /**
     * 点击任务确认按钮
     *
     * @param serviceCallback serviceCallback
     */
    public void saveTask(String newTaskTS, String newTaskFATEID, String newTaskPFATEID, String newTaskTitle, Boolean isCancelWaiting, String newTaskDL, String newTaskPS, String newTaskFID,
                         String newTaskPFID, String newTaskPTS, String newTaskSNO, String newTaskSDID, Integer newTaskPrivilege, String newTaskVTS, String newTaskTVersion, String newTaskContent,
                         Integer newTaskProgress, String newTaskNote, Integer soapActTemplateId, Integer soapActType, Integer soapHttaskLevel, Integer importantId, String soapOrderGuid,
                         Boolean soapHttaskImportant, String fileListGuid, Integer verifySign, String p_time, ServiceCallback serviceCallback) {
        // The server matches arguments by position, so this order must not change. There are 26
        // arguments, or 27 on version 8.0.6.
        final AbSoapParams absoapParams = new AbSoapParams();
        // 任务时戳
        absoapParams.addParam(newTaskTS);
        // FateID
        absoapParams.addParam(newTaskFATEID);
        // 上级任务ID
        absoapParams.addParam(newTaskPFATEID);
        // 任务标题内容
        absoapParams.addParam(newTaskTitle);
        // 延期申请标记
        absoapParams.addParam(isCancelWaiting);
        // 任务截止日期
        absoapParams.addParam(newTaskDL);
        // 任务状态
        absoapParams.addParam(newTaskPS);
        // 任务负责人id、u_id
        absoapParams.addParam(newTaskFID);
        // 任务责任部门ID
        absoapParams.addParam(newTaskPFID);
        // 任务时戳
        absoapParams.addParam(newTaskPTS);
        // 排序号
        absoapParams.addParam(newTaskSNO);
        // 排序部门id
        absoapParams.addParam(newTaskSDID);
        // 权限
        absoapParams.addParam(newTaskPrivilege);
        // 版本迭代
        absoapParams.addParam(newTaskVTS);
        // 任务修改次数版本号
        absoapParams.addParam(newTaskTVersion);
        // 任务内容
        absoapParams.addParam(newTaskContent);
        // 任务确认内容
        absoapParams.addParam(newTaskProgress);
        // 任务备注
        absoapParams.addParam(newTaskNote);
        // 任务模板
        absoapParams.addParam(soapActTemplateId);
        // 任务类型
        absoapParams.addParam(soapActType);
        // 任务等级、评估内容
        absoapParams.addParam(soapHttaskLevel);
        // 重要性类型
        absoapParams.addParam(importantId);
        // 订单标识
        absoapParams.addParam(soapOrderGuid);
        // 重要任务、评估意见
        absoapParams.addParam(soapHttaskImportant);
        // 文件GUID标识
        absoapParams.addParam(fileListGuid);
        // 是否为草稿
        absoapParams.addParam(verifySign);
        // On 8.0.6 an extra empty argument goes just before p_time, so p_time ends up one slot
        // later.
        if (isVer806) {
            // 8.0.6版本需多传一个空参数
            absoapParams.addParam("");
        }
        // 待办消息发布时间
        absoapParams.addParam(p_time);
        // Turns the loading indicator on before the save request is sent.
        absoapParams.setShowLoadingFlag(true);
        getString("taskService", "saveTask", serviceCallback, absoapParams);
    }

    /**
     * 判断是否需要审批
     * 使用的是SOAP连接String
     *
     * @param serviceCallback serviceCallback
     * @param soapWorkGuid      任务ID
     * @param soapType          评估得分
     */
    public void actFinishConfirmBtn(ServiceCallback serviceCallback, String soapWorkGuid, String soapType) {
        // Two caller strings, sent in parameter order.
        final AbSoapParams absoapParams = new AbSoapParams();
        absoapParams.addParam(soapWorkGuid);
        absoapParams.addParam(soapType);
        getString("taskService", "actFinishConfirmBtn", serviceCallback, absoapParams);
    }


    /**
     *
     * @param serviceCallback serviceCallback
     * @param pageNum   页码
     * @param minDate   时间段
     * @param maxDate   时间段
     * @param UID       传递非空，即为查询我关注的工作计划列表
     */
    public void getKeyWordTaskList(ServiceCallback serviceCallback, int pageNum, String minDate, String maxDate, String UID) {
        // Page size of 15; a non-empty UID switches the query to the followed-plan list, as its
        // parameter doc notes.
        AbSoapParams absoapParams = new AbSoapParams();
        absoapParams.setSortModel("", "");
        /* 设置分页页码 */
        absoapParams.setPageNum(pageNum, 15);
        absoapParams.addParam(minDate);
        absoapParams.addParam(maxDate);
        absoapParams.addParam(UID);
        getString("taskService", "getKeyWordTaskList", serviceCallback, absoapParams);
    }

}
