/*
 * Binds each LocalFileModel of the list to a grid cell that shows an 80 by 80 thumbnail loaded by
 * Glide from the model's file path. The select view and the foreground image on the cell are shown
 * only while the model is selected. Selection is read from the model on every bind, so whoever
 * toggles isSelected must redraw the adapter for the cell to change.
 */
package com.oa8000.component.upload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.component.upload.uploadfile.LocalFileModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.List;

/**
 * @ClassName: LocalImageGridApter
 * @Description: 选择本地图片适配
 */
public class LocalImageGridApter extends ArrayAdapter<LocalFileModel> {

	private static final String TAG = "LocalImageGridApter";

	private boolean mIsSelectSingleImge;

	private Context mContext;

	/**
	 * Item layout used for every cell; the textViewResourceId given to the constructor goes only
	 * to the ArrayAdapter superclass, not into getView.
	 */
	private int resource = R.layout.upload_local_file_img_item;

	public LocalImageGridApter(Context context, int textViewResourceId,
			List<LocalFileModel> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LocalFileModel fileModel = getItem(position);

		LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
		// convertView is ignored and a new cell is inflated on each call, so nothing from an
		// earlier position carries over into the cell.
		View view = mLayoutInflater.inflate(resource, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);

		// Both the select view and the overlay follow isSelected together: VISIBLE when selected,
		// GONE otherwise, so they take no space in an unselected cell.
		viewHolder.checked.setVisibility(fileModel.isSelected() ? View.VISIBLE
				: View.GONE);
		viewHolder.forgroundIv
				.setVisibility(fileModel.isSelected() ? View.VISIBLE
						: View.GONE);
		LoggerUtil.e(TAG, "filePath(" + position + "):" + fileModel.getFilePath());
		// temp pic size(80 * 80)
		RequestOptions options = new RequestOptions().override(80, 80);
		Glide.with(mContext).load("file:///"+fileModel.getFilePath()).apply(options).into(viewHolder.picIv);

		return view;
	}

	class ViewHolder {
		public ImageView picIv;
		public PopChooseView checked;
		public ImageView forgroundIv;

		/**
		 * The casts assume the layout's ids hold an ImageView, a PopChooseView and an ImageView.
		 */
		ViewHolder(View root) {
			picIv = (ImageView) root.findViewById(R.id.iv_pic);
			checked = (PopChooseView) root.findViewById(R.id.select_view);
			forgroundIv = (ImageView) root.findViewById(R.id.iv_forgound);
		}
	}
}
