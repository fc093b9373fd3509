/*
 * List view whose rows can be dragged sideways to reveal menu buttons. All dragging work is
 * delegated to one SwipeMenuTouchHelper. Both touch callbacks ask the helper first, so the list's
 * own scrolling and clicks only see events the helper leaves alone.
 */
package com.oa8000.component.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可侧滑显示菜单的列表
 */
public class SwipeMenuListView extends ListView {

    /** 点击行时是否可以直接处理（侧滑打开菜单后为false） */
    public boolean clickFlg = true;
    /**
     * Built while the list is constructed, with the list's own context, which it uses to read the
     * touch slop.
     */
    private SwipeMenuTouchHelper helper = new SwipeMenuTouchHelper(this);

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter stays null; otherwise the list receives the wrapper, not the adapter
        // passed in.
        super.setAdapter(helper.wrap(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        helper.setMenuCreator(menuCreator);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        helper.setOnMenuItemClickListener(listener);
    }

    /**
     * 最近触摸的一行
     */
    public SwipeMenuLayout getTouchView() {
        return helper.getTouchView();
    }

    /**
     * 批量操作中为true，此时不能侧滑
     */
    public void setLongFlg(boolean longFlg) {
        // Turning this on also closes the menu of the most recently touched row.
        helper.setDisabled(longFlg);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the helper claims a horizontal drag, returning true takes the rest of the gesture
        // away from the row's children.
        return helper.onTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short-circuit keeps super.onTouchEvent from seeing events the helper consumed, so
        // the list neither scrolls nor fires an item click while a row is dragged or released.
        return helper.onTouch(ev) || super.onTouchEvent(ev);
    }

    /**
     * 菜单按钮点击回调，返回true时菜单保持打开
     */
    public interface OnMenuItemClickListener {
        /**
         * position is the value the row got from SwipeMenuLayout.setMenu; index is the button's
         * place in the menu's items.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
