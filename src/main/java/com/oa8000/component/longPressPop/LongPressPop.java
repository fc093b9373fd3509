/*
 * Builds a small dark popup with rounded corners and two text buttons, delete (type 0) and batch
 * operation (type 1), separated by a 1px gray divider. showUp places it centered above a pressed
 * view. Each button first dismisses the popup and then passes its type to the listener set through
 * setButtonClickListener. setRelativeHeight sets the dp gap that showUp leaves between the popup
 * and the anchor.
 */
package com.oa8000.component.longPressPop;

import android.content.Context;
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

import com.oa8000.android_8.R;

/**
 * 列表长按时在该行上方弹出的操作：删除（0）、批量操作（1）
 */
public class LongPressPop extends PopupWindow {

    private Context context;
    private buttonClickListener buttonClickListener;
    /** 弹出位置与该行的间距（dp） */
    private float relativeHeight;

    public LongPressPop(Context context) {
        super(context);
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xee333333);
        bg.setCornerRadius(dp(4));
        layout.setBackground(bg);
        layout.addView(createButton(R.string.commonDelete, 0));
        View divider = new View(context);
        divider.setBackgroundColor(Color.GRAY);
        layout.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(createButton(R.string.batchOperation, 1));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take the back key. The background drawable, even a transparent
        // one, together with setOutsideTouchable lets a touch outside dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Converts dp to pixels with the display density and truncates to int, so 4dp at density 3
     * gives 12px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private TextView createButton(int textId, final int type) {
        TextView button = new TextView(context);
        button.setText(textId);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener always runs with the popup
                // already closed.
                dismiss();
                buttonClickListener.clickAction(type);
            }
        });
        return button;
    }

    public void setButtonClickListener(buttonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setRelativeHeight(float relativeHeight) {
        this.relativeHeight = relativeHeight;
    }

    /**
     * 在anchor上方居中弹出
     */
    public void showUp(View anchor) {
        View content = getContentView();
        // Measures with UNSPECIFIED so the content reports its natural size before it is shown,
        // which gives the width and height needed to center it.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at screen x=100 that is 200 wide, with content 120 wide, gives x =
        // 100 + 100 - 60 = 140. y is the anchor's top minus the content height minus
        // relativeHeight in px, so the popup sits just above the row.
        int x = location[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2;
        int y = location[1] - content.getMeasuredHeight() - dp(relativeHeight);
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 按钮点击回调，type为0删除、1批量操作
     */
    public interface buttonClickListener {
        void clickAction(int type);
    }
}
