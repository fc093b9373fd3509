/*
 * Small UI helpers: dp conversion through CommUtil, a title-bar color resource picked from
 * Constant.STYLE_TYPE, and an avatar background picked from a fixed palette.
 */
package com.velvaza.ezchat.utils;

import android.content.Context;
import android.graphics.Color;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.comm.util.CommUtil;

/**
 * 界面相关的工具方法
 */
public class UIUtils {

    /**
     * 没有头像时的背景色
     */
    private static final int[] HEAD_BG_COLORS = {
            Color.parseColor("#4A90E2"),
            Color.parseColor("#50B36A"),
            Color.parseColor("#F5A623"),
            Color.parseColor("#9B6FD8"),
            Color.parseColor("#E8615A"),
            Color.parseColor("#3BB5B0")
    };

    public static int dp2px(Context context, float dp) {
        return CommUtil.dip2px(context, dp);
    }

    /**
     * 依据界面风格返回标题栏颜色的资源id
     */
    public static int getSystemColor() {
        // Any style other than exactly BLUE, including the empty default, falls back to
        // color_main.
        if ("BLUE".equals(Constant.STYLE_TYPE)) {
            return R.color.app_blue_color;
        }
        return R.color.color_main;
    }

    /**
     * 依据字符返回固定的头像背景色，同一个人的颜色不变
     */
    public static int setHeadBgColor(char c) {
        // The char code modulo the palette size picks the color, so one char always gives one
        // color; e.g. 'A' is 65, and 65 % 6 = 5 selects the sixth entry.
        return HEAD_BG_COLORS[c % HEAD_BG_COLORS.length];
    }
}
