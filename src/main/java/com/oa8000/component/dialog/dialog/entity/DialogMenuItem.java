package com.oa8000.component.dialog.dialog.entity;

/**
 * 底部弹出菜单的一项：显示文字及调用方自定的标识
 */
public class DialogMenuItem {

    public String mOperName;
    public int mResId;

    public DialogMenuItem(String operName, int resId) {
        mOperName = operName;
        mResId = resId;
    }
}
