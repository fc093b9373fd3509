/*
 * Pill-shaped on/off switch drawn with a paint. A lift of the finger either flips the state
 * directly or, once a listener is set, only asks the listener, which must call setOpened itself to
 * change what is shown. Drawing reads opened, so every state change goes through setOpened to
 * trigger a redraw.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮。
 * 未设置监听时点击直接切换；设置了监听时只回调toggleToOn/toggleToOff，由调用方决定是否setOpened。
 */
public class SwitchView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    /**
     * Only setOpened changes this, and it redraws.
     */
    private boolean opened;
    private OnStateChangedListener listener;
    private int defaultWidth;
    private int defaultHeight;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48x28dp default size, e.g. 96x56 px at density 2, used when layout leaves the size open.
        defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        // Makes the view clickable so performClick reports a click.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch takes no events, so they pass to views behind it.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener == null) {
                // No listener: flip at once. With a listener the state is unchanged until the
                // listener calls setOpened.
                setOpened(!opened);
            } else if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
            // Fires the OnClickListener and accessibility click after the state work.
            performClick();
        }
        // Claiming every event, including the down, is what lets this view receive the later lift.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec), resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        // Half the height makes the track ends semicircles. At 96x56 px: radius 28, thumb centre x
        // 28 when off, 68 when on, thumb radius 26.
        float radius = height / 2;
        rect.set(0, 0, width, height);
        paint.setColor(opened ? 0xff4cd864 : 0xffdddddd);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xffffffff);
        float cx = opened ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }

    /**
     * 开关点击回调
     */
    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
