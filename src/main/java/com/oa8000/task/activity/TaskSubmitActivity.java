/*
 * Lets the user submit a task's progress or feedback. The intent supplies a TaskDetailModel and a
 * processFlg, and processFlg picks the mode. In progress mode the percent is typed into an edit
 * box that drives the progress bar, and a work-hours field is shown; in feedback mode the percent
 * is shown read-only and the work-hours part is hidden. Picked local attachments accumulate and
 * are sent as JSON. The right navigation button validates input and calls
 * TaskManager.saveSubmitProgress, whose callback shows the returned message, sets a result for the
 * caller, and finishes.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.task.manager.TaskManager;
import com.oa8000.task.model.TaskAlertModel;
import com.oa8000.task.model.TaskDetailModel;
import com.oa8000.task.model.TaskSubmitModel;

import java.util.ArrayList;
import java.util.List;

public class TaskSubmitActivity extends OaBaseActivity implements View.OnClickListener, NavigationDetail.OnRightPartClickInterface, View.OnFocusChangeListener, TextWatcher {
    private NavigationDetail navigationDetail;//导航
    private LinearLayout attachmentLayout;//附件部分
    private LinearLayout workHourLayout;//工作量部分
    /**
     * Every attachment picked on this screen, appended on each upload result; attachment holds its
     * JSON and keeps its initial value until a file is added.
     */
    List<FileModel> attachmentfiles = new ArrayList<FileModel>();
    private String attachment = "";//附件的json串
    private Intent intent;
    private TextView progressTitle;//进程中标题
    private TaskSubmitModel submitModel = new TaskSubmitModel();
    private ProgressBar progressBar;//进度条(下部)
    private TextView feedBackTitle;//反馈框标题
    private EditText feedBackEditText;//反馈框
    private EditText progressEditText;//百分比编辑框
    private EditText workHourEditText;//工作量编辑框
    private TextView progressTextView;//百分比
    private String workHours;
    private TextView attachmentTitle;//附件标题
    private TextView workHourTitle;//工作量标题
   private ShowAttachmentView attachmentView;//链接
    private   String  otherData="";
    private String taskId;
    /**
     * True selects progress mode and false selects feedback mode; it is read from the intent with
     * false as the default.
     */
    boolean processFlg;
    /**
     * The progress percent the task already had. It fills the screen and is the submitted value in
     * feedback mode.
     */
    private int percent; //进度百分比


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_submit);
        intent = getIntent();
        // The detail model extra is required: its task id and current percent are read without a
        // null check.
        TaskDetailModel taskDetailModel = intent.getParcelableExtra("taskDetailModel");
        taskId = taskDetailModel.getTaskListId();
        percent = taskDetailModel.getTaskProgressPercent();
        processFlg = intent.getBooleanExtra("processFlg", false);
        // initView runs before initData because initData writes into the views found there.
        // editViewToleft runs last, so the initial setText calls do not reach onTextChanged.
        initView();
        initData();
        editViewToleft();
    }

    private void initData() {//初始化界面
        // Both modes set the bar to the stored percent. Progress mode puts the number in the edit
        // box; feedback mode shows it as text with a percent sign, so 40 shows as "40%".
        if (processFlg) {//processFlg==true,则是进展
            progressBar.setProgress(percent);
            progressEditText.setText(percent + "");
        } else {
            progressBar.setProgress(percent);
            progressTextView.setText(percent + "%");
        }
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) findViewById(R.id.task_submit_top);
        navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.taskSubmit));
        navigationDetail.showNavigationRightText();
        navigationDetail.setOnRightClickInterface(this);
        navigationDetail.showNavigationLeftPart();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                //防止快速点击
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
        attachmentLayout = (LinearLayout) findViewById(R.id.task_submit_upload_part);//附件部分
        workHourLayout = (LinearLayout) findViewById(R.id.task_submit_hours_layout);//工作量部分
        progressBar = (ProgressBar) findViewById(R.id.task_submit_progressbar);//进度条
        progressTextView = (TextView) findViewById(R.id.task_submit_progress);//百分比
        progressEditText = (EditText) findViewById(R.id.task_submit_progress_edit);//百分比编辑框
        workHourEditText = (EditText) findViewById(R.id.task_submit_hours);//工作量编辑框
        feedBackEditText = (EditText) findViewById(R.id.task_submit_feedback);//反馈框
        attachmentView = (ShowAttachmentView) findViewById(R.id.task_submit_upload_show_attachment_view);
        progressTitle = (TextView) findViewById(R.id.task_submit_progress_t);//进展中标题
        workHourTitle = (TextView) findViewById(R.id.task_submit_hours_t);//工作量标题
        feedBackTitle = (TextView) findViewById(R.id.task_submit_feedback_t);//反馈标题
        attachmentTitle = (TextView) findViewById(R.id.task_submit_upload_t);//附件标题
        progressTitle.setText(getMessage(R.string.taskDelayApplyProgress));//进展
        attachmentLayout.setOnClickListener(this);
        attachmentTitle.setText(getMessage(R.string.taskCloseAttachment));//附件
        feedBackTitle.setText(getMessage(R.string.taskSubmitContent));//反馈内容
        feedBackEditText.setHint(getMessage(R.string.taskSubmitContentHint));//请输入反馈
        // Progress mode shows the percent edit box and validates it on focus loss.
        // progressTextView becomes a label here, because initData fills it with the number only in
        // feedback mode.
        if (processFlg) {//现在是进度标识
            navigationDetail.setNavigationTitle(getMessage(R.string.taskSubmitNavigation));//任务进展
            progressEditText.setVisibility(View.VISIBLE);
            progressEditText.setOnFocusChangeListener(this);
            progressTextView.setText(getMessage(R.string.taskPercent));//进展%
            workHourEditText.setHint(getMessage(R.string.taskSubmitWorkHoursHint));
            workHourTitle.setText(getMessage(R.string.taskSubmitWorkHours));//工作量h

        } else {
            // Feedback mode hides the work-hours block and the task_submit_line2 view.
            navigationDetail.setNavigationTitle(getMessage(R.string.taskFeedBackNavigation));
            workHourLayout.setVisibility(View.GONE);
            findViewById(R.id.task_submit_line2).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are ignored, and only the attachment area starts the local upload.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.task_submit_upload_part) {
            UploadUtil.uploadLocalFuction(this);//本地上传

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int progressValue;
        // Checks run only when the percent box loses focus. An empty box or a value outside 0–100
        // shows the error alert, but the entered value is kept; saveSubmitProgress checks it
        // again.
        if (!hasFocus) {
            if (progressEditText.getText().toString().equals("")) {
                alert(getMessage(R.string.taskSubmitError));
                return;
            }
            progressValue = Integer.valueOf(progressEditText.getText().toString());
            if (progressValue > 100 || progressValue < 0) {
                alert(getMessage(R.string.taskSubmitError));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is handled as the local-upload result. New files are appended to those
        // already picked, and the JSON, the view and submitModel are all refreshed from the whole
        // accumulated list, so picking 2 files and then 1 file sends 3.
        if (null != data && null != data.getExtras()) {
            switch (requestCode) {
                case 2://本地附件
                    List<FileModel> updaloadfilelists = data.getExtras().getParcelableArrayList("upload_attachments");
                    if (updaloadfilelists != null && !updaloadfilelists.isEmpty()) {
                        attachmentfiles.addAll(updaloadfilelists);
                        attachment = OaBaseTools.toJson(attachmentfiles);
                        attachmentView.setFileModelList(attachmentfiles);
                        submitModel.setAttachment(attachmentfiles);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    protected void editViewToleft() {
        // One watcher serves both edit boxes, so onTextChanged runs for typing in either.
        feedBackEditText.addTextChangedListener(this);
        progressEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The feedback text aligns right while it fits on one line and left once it wraps onto
        // more lines.
        if (feedBackEditText.getLineCount() > 1) {
            feedBackEditText.setGravity(Gravity.LEFT);
        } else {
            feedBackEditText.setGravity(Gravity.RIGHT);
        }
        // The bar follows the percent box only while it holds a value from 0 to 100. Typing 1, 5,
        // 0 moves the bar to 1 and then 15, and leaves it at 15.
        if (progressEditText.getText().toString().equals("")) {
            return;
        }
        int progressValue = Integer.valueOf(progressEditText.getText().toString());
        if (progressValue > 100 || progressValue < 0) {
            return;
        } else {
            progressBar.setProgress(progressValue);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRightClick() {//点击提交
        saveSubmitProgress();
    }

    private void saveSubmitProgress() {
        int progressValue;
        // Progress mode rejects an empty or out-of-range percent before anything is sent; feedback
        // mode submits the percent the task already had.
        if (processFlg) {
            if (progressEditText.getText().toString().equals("")) {
                alert(getMessage(R.string.taskSubmitError));
                return;
            }
            progressValue = Integer.valueOf(progressEditText.getText().toString());
            if (progressValue > 100 || progressValue < 0) {
                alert(getMessage(R.string.taskSubmitError));
                return;
            }
        } else {
            progressValue = percent;
        }
        // Work hours are passed on as the raw text, with no parsing or range check here.
        workHours=workHourEditText.getText().toString();
        submitModel.setTaskListId(taskId);
        submitModel.setFeedbackContent(feedBackEditText.getText().toString());
        submitModel.setTaskProgressPercent(progressValue);
        TaskManager taskManager = new TaskManager(this);
        // On success the returned alert message is shown, the refresh result is set, and the
        // screen closes.
        ManagerCallback call = new ManagerCallback<TaskAlertModel>() {
            @Override
            public void setResult(TaskAlertModel result) {
                alert(result.getAlertMsg());
                backRrefreash();
                finish();
            }
        };
        // The attachment argument is the JSON of every file picked so far, or its initial value if
        // none was picked.
        taskManager.saveSubmitProgress(call, taskId, progressValue, submitModel.getFeedbackContent(), attachment, processFlg, workHours,otherData);
    }

    public void backRrefreash() {
        // Sets result code RESULT_FIRST_USER + 1, which is 2, with needReflash true; this runs
        // only from the success callback, so it marks for the caller that a submit succeeded.
        Bundle bundleFinish = new Bundle();
        bundleFinish.putBoolean("needReflash", true);
        Intent intent = new Intent();
        intent.putExtras(bundleFinish);
        setResult(RESULT_FIRST_USER + 1, intent);
    }
}
