/*
 * Watches touches at dispatch time to spot a swipe from the left edge. An ACTION_DOWN within 24dp
 * of the left edge arms the gesture. An ACTION_UP whose horizontal travel is more than a third of
 * the screen width and larger than its vertical travel calls doBackAnim and consumes the event.
 * Every other event passes on unchanged.
 */
package com.oa8000.base.activity.swipe;

import android.view.MotionEvent;

import com.oa8000.base.OaBaseActivity;

/**
 * 可右滑返回的界面：从屏幕左边缘向右滑动超过屏幕宽度的三分之一时返回上一界面
 */
public abstract class SwipeBackActivity extends OaBaseActivity {

    /**
     * 左边缘的触发宽度（dp）
     */
    private static final int EDGE_SIZE_DP = 24;

    private float downX;
    private float downY;
    private boolean edgeTouched;

    @Override
    protected void initView() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Example: at a density of 3 the edge zone is 72 px, so a down at rawX 80 does not
                // arm the gesture.
                edgeTouched = downX <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                if (edgeTouched) {
                    // The flag is reset on every armed ACTION_UP, so the next gesture has to start
                    // at the edge again.
                    edgeTouched = false;
                    float dx = ev.getRawX() - downX;
                    float dy = Math.abs(ev.getRawY() - downY);
                    // Example: on a 1080 px wide screen, dx must be over 360 and also greater than
                    // the vertical distance.
                    if (dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > dy) {
                        doBackAnim();
                        // Returning true keeps the ACTION_UP from reaching child views, so the
                        // view under the finger does not register a click.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
