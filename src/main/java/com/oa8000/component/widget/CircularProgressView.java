/*
 * Ring progress indicator: a full background ring plus a clockwise arc that starts at the top and
 * grows with a value from 0 to 100. setProgress clamps the value and redraws with postInvalidate,
 * which works from any thread.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度（0到100），可在子线程中设置进度
 */
public class CircularProgressView extends View {

    private Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 3 dp stroke width is shared by both rings.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(0xffdddddd);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xff3f8de0);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = backPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the stroke inside the view. The ring follows the
        // view's bounds, so a view that is not square draws an oval.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // -90 starts the arc at the top. For example, progress 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, progressPaint);
    }
}
