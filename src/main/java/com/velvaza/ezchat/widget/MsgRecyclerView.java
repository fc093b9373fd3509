/*
 * Wraps any message adapter so the list always begins with one extra header row, and drives that
 * header from scroll and flag state. Scrolling up until the top is reached and the list settles
 * calls loadPreMessage while local history remains; after setOffLineMsg(true) the header shows its
 * text and a tap calls clickPreMsg instead. isOffLineMsg is read by both the scroll listener and
 * the header click, so it decides which of the two callbacks can fire. The single header view is
 * built once in init and reused by the wrapper adapter for position 0.
 */
package com.velvaza.ezchat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天消息列表
 * <p>列表顶部（位置 0）是一个头部：加载本地更早的消息时显示进度，本地消息取完后显示“查看更多消息”，
 * 点击后从服务器取。消息的适配器看到的位置与列表位置相同，从 1 开始对应第一条数据。</p>
 */
public class MsgRecyclerView extends RecyclerView {

    /**
     * Integer.MIN_VALUE marks the header type so it does not collide with the inner adapter's own
     * view types, which must avoid this value.
     */
    private static final int TYPE_HEAD = Integer.MIN_VALUE;

    private LinearLayout mHeadView;
    private ProgressBar mHeadProgress;
    private TextView mHeadText;

    private OnLoadingListener mLoadingListener;
    private OnOffLineClickListener mOffLineClickListener;

    /**
     * 为 true 时本地消息已取完，头部显示“查看更多消息”
     */
    private boolean isOffLineMsg = false;

    /**
     * 手指向下拉（列表向顶部滚动）
     */
    private boolean isScrollUp = false;

    public MsgRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MsgRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MsgRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        float density = context.getResources().getDisplayMetrics().density;
        mHeadView = new LinearLayout(context);
        mHeadView.setGravity(Gravity.CENTER);
        mHeadView.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (8 * density);
        mHeadView.setPadding(padding, padding, padding, padding);
        // RecyclerView layout params are required because the header becomes a direct child row of
        // this list.
        mHeadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeadProgress = new ProgressBar(context);
        int progressSize = (int) (20 * density);
        mHeadView.addView(mHeadProgress, new LinearLayout.LayoutParams(progressSize, progressSize));
        mHeadText = new TextView(context);
        mHeadText.setTextColor(Color.parseColor("#3399FF"));
        mHeadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeadText.setText("查看更多消息");
        mHeadView.addView(mHeadText);
        mHeadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while the progress is showing, so a server fetch can only start
                // once local messages are exhausted.
                if (isOffLineMsg && mOffLineClickListener != null) {
                    mOffLineClickListener.clickPreMsg();
                }
            }
        });
        updateHeadView();

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Any upward scroll arms the flag; it stays set until a load is triggered, so a
                // later settle at the top still counts.
                if (dy < 0) {
                    isScrollUp = true;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) being false means the header row is at the very top;
                // waiting for the idle state makes one fling trigger one call.
                if (newState == SCROLL_STATE_IDLE && isScrollUp && !canScrollVertically(-1)) {
                    isScrollUp = false;
                    if (!isOffLineMsg && mLoadingListener != null) {
                        mLoadingListener.loadPreMessage();
                    }
                }
            }
        });
    }

    private void updateHeadView() {
        // Every call here makes the header visible again, undoing hideHeadView.
        mHeadView.setVisibility(View.VISIBLE);
        mHeadProgress.setVisibility(isOffLineMsg ? View.GONE : View.VISIBLE);
        mHeadText.setVisibility(isOffLineMsg ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置消息适配器，列表在其前面加上头部
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // RecyclerView holds the wrapper, so getAdapter returns it rather than the adapter passed
        // in; null clears the list.
        super.setAdapter(adapter == null ? null : new HeadWrapAdapter(adapter));
    }

    public void setLoadingListener(OnLoadingListener loadingListener) {
        this.mLoadingListener = loadingListener;
    }

    public void setofflineMsgClick(OnOffLineClickListener offLineClickListener) {
        this.mOffLineClickListener = offLineClickListener;
    }

    /**
     * 隐藏头部
     */
    public void hideHeadView() {
        mHeadView.setVisibility(View.GONE);
    }

    /**
     * @param offLineMsg true：本地消息已取完，头部显示“查看更多消息”；false：头部显示加载进度
     */
    public void setOffLineMsg(boolean offLineMsg) {
        // Switching to true always shows the header; switching to false while it is hidden keeps
        // it hidden and only presets its children for when it is shown again.
        boolean wasHidden = mHeadView.getVisibility() == View.GONE;
        isOffLineMsg = offLineMsg;
        if (offLineMsg || !wasHidden) {
            updateHeadView();
        } else {
            mHeadProgress.setVisibility(View.VISIBLE);
            mHeadText.setVisibility(View.GONE);
        }
    }

    /**
     * 上拉到顶部时加载更早的本地消息
     */
    public interface OnLoadingListener {
        void loadPreMessage();
    }

    /**
     * 点击头部的“查看更多消息”
     */
    public interface OnOffLineClickListener {
        void clickPreMsg();
    }

    /**
     * 在消息适配器前加一个头部；消息适配器的任何变化都使整个列表刷新
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class HeadWrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mInner;

        HeadWrapAdapter(Adapter inner) {
            mInner = inner;
            // Each data change notification from the inner adapter becomes a full refresh, so item
            // animations are lost but rows can never get out of step with the added header.
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Positions reach the inner adapter unshifted, so position 1 arrives as 1 and the
            // inner adapter must treat each position as one past its data index.
            return position == 0 ? TYPE_HEAD : mInner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEAD) {
                // The same header view instance is reused and a view may have only one parent, so
                // it is detached from any earlier holder before being wrapped again.
                if (mHeadView.getParent() != null) {
                    ((ViewGroup) mHeadView.getParent()).removeView(mHeadView);
                }
                return new ViewHolder(mHeadView) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The header needs no binding; its state is set directly through updateHeadView and
            // setOffLineMsg.
            if (position != 0) {
                mInner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so an empty inner adapter still yields a count of 1.
            return mInner.getItemCount() + 1;
        }
    }
}
