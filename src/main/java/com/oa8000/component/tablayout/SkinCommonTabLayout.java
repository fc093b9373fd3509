/*
 * A horizontally scrolling row of text tabs built from CustomTabEntity titles. setTabData rebuilds
 * one TextView per entry inside a single LinearLayout child and keeps the current index within
 * range. setCurrentTab gives the chosen tab the main color and an underline and makes all others
 * black. A click reports onTabReselect for the current tab or onTabSelect for another, then moves
 * the highlight, so the listener runs before the colors change.
 */
package com.oa8000.component.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.tablayout.listener.CustomTabEntity;
import com.oa8000.component.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 文字标签栏：标签多时可横向滚动，选中的标签文字为主题色并有下划线
 */
public class SkinCommonTabLayout extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private OnTabSelectListener listener;
    /**
     * Starts at 0 and keeps its value across setTabData, which clamps it to the new tab count.
     */
    private int currentTab;

    public SkinCommonTabLayout(Context context) {
        this(context, null);
    }

    public SkinCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the view's width when the tabs are narrower, so
        // the weight of 1 on each tab spreads them evenly. When they are wider, the row scrolls.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        tabsContainer.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabEntities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        listener.onTabReselect(position);
                    } else {
                        listener.onTabSelect(position);
                    }
                    setCurrentTab(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the current index but clamps it. With currentTab 4 and three tabs it becomes 2.
        // With an empty list it becomes 0, and no tab is highlighted.
        setCurrentTab(Math.min(currentTab, Math.max(0, tabEntities.size() - 1)));
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(getResources().getColor(selected ? R.color.color_main : R.color.text_black));
            tab.getPaint().setUnderlineText(selected);
            tab.invalidate();
        }
    }
}
