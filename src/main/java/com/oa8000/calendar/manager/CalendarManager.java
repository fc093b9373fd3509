/*
 * Turns CalendarService calls into results for ManagerCallback callers. Each public method creates
 * a fresh CalendarService and passes an anonymous ServiceCallback. That callback logs the raw
 * response, converts it (JSON to models, models to flags) or passes it through, and forwards it. A
 * month query becomes 42 grid flags, and a day query is split into sorted timed events and all-day
 * events. Saving picks the date-only or date-time format depending on whether the event is a
 * one-time all-day event. The two SimpleDateFormat fields are shared by every call on the
 * instance.
 */
package com.oa8000.calendar.manager;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.calendar.model.CalendarVOModel;
import com.oa8000.calendar.service.CalendarService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日程安排管理类
 */
public class CalendarManager extends OaBaseManager {

    /**
     * 查询参数的日期格式
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 保存时开始、结束时间的格式
     */
    private SimpleDateFormat dfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public CalendarManager(Context mContext) {
        super(mContext);
    }

    /**
     * 按月查询日历，返回月历格子（从该月第一天所在周的周日起）上每一格是否有日程
     *
     * @param callback       返回boolean数组，下标为月历格子位置
     * @param startTime      该月第一天
     * @param endTime        该月最后一天
     * @param calendarUserid 日程所属人
     * @param searchParam    查询条件
     */
    public void fetchCalendarListForMonth(final ManagerCallback<boolean[]> callback, final String startTime, String endTime,
                                          int calendarUserid, String searchParam) {
        CalendarService calendarService = new CalendarService(mContext);
        calendarService.fetchCalendarListForMonth(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("fetchCalendarListForMonth==>" + obj);
                // startTime must parse with the yyyy-MM-dd pattern in getMonthFlags; if it does
                // not, the ParseException is caught there and an all-false array reaches the
                // callback.
                List<CalendarVOModel> list = OaBaseTools.jsonToArrayList(obj.toString(), CalendarVOModel.class);
                // Only startTime is used for the flags: the grid offset and the month length both
                // come from its month, so endTime only narrows the server query.
                callback.setResult(getMonthFlags(list, startTime));
            }
        }, startTime, endTime, calendarUserid, searchParam);
    }

    /**
     * 按日查询日历
     *
     * @param callback       返回两项的List：0为非全天日程（按开始时间排序），1为全天日程
     * @param currentDate    查询的日期
     * @param calendarUserid 日程所属人
     * @param searchParam    查询条件
     */
    public void fetchCalendarListForDay(final ManagerCallback<List> callback, String currentDate, int calendarUserid, String searchParam) {
        CalendarService calendarService = new CalendarService(mContext);
        calendarService.fetchCalendarListForDay(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("fetchCalendarListForDay==>" + obj);
                List<CalendarVOModel> list = OaBaseTools.jsonToArrayList(obj.toString(), CalendarVOModel.class);
                List<CalendarVOModel> dayList = new ArrayList<>();
                List<CalendarVOModel> allDayList = new ArrayList<>();
                for (CalendarVOModel model : list) {
                    // A null flag or any value other than 1 puts the event in the timed list.
                    if (model.getIsFullDayCalendar() != null && model.getIsFullDayCalendar() == 1) {
                        allDayList.add(model);
                    } else {
                        dayList.add(model);
                    }
                }
                // 非全天日程按开始时间排序
                Collections.sort(dayList, new CalendarVOModel());
                // A raw List holds both typed sublists, so callers must cast index 0 and index 1
                // back to List<CalendarVOModel>.
                List result = new ArrayList();
                result.add(dayList);
                result.add(allDayList);
                callback.setResult(result);
            }
        }, currentDate, calendarUserid, searchParam);
    }

    /**
     * 获取日程详细信息
     *
     * @param callback 返回CalendarVOModel
     * @param oid      日程ID
     */
    public void getCalendarDetailInfo(final ManagerCallback<CalendarVOModel> callback, String oid) {
        CalendarService calendarService = new CalendarService(mContext);
        calendarService.getCalendarDetailInfo(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("getCalendarDetailInfo==>" + obj);
                // Unlike the list queries, the detail response is parsed into a single model.
                callback.setResult(OaBaseTools.toBean(obj.toString(), CalendarVOModel.class));
            }
        }, oid, "");
    }

    /**
     * 获取当前人员的下属（分配日程时可选择的人员）
     *
     * @param callback 返回下属人员ID串
     */
    public void getSubordinate(final ManagerCallback<String> callback) {
        CalendarService calendarService = new CalendarService(mContext);
        calendarService.getSubordinate(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("getSubordinate==>" + obj);
                callback.setResult(obj.toString());
            }
        }, App.userInfo.getAppUser().getUserId());
    }

    /**
     * 保存日程
     *
     * @param callback   返回服务器结果
     * @param model      日程数据
     * @param remindFlag 是否设置了提醒
     */
    public void saveCalendar(final ManagerCallback callback, CalendarVOModel model, boolean remindFlag) {
        CalendarService calendarService = new CalendarService(mContext);
        // 全天只在单次日程中可选，周期日程按开始时间（时:分）保存
        boolean once = model.getCalendarCircleType() == null || model.getCalendarCircleType() == 0;
        // The full-day flag only counts for one-time events: with a circle type of 2 and
        // isFullDayCalendar 1, once is false, fullDay is false, and the times are saved with hours
        // and minutes.
        boolean fullDay = once && model.getIsFullDayCalendar() != null && model.getIsFullDayCalendar() == 1;
        // 全天日程只传日期
        SimpleDateFormat format = fullDay ? df : dfTime;
        // Both times come from epoch milliseconds; a full-day event sends only yyyy-MM-dd,
        // dropping the time of day, while any other event sends yyyy-MM-dd HH:mm.
        String startTime = format.format(new Date(model.getStartTimeMil()));
        String endTime = format.format(new Date(model.getEndTimeMil()));
        // The same fullDay value that chose the format is also passed as an argument, and
        // remindFlag fills two argument slots; the remaining boolean arguments are fixed at false.
        calendarService.saveCalendar(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("saveCalendar==>" + obj);
                callback.setResult(obj);
            }
        }, false, model.getCalendarDetailId(), model.getCalendarIndexId(), model.getCalendarTypeFlg(), model.getState(),
                model.getMemo(), model.getImportant(), model.getMyOwnFlag(), startTime, endTime,
                model.getCalendarCircleType(), String.valueOf(model.getCalendarCircleDetail()), model.getAwokeStartBefore(),
                model.getAwokeTimeslice(), false, remindFlag, false, false, fullDay, false, remindFlag,
                model.getOtherUserList(), model.getAwokeConfig());
    }

    /**
     * 删除日程
     */
    public void deleteCalendar(final ManagerCallback callback, String oid) {
        CalendarService calendarService = new CalendarService(mContext);
        calendarService.deleteCalendar(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                callback.setResult(obj);
            }
        }, oid, "");
    }

    /**
     * 完成日程：周期日程结束本次，单次日程办结
     */
    public void finishCalendar(final ManagerCallback callback, CalendarVOModel model) {
        CalendarService calendarService = new CalendarService(mContext);
        ServiceCallback serviceCallback = new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                callback.setResult(obj);
            }
        };
        // A null or 0 circle type means a one-time event, which takes the accomplish call; any
        // other type goes through the cycle call, which also needs the index id.
        if (model.getCalendarCircleType() != null && model.getCalendarCircleType() != 0) {
            calendarService.finishCycleCalendar(serviceCallback, model.getCalendarDetailId(), model.getCalendarIndexId());
        } else {
            calendarService.accomplishCalendar(serviceCallback, model.getCalendarDetailId(), "");
        }
    }

    /**
     * 计算月历格子上的日程标识
     */
    private boolean[] getMonthFlags(List<CalendarVOModel> list, String startTime) {
        // A grid of 6 weeks by 7 columns always fits: the largest offset of 6 plus 31 days ends at
        // index 36.
        boolean[] flags = new boolean[42];
        try {
            Calendar first = Calendar.getInstance();
            first.setTime(df.parse(startTime));
            // 本月第一天在月历中的位置（周日为第一列）
            int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
            int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (CalendarVOModel model : list) {
                if (model.getStartTime() == null) {
                    continue;
                }
                // An event with no end time is treated as a single instant at its start, so it
                // marks only the day containing that start.
                Date end = model.getOverTime() != null ? model.getOverTime() : model.getStartTime();
                // Every event is checked against every day of the month, so the work grows with
                // the number of events times the days in the month.
                for (int day = 1; day <= days; day++) {
                    // The parsed start is midnight, so each clone spans from that day's midnight
                    // up to the next midnight.
                    Calendar dayStart = (Calendar) first.clone();
                    dayStart.set(Calendar.DAY_OF_MONTH, day);
                    Calendar dayEnd = (Calendar) dayStart.clone();
                    dayEnd.add(Calendar.DAY_OF_MONTH, 1);
                    // 日程时间与当天有交集
                    if (model.getStartTime().before(dayEnd.getTime()) && !end.before(dayStart.getTime())) {
                        // For a month whose first day is a Wednesday, DAY_OF_WEEK is 4 and offset
                        // is 3, so day 1 sets index 3 and day 10 sets index 12; an event ending
                        // exactly at midnight also marks the day that begins then.
                        flags[offset + day - 1] = true;
                    }
                }
            }
        } catch (ParseException e) {
            // A parse failure leaves every flag false, and the array is still returned so the
            // callback always receives 42 entries.
            e.printStackTrace();
        }
        return flags;
    }
}
