/*
 * Vertical wheel picker for a list of strings, looping end to start unless setNotLoop is called.
 * The single float offset holds the scroll distance in pixels: drags change it directly, flings
 * and snaps drive it through the OverScroller in computeScroll, and the selected index is always
 * derived from it. When scrolling stops, onScrollEnd snaps to the nearest row and only then
 * notifies the listener.
 */
package com.oa8000.component.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.oa8000.component.dropdown.DropDownModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下滑动选择一项，默认首尾相接循环滚动
 */
public class LoopView extends View {

    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int visibleCount = 7;
    /**
     * Reapplied by setTextSize, since offset depends on itemHeight.
     */
    private int initPosition;
    /** 滚动距离（像素），选中项为offset / itemHeight取整 */
    private float offset;
    /**
     * Row height: 2.2 times the text size in pixels.
     */
    private float itemHeight;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dividerPaint = new Paint();
    private OverScroller scroller;
    private GestureDetector gestureDetector;
    private OnItemSelectedListener listener;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        textPaint.setColor(0xffafafaf);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xff313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xffd5d5d5);
        setTextSize(16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.forceFinished(true);
                // Loop mode is given half the int range each way, close to unbounded; otherwise
                // the fling stops between row 0 and the last row.
                int min = loop ? Integer.MIN_VALUE / 2 : 0;
                int max = loop ? Integer.MAX_VALUE / 2 : (int) (itemHeight * Math.max(0, items.size() - 1));
                // Velocity is negated because an upward fling (negative velocityY) must raise
                // offset.
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        // Copies the list, so later changes to the caller's list are not seen.
        this.items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        if (!this.items.isEmpty()) {
            // 新的项数下保持原选中位置
            scrollToIndex(Math.min(getSelectedItem(), this.items.size() - 1));
        }
        invalidate();
    }

    /**
     * 以下拉选项的显示值为滚轮项
     */
    public void setDropDownList(List<DropDownModel> list) {
        List<String> showList = new ArrayList<>();
        if (list != null) {
            for (DropDownModel model : list) {
                showList.add(model.getShowValue());
            }
        }
        setItems(showList);
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textPaint.setTextSize(px);
        // Centre row text is 10% larger; e.g. 16sp at density 2 gives 32 px, 35.2 px centre,
        // itemHeight 70.4.
        centerPaint.setTextSize(px * 1.1f);
        itemHeight = px * 2.2f;
        // Keeps offset on the same row after itemHeight changes.
        scrollToIndex(initPosition);
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        // 可见项数取奇数，选中项居中
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        scrollToIndex(initPosition);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 当前选中项的序号
     */
    public int getSelectedItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // Rounds to the nearest row: offset 100 with itemHeight 44 gives 2.
        int index = Math.round(offset / itemHeight);
        if (loop) {
            // Java's % keeps the sign, so -3 with 5 items gives -3, and adding 5 gives 2.
            index = index % items.size();
            return index < 0 ? index + items.size() : index;
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    private void scrollToIndex(int index) {
        scroller.forceFinished(true);
        offset = index * itemHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // e.g. 7 rows of 70.4 px gives a preferred height of 492.
        int height = (int) (itemHeight * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            // With nothing to show, touches fall through to other views.
            return false;
        }
        // Every event goes through the detector first; true on the lift means a fling started and
        // will settle itself.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises offset, bringing later rows to the centre.
                offset += lastY - event.getY();
                lastY = event.getY();
                if (!loop) {
                    offset = Math.max(0, Math.min(itemHeight * (items.size() - 1), offset));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!fling) {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 停到最近的一项并回调
     */
    private void settle() {
        // Animates over 200 ms from the current offset to the nearest whole row.
        int target = Math.round(offset / itemHeight);
        scroller.startScroll(0, (int) offset, 0, (int) (target * itemHeight - offset), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each animation frame copies the scroller's position into offset and asks for another
            // frame.
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                onScrollEnd();
            }
        } else if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    private void onScrollEnd() {
        // A fling may stop between rows; then a snap is started and this runs again when it ends,
        // so the listener fires only on an exact row.
        if (Math.abs(offset - Math.round(offset / itemHeight) * itemHeight) > 1) {
            settle();
            return;
        }
        offset = Math.round(offset / itemHeight) * itemHeight;
        if (listener != null) {
            listener.onItemSelected(getSelectedItem());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int centerIndex = Math.round(offset / itemHeight);
        float delta = offset - centerIndex * itemHeight;
        // One extra row each side covers rows partly scrolled into view; 7 visible gives half 4,
        // nine rows drawn.
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = centerIndex + i;
            if (loop) {
                // Double modulo wraps negative indexes into range.
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - delta;
            Paint paint = i == 0 ? centerPaint : textPaint;
            // Moves the baseline so the text is centred on y.
            canvas.drawText(items.get(index), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        // The two lines frame the centre row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
    }
}
