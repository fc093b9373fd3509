/*
 * Lets the user pick a date, a date and time, a time, or a year and month, according to dateType,
 * and returns the choice to the caller. onCreate learns the launch path: a webview launch passes a
 * parcelable WebviewDataModel and sets flg to 0, and an Android screen passes "date" and
 * "dateType" extras and sets flg to 1. initView then parses the starting string into the year,
 * month, day, hour and minute fields through getDate and shows only the pickers that the type
 * needs. Picker listeners keep those fields and the header text current. On submit, putData
 * formats the fields for the type, tells the static selectDataCallInterface, and finishes with
 * result code 0 and the updated model, or with code 1 and a "date" extra.
 */
package com.oa8000.component.time.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.OaPubDateManager;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.time.model.DateAndTimeModel;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择框
 *
 */
public class DateAndTimeActivity extends OaBaseActivity implements View.OnClickListener {
    private DatePicker datePicker;
    private DatePicker noDayDatePicker;
    private TimePicker timePicker;
    private ImageView dateUnderlineImageView;
    private ImageView timeUnderlineImageView;
    private LinearLayout bgLinearLayout;
    private TextView dataTextView;
    private TextView timeTextView;
    private TextView btnTextView;
    private RelativeLayout datePartRelativeLayout;
    private RelativeLayout timePartRelativeLayout;
    /**
     * Replaced by the parcel from a webview launch; submit writes the selection back into it.
     */
    private WebviewDataModel model = new WebviewDataModel();

    private int year;

    /**
     * Zero-based, like Calendar.MONTH and DatePicker; every display and output adds 1.
     */
    private int month;

    private int day;

    private int hour;

    private int minute;
    private int dateType = 1;//dateType 0 不带时返回年月日 1带时返回 年月日时分 2返回时间时分 3返回 年月
    private String date;
    private DateAndTimeModel timeModel;
    /**
     * If the bundle has neither extra, flg stays 0 and date stays null.
     */
    private int flg ; // 0//点击选择框（webView） 1//点击相关界面的点击事件（android之间的跳转）


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_date_and_time);
        Bundle bundle = getIntent().getExtras();
        //设置日期格式
        if (bundle.getParcelable("webviewDataModel") != null) {//webView传值
            flg = 0;
            model = bundle.getParcelable("webviewDataModel");
            timeModel = OaBaseTools.toBean(model.getModel(), DateAndTimeModel.class);
            dateType = timeModel.getDateType();
            // With no starting value, the current time is formatted in the pattern getDate will
            // parse. Type 3 uses the full yyyy-MM-dd pattern here because the webview path of
            // getDate parses that pattern.
            if(model.getData()!=null&&!model.getData().isEmpty()){
                date = model.getData();
            }else{
                SimpleDateFormat format = null;
                Date myDate = new Date();
                if (dateType == 0||dateType==3) {
                    format = new SimpleDateFormat("yyyy-MM-dd");
                } else if (dateType == 1) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                } else if (dateType == 2) {
                    format = new SimpleDateFormat("HH:mm");
                }
                if (format != null) {
                    date = format.format(myDate);
                }
            }


        } else if (bundle.getString("date") != null) {//android之间的调用
            flg = 1;
            // An Android caller that omits dateType gets type 0, date only.
            dateType= bundle.getInt("dateType",0);
            date = bundle.getString("date");
        }
        initView();
    }


    /**
     * 初始化界面信息
     */
    @Override
    protected void initView() {
        datePicker = (DatePicker) findViewById(R.id.date_datePicker);
        // Blocking descendant focus keeps the pickers' inner text fields from taking focus.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker = (TimePicker) findViewById(R.id.date_timePicker);
        timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        noDayDatePicker = (DatePicker) findViewById(R.id.date_noday_datePicker);
        noDayDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Hides the day column once, so this picker shows only year and month.
        hideDay(noDayDatePicker);
        bgLinearLayout = (LinearLayout) findViewById(R.id.date_bg);
        bgLinearLayout.setOnClickListener(this);
        datePartRelativeLayout = (RelativeLayout) findViewById(R.id.date_part);
        timePartRelativeLayout = (RelativeLayout) findViewById(R.id.time_part);
        dateUnderlineImageView = (ImageView) findViewById(R.id.date_date_underline);
        timeUnderlineImageView = (ImageView) findViewById(R.id.date_time_underline);
        dataTextView = (TextView) findViewById(R.id.date_textview);
        dataTextView.setOnClickListener(this);
        timeTextView = (TextView) findViewById(R.id.time_textview);
        timeTextView.setOnClickListener(this);
        btnTextView = (TextView) findViewById(R.id.date_submit);
        btnTextView.setOnClickListener(this);

        //初始化year,month,day,hour,minute
        getDate();

        //显示时间选择框
        if (dateType == 1||dateType==0) {
            showDate(year, month, day);
        } else if (dateType == 3) {
            showDate(year, month);
        }
        // Always filled; for types 0 and 3 the hour and minute are never parsed, so this shows
        // 00:00 in a hidden part.
        showTime(hour, minute);
        // Types 0 and 3 hide the time part, type 2 hides the date part and starts on the time tab,
        // and type 1 shows both with the date picker visible.
        if (dateType == 0) {//只显示年月日
            timePartRelativeLayout.setVisibility(View.GONE);
            timePicker.setVisibility(View.GONE);
            datePicker.updateDate(year, month, day);
        } else if (dateType == 1) {//显示时、分和年月日
            datePicker.updateDate(year, month, day);
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        } else if (dateType == 2) {//只显示时、分
            datePartRelativeLayout.setVisibility(View.GONE);
            datePicker.setVisibility(View.GONE);
            timePicker.setVisibility(View.VISIBLE);
            timeTextView.setTextColor(getResources().getColor(R.color.text_black));
            timeUnderlineImageView.setBackgroundColor(getResources().getColor(R.color.color_hint));
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        } else if (dateType == 3) {//只显示 年月
            timePartRelativeLayout.setVisibility(View.GONE);
            timePicker.setVisibility(View.GONE);
            datePicker.setVisibility(View.GONE);
            noDayDatePicker.setVisibility(View.VISIBLE);
        }
        // The listener copies each change into the fields, which putData reads on submit.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear,
                                      int dayOfMonth) {
                DateAndTimeActivity.this.year = year;
                DateAndTimeActivity.this.month = monthOfYear;
                DateAndTimeActivity.this.day = dayOfMonth;
                showDate(year, monthOfYear, dayOfMonth);
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                hour = hourOfDay;
                DateAndTimeActivity.this.minute = minute;
                showTime(hourOfDay, minute);
            }
        });

        // Like datePicker, this receives the stored zero-based month. Its listener then stores the
        // picker's zero-based month.
        noDayDatePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear,
                                      int dayOfMonth) {
                DateAndTimeActivity.this.year = year;
                DateAndTimeActivity.this.month = monthOfYear;
                // The day is not updated here, so a type 3 webview submit still carries the day
                // parsed by getDate.
                showDate(year, monthOfYear);
            }
        });
    }


    /**
     * Adds 1 to the zero-based month and pads the month and day to two digits; for example, month
     * 0 and day 5 become 01 and 05 between the localized year, month and day labels.
     */
    private void showDate(int year, int month, int day) {
        month = month + 1;
        String strMonth = month + "";
        String strDay = day + "";
        if (10 > month) {
            strMonth = "0" + month;
        }
        if (10 > day) {
            strDay = "0" + day;
        }

        dataTextView.setText(year + getResources().getString(R.string.commDateSelectYear) +

                strMonth + getResources().getString(R.string.commDateSelectMonth)

                + strDay + getResources().getString(R.string.commDateSelectDay));
    }

    /**
     * Pads both parts to two digits; for example, 9 and 5 become 09:05.
     */
    private void showTime(int hour, int minute) {
        String strHour = hour + "";
        String strMinute = minute + "";
        if (10 > hour) {
            strHour = "0" + hour;
        }

        if (10 > minute) {
            strMinute = "0" + minute;
        }
        timeTextView.setText(strHour + ":" + strMinute);
    }

    /**
     * Year and month variant for type 3, with the same month shift and padding.
     */
    private void showDate(int year, int month) {
        month = month + 1;
        String strMonth = month + "";

        if (10 > month) {
            strMonth = "0" + month;
        }
        dataTextView.setText(year + getResources().getString(R.string.commDateSelectYear) +

                strMonth + getResources().getString(R.string.commDateSelectMonth));
    }

    @Override
    public void onClick(View view) {
        // 防止快速点击引起的bug
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Tapping outside the panel closes the screen without returning a value.
            case R.id.date_bg://点击空白区域关闭当前页面
                finish();
                break;
            // Switches between the date and time pickers and moves the underline and dark text to
            // the chosen tab.
            case R.id.date_textview://点击日历页
                timePicker.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                dateUnderlineImageView.setBackgroundColor(getResources().getColor(R.color.color_hint));
                timeUnderlineImageView.setBackgroundColor(getResources().getColor(R.color.white_color));
                dataTextView.setTextColor(getResources().getColor(R.color.text_black));
                timeTextView.setTextColor(getResources().getColor(R.color.color_hint));
                break;
            case R.id.time_textview://点击时间页
                timePicker.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                dateUnderlineImageView.setBackgroundColor(getResources().getColor(R.color.white_color));
                timeUnderlineImageView.setBackgroundColor(getResources().getColor(R.color.color_hint));
                dataTextView.setTextColor(getResources().getColor(R.color.color_hint));
                timeTextView.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.date_submit:
                putData();
                break;
            default:
                break;
        }
    }

    /**
     * 将选择框的date值返回
     */
    private void putData() {
        // Pads the fields to two digits; for example, month 8, day 3, hour 14 and minute 7 give
        // 09, 03, 14 and 07, so type 1 yields year-09-03 14:07.
        String monthString = month + 1 + "";
        String dayString = day + "";
        String hourString = hour + "";
        String minuteString = minute + "";
        if (10 > month + 1) {
            monthString = "0" + (month + 1);
        }
        if (10 > day) {
            dayString = "0" + day;
        }
        if (10 > hour) {
            hourString = "0" + hour;
        }
        if (10 > minute) {
            minuteString = "0" + minute;
        }
        // This local string shadows the date field; the field keeps the starting value.
        String date = "";
        if (dateType == 0) {
            date = year + "-" + monthString + "-" + dayString;
        } else if (dateType == 1) {
            date = year + "-" + monthString + "-" + dayString + " " + hourString + ":" + minuteString;
        } else if (dateType == 2) {
            date = hourString + ":" + minuteString;
        } else if (dateType == 3) {
            // The webview path returns the full year-month-day form that it parsed, and the
            // Android path returns only year-month.
            if(flg==0){//点击选择框造成的提交
                date = year + "-" + monthString + "-" + dayString;
            }else if(flg==1){//android之间调用
                date = year + "-" + monthString;
            }
        }
        selectDataComCall(date);
        if (flg==0) {//点击选择框造成的提交
            submit(date);
        } else {//android之间调用
            Intent intent = new Intent();
            intent.putExtra("date", date);
            // Result code 1 marks the Android path; submit uses 0 for the webview path.
            setResult(1, intent);
            finish();
        }
    }

    /**
     * 如果是webview调用的时间控件，最后提交时要封装回webView
     *
     * @param date
     */
    private void submit(String date) {
        // Stores the choice in the webview model, puts it back on the launching intent under the
        // same key, and returns that intent with result code 0.
        model.setSelectData(date);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webviewDataModel", model);
        Intent intent = getIntent();
        intent.putExtras(bundle);
        setResult(0, intent);
        selectDataComCall(date);
        finish();
    }

    public interface SelectDataCallInterface {
        void selectDataCall(String date);
    }

    /**
     * Static, so the listener is shared by all instances and outlives any one screen until
     * onDestroy clears it.
     */
    public static SelectDataCallInterface selectDataCallInterface;


    /**
     * 根据传过来的Date初始化 年月日时分
     */
    private void getDate() {
        if (dateType == 0) {
            Date date = OaPubDateManager.stringToDate(this.date, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else if (dateType == 1) {
            Date date = OaPubDateManager.stringToDate(this.date, "yyyy-MM-dd HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } else if (dateType == 2) {
            Date date = OaPubDateManager.stringToDate(this.date, "HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } else if (dateType == 3) {
            if(flg==0){//点击选择框造成的提交
                Date date = OaPubDateManager.stringToDate(this.date, "yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }else if(flg==1){//android之间调用
                Date date = OaPubDateManager.stringToDate(this.date, "yyyy-MM");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
    }

    /**
     * 隐藏日期选择器中的日
     */
    private void hideDay(DatePicker mDatePicker) {
        // On API 21 and later, finds the platform's "day" view by its resource id. On older
        // versions, finds the day spinner through the picker's private fields. Any failure is
        // caught, and the day column then stays visible.
        try {
            if (Build.VERSION.SDK_INT >= 21) {//android5.0以上版本只需此代码就足够了
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                // getIdentifier returns 0 when no such id exists, so the lookup is skipped.
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {//android5.0以下版本通过反射获取日的控件
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker").equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        // If the read fails, this plain Object remains, and the View cast below
                        // throws, which the outer catch handles.
                        Object dayPickerObj = new Object();
                        try {
                            dayPickerObj = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        View dayPicker = (View) dayPickerObj;
                        dayPicker.setVisibility(View.GONE);
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared listener so it is not kept after this screen closes.
        selectDataCallInterface = null;
    }

    /**
     * Does nothing when no listener is set.
     */
    private void selectDataComCall(String date) {
        if (selectDataCallInterface != null) {
            selectDataCallInterface.selectDataCall(date);
        }
    }
}
