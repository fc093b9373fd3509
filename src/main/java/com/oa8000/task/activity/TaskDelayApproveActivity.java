/*
 * Shows a pending delay request so the approver can accept or reject it. onCreate takes the task
 * id from the "taskDetailModel" extra, and initData calls fetchPostpone; its callback fills in
 * progress, target date, reason and attachments, and copies the date into the shared delayModel.
 * The approver may change the date through DateAndTimeActivity. A decision reaches
 * popActionMarkCallback, either from TaskDelayBottomMenu or from the right navigation text. That
 * method sets the pass flag and comment, then calls savePostponeTask, whose callback shows a
 * message, sets result 2 and closes the screen.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.task.manager.TaskManager;
import com.oa8000.task.model.TaskAlertModel;
import com.oa8000.task.model.TaskDelayModel;
import com.oa8000.task.model.TaskDetailModel;
import com.oa8000.task.util.TaskDelayBottomMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务延期审批
 */
@SuppressWarnings("ALL")
public class TaskDelayApproveActivity extends OaBaseActivity implements View.OnClickListener, NavigationDetail.OnRightPartClickInterface, TaskDelayBottomMenu.PopActionMarkCallback {

    /**
     * 导航栏
     */
    private NavigationDetail navigationDetail;
    /**
     * 用于评论
     */
    private TaskDelayBottomMenu bottomMenu;

    /**
     * 导入附件控件
     */
    private ShowAttachmentView attachmentView;

    /**
     * 进度条
     */
    private ProgressBar progressBar;


    private Intent intent;
    /**
     * 选择完成时间的请求码
     */
    private static final int CHOICE_TARGET_DATE = 1000;
    /**
     * 日期的布局
     */
    private RelativeLayout dateLayout;
    /**
     * 进度百分比，目标日期，原因
     */
    private TextView progressTitle, dateTitle, causeTitle, progressTextView, targetDate, causeTextView;

    /**
     * 完成的任务Id
     */
    private String taskId;
    /**
     * 记录是否是询问情况
     */
    boolean askFlg = false;

    List<FileModel> attachmentfiles = new ArrayList<FileModel>();
    /**
     * 传的附件
     */
    private String attachment = "";
    /**
     * 提交到服务器的延期实体类
     */
    private TaskDelayModel delayModel = new TaskDelayModel();
    /**
     * Sent as the last argument of both the fetch call and the save call, and stays an empty
     * string here.
     */
    private String otherData = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_delay_approve);
        intent = getIntent();
        // A missing extra gives null here, and the next line throws a NullPointerException.
        TaskDetailModel taskDetailModel = intent.getParcelableExtra("taskDetailModel");
        taskId = taskDetailModel.getTaskListId();
        initView();
        // Must come after initView, because the fetch callback writes into the views found there.
        initData();
    }

    private void initData() {
        //请求数据
        fetchPostpone();
    }

    @Override
    protected void initView() {

        navigationDetail = (NavigationDetail) findViewById(R.id.task_delay_approve_top);
        // The right-hand text uses the taskAgree label; tapping it goes to onRightClick.
        navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.taskAgree));
        navigationDetail.showNavigationRightText();
        navigationDetail.setOnRightClickInterface(this);
        navigationDetail.showNavigationLeftPart();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
        bottomMenu = (TaskDelayBottomMenu) findViewById(R.id.task_bottomPart_detail_bottom_menu);
        // The bottom menu reports the approver's choice back through popActionMarkCallback.
        bottomMenu.setPopActionMarkCallback(this);
        progressBar = (ProgressBar) findViewById(R.id.task_delay_approve_progressbar);
        progressTextView = (TextView) findViewById(R.id.task_delay_approve_progress);
        targetDate = (TextView) findViewById(R.id.task_delay_approve_date);
        causeTextView = (TextView) findViewById(R.id.task_delay_approve_cause);
        attachmentView = (ShowAttachmentView) findViewById(R.id.task_delay_approve_upload_show_attachment_view);
        dateLayout = (RelativeLayout) findViewById(R.id.task_delay_approve_date_part);
        progressTitle = (TextView) findViewById(R.id.task_delay_approve_progress_t);
        dateTitle = (TextView) findViewById(R.id.task_delay_approve_date_t);
        causeTitle = (TextView) findViewById(R.id.task_delay_approve_cause_t);
        // Only the date row is wired to onClick, so its id is the only case the switch handles.
        dateLayout.setOnClickListener(this);
        navigationDetail.setNavigationTitle(getMessage(R.string.taskDelayApproveNavigation));
        progressTitle.setText(getMessage(R.string.taskDelayApplyProgress));
        dateTitle.setText(getMessage(R.string.taskDelayApplyTargetDate));
        causeTitle.setText(getMessage(R.string.taskDelayApplyCause));

    }

    @Override
    public void onClick(View v) {
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.task_delay_approve_date_part:
                //跳转到选择完成时间的页面
                getTargetTime();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到选择目标时间的页面
     */
    private void getTargetTime() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, DateAndTimeActivity.class);
        // The picker opens on the date currently shown, which starts as the date the server
        // returned.
        bundle.putString("date", targetDate.getText().toString());
        bundle.putInt("dateType", 0);
        intent.putExtras(bundle);
        // 请求码CHOICE_TARGET_DATE----进入时间选择页面
        startActivityForResult(intent, CHOICE_TARGET_DATE);
        startRightToLeftAnim();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives no data. resultCode is not checked, so any result that carries
        // extras is handled.
        if (data == null || data.getExtras() == null) {
            return;
        }
        switch (requestCode) {
            case CHOICE_TARGET_DATE:
                //时间选择
                targetDate.setText(data.getStringExtra("date"));
                // savePostponeTask sends delayModel's newEndTime as it is, so this is the value
                // that replaces the fetched date.
                delayModel.setNewEndTime(data.getStringExtra("date"));
                break;
            default:
                break;

        }
    }

    @Override
    public void onRightClick() {
        //同意
        if (bottomMenu.getTaskOpinionFragment() == null) {
            // With no opinion fragment, this approves at once with an empty comment.
            popActionMarkCallback("YES", "");
        } else {
            // Otherwise the decision is handed to the opinion fragment's approval().
            bottomMenu.getTaskOpinionFragment().approval();
        }
    }

    /**
     * 提交任务
     */
    private void savePostponeTask() {
        // askFlg false marks this as an approval. newEndTime is not set here; it comes from
        // fetchPostpone or from the picker.
        delayModel.setTaskListId(taskId);
        delayModel.setAskFlg(false);
        // The reason sent is whatever text the fetch put in causeTextView.
        delayModel.setPostponeReason(causeTextView.getText().toString());
        TaskManager taskManager = new TaskManager(this);
        taskManager.savePostponeTask(new ManagerCallback<TaskAlertModel>() {
            @Override
            public void setResult(TaskAlertModel taskAlertModel) {
                // On an exact match with this server string a local success message is shown; any
                // other text from the server is shown as it is.
                if ("任务延期申请：".equals(taskAlertModel.getAlertMsg())) {
                    alert(getMessage(R.string.taskDelayApproveSuccess));
                } else {
                    alert(taskAlertModel.getAlertMsg());
                }
                // The result is set before finish so that the calling screen refreshes.
                backRrefreash();
                finish();
            }
        }, delayModel.getTaskListId(), attachment, delayModel.isAskFlg(), delayModel.isPassFlg(), delayModel.getNewEndTime(), delayModel.getPostponeReason(), delayModel.getTraceComment(), otherData);
        //利用回调，做提示
    }

    /**
     * Returns result code 2 with needReflash true.
     */
    public void backRrefreash() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needReflash", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(2, intent);
    }

    /**
     * 获取到延期详情，并填充数据界面
     */
    private void fetchPostpone() {
        // askFlg false asks the server for the request in approval mode.
        delayModel.setTaskListId(taskId);
        //审批
        delayModel.setAskFlg(false);
        TaskManager taskManager = new TaskManager(this);
        taskManager.fetchPostpone(new ManagerCallback<TaskDelayModel>() {
            @Override
            public void setResult(TaskDelayModel taskDelayModel) {
                //数据的初始化
                progressBar.setProgress(taskDelayModel.getPercent());
                progressTextView.setText(taskDelayModel.getPercent() + "%");
                targetDate.setText(taskDelayModel.getTime());
                // Copying the date means an approval with no change to the date still sends the
                // requested date.
                delayModel.setNewEndTime(taskDelayModel.getTime());
                causeTextView.setText(taskDelayModel.getReason());
                // A reason on more than one line is aligned left; a single line is aligned right.
                if (causeTextView.getLineCount() > 1) {
                    causeTextView.setGravity(Gravity.LEFT);
                } else {
                    causeTextView.setGravity(Gravity.RIGHT);
                }
                // A null or empty list leaves the attachment view untouched.
                if (taskDelayModel.getAttachmentList() != null && taskDelayModel.getAttachmentList().size() != 0) {
                    attachmentView.setFileModelList(taskDelayModel.getAttachmentList());
                }
            }
        }, delayModel.getTaskListId(), delayModel.isAskFlg(), otherData);
    }

    /**
     * 点击评论时动作
     *
     * @param type          "YES" 表示同意，其他表示不同意
     * @param contentString 批注内容
     */
    @Override
    public void popActionMarkCallback(String type, String contentString) {
        // Only the exact, case-sensitive "YES" approves; any other type sets passFlg false, which
        // is a rejection.
        if (type.equals("YES")) {
            delayModel.setPassFlg(true);
        } else {
            delayModel.setPassFlg(false);
        }
        // The comment is stored in the model and sent as the trace comment.
        delayModel.setTraceComment(contentString);
        savePostponeTask();
    }
}
