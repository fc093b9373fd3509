/*
 * Caches the child views of one chat list row by id and offers setters for text, visibility,
 * progress and voice bubble width that do nothing when the view is missing. Every accessor goes
 * through getView, so an id that resolves to a view is looked up with findViewById only once. The
 * returned type is whatever the caller's variable expects.
 */
package com.velvaza.ezchat.chat;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天列表的通用 ViewHolder，按 id 缓存子控件
 */
public class RViewHolder extends RecyclerView.ViewHolder {

    /**
     * 语音气泡的最短、最长宽度（dp）及对应的最长时长（秒）
     */
    private static final int AUDIO_MIN_WIDTH = 70;
    private static final int AUDIO_MAX_WIDTH = 200;
    private static final int AUDIO_MAX_SECOND = 60;

    private final Context mContext;
    private final SparseArray<View> mViews = new SparseArray<>();

    public RViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    /**
     * 圆角图片（消息图片）
     */
    public ImageView getRoundImageView(int viewId) {
        return getView(viewId);
    }

    public LinearLayout getLinearLayout(int viewId) {
        return getView(viewId);
    }

    public RelativeLayout getReltiveLayout(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * @param visible true 显示，false 隐藏（GONE）
     */
    public void setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏但保留位置（INVISIBLE）
     */
    public void setInVisible(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setProgress(int viewId, int progress) {
        ProgressBar progressBar = getView(viewId);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * 语音气泡宽度随时长增加
     *
     * @param second 语音时长（秒）
     */
    public void setAudioWidth(int viewId, int second) {
        View view = getView(viewId);
        if (view == null) {
            return;
        }
        // The duration is clamped to 0..60 s, so negative or longer recordings get the minimum or
        // maximum width.
        int seconds = Math.max(0, Math.min(second, AUDIO_MAX_SECOND));
        float density = mContext.getResources().getDisplayMetrics().density;
        // The width grows linearly from 70 dp to 200 dp using integer arithmetic. For example, 30
        // s gives 70 + 130*30/60 = 135 dp, and 7 s gives 70 + 910/60 = 85 dp.
        int widthDp = AUDIO_MIN_WIDTH + (AUDIO_MAX_WIDTH - AUDIO_MIN_WIDTH) * seconds / AUDIO_MAX_SECOND;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width is converted to pixels with rounding, so 135 dp at density 2.0 gives 270 px.
        // Setting the layout params again makes the view request a new layout.
        params.width = (int) (widthDp * density + 0.5f);
        view.setLayoutParams(params);
    }
}
