/*
 * Holds process-wide state in public static fields: the server address fields that setBaseUrl
 * derives, login user and server info, language, font and skin settings, push ids, partner flags,
 * and chat and login state. onCreate installs the crash handler, then creates the WeChat API
 * object in wxApi and registers it. BASE_IP, BASE_DOMAIN and BASE_URL stay at their initial values
 * until setBaseUrl runs, so it has to be called before any request reads them. getMessageDB
 * creates the chat database lazily and clearDb drops it, so the next call opens a new one.
 * setFontSize and setTransparentStateBar apply these global display settings to a given context or
 * activity.
 */
package com.oa8000;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oa8000.base.CrashHandler;
import com.oa8000.base.common.AppConfig;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.base.common.UserInfo;
import com.oa8000.chat.util.MessageDB;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用程序入口，保存全局的服务器地址、登录信息和各种开关
 */
public class App extends Application {

    /**
     * 服务器地址（不含协议），如 192.168.1.10:8080
     */
    public static String BASE_IP = "";
    /**
     * 协议加服务器地址，如 http://192.168.1.10:8080
     */
    public static String BASE_DOMAIN = "";
    /**
     * webservice 的地址
     */
    public static String BASE_URL = "";
    /**
     * 按服务器地址区分的本地目录名
     */
    public static String BASE_KEY = "";
    /**
     * 请求方式：http 为 json 请求，其它为 webservice
     */
    public static String HTTP_MARK;
    /**
     * 请求数据是否加密：2 为加密
     */
    public static String DOCODEFLAG = "1";
    /**
     * 本地保存密码用的密钥
     */
    public static final String AESKEY = "h7Qs7kP2pD7dA9kU";
    /**
     * app的文件夹名称
     */
    public static final String APP_DIR_NAME = AppConfig.APP_DIR_NAME;
    /**
     * 微信开放平台的应用id（本项目没有，留空）
     */
    public static final String APP_ID = "";

    /**
     * 登录用户信息
     */
    public static UserInfo userInfo;
    /**
     * 服务器信息
     */
    public static OaBaseServerInfo serverInfo;

    /**
     * 语言：CN 中文，EN 英文
     */
    public static String LANGUAGETYPE = "CN";
    /**
     * 字体大小：1 普通，2 大，3 特大
     */
    public static int FONT_SIZE = 1;
    /**
     * 皮肤
     */
    public static String STYLE_TYPE = "BLUE";
    /**
     * 服务器版本
     */
    public static String appVersion;
    /**
     * 设备唯一标识
     */
    public static String androidOnlyId;

    /**
     * 各厂商推送的id
     */
    public static String XPUSH_ID;
    public static String HPUSH_ID;
    public static String VIVOPUSH_ID;
    public static String JPUSH_ID;
    public static String oppoRegisterID;
    public static int oppoPushFlag;

    /**
     * 合作方标识
     */
    public static boolean ISDALIANJIANTOU = false;
    public static boolean ISXIEHEYIYUAN = false;
    public static boolean ISZLSFLAG = false;
    public static boolean ISSHANGHAISHIJIAN = false;
    public static boolean shijikunpeng = false;

    /**
     * 聊天相关
     */
    public static boolean userChatFlag = false;
    public static boolean isNewChatOk = false;
    public static String chatIMPublicIp = "";
    public static String chatPushPublicIp = "";
    public static String chatUploadFileFlag = "0";
    /**
     * 语音播放：1 听筒，0 扬声器
     */
    public static int chatVoiceFlg = 0;
    public static boolean isMultilevelChat = false;
    public static boolean isLeaveFromChat = false;
    public static Activity chatTalkAct;

    /**
     * 登录状态
     */
    public static boolean LOGIN = false;
    public static boolean ISLOGIN = false;
    public static boolean isKickOff = false;
    public static boolean returnMainDesk = false;
    public static int requestCount;
    public static Activity baseAct;

    /**
     * 微信
     */
    public static IWXAPI wxApi;
    public static String wxToken;

    /**
     * 聊天数据库
     */
    private static MessageDB messageDB;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.init(this);
        // The third argument asks the WeChat SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Registration with the SDK has to come before wxApi is used to send requests.
        wxApi.registerApp(APP_ID);
    }

    /**
     * 设置服务器地址
     *
     * @param protocol http:// 或 https://
     * @param ip       服务器地址
     */
    public static void setBaseUrl(String protocol, String ip) {
        BASE_IP = ip;
        BASE_DOMAIN = protocol + ip;
        BASE_URL = BASE_DOMAIN + "/OAapp/WebObjects/OAapp.woa/ws/";
    }

    /**
     * 取得聊天数据库
     */
    public MessageDB getMessageDB() {
        // Created on the first call with the application as context. The field is static, so every
        // later caller gets the same object until clearDb sets it back to null.
        if (messageDB == null) {
            messageDB = new MessageDB(this);
        }
        return messageDB;
    }

    /**
     * 清空数据库对象，下次取得时按新的用户重新打开
     */
    public static void clearDb() {
        // Only the reference is dropped. The next getMessageDB call builds a fresh MessageDB.
        messageDB = null;
    }

    /**
     * 按 FONT_SIZE 设置字体大小
     */
    public static void setFontSize(Context context) {
        // A null context is ignored and nothing changes.
        if (context == null) {
            return;
        }
        float fontScale;
        // FONT_SIZE 2 maps to a scale of 1.15 and 3 maps to 1.3. Any other value, including 1,
        // gives 1.0.
        if (FONT_SIZE == 2) {
            fontScale = 1.15f;
        } else if (FONT_SIZE == 3) {
            fontScale = 1.3f;
        } else {
            fontScale = 1.0f;
        }
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // The configuration is only pushed when the scale really differs, so a repeat call with
        // the same FONT_SIZE does not reload the resources.
        if (config.fontScale != fontScale) {
            config.fontScale = fontScale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /**
     * 透明状态栏
     *
     * @param activity  Activity
     * @param darkFont 状态栏文字是否为深色（白色背景时使用）
     */
    public static void setTransparentStateBar(Activity activity, boolean darkFont) {
        // Below API 21 the method does nothing, because setStatusBarColor and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS only exist from 21.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // While the translucent-status flag is set, the color passed to setStatusBarColor has no
        // effect, so the flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These two flags let the content lay out under the status bar while keeping its insets
        // stable.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists only from API 23, so on 21 and 22 darkFont is ignored
        // and the text stays light.
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // The window has to draw the system bar background itself before the transparent color set
        // next can show through.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
