/*
 * Binds a list of ParentFileModel entries to rows of upload_local_file and reuses rows through a
 * ViewHolder kept as the view tag. Each getView call first resets the chooser to unchecked, not
 * clickable, disabled and hidden. It then picks the icon, label, chooser visibility and arrow
 * visibility from whether the entry is a directory and from the current edit mode. setEditMode
 * only stores the mode, so rows change on their next bind. The check mark comes from
 * model.isSelected(), so the chooser mirrors the model and holds no state of its own.
 */
package com.oa8000.component.upload.uploadfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.FileUtil;
import com.oa8000.component.widget.PopChooseView;

import java.util.List;

/**
 * 上传 附件列表
 */
public class FileListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Keeps the caller's list reference and reads it by position on every bind, so later changes
	 * to that list appear once the rows are redrawn.
	 */
	private List<? extends ParentFileModel> mAttachments;
	//define 0 is ordinary page,1 is edit page,2 is select page;
	private int editMode = 0;

	public FileListAdapter(List<? extends ParentFileModel> attachments,
	        Context mContext) {
		mAttachments = attachments;
		this.mContext = mContext;
	}

	public int getCount() {
		return mAttachments.size();
	}

	/**
	 * Returns the position itself, not the model; callers that need the entry must index the list
	 * they passed in.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.upload_local_file,
			        null);
			viewHolder.ivFile = (ImageView) convertView
			        .findViewById(R.id.iv_dli);
			viewHolder.tvFileName = (TextView) convertView
			        .findViewById(R.id.tv_dli);
			viewHolder.selectDoc = (PopChooseView) convertView
			        .findViewById(R.id.select_doc);
			viewHolder.fileImg = (ImageView) convertView
			        .findViewById(R.id.iv_dli_file);
			viewHolder.arrow = (ImageView) convertView
			        .findViewById(R.id.operate_arrow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still show another entry's state, and without this reset a check mark
		// could carry over to an unselected entry.
		viewHolder.selectDoc.setState(false);
		viewHolder.selectDoc.setClickable(false);
		viewHolder.selectDoc.setPressed(false);
		viewHolder.selectDoc.setEnabled(false);
		viewHolder.selectDoc.setVisibility(View.GONE);
		
        ParentFileModel model = mAttachments.get(position);
		// Directories show the chooser only in select mode (2). Plain files show it in ordinary
		// (0) and select (2) modes, so in edit mode (1) no row shows it.
		if (model.isDir()) {
			if (editMode == 2) {
				viewHolder.selectDoc.setVisibility(View.VISIBLE);
			} else {
				viewHolder.selectDoc.setVisibility(View.GONE);
			}
			viewHolder.ivFile.setVisibility(View.VISIBLE);
			viewHolder.fileImg.setVisibility(View.GONE);
			viewHolder.ivFile.setBackgroundResource(R.drawable.file_suffix_folder);
			viewHolder.tvFileName.setText(model.getFileName());
		} else {
			
			
			if(editMode == 2 || editMode == 0){
				viewHolder.selectDoc.setVisibility(View.VISIBLE);
			}else{
				viewHolder.selectDoc.setVisibility(View.GONE);
			}
			
			viewHolder.ivFile.setVisibility(View.GONE);
			viewHolder.fileImg.setVisibility(View.VISIBLE);
			viewHolder.fileImg.setImageResource(FileUtil.getFileIcon(model.getSuffix()));
			String size = FileUtil.fileSizeToString(model.getFileSize());
			// The size string is appended straight after the name, with no separator added here.
			viewHolder.tvFileName.setText(model.getFileName() + size);
		}
		// The arrow is hidden only in select mode.
		if(editMode == 2){
			viewHolder.arrow.setVisibility(View.GONE);
		}else{
			viewHolder.arrow.setVisibility(View.VISIBLE);
		}
		// Only the true case is set here; false is already applied by the reset at the top of the
		// method.
		if (model.isSelected()) {
			viewHolder.selectDoc.setState(true);
		}

		return convertView;
	}

	public void setEditMode(int editMode) {
	    this.editMode = editMode;
    }
    /**
     * Holds the five child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        public ImageView ivFile;
        public PopChooseView selectDoc;
        public TextView tvFileName;
        public ImageView fileImg;
        public ImageView arrow;
    }
}
