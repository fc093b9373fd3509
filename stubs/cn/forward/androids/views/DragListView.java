// A small replacement for the outside library forward androids (views.DragListView), written from its callers.
package cn.forward.androids.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 可拖拽排序的列表：按下的行若可拖拽（DragItemListener.canDrag），该行的图像随手指移动，
 * 经过相邻的行时逐行询问 canExchange，由监听者交换数据。
 */
public class DragListView extends ListView {

    /**
     * 拖拽监听。
     */
    public interface DragItemListener {

        /** 按下位置（列表坐标）是否可以开始拖拽该行 */
        boolean canDrag(View view, int x, int y);

        /** 生成拖拽图像之前 */
        void beforeDrawingCache(View view);

        /** 生成拖拽图像之后，返回要显示的图像 */
        Bitmap afterDrawingCache(View view, Bitmap bitmap);

        /** 是否把 position 行与 toPosition 行交换（由监听者完成交换） */
        boolean canExchange(int position, int toPosition);
    }

    /**
     * 拖拽监听的基类：拖拽图像就是该行的原样图像。
     */
    public static abstract class SimpleAnimationDragItemListener implements DragItemListener {

        @Override
        public void beforeDrawingCache(View view) {
        }

        @Override
        public Bitmap afterDrawingCache(View view, Bitmap bitmap) {
            return bitmap;
        }
    }

    private DragItemListener mDragItemListener;
    private Bitmap mDragBitmap;
    private int mDragPosition = INVALID_POSITION;
    private int mDragY;
    private int mDragOffsetY;
    private final Paint mDragPaint = new Paint();

    {
        // 拖拽中的行半透明显示
        mDragPaint.setAlpha(200);
    }

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragItemListener(DragItemListener dragItemListener) {
        mDragItemListener = dragItemListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mDragItemListener != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int position = pointToPosition(x, y);
            if (position != INVALID_POSITION) {
                View view = getChildAt(position - getFirstVisiblePosition());
                if (view != null && view.getWidth() > 0 && view.getHeight() > 0
                        && mDragItemListener.canDrag(view, x, y)) {
                    mDragItemListener.beforeDrawingCache(view);
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                    mDragBitmap = mDragItemListener.afterDrawingCache(view, bitmap);
                    mDragPosition = position;
                    mDragOffsetY = y - view.getTop();
                    mDragY = y;
                    invalidate();
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragY = (int) ev.getY();
                int target = pointToPosition((int) ev.getX(), mDragY);
                if (target != INVALID_POSITION) {
                    // 逐行交换，使被拖的行移到手指所在的位置
                    while (mDragPosition < target && mDragItemListener.canExchange(mDragPosition, mDragPosition + 1)) {
                        mDragPosition++;
                    }
                    while (mDragPosition > target && mDragItemListener.canExchange(mDragPosition, mDragPosition - 1)) {
                        mDragPosition--;
                    }
                }
                // 靠近上下边缘时滚动列表
                int edge = getHeight() / 8;
                if (mDragY < edge) {
                    smoothScrollBy(-edge / 2, 0);
                } else if (mDragY > getHeight() - edge) {
                    smoothScrollBy(edge / 2, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                mDragBitmap = null;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null && mDragPosition != INVALID_POSITION) {
            canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffsetY, mDragPaint);
        }
    }
}
