/*
 * Ordered list of buttons for one row's swipe menu, filled by a SwipeMenuCreator.
 */
package com.oa8000.component.widget.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，按顺序包含若干按钮
 */
public class SwipeMenu {

    private List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public void clear() {
        mItems.clear();
    }

    /**
     * Returns the internal list itself, so changes made through it change the menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to size minus one.
     */
    public SwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }
}
