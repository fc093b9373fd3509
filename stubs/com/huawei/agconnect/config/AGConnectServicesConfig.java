// A small replacement for the outside library AGConnect (Huawei AppGallery Connect config), written from its callers.
package com.huawei.agconnect.config;

import android.content.Context;

/**
 * 华为 AppGallery Connect 配置的替身：没有华为的 agconnect-services.json，读取的值都为空。
 */
public class AGConnectServicesConfig {

    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    /**
     * 读取配置项，例如 "client/app_id"；没有厂商配置时为 null。
     */
    public String getString(String path) {
        // Always null here; the real class returns values from agconnect-services.json.
        return null;
    }
}
