/*
 * Builds one row per macro view record: a choose box set from the record's selected flag, and an
 * inner LinearLayout rebuilt with one child per field. Those children come from a fresh
 * TraceViewSelectionCellAdapter over the record's item list. Each child is created with a null
 * convertView, so no cell view is reused, and a recycled row gets every cell rebuilt.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.oa8000.android_8.R;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceMarcoViewWithDataModel;

import java.util.List;

/**
 * 
 * 功能描述：模板视图选择数据适配器，每行按显示字段逐项列出“标题:值”
 */
public class TraceViewSelectionAdapter extends ArrayAdapter<TraceMarcoViewWithDataModel> {

	// 布局资源ID
	private int resourceId;

	// 当前视图
	class ViewHolder {
		PopChooseView popChooseView; // 选择框
		/**
		 * Filled in code on every bind, not from the layout's own children.
		 */
		LinearLayout cellLayout; // 字段列表
	}

	public TraceViewSelectionAdapter(Context context, int layoutResource,
			List<TraceMarcoViewWithDataModel> objects) {
		super(context, layoutResource, objects);
		resourceId = layoutResource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		TraceMarcoViewWithDataModel model = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
			holder = new ViewHolder();
			holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.trace_choose);
			holder.cellLayout = (LinearLayout) convertView.findViewById(R.id.trace_view_cell_layout);
			// 点击交给列表条目处理，选中状态只取自数据
			holder.popChooseView.setClickable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Selection is written on every bind because rows are recycled.
		holder.popChooseView.setState(model.getSelectedFlg());

		// 每个字段一行，由单元适配器生成
		holder.cellLayout.removeAllViews();
		// The removeAllViews above is needed because a recycled row still holds the previous
		// record's cells; without it, fields from two records would stack.
		TraceViewSelectionCellAdapter cellAdapter = new TraceViewSelectionCellAdapter(getContext(),
				R.layout.trace_view_selection_cell_item, model.getItemModelList());
		for (int i = 0; i < cellAdapter.getCount(); i++) {
			// Passing the cell layout as parent lets the cell adapter inflate with its layout
			// params; a record with an empty item list leaves the row with no fields.
			holder.cellLayout.addView(cellAdapter.getView(i, null, holder.cellLayout));
		}
		return convertView;
	}
}
