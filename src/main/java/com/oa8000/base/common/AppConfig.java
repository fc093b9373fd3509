/*
 * Holds app-wide settings as static fields: directory names for downloads, database, cache, chat
 * and logs, image cache limits, and push and login flags that any class can read and overwrite
 * while the app runs. The upload picture path is built once, when the class is first loaded, from
 * the public external storage root plus App.APP_DIR_NAME and App.BASE_KEY, not from this class's
 * own APP_DIR_NAME. The image cache limits are in milliseconds and bytes: 10 * 60 * 1000 is ten
 * minutes and 10 * 1024 * 1024 is 10 MB.
 */
package com.oa8000.base.common;

import android.os.Environment;

import com.oa8000.App;

/**
 * 全局配置
 */
public class AppConfig {

    /**
     * 是否自动登录
     */
    public static boolean AUTO_LOGIN = false;

    /**
     * app的文件夹名称
     */
    public static String APP_DIR_NAME = "协同OA系统";

    /**
     * 下载根目录
     */
    public static final String DOWNLOAD_ROOT_DIR = "download";

    /**
     * 下载图片目录
     */
    public static final String DOWNLOAD_IMAGE_DIR = "images";

    /**
     * 下载文件目录
     */
    public static final String DOWNLOAD_FILE_DIR = "files";

    /**
     * 数据库的目录
     */
    public static final String DB_DIR = "db";

    /**
     * 缓存的目录
     */
    public static final String CACHE_DIR = "cache";

    /**
     * 聊天的目录
     */
    public static final String CHAT = "chat";

    /**
     * 日志的目录
     */
    public static final String LOG_DIR = "log";

    /**
     * 上传图片的路径
     */
    public static final String UPLOAD_PIC_PATH = Environment
            .getExternalStoragePublicDirectory("")
            + "/" + App.APP_DIR_NAME + "/" + App.BASE_KEY + "/camera";

    /**
     * sharedPreference存储路径
     */
    public static final String SHARED_PATH = "app_share";

    /**
     * 图片缓存目录名
     */
    public static final String IMAGE_LOADER_CACHE = "image_loader/cache";

    /**
     * 缓存的存活时间
     */
    public static final int IMAGE_CACHE_EXPIRES_TIME = 10 * 60 * 1000;

    /**
     * 磁盘最大使用大小
     */
    public static final int MAX_DISK_USAGE_INBYTES = 10 * 1024 * 1024;

    /**
     * 最大缓存数量
     */
    public static final int MAX_CACHE_SIZE_INBYTES = 10 * 1024 * 1024;

    /**
     * 单次上传图片大小
     */
    public static int singleFileSize = 0;


    public static final String SIGN_IMG = "signImg";
    public static final String SIGN_AUDIO = "signAudio";

    /**
     * 是否是夜间消息提示
     */
    public static String nightPush;

    /**
     * 判断是否是聊天消息推送过来的,用于控制解锁之后跳转到哪个页面(是聊天页面就关闭掉)
     */
    public static boolean isChatPush = false;

    /**
     * Starts as an empty string rather than null, so calling equals on it does not throw before a
     * value is assigned.
     */
    public static String pushSwitch = "";

}
