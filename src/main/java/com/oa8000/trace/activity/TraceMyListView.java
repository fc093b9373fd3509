/*
 * A swipe-menu list view that measures itself at the full height of all its rows instead of
 * scrolling within a bounded height. This lets a parent layout treat it as plain content.
 */
package com.oa8000.trace.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.oa8000.component.widget.swipemenulistview.SwipeMenuListView;

/**
 * <p>TraceMyListView说明: 跟踪listview</p>
 *
 */
public class TraceMyListView extends SwipeMenuListView {


    public TraceMyListView(Context context) {
        super(context);
    }

    public TraceMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TraceMyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按全部内容高度测量，使列表完整展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE >> 2 is the largest size
        // that fits. With AT_MOST, the list reports its total content height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
