/*
 * ScrollView subclass with the two standard constructors and no behaviour of its own.
 */
package com.oa8000.component.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 刷新控件中包住列表的滚动布局
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
