package com.oa8000.base.common;

import android.util.Log;

/**
 * 日志调试输出
 */
public class LoggerUtil {
	private static final String DEBUG_TAG = "HTOA DEBUG TAG:";

	/**
	 * A compile-time constant that is always true, so the e(...) methods always log.
	 */
	private static final boolean DEBUG_MODE = true;
	
	/**
	 * Log日志方法.<br>
	 * 输出方式:Log.e(String tag, String msg)<br>
	 * tag:调试类型(默认为DEBUG_TAG)<br>
	 * msg:调试信息"
	 * 
	 * @param msg
	 *            默认调试类型为DEBUG_TAG
	 */
	public static void e(String msg) {

		if (DEBUG_MODE) {
				Log.e(DEBUG_TAG, msg);
		}

	}

	/**
	 * Skips DEBUG_MODE and the tag prefix. An empty tag or message logs nothing.
	 */
	public static void eAll(String tag, String msg){
		if(tag == null || tag.length() == 0
				|| msg == null || msg.length() == 0)
			return;

		// Chunks of 3072 chars keep each line under the logcat entry limit. For example, 7000
		// chars log as 3072, 3072 and then 856.
		int segmentSize = 3 * 1024;
		long length = msg.length();
		if (length <= segmentSize ) {// 长度小于等于限制直接打印
			Log.e(tag, msg);
		}else {
			while (msg.length() > segmentSize ) {// 循环分段打印日志
				String logContent = msg.substring(0, segmentSize );
				msg = msg.substring(segmentSize);
				Log.e(tag, logContent);
			}
			Log.e(tag, msg);// 打印剩余日志
		}
	}

	/**
	 * Log日志方法.<br>
	 * 输出方式:Log.e(String tag, String msg)<br>
	 * tag:调试类型(默认为DEBUG_TAG)<br>
	 * msg:调试信息"
	 * 
	 * @param tag
	 *            调试类型
	 * @param msg
	 *            调试信息
	 */
	public static void e(String tag, String msg) {
		if (DEBUG_MODE) {
			// A null tag falls back to the bare prefix, so no entry is logged with a null tag.
			if (tag != null)
				tag = DEBUG_TAG + tag;
			else
				tag = DEBUG_TAG;
			Log.e(tag, msg);
		}
	}

	/**
	 * Log日志方法.<br>
	 * 输出方式:Log.e(String tag, String msg, Throwable throwable)<br>
	 * tag:调试类型(默认为DEBUG_TAG)<br>
	 * msg:调试信息<br>
	 * throwable:异常信息
	 * 
	 * @param tag
	 *            调试类型
	 * @param msg
	 *            调试信息
	 * @param throwable
	 *            异常信息
	 */
	public static void e(String tag, String msg, Throwable throwable) {
		if (DEBUG_MODE) {
			if (tag != null)
				tag = DEBUG_TAG + tag;
			else
				tag = DEBUG_TAG;
			Log.e(tag, msg, throwable);
		}
	}


	/**
	 * Log日志方法.<br>
	 * 输出方式:Log.e(Class cls, String msg)<br>
	 * Class：从中可以得到调试类型(类名)<br>
	 * msg:调试信息
	 * 
	 * @param cls
	 *            从中可以得到调试类型(类名)
	 * @param msg
	 *            调试信息
	 */
	public static void e(Class cls, String msg) {
		if (DEBUG_MODE) {

			String tag = DEBUG_TAG;
			// The fully qualified class name is appended to the prefix, giving a tag like "HTOA
			// DEBUG TAG:com.x.Y".
			if (cls != null) {
				tag = tag + cls.getName();
			}
			Log.e(tag, msg);
		}

	}
}
