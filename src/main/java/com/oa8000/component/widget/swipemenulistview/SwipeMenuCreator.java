/*
 * Callback that fills the menu for the row at a given position.
 */
package com.oa8000.component.widget.swipemenulistview;

/**
 * 为每一行生成侧滑菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu, int position);
}
