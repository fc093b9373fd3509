/*
 * Shows a flat list of category options. The option whose choose flag is set is highlighted with
 * the common background colour and the main text colour. The adapter only reads the flags, so
 * whoever changes a model's choose flag must refresh the list for the highlight to move.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseAdapter;
import com.oa8000.trace.model.TraceViewSelectItemModel;

import java.util.List;

public class TraceCategoryChooseListAdapter extends OaBaseAdapter {
    private Context context;
    //适配器要显示的数据集
    private List<TraceViewSelectItemModel> dataList;
    //此次使用的列表样式布局文件id
    private int resourceId;

    /**
     * Keeps the caller's list and the row layout id. That layout must contain
     * trace_view_category_title and trace_view_category_layout.
     */
    public TraceCategoryChooseListAdapter(Context context, int resourceId, List<TraceViewSelectItemModel> dataList){
        this.context = context;
        this.resourceId = resourceId;
        this.dataList = dataList;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TraceViewSelectItemModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceViewSelectItemModel dataItem = dataList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated against the parent without being attached, so it gets layout
            // params that fit the list.
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
            //绑定列表样式布局中要显示的控件
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.trace_view_category_title);
            viewHolder.trace_view_category_layout = (LinearLayout) convertView.findViewById(R.id.trace_view_category_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(dataItem.getShowValue());
        // Both branches set the background and the text colour, because a recycled row would
        // otherwise keep the previous item's highlight.
        if(dataItem.isChooseFlg()) {
            viewHolder.trace_view_category_layout.setBackgroundColor(ContextCompat.getColor(context,R.color.comm_color_background));
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_main));
        }else{
            viewHolder.trace_view_category_layout.setBackgroundColor(ContextCompat.getColor(context,R.color.white_color));
            viewHolder.title.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout trace_view_category_layout;
        TextView title;
    }
}
