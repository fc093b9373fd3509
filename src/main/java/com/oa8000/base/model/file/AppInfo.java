/*
 * Holder for one installed application's details: the platform ApplicationInfo, the version code,
 * icon, name, package name and size, and two placement flags. Every field is filled through its
 * setter and stored without checks.
 */
package com.oa8000.base.model.file;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * 已安装的应用信息
 */
public class AppInfo {

    private ApplicationInfo applicationInfo;
    private int versionCode;
    private Drawable icon;
    private String apkName;
    private String apkPackageName;
    /**
     * Stored as a long, so sizes above 2 GB fit without overflow.
     */
    private long apkSize;
    private boolean isUserApp;  //是否为用户安装的应用
    private boolean isRom;      //是否安装在手机内存

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setIsUserApp(boolean isUserApp) {
        this.isUserApp = isUserApp;
    }

    public void setIsRom(boolean isRom) {
        this.isRom = isRom;
    }
}
