/*
 * Generic adapter. Subclasses give a layout id per view type and fill each holder in bindView.
 * Inflation, holder creation, the item count and click wiring happen here. mList is read live, so
 * a caller that changes it must notify the adapter.
 */
package com.oa8000.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用的RecyclerView适配器，子类给出列表项布局和数据绑定
 *
 * @param <T> 数据类型
 */
public abstract class RecycleViewAdapter<T> extends RecyclerView.Adapter<RViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    private OnItemClickListener itemClickListener;

    public RecycleViewAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 绑定数据
     */
    public abstract void bindView(RViewHolder holder, int position);

    /**
     * 列表项布局
     */
    public abstract int setItemLayoutId(int viewType);

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, RecyclerView attaches the view itself while the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(mContext).inflate(setItemLayoutId(viewType), parent, false);
        return new RViewHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(final RViewHolder holder, int position) {
        bindView(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition reads the position at click time, so clicks stay correct
                    // after items move. It can return NO_POSITION while a layout is pending.
                    itemClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
