/*
 * LinearLayout base whose only addition is getMessage. It resolves a string resource through
 * SystemTitleUtil, so subclasses get the localized text.
 */
package com.oa8000.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.oa8000.base.common.SystemTitleUtil;

/**
 * 公共布局基类，提供多语言文字
 */
public class OaBaseLinearLayout extends LinearLayout {

    public OaBaseLinearLayout(Context context) {
        super(context);
    }

    public OaBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OaBaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the view's own context from getContext(), so it works as soon as the view is
     * constructed.
     */
    protected String getMessage(int resId) {
        return SystemTitleUtil.message(getContext(), resId);
    }
}
