/*
 * Plain View base that forwards all three constructors and offers getMessage for localized text
 * through SystemTitleUtil.
 */
package com.oa8000.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.oa8000.base.common.SystemTitleUtil;

/**
 * 公共控件基类，提供多语言文字
 */
public class OaBaseView extends View {

    public OaBaseView(Context context) {
        super(context);
    }

    public OaBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OaBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up the string with the context this view was created with.
     */
    protected String getMessage(int resId) {
        return SystemTitleUtil.message(getContext(), resId);
    }
}
