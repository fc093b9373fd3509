/*
 * Hands out ACache instances only through get, since the constructor is private.
 */
package com.oa8000.util.recognition.gesture;

import android.content.Context;

/**
 * 本地缓存
 */
public class ACache {

    private ACache() {
    }

    /**
     * 取得缓存
     */
    public static ACache get(Context context) {
        return new ACache();
    }
}
