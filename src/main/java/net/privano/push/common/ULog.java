/*
 * Thin wrappers over android.util.Log that drop every message when the static isLog flag is false;
 * the flag starts as true.
 */
package net.privano.push.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class ULog {
    private static boolean isLog = true;

    public static void v(String tag, String message) {
        if (isLog) {
            Log.v(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (isLog) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (isLog) {
            Log.i(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (isLog) {
            Log.e(tag, message);
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo. Any exception while reading it
     * gives false.
     */
    private static boolean isApkInDebug(Context context) {
        boolean isDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return isDebug;
    }
}
