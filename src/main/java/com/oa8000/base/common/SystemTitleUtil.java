/*
 * Turns a string resource id into text. When the server-title flag is on, it first looks up the
 * resource's entry name in SystemTitleListCache, and it falls back to the bundled string when that
 * value is empty.
 */
package com.oa8000.base.common;

import android.content.Context;

import com.oa8000.base.cache.SystemTitleListCache;

/**
 * 多语言工具类
 */
public class SystemTitleUtil {
	public static String message(Context context, int strId) {
		if (context == null) {
			return "缺少context";
		}
		if (SystemTitleListCache.isUseServerTitleFlag()) {
			String titleName = context.getResources().getResourceEntryName(strId);
			String r = SystemTitleListCache.getValue(titleName);
			if (!OaBaseTools.isEmpty(r)) {
				return r;
			}
		}
		return context.getResources().getString(strId);
	}
}
