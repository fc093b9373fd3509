/*
 * A ListView that lets the user pull down from the top to request older messages. onTouchEvent
 * tracks where a pull began and shows a "pull" or "release" hint while dragging. On release past
 * the threshold it enters the refreshing state and calls the listener; dispatchDraw paints the
 * hint over the list. The caller ends the refresh with onRefreshComplete and can block pulling
 * with setStopPull. Touches always go on to ListView, so normal scrolling keeps working.
 */
package com.oa8000.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.util.Util;

/**
 * 聊天消息列表：在列表顶部下拉时加载更早的消息
 */
public class PullToRefreshListViewForChatView extends ListView {

    /** 下拉多少距离后松开即加载（dp） */
    private static final int PULL_DISTANCE = 60;

    /** 顶部显示的下拉状态文字，0为不显示 */
    private int stateText;
    /**
     * The constructor sets the text size in dp.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRefreshListener onRefreshListener;
    /** 按下时的位置，不在顶部按下时为-1 */
    private float startY = -1;
    /**
     * True from a triggered refresh until onRefreshComplete; touches are not tracked meanwhile.
     */
    private boolean refreshing;
    /** 已没有更早的消息时不再下拉 */
    private boolean stopPull;

    public PullToRefreshListViewForChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Util.dip2px(context, 14));
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setStopPull(boolean stopPull) {
        this.stopPull = stopPull;
    }

    /**
     * 加载完成
     *
     * @param currentPage 已加载到的页
     */
    public void onRefreshComplete(int currentPage) {
        refreshing = false;
        setStateText(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!stopPull && !refreshing) {
            // The list is at the top when the first item is shown with its top not scrolled above
            // the list, or when the list is empty.
            boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = atTop ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that starts lower down begins counting once the list has scrolled
                    // back to the top.
                    if (startY < 0 && atTop) {
                        startY = ev.getY();
                    }
                    // Upward moves change nothing, so the previous hint stays.
                    if (startY >= 0 && ev.getY() > startY) {
                        setStateText(pulledEnough(ev) ? R.string.commListViewLooseRefresh : R.string.commListViewPullRefresh);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only an UP past the threshold starts a refresh; a CANCEL or a short pull
                    // clears the hint.
                    if (startY >= 0 && pulledEnough(ev) && ev.getAction() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        setStateText(R.string.commListViewRefreshing);
                        // onRefreshListener must be set before the first pull that goes past the
                        // threshold.
                        onRefreshListener.onRefresh();
                    } else if (!refreshing) {
                        setStateText(0);
                    }
                    startY = -1;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setStateText(int stateText) {
        this.stateText = stateText;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stateText != 0) {
            // Drawn after the children so it sits over them, centred, with its baseline 1.5 text
            // sizes below the top.
            canvas.drawText(getResources().getString(stateText), getWidth() / 2f, paint.getTextSize() * 1.5f, paint);
        }
    }

    private boolean pulledEnough(MotionEvent ev) {
        // The threshold is PULL_DISTANCE dp converted to pixels with Util.dip2px, compared against
        // the drop since startY.
        return ev.getY() - startY >= Util.dip2px(getContext(), PULL_DISTANCE);
    }

    /**
     * 下拉加载
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
