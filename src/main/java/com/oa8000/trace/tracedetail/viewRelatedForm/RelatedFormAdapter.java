/*
 * Fills a list with related forms, one row per form showing its title and an optional delete icon.
 * A tap on a delete icon reports the row index to the FormClickListener given at construction. The
 * count and the items come from the adapter's own list field, which setSourseDataList replaces
 * before refreshing.
 */
package com.oa8000.trace.tracedetail.viewRelatedForm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.trace.model.TraceOtherViewModel;

import java.util.List;

/**
 * 已关联表单适配器
 * 
 */
public class RelatedFormAdapter extends ArrayAdapter<TraceOtherViewModel> {
	/** 数据源 */
	private List<TraceOtherViewModel> list;
	/** 上下文 */
	private Context context;
	/** resourceId */
	private int resourceId;
	/** 是否可删除 */
	private boolean deleteFlg = false;

	/**
	 * The flag is read only when a new row view is inflated, not when a row is rebound.
	 */
	public void setDeleteFlg(boolean deleteFlg) {
		this.deleteFlg = deleteFlg;
	}

	/** 按钮监听 */
	private RelatedFormView.FormClickListener clickListener;

	public RelatedFormAdapter(Context context, int resource, List<TraceOtherViewModel> objects, RelatedFormView.FormClickListener clickListener) {
		super(context, resource, objects);
		this.list = objects;
		this.context = context;
		this.resourceId = resource;
		this.clickListener = clickListener;
	}

	/**
	 * 
	 * <pre>
	 * 全量更新数据源
	 * </pre>
	 * 
	 * @param list
	 *            List<TraceOtherViewModel> 数据源
	 */
	public void setSourseDataList(List<TraceOtherViewModel> list) {
		// Replaces only this field. getCount and getItem read this field rather than the list held
		// by ArrayAdapter.
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 
	 * <pre>
	 * 获得实例
	 * </pre>
	 * 
	 * @param position
	 *            int
	 * @return TraceOtherViewModel
	 */
	@Override
	public TraceOtherViewModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		TraceOtherViewModel item = getItem(index);

		ViewHolder viewHolder;

		if (convertView == null) {
			// The row is inflated against the parent for layout parameters but not attached,
			// because the list view adds it itself.
			convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

			// /////////////////////////////////////////////////////////////////////////////////////
			// 绑定UI
			viewHolder = new ViewHolder();
			viewHolder.formName = (TextView) convertView.findViewById(R.id.form_name);
			// 图标
			viewHolder.formIcon = (ImageView) convertView.findViewById(R.id.form_icon);
			viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.form_delete);
			if (deleteFlg) {
				viewHolder.deleteIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.deleteIcon.setVisibility(View.GONE);
			}
			// /////////////////////////////////////////////////////////////////////////////////////
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// /////////////////////////////////////////////////////////////////////////////////////
		// UI填充

		viewHolder.formName.setText(item.getTraceTitle());
		// 删除
		viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.clickAction(index);
				}
			}
		});

		// /////////////////////////////////////////////////////////////////////////////////////

		return convertView;
	}

	/**
	 * UI缓存
	 */
	private static class ViewHolder {
		/** 取得文件名称 */
		TextView formName;
		/** 取得文件图标 */
		ImageView formIcon;
		/** 删除 */
		ImageView deleteIcon;
	}
}
