package com.oa8000.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像。
 * 设置了图片时显示圆形图片；调用showHeadImage时在按ID取色的圆底上显示名字的最后两个字。
 */
public class HeadImageView extends AppCompatImageView {

    /** 头像底色 */
    private static final int[] COLORS = {0xff5b9bd5, 0xff70ad47, 0xffed7d31, 0xffa5a5a5, 0xffffc000, 0xff4472c4, 0xff9e480e};

    private Path clipPath = new Path();
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 显示的文字，为null时显示图片 */
    private String headText;

    public HeadImageView(Context context) {
        this(context, null);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 显示文字头像
     *
     * @param userId   用户ID，决定底色
     * @param userName 用户名，显示最后两个字
     */
    public void showHeadImage(String userId, String userName) {
        String name = userName == null ? "" : userName.trim();
        headText = name.length() > 2 ? name.substring(name.length() - 2) : name;
        int hash = userId == null ? 0 : userId.hashCode();
        bgPaint.setColor(COLORS[Math.abs(hash % COLORS.length)]);
        super.setImageDrawable(null);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        headText = null;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (headText != null) {
            canvas.drawCircle(cx, cy, radius, bgPaint);
            textPaint.setTextSize(radius * (headText.length() > 1 ? 0.7f : 0.9f));
            canvas.drawText(headText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            return;
        }
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
