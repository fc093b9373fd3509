/*
 * Title bar view built on NavigationLayout that wires a left back area and three right-side button
 * areas to optional callbacks. Each constructor runs initData, which registers this view as the
 * click listener of those four layouts. onClick then drops rapid repeat clicks and dispatches by
 * view id. Callers supply behavior through the callback setters and can switch off the default
 * back animation with setNeedFinish(false).
 */
package com.oa8000.component.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;

/**
 * 标题栏显示以及标题栏中事件
 *
 */
public class NavigationDetail extends NavigationLayout implements View.OnClickListener {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 标题栏总布局
     */
    private View navigationView = null;

    /**
     * 右侧按钮事件接口
     */
    private OnRightPartClickInterface onRightClickInterface;

    /**
     * 右侧第二个按钮事件接口
     */
    private OnRightSecondPartClickInterface onRightSecondClickInterface;

    /**
     * 右侧第三个按钮事件接口
     */
    private OnRightThirdPartClickInterface onRightThirdClickInterface;

    /**
     * Callback for the first right area; while it is unset, a click there does nothing.
     */
    public interface OnRightPartClickInterface {
        void onRightClick();
    }

    /**
     * Same pattern for the second right area; each interface has a single method, so callers may
     * pass a lambda.
     */
    public interface OnRightSecondPartClickInterface {
        void onRightSecondClick();
    }

    public interface OnRightThirdPartClickInterface {
        void onRightThirdClick();
    }

    /**
     * 返回按钮的按钮事件接口
     */
    private OnBackClickInterface onBackClickInterface;

    /**
     * Defaults to true, so a back click on an OaBaseActivity host also runs doBackAnim even when a
     * back callback is set; set it to false to leave back handling to the callback.
     */
    private boolean isNeedFinish = true;

    public interface OnBackClickInterface {
        void onBackClick();
    }

    public boolean isNeedFinish() {
        return isNeedFinish;
    }

    public void setNeedFinish(boolean needFinish) {
        isNeedFinish = needFinish;
    }

    public void setOnRightClickInterface(OnRightPartClickInterface onRightClickInterface) {
        this.onRightClickInterface = onRightClickInterface;
    }

    public void setOnRightSecondClickInterface(OnRightSecondPartClickInterface onRightSecondClickInterface) {
        this.onRightSecondClickInterface = onRightSecondClickInterface;
    }

    public void setOnRightThirdClickInterface(OnRightThirdPartClickInterface onRightThirdClickInterface) {
        this.onRightThirdClickInterface = onRightThirdClickInterface;
    }

    public void setOnBackClickInterface(OnBackClickInterface onBackClickInterface) {
        this.onBackClickInterface = onBackClickInterface;
    }

    /**
     * mContext is kept so onClick can check whether the host is an OaBaseActivity.
     */
    public NavigationDetail(Context context) {
        super(context);
        this.mContext = context;
        initData(null);
    }

    public NavigationDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initData(attrs);
    }

    public NavigationDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initData(attrs);
    }

    /**
     * Both right text views are always made visible, even before any title is set.
     */
    private void initData(AttributeSet attrs) {
        showNavigationLeftPart();
        // All four areas share this one listener, and onClick tells them apart by view id.
        getLeftButtonLayout().setOnClickListener(this);
        getNavigationRightPartText().setVisibility(VISIBLE);
        getNavigationRightPartSecendText().setVisibility(VISIBLE);
        getRightButtonLayout().setOnClickListener(this);
        getRightSecondButtonLayout().setOnClickListener(this);
        getRightThirdButtonLayout().setOnClickListener(this);
    }

    /**
     * 设置标题栏右侧的文字
     *
     * @param rightPartTitle
     */
    public void setNavigationRrghtPartTitle(String rightPartTitle) {
        // Changes only the text; initData has already made the view visible.
        getNavigationRightPartText().setText(rightPartTitle);
    }

    /**
     * 设置标题栏右侧第二个按钮图片
     *
     * @param resId 图片资源id
     */
    public void setRightSecondButtonImgResource(int resId) {
        getRightSecondButtonImg().setImageResource(resId);
    }

    /**
     * 设置标题栏右侧第三个按钮图片
     *
     * @param resId 图片资源id
     */
    public void setRightThirdButtonImgResource(int resId) {
        getRightThirdButtonImg().setImageResource(resId);
    }

    /**
     * 设置标题栏右侧第二个文字
     *
     * @param rightPartTitle
     */
    public void setNavigationRrghtPartSecondTitle(String rightPartTitle) {
        getNavigationRightPartSecendText().setText(rightPartTitle);
    }

    /**
     * 设置标题栏的标题
     *
     * @param navigationTitle 标题内容
     */
    @Override
    public void setNavigationTitle(String navigationTitle) {
        // Writes straight to the title view that getNavigationTitle returns.
        getNavigationTitle().setText(navigationTitle);
    }

    @Override
    public void onClick(View v) {
        // Fast repeat clicks, as judged by SingleClickSync, are ignored for all four areas,
        // including back.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.navigation_right_part_layout:
                // A callback that was never set is skipped without error.
                if (onRightClickInterface != null) {
                    onRightClickInterface.onRightClick();
                }
                break;
            case R.id.navigation_right_part_layout_two:
                if (onRightSecondClickInterface != null) {
                    onRightSecondClickInterface.onRightSecondClick();
                }
                break;
            case R.id.navigation_right_part_layout_three:
                if (onRightThirdClickInterface != null) {
                    onRightThirdClickInterface.onRightThirdClick();
                }
                break;
            case R.id.navigation_left_part_layout:
                if (onBackClickInterface != null) {
                    //拓展接口回调
                    onBackClickInterface.onBackClick();
                }
                // The back callback has already run; the animation then runs only when the host is
                // an OaBaseActivity and isNeedFinish is still true, so with any other context only
                // the callback runs.
                if (mContext instanceof OaBaseActivity && isNeedFinish) {
                    ((OaBaseActivity) mContext).doBackAnim();
                }
                break;
            // Clicks from any other view that uses this listener are ignored.
            default:
                break;
        }
    }

}
