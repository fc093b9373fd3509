/*
 * Pull-to-refresh list with the same row swiping as SwipeMenuListView, handled by its own
 * SwipeMenuTouchHelper, with adapter wrapping and touch routing done the same way. It has no
 * switch to turn swiping off and only the constructor that takes attributes. The helper sets
 * clickFlg only on a SwipeMenuListView, so opening a menu here changes no click flag.
 */
package com.oa8000.component.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.oa8000.component.widget.RefreshListView;

/**
 * 可下拉刷新、上拉加载，并可侧滑显示菜单的列表
 */
public class SwipeMenuRefreshListView extends RefreshListView {

    private SwipeMenuTouchHelper helper = new SwipeMenuTouchHelper(this);

    public SwipeMenuRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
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
        // The helper is asked first, so a drag it claims never reaches the refresh list's own
        // interception.
        return helper.onTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return helper.onTouch(ev) || super.onTouchEvent(ev);
    }

    /**
     * 菜单按钮点击回调，返回true时菜单保持打开
     */
    public interface OnMenuItemClickListener extends SwipeMenuListView.OnMenuItemClickListener {
    }
}
