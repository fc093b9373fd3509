/*
 * Callback that gets the selected index, within 0 to item count minus one, after the wheel
 * settles.
 */
package com.oa8000.component.widget.loopview;

/**
 * 滚轮停止时选中项的回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
