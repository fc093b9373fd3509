/*
 * ListView that measures itself tall enough for all its rows, so an outer scrolling parent scrolls
 * it instead.
 */
package com.oa8000.component.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在可滚动的刷新控件中的列表：按全部行的高度显示，由外层滚动
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 2^29-1 fits the MeasureSpec size bits; AT_MOST with this bound makes ListView measure
        // every row and report their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
