/*
 * A ProgressBar subclass whose constructors only forward to the matching ProgressBar constructors
 * and add no state or behaviour of their own, so it draws and updates exactly as a plain
 * ProgressBar.
 */
package com.velvaza.ezchat.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 *
 * 自定义进度条
 */

public class ChatProgressBar extends ProgressBar {
    public ChatProgressBar(Context context) {
        super(context);
    }

    public ChatProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
