/*
 * A month grid that takes its behaviour from NoScrollGridView and, with only a Context
 * constructor, is created from code.
 */
package com.oa8000.calendar.view;

import android.content.Context;

import com.oa8000.trace.activity.NoScrollGridView;

/**
 * 月历GridView：按内容展开全部行，不在自身内部滚动
 */
public class GridViewByMonth extends NoScrollGridView {

    public GridViewByMonth(Context context) {
        super(context, null);
    }
}
