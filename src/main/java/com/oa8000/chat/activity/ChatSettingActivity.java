/*
 * Shows the chat options screen: five switch rows (push, ring, group reminder, web-user and
 * client-user messages) backed by App.userInfo.chatSetup, one earpiece switch backed by
 * App.chatVoiceFlg, and two rows that clear stored chat data. Each switch row and its layout share
 * one click handler. Each chatSetup toggle flips the stored flag, redraws the switch from it and
 * sends all five flags through ChatManager, while the earpiece toggle only changes the static
 * flag. The clear rows open an OK/Cancel prompt whose OK deletes from MessageDB, notifies the
 * registered ChatSettingClearDataInterface and shows a result dialog that HideAlertDialog
 * dismisses two seconds later.
 */
package com.oa8000.chat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.PromptOkCancel;
import com.oa8000.base.manager.ActivityManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.chat.manager.ChatManager;
import com.oa8000.chat.util.MessageDB;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.msg.manager.MsgSystemMsgManager;

import java.lang.ref.WeakReference;

/**
 * 选项设置Activity
 */
public class ChatSettingActivity extends OaBaseActivity implements View.OnClickListener {

    /* 接收微信推送 */
    private SwitchView receivePushImageView;
    /* 提醒时有声音 */
    private SwitchView receiveRingTextView;
    /* 群聊消息分隔线 */
    private TextView groupPartingLineTextView;
    /* 群聊消息布局 */
    private LinearLayout groupMsgLayout;
    /* 群聊消息 */
    private SwitchView receiveGroupTextView;
    /* 接收网页用户消息 */
    private SwitchView receiveAssistantTextView;
    /* 接收客户端用户消息 */
    private SwitchView receivePhoneTextView;
    /* 切换听筒 */
    private SwitchView earPhoneTextView;

    /**
     * Created lazily by getChatManager on the first save, so it only exists once a setting has
     * been toggled.
     */
    private ChatManager chatManager;
    /* 保存微信设置信息 */
    public Thread saveChatSettingThread;
    /* 是否需要显示群聊消息 */
    private boolean isShowPushGroup = App.userInfo.chatSetup.isRingNotificationFlg();
    /* dialog */
    private Dialog alertDialog;
    /**
     * One builder is reused for every dialog on this screen, so options set by an earlier build,
     * such as the info icon set by the save-failure dialog, carry over to later dialogs unless
     * they are set again.
     */
    private AlertDialog.Builder dialogBuilder;
    /* 处理保存设置 */
    private HandleSaveSetting handler;
    /**
     * Dismisses alertDialog when the delayed message from autoHideDialog arrives.
     */
    private HideAlertDialog hideAlertDialog;
    /* 自定义标题 */
    protected NavigationDetail navigationDetailFragment;
    /**
     * Set from outside through setChatSettingClearDataInterface and may stay null; both clear
     * actions check for null before calling it.
     */
    public ChatSettingClearDataInterface chatSettingClearDataInterface;
    /* 数据库实例 */
    private MessageDB messageDB;

    /**
     * Empty: all view setup happens in initData, which onCreate calls after the layout is set.
     */
    @Override
    protected void initView() {

    }

    /**
     * 初始化页面
     */
    private void initData() {
        // 自定义标题
        navigationDetailFragment = (NavigationDetail) findViewById(R.id.navigation_detail_topPart);
        navigationDetailFragment.setNavigationTitle(getMessage(R.string.myChatSet));
        // The builder is bound to this activity as its context, so the dialogs it shows belong to
        // this window.
        dialogBuilder = new AlertDialog.Builder(this);

        /* 获取数据库实例 */
        messageDB = ((App) getApplication()).getMessageDB();
        // [接收微信推送]
        LinearLayout receivePushLayout = (LinearLayout) findViewById(R.id.receive_chat_push_img_layout);
        // 点击整行进行响应
        receivePushLayout.setOnClickListener(this);
        // 初始化标题文字信息
        TextView receivePushTitle = (TextView) findViewById(R.id.receive_chat_push_title);
        receivePushTitle.setText(getResources().getString(R.string.chatIsChatPush));
        // 接收推送
        receivePushImageView = (SwitchView) findViewById(R.id.receive_chat_push_img);
        // Each switch starts from the stored flag rather than a default, so reopening the screen
        // shows the last stored state.
        receivePushImageView.setOpened(App.userInfo.chatSetup.isAcceptNotificationFlg());
        receivePushImageView.setOnClickListener(this);

        // [提醒时有声音]
        LinearLayout receiveRingLayout = (LinearLayout) findViewById(R.id.receive_chat_ring_img_layout);
        // 设置点击响应
        receiveRingLayout.setOnClickListener(this);
        // 初始化标题信息
        TextView receiveRingTitle = (TextView) findViewById(R.id.receive_chat_ring_title);
        receiveRingTitle.setText(getResources().getString(R.string.chatIsChatPushBeep));
        // 提醒时有声音
        receiveRingTextView = (SwitchView) findViewById(R.id.receive_chat_ring_img);
        receiveRingTextView.setOpened(App.userInfo.chatSetup.isRingNotificationFlg());
        receiveRingTextView.setOnClickListener(this);

        // [群聊消息提醒]
        // 群聊布局
        groupMsgLayout = (LinearLayout) findViewById(R.id.group_msg_layout);
        // 分隔线
        groupPartingLineTextView = (TextView) findViewById(R.id.group_parting_line);
        // 群聊消息开关布局
        LinearLayout groupMsgSwitchLayout = (LinearLayout) findViewById(R.id.group_msg_img_layout);
        // 设置群聊消息开关布局点击响应事件
        groupMsgSwitchLayout.setOnClickListener(this);

        // 标题信息
        TextView groupMsgTitle = (TextView) findViewById(R.id.group_msg_title);
        groupMsgTitle.setText(getResources().getString(R.string.chatIsPushGroupBeep));

        //  群聊消息开关
        receiveGroupTextView = (SwitchView) findViewById(R.id.group_msg_img);
        receiveGroupTextView.setOpened(App.userInfo.chatSetup.isGroupRemindFlg());
        receiveGroupTextView.setOnClickListener(this);

        // 有声音提醒后才显示
        if (isShowPushGroup) {
            // The group reminder row and its divider are shown only while ring notification is on;
            // remindRing repeats this check after each toggle so the two stay in step.
            groupMsgLayout.setVisibility(View.VISIBLE);
            groupPartingLineTextView.setVisibility(View.VISIBLE);
        } else {
            groupMsgLayout.setVisibility(View.GONE);
            groupPartingLineTextView.setVisibility(View.GONE);
        }

        // [接收网页用户消息]
        // 布局
        LinearLayout receiveAssistantLayout = (LinearLayout) findViewById(R.id.receive_assistant_msg_img_layout);
        // 点击响应
        receiveAssistantLayout.setOnClickListener(this);
        // 标题
        TextView receiveAssistantTitle = (TextView) findViewById(R.id.receive_assistant_msg_title);
        receiveAssistantTitle.setText(getResources().getString(R.string.chatIsAcceptMsgFromWapFlg));
        // 开关
        receiveAssistantTextView = (SwitchView) findViewById(R.id.receive_assistant_msg_img);
        // The web-user row is driven by the ...FromWapFlg accessors, and the client-user row
        // below by ...FromClientFlg; the two toggle methods use the same pairing, so switch and
        // stored flag stay consistent.
        receiveAssistantTextView.setOpened(App.userInfo.chatSetup.isAcceptChatFromWapFlg());
        receiveAssistantTextView.setOnClickListener(this);

        // [接收客户端用户消息]
        // 布局
        LinearLayout receivePhoneLayout = (LinearLayout) findViewById(R.id.receive_phone_img_layout);
        // 点击响应
        receivePhoneLayout.setOnClickListener(this);
        // 标题
        TextView receivePhoneTitle = (TextView) findViewById(R.id.receive_phone_msg_title);
        receivePhoneTitle.setText(getResources().getString(R.string.chatIsAcceptMsgFromClientFlg));
        // 开关
        receivePhoneTextView = (SwitchView) findViewById(R.id.receive_phone_img);
        receivePhoneTextView.setOpened(App.userInfo.chatSetup.isAcceptChatFromClientFlg());
        receivePhoneTextView.setOnClickListener(this);

        // [切换听筒]
        // 布局
        LinearLayout chatEarphoneModelLayout = (LinearLayout) findViewById(R.id.earphone_model_img_layout);
        // 点击响应
        chatEarphoneModelLayout.setOnClickListener(this);
        // 标题
        TextView earphoneModelTitle = (TextView) findViewById(R.id.earphone_model_title);
        earphoneModelTitle.setText(getResources().getString(R.string.chatEarphoneModel));
        // 开关
        earPhoneTextView = (SwitchView) findViewById(R.id.earphone_model_img);
        earPhoneTextView.setOnClickListener(this);
        // Any value other than 0 or 1 leaves the switch in whatever state SwitchView starts with.
        if (App.chatVoiceFlg == 1) {
            earPhoneTextView.setOpened(true);
        } else if (App.chatVoiceFlg == 0) {
            earPhoneTextView.setOpened(false);
        }

        // [清除本地聊天记录]
        // 布局
        LinearLayout clearLocalLayout = (LinearLayout) findViewById(R.id.clear_local_chat_layout);
        // The two clear rows have a layout listener and no switch, and they open a confirmation
        // prompt instead of changing a flag.
        clearLocalLayout.setOnClickListener(this);
        // 标题
        TextView clearLocalTitle = (TextView) findViewById(R.id.clear_local_chat_title);
        clearLocalTitle.setText(getResources().getString(R.string.chatClearNativeData));

        // [清除会话列表]
        // 布局
        LinearLayout clearSessionLayout = (LinearLayout) findViewById(R.id.clear_session_layout);
        clearSessionLayout.setOnClickListener(this);
        // 标题
        TextView clearSessionTitle = (TextView) findViewById(R.id.clear_session_title);
        clearSessionTitle.setText(getResources().getString(R.string.chatClearSessionList));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData so that its findViewById calls find the views.
        setContentView(R.layout.fragment_chat_content_layout_setting);
        // Both handlers are created here on the main thread, so their messages are handled on it
        // and may safely show or dismiss dialogs.
        handler = new HandleSaveSetting(this);
        // 隐藏提示框
        hideAlertDialog = new HideAlertDialog(this);
        // initData runs last, after the layout and both handlers exist.
        initData();
    }

    /**
     * 接收推送  开关
     */
    private void pushSwitch() {
        // Flips the stored flag: true gives 0 and false gives 1, so a switch that shows on is
        // turned off. The switch is then redrawn from the getter rather than from the int, so it
        // shows what chatSetup actually holds.
        int acceptNotificationFlg = App.userInfo.chatSetup.isAcceptNotificationFlg()
            ? 0 : 1;
        App.userInfo.chatSetup.setAcceptNotificationFlg(acceptNotificationFlg);
        receivePushImageView.setOpened((App.userInfo.chatSetup.isAcceptNotificationFlg()));
        // The save always sends all five flags, not only the one that changed.
        SaveChatSetting();
    }

    /**
     * 提醒时有声音 开关
     */
    private void remindRing() {
        // Same 1/0 flip as pushSwitch.
        int ringFlg = App.userInfo.chatSetup.isRingNotificationFlg() ? 0 : 1;
        App.userInfo.chatSetup.setRingNotificationFlg(ringFlg);
        receiveRingTextView.setOpened(App.userInfo.chatSetup.isRingNotificationFlg());
        // Keeps the field in step with the stored ring flag, because the field initializer read
        // that flag only once, when the activity object was built.
        isShowPushGroup = App.userInfo.chatSetup.isRingNotificationFlg();
        // 有声音提醒后才显示
        if (isShowPushGroup) {
            groupMsgLayout.setVisibility(View.VISIBLE);
            groupPartingLineTextView.setVisibility(View.VISIBLE);
        } else {
            groupMsgLayout.setVisibility(View.GONE);
            groupPartingLineTextView.setVisibility(View.GONE);
        }
        SaveChatSetting();
    }

    /**
     * 群聊消息
     */
    private void remindGroupMsg() {
        // This is reachable only while the group row is visible, which means while ring
        // notification is on, but the group flag is saved on its own either way.
        int groupFlg = App.userInfo.chatSetup.isGroupRemindFlg() ? 0 : 1;
        App.userInfo.chatSetup.setGroupRemindFlg(groupFlg);
        receiveGroupTextView.setOpened(App.userInfo.chatSetup.isGroupRemindFlg());
        SaveChatSetting();
    }

    /**
     * 接收网页用户消息
     */
    private void receiveAssistantMsg() {
        int receiveAssistantFlg = App.userInfo.chatSetup.isAcceptChatFromWapFlg() ? 0 : 1;
        App.userInfo.chatSetup.setAcceptChatFromWapFlg(receiveAssistantFlg);
        receiveAssistantTextView.setOpened(App.userInfo.chatSetup.isAcceptChatFromWapFlg());
        SaveChatSetting();
    }

    /**
     * 接收客户端用户消息
     */
    private void receivePhoneMsg() {
        int receivePhoneFlg = App.userInfo.chatSetup.isAcceptChatFromClientFlg() ? 0 : 1;
        App.userInfo.chatSetup.setAcceptChatFromClientFlg(receivePhoneFlg);
        receivePhoneTextView.setOpened(App.userInfo.chatSetup.isAcceptChatFromClientFlg());
        SaveChatSetting();
    }

    /**
     * 清空本地数据
     */
    private void clearLocalData() {
        // Only opens the prompt; the deletion runs in ConfirmChatOnClickListener.onOk when the
        // user confirms.
        new ConfirmChatOnClickListener(this).show(R.string.commonAlert, getMessage(R.string.chatClearLocalChatRecord));
    }

    /**
     * 清空会话列表
     */
    private void clearSession() {
        // Removes the session list and system messages but keeps chat messages, unlike
        // clearLocalData, which removes both messages and sessions.
        new ComfirmChatNewOnClickListener(this)
            .show(R.string.commonAlert, getResources().getString(R.string.chatClearDialogList));
    }

    /**
     * 切换听筒
     */
    private void switchEarphoneModel() {
        // Any value other than 1, for example 0 or 2, becomes 1, and 1 becomes 0. The new value
        // lives only in App.chatVoiceFlg and is not passed to SaveChatSetting.
        if (App.chatVoiceFlg == 1) {
            App.chatVoiceFlg = 0;
        } else {
            App.chatVoiceFlg = 1;
        }

        // After the flip the value is always 0 or 1, so one of these branches always runs.
        if (App.chatVoiceFlg == 1) {
            earPhoneTextView.setOpened(true);
        } else if (App.chatVoiceFlg == 0) {
            earPhoneTextView.setOpened(false);
        }
    }

    /**
     * Dialog 定时隐藏
     */
    private void autoHideDialog() {
        // A fresh Message is made per call; each one dismisses whatever alertDialog refers to when
        // it is handled, which is the most recently shown dialog.
        Message message = new Message();
        message.what = 1;
        // 2000 ms, so the dialog stays up for two seconds.
        hideAlertDialog.sendMessageDelayed(message, 2000);
    }

    @Override
    public void onClick(View v) {
        // Each row's layout and its switch map to the same action, so a tap on either one flips
        // the setting once.
        switch (v.getId()) {
            case R.id.receive_chat_push_img_layout:
            case R.id.receive_chat_push_img:
                pushSwitch();
                break;
            case R.id.receive_chat_ring_img_layout:
            case R.id.receive_chat_ring_img:
                remindRing();
                break;
            case R.id.group_msg_img_layout:
            case R.id.group_msg_img:
                remindGroupMsg();
                break;
            case R.id.receive_assistant_msg_img_layout:
            case R.id.receive_assistant_msg_img:
                receiveAssistantMsg();
                break;
            case R.id.receive_phone_img_layout:
            case R.id.receive_phone_img:
                receivePhoneMsg();
                break;
            case R.id.earphone_model_img_layout:
            case R.id.earphone_model_img:
                switchEarphoneModel();
                break;
            case R.id.clear_local_chat_layout:
                clearLocalData();
                break;
            case R.id.clear_session_layout:
                clearSession();
                break;
            default:
                break;
        }
    }

    /**
     * 获取ChatMannger
     *
     * @return 返回chatManager
     */
    private synchronized ChatManager getChatManager() {
        // Synchronized so that concurrent callers cannot create two managers; after the first call
        // the same instance is reused.
        if (chatManager == null) {
            chatManager = new ChatManager(this);
        }
        return chatManager;
    }

    /**
     * 保存接收推送设置
     */
    public void SaveChatSetting() {
        final Message msg = Message.obtain();
        // The callback ignores the result, so the switches keep their new state whether or not the
        // save succeeds. Arguments go in the order push, ring, group, web-user, client-user, then
        // an empty string.
        getChatManager().saveChatSetting(new ManagerCallback<Boolean>() {

            @Override
            public void setResult(Boolean result) {
            }
        }, App.userInfo.chatSetup.isAcceptNotificationFlg(), App.userInfo.chatSetup.isRingNotificationFlg(),
                App.userInfo.chatSetup.isGroupRemindFlg(), App.userInfo.chatSetup.isAcceptChatFromWapFlg(),
                App.userInfo.chatSetup.isAcceptChatFromClientFlg(), "");
    }

    /**
     * 定时隐藏dialog
     */
    private class HideAlertDialog extends Handler {

        /**
         * Held weakly; handleMessage does not read it and works on the outer activity's
         * alertDialog directly.
         */
        WeakReference<Activity> mActivityReference;

        public HideAlertDialog(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is acted on; any other what value is ignored.
            if (msg.what == 1) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * 保存失败 dialog
     */
    public class HandleSaveSetting extends Handler {

        WeakReference<Activity> mActivityReference;

        public HandleSaveSetting(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On code 1 this builds a non-cancelable info dialog reporting that the save failed,
            // then schedules its dismissal two seconds later.
            if (msg.what == 1) {
                alertDialog = dialogBuilder
                    .setCancelable(false)
                    .setTitle(getResources().getString(R.string.commonAlert))
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage(getResources().getString(R.string.chatSaveSettingFailure))
                    .show();
                // 自动隐藏Dialog
                autoHideDialog();
            }
        }
    }

    /**
     * 是否清除聊天记录 确定按钮
     */
    class ConfirmChatOnClickListener extends PromptOkCancel {
        /**
         * 构造函数
         *
         * @param context context
         */
        public ConfirmChatOnClickListener(Context context) {
            super(context);
        }

        @Override
        protected void onOk() {
            try {
                // Messages are deleted first, then sessions. If the first delete throws, the
                // second is skipped and the catch shows the failure dialog.
                messageDB.deleteAllMsg();
                messageDB.deleteAllChatNew();
                // 由于清楚聊天记录,清楚会话列表
                if (chatSettingClearDataInterface != null) {
                    // Lets the listener refresh its session view now that the stored sessions are
                    // gone.
                    chatSettingClearDataInterface.chatSettingClearData();
                }
                // The dialog is cancelable, so the user can close it before the two-second timer
                // fires; the timer still calls dismiss later.
                alertDialog = dialogBuilder
                    .setCancelable(true)
                    .setTitle(getResources().getString(R.string.commonAlert))
                    .setMessage(getResources().getString(R.string.chatClearLocalInfoSuccess)).show();
                // 自动隐藏Dialog
                autoHideDialog();
            } catch (Exception e) {
                alertDialog = dialogBuilder
                    .setCancelable(true)
                    .setTitle(getResources().getString(R.string.commonAlert))
                    .setMessage(getResources().getString(R.string.chatClearLocalInfoFail)).show();
                // 自动隐藏Dialog
                autoHideDialog();
            }
        }
    }

    /**
     * 是否清除会话列表 确定按钮
     */
    class ComfirmChatNewOnClickListener extends PromptOkCancel {

        /**
         * 构造函数
         *
         * @param context context
         */
        public ComfirmChatNewOnClickListener(Context context) {
            super(context);
        }

        @Override
        protected void onOk() {
            try {
                // Only the session entries are deleted here; chat messages stay in MessageDB.
                messageDB.deleteAllChatNew();
                /* 清除所有系统消息 */
                new MsgSystemMsgManager(ChatSettingActivity.this).deleteAllMsg();
                /* 清除系统息小红点 */
                MainActivity mainActivity = ActivityManager.getInstance().getMainActivity();
                // The main activity may be gone or finishing, so the message is passed on only
                // while it is alive. Code 0 goes straight to its handlerRecieveMsg method and is
                // not posted to a queue.
                if (mainActivity != null && !mainActivity.isFinishing()) {
                    Message message = Message.obtain();
                    message.what = 0;
                    mainActivity.handlerRecieveMsg(message);
                }
                // 由于清楚聊天记录,清楚会话列表
                if (chatSettingClearDataInterface != null) {
                    chatSettingClearDataInterface.chatSettingClearData();
                }
                alertDialog = dialogBuilder
                    .setCancelable(true)
                    .setTitle(getResources().getString(R.string.commonAlert))
                    .setMessage(getResources().getString(R.string.chatClearDialogListSuccess)).show();
                // 自动隐藏Dialog
                autoHideDialog();
            } catch (Exception e) {
                // Any exception in the steps above leads here, including one thrown after some
                // deletes already ran, so the failure dialog may follow a partial clear.
                alertDialog = dialogBuilder
                    .setCancelable(true)
                    .setTitle(getResources().getString(R.string.commonAlert))
                    .setMessage(getResources().getString(R.string.chatClearDialogListFail)).show();
                // 自动隐藏Dialog
                autoHideDialog();
            }
        }
    }

    /**
     * "取消"按钮
     */
    class CancelTipOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancels the dialog whose button was pressed.
            dialog.cancel();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off the notification after a clear.
     */
    public void setChatSettingClearDataInterface(ChatSettingClearDataInterface chatSettingClearDataInterface) {
        this.chatSettingClearDataInterface = chatSettingClearDataInterface;
    }

    /**
     * 由于清楚聊天记录,清除会话界面数据接口
     */
    public interface ChatSettingClearDataInterface {

        /**
         * 清楚会话列表
         */
        public void chatSettingClearData();
    }
}
