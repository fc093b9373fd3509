/*
 * Paints a coloured disc behind the text on each draw, keyed on the first character of the current
 * text, then lets TextView draw the centred text on top.
 */
package com.velvaza.ezchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.velvaza.ezchat.utils.UIUtils;

/**
 * 圆形彩色底的文字，用于没有头像时显示名字的最后一个字
 */
public class WithBackgroundTextView extends AppCompatTextView {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WithBackgroundTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public WithBackgroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public WithBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        // Empty text falls back to a space, so the colour lookup still receives a character.
        bgPaint.setColor(UIUtils.setHeadBgColor(text.length() > 0 ? text.charAt(0) : ' '));
        // The disc is drawn before super.onDraw so the text stays above it; its diameter is the
        // shorter side.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, bgPaint);
        super.onDraw(canvas);
    }
}
