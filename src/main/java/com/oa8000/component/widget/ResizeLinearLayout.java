/*
 * LinearLayout subclass with only the XML-inflation constructor and no behaviour of its own.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 弹出列表的外层布局
 */
public class ResizeLinearLayout extends LinearLayout {

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
