/*
 * Lets a grid scroll on its own inside a ScrollView. Once setParentScrollView has been called,
 * each touch event the grid checks for interception tells that parent not to intercept until the
 * gesture ends.
 */
package com.velvaza.ezchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ScrollView;

/**
 * 放在 ScrollView 中的网格：高度由使用者设定（超出时在网格内滚动），触摸时让外层 ScrollView 不拦截
 */
public class MyScrollGrideView extends GridView {

    private ScrollView parentScrollView;

    public MyScrollGrideView(Context context) {
        super(context);
    }

    public MyScrollGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollGrideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView != null) {
            int action = ev.getAction();
            // Disallow stays on through DOWN and MOVE and is lifted on UP or CANCEL, so the outer
            // ScrollView can take the next gesture.
            parentScrollView.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
