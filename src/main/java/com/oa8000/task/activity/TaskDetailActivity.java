/*
 * Shows one task in a single screen with three tabs: a scrolling page of fields, a paged feedback
 * list and a paged change log. The tabs switch between a ScrollView and a shared list view.
 * onCreate reads the task id, tab flag and trace flag from the intent, and initView wires the
 * views and the asynchronous TaskManager callbacks. onResume fetches the task while needReflash is
 * set; fetchTaskById then fills the fields, rebuilds the bottom buttons and calls initData, which
 * loads list data only on the feedback or log tab. Editing buttons clear needReflash and start
 * child screens for a result, and onActivityResult sets it back from the returned extra, so a
 * reload happens only when a child screen asks for one.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSimpleListActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.bottomBtn.BottomBtn;
import com.oa8000.component.bottomBtn.BottomBtnModel;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.titleBtn.TitleBtn;
import com.oa8000.component.titleBtn.TitleBtnModel;
import com.oa8000.component.widget.RefreshListView;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.task.adapter.TaskFeedbackListAdapter;
import com.oa8000.task.constant.TaskMark;
import com.oa8000.task.manager.TaskManager;
import com.oa8000.task.model.TaskAlertModel;
import com.oa8000.task.model.TaskDetailModel;
import com.oa8000.task.model.TaskFeedbackListCountModel;
import com.oa8000.task.model.TaskFeedbackListModel;

import java.util.List;

/**
 * 任务详情
 */

public class TaskDetailActivity extends OaBaseSimpleListActivity<TaskFeedbackListModel> implements AdapterView.OnItemClickListener, NavigationDetail.OnRightPartClickInterface, View.OnTouchListener {

    /**
     * 任务详情model
     */
    private TaskDetailModel taskDetailModel = new TaskDetailModel();

    /**
     * 任务详情列表
     */
    private static final String TASK_DETAIL_LIST = "taskDetailMsg";

    /**
     * 反馈列表
     */
    private static final String TASK_FEEDBACK_LIST = "taskRetroactionList";

    /**
     * 任务日志
     */
    private static final String TASK_LOG_LIST = "taskLog";

    /**
     * 标题按钮标志
     */
    private String titleBtnFlg = TASK_DETAIL_LIST;

    /**
     * 底部导航
     */
    private BottomBtn taskBottomBtn;

    /**
     * 任务详情滚动层
     */
    private ScrollView taskDetailScroll;

    /**
     * 标题栏按钮
     */
    private TitleBtn taskTitleBtn;
    /**
     * 任务名称
     */
    private TextView taskName;

    /**
     * 任务状态
     */
    private TextView taskStatus;

    /**
     * 任务考核成绩
     */
    private TextView taskCheckNum;

    /**
     * 任务指派人
     */
    private TextView taskAssigner;

    /**
     * 任务负责人
     */
    private TextView taskLiable;

    /**
     * 任务监控人
     */
    private TextView taskMonitor;

    /**
     * 任务参与人
     */
    private TextView taskJoiner;

    /**
     * 任务时间
     */
    private TextView taskDate;

    /**
     * 进度条
     */
    private ProgressBar progressBar;

    /**
     * 进度条
     */
    private com.oa8000.component.progressbar.ProgressBar taskProgressbar;

    /**
     * 进度条数字
     */
    private TextView taskProgressNum;

    /**
     * 任务类型
     */
    private TextView taskType;

    /**
     * 任务关键字
     */
    private TextView taskKeyword;

    /**
     * 任务内容
     */
    private ScrollWebView taskContent;

    /**
     * 附件
     */
    private ShowAttachmentView taskAttachment;

    /**
     * webview
     */
    private WebViewInit webViewInit;

    /**
     * 导航
     */
    private NavigationDetail navigationDetail;

    /**
     * 任务逻辑层
     */
    private TaskManager taskManager = new TaskManager(this);

    /**
     * 关联任务布局
     */
    private RelativeLayout taskAssociatedLayout;

    /**
     * 关联任务外布局
     */
    private LinearLayout taskAssociatedOutLayout;

    /**
     * 子任务布局
     */
    private RelativeLayout taskSonLayout;

    /**
     * 子任务外布局
     */
    private LinearLayout taskSonOutLayout;

    /**
     * 操作类型
     */
    private String operateType = "";

    /**
     * 是否需要刷新
     */
    private boolean needReflash = true;

    /**
     * 任务ID
     */
    private String taskListId;

    /**
     * 其它数据
     */
    private String otherData = "";

    /**
     * 任务名称标题
     */
    private TextView taskNameTitle;
    /**
     * 状态标题
     */
    private TextView taskStatusTitle;
    /**
     * 指派人标题
     */
    private TextView taskAssignerTitle;
    /**
     * 负责人标题
     */
    private TextView taskLiableTitle;
    /**
     * 监控人标题
     */
    private TextView taskMonitorTitle;
    /**
     * 参与人标题
     */
    private TextView taskJoinerTitle;
    /**
     * 时间标题
     */
    private TextView taskDateTitle;
    /**
     * 进度标题
     */
    private TextView taskProgressTitle;
    /**
     * 类别标题
     */
    private TextView taskTypeTitle;
    /**
     * 关键字标题
     */
    private TextView taskKeywordTitle;
    /**
     * 内容标题
     */
    private TextView taskContentTitle;
    /**
     * 关联任务标题
     */
    private TextView taskAssociatedTitle;
    /**
     * 子任务标题
     */
    private TextView taskSonTitle;

    /**
     * When true, onResume never fetches the task details, and the title-button callback in
     * initView loads list data itself instead.
     */
    private boolean isTraceViewTask = false;  //是否来自查看目标，默认否

    private static final String TAG = "TaskDetailActivity";  //日志打印使用

    /**
     * 属性:是否需要重新拉取接口数据
     */
    public boolean isNeedReflash() {
        return needReflash;
    }


    /**
     * 属性:是否需要重新拉取接口数据
     */
    public void setNeedReflash(boolean needReflash) {
        this.needReflash = needReflash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_detail);
        // This id is passed unchanged to every TaskManager call and child screen below; if the
        // extra is missing it stays null.
        taskListId = getIntent().getStringExtra("taskListId");

        isTraceViewTask = getIntent().getBooleanExtra("isTraceViewTask",false);

        // Replaces the field's default with the intent value; if the extra is absent the flag
        // becomes null, and initData then loads nothing because neither equals check matches null.
        titleBtnFlg = getIntent().getStringExtra("titleBtnFlg");
        // No data is requested here; the first fetch comes from onResume, because needReflash
        // starts out true.
        initView();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Only the feedback and log tabs load anything here; on the detail tab, or with a null
        // flag, the call does nothing. pageNum and isRefreshingFlg come from the list base class.
        if (TASK_FEEDBACK_LIST.equals(titleBtnFlg)) {
            //更多反馈列表
            TaskManager taskManager = new TaskManager(this);
            taskManager.fetchTaskFeedback(pageNum, taskListId, new ManagerCallback<TaskFeedbackListCountModel>() {
                @Override
                public void setResult(TaskFeedbackListCountModel returnModel) {
                    // The flag is set before reloadData passes the page to the inherited list
                    // handling.
                    isRefreshingFlg = true;
                    //刷新列表数据
                    reloadData(returnModel);
                    // Clearing the flag here stops the next onResume from fetching the task again,
                    // unless a child screen later returns needReflash true.
                    needReflash = false;
                }
            });
        } else if (TASK_LOG_LIST.equals(titleBtnFlg)) {
            //任务日志列表
            TaskManager taskManager = new TaskManager(this);
            // Same flow as the feedback branch, except the log request also carries operateType.
            taskManager.fetchTaskChange(pageNum, taskListId, operateType, new ManagerCallback<TaskFeedbackListCountModel>() {
                @Override
                public void setResult(TaskFeedbackListCountModel returnModel) {
                    isRefreshingFlg = true;
                    //刷新列表数据
                    reloadData(returnModel);
                    needReflash = false;
                }
            });
        }
    }


    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        // The navigation bar is set up first; its back button and its right-hand feedback entry
        // are driven from here and from valuation.
        navigationDetail = (NavigationDetail) findViewById(R.id.task_detail);
        navigationDetail.setNavigationTitle(getResources().getString(R.string.taskDetail));
        navigationDetail.showNavigationLeftPart();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                // Ignores a second tap that arrives within SingleClickSync's window, so
                // finishAndRefreshList cannot run twice.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                finishAndRefreshList();
            }
        });

        taskTitleBtn = (TitleBtn) findViewById(R.id.task_title_btn);
        listView = (RefreshListView) findViewById(R.id.task_detail_list);
        // The feedback and log tabs share this one list view and adapter over pageList; which data
        // it holds depends on titleBtnFlg at the time initData runs.
        adapter = new TaskFeedbackListAdapter(this, R.layout.task_detail_feedback_list, pageList);
        initListView(adapter);
        // The associated-task row and the subtask row both send clicks to onClick, which branches
        // on the view id.
        taskAssociatedLayout = (RelativeLayout) findViewById(R.id.task_associated_part);

        //设置点击事件
        taskAssociatedLayout.setOnClickListener(this);
        taskAssociatedOutLayout = (LinearLayout) findViewById(R.id.task_associated_out_part);

        taskSonLayout = (RelativeLayout) findViewById(R.id.task_son_part);
        // The outer layouts, not these clickable rows, are the ones hidden or shown by
        // fetchTaskById.
        taskSonLayout.setOnClickListener(this);
        taskSonOutLayout = (LinearLayout) findViewById(R.id.task_son_out_part);

        taskDetailScroll = (ScrollView) findViewById(R.id.task_detail_scroll);

        // The title buttons arrive through a callback, so the trace-view branch can only run once
        // TaskTitleBtn has been filled with them.
        taskManager.getTitleBtn(new ManagerCallback<List<TitleBtnModel>>() {
            @Override
            public void setResult(List<TitleBtnModel> returnModel) {
                taskTitleBtn.init(TaskDetailActivity.this, returnModel);
                if(isTraceViewTask){  //查看目标跳进来
                    // Requires TitleBtn to hold at least three children, since getChildAt returns
                    // null for an index out of range.
                    View view = taskTitleBtn.getChildAt(2);
                    view.performClick();
                    // Visibility is set and initData is called directly here instead of depending
                    // on the click. initData still reads titleBtnFlg from the intent, so list data
                    // loads only if that extra names the feedback or log tab.
                    taskDetailScroll.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    initData();
                }
            }
        });

        taskTitleBtn.setTitleCallInterface(new TitleBtn.TitleCallInterface() {
            @Override
            public void TitleClickCall(String titleFlg) {
                // The flag is stored before the switch so that initData, called from the list
                // cases, sees the newly chosen tab.
                titleBtnFlg = titleFlg;
                switch (titleFlg) {
                    //任务详情
                    case TASK_DETAIL_LIST:
                        taskDetailScroll.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        // The detail tab fetches from the server each time it is selected, which
                        // also refreshes the bottom buttons.
                        fetchTaskById(taskListId);
                        break;
                    //反馈列表
                    case TASK_FEEDBACK_LIST:
                        taskDetailScroll.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        initData();
                        break;
                    //任务日志
                    case TASK_LOG_LIST:
                        taskDetailScroll.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        initData();
                        break;
                    // An unknown flag shows the detail page without fetching anything.
                    default:
                        taskDetailScroll.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        break;
                }
            }
        });

        taskBottomBtn = (BottomBtn) findViewById(R.id.task_bottom_btn);

        // Ten of the cases clear needReflash and then start a child screen with request code
        // TaskMark.NEEDREFREASH, passing the current taskDetailModel; onActivityResult then
        // decides whether onResume refetches. Finish and receive open confirmation dialogs
        // instead, taskNeedFinishFlg does nothing, and unknown flags fall through.
        taskBottomBtn.setCallInterface(new BottomBtn.BottomBtnCallInterface() {
            @Override
            public void BottomBtnClickCall(String bottomFlg) {
                switch (bottomFlg) {
                    //关闭任务
                    case "taskEnd":
                        // Clearing the flag before launching means that returning without result
                        // data leaves it false, so no refetch follows.
                        needReflash = false;
                        Intent intent = new Intent(TaskDetailActivity.this, TaskCloseActivity.class);
                        intent.putExtra("taskDetailModel", taskDetailModel);
                        startActivityForResult(intent, TaskMark.NEEDREFREASH);
                        break;
                    //修改负责人
                    case "taskLiable":
                        needReflash = false;
                        // One screen serves three roles through changeType: 1 for the performer, 3
                        // for the monitors and 2 for the participants, as the three cases show.
                        Intent intent1 = new Intent(TaskDetailActivity.this, TaskChangePersonActivity.class);
                        intent1.putExtra("taskDetailModel", taskDetailModel);
                        //负责人
                        intent1.putExtra("changeType", 1);
                        startActivityForResult(intent1, TaskMark.NEEDREFREASH);
                        break;
                    //修改监控人
                    case "taskMonitor":
                        needReflash = false;
                        Intent intent2 = new Intent(TaskDetailActivity.this, TaskChangePersonActivity.class);
                        intent2.putExtra("taskDetailModel", taskDetailModel);
                        //监控人
                        intent2.putExtra("changeType", 3);
                        startActivityForResult(intent2, TaskMark.NEEDREFREASH);
                        break;
                    //修改参与人
                    case "taskJoiner":
                        needReflash = false;
                        Intent intent3 = new Intent(TaskDetailActivity.this, TaskChangePersonActivity.class);
                        intent3.putExtra("taskDetailModel", taskDetailModel);
                        //参与人
                        intent3.putExtra("changeType", 2);
                        startActivityForResult(intent3, TaskMark.NEEDREFREASH);
                        break;
                    //修改任务信息
                    case "taskMsgChange":
                        needReflash = false;
                        Intent intent4 = new Intent(TaskDetailActivity.this, TaskBuiltActivity.class);
                        intent4.putExtra("taskDetailModel", taskDetailModel);
                        //修改任务
                        intent4.putExtra("addChangeFlg", 2);
                        startActivityForResult(intent4, TaskMark.NEEDREFREASH);
                        break;
                    //延期申请
                    case "taskPostpone":
                        needReflash = false;
                        Intent intent5 = new Intent(TaskDetailActivity.this, TaskDelayApplyActivity.class);
                        intent5.putExtra("taskDetailModel", taskDetailModel);
                        startActivityForResult(intent5, TaskMark.NEEDREFREASH);
                        break;
                    //新建任务
                    case "taskAdd":
                        needReflash = false;
                        Intent intent6 = new Intent(TaskDetailActivity.this, TaskBuiltActivity.class);
                        intent6.putExtra("taskDetailModel", taskDetailModel);
                        //添加任务
                        intent6.putExtra("addChangeFlg", 1);
                        startActivityForResult(intent6, TaskMark.NEEDREFREASH);
                        break;
                    //填写进度百分比
                    case "taskShowProgressBtnFlg":
                        needReflash = false;
                        Intent intent7 = new Intent(TaskDetailActivity.this, TaskSubmitActivity.class);
                        intent7.putExtra("taskDetailModel", taskDetailModel);
                        // processFlg true opens TaskSubmitActivity in progress-percentage mode;
                        // onRightClick opens the same screen with false for feedback.
                        intent7.putExtra("processFlg", true);
                        startActivityForResult(intent7, TaskMark.NEEDREFREASH);
                        break;
                    //延期批核
                    case "taskShowDelayCheckBtnFlg":
                        needReflash = false;
                        Intent intent8 = new Intent(TaskDetailActivity.this, TaskDelayApproveActivity.class);
                        intent8.putExtra("taskDetailModel", taskDetailModel);
                        startActivityForResult(intent8, TaskMark.NEEDREFREASH);
                        break;
                    //完成任务
                    case "taskShowFinishTaskBtnFlg":
                        // needReflash is not cleared here; the task is refetched inside the finish
                        // callback instead.
                        confirmAndFinish();
                        break;

                    //审核
                    case "taskShowCheckBtnFlg":
                        needReflash = false;
                        Intent intent10 = new Intent(TaskDetailActivity.this, TaskAssessActivity.class);
                        intent10.putExtra("taskDetailModel", taskDetailModel);
                        startActivityForResult(intent10, TaskMark.NEEDREFREASH);
                        break;
                    //接收
                    case "showReceiveBtn":
                        receive();
                        break;
                    //需要确认完成按钮
                    case "taskNeedFinishFlg":
                        break;
                }
            }
        });

        taskName = (TextView) findViewById(R.id.task_name);
        taskStatus = (TextView) findViewById(R.id.task_status);
        taskAssigner = (TextView) findViewById(R.id.task_assigner);
        taskLiable = (TextView) findViewById(R.id.task_liable);
        taskMonitor = (TextView) findViewById(R.id.task_monitor);
        // Monitor, participant and keyword text scroll on their own through
        // ScrollingMovementMethod, and onTouch keeps the outer ScrollView from taking their drags.
        taskMonitor.setMovementMethod(ScrollingMovementMethod.getInstance());
        taskMonitor.setOnTouchListener(this);
        taskJoiner = (TextView) findViewById(R.id.task_joiner);
        taskJoiner.setMovementMethod(ScrollingMovementMethod.getInstance());
        taskJoiner.setOnTouchListener(this);

        taskDate = (TextView) findViewById(R.id.task_date);
        taskProgressbar = (com.oa8000.component.progressbar.ProgressBar) findViewById(R.id.task_progressbar);
        taskProgressNum = (TextView) findViewById(R.id.task_progress_num);
        taskType = (TextView) findViewById(R.id.task_type);
        taskKeyword = (TextView) findViewById(R.id.task_keyword);
        //设置滚动
        taskKeyword.setMovementMethod(ScrollingMovementMethod.getInstance());
        taskKeyword.setOnTouchListener(this);
        taskContent = (ScrollWebView) findViewById(R.id.task_content);
        // The task content is a web view nested inside taskDetailScroll, so this component flag is
        // turned on for it.
        taskContent.setWebViewCanScrollInScrollViewFlg(true);
        progressBar = (ProgressBar) findViewById(R.id.navigation_progress_bar);
        taskAttachment = (ShowAttachmentView) findViewById(R.id.task_attachment);
        taskCheckNum = (TextView) findViewById(R.id.task_check_num);

        taskNameTitle = (TextView) findViewById(R.id.task_name_title);
        taskNameTitle.setText(getMessage(R.string.taskNameTitle));
        taskStatusTitle = (TextView) findViewById(R.id.task_status_title);
        taskStatusTitle.setText(getMessage(R.string.taskDetailBaseStatus));
        taskAssignerTitle = (TextView) findViewById(R.id.task_assigner_title);
        // The same App.ISSHANGHAISHIJIAN check in valuation fills this row with the task type
        // values, so the label and the value stay paired.
        if (App.ISSHANGHAISHIJIAN) {
            taskAssignerTitle.setText("任务属性");
        } else {
            taskAssignerTitle.setText(getMessage(R.string.taskAssignerTitle));
        }
        taskLiableTitle = (TextView) findViewById(R.id.task_liable_title);
        taskLiableTitle.setText(getMessage(R.string.taskLiableTitle));
        taskMonitorTitle = (TextView) findViewById(R.id.task_monitor_title);
        taskMonitorTitle.setText(getMessage(R.string.taskMonitorTitle));
        taskJoinerTitle = (TextView) findViewById(R.id.task_joiner_title);
        taskJoinerTitle.setText(getMessage(R.string.taskJoinerTitle));
        taskDateTitle = (TextView) findViewById(R.id.task_date_title);
        taskDateTitle.setText(getMessage(R.string.taskDetailBaseDate));
        taskProgressTitle = (TextView) findViewById(R.id.task_progress_title);
        taskProgressTitle.setText(getMessage(R.string.taskAssessProgress));
        taskTypeTitle = (TextView) findViewById(R.id.task_type_title);
        taskTypeTitle.setText(getMessage(R.string.taskCategoryTitle));
        taskKeywordTitle = (TextView) findViewById(R.id.task_keyword_title);
        taskKeywordTitle.setText(getMessage(R.string.taskKeywordTitle));
        taskContentTitle = (TextView) findViewById(R.id.task_content_title);
        taskContentTitle.setText(getMessage(R.string.taskDetailBaseContent));
        taskAssociatedTitle = (TextView) findViewById(R.id.task_associated_t);
        taskAssociatedTitle.setText(getMessage(R.string.taskAssociatedNavigation));
        taskSonTitle = (TextView) findViewById(R.id.task_son_t);
        taskSonTitle.setText(getMessage(R.string.taskSon));
    }

    /**
     * 接收确认提示
     */
    private void receive() {

        // The dialog only sends the accept request after the user confirms; cancelling just
        // dismisses it.
        final DeleteDialog dialog = new DeleteDialog(this);
        dialog.setMessage(getMessage(R.string.taskConfirmAndReceive));
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                TaskManager taskManager = new TaskManager(TaskDetailActivity.this);
                //确认接收
                taskManager.acceptTask(taskListId, new ManagerCallback() {
                    @Override
                    public void setResult(Object returnModel) {
                        // Refetching after acceptance updates the status, the fields and the
                        // bottom buttons from the server.
                        fetchTaskById(taskListId);

                    }
                });
                // The dialog closes at once and does not wait for the asynchronous accept call to
                // finish.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 结束任务确认提示
     */
    private void confirmAndFinish() {
        final DeleteDialog dialog = new DeleteDialog(this);
        dialog.setMessage(getMessage(R.string.taskConfirmAndFinish));
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Runs the finish request; the dialog is dismissed right after it has been
                // started.
                actFinishConfirmBtn();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 结束任务确认按钮点击
     */
    private void actFinishConfirmBtn() {
        TaskManager taskManager = new TaskManager(TaskDetailActivity.this);
        // On success the server's alert message is shown, and the task is then fetched again so
        // the detail page reflects the finished state.
        taskManager.actFinishConfirmBtn(new ManagerCallback<TaskAlertModel>() {
                                            @Override
                                            public void setResult(TaskAlertModel returnModel) {
                                                //提示
                                                alert(returnModel.getAlertMsg());
                                                //任务详情
                                                fetchTaskById(taskListId);

                                            }
                                        }
                , taskListId, otherData);
    }

    /**
     * 底部导航
     */
    public void setTaskBottomBtn() {
        // The buttons are derived from the current taskDetailModel, so this must run after
        // fetchTaskById has replaced the model, as it does.
        taskManager.getBottomBtn(taskDetailModel, new ManagerCallback<List<BottomBtnModel>>() {
            @Override
            public void setResult(List<BottomBtnModel> returnModel) {
                if (returnModel == null || returnModel.size() == 0) {
                    // A null or empty list hides the bottom bar; otherwise the bar is rebuilt from
                    // the returned models.
                    taskBottomBtn.setVisibility(View.GONE);
                } else {
                    taskBottomBtn.init(TaskDetailActivity.this, returnModel);
                }
            }
        });
    }

    /**
     * 赋值
     */
    public void valuation() {
        // The feedback entry in the navigation bar is shown and bound to onRightClick only when
        // the model's feedback flag is set.
        if (taskDetailModel.isShowFeedbackBtnFlg()) {
            //显示右侧标题
            navigationDetail.showNavigationRightPart();
            navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.taskFeedBack));
            navigationDetail.setOnRightClickInterface(this);
        } else {
            navigationDetail.hiddenNavigationRightPart();
        }
        taskName.setText(taskDetailModel.getTaskTitle());
        taskStatus.setText(taskDetailModel.getStatus());
        // A score of 0 shows nothing; a score of 85, for example, shows "(85分)" next to the
        // status.
        if (taskDetailModel.getAssessmentResult() != 0) {
            taskCheckNum.setText("(" + taskDetailModel.getAssessmentResult() + "分)");
        } else {
            taskCheckNum.setText("");
        }
        // The task attribute is built by joining periodFlag and selected from the task type name,
        // with no separator between them.
        if (App.ISSHANGHAISHIJIAN) {
            //任务属性
            taskAssigner.setText(taskDetailModel.getTaskTypeName().periodFlag
                    + taskDetailModel.getTaskTypeName().selected);
        } else {
            taskAssigner.setText(taskDetailModel.getName(taskDetailModel.getTaskAssignUser()));
        }
        taskLiable.setText(taskDetailModel.getName(taskDetailModel.getTaskPerformerUser()));
        taskMonitor.setText(taskDetailModel.getName(taskDetailModel.getTaskMonitorUserList()));
        taskJoiner.setText(taskDetailModel.getName(taskDetailModel.getTaskReferenceUserList()));
        // 多行左对齐，单行右对齐
        taskJoiner.post(new Runnable() {
            @Override
            public void run() {
                Log.e("TaskDetailActivity", "initData: 行数"+taskMonitor.getLineCount());
                if (taskMonitor.getLineCount() > 1) {
                    //大于一行恢复左对齐
                    taskMonitor.setGravity(Gravity.LEFT);
                } else {
                    taskMonitor.setGravity(Gravity.RIGHT);
                }
                if (taskJoiner.getLineCount() > 1) {
                    taskJoiner.setGravity(Gravity.LEFT);
                } else {
                    taskJoiner.setGravity(Gravity.RIGHT);
                }
            }
        });
        taskDate.setText(taskDetailModel.getDuringDate());
        taskType.setText(taskDetailModel.getTaskCategory());
        // The keyword text gets the same post-layout alignment rule as the monitor and participant
        // rows.
        taskKeyword.setText(taskDetailModel.getKeywordName(taskDetailModel.getKeyWord()));
        // 多行左对齐，单行右对齐
        taskKeyword.post(new Runnable() {
            @Override
            public void run() {
                if (taskKeyword.getLineCount() > 1) {
                    //大于一行恢复左对齐
                    taskKeyword.setGravity(Gravity.LEFT);
                } else {
                    taskKeyword.setGravity(Gravity.RIGHT);
                }
            }
        });
        // A new WebViewInit is created on every valuation, and it loads the task content at an
        // initial scale of 200.
        webViewInit = new WebViewInit(this, taskContent, taskDetailModel.getTaskContent());
        webViewInit.setInitialScale(200);    //重置webView显示大小
        webViewInit.initWebView();
        // The same percentage drives both the bar and its label; 40, for example, gives a bar at
        // 40 and the text "40%".
        taskProgressbar.init(taskDetailModel.getTaskProgressPercent());
        taskProgressNum.setText(taskDetailModel.getTaskProgressPercent() + "%");

        // The attachment view is hidden when the list is null or empty; otherwise it is filled and
        // shown with the delete flag turned off.
        if (taskDetailModel.getAttachment() == null || taskDetailModel.getAttachment().size() == 0) {
            //附件model 非空判断
            taskAttachment.setVisibility(View.GONE);
        } else {
            taskAttachment.setFileModelList(taskDetailModel.getAttachment());
            taskAttachment.setVisibility(View.VISIBLE);
            taskAttachment.setDeleteFlg(false);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onClick(View v) {
        // Shares the fast double-click guard with the back button.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            //点击关联任务
            case R.id.task_associated_part:
                Intent intent = new Intent(this, TaskAssociatedActivity.class);
                intent.putExtra("taskDetailModel", taskDetailModel);
                // Started without a result, so needReflash is left as it was and onResume behaves
                // the same way on return.
                startActivity(intent);
                break;
            //查看子任务列表
            case R.id.task_son_part:
                Intent intent2 = new Intent(this, TaskListActivity.class);
                // Opens the task list filtered to this task's subtasks, passing the parent id and
                // title.
                intent2.putExtra("selectFlg", true);
                intent2.putExtra("taskId", taskListId);
                intent2.putExtra("taskTitle", taskDetailModel.getTaskTitle());
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the NEEDREFREASH request code that carry data are read; a missing extra
        // counts as false, so no refetch happens.
        if (data != null && requestCode == TaskMark.NEEDREFREASH) {
            needReflash = data.getBooleanExtra("needReflash", false);
        }
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume: 执行");
        super.onResume();
        // needReflash starts true, so the first resume fetches the task. On the detail tab a fetch
        // leaves it true, because initData loads nothing there, so every resume refetches until a
        // bottom button clears the flag; on the list tabs the list load clears it.
        if (needReflash && !isTraceViewTask) {
            fetchTaskById(taskListId);
        }
    }

    /**
     * 根据ID获取
     */
    private void fetchTaskById(String taskId) {
        TaskManager taskManager = new TaskManager(this);
        taskManager.fetchTaskById(taskId, new ManagerCallback<TaskDetailModel>() {
            @Override
            public void setResult(TaskDetailModel returnModel) {
                // The model is replaced before anything is displayed, so valuation, the
                // bottom-button request and later child screens all use the fresh data.
                taskDetailModel = returnModel;
                //是否隐藏关联任务
                if (!returnModel.isRelatedTaskFlag()) {
                    taskAssociatedOutLayout.setVisibility(View.GONE);
                    findViewById(R.id.task_detail_associated_line1).setVisibility(View.GONE);
                    findViewById(R.id.task_detail_associated_line2).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.task_detail_associated_line1).setVisibility(View.VISIBLE);
                    findViewById(R.id.task_detail_associated_line2).setVisibility(View.VISIBLE);
                    taskAssociatedOutLayout.setVisibility(View.VISIBLE);
                }
                //是否隐藏子任务
                if (returnModel.getSubTaskAry() == null || returnModel.getSubTaskAry().size() == 0) {
                    taskSonOutLayout.setVisibility(View.GONE);
                    findViewById(R.id.task_detail_son_line1).setVisibility(View.GONE);
                    findViewById(R.id.task_detail_son_line2).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.task_detail_son_line1).setVisibility(View.VISIBLE);
                    findViewById(R.id.task_detail_son_line2).setVisibility(View.VISIBLE);
                    taskSonOutLayout.setVisibility(View.VISIBLE);
                }
                // Order matters here: the fields are filled first, then the buttons are requested
                // from the new model, then initData reloads the list if a list tab is active.
                valuation();
                setTaskBottomBtn();
                initData();
            }
        });
    }

    /**
     * 右侧点击事件
     */
    @Override
    public void onRightClick() {
        // Unlike the bottom buttons, this does not clear needReflash, so if the child screen
        // returns no data the flag keeps its earlier value.
        Intent intent = new Intent(this, TaskSubmitActivity.class);
        intent.putExtra("taskDetailModel", taskDetailModel);
        intent.putExtra("processFlg", false);
        startActivityForResult(intent, TaskMark.NEEDREFREASH);
    }

    /**
     * 解决TextView内容过多,滚动与滑动冲突
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        LoggerUtil.e("触摸事件启动");
        // The cast holds because this listener is only registered on the monitor, participant and
        // keyword TextViews.
        TextView textView = (TextView) view;
        if (canVerticalScroll(textView)) {
            // While the text can scroll, the parent is told not to intercept the touch; on
            // ACTION_UP interception is allowed again.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event to the TextView, so its ScrollingMovementMethod still
        // performs the scroll.
        return false;
    }

    /**
     * TextView 能否滚动
     */
    private boolean canVerticalScroll(TextView textView) {
        //滚动条距离滑动区域顶部的距离
        int scrollY = textView.getScrollY();

        //控件内容长度
        int layoutHeight = textView.getLayout().getHeight();

        //控件显示长度
        int mHeight = textView.getHeight()
                - textView.getCompoundPaddingTop()
                - textView.getCompoundPaddingBottom();

        //控件内容长度与显示长度不同时才可能滚动
        if (layoutHeight - mHeight != 0) {
            // Example: with content 300 high and a view 100 high, scrollY 0 passes the second test
            // (0 < 199) and scrollY 200 passes the first, so scrollable text returns true at any
            // position. With content 50 high in a 100-high view, scrollY 0 fails both tests.
            if (scrollY > 0 || scrollY < (layoutHeight - mHeight - 1)) {
                return true;
            }
        }
        // Also reached when the content height equals the visible height, in which case the text
        // never scrolls. getLayout must already exist, which holds once the view has been laid
        // out.
        return false;
    }

}
