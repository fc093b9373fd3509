/*
 * Lets the user close a task with a reason and optional attachments. onCreate reads the task id
 * and progress from the TaskDetailModel extra, and initView wires the navigation bar and the
 * attachment row. Tapping the row starts UploadUtil's local file picking, and returned files are
 * added in onActivityResult. The right navigation button sends the task id, the attachment JSON
 * and the reason through TaskManager. Its callback shows the alert, sets a refresh result and
 * finishes.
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
import com.oa8000.task.model.TaskCloseModel;
import com.oa8000.task.model.TaskDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务关闭Activity
 */
public class TaskCloseActivity extends OaBaseActivity implements View.OnClickListener, NavigationDetail.OnRightPartClickInterface, TextWatcher {

    private Intent intent;

    /*原因*/
    private TextView causeTitle;

    /*进度*/
    private TextView progressTitle;

    /*附件*/
    private TextView attachmentTitle;

    /*顶部导航栏、选择附件区*/
    private NavigationDetail navigationDetail;
    private LinearLayout attachmentLayout;

    /*进度条*/
    private ProgressBar progressBar;

    private TextView progressTextView;
    private EditText causeEditText;

    private ShowAttachmentView attachmentView;

    /*上传的附件*/
    List<FileModel> attachmentfiles = new ArrayList<>();
    /**
     * JSON of attachmentfiles, rebuilt after each addition. It stays the empty string, and is sent
     * that way, when nothing is attached.
     */
    private String attachment = "";

    /*任务ID*/
    private String taskId;
    /*任务进程百分比*/
    private int percent;

    /**
     * Holds the task id, reason and file list; the save call reads the id and reason from it but
     * passes the attachment string for the files.
     */
    private TaskCloseModel closeModel = new TaskCloseModel();

    /**
     * Never reassigned here, so saveCloseTask always sends the empty string.
     */
    private String otherData = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_close);

        intent = getIntent();
        // A missing "taskDetailModel" extra gives null here and the next line throws, so callers
        // must always supply it.
        TaskDetailModel taskDetailModel = intent.getParcelableExtra("taskDetailModel");
        taskId = taskDetailModel.getTaskListId();
        percent = taskDetailModel.getTaskProgressPercent();

        // initData and editViewToleft both touch views found by initView, so initView runs first.
        initView();
        initData();
        editViewToleft();
    }

    /*
    * 初始化数据
    * */
    private void initData() {
        progressBar.setProgress(percent);
        progressTextView.setText(percent + "%");
    }

    @Override
    protected void initView() {

        /*顶部导航栏*/
        navigationDetail = (NavigationDetail) findViewById(R.id.task_close_top);
        navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.traceSave));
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

        /*附件选择区域*/
        attachmentLayout = (LinearLayout) findViewById(R.id.task_close_upload_part);
        /*进度条*/
        progressBar = (ProgressBar) findViewById(R.id.task_close_progressbar);
        progressTextView = (TextView) findViewById(R.id.task_close_progress);
        /*关闭任务原因*/
        causeEditText = (EditText) findViewById(R.id.task_close_cause);

        /*附件*/
        attachmentView = (ShowAttachmentView) findViewById(R.id.task_close_upload_show_attachment_view);

        progressTitle = (TextView) findViewById(R.id.task_close_progress_t);
        causeTitle = (TextView) findViewById(R.id.task_close_cause_t);
        attachmentTitle = (TextView) findViewById(R.id.task_close_upload_t);

        navigationDetail.setNavigationTitle(getMessage(R.string.taskCloseNavigation));
        progressTitle.setText(getMessage(R.string.taskDelayApplyProgress));
        causeTitle.setText(getMessage(R.string.taskCloseCause));
        causeEditText.setHint(getMessage(R.string.taskCloseCauseHint));
        attachmentTitle.setText(getMessage(R.string.taskCloseAttachment));

        // The whole attachment row, not just its title, starts file picking through onClick.
        attachmentLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that SingleClickSync reports as a fast repeat, so one tap starts one
        // picker.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.task_close_upload_part:
                // Hands off to UploadUtil; the chosen files come back through onActivityResult.
                UploadUtil.uploadLocalFuction(TaskCloseActivity.this);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data && null != data.getExtras()) {
            switch (requestCode) {
                // Only request code 2 is handled here; results with other codes are ignored.
                case 2:
                    Bundle bundle = data.getExtras();
                    List<FileModel> mfiles = bundle.getParcelableArrayList("upload_attachments");
                    // A missing or empty "upload_attachments" list leaves the current attachments
                    // as they are.
                    if (!(null == mfiles || mfiles.isEmpty())) {
                        attachmentfiles.addAll(mfiles);
                        // Each batch is appended and then the whole list is serialized again, so
                        // two files followed by one more give a JSON array of three. The view and
                        // the model receive the same list.
                        attachment = OaBaseTools.toJson(attachmentfiles);
                        attachmentView.setFileModelList(attachmentfiles);
                        closeModel.setAttachment(attachmentfiles);
                    }
                    break;
            }
        }
    }

    protected void editViewToleft() {
        causeEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same rule as the change screen: more than one line aligns left, otherwise right.
        if (causeEditText.getLineCount() > 1) {
            causeEditText.setGravity(Gravity.LEFT);
        } else {
            causeEditText.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRightClick() {
        saveCloseTask();
    }

    /**
     * Reads the reason at save time; an empty box is sent as the empty string because no check is
     * made.
     */
    private void saveCloseTask() {
        closeModel.setTaskListId(taskId);
        closeModel.setCloseReason(causeEditText.getText().toString());
        TaskManager taskManager = new TaskManager(TaskCloseActivity.this);
        taskManager.saveCloseTask(new ManagerCallback<TaskAlertModel>() {
            @Override
            public void setResult(TaskAlertModel result) {
                // Shows the alert message, sets the refresh result, then closes the screen.
                alert(result.getAlertMsg());
                backRrefreash();
                finish();
            }
        }, closeModel.getTaskListId(), attachment, closeModel.getCloseReason(), otherData);
    }

    //返回刷新
    public void backRrefreash() {
        // Returns result code 2 with needReflash true. It is called before finish() so the
        // launching activity receives it.
        Bundle bundle = new Bundle();
        bundle.putBoolean("needReflash", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(2, intent);
    }

}
