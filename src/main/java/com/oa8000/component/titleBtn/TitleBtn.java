/*
 * A row of equal-width text buttons built from TitleBtnModel entries. init rebuilds the buttons
 * and highlights the first. A click highlights the tapped button in the main color, turns the rest
 * black and passes that model's flag to the TitleCallInterface. The interface has to be set before
 * any button can be tapped.
 */
package com.oa8000.component.titleBtn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;

import java.util.List;

/**
 * 标题切换按钮：一排文字按钮，选中的一个高亮，点击时回传按钮的标识
 */
public class TitleBtn extends LinearLayout {

    private TitleCallInterface titleCallInterface;

    public TitleBtn(Context context) {
        super(context);
    }

    public TitleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleCallInterface(TitleCallInterface titleCallInterface) {
        this.titleCallInterface = titleCallInterface;
    }

    /**
     * 按按钮列表生成按钮，第一个为选中状态
     */
    public void init(Context context, List<TitleBtnModel> list) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // Each click listener captures its own model and TextView, so a tap reports that button's
        // flag rather than the last one built.
        for (final TitleBtnModel model : list) {
            final TextView title = new TextView(context);
            title.setText(model.getName());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setPadding(0, padding, 0, padding);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(title);
                    titleCallInterface.TitleClickCall(model.getFlg());
                }
            });
            addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // With an empty list no button exists and nothing is highlighted. Otherwise the first
        // button is highlighted without calling the interface.
        if (getChildCount() > 0) {
            select(getChildAt(0));
        }
    }

    private void select(View selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView child = (TextView) getChildAt(i);
            // The comparison is by reference, so only the exact view passed in gets the main
            // color.
            child.setTextColor(getResources().getColor(child == selected ? R.color.color_main : R.color.text_black));
        }
    }

    /**
     * 按钮点击回调
     */
    public interface TitleCallInterface {
        void TitleClickCall(String titleFlg);
    }
}
