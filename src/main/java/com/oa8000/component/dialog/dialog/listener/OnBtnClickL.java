package com.oa8000.component.dialog.dialog.listener;

/**
 * 对话框按钮点击回调
 */
public interface OnBtnClickL {
    void onBtnClick();
}
