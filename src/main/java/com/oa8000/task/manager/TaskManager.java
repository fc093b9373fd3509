/*
 * Turns task-center requests from the UI into TaskService calls and converts the replies into
 * model objects. Each remote method builds a fresh TaskService on mContext and forwards its
 * arguments unchanged. In the ServiceCallback it parses obj.toString() as JSON with
 * OaBaseTools.toBean or jsonToArrayList and hands the model to the caller's ManagerCallback. The
 * title-button, bottom-button and state-list methods instead build their lists locally and call
 * the callback before returning. Beyond the context held by OaBaseManager the class keeps no
 * state, so its methods can be called in any order.
 */
package com.oa8000.task.manager;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.bottomBtn.BottomBtnModel;
import com.oa8000.component.titleBtn.TitleBtnModel;
import com.oa8000.task.model.TaskAlertModel;
import com.oa8000.task.model.TaskAssociatedListModel;
import com.oa8000.task.model.TaskBuiltNewModel;
import com.oa8000.task.model.TaskCategoryModel;
import com.oa8000.task.model.TaskDelayModel;
import com.oa8000.task.model.TaskDetailModel;
import com.oa8000.task.model.TaskFeedbackListCountModel;
import com.oa8000.task.model.TaskFeedbackListModel;
import com.oa8000.task.model.TaskListCountModel;
import com.oa8000.task.model.TaskListModel;
import com.oa8000.task.model.TaskStateModel;
import com.oa8000.task.service.TaskService;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 功能描述 任务中心管理类
 * <p/>
 */
public class TaskManager extends OaBaseManager {

    /**
     * The context passed here is used both for resource strings and to construct every
     * TaskService.
     */
    public TaskManager(Context mContext) {
        super(mContext);
    }

    /**
     * 获取title栏按钮
     *
     * @param callback -
     */
    public void getTitleBtn(final ManagerCallback callback) {
        // Builds the three detail-page tabs in a fixed order: detail, feedback list, log. Each
        // model pairs the shown label with a key string that callers match on, so renaming a key
        // breaks that matching even if the label is unchanged.
        List<TitleBtnModel> titleBtnModelList = new ArrayList<>();
        titleBtnModelList.add(new TitleBtnModel(mContext.getResources().getString(R.string.taskDetailMsg), "taskDetailMsg"));
        titleBtnModelList.add(new TitleBtnModel(mContext.getResources().getString(R.string.taskRetroactionList), "taskRetroactionList"));
        titleBtnModelList.add(new TitleBtnModel(mContext.getResources().getString(R.string.taskLog), "taskLog"));
        callback.setResult(titleBtnModelList);
    }

    /**
     * 获取底部按钮
     *
     * @param taskDetailModel -
     * @param callback        -
     */
    public void getBottomBtn(TaskDetailModel taskDetailModel, final ManagerCallback callback) {
        // Builds the bottom action buttons from the flags of a TaskDetailModel, normally the one
        // fetchTaskById returns. Each button carries a label, an icon and a key string that
        // identifies the action.
        List<BottomBtnModel> list = new ArrayList<>();
        // When the receive flag is set, the task is still waiting to be accepted. Only the receive
        // button and possibly the back-control button appear, and every other flag is ignored. For
        // example, receive true and back-control true give [showReceiveBtn, taskMsgChange], even
        // if the finish or delay flags are also true.
        if (taskDetailModel.isShowReceiveBtnFlg()) {
            // Most icons come from the com.velvaza.ezchat resource class, not the app's own R, so
            // renaming those drawables affects both modules.
            list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskShowReceiveBtn), com.velvaza.ezchat.R.drawable.task_msg_change, "showReceiveBtn"));
            if (taskDetailModel.isShowBackControlBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskMsgChange), com.velvaza.ezchat.R.drawable.task_msg_change, "taskMsgChange"));
            }
        } else {
            // Otherwise each flag adds one button, in the order checked below, so the list order
            // is fixed by this code and not by the server. For example, back-control, add-subtask
            // and delay set give [taskMsgChange, taskAdd, taskPostpone].
            if (taskDetailModel.isShowBackControlBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskMsgChange), com.velvaza.ezchat.R.drawable.task_msg_change, "taskMsgChange"));
            }
            if (taskDetailModel.isShowAddSubTaskBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskAdd), R.drawable.task_add, "taskAdd"));
            }
            if (taskDetailModel.isShowCheckBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskShowCheckBtnFlg), com.velvaza.ezchat.R.drawable.task_msg_change, "taskShowCheckBtnFlg"));
            }
            if (taskDetailModel.isShowProgressBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskShowProgressBtnFlg), com.velvaza.ezchat.R.drawable.task_msg_change, "taskShowProgressBtnFlg"));
            }
            if (taskDetailModel.isShowFinishTaskBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskShowFinishTaskBtnFlg), com.velvaza.ezchat.R.drawable.task_msg_change, "taskShowFinishTaskBtnFlg"));
            }
            if (taskDetailModel.isNeedFinishFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskNeedFinishFlg), com.velvaza.ezchat.R.drawable.task_msg_change, "taskNeedFinishFlg"));
            }
            if (taskDetailModel.isShowOverBtnFlg()) {
                // This button and the joiner, liable, monitor and postpone buttons use drawables
                // from the app's own R. The other entries share the task_msg_change icon from the
                // other module's R.
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskEnd), R.drawable.task_end, "taskEnd"));
            }
            if (taskDetailModel.isShowChangeReferenceBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskJoiner), R.drawable.task_joiner, "taskJoiner"));
            }
            if (taskDetailModel.isShowChangeProgramerBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskLiable), R.drawable.task_liable, "taskLiable"));
            }
            if (taskDetailModel.isShowChangeMonitorBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskMonitor), R.drawable.task_monitor, "taskMonitor"));
            }
            if (taskDetailModel.isShowDelayBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskPostpone), R.drawable.task_postpone, "taskPostpone"));
            }
            if (taskDetailModel.isShowDelayCheckBtnFlg()) {
                list.add(new BottomBtnModel(mContext.getResources().getString(R.string.taskShowDelayCheckBtnFlg), R.drawable.task_postpone, "taskShowDelayCheckBtnFlg"));
            }
        }

        // With every flag false, an empty list is delivered rather than null.
        callback.setResult(list);
    }

    /**
     * 接收任务
     *
     * @param taskId
     * @param callback
     */
    public void acceptTask(String taskId, final ManagerCallback callback) {
        //传入业务参数进行处理
        TaskService taskService = new TaskService(mContext);
        // Unlike most methods here, the raw service result is passed on without being converted to
        // a model, so the caller must interpret it.
        taskService.acceptTask(taskId, new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("fetchTaskById==>" + obj);
                callback.setResult(obj);
            }
        });
    }


    /**
     * 获得任务初始化数据
     *
     * @param callback -
     */
    public void getTaskInitData(final ManagerCallback callback) {
        TaskService taskService = new TaskService(mContext);
        // Fetches the data needed to build a new task and parses it into a TaskBuiltNewModel. The
        // instance created just before toBean is replaced by the parsed one.
        taskService.getTaskInitData(new ServiceCallback() {

            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("getTaskInitData==>" + obj);
                TaskBuiltNewModel taskBuiltNewModel = null;
                taskBuiltNewModel = new TaskBuiltNewModel();
                taskBuiltNewModel = OaBaseTools.toBean(obj.toString(), TaskBuiltNewModel.class);
                callback.setResult(taskBuiltNewModel);
            }
        });

    }

    /**
     * @param pageNo    -
     * @param pageSize  -
     * @param dataType  -
     * @param taskRole  -
     * @param taskValue -
     * @param taskIsTop -
     * @param typeId    -
     * @param filter    -
     * @param fromData  -
     * @param toData    -
     * @param flag      -
     * @param callback  -
     */
    public void fetchTabTaskList(Integer pageNo, Integer pageSize, Integer dataType, String taskRole, String taskValue, String taskIsTop, String typeId, String filter, String fromData, String toData, String flag, final ManagerCallback callback) {
        TaskService taskService = new TaskService(mContext);
        // Passes all eleven filter and paging arguments to the service in the declared order. The
        // reply is parsed as a TaskListCountModel, which holds the page list.
        taskService.fetchTabTaskList(pageNo, pageSize, dataType, taskRole, taskValue, taskIsTop, typeId, filter, fromData, toData, flag, new ServiceCallback() {

            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("fetchTabTaskList==>" + obj);
                TaskListCountModel taskListCountModel;
                taskListCountModel = OaBaseTools.toBean(obj.toString(), TaskListCountModel.class);
                callback.setResult(taskListCountModel);
            }
        });
    }

    /**
     * 获得类别
     *
     * @param callback -
     */
    public void fetchVariableClassDataByKey(final ManagerCallback callback) {
        TaskService taskService = new TaskService(mContext);
        // The four category-style fetches (this one, the class tree, importance and assessment)
        // all parse a JSON array into a list of TaskCategoryModel. They differ only in which
        // service call supplies the data.
        taskService.fetchVariableClassDataByKey(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("fetchVariableClassDataByKey===>" + obj);
                ArrayList<TaskCategoryModel> list = new ArrayList<>();
                list = OaBaseTools.jsonToArrayList(obj.toString(), TaskCategoryModel.class);
                callback.setResult(list);
            }
        });
    }

    /**
     * 查询类别过个类别
     *
     * @param callback
     */
    public void fetchClassDictDetailToTree(final ManagerCallback callback) {
        TaskService taskService = new TaskService(mContext);
        taskService.fetchClassDictDetailToTree(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                // The number after the label (0, 1, 2) in these log lines tells the tree,
                // importance and assessment replies apart in the log.
                LoggerUtil.e("类别" + 0 + obj);
                ArrayList<TaskCategoryModel> list = new ArrayList<>();
                list = OaBaseTools.jsonToArrayList(obj.toString(), TaskCategoryModel.class);
                callback.setResult(list);
            }
        });
    }

    /**
     * 优先级
     *
     * @param callback
     */
    public void fetchClassImportant(final ManagerCallback callback) {
        TaskService taskService = new TaskService(mContext);
        taskService.fetchClassImportant(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("类别" + 1 + obj);
                ArrayList<TaskCategoryModel> list = new ArrayList<>();
                list = OaBaseTools.jsonToArrayList(obj.toString(), TaskCategoryModel.class);
                callback.setResult(list);
            }
        });
    }

    /**
     * Fetches the assessment options as a list of TaskCategoryModel, in the same way as the other
     * category fetches.
     */
    public void fetchClassAssess(final ManagerCallback callback) {
        TaskService taskService = new TaskService(mContext);
        taskService.fetchClassAssess(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("类别" + 2 + obj);
                ArrayList<TaskCategoryModel> list = new ArrayList<>();
                list = OaBaseTools.jsonToArrayList(obj.toString(), TaskCategoryModel.class);
                callback.setResult(list);
            }
        });
    }

    /**
     * 通用任务列表状态筛选
     *
     * @param callback -
     */
    public void getStateList(final ManagerCallback callback) {
        // Offers state codes "1" (doing), "3" (finished) and, when App.ISSHANGHAISHIJIAN is false,
        // "4" (closed). For example, with the flag true the list has two entries, "1" and "3".
        // Code "2" is not offered here.
        List<TaskStateModel> stateModelList = new ArrayList<>();
        stateModelList.add(new TaskStateModel("1", getMessage(R.string.TaskDoing)));
        stateModelList.add(new TaskStateModel("3", getMessage(R.string.TaskFinished)));
        if(!App.ISSHANGHAISHIJIAN){
            stateModelList.add(new TaskStateModel("4", getMessage(R.string.TaskClosed)));
        }
        callback.setResult(stateModelList);
    }

    /**
     * 获取子任务
     *
     * @param taskId
     * @param callback
     */
    public void getSunTask(String taskId, final ManagerCallback callback) {
        TaskService taskService = new TaskService(mContext);
        // Sends an empty string as the service's second argument. The reply is a bare JSON array.
        taskService.getSunTask(taskId, "", new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("getSunTask==>" + result);
                List<TaskListModel> taskListModelList = new ArrayList<>();
                taskListModelList = OaBaseTools.jsonToArrayList(result.toString(), TaskListModel.class);
                // Wraps the sub-task array in a TaskListCountModel, so callers get the same type
                // as from fetchTabTaskList. Only pageList is set; the other fields keep the
                // model's defaults.
                TaskListCountModel taskListCountModel = new TaskListCountModel();
                taskListCountModel.setPageList(taskListModelList);
                callback.setResult(taskListCountModel);
            }
        });
    }

    /**
     * 根据id查询任务
     *
     * @param taskId
     * @param callback
     */
    public void fetchTaskById(String taskId, final ManagerCallback callback) {
        TaskService taskService = new TaskService(mContext);
        // The parsed TaskDetailModel carries the button flags that getBottomBtn reads.
        taskService.fetchTaskById(taskId, new ServiceCallback() {

            @Override
            public void setResult(Object result) {
                LoggerUtil.e("fetchTaskById==>" + result);
                TaskDetailModel taskDetailModel = new TaskDetailModel();
                taskDetailModel = OaBaseTools.toBean(result.toString(), TaskDetailModel.class);
                callback.setResult(taskDetailModel);
            }
        });
    }

    /**
     * 保存评价
     *
     * @param callback
     * @param taskId       -
     * @param assessId     评价优先级Id
     * @param assessResule 评价结果
     * @param remarkResule 备注
     */
    public void saveTaskAssessment(final ManagerCallback callback, String taskId, String assessId, String assessResule, String remarkResule) {
        TaskService taskService = new TaskService(mContext);
        // The callback comes first in this and the other save methods, unlike the fetch methods
        // where it is last. The reply of every save method here is parsed as a TaskAlertModel.
        taskService.saveTaskAssessment(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                TaskAlertModel taskAlertModel = OaBaseTools.toBean(obj.toString(), TaskAlertModel.class);
                callback.setResult(taskAlertModel);

            }
        }, taskId, assessId, assessResule, remarkResule);

    }

    /**
     * 任务申请延期
     *
     * @param callback
     * @param taskId
     * @param delayDate
     * @param liableFlg
     * @param monitorFlg
     * @param referenceFlg
     * @param remarkResult
     * @param checkLiableFlag
     * @param checkMonitorFlag
     */
    public void savePostponeTask(final ManagerCallback callback, String taskId, String delayDate, boolean liableFlg,
                                 boolean monitorFlg, String referenceFlg, String remarkResult, String checkLiableFlag, String checkMonitorFlag) {
        TaskService taskService = new TaskService(mContext);
        // Both boolean flags and the three String flags go to the service unchanged. Only the
        // service sees what values they may take.
        taskService.savePostponeTask(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                TaskAlertModel taskAlertModel = OaBaseTools.toBean(obj.toString(), TaskAlertModel.class);
                callback.setResult(taskAlertModel);
            }
        }, taskId, delayDate, liableFlg, monitorFlg, referenceFlg, remarkResult, checkLiableFlag, checkMonitorFlag);

    }

    /**
     * 查询任务反馈
     *
     * @param type     ：类型
     * @param taskId   ：任务id
     * @param callback
     */
    public void fetchTaskFeedback(int type, String taskId, final ManagerCallback callback) {
        TaskService taskService = new TaskService(mContext);
        // Parses the feedback page as a TaskFeedbackListCountModel without changing any entry.
        // fetchTaskChange below returns the same type but remaps each entry first.
        taskService.fetchTaskFeedback(type, taskId, new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                TaskFeedbackListCountModel taskFeedbackListCountModel = new TaskFeedbackListCountModel();
                taskFeedbackListCountModel = OaBaseTools.toBean(obj.toString(), TaskFeedbackListCountModel.class);
                callback.setResult(taskFeedbackListCountModel);
            }
        });
    }

    /**
     * 查看任务反馈历史列表
     *
     * @param type     把任务类型放在type里
     * @param taskId
     * @param flag
     * @param callback
     */
    public void fetchTaskChange(int type, String taskId, String flag, final ManagerCallback callback) {
        TaskService taskService = new TaskService(mContext);
        taskService.fetchTaskChange(type, taskId, flag, new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("fetchTaskChange===>" + obj);
                TaskFeedbackListCountModel taskFeedbackListCountModel = new TaskFeedbackListCountModel();
                // The parsed model must contain a page list, because getPageList is iterated
                // directly below. A reply without one would throw a NullPointerException at
                // size().
                taskFeedbackListCountModel = OaBaseTools.toBean(obj.toString(), TaskFeedbackListCountModel.class);
                // 数据适配
                List<TaskFeedbackListModel> taskFeedbackListModelList = new ArrayList<>();
                taskFeedbackListModelList = taskFeedbackListCountModel.getPageList();
                // Copies each change-history entry's userName, userId and applyContent into the
                // feedbackUserName, feedbackUser and feedbackContent fields, so code that reads
                // the feedback fields also shows change history. For example, an entry with
                // userName "A" ends with feedbackUserName "A". The original fields keep their
                // values.
                for (int i = 0; i < taskFeedbackListModelList.size(); i++) {
                    taskFeedbackListModelList.get(i).setFeedbackUserName(taskFeedbackListModelList.get(i).getUserName());
                    taskFeedbackListModelList.get(i).setFeedbackUser(taskFeedbackListModelList.get(i).getUserId());
                    taskFeedbackListModelList.get(i).setFeedbackContent(taskFeedbackListModelList.get(i).getApplyContent());
                }
                // The list was changed in place, so this sets back the same list object that
                // getPageList returned.
                taskFeedbackListCountModel.setPageList(taskFeedbackListModelList);
                callback.setResult(taskFeedbackListCountModel);
            }
        });
    }

    /**
     * 查询延期信息
     *
     * @param callback
     * @param taskId
     * @param isDelay
     * @param type
     */
    public void fetchPostpone(final ManagerCallback callback, String taskId, boolean isDelay, String type) {
        TaskService taskService = new TaskService(mContext);
        // The isDelay flag and the type string are passed to the service as given. The reply is
        // parsed as a TaskDelayModel.
        taskService.fetchPostpone(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                TaskDelayModel taskDelayModel = new TaskDelayModel();
                taskDelayModel = OaBaseTools.toBean(obj.toString(), TaskDelayModel.class);
                callback.setResult(taskDelayModel);
            }
        }, taskId, isDelay, type);
    }

    /**
     * 任务改派
     *
     * @param callback
     * @param taskId          :任务id
     * @param liableId        ：负责人id
     * @param monitorId       ：监督人id
     * @param liableUser      ：负责人
     * @param monitorUser     ：监督人
     * @param referenceIdList ：参与人id
     * @param reason          ：原因
     */
    public void saveChangePerson(final ManagerCallback callback, String taskId, String liableId, String monitorId, String liableUser,
                                 String monitorUser, String referenceIdList, String reason) {
        TaskService taskService = new TaskService(mContext);
        // Passes both ids and display names for the liable user and the monitor. referenceIdList
        // is a single String, not a list.
        taskService.saveChangePerson(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                TaskAlertModel taskAlertModel = OaBaseTools.toBean(obj.toString(), TaskAlertModel.class);
                callback.setResult(taskAlertModel);
            }
        }, taskId, liableId, monitorId, liableUser, monitorUser, referenceIdList, reason);
    }

    /**
     * 关闭任务，类型
     *
     * @param callback
     * @param taskId       ：taskid
     * @param typeId       ：关闭类型id
     * @param typeName     ：关闭名称
     * @param remarkResult ：原因
     */
    public void saveCloseTask(final ManagerCallback callback, String taskId, String typeId, String typeName, String remarkResult) {
        TaskService taskService = new TaskService(mContext);
        // The close type is sent both as an id and as a name, together with the reason text.
        taskService.saveCloseTask(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {

                TaskAlertModel taskAlertModel = OaBaseTools.toBean(obj.toString(), TaskAlertModel.class);
                callback.setResult(taskAlertModel);
            }
        }, taskId, typeId, typeName, remarkResult);
    }

    /**
     * 提交进度
     *
     * @param callback
     * @param taskId         ：taskid
     * @param completeRate   ：进度
     * @param reportRemark   ：进度
     * @param speedRole      ：类型
     * @param mindType       ：是否同意
     * @param reason         ：原因
     * @param nextTaskPrompt ：下次的提示内容
     */
    public void saveSubmitProgress(final ManagerCallback callback, String taskId, Integer completeRate, String
            reportRemark, String speedRole, Boolean mindType, String reason, String nextTaskPrompt) {
        TaskService taskService = new TaskService(mContext);
        // completeRate and mindType are boxed types and are forwarded as they are, so a null
        // reaches the service unchanged.
        taskService.saveSubmitProgress(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                TaskAlertModel taskAlertModel = OaBaseTools.toBean(obj.toString(), TaskAlertModel.class);
                callback.setResult(taskAlertModel);
            }
        }, taskId, completeRate, reportRemark, speedRole, mindType, reason, nextTaskPrompt);
    }

    /**
     * 分配任务查询
     *
     * @param taskId
     * @param callback
     */
    public void getTaskInfoForChange(String taskId, final ManagerCallback callback) {
//        传入业务参数进行处理
        TaskService taskService = new TaskService(mContext);
        // Fetches the task for the change/assign screen and turns its four integer reminder flags
        // into booleans. Only the value 1 means on.
        taskService.getTaskInfoForChange(taskId, new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("getTaskInfoForChange+++>" + obj);
                TaskBuiltNewModel taskBuiltNewModel = null;
                taskBuiltNewModel = new TaskBuiltNewModel();
                taskBuiltNewModel = OaBaseTools.toBean(obj.toString(), TaskBuiltNewModel.class);
                //                任务分配提醒
                if (taskBuiltNewModel.getTaskAssignFlg() == 1) {
                    taskBuiltNewModel.setAssignReceiveAwoke(true);
                } else {
                    taskBuiltNewModel.setAssignReceiveAwoke(false);
                }
                //                任务接收提醒
                if (taskBuiltNewModel.getTaskPerformerFlg() == 1) {
                    taskBuiltNewModel.setPerformerReceiveAwoke(true);
                } else {
                    taskBuiltNewModel.setPerformerReceiveAwoke(false);
                }
                //                任务监督提醒
                if (taskBuiltNewModel.getTaskMonitorFlg() == 1) {
                    taskBuiltNewModel.setMonitorReceiveAwoke(true);
                } else {
                    taskBuiltNewModel.setMonitorReceiveAwoke(false);
                }
                //                任务参与人提醒
                if (taskBuiltNewModel.getTaskReferenceUserFlg() == 1) {
                    taskBuiltNewModel.setReferenceReceiveAwoke(true);
                } else {
                    taskBuiltNewModel.setReferenceReceiveAwoke(false);
                }
                // The model is delivered only after all four reminder booleans are set.
                callback.setResult(taskBuiltNewModel);
            }
        });
    }


    /**
     * 保存任务
     *
     * @param spreadModuleForZZBJ
     * @param spreadModuleForFKBF
     * @param spreadModuleForFYMS
     * @param spreadModuleForGDMS
     * @param hasModel
     * @param taskId
     * @param id
     * @param contextContent
     * @param typeId
     * @param typeName
     * @param assessId
     * @param assessName
     * @param assignFlag
     * @param taskSource
     * @param assignReceiveFlag
     * @param assignerText
     * @param taskIsRepeat
     * @param isParentTask
     * @param flowFlagValue
     * @param flowState
     * @param remindType
     * @param remindValue
     * @param referenceIdlist
     * @param awokeFlag
     * @param referenceText
     * @param publicFlag
     * @param performerText
     * @param callback
     */
    public void saveTask(String spreadModuleForZZBJ, String spreadModuleForFKBF, String spreadModuleForFYMS, String spreadModuleForGDMS, Boolean hasModel, String taskId, String id, String contextContent, String typeId, String typeName, String assessId, String assessName, Integer assignFlag, String taskSource, String assignReceiveFlag, String assignerText, Integer taskIsRepeat, String isParentTask, Integer flowFlagValue, Integer flowState, Integer remindType, Integer remindValue, String referenceIdlist, Boolean awokeFlag, String referenceText, Integer publicFlag, String performerText, final ManagerCallback callback) {
        // 传入业务参数进行处理
        TaskService taskService = new TaskService(mContext);
        // All 27 arguments are forwarded by position in the declared order. Many are adjacent
        // Strings or Integers, so swapping two of them still compiles but sends wrong values. The
        // callback is called before the log line below runs.
        taskService.saveTask(spreadModuleForZZBJ, spreadModuleForFKBF, spreadModuleForFYMS, spreadModuleForGDMS, hasModel, taskId, id, contextContent, typeId, typeName, assessId, assessName, assignFlag, taskSource, assignReceiveFlag, assignerText, taskIsRepeat, isParentTask, flowFlagValue, flowState, remindType, remindValue, referenceIdlist, awokeFlag, referenceText, publicFlag, performerText, new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                TaskAlertModel taskAlertModel = OaBaseTools.toBean(obj.toString(), TaskAlertModel.class);
                callback.setResult(taskAlertModel);
                LoggerUtil.e("saveTask任务新建==>" + obj);
            }
        });
    }


    /**
     * 任务确认完成
     *
     * @param callback
     * @param taskId
     * @param remark
     */
    public void actFinishConfirmBtn(final ManagerCallback callback, String taskId, String remark) {
        TaskService taskService = new TaskService(mContext);
        // Sends the task id and the remark. The reply is parsed as a TaskAlertModel like the other
        // save actions.
        taskService.actFinishConfirmBtn(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                TaskAlertModel taskAlertModel = OaBaseTools.toBean(obj.toString(), TaskAlertModel.class);
                callback.setResult(taskAlertModel);
            }
        }, taskId, remark);
    }

    /**
     * 查询关联任务
     *
     * @param callback
     * @param keyword
     * @param taskId
     * @param liableId
     * @param startTimeID
     */
    public void getKeyWordTaskList(final ManagerCallback callback, int keyword, String taskId, String liableId, String startTimeID) {
        TaskService taskService = new TaskService(mContext);
        // keyword is an int, unlike the String search fields of the other methods. The reply is
        // parsed as a TaskAssociatedListModel.
        taskService.getKeyWordTaskList(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                TaskAssociatedListModel taskAssociatedListModel = OaBaseTools.toBean(obj.toString(), TaskAssociatedListModel.class);
                callback.setResult(taskAssociatedListModel);
            }
        }, keyword, taskId, liableId, startTimeID);
    }

}
