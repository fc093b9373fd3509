/*
 * A popup list entry holding a title, an icon Drawable and a selected flag that starts false.
 */
package com.oa8000.component.popmenu;

import android.graphics.drawable.Drawable;

/**
 * 弹出列表的一项：标题、图标及是否选中
 */
public class PopuItem {

    private String title;
    private Drawable icon;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
