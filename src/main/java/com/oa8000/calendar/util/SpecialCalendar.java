/*
 * Does calendar arithmetic with 1-based months: leap years, month lengths, the weekday of a
 * month's first day, and neighbouring days and months. The string results are all yyyy-MM-dd. Each
 * string method builds a cleared Calendar through getCalendar and formats it with the one shared
 * pattern, so adding or subtracting a day lets Calendar carry over month and year ends.
 */
package com.oa8000.calendar.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日历计算工具：闰年、月天数、每月第一天星期几、前后日期和月份
 */
public class SpecialCalendar {

    /**
     * 日期字符串格式，与日历查询参数一致
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The context is accepted but not kept; the object holds only the date format.
     */
    public SpecialCalendar(Context context) {
    }

    /**
     * 判断是否为闰年
     */
    public boolean isLeapYear(int year) {
        // A century year is leap only when divisible by 400: 2000 is leap, 1900 is not, and 2024
        // is leap through the first test.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * 得到某月有多少天数（月份为0时视为上一年的12月）
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        // Any month not listed falls to 31, including out-of-range values such as 0 or 13.
        switch (month) {
            case 2:
                return isLeapyear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * 得到某年某月的第一天是星期几（0为星期日）
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = getCalendar(year, month, 1);
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so subtracting 1 gives 0 to 6.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 某天的日期字符串
     */
    public String getCalendarDayStr(int year, int month, int day) {
        return sdf.format(getCalendar(year, month, day).getTime());
    }

    /**
     * 下一天的日期字符串
     */
    public String getCalendarNextDay(int year, int month, int day) {
        Calendar cal = getCalendar(year, month, day);
        // Adding one to the last day of a month moves Calendar to day 1 of the next month, and
        // past December into the next year.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return sdf.format(cal.getTime());
    }

    /**
     * 上一天的日期字符串
     */
    public String getCalendarPreDay(int year, int month, int day) {
        Calendar cal = getCalendar(year, month, day);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return sdf.format(cal.getTime());
    }

    /**
     * 某月第一天的日期字符串
     */
    public String getCalendarFirstDay(int year, int month) {
        return getCalendarDayStr(year, month, 1);
    }

    /**
     * 某月最后一天的日期字符串
     */
    public String getCalendarLastDay(int year, int month) {
        // The last day comes from getDaysOfMonth with this year's leap flag, so February of a leap
        // year ends on the 29th and otherwise on the 28th.
        return getCalendarDayStr(year, month, getDaysOfMonth(isLeapYear(year), month));
    }

    /**
     * 下一个月 {年, 月}
     */
    public int[] getNextMonth(int year, int month) {
        if (month == 12) {
            return new int[]{year + 1, 1};
        }
        return new int[]{year, month + 1};
    }

    /**
     * 上一个月 {年, 月}
     */
    public int[] getPreMonth(int year, int month) {
        if (month == 1) {
            return new int[]{year - 1, 12};
        }
        return new int[]{year, month - 1};
    }

    /**
     * clear() zeroes the time and every other field before set, so no current time of day carries
     * in; month - 1 converts to Calendar's 0-based months.
     */
    private Calendar getCalendar(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day);
        return cal;
    }
}
