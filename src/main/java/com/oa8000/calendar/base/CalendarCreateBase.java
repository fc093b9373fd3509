/*
 * Backs a form for creating or editing a calendar schedule, which runs once, daily, weekly or
 * monthly. initView binds the form widgets and registers this activity as their click listener.
 * Date and time fields open DateAndTimeActivity with a per-field request code. List fields open a
 * DropDownList whose choice is written to the label text, the label's calendar_text_value tag, a
 * string field and usually calendarVOModel. The runWay string picks which section is visible and
 * which labels setRunWayInit copies into the model. calendarVOModel is read by most handlers but
 * not created in this class, so it must be set before any of them runs.
 */
package com.oa8000.calendar.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.calendar.manager.CalendarManager;
import com.oa8000.calendar.model.CalendarVOModel;
import com.oa8000.calendar.util.CalendarInit;
import com.oa8000.calendar.util.SpecialCalendar;
import com.oa8000.component.dropdown.DropDownList;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.widget.SwitchView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建/编辑日程安排基类
 */
public class CalendarCreateBase extends OaBaseActivity {
    protected NavigationDetail navigation;// 标题
    protected EditText scheduleContent;// 标题栏目
    protected TextView scheduleRunModeText; // 运行方式
    protected TextView scheduleRunWayChoice;// 运行方式选择
    protected LinearLayout scheduleRunWayLayout;// 运行方式布局
    /**
     * Choices for the run mode, shown by showRunWay; each entry's real value is parsed as an
     * integer and also compared against "0" to "3" as the runWay code.
     */
    protected List<DropDownModel> scheduleRunWayList;// 运行方式decktop
    // 新建单次日程
    protected LinearLayout scheduleOnceLayout;// 单次布局
    protected LinearLayout scheduleOnceDateLayout;// 单次全天模式下日期布局
    protected LinearLayout scheduleOnceTimeLayout;// 单次非全天模式下日程及时间
    protected RelativeLayout scheduleAllDayLayout;// 全天
    protected SwitchView scheduleAllDay;
    /**
     * Holds a yyyy-MM-dd date, because concrollAllDay parses this text and the end-date text with
     * df when switching to all-day.
     */
    protected TextView scheduleOnceStartDate;
    protected LinearLayout scheduleOnceStartDateLayout;// 开始日期布局（全天模式下使用）
    protected TextView scheduleOnceEndDate;
    protected LinearLayout scheduleOnceEndDateLayout;// 结束日期布局（全天模式下使用）
    /**
     * Holds a yyyy-MM-dd HH:mm value, because concrollAllDay parses this text and the end-time
     * text with dfTime when switching to timed mode.
     */
    protected TextView scheduleOnceStarTime;
    protected LinearLayout scheduleOnceStarTimeLayout;// 开始时间布局（非全天模式下使用）
    protected TextView scheduleOnceEndTime;
    protected LinearLayout scheduleOnceEndTimeLayout;// 结束时间布局（非全天模式下使用）
    /**
     * Parses the full date-and-time strings; setRunWayInit builds them by joining today's date
     * from df, a space, and an HH:mm label, so every repeat-mode start-time label must hold
     * exactly HH:mm.
     */
    protected SimpleDateFormat dfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    protected SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    protected SimpleDateFormat timeF = new SimpleDateFormat("HH:mm");
    // 新建月日程
    protected LinearLayout scheduleMonthLayout;// 月日程信息
    /**
     * The text is only what the user sees; the day number sent to the model is kept in the view
     * tag under calendar_text_value, which setRunWayInit parses as an int.
     */
    protected TextView scheduleRunMonth;// 每月的几号
    /**
     * Day-of-month choices for clickByMonth; real values must be integer strings, since they go
     * through Integer.parseInt.
     */
    protected List<DropDownModel> scheduleRunWayByMonthList;// 每月的几号decktop
    protected LinearLayout scheduleRunMonthLayout;// 每月的几号布局
    protected TextView scheduleMonthStartTime;// 开始时间
    /**
     * One list shared by the month, week and day timeout pickers, so all three offer the same
     * durations.
     */
    protected List<DropDownModel> scheduleRunTimeoutList;// 超时时长decktop
    protected LinearLayout scheduleMonthStartTimeLayout;// 开始时间布局
    protected TextView scheduleMonthRunTime;// 超时时长
    protected LinearLayout scheduleMonthRunTimeLayout;// 超时时长

    // 新建日重复任务，开始时间
    protected LinearLayout scheduleStartTimeByDayLayout;// 开始时间
    protected TextView scheduleStartTimeByDay;
    protected LinearLayout scheduleDayLayout;// 每日日程信息
    protected TextView scheduleDayRunTime;// 每日超时时长
    protected LinearLayout scheduleDayRunTimeLayout;// 每日超时时长
    // 新建周重复任务
    protected LinearLayout scheduleWeekLayout;// 每周日程信息
    protected TextView scheduleRunWeek;// 每周的某天
    /**
     * Day-of-week choices for runWayWeekByWeek; the real value becomes the model's circle detail
     * as an int.
     */
    protected List<DropDownModel> scheduleRunWayWeekList;// 每周的某天decktop
    protected LinearLayout scheduleRunWeekLayout;// 每周的某天
    protected TextView scheduleStartTimeByWeek;// 开始时间
    protected LinearLayout scheduleStartTimeByWeekLayout;// 开始时间
    protected TextView scheduleWeekRunTime;// 超时时长
    protected LinearLayout scheduleWeekRunTimeLayout;// 超时时长

    /**
     * Clicking toggles importFlag through importClick; the switch and the flag start in agreement
     * only if the layout's initial state matches importFlag's false default.
     */
    protected SwitchView importantChooseFlagImg;// 重要程度
    /**
     * Backs assignChooseFlag, which starts true, so the first toggle in assignToSelf sets the
     * model's own flag to 1.
     */
    protected SwitchView assignChooseFlagImg;// 指派模式选择
    protected LinearLayout otherPersonLayout;// 他人模式选择布局
    protected TextView otherPersonTitle; // 抄送给他人还是分配给他人
    protected TextView otherPerson;// 分配给谁
    protected LinearLayout scheduleAssignLayout;// 分配模式时候屏蔽的布局

    /**
     * The three reminder switches share one detail panel; it stays visible while any of their
     * flags is true.
     */
    protected SwitchView remindSettingSystemShortMessage;// 系统短信提醒
    protected SwitchView remindSettingMobileShortMessage;// 手机短信提示
    protected SwitchView remindSettingSendEMail;// 邮件提醒
    protected LinearLayout scheduleRemindDetailInfo;// 详细提醒信息布局
    protected LinearLayout remindSettingTaskStartBeforeLayout;
    protected TextView remindSettingTaskStartBefore;// 开始之前多久
    /**
     * Shared by the start-before, end-before and exceed-after reminder pickers.
     */
    protected List<DropDownModel> scheduleTaskRemindList;// 任务提醒时间decktop
    protected LinearLayout remindSettingTaskEndBeforeLayout;
    protected TextView remindSettingTaskEndBefore;// 结束前多久
    protected LinearLayout remindSettingTaskExceedTimeLimiteLayout;
    protected TextView remindSettingTaskExceedTimeLimite;// 超过时限后多久
    protected CalendarManager calendarManager;
    /**
     * Anchor view for drop-downs.
     */
    protected LinearLayout popPosition;// 日历详细确定下拉框出现的锚点view

    /**
     * 修改时候使用
     */
    protected CalendarInit calendarInit;

    /**
     * 日程单次模式
     */
    public static final int scheduleOnceNo = 0;
    /**
     * 日程日模式
     */
    public static final int scheduleByDayNo = 1;
    /**
     * 日程周模式
     */
    public static final int scheduleByWeekNo = 2;
    /**
     * 日程月模式
     */
    public static final int scheduleByMonthNo = 3;

    /**
     * 日程for月模式，每月开始
     */
    public static final int BY_MONTH_START_REQUESTCODE = 105;
    /**
     * 日程for日模式，每日开始
     */
    public static final int BY_DAY_START_REQUESTCODE = 106;
    /**
     * 日程for周模式，每周开始
     */
    public static final int BY_WEEK_START_REQUESTCODE = 107;
    /**
     * 切换到单次模式本地装换所用参数
     */
    protected SpecialCalendar calendarCrl = new SpecialCalendar(this);

    /**
     * Run-mode code as a string: "1" daily, "2" weekly, "3" monthly; any other value, including
     * the default "0", shows the once section. The codes match the numeric values of the
     * scheduleOnceNo to scheduleByMonthNo constants.
     */
    protected String runWay = "0";
    /**
     * 按月循环的日期（每月几号）
     */
    protected String monthDayNum = "1";
    /**
     * 按月、按周或者按日时间片时长
     */
    protected String monthRunTimeLeng = "5";
    /**
     * 按周循环
     */
    protected String weekDayNum = "1";
    /**
     * 开始之前
     */
    protected String taskStartBefore = "5";
    /**
     * 结束之前
     */
    protected String taskEndBefore = "5";
    /**
     * 超过后
     */
    protected String taskExceedAfter = "5";

    /**
     * 全天置灰标识
     */
    protected boolean scheduleAllDayFlag = true;

    // start and end time flag
    /**
     * 单次全天日程开始日期button标识
     */
    public static final int ONCE_ALL_DAY_START_REQUESTCODE = 101;
    /**
     * 单次全天日程结束日期button标识
     */
    public static final int ONCE_ALL_DAY_END_REQUESTCODE = 102;
    /**
     * 单次非全天日程开始时间button标识
     */
    public static final int ONCE_NOT_ALL_DAY_START_REQUESTCODE = 103;
    /**
     * 单次非全天日程结束时间button标识
     */
    public static final int ONCE_NOT_ALL_DAY_END_REQUESTCODE = 104;

    // 新增别人选择标识
    /**
     * 分配或者抄送标识
     */
    public static final int OTHER_PERSON_REQUESTCODE = 108;
    /**
     * 分配或者抄送
     */
    protected boolean assignChooseFlag = true;
    /**
     * 重要
     */
    protected boolean importFlag = false;

    /**
     * 提醒方式
     */
    protected boolean scheduleSystemShortMessageFlag = false;
    /**
     * Each of the reminder flags is flipped before remindDetailInfoShowOrHide checks all three
     * together, so they must stay in step with their switches.
     */
    protected boolean scheduleMobileShortMessageFlag = false;
    protected boolean scheduleSendEMailFlag = false;

    /**
     * Shared model that every picker callback and toggle writes into; it is dereferenced without a
     * null check, so it must exist before any handler fires.
     */
    protected CalendarVOModel calendarVOModel;// 全局model 保存新建编辑使用的数据

    protected String calendarId = "";

    protected String subordinateStr = "";
    protected Date showDay = new Date();// 点击那天，请传送数据进来

    protected boolean canClickSaveAction = true;

    /**
     * Looks up every widget once; each clickable row passes this activity as its listener, so the
     * activity must be a View.OnClickListener and every handler below relies on these fields being
     * non-null.
     */
    @Override
    protected void initView() {
        scheduleContent = (EditText) findViewById(R.id.schedule_content);
        scheduleRunModeText = (TextView) findViewById(R.id.schedule_run_mode);
        scheduleRunWayChoice = (TextView) findViewById(R.id.schedule_run_way_choice);
        scheduleRunWayLayout = (LinearLayout) findViewById(R.id.schedule_run_way_layout);
        // The run-mode row is the clickable target, while scheduleRunModeText is the label
        // showRunWay updates.
        scheduleRunWayLayout.setOnClickListener(this);

        scheduleAllDay = (SwitchView) findViewById(R.id.schedule_all_day);
        scheduleAllDay.setOnClickListener(this);
        scheduleAllDayLayout = (RelativeLayout) findViewById(R.id.schedule_all_day_layout);
        // Both once-mode layouts are bound here; concrollAllDay shows exactly one of them and
        // hides the other.
        scheduleOnceDateLayout = (LinearLayout) findViewById(R.id.schedule_once_date_layout);// 全天Layout
        scheduleOnceTimeLayout = (LinearLayout) findViewById(R.id.schedule_once_time_layout);// 非全天Layout
        scheduleOnceStartDateLayout = (LinearLayout) findViewById(R.id.schedule_once_start_date_layout);
        scheduleOnceStartDateLayout.setOnClickListener(this);
        scheduleOnceStartDate = (TextView) findViewById(R.id.schedule_once_start_date);
        scheduleOnceEndDateLayout = (LinearLayout) findViewById(R.id.schedule_once_end_date_layout);
        scheduleOnceEndDateLayout.setOnClickListener(this);
        scheduleOnceEndDate = (TextView) findViewById(R.id.schedule_once_end_date);
        scheduleOnceStarTimeLayout = (LinearLayout) findViewById(R.id.schedule_once_start_time_layout);
        scheduleOnceStarTimeLayout.setOnClickListener(this);
        scheduleOnceStarTime = (TextView) findViewById(R.id.schedule_once_start_time);
        scheduleOnceEndTimeLayout = (LinearLayout) findViewById(R.id.schedule_once_end_time_layout);
        scheduleOnceEndTimeLayout.setOnClickListener(this);
        scheduleOnceEndTime = (TextView) findViewById(R.id.schedule_once_end_time);

        // The four section containers whose visibility runWayShowOrHidden switches so that exactly
        // one is shown.
        scheduleOnceLayout = (LinearLayout) findViewById(R.id.schedule_once_layout);
        scheduleMonthLayout = (LinearLayout) findViewById(R.id.schedule_month_layout);
        scheduleWeekLayout = (LinearLayout) findViewById(R.id.schedule_week_layout);
        scheduleDayLayout = (LinearLayout) findViewById(R.id.schedule_day_layout);
        // month run time week
        scheduleRunMonthLayout = (LinearLayout) findViewById(R.id.schedule_run_month_layout);
        scheduleRunMonthLayout.setOnClickListener(this);
        scheduleRunMonth = (TextView) findViewById(R.id.schedule_run_month);
        scheduleMonthStartTimeLayout = (LinearLayout) findViewById(R.id.schedule_month_start_time_layout);
        scheduleMonthStartTimeLayout.setOnClickListener(this);
        scheduleMonthStartTime = (TextView) findViewById(R.id.schedule_month_start_time);
        scheduleMonthRunTimeLayout = (LinearLayout) findViewById(R.id.schedule_month_run_time_layout);
        scheduleMonthRunTimeLayout.setOnClickListener(this);
        scheduleMonthRunTime = (TextView) findViewById(R.id.schedule_month_run_time);
        // day
        scheduleStartTimeByDayLayout = (LinearLayout) findViewById(R.id.schedule_day_start_time_layout);
        scheduleStartTimeByDayLayout.setOnClickListener(this);
        scheduleStartTimeByDay = (TextView) findViewById(R.id.schedule_day_start_time);
        scheduleDayRunTimeLayout = (LinearLayout) findViewById(R.id.schedule_day_run_time_layout);
        scheduleDayRunTimeLayout.setOnClickListener(this);
        scheduleDayRunTime = (TextView) findViewById(R.id.schedule_day_run_time);
        // week
        scheduleRunWeekLayout = (LinearLayout) findViewById(R.id.schedule_run_week_layout);
        scheduleRunWeekLayout.setOnClickListener(this);
        scheduleRunWeek = (TextView) findViewById(R.id.schedule_run_week);
        scheduleStartTimeByWeekLayout = (LinearLayout) findViewById(R.id.schedule_week_start_time_layout);
        scheduleStartTimeByWeekLayout.setOnClickListener(this);
        scheduleStartTimeByWeek = (TextView) findViewById(R.id.schedule_week_start_time);
        scheduleWeekRunTimeLayout = (LinearLayout) findViewById(R.id.schedule_week_run_time_layout);
        scheduleWeekRunTimeLayout.setOnClickListener(this);
        scheduleWeekRunTime = (TextView) findViewById(R.id.schedule_week_run_time);

        importantChooseFlagImg = (SwitchView) findViewById(R.id.important_choose_flag);
        importantChooseFlagImg.setOnClickListener(this);
        assignChooseFlagImg = (SwitchView) findViewById(R.id.assign_choose_flag);
        assignChooseFlagImg.setOnClickListener(this);
        otherPersonLayout = (LinearLayout) findViewById(R.id.other_person_layout);
        otherPersonLayout.setOnClickListener(this);
        otherPersonTitle = (TextView) findViewById(R.id.other_person_title);
        otherPerson = (TextView) findViewById(R.id.other_person);
        // remindSetting
        remindSettingSystemShortMessage = (SwitchView) findViewById(R.id.remind_setting_system_short_message);
        remindSettingSystemShortMessage.setOnClickListener(this);
        remindSettingMobileShortMessage = (SwitchView) findViewById(R.id.remind_setting_mobile_short_message);
        remindSettingMobileShortMessage.setOnClickListener(this);
        remindSettingSendEMail = (SwitchView) findViewById(R.id.remind_setting_send_E_mail);
        remindSettingSendEMail.setOnClickListener(this);

        // Panel opened by the reminder toggles and hidden by remindDetailInfoShowOrHide when all
        // three are off.
        scheduleRemindDetailInfo = (LinearLayout) findViewById(R.id.remind_setting_list_layout);
        // task start before
        remindSettingTaskStartBeforeLayout = (LinearLayout) findViewById(R.id.remind_setting_task_start_before_layout);
        remindSettingTaskStartBeforeLayout.setOnClickListener(this);
        remindSettingTaskStartBefore = (TextView) findViewById(R.id.remind_setting_task_start_before);
        // task end before
        remindSettingTaskEndBeforeLayout = (LinearLayout) findViewById(R.id.remind_setting_task_end_layout);
        remindSettingTaskEndBeforeLayout.setOnClickListener(this);
        remindSettingTaskEndBefore = (TextView) findViewById(R.id.remind_setting_task_end_before);
        // task exceed time limite after
        remindSettingTaskExceedTimeLimiteLayout = (LinearLayout) findViewById(R.id.remind_setting_task_exceed_time_limite_layout);
        remindSettingTaskExceedTimeLimiteLayout.setOnClickListener(this);
        remindSettingTaskExceedTimeLimite = (TextView) findViewById(R.id.remind_setting_task_exceed_time_limite);

        // 分配模式视图
        scheduleAssignLayout = (LinearLayout) findViewById(R.id.schedule_assign_layout);

        navigation = (NavigationDetail) findViewById(R.id.calendar_navigation);
        // The title comes through getMessage, the same lookup setMessage uses for every other
        // label.
        navigation.setNavigationTitle(getMessage(R.string.calendarTitle));

        popPosition = (LinearLayout) findViewById(R.id.calendar_detail_pop_position);
    }

    /**
     * Sets every static label and hint from getMessage. The three reminder values get the
     * five-minutes string, shown alongside the "5" defaults of taskStartBefore, taskEndBefore and
     * taskExceedAfter. Those views' tags are not set here.
     */
    protected void setMessage() {
        ((TextView) findViewById(R.id.calendarRunMode)).setText(getMessage(R.string.calendarRunMode));
        ((TextView) findViewById(R.id.calendarCreateAllDay)).setText(getMessage(R.string.calendarCreateAllDay));
        ((TextView) findViewById(R.id.calendarCreateStartDate)).setText(getMessage(R.string.calendarCreateStartDate));
        ((TextView) findViewById(R.id.calendarCreateEndDate)).setText(getMessage(R.string.calendarCreateEndDate));
        ((TextView) findViewById(R.id.schedule_once_end_time_title)).setText(getMessage(R.string.calendarCreateEndTime));
        ((TextView) findViewById(R.id.schedule_once_start_time_title)).setText(getMessage(R.string.calendarCreateStartTime));
        ((TextView) findViewById(R.id.calendarCreateStartTime)).setText(getMessage(R.string.calendarCreateStartTime));
        ((TextView) findViewById(R.id.schedule_week_start_time_text)).setText(getMessage(R.string.calendarCreateStartTime));
        ((TextView) findViewById(R.id.schedule_day_start_time_text)).setText(getMessage(R.string.calendarCreateStartTime));
        ((TextView) findViewById(R.id.calendarRunByMonth)).setText(getMessage(R.string.calendarRunByMonth));
        ((TextView) findViewById(R.id.schedule_month_run_time_text)).setText(getMessage(R.string.calendarRunTime));
        ((TextView) findViewById(R.id.schedule_week_run_time_text)).setText(getMessage(R.string.calendarRunTime));
        ((TextView) findViewById(R.id.schedule_day_run_time_text)).setText(getMessage(R.string.calendarRunTime));
        ((TextView) findViewById(R.id.calendarRunByWeek)).setText(getMessage(R.string.calendarRunByWeek));
        ((TextView) findViewById(R.id.schedule_important_title)).setText(getMessage(R.string.calendarImportant));
        ((TextView) findViewById(R.id.schedule_assign_title)).setText(getMessage(R.string.calendarAssign));
        ((TextView) findViewById(R.id.other_person_title)).setText(getMessage(R.string.calendarAssignTo));
        // 提醒
        ((TextView) findViewById(R.id.calendarSendSystemShortMessage)).setText(getMessage(R.string.calendarSendSystemShortMessage));
        ((TextView) findViewById(R.id.calendarSendMobileShortMessage)).setText(getMessage(R.string.calendarSendMobileShortMessage));
        ((TextView) findViewById(R.id.calendarSendEmail)).setText(getMessage(R.string.calendarSendEmail));
        ((TextView) findViewById(R.id.calendarTaskStartBefore)).setText(getMessage(R.string.calendarTaskStartBefore));
        ((TextView) findViewById(R.id.calendarTaskEndBefore)).setText(getMessage(R.string.calendarTaskEndBefore));
        ((TextView) findViewById(R.id.calendarTaskExceedTimeLimite)).setText(getMessage(R.string.calendarTaskExceedTimeLimite));
        // 选择内容
        ((TextView) findViewById(R.id.schedule_important_text)).setText(getMessage(R.string.calendarContent));
        // 默认选择内容
        ((TextView) findViewById(R.id.remind_setting_task_start_before)).setText(getMessage(R.string.calendarTaskFiveMinutes));
        ((TextView) findViewById(R.id.remind_setting_task_end_before)).setText(getMessage(R.string.calendarTaskFiveMinutes));
        ((TextView) findViewById(R.id.remind_setting_task_exceed_time_limite)).setText(getMessage(R.string.calendarTaskFiveMinutes));

        ((EditText) findViewById(R.id.schedule_content)).setHint(getMessage(R.string.calendarContentInit));
    }

    /**
     * 按周执行任务开始时间
     */
    protected void runWayStartTimeByWeek() {
        // Type 2 requests an hours-and-minutes picker, seeded with the current label so the dialog
        // opens on the value already shown.
        startTimePicker(2, scheduleStartTimeByWeek.getText().toString(), BY_WEEK_START_REQUESTCODE);
    }

    /**
     * 按日执行任务开始时间
     */
    protected void runWayStartTimeByDay() {

        // Same picker as the weekly start time; only the seed label and request code differ, and
        // the code tells the reply apart.
        startTimePicker(2, scheduleStartTimeByDay.getText().toString(), BY_DAY_START_REQUESTCODE);
    }

    /**
     * 每月内执行任务开始时间
     */
    protected void pickStartTimeByMonth() {
        // HH:mm picker for the monthly start; setRunWayInit later joins this label's text onto
        // today's date.
        startTimePicker(2, scheduleMonthStartTime.getText().toString(), BY_MONTH_START_REQUESTCODE);
    }

    /**
     * 单次非全天模式选择结束时间
     */
    protected void oncePickEndTime() {
        // Type 1 asks for full date and time, matching the yyyy-MM-dd HH:mm text that
        // concrollAllDay parses with dfTime.
        startTimePicker(1, scheduleOnceEndTime.getText().toString(), ONCE_NOT_ALL_DAY_END_REQUESTCODE);
    }

    /**
     * 单次非全天模式选择开始时间
     */
    protected void oncePickStartTime() {
        // Uses ONCE_NOT_ALL_DAY_START_REQUESTCODE so the returned value can be told apart from the
        // end-time reply.
        startTimePicker(1, scheduleOnceStarTime.getText().toString(),
                ONCE_NOT_ALL_DAY_START_REQUESTCODE);
    }

    /**
     * 选择单次结束时间（全天模式下）
     */
    protected void onceAllDayPickEndTime() {
        // Type 0 asks for a date only, matching the yyyy-MM-dd text that concrollAllDay parses
        // with df.
        startTimePicker(0, scheduleOnceEndDate.getText().toString(), ONCE_ALL_DAY_END_REQUESTCODE);
    }

    /**
     * 选择单次开始时间（全天模式下）
     */
    protected void onceAllDayPickStartTime() {
        // Date-only picker for the all-day start, identified by ONCE_ALL_DAY_START_REQUESTCODE.
        startTimePicker(0, scheduleOnceStartDate.getText().toString(), ONCE_ALL_DAY_START_REQUESTCODE);
    }

    /**
     * 计划运行方式显示初始化
     */
    protected void runWayShowOrHidden() {

        // Each branch sets all four sections, so exactly one stays visible; for example runWay "2"
        // shows only the weekly section.
        if ("3".equals(runWay)) {// 每月
            scheduleOnceLayout.setVisibility(View.GONE);
            scheduleMonthLayout.setVisibility(View.VISIBLE);
            scheduleWeekLayout.setVisibility(View.GONE);
            scheduleDayLayout.setVisibility(View.GONE);
        } else if ("2".equals(runWay)) {// 每周
            scheduleOnceLayout.setVisibility(View.GONE);
            scheduleMonthLayout.setVisibility(View.GONE);
            scheduleWeekLayout.setVisibility(View.VISIBLE);
            scheduleDayLayout.setVisibility(View.GONE);
        } else if ("1".equals(runWay)) {// 每日
            scheduleOnceLayout.setVisibility(View.GONE);
            scheduleMonthLayout.setVisibility(View.GONE);
            scheduleWeekLayout.setVisibility(View.GONE);
            scheduleDayLayout.setVisibility(View.VISIBLE);
        } else {// 单次
            scheduleOnceLayout.setVisibility(View.VISIBLE);
            scheduleMonthLayout.setVisibility(View.GONE);
            scheduleWeekLayout.setVisibility(View.GONE);
            scheduleDayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 时间选择器
     *
     * @param type        0:年月日 1:年月日时分 2:时分
     * @param date        默认时间
     * @param requestCode 请求标识
     */
    protected void startTimePicker(int type, String date, int requestCode) {
        // The picker receives the seed value under "date" and the mode under "dateType"; these
        // keys must match what DateAndTimeActivity reads.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, DateAndTimeActivity.class);
        // 时间
        bundle.putString("date", date);
        // 0：年月日 1：年月日时分 2：时分
        bundle.putInt("dateType", type);
        intent.putExtras(bundle);
        // Started for a result so the chosen value returns with the same request code; codes 101
        // to 108 are all distinct, so each field's reply can be routed.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 选择超过时长后时间
     */
    protected void remindSettingTaskExceedTimeLimite() {
        // The exceed-after picker stores the shown text, the real value in the calendar_text_value
        // tag, and taskExceedAfter. Unlike the run-time pickers, the three reminder pickers do not
        // write calendarVOModel; setAwakeConfig writes values into the model's awoke config JSON.
        showDropList(scheduleTaskRemindList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel object) {
                remindSettingTaskExceedTimeLimite.setText(object.getShowValue());
                remindSettingTaskExceedTimeLimite.setTag(R.id.calendar_text_value, object.getRealValue());
                taskExceedAfter = object.getRealValue();
            }
        });
    }

    /**
     * 选择结束之前多久
     */
    protected void remindSettingTaskEndBefore() {
        // Same pattern as the exceed picker, but stores the chosen value in taskEndBefore.
        showDropList(scheduleTaskRemindList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel object) {
                remindSettingTaskEndBefore.setText(object.getShowValue());
                remindSettingTaskEndBefore.setTag(R.id.calendar_text_value, object.getRealValue());
                taskEndBefore = object.getRealValue();
            }
        });
    }

    /**
     * 选择开始之前多久
     */
    protected void remindSettingTaskStartBefore() {
        // Same pattern again, storing the chosen value in taskStartBefore.
        showDropList(scheduleTaskRemindList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel object) {
                remindSettingTaskStartBefore.setText(object.getShowValue());
                remindSettingTaskStartBefore.setTag(R.id.calendar_text_value, object.getRealValue());
                taskStartBefore = object.getRealValue();
            }
        });
    }

    /**
     * 选择每周超时时间
     */
    protected void runTimeoutByWeek() {
        // The week, day and month timeout pickers all write monthRunTimeLeng and the model's awoke
        // timeslice, so the last choice in any section becomes the value. Picking 30 under the
        // weekly section and then 10 under the daily one leaves 10. Real values must be integer
        // strings, or parseInt throws inside the callback.
        showDropList(scheduleRunTimeoutList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel object) {
                scheduleWeekRunTime.setText(object.getShowValue());
                scheduleWeekRunTime.setTag(R.id.calendar_text_value, object.getRealValue());
                monthRunTimeLeng = object.getRealValue();
                calendarVOModel.setAwokeTimeslice(Integer.parseInt(monthRunTimeLeng));
            }
        });
    }

    /**
     * 选择每周循环天
     */
    protected void runWayWeekByWeek() {
        // Stores the chosen weekday in weekDayNum and in the model's circle detail; clickByMonth
        // writes the same model field with a day of the month.
        showDropList(scheduleRunWayWeekList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel object) {
                scheduleRunWeek.setText(object.getShowValue());
                scheduleRunWeek.setTag(R.id.calendar_text_value, object.getRealValue());
                weekDayNum = object.getRealValue();
                calendarVOModel.setCalendarCircleDetail(Integer.parseInt(weekDayNum));
            }
        });
    }

    /**
     * 选择按每日循环时间
     */
    protected void runTimeoutByDay() {
        // Updates only the daily label and tag, but shares monthRunTimeLeng and the model
        // timeslice with the other timeout pickers.
        showDropList(scheduleRunTimeoutList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel object) {
                scheduleDayRunTime.setText(object.getShowValue());
                scheduleDayRunTime.setTag(R.id.calendar_text_value, object.getRealValue());
                monthRunTimeLeng = object.getRealValue();
                calendarVOModel.setAwokeTimeslice(Integer.parseInt(monthRunTimeLeng));
            }
        });
    }

    /**
     * 运行方式
     */
    protected void showRunWay() {
        // On selection, runWay and the model's circle type are set first, then the sections are
        // re-shown. Last, setRunWayInit copies the labels of the newly chosen section into the
        // model, so switching modes at once refreshes start time, day and timeslice.
        showDropList(scheduleRunWayList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel object) {
                scheduleRunModeText.setText(object.getShowValue());
                // 选择运行方式:0-单次;1-日;2-周;3-月
                runWay = object.getRealValue();
                calendarVOModel.setCalendarCircleType(Integer.parseInt(object.getRealValue()));
                runWayShowOrHidden();

                // This must follow the runWay update, because setRunWayInit branches on runWay; it
                // also needs the target section's labels to already hold tags and HH:mm text.
                setRunWayInit();
            }
        });
    }

    /***
     *
     * @param key1   修改Key
     * @param value1  修改后的value
     * @param key2    初始化key2
     * @param value2   初始化value2
     */
    protected void setAwakeConfig(String key1,String value1,String key2,String value2){
        // Reads the model's awoke config as JSON, puts both pairs, and writes the result back.
        // Existing keys are overwritten, and if key1 equals key2 then value2 wins. If the stored
        // text is not valid JSON, the exception is printed and the model keeps its old config.
        String configStr = calendarVOModel.getAwokeConfig();
        try {
            JSONObject configJson=new JSONObject(configStr);
            configJson.put(key1,value1);
            configJson.put(key2,value2);
            calendarVOModel.setAwokeConfig(configJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置运行方式初始化
     */
    protected void setRunWayInit() {
        // Copies the visible repeat section's label values into the model. For runWay "0" or any
        // unknown code, no branch runs and the model is left as it was. Tags are read with
        // toString, so each label used here must have its calendar_text_value tag set beforehand.
        if ("3".equals(runWay)) {// 每月
            calendarVOModel
                    .setCalendarCircleDetail(Integer.parseInt(scheduleRunMonth.getTag(R.id.calendar_text_value).toString()));// 几号
            try {
                // The start time is anchored to today: a 09:30 label becomes today's date plus "
                // 09:30", which dfTime parses to that instant's epoch millis in the device's
                // default time zone.
                calendarVOModel.setStartTimeMil(dfTime.parse(df.format(new Date()) + " " + scheduleMonthStartTime.getText().toString())
                        .getTime());// 开始时间
            } catch (ParseException e) {
                // If the label is not HH:mm the parse fails, the error is printed, and the model
                // keeps its previous start time while the timeslice below is still updated.
                e.printStackTrace();
            }
            // Both the monthly timeslice and the day number come from tags, not display text, so
            // translated labels do not affect the numbers sent.
            calendarVOModel
                    .setAwokeTimeslice(Integer.parseInt(scheduleMonthRunTime.getTag(R.id.calendar_text_value).toString()));// 运行时长
        } else if ("2".equals(runWay)) {// 每周
            // 每周的几号
            calendarVOModel
                    .setCalendarCircleDetail(Integer.parseInt(scheduleRunWeek.getTag(R.id.calendar_text_value).toString()));
            // Weekly start time uses the same today-plus-HH:mm construction as the monthly branch.
            try {
                calendarVOModel.setStartTimeMil(dfTime.parse(df.format(new Date()) + " "
                        + scheduleStartTimeByWeek.getText().toString()).getTime());// 开始时间
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Weekly timeslice comes from the weekly label's tag, overriding any value a picker in
            // another section left in the model.
            calendarVOModel.setAwokeTimeslice(Integer.parseInt(scheduleWeekRunTime.getTag(R.id.calendar_text_value).toString()));// 运行时长
        } else if ("1".equals(runWay)) {// 每日
            // The daily branch sets only start time and timeslice; the circle detail keeps
            // whatever day value a previous weekly or monthly setting left.
            try {
                calendarVOModel.setStartTimeMil(dfTime.parse(df.format(new Date()) + " " + scheduleStartTimeByDay.getText().toString())
                        .getTime());// 开始时间
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Daily timeslice comes from the daily label's tag.
            calendarVOModel.setAwokeTimeslice(Integer.parseInt(scheduleDayRunTime.getTag(R.id.calendar_text_value).toString()));// 运行时长
        }
    }

    /**
     * 选择超时时长按月
     */
    protected void runTimeoutByMonth() {
        // Month timeout picker; shares monthRunTimeLeng and the model timeslice with the week and
        // day pickers.
        showDropList(scheduleRunTimeoutList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel object) {
                scheduleMonthRunTime.setText(object.getShowValue());
                scheduleMonthRunTime.setTag(R.id.calendar_text_value, object.getRealValue());
                monthRunTimeLeng = object.getRealValue();
                calendarVOModel.setAwokeTimeslice(Integer.parseInt(monthRunTimeLeng));
            }
        });
    }

    /**
     * 选择每月几号
     */
    protected void clickByMonth() {
        // Stores the chosen day in monthDayNum and as an int in the model's circle detail, the
        // same field the weekly picker uses.
        showDropList(scheduleRunWayByMonthList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel object) {
                scheduleRunMonth.setText(object.getShowValue());
                scheduleRunMonth.setTag(R.id.calendar_text_value, object.getRealValue());
                monthDayNum = object.getRealValue();
                calendarVOModel.setCalendarCircleDetail(Integer.parseInt(monthDayNum));
            }
        });
    }

    /**
     * A new DropDownList is built on every call, so no earlier selection state carries over. The
     * callback is attached right after show(), and the given list is used as is.
     */
    protected void showDropList(List<DropDownModel> dataList, DropDownSelectedInterface callBack) {
        DropDownList dropList = new DropDownList(this);
        dropList.setListData(dataList);
        dropList.show();// 显示下拉框
        dropList.setOnItemChooseistener(callBack);
    }

    /**
     * 系统短信提醒
     */
    protected void remindSettingSystemShortMessage() {
        // The panel opens only when a channel goes from off to on; the helper below then hides it
        // if all three channels end up off.
        if (!scheduleSystemShortMessageFlag) {// 之前为关，打开时显示详细提醒
            scheduleRemindDetailInfo.setVisibility(View.VISIBLE);
        }
        scheduleSystemShortMessageFlag = !scheduleSystemShortMessageFlag;
        remindDetailInfoShowOrHide();
    }

    /**
     * 手机短信提醒
     */
    protected void remindSettingMobileShortMessage() {
        // Same toggle pattern for the mobile message channel.
        if (!scheduleMobileShortMessageFlag) {// 之前为关，打开时显示详细提醒
            scheduleRemindDetailInfo.setVisibility(View.VISIBLE);
        }
        scheduleMobileShortMessageFlag = !scheduleMobileShortMessageFlag;
        remindDetailInfoShowOrHide();
    }

    /**
     * 邮件提醒
     */
    protected void remindSettingSendEMail() {
        // Same toggle pattern for email. With system on and email on, turning email off leaves
        // system on, so the panel stays visible.
        if (!scheduleSendEMailFlag) {// 之前为关，打开时显示详细提醒
            scheduleRemindDetailInfo.setVisibility(View.VISIBLE);
        }
        scheduleSendEMailFlag = !scheduleSendEMailFlag;
        remindDetailInfoShowOrHide();
    }

    /**
     * 详细信息显示逻辑
     */
    protected void remindDetailInfoShowOrHide() {
        // Hides the panel only when all three flags are false; it never shows it, which is left to
        // the toggle methods above.
        if (!scheduleSystemShortMessageFlag && !scheduleMobileShortMessageFlag && !scheduleSendEMailFlag) {// 提醒方式全部关闭时隐藏
            scheduleRemindDetailInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 重要
     */
    protected void importClick() {
        // Flips the local flag and mirrors it into the model as 1 for important and 0 for not, so
        // the two always change together.
        importFlag = !importFlag;
        calendarVOModel.setImportant(importFlag ? 1 : 0);

    }

    /**
     * 指派自己
     */
    protected void assignToSelf() {
        // The flag starts true, so clicks alternate the model's own flag: first click 1, second 0,
        // third 1. Any initial model value is replaced on the first click.
        assignChooseFlag = !assignChooseFlag;
        if (assignChooseFlag) {
            // 传递值 0-分配;1-其他
            calendarVOModel.setMyOwnFlag(0);
        } else {
            // 传递值 0-分配;1-其他
            calendarVOModel.setMyOwnFlag(1);
        }

    }

    /**
     * 全天日期切换
     */
    protected void concrollAllDay() {
        // 全天
        if (scheduleAllDayFlag)// 之前为全天，切换为非全天
        {
            // scheduleAllDayFlag true means the form is in all-day mode now, so this branch
            // switches to timed mode and reloads both ends from the date-time labels.
            scheduleOnceDateLayout.setVisibility(View.GONE);
            scheduleOnceTimeLayout.setVisibility(View.VISIBLE);
            calendarVOModel.setIsFullDayCalendar(0);// 0-非全天;1-全天
            // 设置时间传值
            try {
                // Parsing an end fails if its label is not yyyy-MM-dd HH:mm. That end then keeps
                // its old model value; a failed start skips the end as well.
                calendarVOModel.setStartTimeMil(dfTime.parse(scheduleOnceStarTime.getText().toString()).getTime());
                calendarVOModel.setEndTimeMil(dfTime.parse(scheduleOnceEndTime.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            scheduleOnceTimeLayout.setVisibility(View.GONE);
            scheduleOnceDateLayout.setVisibility(View.VISIBLE);
            calendarVOModel.setIsFullDayCalendar(1);// 0-非全天;1-全天
            // 设置时间传值
            try {
                // df yields local midnight of each date. For example, start and end labels for the
                // same day give equal start and end millis.
                calendarVOModel.setStartTimeMil(df.parse(scheduleOnceStartDate.getText().toString()).getTime());
                calendarVOModel.setEndTimeMil(df.parse(scheduleOnceEndDate.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The flag flips after the branch whether or not parsing succeeded, so the visible layout
        // and the flag stay matched even if the model times were not updated.
        scheduleAllDayFlag = !scheduleAllDayFlag;
    }
}
