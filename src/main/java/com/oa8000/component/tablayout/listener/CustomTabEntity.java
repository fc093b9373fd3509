/*
 * Supplies a tab's title and its selected and unselected icon resources.
 */
package com.oa8000.component.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
