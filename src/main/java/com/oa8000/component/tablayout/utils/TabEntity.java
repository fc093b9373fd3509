/*
 * A CustomTabEntity whose title and selected and unselected icon resource ids are set once in the
 * constructor and only read afterwards.
 */
package com.oa8000.component.tablayout.utils;

import com.oa8000.component.tablayout.listener.CustomTabEntity;

/**
 * 标签：标题及选中、未选中的图标
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
