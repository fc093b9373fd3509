/*
 * Full-height list whose rows can be swiped sideways to reveal a menu. The adapter, menu creator
 * and click listener all go to one SwipeMenuTouchHelper, and every touch is offered to the helper
 * before normal list handling.
 */
package com.oa8000.component.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.oa8000.component.widget.swipemenulistview.SwipeMenuCreator;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuLayout;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuListView;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuTouchHelper;

/**
 * SmartRefreshLayout中使用的可侧滑显示菜单的列表
 */
public class SwipeMenuSmartRefreshListView extends MyListView {

    /**
     * Built during construction with this list as its target.
     */
    private SwipeMenuTouchHelper helper = new SwipeMenuTouchHelper(this);

    public SwipeMenuSmartRefreshListView(Context context) {
        super(context);
    }

    public SwipeMenuSmartRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter returns what helper.wrap produced, not the adapter passed here.
        super.setAdapter(helper.wrap(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        helper.setMenuCreator(menuCreator);
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        helper.setOnMenuItemClickListener(listener);
    }

    /**
     * 最近触摸的一行
     */
    public SwipeMenuLayout getTouchView() {
        return helper.getTouchView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the helper claims the event, the list's own interception and scrolling are skipped
        // for it.
        return helper.onTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return helper.onTouch(ev) || super.onTouchEvent(ev);
    }
}
