/*
 * Builds a horizontal row of three equal-width text buttons for the filter values -1, 0 and 1,
 * each paired with its title string by index. init rebuilds the row and highlights the given
 * value. A tap first highlights the tapped value and then passes it to the callback set through
 * setUnReadCallInterface, so that callback must be set before the user can tap. Highlighting
 * compares each child's tag with the value, so a value other than the three leaves every button in
 * the normal color.
 */
package com.oa8000.component.unread;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;

/**
 * 已读未读筛选：全部（-1）、未读（0）、已读（1），点击时回传选中的值
 */
public class UnReadView extends LinearLayout {

    /**
     * FLAGS and TITLES are read with the same index, so they must keep the same length and order.
     */
    private static final int[] FLAGS = {-1, 0, 1};
    private static final int[] TITLES = {R.string.commonAll, R.string.unRead, R.string.chatRead};

    private UnReadCallInterface unReadCallInterface;

    public UnReadView(Context context) {
        super(context);
    }

    public UnReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnReadCallInterface(UnReadCallInterface unReadCallInterface) {
        this.unReadCallInterface = unReadCallInterface;
    }

    /**
     * 生成筛选按钮
     *
     * @param checkFlg 当前选中的值
     */
    public void init(Context context, int checkFlg) {
        // Clearing first lets init be called again without doubling the buttons.
        removeAllViews();
        setOrientation(HORIZONTAL);
        // 8 dp converted to pixels, used as top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < FLAGS.length; i++) {
            final int flag = FLAGS[i];
            final TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            // The tag holds the boxed flag; select reads it back to choose the color.
            item.setTag(flag);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(flag);
                    unReadCallInterface.unReadClickCall(flag);
                }
            });
            // Width 0 with weight 1 splits the row into three equal parts.
            addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // For example, init(context, 0) colors the middle button with the main color and the other
        // two with the normal text color.
        select(checkFlg);
    }

    private void select(int flag) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView child = (TextView) getChildAt(i);
            // Every child is cast to TextView, so only the views added by init may live in this
            // layout.
            child.setTextColor(getResources().getColor((Integer) child.getTag() == flag ? R.color.color_main : R.color.text_black));
        }
    }

    /**
     * 筛选点击回调
     */
    public interface UnReadCallInterface {
        void unReadClickCall(int read);
    }
}
