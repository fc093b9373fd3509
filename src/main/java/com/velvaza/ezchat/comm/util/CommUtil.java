/*
 * Small shared helpers: an app-wide click debounce, dp-to-pixel conversion, screen height queries,
 * and string settings stored in one private SharedPreferences file.
 */
package com.velvaza.ezchat.comm.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;

/**
 * 通用工具方法
 */
public class CommUtil {

    private static final String SHARED_NAME = "ezchat_setting";

    /**
     * This value is shared by every caller of isFastDoubleClick, so a click anywhere in the app
     * starts the 500 ms window for all others.
     */
    private static long lastClickTime = 0;

    /**
     * 是否为快速连续点击（500毫秒内）
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // The window counts from the last accepted click, and a rejected click does not move it.
        // For example, clicks at 0, 300 and 600 ms are accepted, rejected and accepted.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when that dimension is absent, and 0 pixels is then reported.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 界面可用高度（窗口可见区域，已不含状态栏）
     */
    public static int getActiveHeight(Activity activity, boolean excludeStatusBar) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // A missing key reads as an empty string rather than null.
        return sp.getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but the new value is visible to getString
        // immediately.
        sp.edit().putString(key, value).apply();
    }
}
