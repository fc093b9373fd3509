/*
 * Provides a touchable 3×3 gesture grid. onTouchEvent hit-tests each press and drag against the
 * cell circles, appends each newly touched cell once to pattern, and on release hands a copy of
 * the sequence to OnPatternListener. Callers may then call setPattern(ERROR) to recolour the
 * drawing or postClearPatternRunnable to wipe it later; a new press cancels any pending wipe and
 * starts over. onDraw renders rings, filled centres, segments between consecutive cells and a live
 * segment to the finger.
 */
package com.oa8000.util.recognition.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码控件
 */
public class LockPatternView extends View {

    /**
     * 九宫格中的一个点
     */
    public static class Cell {
        /**
         * One shared instance per grid position, created once when the class loads, so equal
         * positions are the same object.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * 同一位置总是同一个对象
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * 显示方式：默认、错误
     */
    public enum DisplayMode {
        DEFAULT,
        ERROR
    }

    /**
     * 手势监听
     */
    public interface OnPatternListener {
        /**
         * 开始画手势
         */
        void onPatternStart();

        /**
         * 画完手势
         *
         * @param pattern 依次连接的点
         */
        void onPatternComplete(List<Cell> pattern);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_ERROR = Color.parseColor("#F4333C");

    /**
     * Visited cells in touch order; addCell and clearPattern keep it in step with selected.
     */
    private final List<Cell> pattern = new ArrayList<Cell>();
    private final boolean[][] selected = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private OnPatternListener onPatternListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX;
    private float touchY;
    /**
     * True only between a press and its release or cancel; onDraw uses it to draw the segment
     * trailing the finger.
     */
    private boolean drawing;

    /**
     * Kept as one instance so removeCallbacks can find and cancel a wipe posted earlier.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    /**
     * 设置显示方式，DEFAULT 时清除已画的手势
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        // ERROR keeps the cells and only repaints them in the error colour; DEFAULT also discards
        // the drawn pattern.
        if (mode == DisplayMode.DEFAULT) {
            clearPattern();
        } else {
            invalidate();
        }
    }

    /**
     * 延时清除手势
     *
     * @param delay 毫秒
     */
    public void postClearPatternRunnable(long delay) {
        // Removing first keeps at most one wipe pending, so a second call restarts the delay
        // instead of adding another.
        removeCallbacks(clearPatternRunnable);
        postDelayed(clearPatternRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    private void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }
        // Resetting the mode here means an error display never outlives the pattern it coloured.
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    private float cellSize() {
        // Side of one square cell: the smaller padded dimension divided by 3, so the grid stays
        // square inside a non-square view.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float size = cellSize();
        // Leftover horizontal space is split evenly to centre the grid; e.g. a 300×400 view
        // without padding gives size 100 and puts column 1 at 0 + 100 + 50 = 150.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size * 3) / 2;
        return left + size * column + size / 2;
    }

    private float centerY(int row) {
        float size = cellSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size * 3) / 2;
        return top + size * row + size / 2;
    }

    /**
     * 触点所在的点，不在任何点内时返回null
     */
    private Cell hitCell(float x, float y) {
        // A touch counts only inside radius cellSize/3 around a centre, the same radius as the
        // drawn ring, so gaps between rings hit nothing; with size 100 it must be within about
        // 33.3 px.
        float radius = cellSize() / 3;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float dx = x - centerX(j);
                float dy = y - centerY(i);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(i, j);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false so the event is not consumed.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pending wipe is cancelled and the old pattern dropped before the start
                // callback, so a delayed clear cannot erase the gesture now being drawn.
                removePostClearPatternRunnable();
                clearPattern();
                drawing = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                // The press itself may already land on a cell; a null hit adds nothing.
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                // addCell skips cells already in the pattern, so dragging back over one does not
                // add it again.
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // Cancel is treated like release; a gesture that touched no cell triggers no
                // completion, and the listener gets a copy so later clearing leaves its list
                // intact.
                if (onPatternListener != null && !pattern.isEmpty()) {
                    onPatternListener.onPatternComplete(new ArrayList<Cell>(pattern));
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addCell(Cell cell) {
        if (cell != null && !selected[cell.row][cell.column]) {
            selected[cell.row][cell.column] = true;
            pattern.add(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the mode is ERROR the error colour replaces the skin colour for rings, dots and
        // lines alike.
        int activeColor = displayMode == DisplayMode.ERROR ? COLOR_ERROR : OaBaseTools.getSkinColor(R.color.color_main);
        float radius = cellSize() / 3;
        paint.setStrokeWidth(OaBaseTools.dip2px(getContext(), 2));
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(selected[i][j] ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(centerX(j), centerY(i), radius, paint);
                if (selected[i][j]) {
                    paint.setStyle(Paint.Style.FILL);
                    // Selected cells also get a filled centre dot a third of the ring radius.
                    canvas.drawCircle(centerX(j), centerY(i), radius / 3, paint);
                }
            }
        }
        paint.setColor(activeColor);
        // Consecutive cells are joined in pattern order, starting at index 1 so each segment has a
        // predecessor.
        for (int k = 1; k < pattern.size(); k++) {
            Cell from = pattern.get(k - 1);
            Cell to = pattern.get(k);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
        // The trailing segment follows the latest touch point only while the finger is down.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
    }
}
