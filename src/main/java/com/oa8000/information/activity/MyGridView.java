/*
 * Grid view that only passes construction from XML attributes through to NoScrollGridView, adding
 * no behavior.
 */
package com.oa8000.information.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.oa8000.trace.activity.NoScrollGridView;

/**
 * 嵌套在ScrollView中的GridView, 高度按全部内容展开
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
