/*
 * Wraps a PopupWindow for subclasses. setContentView stores the root view, and preShow applies
 * size, touch and background settings. setTransparent and setBackgroundResume dim and restore what
 * lies behind the popup. When a cover view has been given through setIsTransparent, those two
 * methods toggle its visibility instead of changing the window alpha.
 */
package com.oa8000.component.popmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类：显示时背景变暗（或显示调用方给的遮罩），关闭时恢复
 */
public class PopupWindows {

    protected PopupWindow mWindow;
    protected View mRootView;
    /** 显示时代替窗口变暗的遮罩 */
    private View coverView;

    public PopupWindows(Context context) {
        mWindow = new PopupWindow(context);
    }

    /**
     * 显示前的设置
     */
    protected void preShow() {
        // A background drawable, even a fully transparent one, is what lets an outside touch
        // dismiss the window.
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        // Sets the content from mRootView, so setContentView must be called before preShow.
        mWindow.setContentView(mRootView);
    }

    public void setContentView(View root) {
        mRootView = root;
        mWindow.setContentView(root);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    /**
     * 显示时用这个遮罩代替窗口变暗
     */
    public void setIsTransparent(View coverView) {
        this.coverView = coverView;
    }

    /**
     * 背景变暗
     */
    protected void setTransparent(Activity activity) {
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha 0.5 on the activity's window dims the screen behind the popup. setBackgroundResume
        // puts it back to 1, so the two calls go in pairs.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 背景恢复
     */
    protected void setBackgroundResume(Activity activity) {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
