/*
 * Shows a focusable popup that lists image folders from the given ImageModel list and reports the
 * tapped folder through OnImageDirSelected. The constructor wires up the list at once, so the
 * content view must contain id_list_dir. The listener can be set later, because it is checked on
 * each click. A touch outside the window dismisses it.
 */
package com.oa8000.component.upload.uploadimage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.oa8000.android_8.R;

import java.util.List;

/**
 * 图片目录弹出窗口
 * 
 *
 */
public class ImageDirPopWindow extends PopupWindow {
	
	protected List<ImageModel> mDatas;
	protected View mContentView;
	protected Context context;
	private ListView mListDir;
	private OnImageDirSelected mImageDirSelected;
	
	
	public ImageDirPopWindow(View view,int width,int height,List<ImageModel> list) {
		super(view,width,height,true);
		
		this.mContentView = view;
		
		context = view.getContext();
		
		// A null list leaves mDatas null, and that null is still handed to the adapter in
		// initViews.
		if(list != null){
			this.mDatas = list;
		}
		
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);
		setTouchInterceptor(new InterceptorOntouchListener());
		
		initViews();
	}
	

	public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected){
		this.mImageDirSelected = onImageDirSelected;
	}
	
	/**
	 * 初始化视图控件
	 */
	public void initViews() {
		mListDir = (ListView) mContentView.findViewById(R.id.id_list_dir);
		mListDir.setAdapter(new UploadImageDirAdapter(context, mDatas));
		
		mListDir.setOnItemClickListener(new DirItemClickListener());
	}
	
	public interface OnImageDirSelected{
		void selected(ImageModel floderImageBean);
	}
	
	private class DirItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// Clicks made before a listener is set are ignored. The position indexes mDatas, the
			// same list the adapter was built from.
			if (mImageDirSelected != null){
				mImageDirSelected.selected(mDatas.get(position));
			}

		}
	}
	
	class InterceptorOntouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			// Returning true consumes the outside touch after dismissing; any other event returns
			// false so the window handles it as usual.
			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				dismiss();
				return true;
			}
			return false;
		}
	}
}
