/*
 * A skin-aware LinearLayout that reserves room for the system status bar. It adds one child,
 * bgLayout, filled with the skin's main colour and as tall as the status bar on API 21 and later,
 * or 0 px on earlier versions. showWhiteBar later repaints that child white and, on API 21 and
 * later, asks ChatApplication to change the activity's status bar. It therefore needs the view to
 * have been created with an Activity context.
 */
package com.velvaza.ezchat.comm.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvaza.ezchat.ChatApplication;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.comm.util.CommUtil;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;

/**
 * 自定义的 状态栏
 */

public class StateBarLayout extends SkinCompatLinearLayout {

    /**
     * Kept from construction so that showWhiteBar can cast it to an Activity.
     */
    private Context mContext;
    public StateBarLayout(Context context) {
        super(context);
        mContext = context;
        init(mContext,null);

    }

    public StateBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(mContext,attrs);

    }

    public StateBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(mContext,attrs);
    }

    public LayoutInflater mInflater;
    public LinearLayout bgLayout;

    private void init(Context context, AttributeSet attrs) {
        mInflater = LayoutInflater.from(context);
        bgLayout = new LinearLayout(context);
        bgLayout.setOrientation(LinearLayout.VERTICAL);
        bgLayout.setGravity(Gravity.CENTER_VERTICAL);
        bgLayout.setPadding(0, 0, 0, 0);
        // The colour is read through SkinCompatResources, so the active skin's value for
        // color_main is used instead of the raw resource.
        bgLayout.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.color_main));
        int statusBarHeight = 0;
        // Below API 21 the height stays 0, so bgLayout takes no vertical space.
        if (Build.VERSION.SDK_INT >= 21)
        {
            statusBarHeight = CommUtil.getStatusBarHeight(context);
        }
        LinearLayout.LayoutParams lpbg = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        // Every constructor runs init exactly once, so each instance holds a single bgLayout as
        // its first child.
        addView(bgLayout, lpbg);

    }


    /**
     * mContext is cast to Activity here, so a view inflated with a non-Activity context throws
     * ClassCastException when this is called.
     */
    public void showWhiteBar(){
        ((Activity) mContext).getWindow();
        bgLayout.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.white_color));
        if (Build.VERSION.SDK_INT >= 21) {
            // The colour change above applies on every API level, while the window call is made
            // only on API 21 and later.
            ChatApplication.setTransparentStateBar(((Activity) mContext), true);
        }
    }
}
