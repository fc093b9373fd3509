/*
 * Builds and sends the broadcasts that deliver push results to the app: a received notification
 * with its timestamp and payload, or the service's own push token. Each broadcast reaches only
 * receivers that hold a permission named after the sending package.
 */
package net.privano.push.common;

import android.content.Context;
import android.content.Intent;

public class UBroadcastUtil {
    private static final String BASE = "net.privano.push.broadcast.";
    /**
     * Suffix only; callers prepend the package name, so a package named com.example gives
     * com.example.permission.UPUSH_RECEIVE.
     */
    public static final String PERMISSION = ".permission.UPUSH_RECEIVE";

    public static final String REMOTE_NOTIFICATION = BASE + "REMOTE_NOTIFICATION";
    public static final String GET_UPUSH_TOKEN = BASE + "GET_UPUSH_TOKEN";
    public static final String HEART_BEAT_STATIC = BASE + "HEART_BEAT";

    /*************************************用户消息通知******************************************/
    
    public static void sendRemoteNotification(Context context, long timestamp, String payload) {
        Intent intent = new Intent(REMOTE_NOTIFICATION);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent, context.getPackageName() + PERMISSION);
    }

    public static void sendUPushToken(Context context, String token) {
        Intent intent = new Intent(GET_UPUSH_TOKEN);
        intent.putExtra("pushToken", token);
        context.sendBroadcast(intent, context.getPackageName() + PERMISSION);
    }
}
