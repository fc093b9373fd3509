/*
 * Base receiver for apps: it filters the remote-notification action, reads the timestamp and
 * payload extras, and hands them to the subclass's onRemoteNotification.
 */
package net.privano.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送广播监听
 */
abstract
public class UPushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("net.privano.push.broadcast.REMOTE_NOTIFICATION".equals(intent.getAction())) {
            // A missing timestamp becomes 0, but a missing payload drops the broadcast entirely.
            long timestamp = intent.getLongExtra("timestamp", 0);
            String payload = intent.getStringExtra("payload");
            if (payload != null) {
                onRemoteNotification(context, timestamp, payload);
            }
        }
    }

    /**
     * 收到远程通知
     * @param context           上下文
     * @param timestamp         时间戳
     * @param payload           内容
     */
    public abstract void onRemoteNotification(Context context, long timestamp, String payload);
}
