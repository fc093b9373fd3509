/*
 * Provides two separate guards against repeated clicks. The first is a keyed lock set, where
 * clickLock claims an id until clickUnlock releases it. The second is a time gate that compares
 * each call with the previous one. Both keep static state shared by every caller.
 */
package com.oa8000.base.common;

import java.util.HashSet;
import java.util.Set;

/**
 * 单击类，防止用户重复点击
 */
public class SingleClickSync {
	private static long lastClickTime;
	public static Set<Object> set = new HashSet<Object>();

	/**
	 * 设置点击锁，返回值为是否加锁
	 * @param id
	 * @return
	 */
	public static boolean clickLock(Object id) {
		synchronized (set) {
			if (set.contains(id)) {
				LoggerUtil.e("button click has been locked");
				return true;
			}
			set.add(id);
			LoggerUtil.e("button click is locking");
			return false;
		}
	}

	/**
	 * 取消点击锁
	 *
	 * @param id
	 */
	public static void clickUnlock(Object id) {
		set.remove(id);
		LoggerUtil.e("button click has been unlocked");
	}

	/**
	 * 判断按钮是否是快速点击, 默认间隔时间800ms
	 *
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		int default_time = 800;
		return isFastDoubleClick(default_time);
	}

	/**
	 * 自定义快速点击间隔时间
	 * @param time
	 * @return
	 */
	public static boolean isFastDoubleClickWithTime(int time) {
		return isFastDoubleClick(time);
	}

	/**
	 * Every call stores the current time, even when it returns true, so taps spaced under time
	 * keep being blocked. With 800, taps at 1000 and 1500 give 500, which returns true. The first
	 * call compares against 0, and a gap of 0 or a negative gap returns false.
	 */
	public static boolean isFastDoubleClick(int time) {
		long ltimeD2;
		long l_Time2 = System.currentTimeMillis();
		LoggerUtil.e("time==========" + l_Time2);
		LoggerUtil.e("lastClickTime1==========" + lastClickTime);
		ltimeD2 = l_Time2 - lastClickTime;
		lastClickTime = l_Time2;
		LoggerUtil.e("ltimeD2=========" + ltimeD2);
		if (0 < ltimeD2 && ltimeD2 < time) {
			return true;
		} else {
			return false;
		}
	}
}
