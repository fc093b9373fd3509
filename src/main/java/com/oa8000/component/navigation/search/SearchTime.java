/*
 * Provides a filter row that shows a date, or a date and time, chosen with wheel views for year,
 * month, day and, when chooseType is 1, hour and minute. Construction reads today's date from
 * Calendar, fills the wheel item lists and places the year, month and day wheels on today. Each
 * wheel selection updates the shared year, month, day, hour and minute fields, refreshes the
 * padded strings through getStringDate and writes the text with showDate. A year or month change
 * first rebuilds the day list for the new month length. The picker panel shows while the text view
 * has focus, and getResult stays "" until a wheel has been moved.
 */
package com.oa8000.component.navigation.search;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.widget.loopview.LoopView;
import com.oa8000.component.widget.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择框
 *
 */
public class SearchTime implements SearchBaseCom,View.OnClickListener {

    private Context mContext;

    private TextView textView;

    private TextView timeTextView;


    private LinearLayout dateLayout;

    private LinearLayout datePickerRelativeLayout;

    private LoopView yearLoopView;

    private LoopView monthLoopView;

    private LoopView dayLoopView;

    private LoopView hourLoopView;

    private LoopView minuteLoopView;

    private int year;

    /**
     * Zero-based month as Calendar gives it (0 for January), which is also its index in monthList.
     */
    private int month;

    /**
     * Day of month, starting at 1, so its wheel index is day minus 1.
     */
    private int day;

    /**
     * Zero-padded two-digit hour taken straight from hourList, "00" until the hour wheel is moved.
     */
    private String hour = "00";

    private String minute = "00";

    /**
     * Month as two digits for display, e.g. month 2 gives "03"; written only by getStringDate.
     */
    private String sMonth = "";

    private String sDay = "";

    private ArrayList<String> yearList = new ArrayList<String>();

    private ArrayList<String> monthList = new ArrayList<String>();

    private ArrayList<String> dayList = new ArrayList<String>();

    private ArrayList<String> hourList = new ArrayList<String>();

    private ArrayList<String> minuteList = new ArrayList<String>();

    /**
     * Set by any wheel selection; until then getResult returns "" even though the wheels show
     * today.
     */
    private boolean isChoose = false;

    /**
     * 日历
     */
    private Calendar calendar;

    /**
     * 1 shows hour and minute wheels and adds a time part to the text and result; any other value,
     * including the 0 left by the two-argument constructor, keeps date only.
     */
    private int chooseType;


    /**
     * 默认 选择 年 月 日 0 ,选择 年 月 日 时 分 1
     * @param context
     * @param title
     */
    public SearchTime(Context context, String title) {
        mContext = context;
        initView();
        initData(title);
    }

    public SearchTime(Context context, String title, int chooseType) {
        this.chooseType = chooseType;
        mContext = context;
        initView();
        initData(title);
    }

    private void initView() {
        calendar = Calendar.getInstance();
        dateLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.component_filter_time, null);
        timeTextView = (TextView) dateLayout.findViewById(R.id.filter_time_textview);
        // Being focusable in touch mode lets the first tap give the view focus, which the listener
        // from setOnFocusChange turns into showing the picker.
        timeTextView.setFocusableInTouchMode(true);
        timeTextView.setOnClickListener(this);
        datePickerRelativeLayout = (LinearLayout) dateLayout.findViewById(R.id.filter_time_datePicker_part);
        textView = (TextView)dateLayout.findViewById(R.id.filter_time_title);
        yearLoopView = (LoopView)dateLayout.findViewById(R.id.filter_time_loopview_year);
        monthLoopView = (LoopView)dateLayout.findViewById(R.id.filter_time_loopview_month);
        dayLoopView = (LoopView)dateLayout.findViewById(R.id.filter_time_loopview_day);
        hourLoopView = (LoopView)dateLayout.findViewById(R.id.filter_time_loopview_hour);
        minuteLoopView = (LoopView)dateLayout.findViewById(R.id.filter_time_loopview_minute);
        initDate();
        initLoopView();
        setOnFocusChange();
    }

    private void initDate(){
        //获得当前日期
        // 获得当前年,月,日
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        getStringDate();
        // The year list covers 2000 to 2098, so a year's wheel position is the year minus 2000.
        for(int i = 2000; i<2099; i++) {
            int index = i;
            yearList.add(""+index);
        }
        for(int i=1;i<13;i++) {
            int index =i;
            monthList.add(""+index);
        }
        // The day list starts with the length of today's month, taken from getDays on the current
        // year and month.
        for(int i=1; i<=getDays();i++) {
            int index =i;
            dayList.add(""+index);
        }
        // Hours and minutes are stored zero-padded so they go into the text as they are.
        for(int j = 0; j <= 23; j++){
            int index = j;
            if(index<10){
                hourList.add("0" + index);
            }else{
                hourList.add("" + index);
            }

        }
        for(int j = 0; j <= 59; j++){
            int index = j;
            if(index<10){
                minuteList.add("0" + index);
            }else{
                minuteList.add("" + index);
            }
        }


    }

    private void setOnFocusChange(){
        timeTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    datePickerRelativeLayout.setVisibility(View.VISIBLE);

                }else{
                    datePickerRelativeLayout.setVisibility(View.GONE);

                }
            }
        });
    }

    private void initLoopView() {
        yearLoopView.setItems(yearList);
        // Positions follow the list layout: year 2024 sits at index 24, the zero-based month is
        // its own index, and day 15 sits at index 14.
        yearLoopView.setInitPosition(year - Integer.parseInt(yearList.get(0)));
        yearLoopView.setItemsVisibleCount(7);
        yearLoopView.setTextSize(14);
        monthLoopView.setItems(monthList);
        monthLoopView.setInitPosition(month);
        monthLoopView.setItemsVisibleCount(7);
        monthLoopView.setTextSize(14);
        dayLoopView.setItems(dayList);
        dayLoopView.setInitPosition(day - 1);
        dayLoopView.setItemsVisibleCount(7);
        dayLoopView.setTextSize(14);

        // The hour and minute wheels are filled below either way; only their visibility depends on
        // chooseType.
        if(chooseType == 1){
            hourLoopView.setVisibility(View.VISIBLE);
            minuteLoopView.setVisibility(View.VISIBLE);
        }else{
            hourLoopView.setVisibility(View.GONE);
            minuteLoopView.setVisibility(View.GONE);
        }

        hourLoopView.setItems(hourList);
        hourLoopView.setInitPosition(0);
        hourLoopView.setItemsVisibleCount(7);
        hourLoopView.setTextSize(14);
        minuteLoopView.setItems(minuteList);
        minuteLoopView.setInitPosition(0);
        minuteLoopView.setItemsVisibleCount(7);
        minuteLoopView.setTextSize(14);
        yearLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                isChoose = true;
                // Turns the index back into a year by adding the first list entry, e.g. index 24
                // gives 2024; getDate then refreshes the day list and text.
                year = Integer.parseInt(yearList.get(0)) + index;
                getDate();

            }
        });
        monthLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                isChoose = true;
                month = index;
                getDate();

            }
        });
        dayLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                isChoose = true;
                // Picking a day does not change the day list, so the new day is formatted and
                // shown at once.
                day = index + 1;
                getStringDate();
                showDate();

            }
        });
        hourLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                isChoose = true;
                hour = hourList.get(index);
                showDate();

            }
        });
        minuteLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                isChoose = true;
                minute = minuteList.get(index);
                showDate();

            }
        });

    }

    /**
     * Pads to two digits: month 0 gives "01", day 9 gives "09", and day 15 stays "15".
     */
    private void getStringDate(){
        this.sMonth = "" + (this.month + 1);
        this.sDay = "" + this.day;
        if (10>this.month+ 1) {
            this.sMonth = "0" + (this.month + 1);
        }
        if (10>this.day) {
            this.sDay = "0" + this.day;
        }

    }

    /**
     * Rebuilds the day list for the current year and month; the day wheel's selection can move
     * when the list gets shorter, so the selected day is read back after a delay instead of
     * keeping the old day.
     */
    private void getDate() {
        dayList.clear();
        for (int i = 1; i <= getDays(); i++) {
            dayList.add(i + "");
        }
        dayLoopView.setItems(dayList);
        // 延迟读取刷新后的选中日
        Handler handler = new Handler();
        // The handler posts to the Looper of the thread running the wheel listener; after 100 ms,
        // the day wheel's selection is read back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                day = dayLoopView.getSelectedItem() + 1;
                getStringDate();
                showDate();

            }
        }, 100);


    }

    private int getDays() {
        // Month indexes are zero-based: 0, 2, 4, 6, 7, 9 and 11 get 31 days; 3, 5, 8 and 10 get
        // 30; only 1, February, reaches the last branch.
        int days = 29;
        // 31天
        if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11) {
            days = 31;
            // 30天
        } else if (month == 3 || month == 5 || month == 8 || month == 10) {
            days = 30;
            // 2月份
        } else {
            // 闰年
            if ((year % 100 != 0 && year % 4 == 0) || (year % 100 == 0 && year % 4 == 0)) {
                // Reached for February when year is divisible by 4 under this condition, e.g.
                // 2024; 2023 goes to the 28-day branch.
                days = 29;
            }
            // 平年
            else {
                days = 28;
            }
        }
        return days;
    }

    private void showDate(){
        if(chooseType == 1){
            // Example: year 2024, month 2, day 5 at 08:30 shows "2024-03-05 08:30" for chooseType
            // 1 and "2024-03-05" otherwise.
            timeTextView.setText(year+"-"+sMonth+"-"+sDay + " " + hour + ":" +minute);
        }else{
            timeTextView.setText(year+"-"+sMonth+"-"+sDay);
        }

    }


    @Override
    public void onClick(View v) {
        // Ignores fast repeated taps, then toggles the picker panel between visible and gone for a
        // view with id startdate_id.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.startdate_id) {
            if (datePickerRelativeLayout.getVisibility() == View.GONE) {
                datePickerRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                datePickerRelativeLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void setInitValue() {
    }


    @Override
    public String getResult() {
        // Uses the same format as showDate, built from the fields rather than read from the text
        // view.
        return isChoose ? ( (chooseType == 1) ?
                (year+"-"+sMonth+"-"+sDay + " " + hour + ":" +minute) : (year+"-"+sMonth+"-"+sDay) )
                : "";
    }

    private  void initData(String title) {
        textView.setText(title);
    }

    public LinearLayout getSearchView() {
        return dateLayout;
    }



}
