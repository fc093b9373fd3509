/*
 * Receives the position of a tab when it is first selected or selected again.
 */
package com.oa8000.component.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
