/*
 * Shared swipe logic for a list view whose rows are SwipeMenuLayout instances. The list forwards
 * every touch event to onTouch. ACTION_DOWN picks the touched row and closes any other open row, a
 * mostly horizontal ACTION_MOVE past the touch slop starts a drag that follows the finger, and
 * ACTION_UP or ACTION_CANCEL snaps the row open or closed. Rows created through the wrapped
 * adapter call onMenuItemClick when a button is tapped, and that call reaches the registered
 * listener. touchView, the down point, startSwipe and swiping carry state from one event of a
 * gesture to the next.
 */
package com.oa8000.component.widget.swipemenulistview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 侧滑菜单列表共用的处理：包装Adapter、横向滑动打开菜单、菜单按钮回调
 */
public class SwipeMenuTouchHelper {

    private ListView listView;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener;
    /** 最近触摸的一行 */
    private SwipeMenuLayout touchView;
    /** 为true时不能侧滑（如批量操作中） */
    private boolean disabled;
    private float downX;
    private float downY;
    /**
     * The row's swipe amount at ACTION_DOWN, so dragging an already open row continues from its
     * open position.
     */
    private float startSwipe;
    /**
     * Becomes true on the move that passes the slop test and stays true until up or cancel; while
     * it is true every move is consumed.
     */
    private boolean swiping;
    private int touchSlop;

    public SwipeMenuTouchHelper(ListView listView) {
        this.listView = listView;
        // The platform's scaled distance a finger must travel before a move counts as a drag.
        touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    public ListAdapter wrap(ListAdapter adapter) {
        return adapter == null ? null : new SwipeMenuAdapter(adapter, this);
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public SwipeMenuLayout getTouchView() {
        return touchView;
    }

    void setDisabled(boolean disabled) {
        this.disabled = disabled;
        if (disabled && touchView != null) {
            touchView.closeMenu();
        }
    }

    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        boolean close = true;
        if (menuItemClickListener != null) {
            // A listener that returns true keeps the menu open; with no listener set, the menu
            // always closes.
            close = !menuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        }
        if (close) {
            layout.closeMenu();
        }
    }

    /**
     * @return true时由侧滑处理本次触摸
     */
    public boolean onTouch(MotionEvent ev) {
        if (disabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                SwipeMenuLayout view = findRow(ev);
                // A tap on another row closes the one left open. A tap outside any row gives null,
                // and touchView then stays the old row, so startSwipe is read from that row.
                if (touchView != null && touchView != view && touchView.isOpen()) {
                    touchView.closeMenu();
                }
                if (view != null) {
                    touchView = view;
                }
                startSwipe = touchView == null ? 0 : touchView.getSwipe();
                // The down event is never consumed, so children still receive it and a plain tap
                // can still click.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag starts only if the horizontal distance beats both the slop and the
                // vertical distance, and only if the row has at least one menu item.
                if (!swiping && touchView != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY) && touchView.getMenu() != null
                        && !touchView.getMenu().getMenuItems().isEmpty()) {
                    swiping = true;
                    // Stops the list's parents from taking the rest of this gesture.
                    listView.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    // With a menu 200 wide on an open row, startSwipe is 200, and a finger moving
                    // 50 right gives dx 50, so swipeTo(150). On a closed row, a drag 120 to the
                    // left gives swipeTo(120).
                    touchView.swipeTo(startSwipe - dx);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Half the menu width decides the result: with width 200, a swipe of 120 opens
                    // the menu and 80 closes it.
                    if (touchView.getSwipe() > touchView.getMenuWidth() / 2f) {
                        touchView.openMenu();
                        if (listView instanceof SwipeMenuListView) {
                            ((SwipeMenuListView) listView).clickFlg = false;
                        }
                    } else {
                        touchView.closeMenu();
                    }
                    // The release is consumed so the list does not also treat the end of a drag as
                    // an item click.
                    return true;
                }
                return false;
            default:
                // Other actions, such as a second finger, are consumed only while a drag is in
                // progress.
                return swiping;
        }
    }

    private SwipeMenuLayout findRow(MotionEvent ev) {
        int position = listView.pointToPosition((int) ev.getX(), (int) ev.getY());
        if (position == ListView.INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position, while getChildAt takes an index among visible
        // children, so the first visible position is subtracted. Children that are not
        // SwipeMenuLayout, such as headers, give null.
        View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }
}
