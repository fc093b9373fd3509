/*
 * Reports Home, recent-apps, lock, incoming-call and screen-off events to a callback by listening
 * for system broadcasts. InnerRecevier matches the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS
 * and treats ACTION_SCREEN_OFF as a lock. The listener is static, so every instance and the static
 * receiver share one callback, and the last one set wins. Use the Context constructor, set the
 * listener, then pair startWatch with stopWatch.
 */
package com.oa8000.chat.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oa8000.App;

/**
 * 监听菜单键和HOME键
 */
public class HomeWatcher {

    static final String TAG = "HomeWatcher";
    private Context mContext;
    private IntentFilter mFilter;
    private static OnHomePressedListener mListener;
    private InnerRecevier mRecevier;

    private boolean isRegisteredFlg;

    /**
     * Leaves mContext and mRecevier null, so startWatch and stopWatch do nothing on an instance
     * built this way.
     */
    public HomeWatcher() {

    }

    /**
     * 广播接收者
     */
    public static class InnerRecevier extends BroadcastReceiver {
        /**
         * Reason values are matched against the intent's "reason" extra; a reason with no branch
         * below, such as global actions, triggers no callback.
         */
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_LOCK_KEY = "lock";
        final String SYSTEM_DIALOG_REASON_CALL = "call";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A missing reason extra, or no listener set, ends handling silently.
                if(reason != null){
                    if (mListener != null) {
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                            // 短按Home键 和 打开一些系统页面会触发此逻辑
                            mListener.onHomePressed();
                            // Only the Home-key reason sets this app-wide flag.
                            App.returnMainDesk=true;
                        } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                            // 长按Home键出现
                            mListener.onHomeLongPressed();
                        } else if (reason.equals(SYSTEM_DIALOG_REASON_LOCK_KEY)) {
                            // 锁屏
                            mListener.onLockPressed();
                        } else if (reason.equals(SYSTEM_DIALOG_REASON_CALL)) {
                            // 来电话
                            mListener.onTellPhoneCallIn();
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Screen-off goes to the same callback as the lock reason, so a listener cannot
                // tell them apart.
                if (mListener != null) {
                    mListener.onLockPressed();
                }
            }
        }
    }

    public interface OnHomePressedListener {
        public void onHomePressed();

        public void onHomeLongPressed();

        public void onLockPressed();

        public void onTellPhoneCallIn();
    }

    public HomeWatcher(Context context) {
        mContext = context;
        mRecevier = new InnerRecevier();
        // One filter covers both actions handled in onReceive.
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    public void setOnHomePressedListener(OnHomePressedListener mListener) {
        // Assigns the static field, replacing the listener for every HomeWatcher instance.
        HomeWatcher.mListener = mListener;
    }

    public void startWatch() {
        // The flag prevents registering the same receiver twice.
        if (mRecevier != null && isRegisteredFlg == false) {
            mContext.registerReceiver(mRecevier, mFilter);
            isRegisteredFlg = true;
        }
    }

    /**
     * 停止监听
     */
    public void stopWatch() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag guards against a second stopWatch call.
        if (mRecevier != null && isRegisteredFlg == true) {
            mContext.unregisterReceiver(mRecevier);
            isRegisteredFlg = false;
        }
    }

}
