/*
 * Fills a light grey triangle pointing down: the top edge spans the full width and the tip sits at
 * the bottom centre.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 向下的实心三角（流转记录的节点标记）
 */
public class Triangle extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffcccccc);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The reused path is cleared each time so it follows size changes without piling up
        // shapes.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() / 2f, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
