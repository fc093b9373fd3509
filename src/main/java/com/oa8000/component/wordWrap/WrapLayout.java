/*
 * Flow layout that places visible children left to right and starts a new row when the next child
 * would cross the right padding. Rows and the children within a row are separated by the same
 * spacing. onMeasure and onLayout walk the children with the same wrapping rule. onMeasure also
 * records the row count that getNumRows returns, which is 0 before the first measure. GONE
 * children take no space.
 */
package com.oa8000.component.wordWrap;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行布局：子控件从左到右排列，一行放不下时换到下一行
 */
public class WrapLayout extends ViewGroup {

    /** 子控件之间的间距 */
    private int spacing;
    /** 行数 */
    private int numRows;

    public WrapLayout(Context context) {
        this(context, null);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six dp converted to pixels, for example 12 pixels at density 2.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public int getNumRows() {
        return numRows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The first visible child opens row one with no wrap test, so a child wider than the
            // row still gets a row to itself.
            if (rows == 0) {
                rows = 1;
            } else if (x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
                rows++;
            }
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        numRows = rows;
        // The total height is the rows above the last one with their gaps, plus the last row's
        // tallest child and the vertical padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the size from the spec, and resolveSize fits the content height to
        // the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            // The same test as onMeasure, since x is greater than 0 for every child after the
            // first. Both methods must change together or placement and numRows will disagree.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
