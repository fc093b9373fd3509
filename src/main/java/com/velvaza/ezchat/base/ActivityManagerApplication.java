/*
 * Keeps one activity per name in a static map, so code elsewhere can close that screen later by
 * name.
 */
package com.velvaza.ezchat.base;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录需要从别处关闭的界面，如退出群聊后关闭群聊天界面
 */
public class ActivityManagerApplication {

    /**
     * A second add with the same name replaces the earlier entry without finishing it.
     */
    private static final Map<String, Activity> destoryMap = new HashMap<>();

    /**
     * 记录界面
     *
     * @param activity 界面
     * @param activityName 记录名
     */
    public static synchronized void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    /**
     * 关闭记录名对应的界面
     */
    public static synchronized void destoryActivity(String activityName) {
        // The entry is removed even when the activity is already finishing, so each added activity
        // is finished once at most.
        Activity activity = destoryMap.remove(activityName);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
