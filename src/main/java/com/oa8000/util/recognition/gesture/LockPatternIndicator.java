/*
 * Draws a small 3×3 grid of dots that mirrors a gesture pattern. setIndicator marks the cells the
 * pattern passes through, setDefaultIndicator unmarks them all, and both request a redraw so
 * onDraw repaints from the selected grid. Only which cells were visited is kept, not their order,
 * so no connecting lines are drawn.
 */
package com.oa8000.util.recognition.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;

import java.util.List;

/**
 * 手势密码的小九宫格提示，显示第一次画的手势
 */
public class LockPatternIndicator extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");

    /**
     * Selection state indexed [row][column] with both in 0..2; a cell whose row or column falls
     * outside that range makes the array access throw.
     */
    private final boolean[][] selected = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context) {
        super(context);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示手势经过的点
     */
    public void setIndicator(List<LockPatternView.Cell> pattern) {
        // Clearing first means cells from a previous pattern never linger; a null pattern leaves
        // the grid empty.
        clear();
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                selected[cell.getRow()][cell.getColumn()] = true;
            }
        }
        invalidate();
    }

    /**
     * 恢复为都未选中
     */
    public void setDefaultIndicator() {
        clear();
        invalidate();
    }

    private void clear() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are square, sized by the shorter side, and the grid is centred; e.g. a 90×60 view
        // gives size 20, left 15 and top 0, so the first dot sits at (25, 10) with radius 5.
        float size = Math.min(getWidth(), getHeight()) / 3f;
        float left = (getWidth() - size * 3) / 2;
        float top = (getHeight() - size * 3) / 2;
        float radius = size / 4;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                paint.setColor(selected[i][j] ? OaBaseTools.getSkinColor(R.color.color_main) : COLOR_NORMAL);
                canvas.drawCircle(left + size * j + size / 2, top + size * i + size / 2, radius, paint);
            }
        }
    }
}
