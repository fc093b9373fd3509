package com.oa8000.component.dialog.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单项点击回调
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
