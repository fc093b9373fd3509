/*
 * One screen both creates a calendar entry and shows an existing one. With no calendarId in the
 * Intent, it prefills a one-time, all-day entry for the chosen day, and the right button saves.
 * With an id, it loads the detail, fills the form, and the right button opens a menu of update,
 * delete and finish based on the server's button type. Form state lives in CalendarCreateBase
 * fields: the flags, the selected option codes and the CalendarVOModel. Clicks and picker results
 * update that state, and saveCalendar copies it into the model before sending. Every successful
 * server call ends in SaveCallback, which returns RESULT_OK and finishes the screen.
 */
package com.oa8000.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.calendar.base.CalendarCreateBase;
import com.oa8000.calendar.manager.CalendarManager;
import com.oa8000.calendar.model.CalendarVOModel;
import com.oa8000.calendar.util.CalendarInit;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.popmenu.PopMenuList;
import com.oa8000.component.selectuser.activity.SelectUserActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新建日程安排，及日程详细（查看、修改、删除、完成）
 */
public class CalendarCreateActivity extends CalendarCreateBase implements NavigationDetail.OnRightPartClickInterface {

    /**
     * 详细页操作：修改
     */
    private static final String ACTION_MODIFY = "1";
    /**
     * 详细页操作：删除
     */
    private static final String ACTION_DELETE = "2";
    /**
     * 详细页操作：完成
     */
    private static final String ACTION_FINISH = "3";

    /**
     * 日程详细的操作菜单
     */
    private List<DropDownModel> actionList = new ArrayList<DropDownModel>();

    /**
     * 打开日程详细
     *
     * @param context     上下文
     * @param calendarId  日程ID
     * @param requestCode 请求码
     */
    public static void jumpToCalendarDetail(Context context, String calendarId, int requestCode) {
        // Delegates with no fragment, so the result goes back to the activity.
        jumpToCalendarDetail(context, null, calendarId, requestCode);
    }

    /**
     * 打开日程详细，有fragment时结果返回给该fragment
     *
     * @param context     上下文
     * @param fragment    发起的fragment
     * @param calendarId  日程ID
     * @param requestCode 请求码
     */
    public static void jumpToCalendarDetail(Context context, Fragment fragment, String calendarId, int requestCode) {
        Intent intent = new Intent(context, CalendarCreateActivity.class);
        intent.putExtra("calendarId", calendarId);
        // startActivityForResult and the slide animation need an OaBaseActivity. Any other context
        // starts the screen as a new task, and no result is delivered.
        if (context instanceof OaBaseActivity) {
            if (fragment != null) {
                // Starting through the fragment routes onActivityResult to that fragment rather
                // than to its host activity.
                fragment.startActivityForResult(intent, requestCode);
            } else {
                ((OaBaseActivity) context).startActivityForResult(intent, requestCode);
            }
            ((OaBaseActivity) context).startRightToLeftAnim();
        } else {
            // Needed when starting an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_create);

        // The manager, the init helper and the option lists are created first, because
        // initNewCalendar and showCalendarDetail look labels up in these lists through
        // getShowValue.
        calendarManager = new CalendarManager(this);
        calendarInit = new CalendarInit(this);
        scheduleRunWayList = calendarInit.initRunWay();
        scheduleRunWayByMonthList = calendarInit.initRunWayByMonthList();
        scheduleRunTimeoutList = calendarInit.initRunTimeout();
        scheduleRunWayWeekList = calendarInit.initRunWayWeek();
        scheduleTaskRemindList = calendarInit.initTaskRemind();

        initView();
        setMessage();
        // Right-button clicks on the navigation bar come to onRightClick.
        navigation.setOnRightClickInterface(this);

        Intent intent = getIntent();
        // An absent extra leaves calendarId as it was; its value decides create mode or detail
        // mode below.
        if (intent.getStringExtra("calendarId") != null) {
            calendarId = intent.getStringExtra("calendarId");
        }
        // 列表传入的选中日期，格式为"年-月-日"
        String currDay = intent.getStringExtra("currDay");
        if (OaBaseTools.isNotEmpty(currDay)) {
            try {
                // The pattern yyyy-M-d accepts both single-digit and zero-padded months and days.
                // On a parse error, showDay keeps its previous value.
                showDay = new SimpleDateFormat("yyyy-M-d").parse(currDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 可以分配日程的下属人员
        calendarManager.getSubordinate(new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                // Set asynchronously when the reply arrives. Until then, chooseOtherPerson passes
                // whatever subordinateStr held before.
                subordinateStr = result;
            }
        });

        // Create mode shows a Save text button. Detail mode shows its button only once
        // initActionList finds at least one allowed action.
        if (OaBaseTools.isEmpty(calendarId)) {
            navigation.setNavigationRrghtPartTitle(getMessage(R.string.commonSave));
            navigation.showNavigationRightText();
            initNewCalendar();
        } else {
            getCalendarDetail();
        }
    }

    /**
     * 新建日程的默认数据：选中日的单次全天日程
     */
    private void initNewCalendar() {
        calendarVOModel = new CalendarVOModel();
        // An empty JSON object rather than null, the same value getCalendarDetail substitutes for
        // a missing config.
        calendarVOModel.setAwokeConfig("{}");
        calendarVOModel.setCalendarCircleType(0);
        // monthDayNum and monthRunTimeLeng are option codes held as strings; parseInt throws
        // NumberFormatException if either is not numeric.
        calendarVOModel.setCalendarCircleDetail(Integer.parseInt(monthDayNum));
        calendarVOModel.setAwokeTimeslice(Integer.parseInt(monthRunTimeLeng));
        calendarVOModel.setImportant(0);
        calendarVOModel.setMyOwnFlag(0);
        calendarVOModel.setIsFullDayCalendar(1);

        // showDay is the day passed in or the base default. Both date fields show it, and the
        // timed fields show 09:00 to 10:00 on that day.
        String day = df.format(showDay);
        scheduleOnceStartDate.setText(day);
        scheduleOnceEndDate.setText(day);
        scheduleOnceStarTime.setText(day + " 09:00");
        scheduleOnceEndTime.setText(day + " 10:00");
        try {
            // Start and end get the same parsed value, so start equals end and the start-after-end
            // check in saveCalendar passes.
            calendarVOModel.setStartTimeMil(df.parse(day).getTime());
            calendarVOModel.setEndTimeMil(df.parse(day).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The cycle start times default to 09:00, matching the timed fields above.
        showCycleValues("09:00");
        showState();
    }

    /**
     * 查询日程详细并显示
     */
    private void getCalendarDetail() {
        // The result arrives asynchronously. The action menu is built only after the form is
        // filled, so the right button stays hidden until then.
        calendarManager.getCalendarDetailInfo(new ManagerCallback<CalendarVOModel>() {
            @Override
            public void setResult(CalendarVOModel result) {
                calendarVOModel = result;
                // An empty config becomes "{}", so the JSONObject parse in showCalendarDetail
                // finds no reminder types instead of failing.
                if (OaBaseTools.isEmpty(calendarVOModel.getAwokeConfig())) {
                    calendarVOModel.setAwokeConfig("{}");
                }
                showCalendarDetail();
                initActionList();
            }
        }, calendarId);
    }

    /**
     * 把日程详细填入画面
     */
    private void showCalendarDetail() {
        scheduleContent.setText(calendarVOModel.getMemo());

        // 周期日程只能在周期方式间切换
        int circleType = calendarVOModel.getCalendarCircleType() == null ? 0 : calendarVOModel.getCalendarCircleType();
        // A null circle type was read as 0 above. runWay keeps it as a string code, and "0" is the
        // one-time case that saveCalendar checks.
        runWay = String.valueOf(circleType);
        // Swapping the list also changes which labels getShowValue can find for runWay in
        // showCycleValues.
        if (circleType != scheduleOnceNo) {
            scheduleRunWayList = calendarInit.initCycleRunWay();
        }
        if (calendarVOModel.getCalendarCircleDetail() != null) {
            // The single circle-detail value is a weekday for weekly entries and a day of month
            // for monthly ones. Other types leave both defaults.
            if (circleType == scheduleByWeekNo) {
                weekDayNum = String.valueOf(calendarVOModel.getCalendarCircleDetail());
            } else if (circleType == scheduleByMonthNo) {
                monthDayNum = String.valueOf(calendarVOModel.getCalendarCircleDetail());
            }
        }
        if (calendarVOModel.getAwokeTimeslice() != null) {
            monthRunTimeLeng = String.valueOf(calendarVOModel.getAwokeTimeslice());
        }

        // A missing start falls back to showDay, and a missing end falls back to the start. For
        // example, a start of 09:30 alone gives an end of 09:30 as well.
        Date start = calendarVOModel.getStartTime() != null ? calendarVOModel.getStartTime() : showDay;
        Date end = calendarVOModel.getOverTime() != null ? calendarVOModel.getOverTime() : start;
        scheduleOnceStartDate.setText(df.format(start));
        scheduleOnceEndDate.setText(df.format(end));
        scheduleOnceStarTime.setText(dfTime.format(start));
        scheduleOnceEndTime.setText(dfTime.format(end));
        // These seed the millis that saveCalendar compares. Picker results in onActivityResult
        // later replace them one side at a time.
        calendarVOModel.setStartTimeMil(start.getTime());
        calendarVOModel.setEndTimeMil(end.getTime());
        // timeF gives the start's time of day for the three cycle start fields.
        showCycleValues(timeF.format(start));

        // 非全天日程切换到时间显示
        if (calendarVOModel.getIsFullDayCalendar() == null || calendarVOModel.getIsFullDayCalendar() != 1) {
            // Also reached when the flag is null, not only for values other than 1.
            concrollAllDay();
        }

        // These Integer flags count as true only when they are 1. assignChooseFlag is the inverse:
        // it is true unless myOwnFlag is 1.
        importFlag = calendarVOModel.getImportant() != null && calendarVOModel.getImportant() == 1;
        assignChooseFlag = calendarVOModel.getMyOwnFlag() == null || calendarVOModel.getMyOwnFlag() != 1;
        otherPerson.setText(calendarVOModel.getOtherUserListName());

        // 提醒方式与提醒时间
        try {
            // optString returns "" for a missing key, which turns every reminder off. For example,
            // "AC" turns on email and mobile SMS and leaves the system message off.
            String awokeType = new JSONObject(calendarVOModel.getAwokeConfig()).optString("awokeType");
            scheduleSystemShortMessageFlag = awokeType.contains("B");
            scheduleMobileShortMessageFlag = awokeType.contains("C");
            scheduleSendEMailFlag = awokeType.contains("A");
        } catch (JSONException e) {
            // On malformed JSON, the three reminder flags keep their previous values.
            e.printStackTrace();
        }
        // A null reminder value keeps the current default code; any other value becomes a string
        // code that is matched against scheduleTaskRemindList for display.
        taskStartBefore = getRemindValue(calendarVOModel.getAwokeStartBefore(), taskStartBefore);
        taskEndBefore = getRemindValue(calendarVOModel.getAwokeEndBefore(), taskEndBefore);
        taskExceedAfter = getRemindValue(calendarVOModel.getAwokeAfterTimeout(), taskExceedAfter);
        remindSettingTaskStartBefore.setText(getShowValue(scheduleTaskRemindList, taskStartBefore));
        remindSettingTaskEndBefore.setText(getShowValue(scheduleTaskRemindList, taskEndBefore));
        remindSettingTaskExceedTimeLimite.setText(getShowValue(scheduleTaskRemindList, taskExceedAfter));

        showState();
    }

    /**
     * 显示周期方式（按月、按周、按日）的选项
     *
     * @param startTime 开始时间（时:分）
     */
    private void showCycleValues(String startTime) {
        // Labels come from getShowValue, which returns an empty string when a code is not in the
        // list.
        scheduleRunModeText.setText(getShowValue(scheduleRunWayList, runWay));
        scheduleRunMonth.setText(getShowValue(scheduleRunWayByMonthList, monthDayNum));
        // The raw code is stored as a tag under calendar_text_value, so the code is kept apart
        // from the shown label.
        scheduleRunMonth.setTag(R.id.calendar_text_value, monthDayNum);
        scheduleRunWeek.setText(getShowValue(scheduleRunWayWeekList, weekDayNum));
        scheduleRunWeek.setTag(R.id.calendar_text_value, weekDayNum);
        // One run-time value drives the month, week and day fields, so all three show the same
        // length.
        String runTime = getShowValue(scheduleRunTimeoutList, monthRunTimeLeng);
        scheduleMonthRunTime.setText(runTime);
        scheduleMonthRunTime.setTag(R.id.calendar_text_value, monthRunTimeLeng);
        scheduleWeekRunTime.setText(runTime);
        scheduleWeekRunTime.setTag(R.id.calendar_text_value, monthRunTimeLeng);
        scheduleDayRunTime.setText(runTime);
        scheduleDayRunTime.setTag(R.id.calendar_text_value, monthRunTimeLeng);
        scheduleMonthStartTime.setText(startTime);
        scheduleStartTimeByWeek.setText(startTime);
        scheduleStartTimeByDay.setText(startTime);
    }

    /**
     * 按当前标识显示各开关及布局
     */
    private void showState() {
        // Pushes every flag into its switch and layout. It is called after bulk changes, while a
        // single click updates only its own switch.
        runWayShowOrHidden();
        scheduleAllDay.setOpened(scheduleAllDayFlag);
        importantChooseFlagImg.setOpened(importFlag);
        assignChooseFlagImg.setOpened(assignChooseFlag);
        showAssignLayout();
        remindSettingSystemShortMessage.setOpened(scheduleSystemShortMessageFlag);
        remindSettingMobileShortMessage.setOpened(scheduleMobileShortMessageFlag);
        remindSettingSendEMail.setOpened(scheduleSendEMailFlag);
        // The reminder details show when at least one reminder channel is on.
        if (scheduleSystemShortMessageFlag || scheduleMobileShortMessageFlag || scheduleSendEMailFlag) {
            scheduleRemindDetailInfo.setVisibility(View.VISIBLE);
        } else {
            scheduleRemindDetailInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 指派给自己时可设置提醒；分配给他人时选择人员
     */
    private void showAssignLayout() {
        if (assignChooseFlag) {
            otherPersonLayout.setVisibility(View.GONE);
            scheduleAssignLayout.setVisibility(View.VISIBLE);
        } else {
            otherPersonLayout.setVisibility(View.VISIBLE);
            scheduleAssignLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 日程详细的操作菜单（按日程的按钮类型）
     */
    private void initActionList() {
        // Cleared first, so a repeated call does not add duplicate entries.
        actionList.clear();
        // btnType 0 allows update, delete and finish; 2 allows only update and delete; 1 allows
        // only finish. Any other value allows nothing and leaves the right button hidden.
        int btnType = calendarVOModel.getBtnType();
        if (btnType == 0 || btnType == 2) {
            actionList.add(new DropDownModel(getMessage(R.string.commonUpdate), ACTION_MODIFY));
            actionList.add(new DropDownModel(getMessage(R.string.commonDelete), ACTION_DELETE));
        }
        if (btnType == 0 || btnType == 1) {
            actionList.add(new DropDownModel(getMessage(R.string.calendarFinish), ACTION_FINISH));
        }
        if (!actionList.isEmpty()) {
            navigation.showNavigationRightImg();
        }
    }

    @Override
    public void onRightClick() {
        // 导航栏已防止双击
        if (OaBaseTools.isEmpty(calendarId)) {
            // No id means create mode, where the button saves directly. In detail mode, an empty
            // menu makes the click do nothing.
            saveCalendar();
        } else if (!actionList.isEmpty()) {
            // A new popup is built on every click and shown at popPosition.
            PopMenuList popMenuList = new PopMenuList(this, actionList);
            popMenuList.show(popPosition);
            popMenuList.setOnItemChooseistener(new DropDownSelectedInterface() {
                @Override
                public void selectedCall(DropDownModel object) {
                    if (ACTION_MODIFY.equals(object.getRealValue())) {
                        // Update reuses saveCalendar, so it runs the same checks and the same
                        // canClickSaveAction guard as a new entry.
                        saveCalendar();
                    } else if (ACTION_DELETE.equals(object.getRealValue())) {
                        deleteCalendar();
                    } else if (ACTION_FINISH.equals(object.getRealValue())) {
                        // Finish sends the current model straight to the manager and ends through
                        // SaveCallback, like a save.
                        calendarManager.finishCalendar(new SaveCallback(), calendarVOModel);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 开关每次点击都已切换自身状态，标识随之切换，不做防双击处理
        if (id == R.id.schedule_all_day) {
            // Order matters here: the handler changes the flag first, and then the switch is set
            // from that flag, which keeps the two in step.
            concrollAllDay();
            scheduleAllDay.setOpened(scheduleAllDayFlag);
        } else if (id == R.id.important_choose_flag) {
            importClick();
            importantChooseFlagImg.setOpened(importFlag);
        } else if (id == R.id.assign_choose_flag) {
            assignToSelf();
            assignChooseFlagImg.setOpened(assignChooseFlag);
            // Toggling assignment also swaps between the person picker and the self-only settings.
            showAssignLayout();
        } else if (id == R.id.remind_setting_system_short_message) {
            remindSettingSystemShortMessage();
            remindSettingSystemShortMessage.setOpened(scheduleSystemShortMessageFlag);
        } else if (id == R.id.remind_setting_mobile_short_message) {
            remindSettingMobileShortMessage();
            remindSettingMobileShortMessage.setOpened(scheduleMobileShortMessageFlag);
        } else if (id == R.id.remind_setting_send_E_mail) {
            remindSettingSendEMail();
            remindSettingSendEMail.setOpened(scheduleSendEMailFlag);
        } else if (SingleClickSync.isFastDoubleClick()) {
            //防止双击事件
            return;
        } else if (id == R.id.schedule_run_way_layout) {
            // Every branch from here on has passed the fast-double-click check above, which the
            // switch branches skip, so a quick second tap on these rows is dropped.
            showRunWay();
        } else if (id == R.id.schedule_once_start_date_layout) {
            onceAllDayPickStartTime();
        } else if (id == R.id.schedule_once_end_date_layout) {
            onceAllDayPickEndTime();
        } else if (id == R.id.schedule_once_start_time_layout) {
            oncePickStartTime();
        } else if (id == R.id.schedule_once_end_time_layout) {
            oncePickEndTime();
        } else if (id == R.id.schedule_run_month_layout) {
            clickByMonth();
        } else if (id == R.id.schedule_month_start_time_layout) {
            pickStartTimeByMonth();
        } else if (id == R.id.schedule_month_run_time_layout) {
            runTimeoutByMonth();
        } else if (id == R.id.schedule_day_start_time_layout) {
            runWayStartTimeByDay();
        } else if (id == R.id.schedule_day_run_time_layout) {
            runTimeoutByDay();
        } else if (id == R.id.schedule_run_week_layout) {
            runWayWeekByWeek();
        } else if (id == R.id.schedule_week_start_time_layout) {
            runWayStartTimeByWeek();
        } else if (id == R.id.schedule_week_run_time_layout) {
            runTimeoutByWeek();
        } else if (id == R.id.other_person_layout) {
            chooseOtherPerson();
        } else if (id == R.id.remind_setting_task_start_before_layout) {
            remindSettingTaskStartBefore();
        } else if (id == R.id.remind_setting_task_end_layout) {
            remindSettingTaskEndBefore();
        } else if (id == R.id.remind_setting_task_exceed_time_limite_layout) {
            remindSettingTaskExceedTimeLimite();
        }
    }

    /**
     * 选择分配的人员（限于下属）
     */
    private void chooseOtherPerson() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, SelectUserActivity.class);
        bundle.putInt("companyFlg", 0);
        bundle.putInt("selectFlg", 2);
        bundle.putString("selectUserIdList", subordinateStr);
        // The current ids and names are passed in so the picker can start from them.
        bundle.putString("selectedId", calendarVOModel.getOtherUserList());
        bundle.putString("selectedName", calendarVOModel.getOtherUserListName());
        intent.putExtras(bundle);
        startActivityForResult(intent, OTHER_PERSON_REQUESTCODE);
        startRightToLeftAnim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. resultCode is not read, so any result that carries
        // data is applied.
        if (data == null) {
            return;
        }
        if (requestCode == OTHER_PERSON_REQUESTCODE) {
            calendarVOModel.setOtherUserList(data.getStringExtra("selectShowId"));
            calendarVOModel.setOtherUserListName(data.getStringExtra("selectShow"));
            otherPerson.setText(data.getStringExtra("selectShow"));
            return;
        }
        // Every other request comes from a date or time picker, which returns its text under
        // "date".
        String date = data.getStringExtra("date");
        if (date == null) {
            return;
        }
        try {
            switch (requestCode) {
                case ONCE_ALL_DAY_START_REQUESTCODE:
                    scheduleOnceStartDate.setText(date);
                    // Each case shows the picked text and stores its millis. All-day values parse
                    // with df, and timed values parse with dfTime.
                    calendarVOModel.setStartTimeMil(df.parse(date).getTime());
                    break;
                case ONCE_ALL_DAY_END_REQUESTCODE:
                    scheduleOnceEndDate.setText(date);
                    calendarVOModel.setEndTimeMil(df.parse(date).getTime());
                    break;
                case ONCE_NOT_ALL_DAY_START_REQUESTCODE:
                    scheduleOnceStarTime.setText(date);
                    calendarVOModel.setStartTimeMil(dfTime.parse(date).getTime());
                    break;
                case ONCE_NOT_ALL_DAY_END_REQUESTCODE:
                    scheduleOnceEndTime.setText(date);
                    calendarVOModel.setEndTimeMil(dfTime.parse(date).getTime());
                    break;
                case BY_MONTH_START_REQUESTCODE:
                    scheduleMonthStartTime.setText(date);
                    // A cycle start gives only a time of day, so it is joined to today's date
                    // before parsing. For example, "08:30" becomes today at 08:30.
                    calendarVOModel.setStartTimeMil(dfTime.parse(df.format(new Date()) + " " + date).getTime());
                    break;
                case BY_DAY_START_REQUESTCODE:
                    scheduleStartTimeByDay.setText(date);
                    calendarVOModel.setStartTimeMil(dfTime.parse(df.format(new Date()) + " " + date).getTime());
                    break;
                case BY_WEEK_START_REQUESTCODE:
                    scheduleStartTimeByWeek.setText(date);
                    calendarVOModel.setStartTimeMil(dfTime.parse(df.format(new Date()) + " " + date).getTime());
                    break;
                default:
                    break;
            }
        } catch (ParseException e) {
            // Because setText runs before the parse, text that does not match its pattern is still
            // shown while the previous millis stay in the model.
            e.printStackTrace();
        }
    }

    /**
     * 保存日程（新建或修改）
     */
    private void saveCalendar() {
        // Cleared while a request is in flight, so repeated taps send at most one save.
        // SaveCallback or onError sets it back.
        if (!canClickSaveAction) {
            return;
        }
        String content = scheduleContent.getText().toString().trim();
        if (OaBaseTools.isEmpty(content)) {
            alert(getMessage(R.string.calendarContentInit));
            return;
        }
        // 单次日程的开始时间不能晚于结束时间
        if ("0".equals(runWay) && calendarVOModel.getStartTimeMil() > calendarVOModel.getEndTimeMil()) {
            // Reached only for a one-time entry whose start is after its end, such as 10:00 to
            // 09:00 on the same day. Equal times pass.
            alert(getMessage(R.string.calendarTimeError));
            return;
        }
        calendarVOModel.setMemo(content);

        // 提醒方式：A-邮件 B-系统消息 C-手机短信
        String awokeType = (scheduleSendEMailFlag ? "A" : "") + (scheduleSystemShortMessageFlag ? "B" : "")
                + (scheduleMobileShortMessageFlag ? "C" : "");
        // The reminder codes are strings from option lists. parseInt throws if one is not numeric,
        // before any request is sent.
        calendarVOModel.setAwokeStartBefore(Integer.parseInt(taskStartBefore));
        calendarVOModel.setAwokeEndBefore(Integer.parseInt(taskEndBefore));
        calendarVOModel.setAwokeAfterTimeout(Integer.parseInt(taskExceedAfter));
        // Two calls pass four key-value pairs. The type string always lists its letters in A, B, C
        // order, so email plus mobile gives "AC".
        setAwakeConfig("awokeStartBefore", taskStartBefore, "awokeEndBefore", taskEndBefore);
        setAwakeConfig("awokeAfterTimeout", taskExceedAfter, "awokeType", awokeType);

        canClickSaveAction = false;
        // The last argument is true when any reminder channel is on, that is, when the type string
        // is not empty.
        calendarManager.saveCalendar(new SaveCallback(), calendarVOModel, awokeType.length() > 0);
    }

    /**
     * 删除日程
     */
    private void deleteCalendar() {
        final DeleteDialog dialog = new DeleteDialog(this);
        dialog.setMessage(getMessage(R.string.commonSureToDelete));
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.commonCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The dialog closes before the request is sent. A successful delete ends through
                // SaveCallback, which finishes the screen.
                dialog.dismiss();
                calendarManager.deleteCalendar(new SaveCallback(), calendarId);
            }
        });
        dialog.show();
    }

    /**
     * 取得下拉选项的显示值
     */
    private String getShowValue(List<DropDownModel> list, String realValue) {
        for (DropDownModel model : list) {
            // The first match wins. A code that is not in the list, including null, gives an empty
            // label.
            if (model.getRealValue().equals(realValue)) {
                return model.getShowValue();
            }
        }
        return "";
    }

    private String getRemindValue(Integer value, String defaultValue) {
        // Turns an Integer into its code, so 15 becomes "15"; null keeps the default code.
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * 服务器返回错误（已提示）后可以再次保存
     */
    @Override
    public void onError() {
        // Only re-enables saving; the screen stays open so the user can retry.
        canClickSaveAction = true;
    }

    /**
     * 保存、删除、完成后返回列表并刷新
     */
    private class SaveCallback implements ManagerCallback {
        @Override
        public void setResult(Object result) {
            canClickSaveAction = true;
            Intent intent = new Intent();
            // The caller's onActivityResult can identify this screen's result by the fromActivity
            // extra.
            intent.putExtra("fromActivity", "createCalendar");
            // Qualified with the outer class because the callback's own setResult(Object) would
            // otherwise hide the activity method.
            CalendarCreateActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
    }
}
