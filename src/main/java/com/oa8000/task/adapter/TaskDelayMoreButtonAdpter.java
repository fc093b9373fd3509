/*
 * Serves one page of a longer list of menu entries, each row showing a name and an image resource.
 * mIndex selects the page and mPargerSize gives the page size. getCount, getItem, getItemId and
 * getView all shift the local row position by mIndex * mPargerSize into the shared list.
 */
package com.oa8000.task.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.task.model.TaskDelayMoreModel;

import java.util.List;

public class TaskDelayMoreButtonAdpter extends BaseAdapter {
    /**
     * The full entry list, held by reference and not copied.
     */
    private List<TaskDelayMoreModel> lists;
    private Context context;
    private int mIndex;
    private int mPargerSize;

    public TaskDelayMoreButtonAdpter(Context context, List<TaskDelayMoreModel> objects, int index, int pagerTotal) {
        this.context = context;
        this.lists = objects;
        this.mIndex = index;
        this.mPargerSize = pagerTotal;
    }

    @Override
    public int getCount() {
        // This returns a full page unless the list ends inside this page. With 10 entries and page
        // size 8, page 0 gives 8 and page 1 gives 10 - 8 = 2.
        return lists.size() > (mIndex + 1) * mPargerSize ? mPargerSize : (lists.size() - mIndex
                * mPargerSize);
    }

    @Override
    public TaskDelayMoreModel getItem(int position) {
        return lists.get(position + mIndex * mPargerSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPargerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.trace_bottom_menu_item, null);
            holder.tv_name = (TextView) view
                    .findViewById(R.id.trace_template_name);
            holder.iv_nul = (ImageView) view
                    .findViewById(R.id.trace_template_picture);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Converts the local row position to the index in the full list, so row 1 on page 1 with
        // page size 8 reads entry 9.
        position = position + mIndex * mPargerSize;
        holder.tv_name.setText("" + lists.get(position).getName());
        holder.iv_nul.setImageResource(lists.get(position).getImage());
        return view;

    }

    public static class ViewHolder {
        private TextView tv_name;
        private ImageView iv_nul;
    }
}
