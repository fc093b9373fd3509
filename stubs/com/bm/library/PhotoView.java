// A small replacement for the outside library PhotoView (com.bm.library), written from its callers.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片控件：enable() 之后图片先居中适应控件，双指缩放（1 倍到 setMaxScale 的倍数），单指拖动。
 */
public class PhotoView extends ImageView {

    private boolean mZoomEnabled;
    private float mMaxScale = 2.5f;
    private float mScale = 1f;
    private float mTransX;
    private float mTransY;
    private float mLastX;
    private float mLastY;
    private Matrix mBaseMatrix;
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 启用缩放功能。
     */
    public void enable() {
        mZoomEnabled = true;
        if (mScaleDetector == null) {
            mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = Math.max(1f, Math.min(mMaxScale, mScale * detector.getScaleFactor()));
                    // 以双指中点为中心缩放
                    float factor = scale / mScale;
                    mTransX = detector.getFocusX() - (detector.getFocusX() - mTransX) * factor;
                    mTransY = detector.getFocusY() - (detector.getFocusY() - mTransY) * factor;
                    mScale = scale;
                    applyMatrix();
                    return true;
                }
            });
        }
        setScaleType(ScaleType.MATRIX);
        resetBase();
    }

    /**
     * 最大缩放倍数（相对于适应控件的大小）。
     */
    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
        if (mScale > maxScale) {
            mScale = maxScale;
            applyMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetBase();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // 手指的中点（抬起的那根手指不计）
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        if (count == 0) {
            return true;
        }
        float x = sumX / count;
        float y = sumY / count;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mTransX += x - mLastX;
            mTransY += y - mLastY;
            applyMatrix();
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    /**
     * 按当前图片和控件大小算出居中适应的矩阵，并回到 1 倍。
     */
    private void resetBase() {
        Drawable drawable = getDrawable();
        if (!mZoomEnabled || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        if (mBaseMatrix == null) {
            mBaseMatrix = new Matrix();
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        mTransX = 0;
        mTransY = 0;
        applyMatrix();
    }

    /**
     * 应用缩放和平移；图片比控件小时居中，比控件大时不留空边。
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (mBaseMatrix == null || drawable == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postScale(mScale, mScale);
        mDrawMatrix.postTranslate(mTransX, mTransY);
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        float dx = fit(mRect.left, mRect.right, getWidth());
        float dy = fit(mRect.top, mRect.bottom, getHeight());
        mTransX += dx;
        mTransY += dy;
        mDrawMatrix.postTranslate(dx, dy);
        setImageMatrix(mDrawMatrix);
    }

    private static float fit(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
