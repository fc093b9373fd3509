// A small replacement for the outside library SmartRefreshLayout 1.x (SmartRefreshLayout), written from its callers.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 包住一个内容视图的刷新布局：内容到顶后下拉超过头部高度松手即刷新（OnRefreshListener），
 * 到底后上拉超过底部高度松手即加载更多（OnLoadMoreListener）；刷新、加载中的状态保持到
 * finishRefresh / finishLoadMore，setNoMoreData(true) 之后上拉不再加载。
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = -1;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    private final TextView mHeader;
    private final TextView mFooter;
    /** 头部、底部的高度，也是触发刷新、加载的拖动距离 */
    private final int mTriggerDistance;
    private final int mTouchSlop;
    private float mDownY;
    private int mDragMode = DRAG_NONE;
    /** 内容的位移：正为下拉，负为上拉 */
    private float mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createIndicator(context, Gravity.TOP);
        mFooter = createIndicator(context, Gravity.BOTTOM);
    }

    private TextView createIndicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.INVISIBLE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerDistance, gravity));
        return view;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        if (mOffset > 0) {
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        if (mOffset < 0) {
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    /**
     * 被包住的内容视图（头部、底部以外的第一个子视图）。
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /**
     * 按拖动方向判断能否开始下拉刷新或上拉加载。
     */
    private int dragModeFor(float dy) {
        if (mRefreshing || mLoading) {
            return DRAG_NONE;
        }
        View content = getContent();
        // No drag starts here unless the matching listener is set; SmartRefreshLayout lets a
        // pull-down refresh run without a refresh listener and then closes the header on its own
        // after a timeout.
        if (dy > mTouchSlop && mRefreshListener != null
                && (content == null || !content.canScrollVertically(-1))) {
            return DRAG_DOWN;
        }
        // Loading starts here only from a pull-up drag released past the trigger distance;
        // SmartRefreshLayout by default also starts it by itself once the content is scrolled to
        // the bottom.
        if (dy < -mTouchSlop && mLoadMoreListener != null
                && (content == null || !content.canScrollVertically(1))) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragMode = dragModeFor(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDragMode == DRAG_NONE) {
                    mDragMode = dragModeFor(dy);
                }
                if (mDragMode == DRAG_DOWN) {
                    setOffset(Math.max(0, dy / 2));
                } else if (mDragMode == DRAG_UP) {
                    setOffset(Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                mDragMode = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * 松手：拖够距离就开始刷新或加载，否则弹回。
     */
    private void release() {
        if (mDragMode == DRAG_DOWN && mOffset >= mTriggerDistance) {
            mRefreshing = true;
            animateTo(mTriggerDistance);
            mRefreshListener.onRefresh(this);
        } else if (mDragMode == DRAG_UP && -mOffset >= mTriggerDistance && !mNoMoreData) {
            mLoading = true;
            animateTo(-mTriggerDistance);
            mLoadMoreListener.onLoadMore(this);
        } else if (mDragMode != DRAG_NONE) {
            animateTo(0);
        }
    }

    private void animateTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * 移动内容，并让头部或底部跟着露出，显示当前状态。
     */
    private void setOffset(float offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        mHeader.setTranslationY(offset - mTriggerDistance);
        mHeader.setText(mRefreshing ? "正在刷新..." : offset >= mTriggerDistance ? "释放立即刷新" : "下拉可以刷新");
        mFooter.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
        mFooter.setTranslationY(offset + mTriggerDistance);
        mFooter.setText(mNoMoreData ? "没有更多数据了" : mLoading ? "正在加载..." : -offset >= mTriggerDistance ? "释放立即加载" : "上拉加载更多");
    }
}
