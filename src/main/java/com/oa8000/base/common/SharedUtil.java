/*
 * Wraps one private preference file, named by AppConfig.SHARED_PATH, in typed get and put calls
 * keyed by string. Each call looks the file up again through getShared. Each put finishes with
 * apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.oa8000.base.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具
 */
public class SharedUtil {

    /**
     * Every accessor goes through here, so all keys share one file.
     */
    private static SharedPreferences getShared(Context context) {
        return context.getSharedPreferences(AppConfig.SHARED_PATH, Context.MODE_PRIVATE);
    }

    /**
     * 取字符串，没有保存过时返回null
     */
    public static String getString(Context context, String key) {
        return getShared(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getShared(context).edit().putString(key, value).apply();
    }

    /**
     * 取整数，没有保存过时返回0
     */
    public static int getInt(Context context, String key) {
        return getShared(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getShared(context).edit().putInt(key, value).apply();
    }

    /**
     * Unlike getString and getInt, here the caller picks the default returned when the key was
     * never stored.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getShared(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getShared(context).edit().putBoolean(key, value).apply();
    }
}
