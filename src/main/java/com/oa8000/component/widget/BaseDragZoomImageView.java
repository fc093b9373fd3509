/*
 * Image view drawn through a matrix built in three steps: a base fit-center matrix, then the user
 * scale, then the user translation. Pinching and double tapping change the scale within 1 to 3
 * around a focus point, scrolling moves the image only while zoomed in, and a confirmed single tap
 * calls onSingleTap, which subclasses may override. When the drawable or the view size changes,
 * the base matrix is rebuilt and the zoom is reset. While zoomed in or touched with several
 * fingers, the view asks its parent not to intercept touches.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动缩放的图片：图片居中适应控件，双指或双击缩放（1到3倍），放大后可拖动，单击为点击
 */
public class BaseDragZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private Matrix baseMatrix = new Matrix();
    private Matrix drawMatrix = new Matrix();
    private RectF rect = new RectF();
    private float scale = 1f;
    private float transX;
    private float transY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public BaseDragZoomImageView(Context context) {
        this(context, null);
    }

    public BaseDragZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so it is multiplied
                // onto the current scale.
                zoomTo(scale * detector.getScaleFactor(), (int) detector.getFocusX(), (int) detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles the zoom: when zoomed in it returns to 1, otherwise it zooms
                // to 2 at the tap point.
                zoomTo(scale > 1f ? 1f : 2f, (int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // subtracting them moves the image with the finger.
                    transX -= distanceX;
                    transY -= distanceY;
                    applyMatrix();
                }
                return true;
            }
        });
    }

    /**
     * 单击：默认为控件的点击
     */
    protected void onSingleTap() {
        performClick();
    }

    /**
     * 当前缩放倍数
     */
    public float getScale() {
        return scale;
    }

    /**
     * 以(focusX, focusY)为中心缩放到newScale倍
     */
    public void zoomTo(float newScale, int focusX, int focusY) {
        // The new scale is clamped to the range 1 to MAX_SCALE.
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        float factor = newScale / scale;
        // This keeps the focus point still on screen. For example, from scale 1 and translation 0,
        // zooming to 2 at x 100 gives transX = 100 - 100*2 = -100, so the point that was at 100 is
        // drawn at 100 again.
        transX = focusX - (focusX - transX) * factor;
        transY = focusY - (focusY - transY) * factor;
        scale = newScale;
        // At scale 1 the offset is cleared, so the image returns to its fitted, centered position.
        if (scale == 1f) {
            transX = 0;
            transY = 0;
        }
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * 图片居中适应控件
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // With no drawable, or before layout, there is nothing to fit; onSizeChanged calls this
        // again once the sizes are known.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Fits the drawable's intrinsic bounds into the view, keeping the aspect ratio and
        // centering it.
        baseMatrix.setRectToRect(rect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        transX = 0;
        transY = 0;
        applyMatrix();
    }

    private void applyMatrix() {
        // The order matters: scaling after the base matrix and translating last means transX and
        // transY are in screen pixels.
        drawMatrix.set(baseMatrix);
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(transX, transY);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the whole gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大或多指时不让外层（如ViewPager）拦截
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
