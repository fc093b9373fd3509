/*
 * Watches connectivity broadcasts and asks UPushCore to reconnect only when the network status
 * changes to a positive value.
 */
package net.privano.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.privano.push.common.ULog;
import net.privano.push.common.UNetUtil;
import net.privano.push.core.UPushCore;

/**
 * 网络状态监听
 */
public class UNetworkStatusReceiver extends BroadcastReceiver {
    private static final String tag = UNetworkStatusReceiver.class.toString();
    /**
     * Last status seen; static, so it outlives each receiver instance, and -1 makes the first
     * broadcast always count as a change.
     */
    private static int mNetStatusChanged = -1;

    @Override
    public void onReceive(Context context, Intent intent) {

        // 网络状态变化
        int newNetStatus = UNetUtil.getNetworkStatus(context);
        if (newNetStatus != mNetStatusChanged) {
            ULog.d(tag, "network status: " + newNetStatus);
            if (newNetStatus > 0) {
                UPushCore.getInstance().reconnect(context);
            }
            mNetStatusChanged = newNetStatus;
        }
    }
}
