/*
 * Pages a ViewPager through pre-built views, one list entry per page. instantiateItem adds the
 * stored view to the container and returns it as the page key, isViewFromObject compares by
 * identity, and destroyItem removes the view while leaving it in the list for reuse.
 */
package com.oa8000.trace.tracedetail;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 流程详情 更多按钮的翻页适配器，每页一个按钮GridView
 */
public class TraceDetailMoreButtonViewPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public TraceDetailMoreButtonViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A view can have only one parent, so this works only because destroyItem removed the same
        // view before the pager asks for it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
