/*
 * Static helpers for the app's package info, network availability, device identifiers and MD5
 * hashing. getUniqueID is the only stateful one: it keeps a generated UUID in shared preferences.
 */
package com.oa8000.base.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备与应用信息工具
 */
public class AppUtil {

    private static final String KEY_UNIQUE_ID = "uniqueID";

    /**
     * 取得本应用的包信息
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package can't be found, so callers such as getVersionName must
            // check for null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // getAPNType returns 0 when no network is connected, so WIFI (1) and mobile (2) both count
        // as available.
        return OaBaseTools.getAPNType(context) != 0;
    }

    /**
     * 本应用生成的设备标识：第一次取得时生成并保存，以后不变
     */
    public static synchronized String getUniqueID(Context context) {
        // The method is synchronized so two callers cannot each generate and save a different
        // UUID. The value lives under "uniqueID" in AppConfig.SHARED_PATH and stays the same until
        // the app's data is cleared.
        SharedPreferences shared = context.getSharedPreferences(AppConfig.SHARED_PATH, Context.MODE_PRIVATE);
        String uniqueID = shared.getString(KEY_UNIQUE_ID, null);
        if (uniqueID == null) {
            uniqueID = UUID.randomUUID().toString();
            // apply() writes in the background, but the new value is returned right away and is
            // already in the in-memory preferences.
            shared.edit().putString(KEY_UNIQUE_ID, uniqueID).apply();
        }
        return uniqueID;
    }

    /**
     * 设备序列号
     */
    @SuppressWarnings("deprecation")
    public static String getAndroidSerial() {
        return Build.SERIAL;
    }

    /**
     * Android ID
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * MD5（32位小写十六进制）
     */
    public static String makeMD5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The text is hashed as UTF-8 bytes, so the result matches other UTF-8 MD5 tools.
            byte[] bytes = digest.digest(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte is masked to 0 to 255 and printed as two hex digits, so byte -1
                // becomes "ff". The 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
