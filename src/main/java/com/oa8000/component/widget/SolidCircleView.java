/*
 * Plain round dot that defaults to a 6dp diameter in grey and can be recoloured from a colour
 * resource.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 实心圆点（翻页指示点、日历标记）
 */
public class SolidCircleView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 默认直径 */
    private int defaultSize;

    public SolidCircleView(Context context) {
        this(context, null);
    }

    public SolidCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp converted to pixels, e.g. 12 px at density 2; used only when the parent leaves the
        // size open.
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        paint.setColor(0xff999999);
    }

    /**
     * 设置圆点颜色
     *
     * @param colorResId 颜色资源ID
     */
    public void setCircleColor(int colorResId) {
        // Takes a resource ID, not an ARGB value; invalidate redraws with the new colour.
        paint.setColor(getResources().getColor(colorResId));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is half the shorter side, so a non-square view still shows a full circle,
        // centred.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
