/*
 * Splits a list of upload buttons into fixed-size pages and gives one grid the slice that belongs
 * to page screenNo. Each position is offset by screenNo * NUMBER_PER_SCREEN, so position 0 on page
 * 2 with 8 per page maps to list element 16. Views are recycled, and a ViewHolder kept in each
 * view's tag holds its child views.
 */
package com.oa8000.component.upload.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.upload.model.UploadPopButtonModel;

import java.util.List;

/**
 * 
 * UploadButtonMenuAdapter
 * 弹出界面布局
 */

@SuppressWarnings("rawtypes")
public class UploadButtonMenuAdapter extends BaseAdapter {
	private Context context;
	/**
	 * screenCount is the total number of pages; screenNo is counted from 0, since page screenCount
	 * - 1 is treated as the last page.
	 */
	private int screenCount;
	private int screenNo;
	private int itemHeight;
	/**
	 * Page size; it must be nonzero, because getCount takes the list size modulo it.
	 */
	private int NUMBER_PER_SCREEN;
	private List<UploadPopButtonModel> gridItemList;

	
	public UploadButtonMenuAdapter(List<UploadPopButtonModel> list,
														 Context context, int itemHeight, int screenCount, int screenNo,
														 int numberPerScreen) {

		this.gridItemList = list;
		this.context = context;
		this.itemHeight = itemHeight;
		this.screenCount = screenCount;
		this.screenNo = screenNo;
		this.NUMBER_PER_SCREEN = numberPerScreen;

	}

	/**
	 * Every page holds NUMBER_PER_SCREEN items except the last, which holds the remainder when the
	 * list does not divide evenly. With 10 items and 8 per page, page 0 shows 8 and page 1 shows
	 * 10 % 8 = 2. If the list divides evenly, the last page is full.
	 */
	public int getCount() {
		if ((screenNo == screenCount - 1)
				&& ((gridItemList.size() % NUMBER_PER_SCREEN) != 0))
			return gridItemList.size() % NUMBER_PER_SCREEN;
		return NUMBER_PER_SCREEN;
	}

	public Object getItem(int position) {
		return gridItemList.get(screenNo * NUMBER_PER_SCREEN + position);
	}

	/**
	 * The id is the index in the whole list, so ids stay unique across pages.
	 */
	public long getItemId(int position) {
		return screenNo * NUMBER_PER_SCREEN + position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The layout is inflated and the holder is built only on first use; recycled views bring
		// their holder back through the tag.
		if (convertView == null) {
			// 获得容器
			convertView = View.inflate(this.context,
					R.layout.upload_button_gridview_item, null);
			viewHolder = new ViewHolder();
			// 通过findViewById()方法实例R.layout.upload_button_gridview_item内各组件
			// 初始化显示文本框
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.ItemText);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.ItemImage);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.MyGridItem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		UploadPopButtonModel uploadPopButton = gridItemList.get(screenNo
				* NUMBER_PER_SCREEN + position);
		viewHolder.title.setText(uploadPopButton.getName());
		// getImage is used as a drawable resource id and is set as the view background.
		viewHolder.image.setBackgroundResource(uploadPopButton.getImage());

		return convertView;
	}

	class ViewHolder {
		public ImageView image;
		public TextView title;
		public RelativeLayout layout;
	}

}
