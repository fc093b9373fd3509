/*
 * Builds a horizontal strip of three text buttons in code and shows it as a popup next to a
 * message. initTitle decides which buttons are visible, setRelativeHeight sets the gap, and showUp
 * measures the strip and places it centred above or below the anchor. A tap dismisses the popup
 * and then reports the button's fixed index, 0 to 2, to the listener.
 */
package com.velvaza.ezchat.widget.longPress;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按聊天消息弹出的操作条，最多三个按钮，标题为空的按钮不显示
 */
public class LongPressChatListPop extends PopupWindow {

    private final Activity mActivity;
    private final LinearLayout mContentLayout;
    private final TextView[] mButtons = new TextView[3];

    /**
     * 弹窗与消息之间的距离（dp）
     */
    private int relativeHeight = 0;

    private buttonClickListener mButtonClickListener;

    public LongPressChatListPop(Activity activity) {
        super(activity);
        mActivity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        mContentLayout = new LinearLayout(activity);
        mContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#4C4C4C"));
        background.setCornerRadius(4 * density);
        mContentLayout.setBackground(background);
        for (int i = 0; i < mButtons.length; i++) {
            // The id is the slot index, so hidden buttons keep their numbers; with only the third
            // title set, the visible button still reports 2.
            final int buttonId = i;
            TextView button = new TextView(activity);
            button.setTextColor(Color.WHITE);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setGravity(Gravity.CENTER);
            int padding = (int) (12 * density);
            button.setPadding(padding, (int) (8 * density), padding, (int) (8 * density));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the popup is gone whatever the listener
                    // does next.
                    dismiss();
                    if (mButtonClickListener != null) {
                        mButtonClickListener.clickAction(buttonId);
                    }
                }
            });
            mButtons[i] = button;
            mContentLayout.addView(button);
        }
        setContentView(mContentLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches enabled, so touching elsewhere or pressing back dismisses
        // it; the transparent background leaves the rounded strip as the only visible shape.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setButtonClickListener(buttonClickListener listener) {
        this.mButtonClickListener = listener;
    }

    /**
     * @param relativeHeight 弹窗与消息之间的距离（dp）
     */
    public void setRelativeHeight(int relativeHeight) {
        this.relativeHeight = relativeHeight;
    }

    /**
     * 设置三个按钮的标题，按钮序号依次为 0、1、2
     */
    public void initTitle(String first, String second, String third) {
        String[] titles = {first, second, third};
        for (int i = 0; i < mButtons.length; i++) {
            boolean show = titles[i] != null && !"".equals(titles[i]);
            // Hidden buttons are blanked too, so a title from an earlier call never lingers.
            mButtons[i].setText(show ? titles[i] : "");
            mButtons[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 在消息上方（或下方）居中显示
     *
     * @param isAbove 是否显示在消息上方
     * @param anchor  消息内容的布局
     */
    public void showUp(boolean isAbove, ViewGroup anchor) {
        // Nothing is shown while the activity is finishing, since its window may already be going
        // away.
        if (mActivity.isFinishing()) {
            return;
        }
        float density = mActivity.getResources().getDisplayMetrics().density;
        // The content is measured unconstrained because the popup is not yet laid out and its size
        // is needed for placement.
        mContentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = mContentLayout.getMeasuredWidth();
        int popHeight = mContentLayout.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - popWidth) / 2;
        int gap = (int) (relativeHeight * density);
        // Example: anchor at (100, 800) and 300 px wide, popup 200 by 40, relativeHeight 5 at
        // density 2 gives a gap of 10, so x = 150 and y above = 750.
        int y = isAbove ? location[1] - popHeight - gap : location[1] + anchor.getHeight() + gap;
        // Negative coordinates are clamped to 0 so the popup is not placed past the top or left
        // screen edge.
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    /**
     * 按钮点击回调
     */
    public interface buttonClickListener {
        void clickAction(int buttonId);
    }
}
