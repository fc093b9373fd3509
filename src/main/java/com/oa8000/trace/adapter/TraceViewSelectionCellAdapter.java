/*
 * Binds a list of title/value items to rows of a given layout, each row showing the title with a
 * colon and the value beside it. The constructor hands the same list to ArrayAdapter and keeps it,
 * and getCount and getItem read it directly, so the rows follow whatever that list holds. getView
 * inflates a row only when no recycled view is passed in, and caches its two TextViews in a
 * ViewHolder stored as the view's tag.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.trace.model.TraceMarcoViewItemModel;

import java.util.List;

/**
 * 
 * 功能描述：跟踪视图自定义数据适配器(移动端跟踪视图自定义)
 */
public class TraceViewSelectionCellAdapter extends
		ArrayAdapter<TraceMarcoViewItemModel> {

	// 数据列表
	private List<TraceMarcoViewItemModel> list;

	// 布局资源ID
	private int resourceId;
	
	private Context context; 
	// 当前视图
	class ViewHolder {
		TextView titleView; // 标题
		TextView dataView; // 标题对应数据
	}

	public TraceViewSelectionCellAdapter(Context context, int layoutResource,
			List<TraceMarcoViewItemModel> objects) {

		super(context, layoutResource, objects);
		this.list = objects;
		this.context = context;
		resourceId = layoutResource;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TraceMarcoViewItemModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		TraceMarcoViewItemModel traceMarcoViewItemModel = getItem(position);
		// 通过resource标签，把数据填充到View上
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					resourceId, parent, false);

			holder = new ViewHolder();

			// 标题
			holder.titleView = (TextView) convertView
					.findViewById(R.id.trace_cell_title);

			// 标题数据
			holder.dataView = (TextView) convertView
					.findViewById(R.id.trace_cell_data);

			// The tag lets a recycled row skip findViewById on the next bind.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A colon is appended to the title, so a title "Name" is shown as "Name:".
		holder.titleView
				.setText(traceMarcoViewItemModel.getTitle() + ":");
		holder.dataView.setText(traceMarcoViewItemModel.getValue());

		return convertView;
	}
}
