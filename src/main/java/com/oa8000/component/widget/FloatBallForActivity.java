/*
 * Shows a bitmap that can be dragged across its parent and tapped like a button. The image comes
 * from init, one of the setBitmap overloads or fromText, and each of them also sets width and
 * height, which onMeasure and the drag limits use. On touch, DOWN records the start point and each
 * MOVE turns the finger's change in raw screen position into a scroll of the parent view. Each
 * step is limited by the screen size and by any range given to setMoveRange. UP performs a click
 * only when nothing moved.
 */
package com.oa8000.component.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;

/**
 * 描述：悬浮球实现类
 *
 */
public class FloatBallForActivity extends View {
    /**
     * Drawn at the view's origin in onDraw; every image setter replaces it and resets width and
     * height to its size.
     */
    private Bitmap bitmap;
    private Paint ballPaint;
    /**
     * Size of the screen from OaBaseTools, read once in the constructor; it keeps the ball's
     * centre at least half a ball away from each screen edge while dragging.
     */
    private int screenWidth;
    private int sreenHeight;
    private Paint textPaint;
    /** 横向移动边界限制，默认为无限制 */
    private int left = 0, right = 0;
    /** 纵向移动边界限制，默认为无限制 */
    private int top = 0, bottom = 0;
    /** 内容宽X高 */
    public int width = 100, height = 100;
    private String text = "50%";
    /** bitmap显示的id */
    private int bitmapId;
    /** 滑动前位置 */
    private int lastX;
    /**
     * lastX and lastY hold the raw position of the previous event, so each MOVE yields only the
     * step since then; startX and startY keep the DOWN position for the tap test on UP.
     */
    private int lastY;
    private int startX;
    private int startY;
    /** 明确是否移动过了 */
    private boolean movedFlag;
    private boolean isDrag;

    public FloatBallForActivity(Context context) {
        super(context);
        // Every constructor casts the context, so the view must be created with an Activity; any
        // other Context throws ClassCastException.
        Activity act = (Activity) context;
        screenWidth = OaBaseTools.getActiveWidth(act, true);
        sreenHeight = OaBaseTools.getActiveHeight(act, true);
        init();
    }

    public FloatBallForActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        Activity act = (Activity) context;
        screenWidth = OaBaseTools.getActiveWidth(act, true);
        sreenHeight = OaBaseTools.getActiveHeight(act, true);
        init();
    }

    public FloatBallForActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Activity act = (Activity) context;
        screenWidth = OaBaseTools.getActiveWidth(act, true);
        sreenHeight = OaBaseTools.getActiveHeight(act, true);
        init();
    }

    /**
     * 初始化view
     *
     */
    public void init() {
        // The view takes the image's size so that onMeasure sizes it to the image.
        bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.trace_switch_form));
        height = bitmap.getHeight();
        width = bitmap.getWidth();
    }

    /**
     * Draws content at baseline (x, y) on an editable copy of src with an anti-aliased paint and
     * returns the copy; when recycle is true the source is recycled, so the caller must not use
     * src afterwards.
     */
    public static Bitmap addTextWatermark(Bitmap src, String content, int textSize, int color, float x, float y,
                                          boolean recycle) {
        // The copy is made mutable because a Canvas can only draw into a mutable bitmap.
        Bitmap ret = src.copy(src.getConfig(), true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Canvas canvas = new Canvas(ret);
        paint.setColor(color);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);

        canvas.drawText(content, x, y, paint);

        if (recycle && !src.isRecycled()) {
            src.recycle();
        }

        return ret;
    }

    /**
     * 初始化Bitmap
     *
     * @param bitmapId
     */
    public void setBitmap(int bitmapId) {
        bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), bitmapId));
        height = bitmap.getHeight();
        width = bitmap.getWidth();
    }

    /**
     * 初始化Bitmap
     *
     * @param bitmapId
     */
    public void setBitmap(int bitmapId, String str) {
        Bitmap bit1 = BitmapFactory.decodeResource(getResources(), bitmapId);
        // The text starts one fifth of the way across, with its baseline at four sevenths of the
        // height; for a 100x140 image that is x=20, y=80, using integer division.
        Bitmap bit2 = addTextWatermark(bit1, str, 30, Color.WHITE, bit1.getWidth() / 5, bit1.getHeight() * 4 / 7, true);
        bitmap = Bitmap.createBitmap(bit2);
        height = bitmap.getHeight();
        width = bitmap.getWidth();
    }

    /**
     * 初始化Bitmap
     *
     * @param bitmapId
     */
    public void setBitmap(int bitmapId, String str, int TextSize) {
        Bitmap bit1 = BitmapFactory.decodeResource(getResources(), bitmapId);

        Bitmap bit2 = addTextWatermark(bit1, str, TextSize, Color.WHITE, bit1.getWidth() / 5, bit1.getHeight() * 4 / 7,
                true);
        bitmap = Bitmap.createBitmap(bit2);
        height = bitmap.getHeight();
        width = bitmap.getWidth();
    }

    /**
     * 初始化Bitmap
     *
     * @param bitmapId
     */
    public void setBitmap(int bitmapId, String str, int TextSize, int x, int y) {
        Bitmap bit1 = BitmapFactory.decodeResource(getResources(), bitmapId);
        // The decoded image is scaled to x by y before the text is drawn on it.
        bit1 = Bitmap.createScaledBitmap(bit1, x, y, true);
        // After scaling, the text position follows the new size: with x=y=120 the text starts at
        // 24 and its baseline sits at 480/7 = 68.
        Bitmap bit2 = addTextWatermark(bit1, str, TextSize, Color.WHITE, bit1.getWidth() / 5, bit1.getHeight() * 4 / 7,
                true);
        bitmap = Bitmap.createBitmap(bit2);
        height = bitmap.getHeight();
        width = bitmap.getWidth();
    }

    /**
     * Builds a 160x160 image with a circle of radius 80 in the main colour and draws str over it
     * in white at 51.2 px through a StaticLayout. The layout is 300 px wide and wraps long text
     * onto further lines.
     */
    public void fromText(String str) {
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint pt = new Paint();
        pt.setStyle(Paint.Style.FILL);
        pt.setAntiAlias(true);
        pt.setColor(getResources().getColor(R.color.color_main));
        canvas.drawCircle(80, 80, 80, pt);
        pt.setTextSize(51.2f);
        pt.setColor(getResources().getColor(R.color.white_color));
        pt.setTextAlign(Paint.Align.CENTER); // 文字居中对齐
        // pt has the same text size as textPaint, so these metrics describe the font that the
        // layout draws with.
        Paint.FontMetrics fontMetrics = pt.getFontMetrics();

        textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(51.2f);
        textPaint.setAntiAlias(true);// 设置抗锯齿
        StaticLayout sl = new StaticLayout(str, (TextPaint) textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                true);
        canvas.save();
        // The metrics' top is negative and bottom positive, so |top+bottom| is small; the layout
        // is shifted 8 px plus half of it to the right and a third of it down.
        float x = (float) (8.0 + Math.abs(fontMetrics.top + fontMetrics.bottom) / 2);
        float y = Math.abs(fontMetrics.top + fontMetrics.bottom) / 3;
        canvas.translate(x, y);
        sl.draw(canvas);
        canvas.restore();
        // The local bitmap hides the field, so the field has to be written as this.bitmap.
        this.bitmap = Bitmap.createBitmap(bitmap);
        height = this.bitmap.getHeight();
        width = this.bitmap.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always reports the image's size, whatever the parent asks for.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);

        // Moves this view to the top of its parent's drawing order on every draw, so it stays
        // above its siblings.
        bringToFront();
    }

    /**
     * 设置拖动状态
     *
     * @param isDrag
     */
    public void setDragState(boolean isDrag) {
        this.isDrag = isDrag;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the parent's content scrolls under the finger,
        // so coordinates relative to the view would shift with every step.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int dx = 0;
        int dy = 0;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = rawX;
                lastY = rawY;
                startX = rawX;
                startY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The X step is applied only while the ball's centre stays half a width inside the
                // screen and inside left and right where those are above zero. For width 100 on a
                // 1080 px screen, rawX must be between 50 and 1030.
                if (rawX <= screenWidth - width / 2 && rawX >= width / 2) {
                    if (right <= 0 || rawX + width / 2 <= right) {
                        if (left <= 0 || rawX - width / 2 >= left) {
                            dx = rawX - lastX;
                        }
                    }
                }
                if (rawY <= sreenHeight - height / 2 && rawY >= height / 2) {
                    if (bottom <= 0 || rawY + height / 2 <= bottom) {
                        if (top <= 0 || rawY - height / 2 >= top) {
                            dy = rawY - lastY;
                        }
                    }
                }
                moveView(dx, dy);
                // The last position moves on even when the step was blocked, so the ball does not
                // jump to catch up when the finger comes back inside the limits.
                lastX = rawX;
                lastY = rawY;
                if (dy != 0 || dx != 0) {
                    movedFlag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                LoggerUtil.e("rawX===>" + rawX);
                LoggerUtil.e("lastX===>" + startX);
                LoggerUtil.e("rawY===>" + rawY);
                LoggerUtil.e("lastY===>" + startY);

                LoggerUtil.e("movedFlag===>" + movedFlag);
                // A tap needs both no movement during the gesture and an UP at exactly the DOWN
                // position.
                if (movedFlag) {

                } else {
                    if (startX == rawX && startY == rawY) {
                        performClick();
                    }
                }
                // Cleared so the next gesture starts as a possible tap.
                movedFlag = false;
                break;

            default:
                break;
        }

        // Claiming every event keeps the MOVE and UP events coming to this view.
        return true;
    }

    /**
     * 通过滚动父视图实现移动
     *
     * @param dx x轴移动距离
     * @param dy y轴移动距离
     */
    private void moveView(int dx, int dy) {
        ((View) getParent()).scrollBy(-dx, -dy);
    }

    /**
     * 移动范围界定
     *
     */
    public void setMoveRange(Integer left, Integer top, Integer right, Integer bottom) {
        // A null keeps that side's current limit; zero or a negative value means no limit on that
        // side.
        if (left != null) {
            this.left = left;
        }
        if (top != null) {
            this.top = top;
        }
        if (right != null) {
            this.right = right;
        }
        if (bottom != null) {
            this.bottom = bottom;
        }
    }

}
