package com.oa8000.calendar.view;

import android.content.Context;
import android.widget.GridView;

/**
 * 月历GridView：按内容展开全部行，不在自身内部滚动
 */
public class GridViewByMonth extends GridView {

    public GridViewByMonth(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
