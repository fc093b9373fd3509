// A small replacement for the outside library MiPush SDK (Xiaomi push), written from its callers.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 小米推送广播接收器的基类。消息和命令结果只由小米推送服务送来；没有该服务，这里不产生任何消息。
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty here, so no callback below ever runs; MiPush's receiver dispatches intents to them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 没有小米推送服务：不解析、不分发任何消息
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
