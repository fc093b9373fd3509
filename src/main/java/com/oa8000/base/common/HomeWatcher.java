/*
 * Watches for the Home key, the recent-apps key, the power key, incoming calls and the screen
 * turning off, by registering a broadcast receiver for ACTION_CLOSE_SYSTEM_DIALOGS and
 * ACTION_SCREEN_OFF. It forwards each event to one listener. Callers set the listener, then call
 * startWatch to register and stopWatch to unregister, both through the context given to the
 * constructor. The listener is static, so every HomeWatcher shares it and the static receiver
 * class reads it.
 */
package com.oa8000.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听Home键相关类
 */
public class HomeWatcher {
	
    static final String TAG = "HomeWatcher";
    private Context mContext;
    private IntentFilter mFilter;
    /**
     * Static so that the static InnerRecevier can reach it; setting it through any instance
     * replaces it for all instances.
     */
    private static OnHomePressedListener mListener;
    private InnerRecevier mRecevier;
    /**
     * Lets startWatch register at most once and stopWatch unregister only a receiver that is
     * registered; unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean isRegisteredFlg;
    
    // 回调接口
    public interface OnHomePressedListener {
        public void onHomePressed();
        public void onHomeLongPressed();
        public void onLockPressed();
        public void onTellPhoneCallIn();
    }
    
    // 构造函数
    public HomeWatcher(Context context) {
    	mContext = context;    	
    	mRecevier = new InnerRecevier();    	
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }
    
    /**
     * Leaves the receiver and context null, so startWatch and stopWatch do nothing on an instance
     * made this way.
     */
    public HomeWatcher(){}
 
   
    /**
     * 设置监听
     */
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }   
    
    /**
     * 开始监听,注册广播
     */
    public void startWatch() {    	
        if (mRecevier != null  && !isRegisteredFlg) {
        	mContext.registerReceiver(mRecevier, mFilter);
        	isRegisteredFlg = true;
        }
    }
    
    /**
     * 停止监听,注销广播
     */
    public void stopWatch() {    	
        if ( mRecevier != null  && isRegisteredFlg) {
        	mContext.unregisterReceiver(mRecevier);
        	isRegisteredFlg = false;
        }
    }
    
	public static class InnerRecevier extends BroadcastReceiver{

        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_LOCK_KEY = "lock";
        final String SYSTEM_DIALOG_REASON_CALL = "call";

		public InnerRecevier() {
			super();
		}


		@Override
        public void onReceive(Context context, Intent intent) {                            		
        	String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {    // 在系统对话框打开的情况下，例如长按home键，关闭按电源键，来电等情况下    
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);                    
                        // A broadcast with no reason extra, or one that arrives before a listener
                        // is set, is ignored. Reasons other than the four below, such as
                        // globalactions, are also ignored.
                        if (reason != null && mListener != null) {
                            if(reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                                mListener.onHomePressed();    // 短按Home键                           
                            }else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {                            	
                                mListener.onHomeLongPressed();    // 长按Home键
                            }else if (reason.equals(SYSTEM_DIALOG_REASON_LOCK_KEY)) {     // 按下电源键                            	
                                mListener.onLockPressed();
                            }else if (reason.equals(SYSTEM_DIALOG_REASON_CALL)) {    // 来电等状况下                            	
                                mListener.onTellPhoneCallIn();
                            }
                        }
                }else if (action.equals(Intent.ACTION_SCREEN_OFF)) {    // 锁屏                	
                	if (mListener != null) {
                		mListener.onLockPressed();
                	}
                }
        }
        
	}
}
