/*
 * Shows category options as an indented tree. Each row shows its title, an open or closed icon,
 * and a left indent that grows with the item's level, and the chosen item is highlighted.
 * Expansion and choice are held in the models' flags and this adapter only draws them, so code
 * that toggles a flag or changes the list must refresh the adapter.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseAdapter;
import com.oa8000.trace.model.TraceViewSelectItemModel;

import java.util.List;

public class TraceCategoryTreeChooseListAdapter extends OaBaseAdapter {
    private Context context;
    //适配器要显示的数据集
    private List<TraceViewSelectItemModel> dataList;
    //此次使用的列表样式布局文件id
    private int resourceId;
    /**
     * Left indent per tree level, in pixels, since setPadding takes pixels.
     */
    private int indentionbase = 80;

    /**
     * The layout passed in must contain treeText, homeImg, variousList and category_layout.
     */
    public TraceCategoryTreeChooseListAdapter(Context context, int resourceId, List<TraceViewSelectItemModel> dataList) {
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
            //绑定列表样式布局中要显示的控件
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.treeText);
            viewHolder.homeImg = (ImageView) convertView.findViewById(R.id.homeImg);
            viewHolder.trace_view_category_layout = (LinearLayout) convertView.findViewById(R.id.variousList);
            viewHolder.category_layout = (RelativeLayout) convertView.findViewById(R.id.category_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(dataItem.getShowValue());
        // The highlight is applied to the outer category layout. Both branches set the colours, so
        // a recycled row does not keep an old highlight.
        if (dataItem.isChooseFlg()) {
            viewHolder.category_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.comm_color_background));
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_main));
        } else {
            viewHolder.category_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_color));
            viewHolder.title.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
        }
        // The icon reflects only the model's open flag; this adapter does not add or remove child
        // rows itself.
        if (dataItem.isOpenFlg()) {
            viewHolder.homeImg.setImageResource(R.drawable.open);
        } else {
            viewHolder.homeImg.setImageResource(R.drawable.close);
        }
        int level = dataItem.getLevel();
        // 按层级缩进
        int paddingTwo = indentionbase * level + 0;
        viewHolder.trace_view_category_layout.setPadding(paddingTwo, 0, 0, 0);
        return convertView;
    }

    class ViewHolder {
        RelativeLayout category_layout;
        LinearLayout trace_view_category_layout;
        TextView title;
        ImageView homeImg;
    }
}
