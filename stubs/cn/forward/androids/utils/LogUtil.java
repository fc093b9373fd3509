// A small replacement for the outside library forward androids (utils.LogUtil), written from its callers.
package cn.forward.androids.utils;

import android.util.Log;

/**
 * 日志工具。
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
