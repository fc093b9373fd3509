/*
 * ListView base that forwards the three standard constructors and adds getMessage, which returns
 * localized text through SystemTitleUtil.
 */
package com.oa8000.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.oa8000.base.common.SystemTitleUtil;

/**
 * 公共列表基类，提供多语言文字
 */
public class OaBaseListView extends ListView {

    public OaBaseListView(Context context) {
        super(context);
    }

    public OaBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OaBaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolves the string id with this list's own context, so subclasses need no separate Context
     * field.
     */
    protected String getMessage(int resId) {
        return SystemTitleUtil.message(getContext(), resId);
    }
}
