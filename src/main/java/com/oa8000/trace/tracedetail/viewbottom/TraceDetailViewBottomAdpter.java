/*
 * Feeds a GridView of bottom buttons, each row showing a name and an image resource from a list
 * held by reference. Cells are reused through a ViewHolder in the view tag.
 */
package com.oa8000.trace.tracedetail.viewbottom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.trace.model.TraceDetailMoreModel;

import java.util.List;

/**
 * 阅看文件详情底部按钮gridview布局
 */
public class TraceDetailViewBottomAdpter extends BaseAdapter {

	private Context context;
	private List<TraceDetailMoreModel> lists;

	public TraceDetailViewBottomAdpter(Context context, List<TraceDetailMoreModel> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public TraceDetailMoreModel getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null root means the item layout's root size attributes are not
			// applied as layout params here.
			convertView = View.inflate(context, R.layout.trace_detail_view_bottom_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.trace_view_bottom_item_name);
			holder.iv_nul = (ImageView) convertView.findViewById(R.id.trace_view_bottom_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read again from the list rather than via getItem; both give the same element.
		TraceDetailMoreModel model = lists.get(position);
		holder.tv_name.setText(model.getName());
		// getImage must return a drawable resource id, since setImageResource loads it from
		// resources.
		holder.iv_nul.setImageResource(model.getImage());
		return convertView;
	}

	public static class ViewHolder {
		private ImageView iv_nul;
		private TextView tv_name;
	}
}
