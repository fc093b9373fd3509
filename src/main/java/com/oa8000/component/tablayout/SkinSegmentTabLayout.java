/*
 * A row of joined text segments inside a rounded white border, one per title, each taking an equal
 * share of the width. A click reports reselect or select to the listener and then highlights the
 * segment. The chosen segment gets a white fill and main-color text, while the others are
 * transparent with white text. setTabData keeps the current index, clamped to the new title count.
 */
package com.oa8000.component.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.tablayout.listener.OnTabSelectListener;

/**
 * 分段标签：一排相连的文字标签，选中的一段填充主题色
 */
public class SkinSegmentTabLayout extends LinearLayout {

    private OnTabSelectListener listener;
    private int currentTab;

    public SkinSegmentTabLayout(Context context) {
        super(context);
    }

    public SkinSegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        // padding is 6dp in pixels and also serves as the corner radius. Segments get twice that
        // horizontally, so at density 2 the padding is 12px top and bottom and 24px left and
        // right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        GradientDrawable border = new GradientDrawable();
        // The stroke width is 2 raw pixels, not dp, so the border looks thinner on denser screens.
        border.setStroke(2, 0xffffffff);
        border.setCornerRadius(padding);
        setBackground(border);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding * 2, padding, padding * 2, padding);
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
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // With currentTab 3 and two titles this gives 1. With no titles it gives 0, and no segment
        // exists to color.
        setCurrentTab(Math.min(currentTab, Math.max(0, titles.length - 1)));
    }

    private void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setBackgroundColor(selected ? 0xffffffff : 0x00000000);
            tab.setTextColor(selected ? getResources().getColor(R.color.color_main) : 0xffffffff);
        }
    }
}
