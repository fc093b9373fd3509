/*
 * Handles the heartbeat alarm broadcast: each delivery logs a line and asks UPushCore to send a
 * heartbeat with the given context, ignoring the intent's contents.
 */
package net.privano.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.privano.push.core.UPushCore;

/**
 * 心跳检测 Alarm 触发广播收听者
 */
public class UHeartbeatReceiver extends BroadcastReceiver {

    private static final String tag = UHeartbeatReceiver.class.toString();

    public UHeartbeatReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(tag, "heart beat receiver");
        UPushCore.getInstance().sendHeartbeat(context);
    }
}
