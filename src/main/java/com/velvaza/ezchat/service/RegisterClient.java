/*
 * Entry point through which the host app starts the chat component. registerDoCall stores server
 * and user settings in Constant and in shared storage, keeps the login credentials in static
 * fields, then logs in through HttpSendService; success registers push and notifies the host,
 * failure is reported back, both on the main thread. refreshToken reuses the stored credentials,
 * so it does nothing until registerDoCall has run. The nested Builder writes the host callbacks
 * into AppCallListener and the picker request codes into this class's static fields.
 */
package com.velvaza.ezchat.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvaza.ezchat.ChatApplication;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.manager.TblOtherSideManager;
import com.velvaza.ezchat.manager.thread.MessageReceiveThread;
import com.velvaza.ezchat.utils.Constant;

import net.privano.push.PushType;
import net.privano.push.UPushClient;

/**
 * 聊天组件入口：宿主应用登录后注册聊天服务，并通过 Builder 注册各类回调
 */
public class RegisterClient {

    private static final String TAG = "RegisterClient";

    /**
     * 选择文档的请求码，由 registerSendDocument 设置
     */
    public static int REQUEST_CODE_ATTACH_LOCAL_FILE = -1;

    /**
     * 选择单据的请求码，由 registerSendBills 设置
     */
    public static int REQUEST_CODE_UPLOAD_BILLS = -1;

    /**
     * 登录聊天服务器的账号，用于到期前刷新 token
     */
    private static String sAccount;
    /**
     * sPassword and sDeviceId are set together with sAccount in registerDoCall, and refreshToken
     * passes all three back to reqLogin.
     */
    private static String sPassword;
    private static String sDeviceId;

    /**
     * 注册聊天服务：保存服务器与用户信息，登录聊天服务器，成功后注册推送
     *
     * @param context          上下文
     * @param deviceId         设备唯一标识
     * @param loginId          登录账号
     * @param pwd              登录密码
     * @param userId           用户id
     * @param deptId           部门id
     * @param chatIMPublicIp   聊天服务器地址（http://host:port，可不带结尾的 "/"）
     * @param chatPushPublicIp 推送服务器地址（host:port）
     * @param loginIp          OA 服务器地址
     * @param manufacturer     手机厂商（大写），决定第三方推送类型
     * @param pushToken        第三方推送 token
     * @param styleType        界面风格
     */
    public static void registerDoCall(final Context context, String deviceId, String loginId, String pwd,
                                      final String userId, String deptId, String chatIMPublicIp,
                                      final String chatPushPublicIp, String loginIp, final String manufacturer,
                                      final String pushToken, String styleType) {
        // The application context is used for everything stored or handed on, so the static
        // receive thread and the asynchronous login callbacks do not keep the passed-in Activity
        // alive.
        final Context appContext = context.getApplicationContext();
        // 请求地址直接接在其后（如 v1/user/login），故以 "/" 结尾
        chatIMPublicIp = chatIMPublicIp.endsWith("/") ? chatIMPublicIp : chatIMPublicIp + "/";
        Constant.chatIMPublicIp = chatIMPublicIp;
        Constant.loginIp = loginIp;
        Constant.uuid = userId;
        Constant.myDeptId = deptId;
        Constant.STYLE_TYPE = styleType;
        // Only ids are filled in; uuid and userId both take userId, and orgId takes deptId.
        PersonBean userInfo = new PersonBean();
        userInfo.uuid = userId;
        userInfo.userId = userId;
        userInfo.orgId = deptId;
        Constant.userInfo = userInfo;
        // 推送 token 到达时（应用可能已重启）从这里取回服务器地址
        CommUtil.putString(appContext, "NewChatchatIMPublicIp", chatIMPublicIp);

        // Saved before login is attempted, so refreshToken has credentials even if this first
        // login fails.
        sAccount = loginId;
        sPassword = pwd;
        sDeviceId = deviceId;

        MessageReceiveThread.setContext(appContext);
        new TblOtherSideManager(appContext).initOtherSideCache();

        // Both outcomes post their host notification through runOnMain, so GotoMsgFragment methods
        // run on the main thread whichever thread reqLogin calls back on.
        HttpSendService.getInstance().reqLogin(loginId, pwd, appContext, deviceId, 1, new OnRegisterListener() {
            @Override
            public void onSuccess(String sessionId) {
                // Push is registered only after a successful login, on the callback's thread,
                // before the host is told.
                registerPush(appContext, chatPushPublicIp, userId, manufacturer, pushToken);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // gotoMsgFragment is read when the posted task runs, so a callback
                        // registered or cleared in between is the one that counts.
                        if (AppCallListener.gotoMsgFragment != null) {
                            AppCallListener.gotoMsgFragment.startActivityGoMsg();
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String errorMsg) {
                Log.e(TAG, "login failed: " + errorMsg);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (AppCallListener.gotoMsgFragment != null) {
                            AppCallListener.gotoMsgFragment.failToConnectChat(errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 用注册时的账号重新登录，取得新的 token
     */
    public static void refreshToken(Context context) {
        // Without an earlier registerDoCall there are no credentials, so no request is sent.
        if (sAccount == null) {
            return;
        }
        // The caller gets no result: success is ignored and failure is only logged.
        HttpSendService.getInstance().reqLogin(sAccount, sPassword, context, sDeviceId, 1, new OnRegisterListener() {
            @Override
            public void onSuccess(String sessionId) {
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.e(TAG, "refresh token failed: " + errorMsg);
            }
        });
    }

    /**
     * 退出登录：注销推送，清除 token
     */
    public static void unregisterPush(Context context) {
        // Only push and the token are cleared; sAccount and the other credentials stay, so
        // refreshToken can still log in afterwards.
        UPushClient.unregisterPush(context);
        ChatApplication.Token = "";
    }

    /**
     * 按 host:port 注册推送服务
     */
    private static void registerPush(Context context, String pushAddress, String userId, String manufacturer, String pushToken) {
        // Host and port are split at the last colon, so an address without one is rejected before
        // parsing.
        if (pushAddress == null || !pushAddress.contains(":")) {
            Log.e(TAG, "push address not set: " + pushAddress);
            return;
        }
        // Example: pushhost:9000 gives host pushhost and port 9000; pushhost:abc reaches the catch
        // below and push is skipped.
        String host = pushAddress.substring(0, pushAddress.lastIndexOf(':'));
        int port;
        try {
            // trim lets surrounding spaces around the port pass; an empty port, as in pushhost:,
            // throws NumberFormatException and push is skipped.
            port = Integer.parseInt(pushAddress.substring(pushAddress.lastIndexOf(':') + 1).trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "push port invalid: " + pushAddress);
            return;
        }
        // An empty or null token reaches UPushClient as null, so it gets either a real token or
        // null.
        UPushClient.registerPush(context, host, port, userId, pushTypeOf(manufacturer),
                pushToken == null || "".equals(pushToken) ? null : pushToken);
    }

    /**
     * Matching is exact and case-sensitive, which is why manufacturer must be upper case; for
     * example Huawei falls through to PushType.DEFAULT.
     */
    private static int pushTypeOf(String manufacturer) {
        if ("HUAWEI".equals(manufacturer)) {
            return PushType.HUAWEI;
        } else if ("XIAOMI".equals(manufacturer)) {
            return PushType.XIAOMI;
        } else if ("OPPO".equals(manufacturer)) {
            return PushType.OPPO;
        } else if ("VIVO".equals(manufacturer)) {
            return PushType.VIVO;
        }
        return PushType.DEFAULT;
    }

    /**
     * A new Handler on the main Looper is made per call; the runnable runs later on the main
     * thread, even when this is called from it.
     */
    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 注册宿主应用的回调
     */
    public static class Builder {

        /**
         * @param requestCode 宿主应用的文档选择界面返回时使用的请求码
         */
        public Builder registerSendDocument(SendDocumentCallListener listener, int requestCode) {
            AppCallListener.sendDocumentCallListener = listener;
            // Stored globally so the chat screen can recognize the host picker's result by this
            // code; the value stays -1 until registered.
            REQUEST_CODE_ATTACH_LOCAL_FILE = requestCode;
            return this;
        }

        /**
         * @param requestCode 宿主应用的单据选择界面返回时使用的请求码
         */
        public Builder registerSendBills(SendBillsCallListener listener, int requestCode) {
            AppCallListener.sendBillsCallListener = listener;
            // Same rule as registerSendDocument: the bills picker's result is matched by this
            // code, which stays -1 until registered.
            REQUEST_CODE_UPLOAD_BILLS = requestCode;
            return this;
        }

        public Builder registerGotoMsg(GotoMsgFragment gotoMsgFragment) {
            AppCallListener.gotoMsgFragment = gotoMsgFragment;
            return this;
        }

        public Builder registerSystemMsg(SystemMsgCallListener listener) {
            AppCallListener.systemMsgCallListener = listener;
            return this;
        }

        public Builder registerMsgListCreate(MsgListCallListener listener) {
            AppCallListener.sendMsgListCallListeners = listener;
            return this;
        }

        /**
         * 注册未读数监听，并立即把本地的未读总数交给 appResultCall
         */
        public Builder registerUpdateMsgUnreadNum(UpdateMsgUnreadNumListener listener, AppResultCall appResultCall, Activity activity) {
            // Unlike the other register methods this does work at once: it reads the local unread
            // total through TblMessageManager and passes it to appResultCall as a string, e.g. 3
            // becomes "3"; appResultCall must not be null.
            AppCallListener.updateMsgUnreadNumListener = listener;
            appResultCall.resultCall(String.valueOf(new TblMessageManager(activity).getUnreadNum()));
            return this;
        }
    }
}
