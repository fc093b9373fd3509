/*
 * Returns the installed app's version name (an empty string when the package info can't be read)
 * and the device manufacturer from Build.
 */
package com.oa8000.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.oa8000.base.common.AppUtil;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 本应用的版本名称
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = AppUtil.getPackageInfo(context);
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    /**
     * 设备厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
