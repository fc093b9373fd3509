/*
 * Subclass that only forwards the three standard view constructors to the superclass status-bar
 * layout, so the layout can be used from XML and from code under this package name.
 */
package com.oa8000.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自定义的状态栏，与聊天库的状态栏相同
 */
public class StateBarLayout extends com.velvaza.ezchat.comm.widget.StateBarLayout {

    public StateBarLayout(Context context) {
        super(context);
    }

    public StateBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
