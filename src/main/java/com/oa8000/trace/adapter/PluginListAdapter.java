/*
 * Backs a settings list of classified-approval items, each shown with a name, an optional sort
 * handle and a choose toggle. The adapter works directly on the caller's list. exchange swaps two
 * entries when a row is dragged, removeItem moves an entry to the front, and the toggle writes the
 * choice back into its item. Each of these then calls notifyDataSetChanged, so the rows are bound
 * again from the list.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseAdapter;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceClassifiedSettingModel;

import java.util.Collections;
import java.util.List;

public class PluginListAdapter extends OaBaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list, not a copy, so any reordering done here is visible to whoever
     * else holds it.
     */
    private List<TraceClassifiedSettingModel> list;
    private boolean isShowSortImg = false;

    public PluginListAdapter(Context context, List<TraceClassifiedSettingModel> list, boolean isShowSortImg) {
        mContext = context;
        this.isShowSortImg = isShowSortImg;
        this.list = list;

    }

    /**
     * A plain index lookup; a position outside the list throws IndexOutOfBoundsException.
     */
    private TraceClassifiedSettingModel getPlugin(int position) {
        return list.get(position);
    }

    /**
     * 拖动变换顺序
     *
     * @param oldPosition
     * @param newPosition
     * @return true:交换成功, false:交换失败
     */
    public boolean exchange(int oldPosition, int newPosition) {
        boolean exchange = false;

        TraceClassifiedSettingModel fromModule = getPlugin(oldPosition);
        TraceClassifiedSettingModel toModule = getPlugin(newPosition);

        // 对Model的真实顺序进行交换
        int fromPosition = list.indexOf(fromModule);
        // indexOf returns the first entry equal to each model. For example, swapping positions 1
        // and 3 of [A,B,C,D] gives [A,D,C,B].
        int toPosition = list.indexOf(toModule);
        if (fromPosition != -1 && toPosition != -1) {
            Collections.swap(list, fromPosition, toPosition);
            exchange = true;
        }

        if (!exchange) {
            // 未成功时再交换一次
            fromPosition = list.indexOf(fromModule);
            toPosition = list.indexOf(toModule);
            if (fromPosition != -1 && toPosition != -1) {
                Collections.swap(list, fromPosition, toPosition);
                exchange = true;
            }
        }

        // Only a successful swap triggers a redraw, and the return value tells the drag caller
        // whether the order changed.
        if (exchange) {
            notifyDataSetChanged();
        }

        return exchange;
    }

    /**
     * 刷新列表
     */
    public void addItem(TraceClassifiedSettingModel bu) {
        // Only asks the list to bind its rows again; the list itself is not changed here.
        notifyDataSetChanged();
    }

    /**
     * 将一个Item移到列表首位
     *
     */
    public void removeItem(TraceClassifiedSettingModel bu) {
        // Removing the item first keeps it from appearing twice; for example, [A,B,C] with C
        // becomes [C,A,B]. An item that is not in the list is simply inserted at the front.
        list.remove(bu);
        list.add(0, bu);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TraceClassifiedSettingModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated once and its child views are cached in a ViewHolder tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            View view = View.inflate(mContext, R.layout.trace_classified_approval_list_setting_item, null);
            holder = new ViewHolder();
            holder.mName = view.findViewById(R.id.dl_plugin_name);
            holder.sortImg = view.findViewById(R.id.dl_plugin_icon);
            holder.popChoose = view.findViewById(R.id.popChoose);
            convertView = view;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TraceClassifiedSettingModel item = getItem(position);
        // Both the toggle and the sort handle are set explicitly in each branch, because a
        // recycled row still shows the previous item's state.
        if (item.isChoosed()) {
            holder.popChoose.setState(true);
        } else {
            holder.popChoose.setState(false);
        }
        if (item.isShowSortImg()) {
            holder.sortImg.setVisibility(View.VISIBLE);
        } else {
            holder.sortImg.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so the callback updates the item now shown in this
        // row and not the one the recycled view held before.
        holder.popChoose.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView obj) {
                item.setChoosed(obj.getState());
                notifyDataSetChanged();
            }
        });
        holder.mName.setText(item.getText());
        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return convertView;
    }

    private class ViewHolder {
        public TextView mName;
        public LinearLayout sortImg;
        public PopChooseView popChoose;
    }

}
