// A small replacement for the outside library vivo push SDK, written from its callers.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * vivo 推送广播接收器的基类。注册 id 只由 vivo 推送服务送来；没有该服务，这里不产生任何回调。
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 没有 vivo 推送服务：没有注册 id，也没有消息
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
