/*
 * Binds FileLogModel entries to rows of the layout passed to the constructor, one row per log
 * entry. getView inflates a row only when no recycled view is supplied and caches its four child
 * views in a ViewHolder stored as the view's tag. Recycled rows reuse that holder and are refilled
 * with the operator's head image, operation type, name and display time.
 */
package com.oa8000.file.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.file.model.FileLogModel;

import java.util.List;

public class FileLogAdapter extends OaBaseSimpleListAdapter<FileLogModel> {

	private static class ViewHolder {
		HeadImageView headView;
		TextView operateType;
		TextView operaterName;
		TextView operateTime;
	}

	/**
	 * Holds the row layout that is inflated for each new row.
	 */
	private int resourceId;

	public FileLogAdapter(Context context, int resource, List<FileLogModel> list) {
		super(context, resource, list);
		this.resourceId = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileLogModel singleModel = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), resourceId, null);
			holder = new ViewHolder();
			holder.headView = (HeadImageView) convertView.findViewById(R.id.file_log_head);
			holder.operateType = (TextView) convertView.findViewById(R.id.file_log_operate);
			holder.operaterName = (TextView) convertView.findViewById(R.id.file_log_name);
			holder.operateTime = (TextView) convertView.findViewById(R.id.file_log_time);
			// Keeping the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each call, because a recycled row still shows the previous entry's
		// values.
		holder.headView.showHeadImage(singleModel.getOperateUserId(), singleModel.getOperateUserName());
		holder.operateType.setText(singleModel.getOperateTypeName());
		holder.operaterName.setText(singleModel.getOperateUserName());
        holder.operateTime.setText(singleModel.getOperateShowTime());

		return convertView;
	}

}
