/*
 * Binds each undertaking history entry to a row showing the user name, the time and, when present,
 * the remark text. Rows are recycled through a ViewHolder kept in the view's tag, so each layout
 * change made for one entry is undone for the next.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.trace.model.TraceUndertakeAlreadyReadViewHistoryModel;

import java.util.List;

/**
 * 类功能描述:流程实例详情承办意见的适配器
 */


public class TraceUndertakeAlreadyReadViewHistoryAdapter extends ArrayAdapter<TraceUndertakeAlreadyReadViewHistoryModel> {
	private int resourceId;

	public TraceUndertakeAlreadyReadViewHistoryAdapter(Context context, int textViewResourceId, List<TraceUndertakeAlreadyReadViewHistoryModel> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TraceUndertakeAlreadyReadViewHistoryModel undertakeAlreadyReadViewHistoryModel = getItem(position);
		View view;
		ViewHolder viewHolder;
		// On first use the row is inflated and its four child views are cached in the tag;
		// recycled rows read them back instead of looking them up again.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.userNameTextView = view.findViewById(R.id.undertake_history_list_name);
			viewHolder.timeTextView = view.findViewById(R.id.undertake_history_list_time);
			viewHolder.userNameRelativeLayout = view.findViewById(R.id.undertake_history_list_name_part);
			viewHolder.opinionTextView = view.findViewById(R.id.undertake_history_list_opinion);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.userNameTextView.setText(undertakeAlreadyReadViewHistoryModel.getUser_name());
		viewHolder.timeTextView.setText(undertakeAlreadyReadViewHistoryModel.getUndertake_time());

		// A new params object is built from the name block's current params with vertical centring
		// added; it is only applied when there is no remark.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewHolder.userNameRelativeLayout.getLayoutParams());
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		// A null or empty remark hides the opinion and centres the name block. The non-empty
		// branch restores visibility and removes the centring on a recycled view.
		if (undertakeAlreadyReadViewHistoryModel.getUndertake_remark() == null) {
			viewHolder.userNameRelativeLayout.setLayoutParams(params);
			viewHolder.opinionTextView.setVisibility(View.GONE);
		} else if (undertakeAlreadyReadViewHistoryModel.getUndertake_remark().length() == 0) {
			viewHolder.userNameRelativeLayout.setLayoutParams(params);
			viewHolder.opinionTextView.setVisibility(View.GONE);
		} else {
			// Here the params already attached to the view are edited in place. Passing 0 as the
			// rule's value clears the CENTER_VERTICAL left by an earlier entry without a remark,
			// and setLayoutParams makes the change take effect.
			RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) viewHolder.userNameRelativeLayout.getLayoutParams();
			currentParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			viewHolder.userNameRelativeLayout.setLayoutParams(currentParams);
			viewHolder.opinionTextView.setVisibility(View.VISIBLE);
			viewHolder.opinionTextView.setText(undertakeAlreadyReadViewHistoryModel.getUndertake_remark());
		}
		return view;
	}

	class ViewHolder {
		private TextView opinionTextView;
		private TextView timeTextView;
		private TextView userNameTextView;
		private RelativeLayout userNameRelativeLayout;
	}
}
