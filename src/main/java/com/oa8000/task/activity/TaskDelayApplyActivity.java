/*
 * Lets the user ask for a later end date on a task. onCreate reads the task id, progress percent
 * and end time from the "taskDetailModel" extra, then initView finds and labels the views,
 * initData fills them, and editViewToleft attaches the text watcher; both of the last two need the
 * views initView finds. Tapping the date row opens DateAndTimeActivity, and tapping the upload row
 * starts the local upload picker; both results come back through onActivityResult, which updates
 * the shared delayModel and attachment string. The right navigation text calls savePostponeTask,
 * which sends the model through TaskManager; its callback shows a message, sets result code 2 with
 * needReflash, and closes the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.task.manager.TaskManager;
import com.oa8000.task.model.TaskAlertModel;
import com.oa8000.task.model.TaskDelayModel;
import com.oa8000.task.model.TaskDetailModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 任务延期申请
 */
@SuppressWarnings("ALL")
public class TaskDelayApplyActivity extends OaBaseActivity implements View.OnClickListener, NavigationDetail.OnRightPartClickInterface, TextWatcher {

    /**
     * 导航栏
     */
    private NavigationDetail navigationDetail;

    /**
     * 上传部分
     */
    private LinearLayout attachmentLayout;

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
     * 进度百分比，目标日期，原因的标题，附件的标题
     */
    private TextView progressTitle, dateTitle, attachmentTitle, causeTitle;

    /**
     * 完成的任务Id
     */
    private String taskId;
    /**
     * 记录是否是询问情况
     */
    boolean askFlg = true;

    /**
     * Collects every FileModel returned from the upload picker across all rounds. New picks are
     * appended, so the list shown and the JSON sent both include earlier picks.
     */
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
     * Passed as the last argument of savePostponeTask and left as an empty string in this class.
     */
    private String otherData = "";

    /**
     * 进度
     */
    private int percent;
    /**
     * 任务结束日期
     */
    private String toDate;


    private TextView progressTextView;
    private TextView toDateTextView;
    private EditText causeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_delay_apply);
        intent = getIntent();
        // The caller must supply this extra; if it is missing this is null and the next line
        // throws a NullPointerException.
        TaskDetailModel taskDetailModel = intent.getParcelableExtra("taskDetailModel");
        taskId = taskDetailModel.getTaskListId();
        percent = taskDetailModel.getTaskProgressPercent();
        toDate = taskDetailModel.getEndTime();
        // initView has to run first, because initData and editViewToleft both use the views it
        // looks up.
        initView();
        initData();
        editViewToleft();
    }

    private void initData() {
        progressBar.setProgress(percent);
        progressTextView.setText(percent + "%");
        // The pattern keeps only the day, so any time part in the end time is not shown after
        // formatting.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // 默认目标日期为结束日期的后一天
        try {
            Date date = simpleDateFormat.parse(toDate);
            long time = date.getTime();
            // Adds one day in milliseconds: 24*60*60*1000 = 86,400,000, which fits in an int
            // before being added to the long.
            time = time + 24 * 60 * 60 * 1000;
            date.setTime(time);
            toDate = simpleDateFormat.format(date);
        } catch (ParseException e) {
            // If parsing fails, toDate keeps the raw end time from the detail model, and that raw
            // value is shown unchanged.
            e.printStackTrace();
        }
        toDateTextView.setText(toDate);
    }

    @Override
    protected void initView() {

        navigationDetail = (NavigationDetail) findViewById(R.id.task_delay_apply_top);
        // The right-hand text uses the traceSave label, and tapping it reaches onRightClick
        // through the listener set on the next lines.
        navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.traceSave));
        navigationDetail.showNavigationRightText();
        navigationDetail.setOnRightClickInterface(this);
        navigationDetail.showNavigationLeftPart();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                // Ignores a second tap that comes too fast, so the screen is not finished twice.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
        attachmentLayout = (LinearLayout) findViewById(R.id.task_delay_apply_upload_part);
        progressBar = (ProgressBar) findViewById(R.id.task_delay_apply_progressbar);
        progressTextView = (TextView) findViewById(R.id.task_delay_apply_progress);
        toDateTextView = (TextView) findViewById(R.id.task_delay_apply_date);
        causeEditText = (EditText) findViewById(R.id.task_delay_apply_cause);
        attachmentView = (ShowAttachmentView) findViewById(R.id.task_delay_apply_upload_show_attachment_view);
        dateLayout = (RelativeLayout) findViewById(R.id.task_delay_apply_date_part);
        progressTitle = (TextView) findViewById(R.id.task_delay_apply_progress_t);
        dateTitle = (TextView) findViewById(R.id.task_delay_apply_date_t);
        causeTitle = (TextView) findViewById(R.id.task_delay_apply_cause_t);
        attachmentTitle = (TextView) findViewById(R.id.task_delay_apply_upload_t);
        // Only these two rows get this activity as their click listener, so onClick only has to
        // handle their two ids.
        dateLayout.setOnClickListener(this);
        attachmentLayout.setOnClickListener(this);

        navigationDetail.setNavigationTitle(getMessage(R.string.taskDelayApplyNavigation));
        progressTitle.setText(getMessage(R.string.taskDelayApplyProgress));
        dateTitle.setText(getMessage(R.string.taskDelayApplyTargetDate));
        attachmentTitle.setText(getMessage(R.string.taskDelayApplyAttachment));
        causeTitle.setText(getMessage(R.string.taskDelayApplyCause));
        causeEditText.setHint(getMessage(R.string.taskDelayApplyCauseHint));

    }

    @Override
    public void onClick(View v) {
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.task_delay_apply_date_part:
                //跳转到选择完成时间的页面
                getTargetTime();
                break;
            case R.id.task_delay_apply_upload_part:
                //跳转到选择图片或者上传附件的页面
                UploadUtil.uploadLocalFuction(this);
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
        // The picker opens on the date currently shown, which at first is the day after the task's
        // end date.
        bundle.putString("date", toDateTextView.getText().toString());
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
                toDateTextView.setText(data.getStringExtra("date"));
                // savePostponeTask reads the date again from toDateTextView, so the text view's
                // value is what gets submitted.
                delayModel.setNewEndTime(data.getStringExtra("date"));
                break;
            case 2:
                //导入附件回调
                Bundle bundle = data.getExtras();
                List<FileModel> attachmentList = bundle.getParcelableArrayList("upload_attachments");
                // A null or empty list leaves earlier attachments and the JSON string as they
                // were.
                if (attachmentList != null && !attachmentList.isEmpty()) {
                    attachmentfiles.addAll(attachmentList);
                    // Rebuilt from the whole list each time, so the string always matches every
                    // file picked so far.
                    attachment = OaBaseTools.toJson(attachmentfiles);
                    attachmentView.setFileModelList(attachmentfiles);
                    //放入待提交的model中
                    delayModel.setAttachment(attachmentfiles);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A reason on more than one line is aligned left; a single line is aligned right, next to
        // its title.
        if (causeEditText.getLineCount() > 1) {
            causeEditText.setGravity(Gravity.LEFT);
        } else {
            causeEditText.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * 输入框多行时文字靠左，单行时靠右
     */
    protected void editViewToleft() {
        // Registers this activity as the watcher, so onTextChanged runs on every edit of the
        // reason field.
        causeEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onRightClick() {
        //提交
        savePostponeTask();
    }

    /**
     * 提交任务
     */
    private void savePostponeTask() {
        // Fills the model from what is on screen; askFlg true marks the request as an application,
        // not an approval.
        delayModel.setTaskListId(taskId);
        delayModel.setAskFlg(true);
        delayModel.setNewEndTime(toDateTextView.getText().toString());
        delayModel.setPostponeReason(causeEditText.getText().toString());
        TaskManager taskManager = new TaskManager(this);
        taskManager.savePostponeTask(new ManagerCallback<TaskAlertModel>() {
            @Override
            public void setResult(TaskAlertModel taskAlertModel) {
                // The server's alert text is compared with this exact string. On a match a local
                // success message is shown; otherwise the server's own text is shown.
                if ("任务延期申请：".equals(taskAlertModel.getAlertMsg())) {
                    alert(getMessage(R.string.taskDelayApplySuccess));
                } else {
                    alert(taskAlertModel.getAlertMsg());
                }
                // The result is set before finish so that the calling screen receives needReflash.
                backRrefreash();
                finish();
            }
        }, delayModel.getTaskListId(), attachment, delayModel.isAskFlg(), delayModel.isPassFlg(), delayModel.getNewEndTime(), delayModel.getPostponeReason(), "", otherData);
        //利用回调，做提示
    }

    /**
     * Returns result code 2 with needReflash true; both save screens use this same result.
     */
    public void backRrefreash() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needReflash", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(2, intent);
    }
}
