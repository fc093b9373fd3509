/*
 * Wraps a PopupWindow holding a single clickable title. showUp places it horizontally centered
 * above an anchor view, separated from it by a gap of relativeHeight dp. A click is dropped when
 * SingleClickSync reports a fast double click; otherwise the popup closes first and then the
 * listener gets clickAction(0). setButtonClickListener must be called before the title can be
 * clicked, since onClick calls the listener directly.
 */
package com.oa8000.trace.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.util.Util;

/**
 * 列表长按弹出框：在长按的条目上方显示一个操作按钮（如 加入关注 / 取消关注）
 */
public class TraceLongPressPop {

    private Context context;
    private PopupWindow popup;
    private View popView;
    private TextView titleView;
    private buttonClickListener listener;
    /** 弹出框与条目之间的间距（dp） */
    private float relativeHeight;

    public TraceLongPressPop(Context context) {
        this.context = context;
        popView = LayoutInflater.from(context).inflate(R.layout.trace_long_press_pop, null);
        titleView = (TextView) popView.findViewById(R.id.trace_long_press_title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // Dismissing before the callback means any UI the listener opens does not appear
                // under a still-visible popup.
                popup.dismiss();
                listener.clickAction(0);
            }
        });
        popup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击弹出框外部时关闭
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // A non-null background drawable is what lets an outside touch dismiss a PopupWindow on
        // older platform versions; focusable also lets the back key close it.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
    }

    public void setButtonClickListener(buttonClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRelativeHeight(float relativeHeight) {
        this.relativeHeight = relativeHeight;
    }

    /**
     * 在条目上方居中显示
     */
    public void showUp(View v) {
        // The popup has not been laid out before its first show, so it is measured unbounded here
        // to know its size.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: a 300px-wide anchor and a 120px-wide popup give xOff 90, centering the popup.
        int xOff = (v.getWidth() - popView.getMeasuredWidth()) / 2;
        // showAsDropDown places the popup below the anchor's bottom, so the offset lifts it by
        // anchor height, popup height and gap. Example: anchor 100px, popup 60px, and a gap that
        // dip2px turns into 16px give yOff -176, so the popup ends 16px above the anchor's top.
        int yOff = -(v.getHeight() + popView.getMeasuredHeight() + Util.dip2px(context, relativeHeight));
        popup.showAsDropDown(v, xOff, yOff);
    }

    public interface buttonClickListener {
        void clickAction(int doWhat);
    }
}
