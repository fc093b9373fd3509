/*
 * A swipe-menu list that measures itself tall enough to show every row at once.
 */
package com.oa8000.task.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.oa8000.component.widget.swipemenulistview.SwipeMenuRefreshListView;

public class TaskMenuHistoryListView extends SwipeMenuRefreshListView {

    public TaskMenuHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to
        // give the largest value allowed with AT_MOST.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
