/*
 * Gathers static helpers: size conversion, screen size, JSON and date formatting passed through to
 * OaBaseTools, plus local date checks, weekday names, list height fitting, app language and photo
 * picking. The date checks use Calendar in the default time zone.
 */
package com.oa8000.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.oa8000.base.common.OaBaseTools;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：尺寸换算、日期、语言等
 */
public class Util {

    /**
     * 从相册选择图片的请求码
     */
    private static final int REQUEST_PICK_PHOTO = 10001;

    /**
     * 取json中的字符串值，没有该键或值为null时返回默认值
     */
    public static String getJasonValue(JSONObject json, String key, String defaultValue) {
        return OaBaseTools.getJasonValue(json, key, defaultValue);
    }

    public static int dip2px(Context context, float dpValue) {
        // dip2px and dp2px give the same result; both delegate to OaBaseTools.dip2px.
        return OaBaseTools.dip2px(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return OaBaseTools.dip2px(context, dpValue);
    }

    /**
     * 屏幕宽度
     *
     * @param isPx true 返回像素，false 返回dp
     */
    public static int getActiveWidth(Activity activity, boolean isPx) {
        return OaBaseTools.getActiveWidth(activity, isPx);
    }

    /**
     * 屏幕高度
     *
     * @param isPx true 返回像素，false 返回dp
     */
    public static int getActiveHeight(Activity activity, boolean isPx) {
        return OaBaseTools.getActiveHeight(activity, isPx);
    }

    public static String convertDateToStr(Date date, String format) {
        return OaBaseTools.formateDate(date, format);
    }

    /**
     * 字符串转日期
     *
     * @throws ParseException 不是该格式的日期
     */
    public static Date convertStrToDate(String str, String format) throws ParseException {
        // A new SimpleDateFormat per call in the default locale; parse throws only when the start
        // of str fails to match, and extra text after a match is ignored.
        return new SimpleDateFormat(format).parse(str);
    }

    /**
     * 两个时间是否为同一天
     */
    public static boolean checkSameDayTime(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Example: 23:59 one day and 00:01 the next share the year but differ in DAY_OF_YEAR, so
        // the result is false.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * date 是否在 now 之前的七天之内
     */
    public static boolean checkDayTimeInSeven(Date date, Date now) {
        if (date == null || now == null) {
            return false;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(now);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Midnight of now's day minus six days, so the window is today plus the six days before
        // it. Example: if now is a Wednesday afternoon, start is the previous Thursday at 00:00.
        start.add(Calendar.DAY_OF_MONTH, -6);
        // Both ends are inclusive, and a date after now is rejected even when it falls on the same
        // day.
        return !date.before(start.getTime()) && !date.after(now);
    }

    /**
     * 星期几
     */
    public static String getWeekName(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array; Monday gives 2 and index 1.
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 按子项高度设置ListView的高度，使嵌套的列表全部显示
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Measure specs of 0 mean unspecified, so each item reports its natural height
            // regardless of the list's width.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only fall between items, hence count minus 1; max keeps an empty list at 0.
        // Example: three 40px items and a 1px divider give 122.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 设置界面语言：EN 英文，其它为简体中文
     */
    public static void setLanguage(String languageType, Context context) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Any value other than exactly "EN", including null, selects simplified Chinese.
        config.locale = "EN".equals(languageType) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        // This updates this context's resources in place, so only strings loaded afterwards use
        // the new locale.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * 从相册选择图片，结果以请求码10001返回
     */
    public static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image arrives in the activity's onActivityResult under REQUEST_PICK_PHOTO.
        activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }
}
