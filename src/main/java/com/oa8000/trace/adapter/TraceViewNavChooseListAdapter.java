/*
 * Lists the view-permission navigation entries as an indented tree; each row is styled by its
 * item's chosen, open and shown flags and indented by its level. Rows are recycled with a
 * ViewHolder, and every flag sets both of its outcomes, so a recycled row never keeps styling from
 * another item.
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

/**
 * 类功能描述:流程查看权限列表适配器
 */


public class TraceViewNavChooseListAdapter extends OaBaseAdapter {

	private Context context;
	private int resourceId;
	private List<TraceViewSelectItemModel> dataList;

	public TraceViewNavChooseListAdapter(Context context,int resourceId,List<TraceViewSelectItemModel> data) {
		this.context = context;
		this.resourceId=resourceId;
		this.dataList= data;
	}


	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public TraceViewSelectItemModel getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * Indent per tree level, in pixels as passed to setPadding; level 2 gives a left padding of
	 * 160.
	 */
	private int indentionbase = 80;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TraceViewSelectItemModel dir = dataList.get(position);
		ViewHolder viewHolder;
		View view;
		if(convertView==null){
			view= LayoutInflater.from(context).inflate(resourceId, parent, false);
			viewHolder=new ViewHolder();
			viewHolder.title= view.findViewById(R.id.treeText);
			viewHolder.homeImg=view.findViewById(R.id.homeImg);
			viewHolder.trace_view_category_layout = view.findViewById(R.id.variousList);
			viewHolder.category_layout = view.findViewById(R.id.category_layout);
			view.setTag(viewHolder);

		}else{
			view= convertView;
			viewHolder= (ViewHolder) view.getTag();
		}

		viewHolder.title.setText(dir.getShowValue());
		// The chosen entry gets the background colour with the main text colour; every other entry
		// gets white with black text.
		if(dir.isChooseFlg()){
			viewHolder.category_layout.setBackgroundColor(ContextCompat.getColor(context,R.color.comm_color_background));
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_main));

		}else{
			viewHolder.category_layout.setBackgroundColor(ContextCompat.getColor(context,R.color.white_color));
			viewHolder.title.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
		}

		//判断列表下级图标
		if(dir.isOpenFlg()){
			viewHolder.homeImg.setImageResource(R.drawable.open);
		}else{
			viewHolder.homeImg.setImageResource(R.drawable.close);
		}

		//根据标志判断图标展开及隐藏
		if(dir.isShowFlg()){
			viewHolder.trace_view_category_layout.setVisibility(View.VISIBLE);
			int level=dir.getLevel();
			int pl=(indentionbase*level)+0;
			//设置显示级别
			viewHolder.trace_view_category_layout.setPadding(pl, 0, 0, 0);
		}else{
			viewHolder.trace_view_category_layout.setVisibility(View.GONE);
		}

		return view;


	}

	class ViewHolder {
		TextView title;
		ImageView homeImg;
		LinearLayout trace_view_category_layout;
		RelativeLayout category_layout;
	}
}
