/*
 * Routes a message's module type and linked id to the screen that shows it. Every public
 * jumpToModule overload forwards to the eight-argument jumpToModuleDetail. That method picks a
 * branch by exact match or by prefix, builds an Intent carrying the id under the key the target
 * expects, and hands it to goModule. The process-flow and car branches first ask a manager for
 * data and navigate only inside its callback. goModule starts the screen for a result when the
 * context is an OaBaseActivity, through the fragment if one is given, and otherwise as a new task;
 * types with no handler fall back to noSupportDialog using fields of the otherData JSON.
 */
package com.oa8000.base.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ActivityManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.calendar.activity.CalendarCreateActivity;
import com.oa8000.car.activity.DetailCarActivity;
import com.oa8000.car.activity.SendCarActivity;
import com.oa8000.car.manager.CarManager;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.component.dialog.NoSupportDialog;
import com.oa8000.information.activity.InformationDetailActivity;
import com.oa8000.information.activity.InformationPictureDetailActivity;
import com.oa8000.internalmail.activity.InternalMailDetailActivity;
import com.oa8000.meeting.activity.MeetingDetailActivity;
import com.oa8000.meeting.activity.MeetingSummary;
import com.oa8000.office.activity.OfficeDetailActivity;
import com.oa8000.task.activity.TaskDetailActivity;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.util.Util;
import com.oa8000.util.VersionControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端跳转工具类
 */
public class ModuleJumpUtil {

    /**
     * Module type keys compared against moduleType in jumpToModuleDetail. MEETING, the seven TRACE
     * keys, CALENDAR, CATALOG_CHAT, INTERNALMAIL and MEETINGSUMMARY must equal it, while HTMSG,
     * HTTASK, PICMSG, OFFICE and CAR only need to start it and are tried after every exact key.
     * The three CATALOG keys are also the catalogs goChat maps to chat types.
     */
    public static final String MSG = "msg";
    public static final String MEETING = "meeting";
    public static final String TRACEAPPLY = "traceMe";
    public static final String TRACEVIEW = "traceView";
    public static final String TRACEWAIT = "traceWait";
    public static final String TRACETOREAD = "traceHandout";
    public static final String TRACEISSUE = "traceIssue";
    public static final String TRACEHANDLE = "traceHandle";
    public static final String TRACEREPLY = "traceReply";
    public static final String CALENDAR = "calendar";
    public static final String CATALOG_CHAT = "chat";
    public static final String CATALOG_CHATGROUP = "chatGroup";
    public static final String CATALOG_USERMAP = "userMap";
    public static final String INTERNALMAIL = "mail01";
    public static final String MEETINGSUMMARY = "meetingSummary";
    /**
     * Its length of five characters is what substring(5) in the HTMSG branch skips to reach the
     * numeric message type.
     */
    public static final String HTMSG = "HTMSG";
    public static final String HTTASK = "task";
    public static final String PICMSG = "picMsg";
    public static final String OFFICE = "office";
    public static final String CAR = "car";

    /**
     * 跳转到模块
     *
     * @param context    上下文
     * @param moduleType 消息类型
     * @param linkId     消息关联id
     */
    public static void jumpToModule(Context context, String moduleType, String linkId, int requestCode, String otherData) {
        // No fragment and noSupport false, so an unmatched type with usable otherData still shows
        // the dialog.
        jumpToModuleDetail(context, null, moduleType, linkId, requestCode, otherData, false);
    }

    /**
     * 跳转到模块
     * @param context           上下文
     * @param moduleType        消息类型
     * @param linkId            消息关联id
     * @param requestCode       请求码
     * @param otherData         json类型，其他信息
     * @param notSupport        无对应模块时 是否弹出提示框  true： 否；false: 是
     */
    public static void jumpToModule(Context context, String moduleType, String linkId, int requestCode, String otherData, boolean notSupport) {
        // notSupport true silences the dialog, but only in the final fallback branch; the
        // process-flow and task branches always show it.
        jumpToModuleDetail(context, null, moduleType, linkId, requestCode, otherData, notSupport);
    }

    /**
     * 跳转到模块
     *
     * @param context    上下文
     * @param moduleType 消息类型
     * @param linkId     消息关联id
     */
    public static void jumpToModule(Context context, Fragment fragment, String moduleType, String linkId, int requestCode, String otherData) {
        // When context is an OaBaseActivity, goModule starts the target through this fragment so
        // the result returns to it.
        jumpToModuleDetail(context, fragment, moduleType, linkId, requestCode, otherData, false);
    }


    /**
     * 跳转到模块
     *
     * @param context    上下文
     * @param moduleType 消息类型
     * @param linkId     消息关联id
     */
    public static void jumpToModule(Context context, String moduleType, String linkId, int requestCode, String otherData, boolean notSupport, boolean fromList) {
        // Forwards fromList, which only the process-flow branch passes on to TraceFlowManager.
        jumpToModuleDetail(context, null, moduleType, linkId, requestCode, otherData, false, fromList);
    }

    /**
     * 跳转到模块详情
     *
     * @param context    上下文
     * @param moduleType 消息类型
     * @param linkId     消息关联id
     * @param noSupport  无对应模块时 是否弹出提示框  true： 否；false: 是
     */
    private static void jumpToModuleDetail(Context context, Fragment fragment, String moduleType, String linkId, int requestCode, String otherData, boolean noSupport) {
        // fromList defaults to false here.
        jumpToModuleDetail(context, fragment, moduleType, linkId, requestCode, otherData, noSupport, false);
    }

    /**
     * 跳转到模块详情
     *
     * @param context    上下文
     * @param moduleType 消息类型
     * @param linkId     消息关联id
     * @param noSupport  无对应模块时 是否弹出提示框  true： 否；false: 是
     */
    private static void jumpToModuleDetail(Context context, Fragment fragment, String moduleType, String linkId, int requestCode, String otherData, boolean noSupport, boolean fromList) {
        if (MEETING.equals(moduleType)) { // 会议
            Intent intent = new Intent(context, MeetingDetailActivity.class);
            intent.putExtra("meetingId", linkId);
            // The meeting detail receives the id as meetingId plus an msgFlg of 1.
            intent.putExtra("msgFlg", 1);
            goModule(context, fragment, intent, requestCode);
        } else if (TRACEAPPLY.equals(moduleType) || TRACEVIEW.equals(moduleType) || TRACEWAIT.equals(moduleType)
                || TRACETOREAD.equals(moduleType) || TRACEISSUE.equals(moduleType) || TRACEHANDLE.equals(moduleType) || TRACEREPLY.equals(moduleType)) { // 流程
            // TraceFlowManager builds the Intent from moduleType, linkId and fromList and hands it
            // to the callback, so navigation happens only inside setResult rather than on this
            // line.
            TraceFlowManager manager = new TraceFlowManager(context);
            manager.getIntentForOtherModule(new ManagerCallback<Intent>() {
                @Override
                public void setResult(Intent intent) {
                    // A null Intent means there is no screen for this flow item. The dialog is
                    // then shown only when otherData is non-empty and parses, and always with
                    // noSupport false.
                    if (intent == null) {
                        if (OaBaseTools.isNotEmpty(otherData)) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(otherData);
                                String msgTitle = OaBaseTools.getJasonValue(json, "msgTitle");
                                String sendTime = OaBaseTools.getJasonValue(json, "sendTime");
                                noSupportDialog(context, msgTitle, sendTime, false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        goModule(context, fragment, intent, requestCode);
                    }
                }
            }, moduleType, linkId, fromList);
        } else if (CALENDAR.equals(moduleType)) {  // 日程安排
            // With a fragment, the calendar detail is started so that its result returns to that
            // fragment.
            if (fragment != null) {
                CalendarCreateActivity.jumpToCalendarDetail(context, fragment, linkId, requestCode);
            } else {
                CalendarCreateActivity.jumpToCalendarDetail(context, linkId, requestCode);
            }
        } else if (CATALOG_CHAT.equals(moduleType)) {  // 聊天
            // The field is read once into a local, so a null field, or one set to null by an
            // earlier jump, is never used as a lock.
            Object chatThreadLock = OaBaseActivity.chatGetMessageThread;
            if (chatThreadLock != null) {
                synchronized (chatThreadLock) {
                    if (OaBaseActivity.chatGetMessageThread != null) { // 获取聊天消息线程不为空
                        OaBaseActivity.chatGetMessageThread.pause();
                        OaBaseActivity.chatGetMessageThread = null;
                    }
                }
            }
            // The ActivityManager stack and the App database are cleared before MainActivity is
            // started with linkType "msg" in its extras.
            ActivityManager.getInstance().clearActivity();
            App.clearDb();
            Intent intent = new Intent(context, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("linkType", "msg");
            intent.putExtras(bundle);
            goModule(context, fragment, intent, requestCode);

        } else if (INTERNALMAIL.equals(moduleType)) {   // 内部邮件
            // Stays empty when otherData is missing or is not valid JSON, which selects the
            // ordinary mail detail screen below.
            String otherInfo = "";
            if (otherData != null && !"".equals(otherData)) { // 有otherInfo
                try {
                    JSONObject json = new JSONObject(otherData);
                    otherInfo = Util.getJasonValue(json, "otherInfo", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = null;
            // An otherInfo of "mailRe" opens ShowPushDialogActivity with a message from a string
            // resource instead of the mail. Both targets still receive mailDetailId and mailType
            // 0.
            if ("mailRe".equals(otherInfo)) {
                intent = new Intent(context, ShowPushDialogActivity.class);
                intent.putExtra("showMsgContent", SystemTitleUtil.message(context, R.string.commShowMsgContent));
            } else {
                intent = new Intent(context, InternalMailDetailActivity.class);
            }
            intent.putExtra("mailDetailId", linkId);
            intent.putExtra("mailType", 0);
            goModule(context, fragment, intent, requestCode);
        } else if (MEETINGSUMMARY.equals(moduleType)) { // 会议总结
            Intent intent = new Intent(context, MeetingSummary.class);
            intent.putExtra("meetingId", linkId);
            goModule(context, fragment, intent, requestCode);
        } else if (moduleType.startsWith(HTMSG)) { // 通知公告
            // Parses the text after the prefix as the message type. "HTMSG3" gives 3, which is
            // above 1 and opens InformationDetailActivity with msgType 3, while "HTMSG1" opens the
            // picture detail. An empty or non-integer suffix makes parseInt throw
            // NumberFormatException, which nothing here catches.
            int msgtype = Integer.parseInt(moduleType.substring(5));
            if (msgtype > 1) {  // 普通
                Intent intent = new Intent(context, InformationDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("msgId", linkId);
                bundle.putInt("informationPageMark", 1);
                bundle.putInt("msgType", msgtype);
                intent.putExtras(bundle);
                goModule(context, fragment, intent, requestCode);
            } else {  // 专享
                Intent intent = new Intent(context, InformationPictureDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("msgPictureId", linkId);
                intent.putExtras(bundle);
                goModule(context, fragment, intent, requestCode);
            }
        } else if (moduleType.startsWith(HTTASK)) {  // 任务
            // When this check fails, the task branch shows the unsupported dialog from msgTitle
            // and sendTime, never suppressed, and only if otherData is non-empty and parses.
            if (VersionControl.get805VersionRank()) { // 当前版本含有任务功能
                Intent intent = new Intent(context, TaskDetailActivity.class);
                Bundle arg2 = new Bundle();
                arg2.putString("taskListId", linkId);
                intent.putExtras(arg2);
                goModule(context, fragment, intent, requestCode);
            } else {
                if (OaBaseTools.isNotEmpty(otherData)) {
                    try {
                        JSONObject json = new JSONObject(otherData);
                        String msgTitle = OaBaseTools.getJasonValue(json, "msgTitle");
                        String sendTime = OaBaseTools.getJasonValue(json, "sendTime");
                        noSupportDialog(context, msgTitle, sendTime, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (moduleType.startsWith(PICMSG)) {  // 活动信息
            Intent intent = new Intent(context, InformationPictureDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("msgPictureId", linkId);
            intent.putExtras(bundle);
            goModule(context, fragment, intent, requestCode);
        } else if (moduleType.startsWith(OFFICE)) { // 云签章
            Intent intent = new Intent(context, OfficeDetailActivity.class);
            Bundle bundle = new Bundle();
            String msgId = "";
            try {
                // A null otherData becomes an empty string, which JSONObject rejects with
                // JSONException. msgId then stays empty and the office detail still opens.
                JSONObject json = new JSONObject(otherData == null ? "" : otherData);
                msgId = OaBaseTools.getJasonValue(json, "msgId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putString("officeId", linkId);
            bundle.putString("msgId", msgId);
            intent.putExtras(bundle);
            goModule(context, fragment, intent, requestCode);
        } else if (moduleType.startsWith(CAR)) {//公务用车
            //公务用车
            try {
                // A JSONException here skips the CarManager request entirely, so no screen opens
                // and no dialog is shown.
                JSONObject json = new JSONObject(otherData);
                String msgId = OaBaseTools.getJasonValue(json, "msgId");
                CarManager manager = new CarManager(context);
                // CarManager resolves msgId and reports back through the callback. A result of
                // "apply" opens SendCarActivity, and any other value, null included, opens
                // DetailCarActivity; both get linkId as carId.
                manager.getMsgObj(new ManagerCallback<String>() {
                    @Override
                    public void setResult(String obj) {
                        if ("apply".equals(obj)) {
                            Intent intent = new Intent(context, SendCarActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("carId", linkId);
                            intent.putExtras(bundle);
                            goModule(context, fragment, intent, requestCode);
                        } else {
                            Intent intent = new Intent(context, DetailCarActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("carId", linkId);
                            intent.putExtras(bundle);
                            goModule(context, fragment, intent, requestCode);
                        }
                    }
                }, msgId, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Fallback for types no branch above handles: the type is logged, and the dialog
            // appears only when otherData is non-empty and parses.
            LoggerUtil.e("moduleType===>" + moduleType);
            if (OaBaseTools.isNotEmpty(otherData)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(otherData);
                    String msgContent = OaBaseTools.getJasonValue(json, "msgContent");
                    String msgTitle = OaBaseTools.getJasonValue(json, "msgTitle");
                    String sendTime = OaBaseTools.getJasonValue(json, "sendTime");
                    // msgContent is preferred over msgTitle when it is non-empty. noSupport true
                    // makes noSupportDialog show nothing.
                    if (msgContent != null && !"".equals(msgContent)) {
                        noSupportDialog(context, msgContent, sendTime, noSupport);
                    } else {
                        noSupportDialog(context, msgTitle, sendTime, noSupport);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * 跳转到模块
     *
     * @param context 上下文
     * @param intent  intent
     */
    private static void goModule(Context context, Intent intent, int requestCode) {
        // Only an OaBaseActivity gets a result and the slide animation. Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting from a non-activity context, and requestCode is
        // then ignored.
        if (context instanceof OaBaseActivity) {
            OaBaseActivity oaBaseActivity = (OaBaseActivity) context;
            oaBaseActivity.startActivityForResult(intent, requestCode);
            oaBaseActivity.startRightToLeftAnim();
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * @param context
     * @param fragment
     * @param intent
     * @param requestCode 请求码
     */
    private static void goModule(Context context, Fragment fragment, Intent intent, int requestCode) {
        // The fragment is used only when the context is an OaBaseActivity; with any other context
        // it is ignored and the screen starts as a new task.
        if (context instanceof OaBaseActivity) {
            if (fragment != null) {
                // The fragment receives the result in its own onActivityResult, while the
                // transition animation still runs on the hosting activity.
                fragment.startActivityForResult(intent, requestCode);
            } else {
                ((OaBaseActivity) context).startActivityForResult(intent, requestCode);
            }
            ((OaBaseActivity) context).startRightToLeftAnim();
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }





    /**
     * 没有对应模块
     * @param context 上下文
     * @param msgContent 信息内容
     */
    private static void noSupportDialog(Context context, String msgContent, String sendTime, boolean noSupport) {
        // noSupport true makes this method do nothing; otherwise a cancelable NoSupportDialog
        // shows the given text and send time.
        if (!noSupport) {
            NoSupportDialog noSupport1 = new NoSupportDialog(context);
            noSupport1.setMessage(msgContent);
            noSupport1.setMessageTime(sendTime);
            noSupport1.setCancelable(true);
            noSupport1.show();
        }
    }

    /**
     * 跳转到聊天
     *
     * @param context  上下文
     * @param catalog
     * @param jsonText
     */
    private static void goChat(Context context, String catalog, String jsonText) {  // 0:联系人点对点聊天；1：联系人会话聊天；2：联系人群聊聊天
        // An open chat screen is backed out, unregistered and finished before a new one is
        // started.
        if (App.chatTalkAct != null) {
            ((ChatTalkActivity) App.chatTalkAct).chatTalkDoBack();
            ((ChatTalkActivity) App.chatTalkAct).removeRegister();
            App.chatTalkAct.finish();
        }
        String chatType = "2";
        // chat maps to "0" and chatGroup to "1", while userMap and any other catalog keep "2".
        switch (catalog) {
            case ModuleJumpUtil.CATALOG_CHAT:
                chatType = "0";
                break;
            case ModuleJumpUtil.CATALOG_CHATGROUP: // 会话、群聊
                chatType = "1";
                break;
            case ModuleJumpUtil.CATALOG_USERMAP:
                chatType = "2";
                break;
            default:
                break;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChatNewItemModel groupInfo = new ChatNewItemModel();
        // The item id is the logged-in user's id. Group id and name are cleared only for types "0"
        // and "1" and are left unset for "2".
        groupInfo.setId(App.userInfo.getAppUser().getUserId() + "");
        groupInfo.setSenderId("");
        groupInfo.setSenderName("");
        groupInfo.setGroupType(chatType);
        if (!"2".equals(chatType)) {
            groupInfo.setGroupId("");
            groupInfo.setGroupName("");
        }
        Intent intent = new Intent();
        intent.setClass(context, ChatTalkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatNewItem", groupInfo);
        bundle.putString("activityType", "ContactDetailActivity");
        bundle.putBoolean("isContactSkipFlg", true);
        intent.putExtra("bundle", bundle);
        // context must be an OaBaseActivity or this cast throws ClassCastException. The chat
        // screen starts with request code 1, and its bundle is nested under the "bundle" extra.
        OaBaseActivity st = (OaBaseActivity) context;
        st.startActivityForResult(intent, 1);
        st.startActivityRightToLeftAnim(intent);
    }
}
