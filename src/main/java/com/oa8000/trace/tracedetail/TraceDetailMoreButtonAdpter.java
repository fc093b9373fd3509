/*
 * Adapter for one page of the "more" button grid. It reads the shared button list through a window
 * that starts at mIndex * mPargerSize, and it shows each model's name and image in a recycled item
 * view.
 */
package com.oa8000.trace.tracedetail;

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
 * 流程详情更多按钮gridview布局
 */
public class TraceDetailMoreButtonAdpter extends BaseAdapter {

	
	private Context context ;
	private List<TraceDetailMoreModel> lists ;
	private int mIndex ;
	private int mPargerSize ;
	
	public TraceDetailMoreButtonAdpter(Context context, List<TraceDetailMoreModel> lists, int mIndex, int mPargerSize) {
		super();
		this.context = context;
		this.lists = lists;
		this.mIndex = mIndex;
		this.mPargerSize = mPargerSize;
	}

	@Override
	public int getCount() {
		// A full page while items remain past this page's end, else the remainder. Example with 17
		// items and size 8: pages 0 and 1 give 8, and page 2 gives 17 - 16 = 1.
		return lists.size() > (mIndex+1)*mPargerSize ? mPargerSize : (lists.size()-mIndex*mPargerSize);
	}

	@Override
	public TraceDetailMoreModel getItem(int position) {
		// The position is page-relative; adding mIndex * mPargerSize gives the list index, so page
		// 2, position 0 is item 16.
		return lists.get(position+mIndex*mPargerSize);
	}

	@Override
	public long getItemId(int position) {
		return position+mIndex*mPargerSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A recycled view already carries its holder, so findViewById runs only for newly inflated
		// views.
		if(convertView==null){
			holder = new ViewHolder() ;
			convertView = View.inflate(context, R.layout.trace_bottom_menu_item, null) ;
			holder.tv_name = (TextView) convertView.findViewById(R.id.trace_template_name) ;
			holder.iv_nul = (ImageView) convertView.findViewById(R.id.trace_template_picture) ;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag() ;
		}
		int pos = position+mIndex*mPargerSize ;
		// Concatenating with an empty string shows "null" for a null name instead of throwing.
		holder.tv_name.setText(""+lists.get(pos).getName());
		holder.iv_nul.setImageResource(lists.get(pos).getImage());
		return convertView;
	}
	
	public static class ViewHolder {
		private ImageView iv_nul ;
		private TextView tv_name ;
	}

}
