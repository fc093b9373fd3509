/*
 * Browses the device's external storage one directory at a time in a list and lets the user tick
 * files, passing each tick through the inherited selectFile and cancelSelectFile. onCreateView
 * only inflates the layout and creates the handlers. Widgets are found and the first directory is
 * listed when startLoading calls initComponent, and fill depends on those widgets. fill rebuilds
 * mLocalFiles for one directory, shows its path and scrolls the path bar through
 * currentPathHandler. Tapping a folder descends into it, and the back bar moves to the parent.
 */
package com.oa8000.component.upload.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.component.upload.uploadfile.FileListAdapter;
import com.oa8000.component.upload.uploadfile.LocalFileModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 *
 * 所有文件
 */
public class LocalAllFileSelectFragment extends LocalFileSelectFragment
		implements View.OnClickListener {

	private static final String TAG = "LocalAllFileSelectFragment";

	private ListView mFileLv;

	private TextView mCurrentDirEdt;

	private HorizontalScrollView currentPathLayoutScrollView;

	private Handler handler;

	/**
	 * 文件列表Adapter
	 */
	private FileListAdapter mFileListAdapter;

	/**
	 * 当前目录文件
	 */
	private File mCurrentDir;

	/**
	 * 本地文件列表
	 */
	private List<LocalFileModel> mLocalFiles;

	private LinearLayout backLayout;

	private OaBaseActivity currentActivity;

	private View currentView;

	private Handler currentPathHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LoggerUtil.e(TAG, "onCreateView run");
		LoggerUtil.e(TAG, "savedInstanceState :" + savedInstanceState);
		currentActivity = (OaBaseActivity) getActivity();
		currentView = inflater.inflate(
				R.layout.upload_local_all_file_list, null);
		// Created while onCreateView runs on the UI thread, so handleMessage runs on that thread
		// too.
		currentPathHandler = new currentPath(currentActivity);
		
		mLocalFiles = new ArrayList<LocalFileModel>();
		handler = new Handler();
		
		// Runs the base setup, which loads the mode and the earlier selection from the arguments.
		super.onCreateView(savedInstanceState);

		return currentView;
	}

	private void initComponent() {
		mFileLv = (ListView) currentView.findViewById(R.id.file_list);
		mFileLv.setOnItemClickListener(new FileLvOnItemClickListener());

		mCurrentDirEdt = (TextView) currentView
				.findViewById(R.id.current_path_edt);
		mCurrentDirEdt.setEnabled(false);

		currentPathLayoutScrollView = (HorizontalScrollView) currentView
				.findViewById(R.id.LinearLayout02);

		backLayout = (LinearLayout) currentView
				.findViewById(R.id.current_path_back);
		backLayout.setOnClickListener(this);

		// 判断是否是SD卡
		if (FileUtil.isCanUseSD()) {

			// The directory returned for an empty type is both the start of browsing and the level
			// at which fill hides the back bar.
			fill(Environment.getExternalStoragePublicDirectory(""));
		} else {
			currentActivity.alert(R.string.commonNoSdcard);
		}
	}

	private void fill(File filePath) {
		// null arrives when going back from a directory that has no parent; nothing changes then.
		if (filePath == null) {
			return;
		}
		Date start = new Date();

		if (Environment.getExternalStoragePublicDirectory("").equals(filePath)) {
			backLayout.setVisibility(View.GONE);
		} else {
			backLayout.setVisibility(View.VISIBLE);
		}

		this.mCurrentDir = filePath;

		mCurrentDirEdt.setText(this.mCurrentDir.getAbsolutePath());
		// The scroll is sent as a message and runs later on the handler's thread, not inline while
		// the text is being set.
		currentPathHandler.sendEmptyMessage(1);
		// The same list object is cleared and refilled; the item click listener indexes into it,
		// so its positions match the adapter built from it below.
		mLocalFiles.clear();
		// listFiles returns null when the directory cannot be read; the list is then shown empty.
		File[] files = filePath.listFiles();
		if (files != null) {
			int len = files.length;
			for (int i = 0; i < len; i++) {
				File item = files[i];
				LocalFileModel tmp = new LocalFileModel();
				tmp.setFile(item);
				mLocalFiles.add(tmp);
			}
		}
		Collections.sort(mLocalFiles);
		List<String> fileNames = new ArrayList<String>();
		for (LocalFileModel localFile : mLocalFiles) {
			if (localFile.getFile().isDirectory()) {
				fileNames.add("[" + localFile.getFile().getName() + "]");
			} else {
				fileNames.add(localFile.getFile().getName());
			}
		}
		// A new adapter is built for each directory over the shared mLocalFiles list.
		mFileListAdapter = new FileListAdapter(mLocalFiles, currentActivity);
		mFileLv.setAdapter(mFileListAdapter);

		Date end = new Date();
		LoggerUtil.e(TAG,"costTime:"+(end.getTime()-start.getTime()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.current_path_back:
			// mCurrentDir stays null until the first fill.
			if (mCurrentDir != null)
				fill(mCurrentDir.getParentFile());
			break;
		}
	}

	class FileLvOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final LocalFileModel fileModel = mLocalFiles.get(position);
			if (fileModel.getFile().isDirectory()) {
				fill(fileModel.getFile());
			} else {
				if (fileModel.isSelected()) {
					fileModel.setSelected(false);
				} else {
					fileModel.setSelected(true);
				}
				// fileModel2 is the same element as fileModel, so this reads the flag just
				// flipped: newly selected goes to selectFile, newly unselected goes to
				// cancelSelectFile.
				final LocalFileModel fileModel2 = mLocalFiles.get(position);
				if (fileModel2.isSelected()) {
					if (!selectFile(fileModel2)) {
						// When selectFile refuses, for example a file over the size limit, the
						// flag is flipped back and the method returns before the list is redrawn.
						fileModel.setSelected(!fileModel.isSelected());
						return;
					}
				} else {
					cancelSelectFile(fileModel2);
				}
				mFileListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 
	 * 文件地址 view
	 */
	private class currentPath extends Handler {
		WeakReference<Activity> mActivityReference;

		@SuppressWarnings("unused")
		public currentPath(Activity activity) {

			mActivityReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Scrolls to the right edge of the bar's first child, so the end of a long path stays
			// in view; the message contents are not read.
			currentPathLayoutScrollView.smoothScrollTo(
					currentPathLayoutScrollView.getChildAt(0).getRight(), 0);
		}

	}
	@Override
	protected void startLoading() {
		initComponent();
	}

}
