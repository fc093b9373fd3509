/*
 * Draws a round check box that is either filled with a check mark or an empty ring, depending on a
 * flag set only through setState. Clicks do not change that flag; they are handed to the
 * PopChooseClickInterface together with this view, and the receiver decides whether to call
 * setState. Without a listener a click has no visible effect.
 */
package com.velvaza.ezchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人员选择的勾选框：选中时为黄色圆底白色对勾，未选中时为灰色圆圈
 */
public class PopChooseYellowView extends View {

    private static final int COLOR_SELECTED = Color.parseColor("#F5A623");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path checkPath = new Path();

    private boolean selected = false;

    private PopChooseClickInterface popChooseClick;

    public PopChooseYellowView(Context context) {
        super(context);
        init();
    }

    public PopChooseYellowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopChooseYellowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popChooseClick != null) {
                    // The view itself is passed so one listener can serve many rows and tell them
                    // apart.
                    popChooseClick.clickCall(PopChooseYellowView.this);
                }
            }
        });
    }

    /**
     * 设置是否选中
     */
    public void setState(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public void setPopChooseClick(PopChooseClickInterface popChooseClick) {
        this.popChooseClick = popChooseClick;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 22 dp square; resolveSize keeps an exact size from the layout and caps it
        // under an at-most limit.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by 1 dp so the stroke at the edge is not clipped by the view bounds.
        float radius = Math.min(cx, cy) - density;
        if (selected) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_SELECTED);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            // The same Path is reused across frames, so it is reset before the check is rebuilt.
            checkPath.reset();
            // The check is two strokes scaled from the radius; with radius 10 it runs from (cx-5,
            // cy) down to (cx-1, cy+4) and up to (cx+5, cy-3.5).
            checkPath.moveTo(cx - radius * 0.5f, cy);
            checkPath.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            checkPath.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            canvas.drawPath(checkPath, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * density);
            paint.setColor(COLOR_NORMAL);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    /**
     * 勾选框点击回调
     */
    public interface PopChooseClickInterface {
        void clickCall(PopChooseYellowView popChooseYellowView);
    }
}
