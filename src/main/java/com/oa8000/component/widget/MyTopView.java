/*
 * Paints a header background in the skin's main colour. It draws a rectangle that stops 30 px
 * above the view's bottom and closes it with the lower half of an ellipse, which gives the header
 * a rounded bottom edge.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.oa8000.android_8.R;
import com.oa8000.base.widget.OaBaseView;

import skin.support.content.res.SkinCompatResources;

/**
 * 顶部视图控件
 */
public class MyTopView extends OaBaseView {
    private Paint paint;

    public MyTopView(Context context) {
        super(context);
        init();
    }

    public MyTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is rebuilt on each draw so the colour is read again from SkinCompatResources
        // and follows skin changes.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(SkinCompatResources.getInstance().getColor(R.color.color_main));
        // View的宽和高
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // 绘制矩形
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(0, 0, viewWidth, viewHeight - 30, paint);
        RectF r = new RectF(); // 扇形所在椭圆的外接矩形
        r.left = 0;
        // The ellipse is 60 px tall and centred on the rectangle's bottom edge, so its lower half
        // bulges 30 px down to the view's bottom. For a height of 200, the rectangle ends at 170
        // and the ellipse spans 140 to 230.
        r.top = (viewHeight - 30) - 30;
        r.right = viewWidth;
        r.bottom = (viewHeight - 30) + 30; // 扇形的大小

        // Sweeping 180 degrees from 0 covers the lower half, and with useCenter false the fill
        // covers the region between the arc and its chord.
        canvas.drawArc(r, 0, 180, false, paint);// 绘制扇形

    }
}
