/*
 * Holds process-wide chat session values in static fields and offers a helper that makes an
 * activity's status bar transparent.
 */
package com.velvaza.ezchat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 聊天组件的全局会话信息
 */
public class ChatApplication {

    /**
     * 登录聊天服务器后得到的 token，每个请求放在 header 中
     */
    public static String Token = "";

    /**
     * token 有效期（秒），到期前一小时刷新
     */
    public static int refreshTime = 0;

    /**
     * 设置透明状态栏，内容延伸到状态栏下方
     *
     * @param activity  当前界面
     * @param darkText  状态栏文字是否用深色（白色背景时）
     */
    public static void setTransparentStateBar(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and system-bar-background drawing enabled, because
        // setStatusBarColor only takes effect with that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status-bar icons exist only from API 23, so on older systems darkText has no
        // effect.
        if (darkText && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces the decor view's whole visibility value, so flags set earlier elsewhere
        // are dropped.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
