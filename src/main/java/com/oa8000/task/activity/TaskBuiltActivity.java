/*
 * Drives a form screen that creates a task, adds a subtask under a given parent, or edits an
 * existing task, depending on the integer extra addChangeFlg (0, 1 or 2). Startup is a chain of
 * asynchronous TaskManager calls: keyword options, then the category list, then the task's initial
 * data alongside the important-plan list; only the task-data callback runs initView, which binds
 * and fills the form. User choices come back either through drop-down lists, whose shared callback
 * is steered by the functionFlg and whichFlg fields set just before each list opens, or through
 * child screens whose results onActivityResult maps by request code into paired id and name
 * fields. The right navigation button runs getValue to copy form state into fields and the
 * reminder model, then saveMsg to validate it and submit it in one saveTask call.
 */
package com.oa8000.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.dropdown.DropDownList;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.moreselect.activity.MoreSelectActivity;
import com.oa8000.component.moreselect.model.MoreSelectModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.singleSelectUser.activity.SingleSelectUserActivity;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.component.widget.richeditor.RichEditor;
import com.oa8000.task.constant.TaskMark;
import com.oa8000.task.manager.TaskManager;
import com.oa8000.task.model.TaskAlertModel;
import com.oa8000.task.model.TaskBuiltNewModel;
import com.oa8000.task.model.TaskCategoryModel;
import com.oa8000.task.model.TaskDetailModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务新建与修改页面
 */
public class TaskBuiltActivity extends OaBaseActivity implements View.OnClickListener, NavigationDetail.OnRightPartClickInterface {
    /**
     * 任务名称
     */
    private TextView taskNameTitle;
    /**
     * 重要计划
     */
    private TextView taskImportantTitle;
    /**
     * 任务分类
     */
    private TextView taskCategoryTitle;
    /**
     * 关键字
     */
    private TextView taskKeywordTitle;
    /**
     * 任务内容
     */
    private TextView contentTitle;
    /**
     * 开始时间
     */
    private TextView taskCreattimeBeginTitle;
    /**
     * 结束时间
     */
    private TextView taskCreattimeEndTitle;
    /**
     * 父任务
     */
    private TextView taskFatherTitle;
    /**
     * 任务进度
     */
    private TextView taskProgressTitle;
    /**
     * 负责人
     */
    private TextView taskLiableTitle;
    /**
     * 分派人
     */
    private TextView taskAssignerTitle;
    /**
     * 监控人
     */
    private TextView taskMonitorTitle;
    /**
     * 参与人
     */
    private TextView taskJoinerTitle;
    /**
     * 附件
     */
    private TextView taskAttachmentTitle;
    /**
     * 高级设置
     */
    private TextView taskAdvanceTitle;
    /**
     * 审批
     */
    private TextView examineTitle;
    /**
     * 审批人
     */
    private TextView taskApprovingTitle;

    /**
     * Reads the mode and the source task from the intent, then only starts the network chain.
     * Views are not bound here, because initView reads taskBuiltNewModel and the category list,
     * and neither exists until the chain's callbacks have run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_build);
        Intent intent = getIntent();
        if (intent != null) {
            //addChangeFlg  0新建任务  1添加子任务  2修改任务
            addChangeFlg = intent.getIntExtra("addChangeFlg", 0);
            // 非新建任务时读取传入的任务
            if (addChangeFlg != 0) {
                // For modes 1 and 2 the passed task replaces the field's default empty model. In
                // mode 0 the default instance stays, so later calls such as the keyword lookup in
                // toSelectModule run against that empty model.
                taskDetailModel = intent.getParcelableExtra("taskDetailModel");
            }
            // 加入父任务的信息数据
            if (taskDetailModel != null && addChangeFlg == 1) {
                // Only the subtask mode records a parent. Its id goes to saveTask as
                // parentTaskListId, and the same title is shown in the parent row that initView
                // reveals for mode 1.
                parentTaskListId = taskDetailModel.getTaskListId();
                parentTaskName = taskDetailModel.getTaskTitle();
            } else {
                // New and edit saves both send an empty parent id. When there is no intent at all,
                // the field keeps its declared empty default, with the same effect.
                parentTaskListId = "";
            }
        }
        // First link of the startup chain: keywords, then categories, then the task data whose
        // callback calls initView. Moving view setup ahead of this chain would read
        // taskBuiltNewModel before the server data has replaced the default instance.
        fetchVariableClassDataByKey();
    }

    @Override
    protected void initView() {
        //名称
        taskNameTitle = (TextView) findViewById(R.id.task_name_title);
        // Every caption on the form is set in code through getMessage instead of relying on layout
        // text. The block below repeats this find-then-setText pattern for each title label.
        taskNameTitle.setText(getMessage(R.string.taskNameTitle));
        //重要任务
        taskImportantTitle = (TextView) findViewById(R.id.task_important_title);
        taskImportantTitle.setText(getMessage(R.string.taskImportantTitle));
        //分类
        taskCategoryTitle = (TextView) findViewById(R.id.task_category_title);
        taskCategoryTitle.setText(getMessage(R.string.taskCategoryTitle));
        //关键字
        taskKeywordTitle = (TextView) findViewById(R.id.task_keyword_title);
        taskKeywordTitle.setText(getMessage(R.string.taskKeywordTitle));
        //内容
        contentTitle = (TextView) findViewById(R.id.contentTitle);
        contentTitle.setText(getMessage(R.string.contentTitle));
        //开始时间
        taskCreattimeBeginTitle = (TextView) findViewById(R.id.task_creattime_begin_title);
        taskCreattimeBeginTitle.setText(getMessage(R.string.taskCreattimeBeginTitle));
        //结束时间
        taskCreattimeEndTitle = (TextView) findViewById(R.id.task_creattime_end_title);
        taskCreattimeEndTitle.setText(getMessage(R.string.taskCreattimeEndTitle));
        //父任务
        taskFatherTitle = (TextView) findViewById(R.id.task_father_title);
        taskFatherTitle.setText(getMessage(R.string.taskFatherTitle));
        //进度
        taskProgressTitle = (TextView) findViewById(R.id.task_progress_title);
        taskProgressTitle.setText(getMessage(R.string.taskProgressTitle));
        //负责人
        taskLiableTitle = (TextView) findViewById(R.id.task_liable_title);
        taskLiableTitle.setText(getMessage(R.string.taskLiableTitle));
        //分派人
        taskAssignerTitle = (TextView) findViewById(R.id.task_assigner_title);
        taskAssignerTitle.setText(getMessage(R.string.taskAssignerTitle));
        //监控人
        taskMonitorTitle = (TextView) findViewById(R.id.task_monitor_title);
        taskMonitorTitle.setText(getMessage(R.string.taskMonitorTitle));
        //参与人
        taskJoinerTitle = (TextView) findViewById(R.id.task_joiner_title);
        taskJoinerTitle.setText(getMessage(R.string.taskJoinerTitle));
        //附件
        taskAttachmentTitle = (TextView) findViewById(R.id.task_attachment_title);
        taskAttachmentTitle.setText(getMessage(R.string.taskAttachmentTitle));
        //高级设置
        taskAdvanceTitle = (TextView) findViewById(R.id.task_advance_title);
        taskAdvanceTitle.setText(getMessage(R.string.taskAdvanceTitle));
        //审批
        examineTitle = (TextView) findViewById(R.id.examine_title);
        examineTitle.setText(getMessage(R.string.examineTitle));
        //审批人
        taskApprovingTitle = (TextView) findViewById(R.id.task_approving_title);
        taskApprovingTitle.setText(getMessage(R.string.taskApprovingTitle));
        //提醒
        remindTitle = (TextView) findViewById(R.id.remind_title);
        remindTitle.setText(getMessage(R.string.remindTitle));
        //分派人审批
        assignerExamine = (TextView) findViewById(R.id.assigner_examine);
        assignerExamine.setText(getMessage(R.string.assignerExamine));
        //负责人审批
        liableExamine = (TextView) findViewById(R.id.liable_examine);
        liableExamine.setText(getMessage(R.string.liableExamine));
        //监控人审批
        monitorExamine = (TextView) findViewById(R.id.monitor_examine);
        monitorExamine.setText(getMessage(R.string.monitorExamine));
        //参与人审批
        joinerExamine = (TextView) findViewById(R.id.joiner_examine);
        joinerExamine.setText(getMessage(R.string.joinerExamine));
        //提醒时间
        remindTimeTitle = (TextView) findViewById(R.id.remind_time_title);
        remindTimeTitle.setText(getMessage(R.string.remindTimeTitle));
        //时间
        beginTime = (TextView) findViewById(R.id.begin_time);
        beginTime.setText(getMessage(R.string.beginTime));
        //时间点
        beginTimeDateTitle = (TextView) findViewById(R.id.begin_time_date_title);
        beginTimeDateTitle.setText(getMessage(R.string.beginTimeDateTitle));
        //开始前
        beginBeginTitle = (TextView) findViewById(R.id.begin_begin_itle);
        beginBeginTitle.setText(getMessage(R.string.beginBeginTitle));
        //间隔
        beginGapTitle = (TextView) findViewById(R.id.begin_gap_title);
        beginGapTitle.setText(getMessage(R.string.beginGapTitle));
        //提醒方式
        beginRemingTitle = (TextView) findViewById(R.id.begin_reming_title);
        beginRemingTitle.setText(getMessage(R.string.beginRemindTitle));
        //重复
        beginRepeatWord = (TextView) findViewById(R.id.begin_repeat_word);
        beginRepeatWord.setText(getMessage(R.string.beginRepeatWord));

        //结束时间
        endTime = (TextView) findViewById(R.id.end_time);
        endTime.setText(getMessage(R.string.endTime));
        //结束时间点
        endTimeDateTitle = (TextView) findViewById(R.id.end_time_date_title);
        endTimeDateTitle.setText(getMessage(R.string.endTimeDateTitle));
        //结束前
        beginEndTitle = (TextView) findViewById(R.id.begin_end_title);
        // The end and overtime reminder groups reuse the begin group's strings for their before,
        // gap, way and repeat captions. Only the group headings and the time-point captions have
        // their own strings.
        beginEndTitle.setText(getMessage(R.string.beginBeginTitle));
        //结束间隔
        endGapTitle = (TextView) findViewById(R.id.end_gap_title);
        endGapTitle.setText(getMessage(R.string.beginGapTitle));
        //结束提醒方式
        endRemindTitle = (TextView) findViewById(R.id.end_remind_title);
        endRemindTitle.setText(getMessage(R.string.beginRemindTitle));
        //结束重复
        endRepeatWord = (TextView) findViewById(R.id.end_repeat_word);
        endRepeatWord.setText(getMessage(R.string.beginRepeatWord));

        //超时
        checkboxTime = (TextView) findViewById(R.id.checkbox_time);
        checkboxTime.setText(getMessage(R.string.checkboxTime));
        //超时时间点
        outTimeDateTitle = (TextView) findViewById(R.id.out_time_date_title);
        outTimeDateTitle.setText(getMessage(R.string.outTimeDateTitle));
        //超时前
        outBeginTitle = (TextView) findViewById(R.id.out_begin_title);
        outBeginTitle.setText(getMessage(R.string.beginBeginTitle));
        //超时间隔
        outGapTitle = (TextView) findViewById(R.id.out_gap_title);
        outGapTitle.setText(getMessage(R.string.beginGapTitle));
        //超时提醒方式
        outRemindTitle = (TextView) findViewById(R.id.out_remind_title);
        outRemindTitle.setText(getMessage(R.string.beginRemindTitle));
        //超时重复
        outRepeatWord = (TextView) findViewById(R.id.out_repeat_word);
        outRepeatWord.setText(getMessage(R.string.beginRepeatWord));

        //重要计划
        task_important_layout = (RelativeLayout) findViewById(R.id.task_important_layout);
        // This activity handles all of the form's row clicks in onClick, which dispatches on the
        // view id. A row registered with a null listener here is effectively read-only.
        task_important_layout.setOnClickListener(this);
        task_important_word = (TextView) findViewById(R.id.task_important_word);
        //运行方式
        schedule_run_way_layout = (LinearLayout) findViewById(R.id.schedule_run_way_layout);
        schedule_run_way_layout.setOnClickListener(this);
        // The schedule rows below hold the run way, the month-day choice and the weekday choice.
        // Their visibility is switched later by runWayShowOrHidden after each run-way selection.
        schedule_run_mode = (TextView) findViewById(R.id.schedule_run_mode);
        schedule_month_layout = (LinearLayout) findViewById(R.id.schedule_month_layout);
        schedule_month_layout.setOnClickListener(this);
        schedule_run_month_layout = (LinearLayout) findViewById(R.id.schedule_run_month_layout);
        schedule_run_month = (TextView) findViewById(R.id.schedule_run_month);
        schedule_week_layout = (LinearLayout) findViewById(R.id.schedule_week_layout);
        schedule_week_layout.setOnClickListener(this);
        schedule_run_week_layout = (LinearLayout) findViewById(R.id.schedule_run_week_layout);
        schedule_run_week = (TextView) findViewById(R.id.schedule_run_week);

        // NavigationDetail provides the header. Its title, back action and right-hand save button
        // are configured a few lines further down.
        navigationDetail = (NavigationDetail) findViewById(R.id.task_built);
        shijianshiye = (LinearLayout) findViewById(R.id.shijianshiye);
        importantOld = (RelativeLayout) findViewById(R.id.importantOld);
        importantOldLine = findViewById(R.id.importantOldLine);
        importantNew = (RelativeLayout) findViewById(R.id.importantNew);
        // App.ISSHANGHAISHIJIAN switches between two groups. When it is set, the importantOld row
        // and its divider are hidden and the shijianshiye group and the importantNew row are
        // shown; otherwise the reverse. Exactly one of the two groups is visible.
        if (App.ISSHANGHAISHIJIAN) {
            importantOld.setVisibility(View.GONE);
            importantOldLine.setVisibility(View.GONE);
            shijianshiye.setVisibility(View.VISIBLE);
            importantNew.setVisibility(View.VISIBLE);
        } else {
            shijianshiye.setVisibility(View.GONE);
            importantOld.setVisibility(View.VISIBLE);
            importantOldLine.setVisibility(View.VISIBLE);
            importantNew.setVisibility(View.GONE);
        }

        // The header title follows the mode: 0 new task, 1 add subtask, 2 change task. Any other
        // value leaves the title unset.
        if (addChangeFlg == 0) {
            navigationDetail.setNavigationTitle(this.getResources().getString(R.string.taskBuilt));
        } else if (addChangeFlg == 1) {
            navigationDetail.setNavigationTitle(this.getResources().getString(R.string.taskAdd));
        } else if (addChangeFlg == 2) {
            navigationDetail.setNavigationTitle(this.getResources().getString(R.string.taskMsgChange));
        }
        // The back arrow is shown and given its own handler. That handler chooses between a plain
        // finish and a finish that also refreshes the list.
        navigationDetail.showNavigationLeftPart();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                // Repeated taps in quick succession are dropped, so a double tap cannot finish the
                // screen twice.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // Only a new task refreshes the caller's list on back. Subtask and edit modes
                // simply finish, whereas the save path refreshes for both new and subtask modes.
                if (addChangeFlg == 0) {
                    finishAndRefreshList();
                } else {
                    finish();
                }
            }
        });
        // The right-hand part becomes the save button. Its click arrives in onRightClick, which
        // collects the values and then submits them.
        navigationDetail.showNavigationRightPart();
        navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.taskbuil));
        navigationDetail.setOnRightClickInterface(this);


        // The scroll view is kept so the advanced-settings toggle can scroll to the bottom after
        // expanding the section.
        taskBUiltScroll = (ScrollView) findViewById(R.id.task_built_scroll);

        taskName = (TextView) findViewById(R.id.task_name);
        // When the title field loses focus the soft keyboard is hidden, so it does not cover the
        // pickers the user taps next.
        taskName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点时
                    goneKeyBord();
                }
            }
        });
        taskFatherContent = (RelativeLayout) findViewById(R.id.task_father_content);
        taskFather = (TextView) findViewById(R.id.task__father_name);
        //添加子任务时显示父任务
        if (addChangeFlg == 1) {
            // The parent row and the progress row share the divider task_build_line1. Each branch
            // that shows either row also makes that divider visible.
            taskFatherContent.setVisibility(View.VISIBLE);
            findViewById(R.id.task_build_line1).setVisibility(View.VISIBLE);
            taskFather.setText(taskDetailModel.getTaskTitle());
        } else {
            taskFatherContent.setVisibility(View.GONE);
        }
        taskProgressContent = (RelativeLayout) findViewById(R.id.task_progress_content);
        taskProgressName = (EditText) findViewById(R.id.task_progress_name);
        //修改任务且状态大于0时显示进度
        if (addChangeFlg == 2 && taskBuiltNewModel.getStatus() > 0) {
            // Progress is shown only when editing a task whose status is above 0. Its text comes
            // from the detail model, and saveMsg checks the 0 to 100 range only while this row is
            // visible.
            taskProgressContent.setVisibility(View.VISIBLE);
            findViewById(R.id.task_build_line1).setVisibility(View.VISIBLE);
            taskProgressName.setText(taskDetailModel.getTaskProgressPercent() + "");
        } else {
            taskProgressContent.setVisibility(View.GONE);
        }
        //设置重要任务标志
        taskImportant = (SwitchView) findViewById(R.id.task_important);

        // The rating row starts in its layout state. initDate later shows or hides it in edit mode
        // and sets reCheckFlg to match.
        assess = (RelativeLayout) findViewById(R.id.assess);
        assessNum = (EditText) findViewById(R.id.assess_num);

        // Category, keyword and both date rows open drop-downs or child screens through onClick.
        // Their text views are kept so results can be written back into them.
        taskCategory = (RelativeLayout) findViewById(R.id.task_category);

        taskCategory.setOnClickListener(this);
        taskCategoryWord = (TextView) findViewById(R.id.task_category_word);
        taskKeyword = (RelativeLayout) findViewById(R.id.task_keyword);
        taskKeyword.setOnClickListener(this);
        taskKeywordWord = (TextView) findViewById(R.id.task_keyword_word);

        // The date rows open DateAndTimeActivity with the current value. The chosen date returns
        // through onActivityResult under TaskMark.TASKTIMEBEGIN or TaskMark.TASKTIMEEND.
        taskCreattimeBegin = (RelativeLayout) findViewById(R.id.task_creattime_begin);
        taskTimeBegin = (TextView) findViewById(R.id.task_time_begin);
        taskCreattimeBegin.setOnClickListener(this);
        taskCreattimeEnd = (RelativeLayout) findViewById(R.id.task_creattime_end);
        taskTimeEnd = (TextView) findViewById(R.id.task_time_end);
        taskCreattimeEnd.setOnClickListener(this);

        // The assigner row is always clickable, unlike the performer, monitor and participant
        // rows, which can be locked in edit mode.
        taskAssigner = (RelativeLayout) findViewById(R.id.task_assigner);
        taskAssigner.setOnClickListener(this);
        taskAssignerPer = (TextView) findViewById(R.id.task_assigner_person);

        taskLiable = (RelativeLayout) findViewById(R.id.task_liable);
        taskLiableImg = (ImageView) findViewById(R.id.task_liable_person_img);
        taskLiablePer = (TextView) findViewById(R.id.task_liable_person);
        //判断负责人修改
        if (!taskBuiltNewModel.getShowChangeProgramerBtnFlg() && addChangeFlg == 2) {
            // Locking applies only in edit mode; new and subtask forms always let the performer be
            // picked. Hiding the arrow icon signals that the row no longer responds.
            taskLiable.setOnClickListener(null);
            taskLiableImg.setVisibility(View.GONE);
        } else {
            taskLiable.setOnClickListener(this);
            taskLiableImg.setVisibility(View.VISIBLE);
        }
        //判断是否显示监控人
        taskMonitorLayout = (RelativeLayout) findViewById(R.id.task_monitor_layout);
        taskMonitor = (RelativeLayout) findViewById(R.id.task_monitor);
        taskMonitorImg = (ImageView) findViewById(R.id.task_monitor_person_img);
        taskMonitorPer = (TextView) findViewById(R.id.task_monitor_person);
        //判断是否显示监控人（不显示）
        if (taskBuiltNewModel.getIsHasMonitor() == 0) {
            // Monitor visibility follows getIsHasMonitor: 0 hides the row and 1 shows it. Any
            // other value matches neither branch and leaves the layout's own visibility.
            taskMonitorLayout.setVisibility(View.GONE);
        } else if (taskBuiltNewModel.getIsHasMonitor() == 1) {
            taskMonitorLayout.setVisibility(View.VISIBLE);
            //判断是否可以修改监控人
            if (!taskBuiltNewModel.getShowChangeMonitorBtnFlg() && addChangeFlg == 2) {
                // As with the performer, only edit mode can lock the monitor row, and only when
                // the model withholds the change-monitor permission.
                taskMonitor.setOnClickListener(null);
                taskMonitorImg.setVisibility(View.GONE);
            } else {
                taskMonitor.setOnClickListener(this);
                taskMonitorImg.setVisibility(View.VISIBLE);
            }
        }

        taskJoiner = (RelativeLayout) findViewById(R.id.task_joiner);
        taskJoinerImg = (ImageView) findViewById(R.id.task_joiner_person_img);
        taskJoinerPer = (TextView) findViewById(R.id.task_joiner_person);
        //判断是否可以修改参与人
        if (!taskBuiltNewModel.getShowChangeReferenceBtnFlg() && addChangeFlg == 2) {
            // The participant row is locked in edit mode when the model withholds the
            // change-reference permission; otherwise it opens the multi-user picker.
            taskJoiner.setOnClickListener(null);
            taskJoinerImg.setVisibility(View.GONE);
        } else {
            taskJoiner.setOnClickListener(this);
            taskJoinerImg.setVisibility(View.VISIBLE);
        }
        // The rich editor holds the task body as HTML. getValue reads it back with getHtml and
        // encodes it before sending.
        taskContent = (RichEditor) findViewById(R.id.task_content);

        taskAttachmentClick = (RelativeLayout) findViewById(R.id.task_attachment_click);
        taskAttachmentClick.setOnClickListener(this);
        // The attachment view stays in its layout state until initDate or an upload result gives
        // it a file list.
        taskAttachmentShow = (ShowAttachmentView) findViewById(R.id.task_attachment_show);
        taskAdvance = (RelativeLayout) findViewById(R.id.advance);
        taskAdvance.setOnClickListener(this);

        // The advanced section starts in its layout state, and advanceFlg starts false. The first
        // click on the advance row therefore expands the section.
        taskAdvanceContent = (RelativeLayout) findViewById(R.id.task_advance_content);
        checkboxExamine = (LinearLayout) findViewById(R.id.checkbox_examine);
        checkboxExamine.setOnClickListener(this);
        checkboxExamineImg = (ImageView) findViewById(R.id.checkbox_examine_img);
        taskApprovingChoose = (RelativeLayout) findViewById(R.id.task_approving_choose);
        taskApproving = (RelativeLayout) findViewById(R.id.task_approving);
        taskApproving.setOnClickListener(this);
        taskApprovingPerson = (TextView) findViewById(R.id.task_approving_person);
        //设置审核人
        taskApprovingPerson.setText(taskBuiltNewModel.getAssessShowName());
        // Approver ids and names are seeded from the model's assess fields. An edited task that
        // already has an approver therefore passes saveMsg's approver check without being picked
        // again.
        approvingIdList = taskBuiltNewModel.getAssessUserName();
        approvingIdListName = taskBuiltNewModel.getAssessShowName();
        //设置审批flag
        if (taskBuiltNewModel.getNeedAssessmentFlg() == 1) {
            examineFlg = true;
            taskApprovingChoose.setVisibility(View.VISIBLE);
            changeChooseFlg(examineFlg, checkboxExamineImg);
        } else if (taskBuiltNewModel.getNeedAssessmentFlg() == 0) {
            examineFlg = false;
            taskApprovingChoose.setVisibility(View.GONE);
            changeChooseFlg(examineFlg, checkboxExamineImg);
        }

        // Each role-reminder checkbox is a LinearLayout that receives the click plus an ImageView
        // whose icon changeChooseFlg swaps.
        checkboxAssignerExamine = (LinearLayout) findViewById(R.id.checkbox_assigner_examine);
        checkboxAssignerExamine.setOnClickListener(this);
        checkboxAssignerExamineImg = (ImageView) findViewById(R.id.checkbox_assigner_examine_img);
        // The four role reminder checkboxes track a local flag and an icon. These flags are
        // copied into the awoke*Flg fields sent on save.
        if (taskBuiltNewModel.isAssignReceiveAwoke()) {
            assignerFlg = true;
            changeChooseFlg(assignerFlg, checkboxAssignerExamineImg);
        } else {
            assignerFlg = false;
            changeChooseFlg(assignerFlg, checkboxAssignerExamineImg);
        }

        checkboxLiableExamine = (LinearLayout) findViewById(R.id.checkbox_liable_examine);
        checkboxLiableExamine.setOnClickListener(this);
        checkboxLiableExamineImg = (ImageView) findViewById(R.id.checkbox_liable_examine_img);
        if (taskBuiltNewModel.isPerformerReceiveAwoke()) {
            liableFlg = true;
            changeChooseFlg(liableFlg, checkboxLiableExamineImg);
        } else {
            liableFlg = false;
            changeChooseFlg(liableFlg, checkboxLiableExamineImg);
        }

        checkboxMonitorExamine = (LinearLayout) findViewById(R.id.checkbox_monitor_examine);
        checkboxMonitorExamine.setOnClickListener(this);
        checkboxMonitorExamineImg = (ImageView) findViewById(R.id.checkbox_monitor_examine_img);
        if (taskBuiltNewModel.isMonitorReceiveAwoke()) {
            monitorFlg = true;
            changeChooseFlg(monitorFlg, checkboxMonitorExamineImg);
        } else {
            monitorFlg = false;
            changeChooseFlg(monitorFlg, checkboxMonitorExamineImg);
        }

        checkboxJoinerExamine = (LinearLayout) findViewById(R.id.checkbox_joiner_examine);
        checkboxJoinerExamine.setOnClickListener(this);
        checkboxJoinerExamineImg = (ImageView) findViewById(R.id.checkbox_joiner_examine_img);
        if (taskBuiltNewModel.isReferenceReceiveAwoke()) {
            joinerFlg = true;
            changeChooseFlg(joinerFlg, checkboxJoinerExamineImg);
        } else {
            joinerFlg = false;
            changeChooseFlg(joinerFlg, checkboxJoinerExamineImg);
        }

        // The begin, end and overtime reminder checkboxes each control a flag, an icon and a
        // detail panel that is shown only while the flag is on.
        checkboxBeginTime = (LinearLayout) findViewById(R.id.checkbox_begin_time);
        checkboxBeginTime.setOnClickListener(this);
        checkboxBeginTimeImg = (ImageView) findViewById(R.id.checkbox_begin_time_img);
        beginTimeChoose = (RelativeLayout) findViewById(R.id.begin_time_choose);

        // The initial state comes from the server's reminder model. When the flag is false, the
        // panel with the time, gap and repeat settings stays hidden.
        if (taskBuiltNewModel.getAwokeSetModel().isBeforeFlg()) {
            beginFlg = true;
            beginTimeChoose.setVisibility(View.VISIBLE);
            changeChooseFlg(beginFlg, checkboxBeginTimeImg);
        } else {
            beginFlg = false;
            beginTimeChoose.setVisibility(View.GONE);
            changeChooseFlg(beginFlg, checkboxBeginTimeImg);
        }
        // The gap and repeat rows inside each panel are shown or hidden by initTimeRemindWay
        // according to the chosen reminder way.
        beginGap = (RelativeLayout) findViewById(R.id.begin_gap);
        beginRepeat = (RelativeLayout) findViewById(R.id.begin_repeat);

        checkboxEndTime = (LinearLayout) findViewById(R.id.checkbox_end_time);
        checkboxEndTime.setOnClickListener(this);
        checkboxEndTimeImg = (ImageView) findViewById(R.id.checkbox_end_time_img);
        endTimeChoose = (RelativeLayout) findViewById(R.id.end_time_choose);
        if (taskBuiltNewModel.getAwokeSetModel().isEndFlg()) {
            endFlg = true;
            endTimeChoose.setVisibility(View.VISIBLE);
            changeChooseFlg(endFlg, checkboxEndTimeImg);
        } else {
            endFlg = false;
            endTimeChoose.setVisibility(View.GONE);
            changeChooseFlg(endFlg, checkboxEndTimeImg);
        }
        endGap = (RelativeLayout) findViewById(R.id.end_gap);
        endRepeat = (RelativeLayout) findViewById(R.id.end_repeat);

        checkboxOutTime = (LinearLayout) findViewById(R.id.checkbox_out_time);
        checkboxOutTime.setOnClickListener(this);
        checkboxOutTimeImg = (ImageView) findViewById(R.id.checkbox_out_time_img);
        outTimeChoose = (RelativeLayout) findViewById(R.id.out_time_choose);
        if (taskBuiltNewModel.getAwokeSetModel().isBeyondFlg()) {
            outFlg = true;
            outTimeChoose.setVisibility(View.VISIBLE);
            changeChooseFlg(outFlg, checkboxOutTimeImg);
        } else {
            outFlg = false;
            outTimeChoose.setVisibility(View.GONE);
            changeChooseFlg(outFlg, checkboxOutTimeImg);
        }
        outGap = (RelativeLayout) findViewById(R.id.out_gap);
        outRepeat = (RelativeLayout) findViewById(R.id.out_repeat);

        // Each click target below opens a drop-down through onClick. Before opening it, onClick
        // sets functionFlg and whichFlg so the selection lands in the right field.
        beginTimeUnitClick = (LinearLayout) findViewById(R.id.begin_time_unit_click);
        beginTimeUnitClick.setOnClickListener(this);
        beginUnitGapClick = (LinearLayout) findViewById(R.id.begin_unit_gap_click);
        beginUnitGapClick.setOnClickListener(this);
        endTimeUnitClick = (LinearLayout) findViewById(R.id.end_time_unit_click);
        endTimeUnitClick.setOnClickListener(this);
        endUnitGapClick = (LinearLayout) findViewById(R.id.end_unit_gap_click);
        endUnitGapClick.setOnClickListener(this);
        outTimeUnitClick = (LinearLayout) findViewById(R.id.out_time_unit_click);
        outTimeUnitClick.setOnClickListener(this);
        outUnitGapClick = (LinearLayout) findViewById(R.id.out_unit_gap_click);
        outUnitGapClick.setOnClickListener(this);

        // Reminder way and repeat-count targets for the three reminder groups use the same
        // drop-down mechanism as the unit targets.
        beginRemindWay = (LinearLayout) findViewById(R.id.begin_remind_way);
        beginRemindWay.setOnClickListener(this);
        beginRepeatChoose = (LinearLayout) findViewById(R.id.begin_repeat_choose);
        beginRepeatChoose.setOnClickListener(this);

        endRemindWay = (LinearLayout) findViewById(R.id.end_remind_way);
        endRemindWay.setOnClickListener(this);
        endRepeatChoose = (LinearLayout) findViewById(R.id.end_repeat_choose);
        endRepeatChoose.setOnClickListener(this);

        outRemindWay = (LinearLayout) findViewById(R.id.out_remind_way);
        outRemindWay.setOnClickListener(this);
        outRepeatChoose = (LinearLayout) findViewById(R.id.out_repeat_choose);
        outRepeatChoose.setOnClickListener(this);

        // These labels show the chosen units, ways and counts. The matching codes are stored in
        // separate fields that getValue writes into the reminder model.
        beginUnit = (TextView) findViewById(R.id.begin_unit);
        beginUnitGap = (TextView) findViewById(R.id.begin_unit_gap);
        endUnit = (TextView) findViewById(R.id.end_unit);
        endUnitGap = (TextView) findViewById(R.id.end_unit_gap);
        outUnit = (TextView) findViewById(R.id.out_unit);
        outUnitGap = (TextView) findViewById(R.id.out_unit_gap);
        beginRemindWayTitle = (TextView) findViewById(R.id.begin_remind_way_title);
        endRemindWayTitle = (TextView) findViewById(R.id.end_remind_way_title);
        outRemindWayTitle = (TextView) findViewById(R.id.out_remind_way_title);
        beginRepeatGap = (TextView) findViewById(R.id.begin_repeat_gap);
        endRepeatGap = (TextView) findViewById(R.id.end_repeat_gap);
        outRepeatGap = (TextView) findViewById(R.id.out_repeat_gap);

        // These edit texts hold the typed amounts for each reminder. getValue copies their text
        // unchanged into the reminder model's Num1 and Num2 setters.
        beginTimeDate = (EditText) findViewById(R.id.begin_time_date);
        beginGapTime = (EditText) findViewById(R.id.begin_gap_time);
        endTimeDate = (EditText) findViewById(R.id.end_time_date);
        endGapTime = (EditText) findViewById(R.id.end_gap_time);
        outTimeDate = (EditText) findViewById(R.id.out_time_date);
        outGapTime = (EditText) findViewById(R.id.out_gap_time);

        // Edit mode fills the form from the loaded task through initDate, which itself ends by
        // calling initNewDate. Both paths therefore end up setting dates and reminder state.
        if (addChangeFlg == 2) {
            initDate();
        } else {
            initNewDate();
        }

    }

    /**
     * Sets the date rows and loads every reminder setting from the server's reminder model into
     * fields, edit texts and labels. For new and subtask modes it also fills in default category,
     * performer and assigner.
     */
    public void initNewDate() {
        // Server dates are used only in edit mode with a non-empty start date. An edit without
        // one, and any new or subtask form, gets today and tomorrow from getNowTime.
        if (addChangeFlg == 2 && taskBuiltNewModel.getStartDate() != null && !"".equals(taskBuiltNewModel.getStartDate())) {
            taskTimeBegin.setText(taskBuiltNewModel.getStartDate());
            taskTimeEnd.setText(taskBuiltNewModel.getEndDate());
        } else {
            getNowTime();
        }

        // The shown dates are copied into startDate and endDate so each date picker opens on the
        // value currently displayed.
        startDate = taskTimeBegin.getText().toString();
        endDate = taskTimeEnd.getText().toString();

        // After logging the reminder model, the block below fills defaults for modes 0 and 1. The
        // category becomes entry 0 of taskCategoryModelList, which the startup chain loaded before
        // initView ran, so it relies on that list being non-empty.
        LoggerUtil.e("awokeSetModel===>" + OaBaseTools.toJson(taskBuiltNewModel.getAwokeSetModel()));
        //新建任务
        if (addChangeFlg != 2) {
            //获取默认分类
            taskCategoryWord.setText(taskCategoryModelList.get(0).getClassType());
            //获取默认分类id
            classDictDetailId = taskCategoryModelList.get(0).getClassTypeId();
            //设置执行人或者是负责人
            taskLiablePer.setText(userInfo.getAppUser().getUserName());
            // Performer and assigner both default to the signed-in user. Ids and names are kept
            // separately so the person pickers can preselect the user and saveTask receives ids.
            taskPerformerUser = userInfo.getAppUser().getUserId();
            taskPerformerUserName = userInfo.getAppUser().getUserName();
            //设置默认分派人
            taskAssignerPer.setText(userInfo.getAppUser().getUserName());
            taskAssignUser = userInfo.getAppUser().getUserId();
            taskAssignUserName = userInfo.getAppUser().getUserName();
        }
        // Unit fields hold min, hour or day codes, remind fields hold way codes 1 to 3, and ReNum
        // fields hold repeat counts. All come from the model, so later saves send these values
        // back unless the user changes them.
        beginTimeUnit = taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceStartType();
        beginGapUnit = taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceStartCountType();

        beginRemind = taskBuiltNewModel.getAwokeSetModel().getSelectedTypeStart();
        beginReNum = taskBuiltNewModel.getAwokeSetModel().getSelectCountStart();
        //结束
        endTimeUnit = taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceEndType();
        endGapUnit = taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceEndCountType();
        endRemind = taskBuiltNewModel.getAwokeSetModel().getSelectedTypeEnd();
        endReNum = taskBuiltNewModel.getAwokeSetModel().getSelectCountEnd();
        //超时
        outTimeUnit = taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceBeyondType();
        outGapUnit = taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceBeyondCountType();
        outRemind = taskBuiltNewModel.getAwokeSetModel().getSelectedTypeBeyond();
        outReNum = taskBuiltNewModel.getAwokeSetModel().getSelectCountBeyond();

        // The typed amounts are shown in the edit texts straight from the model's timeslice
        // strings.
        beginTimeDate.setText(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceStart());
        beginGapTime.setText(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceStartCount());

        endTimeDate.setText(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceEnd());
        endGapTime.setText(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceEndCount());

        outTimeDate.setText(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceBeyond());
        outGapTime.setText(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceBeyondCount());

        // Labels are derived from the unit codes: a code of hour shows the hour text, and a null
        // or empty code shows the minutes text.
        initTimeUnit(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceStartType(), beginUnit);
        initTimeUnit(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceStartCountType(), beginUnitGap);
        initTimeUnit(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceEndType(), endUnit);
        initTimeUnit(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceEndCountType(), endUnitGap);
        initTimeUnit(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceBeyondType(), outUnit);
        initTimeUnit(taskBuiltNewModel.getAwokeSetModel().getSelectedAwokeTimesliceBeyondCountType(), outUnitGap);

        // Appending c turns a repeat count into a label key: a count of 2 becomes 2c and shows the
        // twoC text. A count outside 1 to 3 matches no case, and the label keeps its layout text.
        initTimeUnit(taskBuiltNewModel.getAwokeSetModel().getSelectCountStart() + "c", beginRepeatGap);
        initTimeUnit(taskBuiltNewModel.getAwokeSetModel().getSelectCountEnd() + "c", endRepeatGap);
        initTimeUnit(taskBuiltNewModel.getAwokeSetModel().getSelectCountBeyond() + "c", outRepeatGap);

        // The remind codes are read again from the same getters just before remindWayChange uses
        // them to set labels and row visibility.
        beginRemind = taskBuiltNewModel.getAwokeSetModel().getSelectedTypeStart();
        endRemind = taskBuiltNewModel.getAwokeSetModel().getSelectedTypeEnd();
        outRemind = taskBuiltNewModel.getAwokeSetModel().getSelectedTypeBeyond();
        remindWayChange();
    }

    /**
     * Refreshes all three reminder groups from the current remind codes. For example, beginRemind
     * 2 becomes the string 2, which shows the repeat-remind label and makes both the gap and
     * repeat rows visible.
     */
    public void remindWayChange() {
        initTimeUnit(beginRemind + "", beginRemindWayTitle);
        initTimeRemindWay(beginRemind + "", beginGap, beginRepeat);

        initTimeUnit(endRemind + "", endRemindWayTitle);
        initTimeRemindWay(endRemind + "", endGap, endRepeat);

        initTimeUnit(outRemind + "", outRemindWayTitle);
        initTimeRemindWay(outRemind + "", outGap, outRepeat);
    }

    /**
     * Maps a reminder-way code to row visibility. Code 1 hides gap and repeat, code 2 shows both,
     * and code 3 shows gap only. Any other string keeps index at -1 and changes nothing.
     */
    public void initTimeRemindWay(String str, RelativeLayout gap, RelativeLayout repeat) {
        int index = -1;
        switch (str) {
            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
        }
        switch (index) {
            case 0:
                gap.setVisibility(View.GONE);
                repeat.setVisibility(View.GONE);
                break;
            case 1:
                gap.setVisibility(View.VISIBLE);
                repeat.setVisibility(View.VISIBLE);
                break;
            case 2:
                gap.setVisibility(View.VISIBLE);
                repeat.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * One lookup serves three kinds of label because their codes do not overlap: min, hour and day
     * for units, 1c to 3c for repeat counts, and 1 to 3 for reminder ways. A null or empty code
     * shows minutes; an unmatched code leaves the text unchanged.
     */
    public void initTimeUnit(String str, TextView textView) {
        if (str == null || "".equals(str)) {
            textView.setText(getMessage(R.string.min));
            return;
        }
        switch (str) {
            case "min":
                textView.setText(getMessage(R.string.min));
                break;
            case "hour":
                textView.setText(getMessage(R.string.hour));
                break;
            case "day":
                textView.setText(getMessage(R.string.day));
                break;
            case "1c":
                textView.setText(getMessage(R.string.oneC));
                break;
            case "2c":
                textView.setText(getMessage(R.string.twoC));
                break;
            case "3c":
                textView.setText(getMessage(R.string.threeC));
                break;
            case "1":
                textView.setText(getMessage(R.string.toTimeRemind));
                break;
            case "2":
                textView.setText(getMessage(R.string.repeatRemind));
                break;
            case "3":
                textView.setText(getMessage(R.string.beforeRemind));
                break;
        }
    }


    /**
     * 设置控制数据
     */
    public void initDate() {
        // Fills the edit form from both models: titles, people and content from taskBuiltNewModel,
        // monitors, category and keywords from taskDetailModel. Each picker's id and name fields
        // are set together with the label so a later reopen preselects correctly.
        taskName.setText(taskBuiltNewModel.getTaskTitle());
        taskAssignerPer.setText(taskBuiltNewModel.getTaskAssignUserName());
        // 分派人处理
        taskAssignUserName = taskBuiltNewModel.getTaskAssignUserName();
        taskAssignUser = taskBuiltNewModel.getTaskAssignUser();
        // 负责人处理
        taskLiablePer.setText(taskBuiltNewModel.getTaskPerformerUserName());
        taskPerformerUserName = taskBuiltNewModel.getTaskPerformerUserName();
        taskPerformerUser = taskBuiltNewModel.getTaskPerformerUser();
        // 监控人处理
        taskMonitorPer.setText(taskDetailModel.getName(taskDetailModel.getTaskMonitorUserList()));
        monitorIdListName = taskDetailModel.getName(taskDetailModel.getTaskMonitorUserList());
        monitorIdList = taskDetailModel.getUserId(taskDetailModel.getTaskMonitorUserList());
        // 参与人处理
        taskJoinerPer.setText(taskBuiltNewModel.getTaskReferenceUserListName());
        referenceIdListName = taskBuiltNewModel.getTaskReferenceUserListName();
        referenceIdList = taskBuiltNewModel.getTaskReferenceUserList();
        // 分类处理
        taskCategoryWord.setText(taskDetailModel.getTaskCategory());
        classDictDetailId = taskDetailModel.getTaskCategoryId();
        taskKeywordWord.setText(taskDetailModel.getKeywordName(taskDetailModel.getKeyWord()));
        keyWord = taskDetailModel.getKeywordId(taskDetailModel.getKeyWord());
        //重要计划处理
        if (taskBuiltNewModel.getImportantFlg() == 1) {
            taskImportant.setOpened(true);
        } else {
            taskImportant.setOpened(false);
        }

        StringBuffer sb = new StringBuffer();
        sb.append(taskBuiltNewModel.getTaskContent());

        // The stored content is handed to the rich editor as HTML, so existing formatting shows
        // when editing.
        taskContent.setHtml(sb.toString());
        if (taskBuiltNewModel.getTaskAttachment() != null) {
            // The task's attachments become the working list. Later uploads are appended to it,
            // and getValue serializes the whole list, so existing files are sent back with new
            // ones.
            files = taskBuiltNewModel.getTaskAttachment();
            taskAttachmentShow.setVisibility(View.VISIBLE);
            taskAttachmentShow.setFileModelList(files);
            taskAttachmentShow.setDeleteFlg(true);
        }

        //设置需要评分信息
        if (addChangeFlg == 2) {
            //需要审批且状态不小于5时显示评分
            if (taskBuiltNewModel.getNeedAssessmentFlg() == 1 && taskBuiltNewModel.getStatus() >= 5) {
                // Rating is offered only when approval is required and the status is at least 5,
                // for example status 6 with flag 1. reCheckFlg then makes saveMsg demand a score
                // from 0 to 100; status 4 hides the row and skips the check.
                assess.setVisibility(View.VISIBLE);
                assessNum.setText(taskBuiltNewModel.getAssessmentResult() + "");
                reCheckFlg = true;
            } else {
                reCheckFlg = false;
                assess.setVisibility(View.GONE);
            }
        }
        // Dates and reminders are loaded last through the same routine new tasks use. In edit mode
        // it takes the model's dates when a start date is present.
        initNewDate();

    }

    /**
     * 获取关键字数据
     */
    private void fetchVariableClassDataByKey() {
        // Loads keyword options into selectList, each one unselected, then moves on to the
        // category list. A null or empty result leaves the list empty but the chain still
        // continues.
        new TaskManager(this).fetchVariableClassDataByKey(new ManagerCallback<List<TaskCategoryModel>>() {
            @Override
            public void setResult(List<TaskCategoryModel> t) {
                // Clearing first keeps a repeated call from duplicating options.
                selectList.clear();
                if (t != null && !t.isEmpty()) {
                    for (int i = 0; i < t.size(); i++) {
                        TaskCategoryModel model = t.get(i);
                        MoreSelectModel selectModel = new MoreSelectModel(model.getDetailId(), model.getName(), false);
                        selectList.add(selectModel);
                    }
                }
                fetchClassDictDetailToTree();
            }
        });
    }

    /**
     * 获取重要计划
     */
    private void fetchClassImportant() {
        // Loads the important-plan options used by setBoardroom's important branch. It runs
        // alongside getTaskInitData, so that drop-down offers the field's initial empty list until
        // this callback fires.
        new TaskManager(this).fetchClassImportant(new ManagerCallback<List<TaskCategoryModel>>() {
            @Override
            public void setResult(List<TaskCategoryModel> list) {
                taskImportantModelList = list;
            }
        });
    }

    /**
     * 以当天为开始日期、次日为结束日期作为默认时间
     */
    public void getNowTime() {
        // Date stores years from 1900 and zero-based months, and the three-argument constructor
        // builds local midnight of the same day. Adding 86400000 ms, which is 24 hours, gives the
        // next day: at 15:30 the begin shows today's date and the end shows tomorrow's.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDate();
        Date begin = new Date(year, month, day);
        Date end = new Date(begin.getTime() + 86400000L);
        taskTimeBegin.setText(dateFormat.format(begin));
        taskTimeEnd.setText(dateFormat.format(end));
    }

    /**
     * 获取任务初始化的数据
     */
    private void getTaskInitData() {
        // Edit mode loads the stored task by its id; other modes load blank defaults. Both
        // callbacks assign taskBuiltNewModel before calling initView, because initView reads that
        // model throughout.
        if (addChangeFlg == 2) {
            new TaskManager(this).getTaskInfoForChange(taskDetailModel.getTaskListId(), new ManagerCallback<TaskBuiltNewModel>() {
                @Override
                public void setResult(TaskBuiltNewModel t) {
                    taskBuiltNewModel = t;
                    initView();
                    LoggerUtil.e("getTaskInitData==>" + taskBuiltNewModel + "");
                }
            });
        } else {
            new TaskManager(this).getTaskInitData(new ManagerCallback<TaskBuiltNewModel>() {
                @Override
                public void setResult(TaskBuiltNewModel t) {
                    taskBuiltNewModel = t;
                    initView();
                    LoggerUtil.e("getTaskInitData==>" + t);
                }
            });
        }

    }

    /**
     * 获取分类树数据
     */
    private void fetchClassDictDetailToTree() {
        // Once categories arrive they are stored and both remaining requests start. initNewDate
        // takes entry 0 of this list as the default category.
        new TaskManager(this).fetchClassDictDetailToTree(new ManagerCallback<List<TaskCategoryModel>>() {
            @Override
            public void setResult(List<TaskCategoryModel> t) {
                taskCategoryModelList = t;
                getTaskInitData();
                fetchClassImportant();
            }
        });
    }

    /**
     * Central click dispatcher for the form. Fast repeat taps are ignored, then each row either
     * opens a child screen, opens a drop-down after setting functionFlg and whichFlg, or toggles a
     * flag together with its icon and panel.
     */
    @Override
    public void onClick(View v) {
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.task_creattime_begin:
                //开始时间
                toSelectTime(TaskMark.TASKTIMEBEGIN, startDate);
                break;
            case R.id.task_creattime_end:
                //结束时间
                toSelectTime(TaskMark.TASKTIMEEND, endDate);
                break;
            case R.id.task_assigner:
                //分派人
                toSelectPerson(TaskMark.TASKASSIGNER, 1, taskAssignUser, taskAssignUserName, "");
                break;
            case R.id.task_liable:
                //负责人
                toSelectPerson(TaskMark.TASKLIABLE, 1, taskPerformerUser, taskPerformerUserName, taskBuiltNewModel.getSelectPerformerRange());
                break;
            case R.id.task_monitor:
                //监控人
                toSelectPerson(TaskMark.TASKMONITOR, 2, monitorIdList, monitorIdListName, taskBuiltNewModel.getSelectMonitorRange());
                break;
            case R.id.task_joiner:
                // 参与人选择范围
                toSelectPerson(TaskMark.TASKJOINER, 2, referenceIdList, referenceIdListName, taskBuiltNewModel.getSelectReferenceRange());
                break;
            case R.id.task_category:
                //任务分类
                functionFlg = CATEGORY;
                setBoardroom(taskCategoryWord);
                break;
            case R.id.task_important_layout:
                //重要计划
                functionFlg = IMPORTANT;
                setBoardroom(task_important_word);
                break;
            case R.id.task_keyword:
                //关键字
                toSelectModule();
                break;
            case R.id.task_attachment_click:
                //新增附件
                UploadUtil.uploadLocalFuction(this);
                break;
            case R.id.advance:
                //高级设置
                if (advanceFlg) {
                    advanceFlg = false;
                    taskAdvanceContent.setVisibility(View.GONE);
                    findViewById(R.id.task_build_line2).setVisibility(View.GONE);
                } else {
                    advanceFlg = true;
                    taskAdvanceContent.setVisibility(View.VISIBLE);
                    findViewById(R.id.task_build_line2).setVisibility(View.VISIBLE);
                    new Handler().post(new Runnable() {
                        public void run() {
                            taskBUiltScroll.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                }
                break;
            case R.id.checkbox_examine:
                //审批复选框
                if (examineFlg) {
                    examineFlg = false;
                    taskApprovingChoose.setVisibility(View.GONE);
                } else {
                    examineFlg = true;
                    taskApprovingChoose.setVisibility(View.VISIBLE);
                }
                changeChooseFlg(examineFlg, checkboxExamineImg);
                break;
            case R.id.task_approving:
                //审批人
                toSelectPerson(TaskMark.APPROVING, 1, approvingIdList, approvingIdListName, taskBuiltNewModel.getSelectFinalRange());
                break;
            case R.id.checkbox_assigner_examine:
                //分派人审批
                if (assignerFlg) {
                    assignerFlg = false;
                } else {
                    assignerFlg = true;
                }
                changeChooseFlg(assignerFlg, checkboxAssignerExamineImg);
                break;
            case R.id.checkbox_liable_examine:
                //负责人审批
                if (liableFlg) {
                    liableFlg = false;
                } else {
                    liableFlg = true;
                }
                changeChooseFlg(liableFlg, checkboxLiableExamineImg);
                break;
            case R.id.checkbox_monitor_examine:
                //监控人审批
                if (monitorFlg) {
                    monitorFlg = false;
                } else {
                    monitorFlg = true;
                }
                changeChooseFlg(monitorFlg, checkboxMonitorExamineImg);
                break;
            case R.id.checkbox_joiner_examine:
                //参与人审批
                if (joinerFlg) {
                    joinerFlg = false;
                } else {
                    joinerFlg = true;
                }
                changeChooseFlg(joinerFlg, checkboxJoinerExamineImg);
                break;
            //提醒时间start
            case R.id.begin_time_unit_click:
                //开始时间单位
                functionFlg = TIME_UNIT;
                whichFlg = BEGIN_UNIT;
                setBoardroom(beginUnit);
                break;
            case R.id.begin_unit_gap_click:
                functionFlg = TIME_UNIT;
                whichFlg = BEGIN_UNIT_GAP;
                setBoardroom(beginUnitGap);
                break;
            case R.id.end_time_unit_click:
                functionFlg = TIME_UNIT;
                whichFlg = END_UNIT;
                setBoardroom(endUnit);
                break;
            case R.id.end_unit_gap_click:
                functionFlg = TIME_UNIT;
                whichFlg = END_UNIT_GAP;
                setBoardroom(endUnitGap);
                break;
            case R.id.out_time_unit_click:
                functionFlg = TIME_UNIT;
                whichFlg = OUT_UNIT;
                setBoardroom(outUnit);
                break;
            case R.id.out_unit_gap_click:
                functionFlg = TIME_UNIT;
                whichFlg = OUT_UNIT_GAP;
                setBoardroom(outUnitGap);
                break;
            // Way pickers share REMIND_WAY. After a choice the callback also runs remindWayChange,
            // so the gap and repeat rows follow the new way immediately.
            case R.id.begin_remind_way:
                functionFlg = REMIND_WAY;
                whichFlg = BEGIN_REMIND_WAY_TITLE;
                setBoardroom(beginRemindWayTitle);
                break;
            case R.id.end_remind_way:
                //结束事件提醒方式
                functionFlg = REMIND_WAY;
                whichFlg = END_REMIND_WAY_TITLE;
                setBoardroom(endRemindWayTitle);
                break;
            case R.id.out_remind_way:
                //超时提醒方式
                functionFlg = REMIND_WAY;
                whichFlg = OUT_REMIND_WAY_TITLE;
                setBoardroom(outRemindWayTitle);
                break;
            case R.id.begin_repeat_choose:
                // Repeat pickers share REPEAT. The chosen count from 1 to 3 is parsed into
                // beginReNum, endReNum or outReNum according to whichFlg.
                functionFlg = REPEAT;
                whichFlg = BEGIN_REPEAT_GAP;
                setBoardroom(beginRepeatGap);
                break;
            case R.id.end_repeat_choose:
                functionFlg = REPEAT;
                whichFlg = END_REPEAT_GAP;
                setBoardroom(endRepeatGap);
                break;
            case R.id.out_repeat_choose:
                functionFlg = REPEAT;
                whichFlg = OUT_REPEAT_GAP;
                setBoardroom(outRepeatGap);
                break;
            case R.id.checkbox_begin_time:
                // Toggling a reminder checkbox shows or hides its detail panel. getValue sends the
                // flag itself, while the panel's values are sent whatever the flag.
                if (beginFlg) {
                    beginFlg = false;
                    beginTimeChoose.setVisibility(View.GONE);
                } else {
                    beginFlg = true;
                    beginTimeChoose.setVisibility(View.VISIBLE);
                }
                changeChooseFlg(beginFlg, checkboxBeginTimeImg);
                break;
            case R.id.checkbox_end_time:
                if (endFlg) {
                    endFlg = false;
                    endTimeChoose.setVisibility(View.GONE);
                } else {
                    endFlg = true;
                    endTimeChoose.setVisibility(View.VISIBLE);
                }
                changeChooseFlg(endFlg, checkboxEndTimeImg);
                break;
            case R.id.checkbox_out_time:
                if (outFlg) {
                    outFlg = false;
                    outTimeChoose.setVisibility(View.GONE);
                } else {
                    outFlg = true;
                    outTimeChoose.setVisibility(View.VISIBLE);
                }
                changeChooseFlg(outFlg, checkboxOutTimeImg);
                break;
            case R.id.schedule_run_way_layout:
                // The schedule rows open fixed drop-down lists whose real values end up in the
                // extra JSON built by saveMsg.
                showRunWay();
                break;
            case R.id.schedule_month_layout:
                clickByMonth();
                break;
            case R.id.schedule_week_layout:
                runWayWeekByWeek();
                break;
            default:
                break;
        }
    }

    /**
     * Drop-down modes (first group) and target fields (second group) are strings, so the switches
     * in onClick and setBoardroom compare them by value.
     */
    private static final String CATEGORY = "category";
    private static final String IMPORTANT = "important";
    private static final String KEYWORD = "keyword";
    private static final String TIME_UNIT = "timeUnit";
    private static final String REMIND_WAY = "remindWay";
    private static final String REPEAT = "repeat";
    private static final String BEGIN_UNIT = "beginUnit";
    private static final String BEGIN_UNIT_GAP = "beginUnitGap";
    private static final String END_UNIT = "endUnit";
    private static final String END_UNIT_GAP = "endUnitGap";
    private static final String OUT_UNIT = "outUnit";
    private static final String OUT_UNIT_GAP = "outUnitGap";
    private static final String BEGIN_REMIND_WAY_TITLE = "beginRemindWayTitle";
    private static final String END_REMIND_WAY_TITLE = "endRemindWayTitle";
    private static final String OUT_REMIND_WAY_TITLE = "outRemindWayTitle";
    private static final String BEGIN_REPEAT_GAP = "beginRepeatGap";
    private static final String END_REPEAT_GAP = "endRepeatGap";
    private static final String OUT_REPEAT_GAP = "outRepeatGap";

    /**
     * 按周
     */
    protected void runWayWeekByWeek() {
        // The weekday list is rebuilt on every open. A choice updates the label and stores its
        // real value in weekSelected for the extra JSON.
        scheduleRunWayWeekList = initRunWayWeek();
        showDropList(scheduleRunWayWeekList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel dropDownModel) {
                schedule_run_week.setText(dropDownModel.getShowValue());
                weekSelected = dropDownModel.getRealValue();

            }

        });
    }

    /**
     * Real values run from 1 to 6 for Monday through Saturday and use 0 for Sunday, which is
     * listed last although its value is lowest.
     */
    public ArrayList initRunWayWeek() {
        ArrayList<DropDownModel> runWayList = new ArrayList<>();

        DropDownModel monday = new DropDownModel();
        monday.setRealValue("1");
        monday.setShowValue(SystemTitleUtil.message(this, R.string.calendarMondayWeek));
        runWayList.add(monday);

        DropDownModel tuseday = new DropDownModel();
        tuseday.setRealValue("2");
        tuseday.setShowValue(SystemTitleUtil.message(this, R.string.calendarTuesdayWeek));
        runWayList.add(tuseday);

        DropDownModel wed = new DropDownModel();
        wed.setRealValue("3");
        wed.setShowValue(SystemTitleUtil.message(this, R.string.calendarWednesdayWeek));
        runWayList.add(wed);

        DropDownModel thur = new DropDownModel();
        thur.setRealValue("4");
        thur.setShowValue(SystemTitleUtil.message(this, R.string.calendarThursdayWeek));
        runWayList.add(thur);

        DropDownModel fri = new DropDownModel();
        fri.setRealValue("5");
        fri.setShowValue(SystemTitleUtil.message(this, R.string.calendarFridayWeek));
        runWayList.add(fri);

        DropDownModel sat = new DropDownModel();
        sat.setRealValue("6");
        sat.setShowValue(SystemTitleUtil.message(this, R.string.calendarSaturdayWeek));
        runWayList.add(sat);

        DropDownModel sun = new DropDownModel();
        sun.setRealValue("0");
        sun.setShowValue(SystemTitleUtil.message(this, R.string.calendarSundayWeek));
        runWayList.add(sun);


        return runWayList;
    }

    /**
     * 按月
     */
    protected void clickByMonth() {
        // A choice updates the month label and stores the day number, as a string, in
        // monthSelected for the extra JSON.
        scheduleRunWayByMonthList = initRunWayByMonthList();
        showDropList(scheduleRunWayByMonthList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel dropDownModel) {
                schedule_run_month.setText(dropDownModel.getShowValue());
                monthSelected = dropDownModel.getRealValue();

            }
        });

    }

    /**
     * Offers days 1 to 28 only, each with the day number as its real value.
     */
    public ArrayList initRunWayByMonthList() {
        ArrayList<DropDownModel> dayList = new ArrayList<>();

        DropDownModel day1 = new DropDownModel();
        day1.setRealValue("1");
        day1.setShowValue(SystemTitleUtil.message(this, R.string.calendarOneDay));
        dayList.add(day1);

        DropDownModel day2 = new DropDownModel();
        day2.setRealValue("2");
        day2.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwoDay));
        dayList.add(day2);

        DropDownModel day3 = new DropDownModel();
        day3.setRealValue("3");
        day3.setShowValue(SystemTitleUtil.message(this, R.string.calendarThreeDay));
        dayList.add(day3);

        DropDownModel day4 = new DropDownModel();
        day4.setRealValue("4");
        day4.setShowValue(SystemTitleUtil.message(this, R.string.calendarFourDay));
        dayList.add(day4);

        DropDownModel day5 = new DropDownModel();
        day5.setRealValue("5");
        day5.setShowValue(SystemTitleUtil.message(this, R.string.calendarFiveDay));
        dayList.add(day5);


        DropDownModel day6 = new DropDownModel();
        day6.setRealValue("6");
        day6.setShowValue(SystemTitleUtil.message(this, R.string.calendarSixDay));
        dayList.add(day6);

        DropDownModel day7 = new DropDownModel();
        day7.setRealValue("7");
        day7.setShowValue(SystemTitleUtil.message(this, R.string.calendarSevenDay));
        dayList.add(day7);

        DropDownModel day8 = new DropDownModel();
        day8.setRealValue("8");
        day8.setShowValue(SystemTitleUtil.message(this, R.string.calendarEightDay));
        dayList.add(day8);


        DropDownModel day9 = new DropDownModel();
        day9.setRealValue("9");
        day9.setShowValue(SystemTitleUtil.message(this, R.string.calendarNineDay));
        dayList.add(day9);

        DropDownModel day10 = new DropDownModel();
        day10.setRealValue("10");
        day10.setShowValue(SystemTitleUtil.message(this, R.string.calendarTenDay));
        dayList.add(day10);

        DropDownModel day11 = new DropDownModel();
        day11.setRealValue("11");
        day11.setShowValue(SystemTitleUtil.message(this, R.string.calendarElevenDay));
        dayList.add(day11);


        DropDownModel day12 = new DropDownModel();
        day12.setRealValue("12");
        day12.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwelveDay));
        dayList.add(day12);

        DropDownModel day13 = new DropDownModel();
        day13.setRealValue("13");
        day13.setShowValue(SystemTitleUtil.message(this, R.string.calendarThirteenDay));
        dayList.add(day13);

        DropDownModel day14 = new DropDownModel();
        day14.setRealValue("14");
        day14.setShowValue(SystemTitleUtil.message(this, R.string.calendarFourteenDay));
        dayList.add(day14);


        DropDownModel day15 = new DropDownModel();
        day15.setRealValue("15");
        day15.setShowValue(SystemTitleUtil.message(this, R.string.calendarFifteenDay));
        dayList.add(day15);

        DropDownModel day16 = new DropDownModel();
        day16.setRealValue("16");
        day16.setShowValue(SystemTitleUtil.message(this, R.string.calendarSixteenDay));
        dayList.add(day16);

        DropDownModel day17 = new DropDownModel();
        day17.setRealValue("17");
        day17.setShowValue(SystemTitleUtil.message(this, R.string.calendarSeventeenDay));
        dayList.add(day17);


        DropDownModel day18 = new DropDownModel();
        day18.setRealValue("18");
        day18.setShowValue(SystemTitleUtil.message(this, R.string.calendarEighteenDay));
        dayList.add(day18);

        DropDownModel day19 = new DropDownModel();
        day19.setRealValue("19");
        day19.setShowValue(SystemTitleUtil.message(this, R.string.calendarNineteenDay));
        dayList.add(day19);

        DropDownModel day20 = new DropDownModel();
        day20.setRealValue("20");
        day20.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwentyDay));
        dayList.add(day20);


        DropDownModel day21 = new DropDownModel();
        day21.setRealValue("21");
        day21.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwentyOneDay));
        dayList.add(day21);

        DropDownModel day22 = new DropDownModel();
        day22.setRealValue("22");
        day22.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwentyTwoDay));
        dayList.add(day22);

        DropDownModel day23 = new DropDownModel();
        day23.setRealValue("23");
        day23.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwentyThreeDay));
        dayList.add(day23);


        DropDownModel day24 = new DropDownModel();
        day24.setRealValue("24");
        day24.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwentyForeDay));
        dayList.add(day24);

        DropDownModel day25 = new DropDownModel();
        day25.setRealValue("25");
        day25.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwentyFiveDay));
        dayList.add(day25);

        DropDownModel day26 = new DropDownModel();
        day26.setRealValue("26");
        day26.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwentySixDay));
        dayList.add(day26);


        DropDownModel day27 = new DropDownModel();
        day27.setRealValue("27");
        day27.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwentySevenDay));
        dayList.add(day27);

        DropDownModel day28 = new DropDownModel();
        day28.setRealValue("28");
        day28.setShowValue(SystemTitleUtil.message(this, R.string.calendarTwentyEightDay));
        dayList.add(day28);

        return dayList;
    }

    /**
     * 运行方式
     */
    protected void showRunWay() {
        // A choice updates the run-way label, stores the real value in runWay, and immediately
        // switches the week and month rows to match.
        scheduleRunWayList = initRunWay();
        showDropList(scheduleRunWayList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel dropDownModel) {

                schedule_run_mode.setText(dropDownModel.getShowValue());
                runWay = dropDownModel.getRealValue();
                runWayShowOrHidden();

            }
        });
    }

    /**
     * The once entry has an empty real value. Choosing it sets runWay to an empty string, which
     * hides both rows and is sent as periodFlag.
     */
    public ArrayList initRunWay() {
        ArrayList<DropDownModel> dropList = new ArrayList<>();
        DropDownModel once = new DropDownModel();
        once.setRealValue("");
        once.setShowValue(SystemTitleUtil.message(this, R.string.calendarOnce));

        DropDownModel day = new DropDownModel();
        day.setRealValue("day");
        day.setShowValue(SystemTitleUtil.message(this, R.string.calendarByDay));//根据语言生成

        DropDownModel week = new DropDownModel();
        week.setRealValue("week");
        week.setShowValue(SystemTitleUtil.message(this, R.string.calendarByWeek));

        DropDownModel month = new DropDownModel();
        month.setRealValue("month");
        month.setShowValue(SystemTitleUtil.message(this, R.string.calendarByMonth));


        dropList.add(once);
        dropList.add(day);
        dropList.add(week);
        dropList.add(month);

        return dropList;
    }

    /**
     * 为下拉框放对象,通用方法
     *
     * @param dropList
     * @param clickListener
     */
    protected void showDropList(List<DropDownModel> dropList, DropDownSelectedInterface clickListener) {

        // Each call creates a new DropDownList over the given models. The selection listener is
        // attached after show and receives the chosen model.
        DropDownList runWayList = new DropDownList(this);
        runWayList.setListData(dropList);
        runWayList.show();
        runWayList.setOnItemChooseistener(clickListener);

    }

    /**
     * 控制视图显示
     * 运行方式
     */
    protected void runWayShowOrHidden() {
        // Month shows only the month row and week only the week row; day, once and any other value
        // hide both. weekSelected and monthSelected keep their last values, and saveMsg sends them
        // whatever runWay is.
        if ("month".equals(runWay)) {
            schedule_week_layout.setVisibility(View.GONE);
            schedule_month_layout.setVisibility(View.VISIBLE);
        } else if ("week".equals(runWay)) {
            schedule_month_layout.setVisibility(View.GONE);
            schedule_week_layout.setVisibility(View.VISIBLE);
        } else if ("day".equals(runWay)) {
            schedule_month_layout.setVisibility(View.GONE);
            schedule_week_layout.setVisibility(View.GONE);
        } else {
            schedule_month_layout.setVisibility(View.GONE);
            schedule_week_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the multi-select keyword screen with selectList, whose entries carry their selected
     * flags from the last pick. idStr comes from the original task's keywords and is added only
     * when non-null.
     */
    private void toSelectModule() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, MoreSelectActivity.class);
        bundle.putSerializable("resource", (Serializable) selectList);
        if (taskDetailModel.getKeywordId(taskDetailModel.getKeyWord()) != null) {
            bundle.putString("idStr", taskDetailModel.getKeywordId(taskDetailModel.getKeyWord()));
        }
        bundle.putString("selectTitle", this.getMessage(R.string.fileSelectKeyWord));
        intent.putExtras(bundle);
        startActivityForResult(intent, SELECT_KEY_REQUESTCODE);
        startRightToLeftAnim();
    }

    /**
     * 下拉选择分类、重要计划、时间单位、提醒方式或重复次数
     *
     * @param textView
     */
    public void setBoardroom(final TextView textView) {
        // Builds a drop-down for the current functionFlg, then writes the choice back through a
        // callback that checks functionFlg again and, for units, ways and counts, whichFlg. The
        // given TextView receives the shown text; the real value goes into a field.
        DropDownList roomType = new DropDownList(this);
        List<DropDownModel> dropDownModels = new ArrayList<DropDownModel>();
        int index = -1;
        switch (functionFlg) {
            case CATEGORY:
                index = 0;
                break;
            case IMPORTANT:
                index = 1;
                break;
            case TIME_UNIT:
                index = 2;
                break;
            case REMIND_WAY:
                index = 3;
                break;
            case REPEAT:
                index = 4;
                break;
        }
        switch (index) {
            case 0:
                //过滤之后的分类
                for (int i = 0; i < taskCategoryModelList.size(); i++) {
                    DropDownModel dropDownModel = new DropDownModel();
                    dropDownModel.setRealValue(taskCategoryModelList.get(i).getClassTypeId());
                    LoggerUtil.e("realValue" + dropDownModel.getRealValue());
                    dropDownModel.setShowValue(taskCategoryModelList.get(i).getClassType());
                    dropDownModels.add(dropDownModel);
                }
                break;
            case 1:
                // Important-plan options come from the list fetched at startup and are empty until
                // that fetch returns.
                for (int i = 0; i < taskImportantModelList.size(); i++) {
                    DropDownModel dropDownModel = new DropDownModel();
                    dropDownModel.setRealValue(taskImportantModelList.get(i).getClassTypeId());
                    LoggerUtil.e("realValue" + dropDownModel.getRealValue());
                    dropDownModel.setShowValue(taskImportantModelList.get(i).getClassType());
                    dropDownModels.add(dropDownModel);
                }
                break;
            case 2:
                // Unit codes are min, hour and day, the same strings initTimeUnit turns back into
                // labels.
                DropDownModel dropDownModeMin = new DropDownModel();
                dropDownModeMin.setRealValue("min");
                dropDownModeMin.setShowValue(getMessage(R.string.min));
                dropDownModels.add(dropDownModeMin);

                DropDownModel dropDownModeHour = new DropDownModel();
                dropDownModeHour.setRealValue("hour");
                dropDownModeHour.setShowValue(getMessage(R.string.hour));
                dropDownModels.add(dropDownModeHour);

                DropDownModel dropDownModeDay = new DropDownModel();
                dropDownModeDay.setRealValue("day");
                dropDownModeDay.setShowValue(getMessage(R.string.day));
                dropDownModels.add(dropDownModeDay);
                break;
            case 3:
                // Way codes 1 to 3 map to on-time, repeat and before reminders, matching the
                // labels initTimeUnit shows for the same codes.
                for (int i = 1; i < 4; i++) {
                    DropDownModel dropDownModel = new DropDownModel();
                    dropDownModel.setRealValue(i + "");
                    if (i == 1) {
                        dropDownModel.setShowValue(getMessage(R.string.toTimeRemind));
                    } else if (i == 2) {
                        dropDownModel.setShowValue(getMessage(R.string.repeatRemind));
                    } else if (i == 3) {
                        dropDownModel.setShowValue(getMessage(R.string.beforeRemind));
                    }
                    dropDownModels.add(dropDownModel);
                }
                break;
            case 4:
                // Counts 1 to 3 show as 1次 and so on when App.LANGUAGETYPE is CN, and as bare
                // digits otherwise. The real value is always the digit.
                for (int i = 1; i < 4; i++) {
                    DropDownModel dropDownModel = new DropDownModel();
                    dropDownModel.setRealValue(i + "");
                    if (App.LANGUAGETYPE.equals("CN")) {
                        dropDownModel.setShowValue(i + "次");
                    } else {
                        dropDownModel.setShowValue(i + "");

                    }
                    dropDownModels.add(dropDownModel);
                }

                break;
        }
        roomType.setListData(dropDownModels);
        roomType.show();
        roomType.setOnItemChooseistener(new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel dropDownModel) {
                // The mode is re-derived when the user selects an item, not when the list opened,
                // so it reflects the last value onClick stored in functionFlg.
                String showValue = "";
                int index = -1;
                switch (functionFlg) {
                    case CATEGORY:
                        index = 0;
                        break;
                    case IMPORTANT:
                        index = 1;
                        break;
                    case TIME_UNIT:
                        index = 2;
                        break;
                    case REMIND_WAY:
                        index = 3;
                        break;
                    case REPEAT:
                        index = 4;
                        break;
                }
                switch (index) {
                    case 0:
                        // The chosen category id replaces classDictDetailId and is sent as the
                        // task's classification on save.
                        classDictDetailId = dropDownModel.getRealValue();
                        showValue = dropDownModel.getShowValue();
                        textView.setText(showValue);
                        break;
                    case 1:
                        // importantId is sent as importance in the extra JSON, separate from the
                        // importantFlg taken from the switch.
                        importantId = dropDownModel.getRealValue();
                        showValue = dropDownModel.getShowValue();
                        textView.setText(showValue);
                        break;
                    case 2:
                        showValue = dropDownModel.getShowValue();
                        // whichFlg decides which of the six unit fields receives the code. An
                        // unmatched value updates only the label.
                        switch (whichFlg) {
                            case BEGIN_UNIT:
                                beginTimeUnit = dropDownModel.getRealValue();
                                break;
                            case BEGIN_UNIT_GAP:
                                beginGapUnit = dropDownModel.getRealValue();
                                break;
                            case END_UNIT:
                                endTimeUnit = dropDownModel.getRealValue();
                                break;
                            case END_UNIT_GAP:
                                endGapUnit = dropDownModel.getRealValue();
                                break;
                            case OUT_UNIT:
                                outTimeUnit = dropDownModel.getRealValue();
                                break;
                            case OUT_UNIT_GAP:
                                outGapUnit = dropDownModel.getRealValue();
                                break;
                        }
                        textView.setText(showValue);
                        break;
                    case 3:
                        showValue = dropDownModel.getShowValue();
                        switch (whichFlg) {
                            case BEGIN_REMIND_WAY_TITLE:
                                // Way real values are the strings 1 to 3 built above, so parseInt
                                // always receives a digit.
                                beginRemind = Integer.parseInt(dropDownModel.getRealValue());
                                break;
                            case END_REMIND_WAY_TITLE:
                                endRemind = Integer.parseInt(dropDownModel.getRealValue());
                                break;
                            case OUT_REMIND_WAY_TITLE:
                                outRemind = Integer.parseInt(dropDownModel.getRealValue());
                                break;
                        }
                        textView.setText(showValue);
                        // Reapplies visibility for all three groups, so choosing way 1 immediately
                        // hides that group's gap and repeat rows.
                        remindWayChange();
                        break;
                    case 4:
                        showValue = dropDownModel.getShowValue();
                        switch (whichFlg) {
                            case BEGIN_REPEAT_GAP:
                                // Counts are stored as ints, and getValue writes them into the
                                // model with setSelectCount setters.
                                beginReNum = Integer.parseInt(dropDownModel.getRealValue());
                                break;
                            case END_REPEAT_GAP:
                                endReNum = Integer.parseInt(dropDownModel.getRealValue());
                                break;
                            case OUT_REPEAT_GAP:
                                outReNum = Integer.parseInt(dropDownModel.getRealValue());
                                break;
                        }
                        textView.setText(showValue);
                        break;
                }
            }
        });
    }

    /**
     * View references bound in initView. They stay null until the startup chain's callback runs
     * initView, so event code relies on that having happened first.
     */
    private TextView taskAssignerPer;
    private RelativeLayout taskAssigner;


    private RelativeLayout taskCategory;
    private RelativeLayout taskKeyword;
    private RelativeLayout taskCreattimeBegin;
    private RelativeLayout taskCreattimeEnd;

    private RelativeLayout taskFatherContent;

    private RelativeLayout taskProgressContent;


    private LinearLayout checkboxExamine;
    private ImageView checkboxExamineImg;
    private RelativeLayout taskApprovingChoose;

    private TextView taskName;
    private TextView taskLiablePer;
    private RelativeLayout taskLiable;
    private ImageView taskLiableImg;

    private TextView taskFather;


    private EditText taskProgressName;

    private SwitchView taskImportant;

    private RelativeLayout assess;
    private EditText assessNum;

    private TextView taskCategoryWord;
    private TextView taskTimeBegin;
    private TextView taskTimeEnd;


    private TextView taskMonitorPer;
    private RelativeLayout taskMonitorLayout;
    private RelativeLayout taskMonitor;
    private ImageView taskMonitorImg;

    private TextView taskJoinerPer;
    private RelativeLayout taskJoiner;
    private ImageView taskJoinerImg;

    private RichEditor taskContent;

    private RelativeLayout taskAttachmentClick;
    private ShowAttachmentView taskAttachmentShow;


    private RelativeLayout taskAdvance;
    private RelativeLayout taskAdvanceContent;

    private ScrollView taskBUiltScroll;

    private TextView assignerExamine;
    private LinearLayout checkboxAssignerExamine;
    private ImageView checkboxAssignerExamineImg;


    private TextView liableExamine;
    private LinearLayout checkboxLiableExamine;
    private ImageView checkboxLiableExamineImg;


    private TextView monitorExamine;
    private LinearLayout checkboxMonitorExamine;
    private ImageView checkboxMonitorExamineImg;


    private TextView joinerExamine;
    private LinearLayout checkboxJoinerExamine;
    private ImageView checkboxJoinerExamineImg;


    private TextView taskApprovingPerson;

    private RelativeLayout taskApproving;

    private NavigationDetail navigationDetail;
    private RelativeLayout importantOld;
    private View importantOldLine;
    private RelativeLayout importantNew;
    private LinearLayout shijianshiye;


    private RelativeLayout beginTimeChoose;
    private LinearLayout checkboxEndTime;
    private ImageView checkboxEndTimeImg;
    private LinearLayout checkboxBeginTime;
    private ImageView checkboxBeginTimeImg;
    private LinearLayout checkboxOutTime;
    private ImageView checkboxOutTimeImg;
    private RelativeLayout outTimeChoose;
    private RelativeLayout endTimeChoose;
    private RelativeLayout beginRepeat;
    private RelativeLayout endRepeat;
    private RelativeLayout outRepeat;
    private RelativeLayout beginGap;
    private RelativeLayout endGap;
    private RelativeLayout outGap;

    private TextView checkboxTime;

    private LinearLayout outTimeUnitClick;
    private LinearLayout outUnitGapClick;

    private LinearLayout beginRemindWay;
    private LinearLayout endRemindWay;
    private LinearLayout outRemindWay;
    private LinearLayout beginRepeatChoose;
    private LinearLayout endRepeatChoose;
    private LinearLayout outRepeatChoose;

    private TextView beginTime;
    private TextView beginTimeDateTitle;
    private TextView beginBeginTitle;
    private TextView beginGapTitle;
    private TextView beginRemingTitle;
    private TextView beginRepeatWord;

    private TextView endTime;
    private TextView endTimeDateTitle;
    private TextView beginEndTitle;
    private TextView endGapTitle;
    private TextView endRemindTitle;
    private TextView endRepeatWord;

    private TextView outTimeDateTitle;
    private TextView outBeginTitle;
    private TextView outGapTitle;
    private TextView outRemindTitle;
    private TextView outRepeatWord;

    private TextView remindTitle;
    private TextView remindTimeTitle;
    private TextView taskKeywordWord;

    private TextView beginUnit;
    private TextView beginUnitGap;
    private TextView endUnit;
    private TextView endUnitGap;
    private TextView outUnit;
    private TextView outUnitGap;

    private TextView beginRemindWayTitle;
    private TextView endRemindWayTitle;
    private TextView outRemindWayTitle;

    private TextView beginRepeatGap;
    private TextView endRepeatGap;
    private TextView outRepeatGap;

    private LinearLayout beginTimeUnitClick;
    private LinearLayout beginUnitGapClick;
    private LinearLayout endTimeUnitClick;
    private LinearLayout endUnitGapClick;

    private EditText beginTimeDate;
    private EditText beginGapTime;
    private EditText endTimeDate;
    private EditText endGapTime;
    private EditText outTimeDate;
    private EditText outGapTime;
    /**
     * 重要计划
     */
    private RelativeLayout task_important_layout;
    private TextView task_important_word;


    /**
     * Request code for the keyword screen, matched in onActivityResult to rebuild keyWord and its
     * label.
     */
    private static final int SELECT_KEY_REQUESTCODE = 11115;


    /**
     * setText stores the returned names and ids here; onActivityResult reads selectShow right
     * after each setText call to fill the matching name field.
     */
    private String selectShow = "";
    private String selectShowId = "";
    private String selectShowDept = "";
    private String selectShowDeptId = "";
    private String selectShowAll = "";
    private String selectShowAllId = "";
    /**
     * Current drop-down mode, one of the CATEGORY, IMPORTANT, TIME_UNIT, REMIND_WAY or REPEAT
     * strings, set by onClick.
     */
    private String functionFlg;
    /**
     * Target field for unit, way and repeat drop-downs, for example BEGIN_UNIT or OUT_REPEAT_GAP.
     */
    private String whichFlg;
    /**
     * Repeat counts per reminder group, loaded from the model and changed through the REPEAT
     * drop-down, whose choices are 1 to 3.
     */
    private int beginReNum;
    private int endReNum;
    private int outReNum;
    /**
     * Reminder-way codes per group: 1 on time, 2 repeat, 3 before, as listed in setBoardroom.
     */
    private int beginRemind;
    private int endRemind;
    private int outRemind;
    /**
     * Unit codes, min, hour or day, per group for the time amount and the gap amount.
     */
    private String beginTimeUnit;
    private String beginGapUnit;
    private String endTimeUnit;
    private String endGapUnit;
    private String outTimeUnit;
    private int companyFlg;

    /**
     * Working attachment list, replaced by the task's files in initDate, appended to by uploads,
     * and serialized into attachment by getValue.
     */
    private List<FileModel> files = new ArrayList<>();

    /**
     * 任务id
     */
    private String taskListId = "";
    /**
     * 任务分派人userId
     */
    private String taskAssignUser = "";
    /**
     * 任务分派人名字
     */
    private String taskAssignUserName = "";
    /**
     * 任务监控人userId  有多个，以;分割
     */
    private String monitorIdList = "";
    /**
     * 任务监控人name  有多个，以;分割
     */
    private String monitorIdListName = "";
    /**
     * 任务参与人的userId  有多个，以;分割
     */
    private String referenceIdList = "";
    /**
     * 任务参与人的name  有多个，以;分割
     */
    private String referenceIdListName = "";
    /**
     * 任务是否为个人任务
     */
    private Boolean isAgentFlg = false;
    /**
     * 任务开始
     */
    private String startDate = "";
    /**
     * 任务结束
     */
    private String endDate = "";
    /**
     * 父任务的id
     */
    private String parentTaskListId = "";
    /**
     * 父任务
     */
    private String parentTaskName = "";
    /**
     * 任务进度
     */
    private String percentNum = "";


    /**
     * 任务分类classDictDetailId
     */
    private String classDictDetailId = "";
    /**
     * 任务附件
     */
    private String attachment = "";
    /**
     * 任务进度
     */
    private String taskProgress = "";
    /**
     * 任务标题
     */
    private String taskTitle = "";
    /**
     * 任务重要标志 1重要
     */
    private Integer importantFlg = 0;
    /**
     * 任务关键字
     */
    private String keyWord = "";
    /**
     * 任务负责人（执行者）
     */
    private String taskPerformerUser = "";
    /**
     * 任务负责人（执行者）
     */
    private String taskPerformerUserName = "";
    /**
     * 任务内容
     */
    private String taskContentWord = "";
    /**
     * 此任务是否需要审批 1需要
     */
    private Integer needAssessmentFlg = 0;
    /**
     * 该任务高级设置的提醒设置（JSON）
     */
    private String awokeJsonStr;

    /**
     * 提醒设置,是否接收分派人提醒 ,1则接收
     */
    private Integer awokeManagerFlg = 1;

    /**
     * 提醒设置,是否接收负责人提醒 ,1则接收
     */
    private Integer awokePerformerFlg = 1;

    /**
     * 提醒设置,是否接收监控人提醒 ,1则接收
     */
    private Integer awokeMonitorFlg = 1;

    /**
     * 提醒设置,是否接收参与人提醒 ,1则接收
     */
    private Integer awokeReferenceFlg = 1;


    /**
     * 任务评分分值
     */
    private String checkNum = "0";
    /**
     * 是否再次评分 布尔值
     */
    private Boolean reCheckFlg = false;
    /**
     * 指定审批人
     */
    private String assessUserId = "";
    /**
     * 是否是全天任务，1，是，0.否
     */
    private Integer isFullDayTask = 1;

    /**
     * 高级设置打开标识
     */
    private boolean advanceFlg = false;

    /**
     * 审批打开标识
     */
    private boolean examineFlg = true;

    /**
     * 分派人审批打开标识
     */
    private boolean assignerFlg = true;

    /**
     * 负责人审批打开标识
     */
    private boolean liableFlg = true;

    /**
     * 监控人审批打开标识
     */
    private boolean monitorFlg = true;

    /**
     * 参与人审批打开标识
     */
    private boolean joinerFlg = true;

    /**
     * 开始时间复选框标识
     */
    private boolean beginFlg = false;

    /**
     * 结束时间复选框标识
     */
    private boolean endFlg = false;

    /**
     * 超时时间复选框标识
     */
    private boolean outFlg = false;
    /**
     * Gap unit for the overtime reminder. It starts empty and is overwritten from the model in
     * initNewDate.
     */
    private String outGapUnit = "";
    /**
     * Approver ids, plus names for reopening the picker. saveMsg rejects a save while approval is
     * on and the id string is null or empty.
     */
    private String approvingIdList = "";
    private String approvingIdListName = "";


    /**
     * addChangeFlg  0新建任务  1添加子任务  2修改任务
     */
    private int addChangeFlg = 0;
    /**
     * 选择的TaskDetailModel对象
     */
    private TaskDetailModel taskDetailModel = new TaskDetailModel();
    private String keywordContent = "";
    /**
     * 从服务端获取的数据
     */
    private TaskBuiltNewModel taskBuiltNewModel = new TaskBuiltNewModel();
    /**
     * 分类的集合
     */
    private List<TaskCategoryModel> taskCategoryModelList = new ArrayList<>();
    /**
     * 重要计划的集合
     */
    private List<TaskCategoryModel> taskImportantModelList = new ArrayList<>();
    /**
     * Keyword options with their selected flags. It is replaced wholesale by the list the keyword
     * screen returns.
     */
    private List<MoreSelectModel> selectList = new ArrayList<>();

    /**
     * Chosen important-plan id, empty until the user picks from the important drop-down.
     */
    private String importantId = "";


    /**
     * getValue must run before saveMsg, since saveMsg validates taskTitle and taskProgress and
     * sends awokeJsonStr, all of which getValue sets.
     */
    @Override
    public void onRightClick() {
        getValue();
        saveMsg();
    }

    private LinearLayout schedule_run_way_layout;
    private TextView schedule_run_mode;
    private LinearLayout schedule_month_layout;
    private LinearLayout schedule_run_month_layout;
    private TextView schedule_run_month;
    private LinearLayout schedule_week_layout;
    private LinearLayout schedule_run_week_layout;
    private TextView schedule_run_week;

    /**
     * Drop-down lists for the schedule rows, rebuilt each time their row is clicked.
     */
    protected List<DropDownModel> scheduleRunWayList;
    protected List<DropDownModel> scheduleRunWayByMonthList;
    protected List<DropDownModel> scheduleRunWayWeekList;
    /**
     * Schedule choices sent as periodFlag, weekSelected and monthSelected in the extra JSON. All
     * start empty.
     */
    protected String runWay = "";
    protected String weekSelected = "";
    protected String monthSelected = "";

    /**
     * Copies the form into the fields saveTask receives and writes every reminder setting into the
     * model's reminder object before serializing it. Labels are not read; fields updated by
     * pickers are used directly.
     */
    public void getValue() {
        // Attachments are sent as the JSON of the whole working list, existing files included.
        attachment = OaBaseTools.toJson(files);
        //任务名字
        taskTitle = taskName.getText().toString();
        // The switch state becomes importantFlg 1 or 0, the same encoding initDate reads.
        if (taskImportant.isOpened()) {
            importantFlg = 1;
        } else {
            importantFlg = 0;
        }
        //任务内容
        taskContentWord = OaBaseTools.replaceSpecialDexAndEncode(taskContent.getHtml());
        // Only edit mode sends the task id; new and subtask saves send an empty string.
        if (addChangeFlg == 2) {
            taskListId = taskDetailModel.getTaskListId();
        } else {
            taskListId = "";
        }
        //任务进度
        taskProgress = taskProgressName.getText().toString();
        //开始时间
        startDate = taskTimeBegin.getText().toString();
        //结束时间
        endDate = taskTimeEnd.getText().toString();

        //提醒设置

        taskBuiltNewModel.getAwokeSetModel().setBeforeFlg(beginFlg);
        // Typed amounts go into the Num1 and Num2 setters, unit codes into the type setters, and
        // way and count into the type and count setters, for each of the three groups in turn.
        taskBuiltNewModel.getAwokeSetModel().setBeforeStartTimeNum1(beginTimeDate.getText().toString());
        taskBuiltNewModel.getAwokeSetModel().setSelectedAwokeTimesliceStartType(beginTimeUnit);

        taskBuiltNewModel.getAwokeSetModel().setBeforeStartTimeNum2(beginGapTime.getText().toString());
        taskBuiltNewModel.getAwokeSetModel().setSelectedAwokeTimesliceStartCountType(beginGapUnit);

        taskBuiltNewModel.getAwokeSetModel().setSelectedTypeStart(beginRemind);
        taskBuiltNewModel.getAwokeSetModel().setSelectCountStart(beginReNum);
        //结束

        taskBuiltNewModel.getAwokeSetModel().setEndFlg(endFlg);
        taskBuiltNewModel.getAwokeSetModel().setBeforeEndTimeNum1(endTimeDate.getText().toString());
        taskBuiltNewModel.getAwokeSetModel().setSelectedAwokeTimesliceEndType(endTimeUnit);

        taskBuiltNewModel.getAwokeSetModel().setBeforeEndTimeNum2(endGapTime.getText().toString());
        taskBuiltNewModel.getAwokeSetModel().setSelectedAwokeTimesliceEndCountType(endGapUnit);

        taskBuiltNewModel.getAwokeSetModel().setSelectedTypeEnd(endRemind);
        taskBuiltNewModel.getAwokeSetModel().setSelectCountEnd(endReNum);

        //超时
        taskBuiltNewModel.getAwokeSetModel().setBeyondFlg(outFlg);
        taskBuiltNewModel.getAwokeSetModel().setBeyondEndTimeNum1(outTimeDate.getText().toString());
        taskBuiltNewModel.getAwokeSetModel().setSelectedAwokeTimesliceBeyondType(outTimeUnit);

        taskBuiltNewModel.getAwokeSetModel().setBeyondEndTimeNum2(outGapTime.getText().toString());
        taskBuiltNewModel.getAwokeSetModel().setSelectedAwokeTimesliceBeyondCountType(outGapUnit);

        taskBuiltNewModel.getAwokeSetModel().setSelectedTypeBeyond(outRemind);
        taskBuiltNewModel.getAwokeSetModel().setSelectCountBeyond(outReNum);

        //审批
        if (examineFlg) {
            needAssessmentFlg = 1;
        } else {
            needAssessmentFlg = 0;
        }
        //提醒接收人
        awokeManagerFlg = assignerFlg ? 1 : 0;
        // The four role checkboxes become 1 or 0 here, replacing the declared defaults of 1.
        awokePerformerFlg = liableFlg ? 1 : 0;
        awokeMonitorFlg = monitorFlg ? 1 : 0;
        awokeReferenceFlg = joinerFlg ? 1 : 0;
        //评分
        checkNum = assessNum.getText().toString();

        //需要把提醒设置在这里设置完成
        awokeJsonStr = OaBaseTools.toJson(taskBuiltNewModel.getAwokeSetModel());

        // awokeJsonStr is serialized only after every reminder setter above, so it carries the
        // values just written.
        LoggerUtil.e("awokeJsonStr==>" + awokeJsonStr);

    }

    /**
     * Validates in a fixed order and stops at the first failure with an alert: rating, progress,
     * approver, then title. Only when all pass does it build the extra JSON and call saveTask.
     */
    public void saveMsg() {
        LoggerUtil.e("awokeJsonStr==>" + awokeJsonStr);
        // Rating is checked only when initDate enabled it. An empty field is rejected, and 120 or
        // -5 fail the range check, while 0 and 100 pass.
        if (reCheckFlg) {
            if (assessNum.getText().toString().equals("")) {
                alert(getMessage(R.string.taskRightCheck));
                return;
            } else {
                int assess = Integer.valueOf(assessNum.getText().toString());
                if (assess > 100 || assess < 0) {
                    alert(getMessage(R.string.taskRightCheck));
                    return;
                }
            }
        }
        //任务进度提示
        if (taskProgressContent.getVisibility() == View.VISIBLE) {
            // Progress is checked only while its row is visible, that is in edit mode with status
            // above 0, using the text captured by getValue; 101 fails and 50 passes.
            if (taskProgress.equals("")) {
                alert(getMessage(R.string.taskSubmitError));
                return;
            } else {
                int progressNum = Integer.valueOf(taskProgress);
                if (progressNum > 100 || progressNum < 0) {
                    alert(getMessage(R.string.taskSubmitError));
                    return;
                }
            }
        }
        //审批人
        if (examineFlg && (approvingIdList == null || approvingIdList.equals(""))) {
            // With approval on, an empty approver id string blocks the save.
            alert(getMessage(R.string.taskApprovingNull));
            return;
        }
        // A blank or whitespace-only title alerts and sends nothing.
        if (taskTitle == null || taskTitle.trim().isEmpty()) {
            alert(R.string.taskNeedTitle);
        } else {
            // Extra fields travel as one JSON string: two empty link fields, the important-plan id
            // and the three schedule values.
            JSONObject jobject = new JSONObject();
            try {
                jobject.put("traceInstanceIndexId","");
                jobject.put("linkType","");
                jobject.put("importance",importantId);
                jobject.put("periodFlag",runWay);
                jobject.put("weekSelected",weekSelected);
                jobject.put("monthSelected",monthSelected);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Everything gathered by getValue goes in one call. isAgentFlg is never changed in
            // this class, so it is always sent as false, and isFullDayTask always as 1.
            new TaskManager(this).saveTask(taskListId, taskAssignUser, monitorIdList, referenceIdList,
                    isAgentFlg, startDate, endDate, parentTaskListId, classDictDetailId, attachment,
                    taskProgress, taskTitle, importantFlg, keyWord, taskPerformerUser, taskContentWord,
                    needAssessmentFlg, awokeJsonStr, awokeManagerFlg, awokePerformerFlg, awokeMonitorFlg,
                    awokeReferenceFlg, checkNum, reCheckFlg, this.approvingIdList, isFullDayTask, jobject.toString(),new ManagerCallback<TaskAlertModel>() {
                        @Override
                        public void setResult(TaskAlertModel t) {
                            // On success the server message is shown, the refresh result is set,
                            // and the screen closes. New and subtask modes also refresh the list;
                            // edit mode only finishes.
                            alert(t.getAlertMsg());
                            backRefresh();
                            if (addChangeFlg == 0 || addChangeFlg == 1) {
                                finishAndRefreshList();
                            } else {
                                finish();
                            }

                        }
                    });
        }


    }

    /**
     * Sets result code 2 with needReflash true. It is called before finish, so the caller receives
     * it when this screen closes.
     */
    public void backRefresh() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needReflash", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(2, intent);
    }

    /**
     * Routes each child screen's result by request code into the matching fields and labels. A
     * null intent leaves everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == TaskMark.TASKLIABLE) {
                // 选择任务负责人
                taskPerformerUser = setText(data, taskLiablePer);
                taskPerformerUserName = selectShow;
            } else if (requestCode == TaskMark.TASKASSIGNER) {
                //选择任务分派人
                taskAssignUser = setText(data, taskAssignerPer);
                taskAssignUserName = selectShow;
            } else if (requestCode == TaskMark.TASKMONITOR) {
                // 监控人
                monitorIdList = setText(data, taskMonitorPer);
                monitorIdListName = selectShow;

            } else if (requestCode == TaskMark.TASKJOINER) {
                // 参与人
                referenceIdList = setText(data, taskJoinerPer);
                referenceIdListName = selectShow;

            } else if (requestCode == TaskMark.APPROVING) {
                // 审批人
                approvingIdList = setText(data, taskApprovingPerson);
                approvingIdListName = selectShow;
            } else if (requestCode == TaskMark.TASKTIMEBEGIN) {
                // Picked dates arrive in the date extra and update both the stored value and its
                // label.
                startDate = data.getStringExtra("date");
                taskTimeBegin.setText(startDate);
            } else if (requestCode == TaskMark.TASKTIMEEND) {
                endDate = data.getStringExtra("date");
                taskTimeEnd.setText(endDate);
            } else if (requestCode == 2) {
                //添加附件后
                Bundle bundle = data.getExtras();
                // New uploads are appended to files instead of replacing them, and the view is
                // refreshed with the full list.
                ArrayList<FileModel> fileList = new ArrayList<>();
                //这次新传的附件
                fileList = bundle.getParcelableArrayList("upload_attachments");
                LoggerUtil.e("shangchuanzhengwen+++++++" + fileList);
                files.addAll(fileList);
                taskAttachmentShow.setVisibility(View.VISIBLE);
                taskAttachmentShow.setFileModelList(files);
                taskAttachmentShow.setDeleteFlg(true);

            } else if (requestCode == SELECT_KEY_REQUESTCODE) {
                // Rebuilds keyWord from the selected entries. Keys k1 and k3 selected give k1;k3;
                // with a trailing separator, and no selection gives an empty keyWord and the
                // placeholder label.
                selectList = data.getParcelableArrayListExtra("resourceList");
                String ids = "";
                String texts = "";
                for (int i = 0; i < selectList.size(); i++) {
                    MoreSelectModel model = selectList.get(i);
                    if (model.isSelected()) {
                        ids += model.getKey() + ";";
                        texts += model.getText() + ";";
                    }

                }
                // An empty id string restores the select-keyword prompt instead of leaving the old
                // keyword text.
                if (OaBaseTools.isEmpty(ids)) {
                    taskKeywordWord.setText(this.getMessage(R.string.fileSelectKeyWord));
                } else {
                    taskKeywordWord.setText(texts);
                }
                keyWord = ids;
            }


        }

    }

    /**
     * 选择用户
     *
     * @param request
     * @param
     */
    public void toSelectPerson(int request, int ruleFlag, String idList, String nameList, String cantSelect) {
        //跳转所选择的界面
        Intent intent;
        // Rule flag 1 opens the single-user picker; any other value opens the multi-user picker
        // with selectFlg 2. Both pass the same range and the current ids and names, and return
        // under the given request code.
        if (1 == ruleFlag) {
            intent = new Intent(this, SingleSelectUserActivity.class);
            Bundle bundle = new Bundle();
            //可选人员范围
            bundle.putString("selectUserIdList", cantSelect);
            bundle.putString("selectedId", idList);
            bundle.putString("selectedName", nameList);
            intent.putExtras(bundle);
            startActivityForResult(intent, request);
        } else {
            intent = new Intent(this, SelectUserActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("selectFlg", 2);
            //可选人员范围
            bundle.putString("selectUserIdList", cantSelect);
            bundle.putString("selectedId", idList);
            bundle.putString("selectedName", nameList);
            intent.putExtras(bundle);
            startActivityForResult(intent, request);
        }


    }

    /**
     * Opens the date picker with the current value and dateType 0; the result returns under the
     * given request code.
     */
    public void toSelectTime(int request, String time) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, DateAndTimeActivity.class);
        bundle.putString("date", time);
        bundle.putInt("dateType", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, request);
    }

    /**
     * Shared by all person results: it stores the names and ids from the returned extras, shows
     * the names, and returns the ids for the caller's id field.
     */
    public String setText(Intent data, TextView textView) {
        selectShow = data.getStringExtra("selectShow");
        selectShowId = data.getStringExtra("selectShowId");
        textView.setText(String.valueOf(selectShow));
        return selectShowId;
    }


    /**
     * Swaps the checkbox icon between chosen and unchosen. It is called after every flag change so
     * the icon always matches its flag.
     */
    public void changeChooseFlg(boolean isTrue, ImageView imageView) {
        if (isTrue) {
            imageView.setImageResource(R.drawable.select_choosed);
        } else {
            imageView.setImageResource(R.drawable.select_un);
        }
    }

    /**
     * Hides the soft keyboard using the window's decor view token, so it works whichever view
     * currently has focus.
     */
    public void goneKeyBord() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

}
