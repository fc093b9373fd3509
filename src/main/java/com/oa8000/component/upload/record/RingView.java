/*
 * Draws three concentric circles, centered horizontally and a fixed dip distance from the top: a
 * thin translucent dark circle, a thick white ring around it, and a faint white outline.
 */
package com.oa8000.component.upload.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oa8000.util.Util;

public class RingView extends View {

    private Paint paint;
    private Context context;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int mCenterX = getWidth() / 2;
        int mCenterY = Util.dip2px(context, 40);
        int innerCircleR = Util.dip2px(context, 28);
        int circleWidth = Util.dip2px(context, 5);
        // One Paint is reused for every circle, so each circle sets its color and stroke width
        // just before it is drawn.
        paint.setARGB(155,32,32,32);
        paint.setStrokeWidth(2);
        canvas.drawCircle(mCenterX, mCenterY, innerCircleR, paint);
        paint.setARGB(255, 255, 255, 255);
        paint.setStrokeWidth(circleWidth);
        // The radius adds 1 plus half the stroke so the ring's inner edge sits just outside the
        // dark circle. With a 10-pixel width the stroke spans innerCircleR+1 to innerCircleR+11,
        // and circleWidth / 2 is integer division.
        canvas.drawCircle(mCenterX, mCenterY, innerCircleR + 1 + circleWidth / 2, paint);
        paint.setARGB(155, 255, 255, 255);
        paint.setStrokeWidth(1);
        canvas.drawCircle(mCenterX, mCenterY, innerCircleR + circleWidth, paint);
        super.onDraw(canvas);
    }

}
