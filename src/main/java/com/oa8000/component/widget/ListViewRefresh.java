/*
 * Pull-to-refresh ListView. A text header, hidden by a negative top padding equal to its 50 dp
 * height, is revealed as the user drags down from the top. During a drag the state is PULL or
 * RELEASE; releasing past the header height moves it to REFRESHING and calls the listener. The
 * caller must then call onRefreshComplete to hide the header and allow the next pull. Every touch
 * event is also passed on to the normal ListView handling.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;

/**
 * 下拉刷新的列表：列表顶部加一行提示，下拉超过提示高度后松开即刷新
 */
public class ListViewRefresh extends ListView {

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private TextView headerView;
    private int headerHeight;
    private int state = STATE_DONE;
    private float startY = -1;
    private OnRefreshListener refreshListener;

    public ListViewRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setHeight(headerHeight);
        // A negative top padding equal to the header's height hides the header above the list.
        headerView.setPadding(0, -headerHeight, 0, 0);
        // The header cannot be selected and carries no data.
        addHeaderView(headerView, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 刷新结束，收起提示
     */
    public void onRefreshComplete() {
        state = STATE_DONE;
        headerView.setPadding(0, -headerHeight, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag counts only if it starts with the first row visible; otherwise startY
                // stays -1.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, moves are ignored, so the header stays fully shown.
                if (state == STATE_REFRESHING) {
                    break;
                }
                // If the list reaches the top during a drag, the start point is taken here.
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = ev.getY();
                }
                // Halving the finger distance adds resistance. With a 100 px header, a 150 px drag
                // gives 75, padding -25 and PULL; a 200 px drag gives 100 and RELEASE.
                float distance = startY < 0 ? 0 : (ev.getY() - startY) / 2;
                if (distance > 0 && getFirstVisiblePosition() == 0) {
                    headerView.setPadding(0, (int) (distance - headerHeight), 0, 0);
                    state = distance >= headerHeight ? STATE_RELEASE : STATE_PULL;
                    headerView.setText(state == STATE_RELEASE ? R.string.commListViewLooseRefresh : R.string.commListViewPullRefresh);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release past the threshold starts a refresh; the header is then shown at
                // full height.
                if (state == STATE_RELEASE) {
                    state = STATE_REFRESHING;
                    headerView.setPadding(0, 0, 0, 0);
                    headerView.setText(R.string.commListViewRefreshing);
                    refreshListener.onRefresh();
                } else if (state == STATE_PULL) {
                    // Releasing before the threshold hides the header again.
                    onRefreshComplete();
                }
                // Clearing startY means the next gesture must set a new start point.
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新回调
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
