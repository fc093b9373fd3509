/*
 * Process-wide singleton that tracks open OaBaseActivity instances in launch order, treats the
 * newest as current and keeps a separate reference to the MainActivity. It also holds one pending
 * refresh target. setNeedRefreshActivity records that target. removeActivity with refreshFlag then
 * finishes the activities stacked above the target, makes the new top current, calls reloadData on
 * the target and clears it.
 */
package com.oa8000.base.manager;

import android.app.Activity;

import com.oa8000.MainActivity;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity集合管理器
 */
public class ActivityManager {

    /**
     * 当前Activity
     */
    private Activity currentActivity;

    /**
     * 有效连接的Activity集合
     */
    private List<OaBaseActivity> activitys;

    /**
     * 单例对象
     */
    private static ActivityManager activityManager;

    /**
     * 需要刷新的页面
     */
    private OaBaseActivity needRefreshActivity;

    /**
     * mainActivity
     */
    private MainActivity mainActivity;

    /**
     * 私有构造
     */
    private ActivityManager() {
        // Kept in push order: index 0 is the oldest activity and the last index is the top of the
        // stack.
        activitys = new LinkedList<>();
    }

    /**
     * 返回单例对象
     *
     * @return
     */
    public static ActivityManager getInstance() {
        // Created on the first call and reused for the life of the process.
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(OaBaseActivity activity) {
        // MainActivity is remembered separately, so getMainActivity works wherever it sits in the
        // list; only clearActivity resets it.
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
        currentActivity = activity;
        // Re-adding an activity that is already tracked makes it current but neither moves nor
        // duplicates it in the list.
        if (activitys != null && !activitys.contains(activity)) {
            activitys.add(activity);

        }
    }

    /**
     * 删除Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        removeActivity(activity, false);
    }

    /**
     * 删除Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity, boolean refreshFlag) {
        LoggerUtil.e("ActivityManager", "activity==>" + activity.getClass().getName());
        // Removing an activity that is not tracked changes nothing in the list; the current
        // pointer is still recomputed below.
        if (activitys != null && activitys.size() > 0) {
            if (activitys.contains(activity)) {
                activitys.remove(activity);
            }
        }

        LoggerUtil.e("ActivityManager", "refreshFlag==>" + refreshFlag);
        LoggerUtil.e("ActivityManager", "needRefreshActivity==>" + needRefreshActivity);


        //点击返回按钮刷新页面的校验
        if (refreshFlag) {
            if (needRefreshActivity != null) {
                OaBaseActivity _activity;
                // Walks from the top down to index 1, finishing each activity until the refresh
                // target is met; index 0 is never finished here. Example: with [Main, A, B, C] and
                // target A, removing C leaves [Main, A, B]; B gets finish(false), then A matches
                // and the loop stops.
                for (int i = activitys.size() - 1; i > 0; i--) {
                    _activity = activitys.get(i);
                    LoggerUtil.e("ActivityManager", "activitys.get(i - 1)==>"
                            + _activity);
                    if (_activity.equals(needRefreshActivity)) {
                        LoggerUtil.e("ActivityManager", "equal");
                        break;
                    } else {
                        LoggerUtil.e("ActivityManager", "_activity==>" + _activity.getClass().getName());
                        _activity.finish(false);
                    }
                }
            }
        }

        // 切换myactivity
        if (!activitys.isEmpty()) {
            // The current activity becomes whatever is now last in the list; when the list is
            // empty the previous value is kept.
            currentActivity = activitys.get(activitys.size() - 1);
        }

        //判断是否需要刷新页面
        if (refreshFlag) {
            if (needRefreshActivity != null) {
                //刷新页面
                needRefreshActivity.reloadData();
                needRefreshActivity = null;
            }
        }
    }

    /**
     * 获取Activity集合大小
     *
     * @return
     */
    public int getActivityCount() {
        if (activitys == null) {
            return 0;
        }

        return activitys.size();
    }

    /**
     * 清空Activity
     */
    public void clearActivity() {
        if (activitys != null && activitys.size() > 0) {
            Activity activity;
            // Finishes from top to bottom, then empties the list and drops the MainActivity
            // reference; currentActivity is not reset.
            for (int i = activitys.size() - 1; i >= 0; i--) {
                activity = activitys.get(i);
                activity.finish();
                LoggerUtil.e("ActivityManager", "activity==>" + activity.getClass().getName());
            }
        }
        mainActivity = null;
        activitys.clear();
    }

    /**
     * 获取当前Activity
     *
     * @return
     */
    public OaBaseActivity getCurrentActivity() {
        return (OaBaseActivity) currentActivity;
    }

    /**
     * 设置需要刷新的Activity
     *
     * @param activity
     */
    public void setNeedRefreshActivity(OaBaseActivity activity, boolean overWriteFlag) {
        LoggerUtil.e("ActivityManager", "setNeedRefreshActivity==>");
        LoggerUtil.e("ActivityManager", "overWriteFlag==>" + overWriteFlag);
        LoggerUtil.e("ActivityManager", "activity==>" + activity);
        // A pending target is replaced only when overWriteFlag is true; with no pending target the
        // given activity is always taken, even a null one.
        if (needRefreshActivity != null) {
            if (overWriteFlag) {
                needRefreshActivity = activity;
            }
        } else {
            needRefreshActivity = activity;
        }
    }

    /**
     * 获取需要刷新的Activity
     *
     * @return
     */
    public OaBaseActivity getNeedRefreshActivity() {
        return needRefreshActivity;
    }

    public void onBackRemoveActivity() {
        // Pops the top entry only while more than one remains, so this method never removes the
        // last activity.
        if (activitys != null && activitys.size() > 1) {
            activitys.remove(activitys.size() - 1);
        }
        if (needRefreshActivity == null) {
            return;
        }
        // The pending refresh is dropped, without calling reloadData, once the target itself is on
        // top or the list is empty. Example: with [Main, A, B] and target A, popping B leaves A on
        // top, so the target is cleared.
        if (activitys != null && activitys.size() > 0) {
            Activity temp = activitys.get(activitys.size() - 1);
            if (temp.equals(needRefreshActivity)) {
                needRefreshActivity = null;
            }
        } else {
            needRefreshActivity = null;
        }
    }

    /**
     * 获取mainActivity
     *
     * @return
     */
    public MainActivity getMainActivity() {
        return mainActivity;
    }
}
