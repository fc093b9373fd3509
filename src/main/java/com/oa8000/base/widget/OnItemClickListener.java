package com.oa8000.base.widget;

/**
 * RecycleViewAdapter 的列表项点击监听
 */
public interface OnItemClickListener {

    /**
     * @param holder   点击的列表项
     * @param position 位置
     */
    void onItemClick(RViewHolder holder, int position);
}
