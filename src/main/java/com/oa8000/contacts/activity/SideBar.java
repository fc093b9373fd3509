/*
 * Adds no behaviour: its one constructor passes the context and attributes to the parent index
 * bar.
 */
package com.oa8000.contacts.activity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通讯录右侧字母索引条，与聊天组件的字母索引条相同
 */
public class SideBar extends com.velvaza.ezchat.widget.SideBar {

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
