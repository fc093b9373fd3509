/*
 * Shows TraceRetreatModel steps as rows with a title and a choose widget. Tapping any row's widget
 * makes that step the only chosen one: it clears every model's flag, sets the tapped model, and
 * refreshes the list so all rows redraw from their flags.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceRetreatModel;

import java.util.ArrayList;
import java.util.List;

public class TraceRetreatAdapter extends ArrayAdapter<TraceRetreatModel> {
	private Context context;
	/**
	 * The constructor replaces this with the same instance given to the superclass, so flags
	 * changed through it are what getItem returns.
	 */
	private List<TraceRetreatModel> list = new ArrayList<TraceRetreatModel>();
	private int resourceId;
	private TextView textView;
	private PopChooseView popChoose;

	public TraceRetreatAdapter(Context context, int textViewResourceId, List<TraceRetreatModel> objects) {
		super(context, textViewResourceId, objects);
		this.resourceId=textViewResourceId;
		this.context=context;
		this.list=objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TraceRetreatModel retreatModel=getItem(position);
		// A new view is inflated on every call, so each widget's state always comes from
		// getChoiceFlg() of its own model.
		View view= LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
		textView=(TextView)view.findViewById(R.id.more_trace_path_title);
		textView.setText(retreatModel.getStepTitle());
		popChoose=(PopChooseView)view.findViewById(R.id.more_trace_path_choose);
		popChoose.setState(retreatModel.getChoiceFlg());
		popChoose.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
			@Override
			public void clickCall(PopChooseView popChooseView) {
				// Example: with three steps and step 0 chosen, tapping row 2 sets flags to false,
				// false, true before the refresh.
				for (int i=0;i<list.size();i++){
					list.get(i).setChoiceFlg(false);
				}
				list.get(position).setChoiceFlg(true);
				TraceRetreatAdapter.this.notifyDataSetChanged();
			}
		});
		return view;
	}
}
