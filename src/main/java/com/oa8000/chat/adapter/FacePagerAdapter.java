/*
 * Passes the given page views unchanged to the pager adapter it extends.
 */
package com.oa8000.chat.adapter;

import android.view.View;

import com.oa8000.trace.tracedetail.TraceDetailMoreButtonViewPagerAdapter;

import java.util.List;

/**
 * 表情面板的分页适配器，每页一个表情GridView
 */
public class FacePagerAdapter extends TraceDetailMoreButtonViewPagerAdapter {

    public FacePagerAdapter(List<View> viewList) {
        super(viewList);
    }
}
