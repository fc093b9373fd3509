/*
 * Shows a grid of image names from one directory and loads each thumbnail from the directory path
 * joined to the name. Selected images are tracked as full paths in mSelectedImage. ControlView
 * resets a row, starts its image load and marks it if its path is already selected. A click on the
 * image updates both the list and the row at once. In single-select mode, lastPath and lastHolder
 * let the previously clicked row be cleared before the new one is marked. Callers can replace or
 * read the selection list through the MSelectedImage accessors.
 */
package com.oa8000.component.upload.uploadimage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseAdapter;
import com.oa8000.component.widget.PopChooseView;

import java.util.LinkedList;
import java.util.List;

/**
 * 图片适配器
 * 
 * 
 */
public class UploadImageFileAdapter extends OaBaseAdapter {

	protected Context mContext;
	protected List<String> mDatas;

	private String mDirPath;
	/**
	 * Stores full paths built as dirPath + "/" + name, e.g. "/sdcard/DCIM" and "a.jpg" give
	 * "/sdcard/DCIM/a.jpg"; a name matches only after this join.
	 */
	public List<String> mSelectedImage = new LinkedList<String>();

	private boolean singleSelectFlg;
	private String lastPath;
	private ViewHolder lastHolder;

	/**
	 * This constructor leaves single-select off, so clicks toggle any number of images.
	 */
	public UploadImageFileAdapter(Context context, List<String> data,
			String dirPath) {
		this.mContext = context;
		this.mDatas = data;
		this.mDirPath = dirPath;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文实体
	 * @param data
	 *            图片数据
	 * @param dirPath
	 *            目录路径
	 * @param singleSelectFlg
	 *            是否是单选标识
	 */
	public UploadImageFileAdapter(Context context, List<String> data,
			String dirPath, boolean singleSelectFlg) {
		this.mContext = context;
		this.mDatas = data;
		this.mDirPath = dirPath;
		this.singleSelectFlg = singleSelectFlg;
	}
	
	public void clearMSelectedImage(){
		if(mSelectedImage!=null){
			mSelectedImage.clear();
		}
	}
	/**
	 * Replaces the list reference, so from then on the adapter adds to and removes from the
	 * caller's own list.
	 */
	public void setMSelectedImage(List<String> selectedImage){
		this.mSelectedImage=selectedImage;
	}
	
	public List<String> getMSelectedImage(){
		return mSelectedImage;
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final String mImageName;

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.upload_image_item,
					null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.id_item_image);
			holder.chooseImage = (PopChooseView) convertView
					.findViewById(R.id.id_item_select);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mImageName = (String) getItem(position);
		ControlView(holder, mImageName);

		return convertView;
	}

	public void ControlView(ViewHolder vh, String data) {
		// The placeholder and unchecked state are set first so that a recycled view shows neither
		// the old image nor the old mark while the new image loads.
		vh.imageView.setImageResource(R.drawable.pictures_no);
		vh.chooseImage.setState(false);
		
		ImageUploadUtil.getInstance(3, ImageUploadUtil.Type.LIFO).loadImage(
				mDirPath + "/" + data, vh.imageView);
		
		vh.imageView.setColorFilter(null);
		// A new listener on each bind ties clicks to this row's current name and holder.
		vh.imageView.setOnClickListener(new ImageViewOnClickListener(data, vh));

		// A selected image gets the check mark and a translucent black overlay.
		if (mSelectedImage.contains(mDirPath + "/" + data)) {
			vh.chooseImage.setState(true);
			vh.imageView.setColorFilter(Color.parseColor("#77000000"));
		}
	}

	public class ViewHolder {
		private ImageView imageView;
		private PopChooseView chooseImage;
	}

	class ImageViewOnClickListener implements View.OnClickListener {

		private String item;
		private ViewHolder holder;

		public ImageViewOnClickListener(String item, ViewHolder holder) {
			this.item = item;
			this.holder = holder;
		}

		public void onClick(View v) {

			if (singleSelectFlg) {
				// On the first click lastPath is null, so nothing is cleared. Clicking the same
				// image again removes it and adds it back, so it stays selected.
				if (mSelectedImage.contains(lastPath)) {
					mSelectedImage.remove(lastPath);
					lastHolder.chooseImage.setState(false);
					lastHolder.imageView.setColorFilter(null);
				}
				mSelectedImage.add(mDirPath + "/" + item);

				lastPath = mDirPath + "/" + item;
				lastHolder = this.holder;
				this.holder.chooseImage.setState(true);
				this.holder.imageView.setColorFilter(Color
						.parseColor("#77000000"));
			} else {
				// In multi-select mode a click toggles the image: a selected one is removed and
				// unmarked, and any other is added and marked.
				if (mSelectedImage.contains(mDirPath + "/" + item)) {
					mSelectedImage.remove(mDirPath + "/" + item);
					this.holder.chooseImage.setState(false);
					this.holder.imageView.setColorFilter(null);
				} else {
					mSelectedImage.add(mDirPath + "/" + item);
					this.holder.chooseImage.setState(true);
					this.holder.imageView.setColorFilter(Color
							.parseColor("#77000000"));
				}
			}
		}
	}
}
