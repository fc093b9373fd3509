/*
 * Circular progress with a centered percent label: a background ring, a clockwise arc from the
 * top, and the whole-number percent as text. setProgress clamps the value to 0 to 100 and calls
 * postInvalidate, so it can be called from worker threads during a transfer.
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
 * 带百分比文字的圆环进度（上传、下载）
 */
public class PercentProgressView extends View {

    private Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private float percent;

    public PercentProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 5 dp stroke width is shared by the background ring and the progress arc.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(0xffdddddd);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xff3f8de0);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /**
     * 设置进度
     *
     * @param percent 百分比（0到100）
     */
    public void setProgress(float percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = backPaint.getStrokeWidth() / 2;
        // The shorter side is used, so the ring stays a circle centered in a view that is not
        // square. For example, a 200x120 view gives size 120 and left = 40 + half.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        rect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        canvas.drawArc(rect, -90, 360f * percent / 100, false, progressPaint);
        // ascent is negative, so subtracting half of descent + ascent centers the text vertically
        // on the middle line.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        // The cast truncates, so 99.9 shows as "99%".
        canvas.drawText((int) percent + "%", getWidth() / 2f, y, textPaint);
    }
}
