/*
 * Parcelable server timestamp, held as separate calendar fields plus epoch milliseconds. The
 * parcel constructor and writeToParcel handle the nine fields in the same order, so any added
 * field must go into both at the same position. The display helpers ignore the separate fields:
 * they format only the millisecond value through currentDate(), in the device's default time zone.
 */
package com.oa8000.base.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SystemTitleUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 服务器返回的时间对象：year 从1900起算，month 从0起算，time 为毫秒数
 */
public class RecordTime implements Parcelable {

    private int year;
    private int month;
    private int date;
    private int day;
    private int hours;
    private int minutes;
    private int seconds;
    private long time;
    private int timezoneOffset;

    public RecordTime() {
    }

    protected RecordTime(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        date = in.readInt();
        day = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
        seconds = in.readInt();
        time = in.readLong();
        timezoneOffset = in.readInt();
    }

    public static final Creator<RecordTime> CREATOR = new Creator<RecordTime>() {
        @Override
        public RecordTime createFromParcel(Parcel in) {
            return new RecordTime(in);
        }

        @Override
        public RecordTime[] newArray(int size) {
            return new RecordTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(date);
        dest.writeInt(day);
        dest.writeInt(hours);
        dest.writeInt(minutes);
        dest.writeInt(seconds);
        dest.writeLong(time);
        dest.writeInt(timezoneOffset);
    }

    /**
     * 年（完整年份，如2024）
     */
    public int getYear() {
        // 1900 is added to the stored value, which follows java.util.Date's year base.
        return year + 1900;
    }

    /**
     * 月，从0起算
     */
    public int getMonth() {
        return month;
    }

    /**
     * 日
     */
    public int getDate() {
        return date;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * 毫秒数
     */
    public long getTime() {
        return time;
    }

    /**
     * 转为Date
     */
    public Date currentDate() {
        // Built from the epoch milliseconds only; the separate year, month and date fields are not
        // consulted.
        return new Date(time);
    }

    /**
     * 年月日时分，如 2024-03-05 09:30
     */
    public String getTimeS() {
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        // The output uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(currentDate());
    }

    /**
     * 显示用的日期：今天显示“今天 时:分”，其它显示年月日
     */
    public String getDateStr(Context context) {
        Date value = currentDate();
        // Both calendars use the device clock and time zone, so "today" means the local day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTime(value);
        // "Same day" means an equal year and an equal day-of-year. A time of 23:59 on the previous
        // day fails the day check and shows the full date.
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
            return SystemTitleUtil.message(context, R.string.commonToday) + " "
                    + new SimpleDateFormat("HH:mm").format(value);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(value);
    }
}
