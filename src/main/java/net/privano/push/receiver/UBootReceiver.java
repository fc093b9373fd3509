/*
 * Starts the push service through UPushCore whenever this receiver gets a broadcast; the intent's
 * action is never checked.
 */
package net.privano.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.privano.push.core.UPushCore;

/**
 * 开机启动监听
 */
public class UBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UPushCore.getInstance().startPushService(context);
    }
}
