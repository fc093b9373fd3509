/*
 * Builds a date filter panel for a search screen and turns the user's choice into a date-range
 * string. Preset buttons for today, this week, this month, this quarter, this year and a specified
 * range set one mode value. getResult() later turns that mode into "start&&end" text: it computes
 * the presets from today's date and takes the specified range from the start and end fields. Those
 * fields are filled from DateAndTimeActivity through a static callback installed before each
 * launch, or from three LoopView wheels whose listeners update the shared year, month and day
 * fields. A shared boolean flag decides whether a picked date goes to the start or the end field.
 */
package com.oa8000.component.navigation.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.widget.loopview.LoopView;
import com.oa8000.component.widget.loopview.OnItemSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Exposes the inflated panel through getSearchView() and the filter value through getResult();
 * each instance owns one inflated layout and all of its selection state.
 */
public class SearchDate implements SearchBaseCom, View.OnClickListener {

    private LinearLayout dateLayout;//根页面
    private LinearLayout appointDatePart;//指定日期布局
    private LinearLayout datePickerRelativeLayout;//日期选择器布局
    private LoopView yearLoopView;
    private LoopView monthLoopView;
    private LoopView dayLoopView;
    /**
     * Fixed at the date the panel was built, since it is never refreshed after initDate();
     * getResult() reads today's year, month and day from it, so presets reflect construction day.
     */
    private Calendar calendar;
    /**
     * month is zero-based as in Calendar (0 is January) while day is 1-based; the wheel listeners
     * and getResult() both overwrite these.
     */
    private int year, month, day;
    /**
     * Two-digit month and day text rebuilt by getStringDate(); it must be refreshed after month or
     * day changes and before showDate() or getResult() uses it.
     */
    private String sMonth = "",sDay="";
    private Context mContext;
    private TextView startDate;
    private TextView endDate;
    private TextView todayTextView;
    private TextView thisWeekTextView;
    private TextView thisMonthTextView;
    private TextView thisQuarterTextView;
    private TextView thisYearTextView;
    private TextView appointDateTextView;
    private TextView textView;
    /**
     * Sunday and Saturday of the week the panel was built in, as yyyy-MM-dd, used by the this-week
     * preset.
     */
    private String firstDayOfWeek;
    private String lastDayOfWeek;
    /**
     * true sends picked dates to the start field and false to the end field; set by the two
     * fields' focus listeners.
     */
    private boolean dateFlg = true;
    /**
     * 0 means no preset is selected, and getResult() then returns an empty string.
     */
    private int dateTypeFlg = 0;//1:今天，2：本周，3：本月，4，本季，5，本年，6：指定日期
    /**
     * Wheel contents as strings: years 2000 to 2098, months 1 to 12, and days 1 to the length of
     * the current month; year wheel positions are offsets from the first entry.
     */
    private ArrayList<String> yearList = new ArrayList<>();
    private ArrayList<String> monthList = new ArrayList<>();
    private ArrayList<String> dayList = new ArrayList<>();


    /**
     * initView() must come first because initData() writes the title into a view that initView()
     * looks up.
     */
    public SearchDate(Context mContext, String name) {
        this.mContext = mContext;
        initView();
        initData(name);
    }

    /**
     * 初始化
     */
    private void initView() {
        // initDate() moves this calendar to the start and end of the week, then sets it back to
        // today for getResult().
        calendar = Calendar.getInstance();
        // Inflated without a parent; the caller attaches the layout returned by getSearchView().
        dateLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.component_filter_date, null);
        startDate = (TextView) dateLayout.findViewById(R.id.startdate_id);
        startDate.setFocusableInTouchMode(true);
        startDate.setOnClickListener(this);
        endDate = (TextView) dateLayout.findViewById(R.id.enddate_id);
        endDate.setFocusableInTouchMode(true);
        endDate.setOnClickListener(this);
        todayTextView = (TextView) dateLayout.findViewById(R.id.filter_date_today);
        todayTextView.setOnClickListener(this);
        thisWeekTextView = (TextView) dateLayout.findViewById(R.id.filter_date_thisweek);
        thisWeekTextView.setOnClickListener(this);
        thisMonthTextView = (TextView) dateLayout.findViewById(R.id.filter_date_thismonth);
        thisMonthTextView.setOnClickListener(this);
        thisQuarterTextView = (TextView) dateLayout.findViewById(R.id.filter_date_thisquarter);
        thisQuarterTextView.setOnClickListener(this);
        thisYearTextView = (TextView) dateLayout.findViewById(R.id.filter_date_thisyear);
        thisYearTextView.setOnClickListener(this);
        appointDateTextView = (TextView) dateLayout.findViewById(R.id.filter_date_appointdate);
        appointDateTextView.setOnClickListener(this);
        appointDatePart = (LinearLayout) dateLayout.findViewById(R.id.filter_date_appointdate_part);
        datePickerRelativeLayout = (LinearLayout) dateLayout.findViewById(R.id.filter_date_datePicker_part);
        textView = (TextView) dateLayout.findViewById(R.id.filter_date_title);
        yearLoopView = (LoopView) dateLayout.findViewById(R.id.filter_date_loopview_year);
        monthLoopView = (LoopView) dateLayout.findViewById(R.id.filter_date_loopview_month);
        dayLoopView = (LoopView) dateLayout.findViewById(R.id.filter_date_loopview_day);
        // initDate() must run before initLoopView(), which needs the filled lists and today's
        // year, month and day for the initial wheel positions.
        initDate();
        initLoopView();
        setOnFocusChange();
    }

    /**
     * 设置失去焦点或获得焦点
     */
    private void setOnFocusChange() {
        // With focusable-in-touch-mode set, the first tap on an unfocused field gives it focus
        // rather than a click, so this listener opens the picker on that tap and marks the start
        // field as the target.
        startDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    dateFlg = true;
                    startDate.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                    endDate.setTextColor(mContext.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
                    // The picker always opens at today's date with dateType 0, whatever the field
                    // currently shows.
                    Bundle b1 = new Bundle();
                    Date t = new Date();
                    DateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
                    String str = dformat.format(t);

                    Intent intent = new Intent(mContext, DateAndTimeActivity.class);
                    b1.putString("date", str);
                    b1.putInt("dateType", 0);
                    intent.putExtras(b1);
                    // The callback must be installed before launching so the picker's result
                    // reaches this instance.
                    initSelectUserCall();
                    ((OaBaseActivity) mContext).startActivityRightToLeftAnim(intent);
                } else {
                    // Losing focus hides the picker part.
                    datePickerRelativeLayout.setVisibility(View.GONE);
                }
            }
        });
        endDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Same flow as the start field, but the end field becomes the target.
                    dateFlg = false;
                    endDate.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                    startDate.setTextColor(mContext.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
                    Bundle b1 = new Bundle();
                    Date t = new Date();
                    DateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
                    String str = dformat.format(t);
                    Intent intent = new Intent(mContext, DateAndTimeActivity.class);
                    b1.putString("date", str);
                    b1.putInt("dateType", 0);
                    intent.putExtras(b1);
                    initSelectUserCall();
                    ((OaBaseActivity) mContext).startActivityRightToLeftAnim(intent);
                } else {
                    datePickerRelativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    //日期选择回调，写入开始或结束日期
    private void initSelectUserCall() {
        // Replaces the static callback on DateAndTimeActivity, so the last SearchDate to launch
        // the picker receives the result; dateFlg is read when the result arrives, so the field
        // that last gained focus gets the date.
        DateAndTimeActivity.selectDataCallInterface = new DateAndTimeActivity.SelectDataCallInterface() {

            @Override
            public void selectDataCall(String dateTime) {

                if (dateFlg) {
                    startDate.setText(dateTime);
                } else {
                    endDate.setText(dateTime);
                }

            }
        };
    }

    /**
     * 重置按钮为未选中样式
     */
    private void setLayoutColor() {
        // Greys every preset button so that only the one re-highlighted in onClick() stands out.
        todayTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(com.velvaza.ezchat.R.color.black_color));
        todayTextView.setBackgroundResource(R.drawable.corners_20_grey);
        thisWeekTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(com.velvaza.ezchat.R.color.black_color));
        thisWeekTextView.setBackgroundResource(R.drawable.corners_20_grey);
        thisMonthTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(com.velvaza.ezchat.R.color.black_color));
        thisMonthTextView.setBackgroundResource(R.drawable.corners_20_grey);
        thisQuarterTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(com.velvaza.ezchat.R.color.black_color));
        thisQuarterTextView.setBackgroundResource(R.drawable.corners_20_grey);
        thisYearTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(com.velvaza.ezchat.R.color.black_color));
        thisYearTextView.setBackgroundResource(R.drawable.corners_20_grey);
        appointDateTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(com.velvaza.ezchat.R.color.black_color));
        appointDateTextView.setBackgroundResource(R.drawable.corners_20_grey);
    }

    /**
     * 绘制循环控件
     */
    private void initLoopView() {
        yearLoopView.setItems(yearList);
        // Position is an offset from the first year: year 2024 gives 2024 - 2000 = 24.
        yearLoopView.setInitPosition(year - Integer.parseInt(yearList.get(0)));
        yearLoopView.setItemsVisibleCount(7);
        monthLoopView.setItems(monthList);
        // month is already zero-based like the wheel index; day is 1-based, hence day - 1 below.
        monthLoopView.setInitPosition(month);
        monthLoopView.setItemsVisibleCount(7);

        dayLoopView.setItems(dayList);
        dayLoopView.setInitPosition(day - 1);
        dayLoopView.setItemsVisibleCount(7);
        yearLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // A new year or month can change the month's length, so getDate() rebuilds the day
                // list.
                year = position + Integer.parseInt(yearList.get(0));
                getDate();
            }
        });
        monthLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                month = position;
                getDate();
            }
        });
        dayLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Day positions are zero-based: position 14 means day 15.
                day = position + 1;
                getStringDate();
                showDate();
            }
        });
    }

    /**
     * 初始化日期
     */
    private void initDate() {
        // Today is read here, before the calendar is moved to the week boundaries below.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        //获取本周第一天跟最后一天
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Moves to Sunday of the current Sunday-to-Saturday week. The stored year, month and
        // day are read before this, so they stay at today.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.getTime();
        firstDayOfWeek = df.format(calendar.getTime());
        // The actual maximum of DAY_OF_WEEK is Saturday (7), the last day of a Sunday-based week.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
        lastDayOfWeek = df.format(calendar.getTime());
        calendar = Calendar.getInstance();
        getStringDate();
        // Upper bound is exclusive, so the last year is 2098.
        for (int i = 2000; i < 2099; i++) {
            yearList.add(i + "");
        }
        for (int i = 1; i < 13; i++) {
            monthList.add(i + "");
        }
        // Day count follows today's year and month, e.g. 30 entries in April.
        for (int i = 1; i <= getDays(); i++) {
            dayList.add(i + "");
        }
        // Both fields start at today, e.g. 2024-03-05.
        startDate.setText(year + "-" + sMonth + "-" + sDay);
        endDate.setText(year + "-" + sMonth + "-" + sDay);
    }

    /**
     * 获取月份跟天如果是个位补0
     */
    private void getStringDate() {
        // Example: month 2 and day 5 give sMonth 03 and sDay 05; month 10 and day 15 give 11 and
        // 15.
        sMonth = month + 1 + "";
        sDay = day + "";
        if (10 > month + 1) {
            sMonth = "0" + (month + 1);
        }
        if (10 > day) {
            sDay = "0" + day;
        }
    }

    /***
     * 滑动中日期刷新
     */
    private void getDate() {
        // Rebuilds the day list for the new year or month, e.g. February 2023 gets 28 entries.
        dayList.clear();
        for (int i = 1; i <= getDays(); i++) {
            dayList.add(i + "");
        }
        dayLoopView.setItems(dayList);
        // After 100 ms the day is read from the day wheel's selection, formatted and written to
        // the target field; the Handler posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                day = dayLoopView.getSelectedItem() + 1;
                getStringDate();
                showDate();

            }
        }, 100);
    }

    /**
     * 获取每月有几天
     *
     * @return 天数
     */
    private int getDays() {
        int days;
        // Indices 3, 5, 8 and 10 are April, June, September and November; index 1 is February.
        if (month == 3 || month == 5 || month == 8 || month == 10) {
            days = 30;
        } else if (month == 1) {
            // Gives 29 days whenever the year is divisible by 4, century years such as 1900 and
            // 2000 included.
            if ((year % 100 == 0 || year % 4 != 0) && (year % 100 != 0 || year % 4 != 0)) {
                days = 28;
            } else {
                days = 29;
            }

        } else {
            days = 31;
        }
        return days;
    }

    /**
     * 显示日期
     */
    private void showDate() {
        // Writes the current year, sMonth and sDay to whichever field is the target.
        if (dateFlg) {
            startDate.setText(year + "-" + sMonth + "-" + sDay);
        } else {
            endDate.setText(year + "-" + sMonth + "-" + sDay);
        }
    }

    @Override
    public void onClick(View view) {
        // 防止快速重复点击
        if (SingleClickSync.isFastDoubleClick())
            return;
        // Each preset case first greys all buttons, then selects its own mode and highlights it,
        // or clears the mode to 0 if it was already on, so a second tap deselects it.
        switch (view.getId()) {
            case R.id.startdate_id:
                Bundle b = new Bundle();
                Date t = new Date();
                DateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
                String str = dformat.format(t);

                Intent intent = new Intent(mContext, DateAndTimeActivity.class);
                b.putString("date", str);
                b.putInt("dateType", 0);
                intent.putExtras(b);
                // Launches the picker as the focus listener does, but leaves dateFlg unchanged; a
                // click only reaches here once the field already has focus, so it is still the
                // target.
                initSelectUserCall();
                ((OaBaseActivity) mContext).startActivityRightToLeftAnim(intent);
                break;
            case R.id.enddate_id:
                // If the picker part is showing, a click on the end field only hides it.
                if (datePickerRelativeLayout.getVisibility() == View.GONE) {
                    Bundle b1 = new Bundle();
                    Date t1 = new Date();
                    DateFormat dformat1 = new SimpleDateFormat("yyyy-MM-dd");
                    String str1 = dformat1.format(t1);
                    Intent intent1 = new Intent(mContext, DateAndTimeActivity.class);
                    b1.putString("date", str1);
                    b1.putInt("dateType", 0);
                    intent1.putExtras(b1);
                    initSelectUserCall();
                    ((OaBaseActivity) mContext).startActivityRightToLeftAnim(intent1);
                } else {
                    datePickerRelativeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.filter_date_today:
                setLayoutColor();
                if (dateTypeFlg != 1) {
                    dateTypeFlg = 1;
                    todayTextView.setBackground(((OaBaseActivity) mContext).getResources().getDrawable(R.drawable.corners_10_border));
                    todayTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(R.color.white_color));
                } else {
                    dateTypeFlg = 0;
                }
                // Presets 1 to 5 always hide the specified-date part.
                appointDatePart.setVisibility(View.GONE);
                break;
            case R.id.filter_date_thisweek:
                setLayoutColor();
                if (dateTypeFlg != 2) {
                    dateTypeFlg = 2;
                    thisWeekTextView.setBackground(((OaBaseActivity) mContext).getResources().getDrawable(R.drawable.corners_10_border));
                    thisWeekTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(R.color.white_color));
                } else {
                    dateTypeFlg = 0;
                }
                appointDatePart.setVisibility(View.GONE);
                break;
            case R.id.filter_date_thismonth:
                setLayoutColor();
                if (dateTypeFlg != 3) {
                    dateTypeFlg = 3;
                    thisMonthTextView.setBackground(((OaBaseActivity) mContext).getResources().getDrawable(R.drawable.corners_10_border));
                    thisMonthTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(R.color.white_color));
                } else {
                    dateTypeFlg = 0;
                }
                appointDatePart.setVisibility(View.GONE);
                break;
            case R.id.filter_date_thisquarter:
                setLayoutColor();
                if (dateTypeFlg != 4) {
                    dateTypeFlg = 4;
                    thisQuarterTextView.setBackground(((OaBaseActivity) mContext).getResources().getDrawable(R.drawable.corners_10_border));
                    thisQuarterTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(R.color.white_color));
                } else {
                    dateTypeFlg = 0;
                }
                appointDatePart.setVisibility(View.GONE);
                break;
            case R.id.filter_date_thisyear:
                setLayoutColor();
                if (dateTypeFlg != 5) {
                    dateTypeFlg = 5;
                    thisYearTextView.setBackground(((OaBaseActivity) mContext).getResources().getDrawable(R.drawable.corners_10_border));
                    thisYearTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(R.color.white_color));
                } else {
                    dateTypeFlg = 0;
                }
                appointDatePart.setVisibility(View.GONE);
                break;
            case R.id.filter_date_appointdate:
                setLayoutColor();
                if (dateTypeFlg != 6) {
                    dateTypeFlg = 6;
                    // Only the specified-date mode shows the start and end fields; tapping it
                    // again hides them.
                    appointDatePart.setVisibility(View.VISIBLE);
                    appointDateTextView.setBackground(((OaBaseActivity) mContext).getResources().getDrawable(R.drawable.corners_10_border));
                    appointDateTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(R.color.white_color));
                } else {
                    dateTypeFlg = 0;
                    appointDatePart.setVisibility(View.GONE);
                }
                // Refreshes the target field with the date held by the wheels.
                showDate();
                break;
        }

    }

    private void initData(String name) {
        textView.setText(name);
    }

    public LinearLayout getSearchView() {
        return dateLayout;
    }

    @Override
    public String getResult() {
        // Stays empty when no preset is selected (mode 0).
        String sql = "";
        int y, m;
        // These reads give today. sMonth and sDay are recomputed from them here.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        getStringDate();
        switch (dateTypeFlg) {
            case 1:
                sql = year + "-" + sMonth + "-" + sDay + "&&" + year + "-" + sMonth + "-" + sDay;
                break;
            case 2:
                sql = firstDayOfWeek + "&&" + lastDayOfWeek;
                break;
            case 3:
                // Example: February 2024 gives 2024-02-01&&2024-02-29.
                sql = year + "-" + sMonth + "-01&&" + year + "-" + sMonth + "-" + getDays();
                break;
            case 4:
                // Picks the quarter's first month (1-based) and the day count of its last month
                // from the zero-based month; e.g. month 4 (May) gives y 4 and m 30, producing
                // 2024-4-01&&2024-6-30 with no zero padding on the month.
                if (month >= 0 && month <= 2) {
                    y = 1;
                    m = 31;
                } else if (month >= 3 && month <= 5) {
                    y = 4;
                    m = 30;
                } else if (month >= 6 && month <= 8) {
                    y = 7;
                    m = 30;
                } else if (month >= 9 && month <= 11) {
                    y = 10;
                    m = 31;
                } else {
                    y = 1;
                    m = 31;
                }
                sql = year + "-" + y + "-01&&" + year + "-" + (y + 2) + "-" + m;
                break;
            case 5:
                sql = year + "-01-01&&" + year + "-12-31";
                break;
            case 6:
                sql = "";
                // Either part may be missing: a start alone gives the start text, an end alone
                // gives "&&" plus the end, both give start&&end, and neither gives an empty
                // string.
                if (startDate != null && !"".equals(startDate.getText().toString().trim())) {
                    sql = sql + startDate.getText().toString();
                }
                if (endDate != null && !"".equals(endDate.getText().toString().trim())) {
                    sql = sql + "&&";
                    sql = sql + endDate.getText().toString();
                }
                break;
        }
        return sql;
    }

    /**
     * Does nothing; the preset mode and the field text keep their values.
     */
    @Override
    public void setInitValue() {

    }
}
