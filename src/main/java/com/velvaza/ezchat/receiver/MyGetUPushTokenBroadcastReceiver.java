/*
 * Reads a push token from an incoming broadcast and asks the server, through
 * HttpSendService.reqEndpoint, to register it as this device's endpoint. It first makes sure
 * Constant.chatIMPublicIp is filled, then sends only if that address and ChatApplication.Token are
 * both non-empty.
 */
package com.velvaza.ezchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvaza.ezchat.ChatApplication;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.utils.MyLog;
import com.suntek.commonlibrary.utils.ToastUtils;

public class MyGetUPushTokenBroadcastReceiver extends BroadcastReceiver {
    private static final String tag = MyGetUPushTokenBroadcastReceiver.class.toString();
    @Override
    public void onReceive(final Context context, Intent intent) {
        String pushToken = intent.getStringExtra("pushToken");
        // the token itself is kept out of the logs
        String tokenState = pushToken == null ? "null" : "received";
        Log.e("reqEndpointToken ====", tokenState);
        MyLog.e("reqEndpointToken ====", tokenState);
        // 发送endpoint权限获取
        if (Constant.chatIMPublicIp == null || "".equals(Constant.chatIMPublicIp)) {
            // When the shared static address is null or empty, it is refilled from the value
            // stored under this key, so later readers of Constant.chatIMPublicIp see it too.
            Constant.chatIMPublicIp = CommUtil.getString(context, "NewChatchatIMPublicIp");
        }
        Log.e("chatIMPublicIp ====", Constant.chatIMPublicIp);
        MyLog.e("chatIMPublicIp ====", Constant.chatIMPublicIp);
        // If the address or the session token is missing, nothing is sent and nothing retries from
        // here; the token goes out only on a later broadcast.
        if (Constant.chatIMPublicIp != null && !"".equals(Constant.chatIMPublicIp) && !"".equals(ChatApplication.Token) && ChatApplication.Token != null) {
            HttpSendService.getInstance().reqEndpoint(pushToken, new OnRegisterListener() {
                @Override
                public void onSuccess(String success) {
                }

                @Override
                public void onFailed(String error) {
                    // A failed registration is shown to the user as a toast with the server's
                    // error text; success is ignored.
                    ToastUtils.showMessage(context, error);
                }
            });
        }
    }
}
