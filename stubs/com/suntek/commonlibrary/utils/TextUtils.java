// A small replacement for the outside library suntek commonlibrary (utils.TextUtils), written from its callers.
package com.suntek.commonlibrary.utils;

/**
 * 字符串工具。
 */
public class TextUtils {

    /**
     * null 或长度为 0 时为空。
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
