/*
 * Receives the registration id from the vivo push SDK, logs it, and stores it in App.VIVOPUSH_ID.
 */
package com.oa8000.vivo;

import android.content.Context;
import android.util.Log;

import com.velvaza.ezchat.utils.MyLog;
import com.oa8000.App;
import com.oa8000.base.common.LoggerUtil;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
	@Override
	public void onReceiveRegId(Context context, String regid) {
		Log.e("pushdev", " onReceiveRegId= " + regid);
		MyLog.e("pushdev", " onReceiveRegId= " + regid);
		// Overwrites any earlier id on every callback, with no null or empty check.
		App.VIVOPUSH_ID = regid;
		LoggerUtil.e("VIVOPUSH_ID = :" + App.VIVOPUSH_ID);
		MyLog.e("VIVOPUSH_ID = :", App.VIVOPUSH_ID);
	}

}
