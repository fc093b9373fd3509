/*
 * Base fragment that keeps the files chosen in a picker, keyed by each file's key, and reports
 * every change to a FileSelectListener. onCreateView(Bundle) reads the mode and any earlier
 * selection from the fragment arguments. It must run before selectFile or cancelSelectFile,
 * because both use selectedFilesMap. Subclasses call those two methods when the user toggles an
 * item; each builds a FileSelectModel snapshot of the file and forwards it.
 */
package com.oa8000.component.upload.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseFragment;
import com.oa8000.base.common.AppConfig;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.component.upload.model.FileSelectModel;
import com.oa8000.component.upload.uploadfile.ParentFileModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: FileSelectFragment
 * @Description: 文件选取父fragment
 */
public class FileSelectFragment<T extends ParentFileModel> extends
		OaBaseFragment {

	private static final String TAG = "FileSelectFragment";
	
	protected int mode;

	/**
	 * Taken from the hosting activity on attach, or set through setOnSelectFileListener. It may
	 * stay null, and then changes are only recorded in the map.
	 */
	private FileSelectListener fileSelectListener;

	/**
	 * Keyed by file key, so selecting the same key twice keeps one entry, the latest one.
	 */
	protected Map<String, FileSelectModel> selectedFilesMap;
	
	@Override
	public void onAttach(Activity activity) {
		LoggerUtil.e(TAG, "onAttach run");
		super.onAttach(activity);
		// If the activity does not implement FileSelectListener, the cast fails, the trace is
		// printed and the listener keeps its earlier value.
		try {
			fileSelectListener = (FileSelectListener) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is not the framework callback; subclasses call it themselves. Arguments must be set
	 * before it runs, because the bundle is used directly. mode defaults to 0 when absent.
	 */
	public void onCreateView(Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		
		mode = bundle.getInt("mode", 0);

		@SuppressWarnings("unchecked")
		ArrayList<FileSelectModel> files = bundle
				.getParcelableArrayList("selectedFiles");

		// The map is rebuilt from the "selectedFiles" argument list, so files picked earlier count
		// as selected before any user input.
		selectedFilesMap = new HashMap<String, FileSelectModel>();

		if (files != null) {
			int len = files.size();
			for (int i = 0; i < len; i++) {
				FileSelectModel file = files.get(i);
				selectedFilesMap.put(file.getKey(), file);
			}
		}

	}

	public void setOnSelectFileListener(FileSelectListener fileSelectListener) {
		this.fileSelectListener = fileSelectListener;
	}

	public boolean selectFile(T file) {
		LoggerUtil.e(TAG, "selectFile file key" + file.getKey());
		FileSelectModel temp = new FileSelectModel(file.getKey(),
				file.getFileId(), file.getFileName(), file.getFilePath(),
				file.getFileSize(), file.isLocal(), file.getSuffix(),
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file
						.getModifiedTime()), file.getModifiedUserId(),
				file.getModifiedUser());
		// 判断附件是否可以上传
		if (file.isLocal() && AppConfig.singleFileSize > 0) {
			if (file.getFileSize() > AppConfig.singleFileSize * 1024) {
				// 文件过大
				activity.alert(getMessage(R.string.commonUploadLimit) + FileUtil.fileSizeToString(AppConfig.singleFileSize * 1024) + "," + getMessage(R.string.commonReSelect));
				return false;
			}
		}
		selectedFilesMap.put(file.getKey(), temp);
		if (fileSelectListener != null) {
			fileSelectListener.selectFile(temp);
		}
		// true tells the caller the selection was kept; the item click listener of the subclass
		// reverts its own flag on false.
		return true;
	}

	public void cancelSelectFile(T file) {
		LoggerUtil.e(TAG, "cancelSelectFile file key" + file.getKey());
		FileSelectModel temp = new FileSelectModel(file.getKey(),
				file.getFileId(), file.getFileName(), file.getFilePath(),
				file.getFileSize(), file.isLocal(), file.getSuffix(),
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file
						.getModifiedTime()), file.getModifiedUserId(),
				file.getModifiedUser());
		// Removal is by key, and the listener is notified even when the key was not in the map.
		selectedFilesMap.remove(file.getKey());
		if (fileSelectListener != null) {
			fileSelectListener.cancelSelectFile(temp);
		}
	}

	public interface FileSelectListener {

		void selectFile(FileSelectModel fileSelectModel);

		void cancelSelectFile(FileSelectModel fileSelectModel);

	}

}
