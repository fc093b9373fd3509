/*
 * Adds nothing to its parent list view: both constructors pass straight through, so all behaviour
 * comes from the parent class.
 */
package com.oa8000.hrwork.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在滚动布局或列表项中的列表，与 com.oa8000.component.widget.refreshlist.MyListView 是同一控件
 */
public class MyListView extends com.oa8000.component.widget.refreshlist.MyListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
