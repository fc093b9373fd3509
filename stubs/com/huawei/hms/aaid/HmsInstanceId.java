// A small replacement for the outside library HMS Core push (Huawei Mobile Services), written from its callers.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/**
 * 华为推送令牌的替身：没有华为移动服务，取不到令牌，getToken 抛出 ApiException。
 */
public class HmsInstanceId {

    /** 没有华为移动服务时的状态码 */
    private static final int SERVICE_MISSING = 1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        // Always throws here; real HMS returns a push token.
        throw new ApiException(SERVICE_MISSING, "HMS Core 不可用，无法获取推送令牌");
    }
}
