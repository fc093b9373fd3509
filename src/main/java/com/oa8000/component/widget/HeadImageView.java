/*
 * Subclass of the chat library's head image view that adds a two-argument form of showHeadImage.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，沿用聊天库的头像控件：没有头像地址时在按ID取色的圆底上显示名字
 */
public class HeadImageView extends com.velvaza.ezchat.widget.HeadImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示用户头像
     *
     * @param userId   用户ID，决定底色
     * @param userName 用户名
     */
    public void showHeadImage(String userId, String userName) {
        // Passes null as the third argument of the inherited three-argument method.
        showHeadImage(userId, userName, null);
    }
}
