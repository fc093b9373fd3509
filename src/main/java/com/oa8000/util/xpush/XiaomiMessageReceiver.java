/*
 * Handles callbacks from the Xiaomi push SDK for pass-through, arrived and clicked messages,
 * command results and the register result. Each message callback saves the content and one of
 * topic, alias or user account into instance fields. Only a clicked notification leads to
 * navigation, through clickModule. clickModule either opens a chat screen with the content as a
 * person id, or parses the content as JSON and jumps to a module. checkDoLogin sends the user to
 * the welcome screen instead whenever App.LOGIN is false. A successful register stores the
 * registration id, which onCommandResult then copies into App.XPUSH_ID.
 */
package com.oa8000.util.xpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvaza.ezchat.activity.P2PChatMsgActivity;
import com.oa8000.App;
import com.oa8000.WelcomeActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.util.Util;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiMessageReceiver extends PushMessageReceiver {
	
	/**
     * 小米标签
     */
    public final static String X_TAG = "XIAOMI";
    
	/**
	 * Last values seen across callbacks; mRegId feeds App.XPUSH_ID, while mTopic, mAlias and
	 * mUserAccount also appear in the click log.
	 */
	private String mRegId;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mMessage;
	private String mTopic;
	private String mAlias;
	private String mUserAccount;
	private String mStartTime;
	private String mEndTime;
	
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		mMessage = message.getContent();
        LoggerUtil.e(X_TAG, "onReceivePassThroughMessage" + message.getContent());
        // Topic is checked before alias, and alias before user account, so only the first
        // non-empty one is saved; the other fields keep values from earlier messages.
        if (!TextUtils.isEmpty(message.getTopic())) {
        	mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
        	mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
        	mUserAccount = message.getUserAccount();
        }
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
        	mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
        	mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
        	mUserAccount = message.getUserAccount();
        }
        LoggerUtil.e(X_TAG, "onNotificationMessageClicked" + message.getContent() + "||" + mTopic + "||" + mAlias + "||" + mUserAccount);
        // Passes the raw content string; clickModule decides whether it is read as a person id or
        // as JSON.
        clickModule(context, message.getContent());
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		mMessage = message.getContent();
        LoggerUtil.e(X_TAG, "onNotificationMessageArrived" + message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
        	mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
        	mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
        	mUserAccount = message.getUserAccount();
        }
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
        LoggerUtil.e(X_TAG, "onCommandResult" + command);
        List<String> arguments = message.getCommandArguments();
        // Takes the first two arguments when present, else null, so a null or short list does not
        // throw; a one-element list gives cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch saves its argument only when the result code is 0, so a failed command
        // leaves the earlier field value.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
            	mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
            	mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
            	mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
            	mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
            	mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
            	// accept-time is the one command that uses both arguments, as start and end time.
            	mStartTime = cmdArg1;
            	mEndTime = cmdArg2;
            }
        }
        // Runs after every command; App.XPUSH_ID takes mRegId only once a successful
        // register has set it, so a null mRegId leaves the earlier id in place.
        if (mRegId != null) {
            App.XPUSH_ID = mRegId;
        }
        LoggerUtil.e(X_TAG, "onCommandResult: " + mRegId);
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
        LoggerUtil.e(X_TAG, "onReceiveRegisterResult" + command);
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Sets mRegId without publishing it; App.XPUSH_ID is written only in onCommandResult, when
        // mRegId is non-null there.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
            	mRegId = cmdArg1;
            }
        }
	}


    /**
     * 功能模块跳转
     * @param context	上下文
     * @param content	json内容
     */
	private void clickModule(Context context, String content) {
        LoggerUtil.e(X_TAG, "HPushInterface customContentString.... : " + content);

        // 聊天直接跳转
        LoggerUtil.e("userChatFlag4===" + App.userChatFlag);
        // With App.userChatFlag set, the whole content is used as the person id for the chat
        // screen, with no JSON parsing.
        if (App.userChatFlag) {
        	// The login check runs before the intent is built, so a logged-out user reaches the
        	// welcome screen, with the content passed as the action extra.
        	if(checkDoLogin(content,context)){return;}
            Intent intent1 = new Intent(context, P2PChatMsgActivity.class);
            LoggerUtil.e("HPushInterface personId--->" + content);
            intent1.putExtra("personId", content);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } else {
            if (content != null) {
                try {
                    JSONObject json = new JSONObject(content);
                    LoggerUtil.e("HPushInterface userChatFlag--->" + App.userChatFlag);

                    String linkType = Util.getJasonValue(json, "msgType", "");
                    String linkId = Util.getJasonValue(json, "linkId", "");
                    String traceFlag = Util.getJasonValue(json, "traceFlag", "");
                    String hasPhoneForm = Util.getJasonValue(json, "hasPhoneForm", "");
                    LoggerUtil.e("HPushInterface linkType--->" + linkType);
                    LoggerUtil.e("HPushInterface linkId--->" + linkId);

                    // When linkType is empty the click is ignored, with no login check and no
                    // jump.
                    if (!"".equals(linkType)) {
                    	if(checkDoLogin(content,context)){return;}
                        // Hands over the type, the id, the value 2 and the full content;
                        // ModuleJumpUtil picks the target screen.
                        ModuleJumpUtil.jumpToModule(context, linkType, linkId, 2, content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
	
	/**
     * 检查登录状态(点击了推送信息时的判断)
     *
     * @param content 内容
     * @param context 上下文
     * @return boolean 未登录时返回true
     */
    private static boolean checkDoLogin(String content, Context context) {
        // Starts WelcomeActivity and returns true when App.LOGIN is false; callers return at once,
        // so the target screen never opens while logged out.
        if (!App.LOGIN) {
            // 未登录时跳转到引导页进行自动登录流程
            LoggerUtil.e(X_TAG, "==================退出自动登录>");
            Intent intent_0 = new Intent(context, com.oa8000.WelcomeActivity.class);
            intent_0.putExtra("action", content);
            intent_0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_0);
            return true;
        }
        return false;
    }
}
