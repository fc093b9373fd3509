package com.oa8000.login;

import com.oa8000.testutil.Taps;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;



/**
 * Taps for tests: SingleClickSync drops a tap that comes within 800 ms (real time) of the last one,
 * and tests tap faster than a user, so each tap here starts with the guard cleared.
 */
public final class Clicks {

    private Clicks() {
    }

    /** Taps the view as a user would after a pause. */
    public static void click(View view) {
        // The guard is cleared first, so this tap is not dropped for following a tap made less
        // than 800 ms earlier.
        reset();
        view.performClick();
    }

    /** Touches the view (down and up), for views that act on the touch itself such as SwitchView. */
    public static void touch(View view) {
        reset();
        long now = SystemClock.uptimeMillis();
        // Both events carry the same down time, so the view sees them as one gesture. The up comes
        // 50 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Draws a pattern on a 3x3 lock view with one finger: cells are numbered row * 3 + column, as
     * the gesture password stores them, and the view's grid is a square centred in its padding.
     */
    public static void drawPattern(View view, int... cells) {
        // A cell's side is a third of the smaller inner side. For a 300 x 400 view with no
        // padding, the side is 100, left is 0 and top is (400 - 300) / 2 = 50.
        float size = Math.min(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        float left = view.getPaddingLeft() + (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - size * 3) / 2;
        float top = view.getPaddingTop() + (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom() - size * 3) / 2;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The column is cell % 3 and the row is cell / 3. With the grid above, cell 5 is
            // column 2 and row 1, so it is hit at (250, 200).
            float x = left + size * (cells[i] % 3) + size / 2;
            float y = top + size * (cells[i] / 3) + size / 2;
            // Event times go up by 1 ms per cell, so each move comes after the one before. The
            // first cell is the down. An empty pattern sends nothing.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The finger lifts at the last cell, 1 ms after reaching it.
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Clears the double-tap guard, as a pause of the user does. */
    public static void reset() {
        Taps.pause();
    }
}
