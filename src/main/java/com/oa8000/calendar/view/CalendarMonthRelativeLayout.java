/*
 * Exposes two animatable int properties: the month flipper's top margin and this layout's own
 * height. Each setter writes its value back through layout params so the view lays itself out
 * again.
 */
package com.oa8000.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

/**
 * 月历布局：月历与周历切换时由属性动画调用，
 * flipperTop 为月历（ViewFlipper）的上边距，paramHeight 为本布局的高度
 */
public class CalendarMonthRelativeLayout extends RelativeLayout {

    private ViewFlipper flipper;

    public CalendarMonthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before either flipperTop accessor, and the flipper's layout params must be
     * margin params for their casts to succeed.
     */
    public void setFlipper(ViewFlipper flipper) {
        this.flipper = flipper;
    }

    public int getFlipperTop() {
        return ((MarginLayoutParams) flipper.getLayoutParams()).topMargin;
    }

    public void setFlipperTop(int top) {
        MarginLayoutParams params = (MarginLayoutParams) flipper.getLayoutParams();
        params.topMargin = top;
        flipper.setLayoutParams(params);
    }

    /**
     * Reads the current laid-out height, while the setter writes the requested layout height.
     */
    public int getParamHeight() {
        return getHeight();
    }

    public void setParamHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
