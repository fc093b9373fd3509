/*
 * Lets the user browse external storage, mark files and upload them, handing the uploaded file
 * list back to the caller. onCreate builds the lists and path-scroll handler, then initView wires
 * the save button and initComponent shows the storage root through fill. Each fill swaps in a new
 * list and adapter for one directory; tapping a folder opens it, tapping a file toggles its
 * selection, and back climbs to the parent until the root closes the screen. Save gathers the
 * selected entries of the shown directory, uploads their paths through FileUploadManager, and on
 * success returns the results as "upload_attachments" with RESULT_OK.
 */
package com.oa8000.component.upload.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.manager.FileUploadManager;
import com.oa8000.base.manager.ManagerCallbackError;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.upload.model.AttachFileModel;
import com.oa8000.component.upload.uploadfile.FileListAdapter;
import com.oa8000.component.upload.uploadfile.LocalFileModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName: UploadFileActivity.
 * @Description:选择并上传本地文件.
 */
public class UploadFileActivity extends OaBaseActivity {

	/**
	 * 文件上传模式.
	 */
	public enum Mode {
		/**
		 * Each mode carries a numeric code in value: 0 for no selection, 1 for single and 2 for
		 * multiple.
		 */
		MD_NON_SELECT(0), MD_SINGLE_SELECT(1), MD_MUTIPLE_SELECT(2);
		public int value;

		Mode(int value) {
			this.value = value;
		}
	}

	/**
	 * 保存按钮.
	 */
	private TextView			rightSaveBt;

	/**
	 * 左侧返回键.
	 */
	private ImageButton			leftBackBt;

	/**
	 * 功能名称文本框.
	 */
	private TextView			comTitleTextView;

	/**
	 * 返回布局.
	 */
	private LinearLayout			backLayout;

	/**
	 * 当前路径布局.
	 */
	private HorizontalScrollView	currentPathLayoutScrollView;

	/**
	 * 当前文件夹.
	 */
	private File					mCurrentDir;

	/**
	 * 当前路径文本框.
	 */
	private TextView				mCurrentDirEdt;

	/**
	 * 文件文件夹列表.
	 */
	private ListView				mFileLv;

	/**
	 * 滚动当前路径的Handler.
	 */
	private Handler				currentPathHandler;

	/**
	 * 本地文件列表model.
	 */
	private List<LocalFileModel>	mLocalFiles;

	/**
	 * 文件列表adapter.
	 */
	private FileListAdapter		mFileListAdapter;

	/**
	 * 模式.
	 */
	public static Mode				MODE	= Mode.MD_MUTIPLE_SELECT;

	/**
	 * 文件列表.
	 */
	private List<AttachFileModel>	multiFiles;

	/**
	 * 附件明细对象.
	 */
	private AttachFileModel			attachFileModel;

	/**
	 * 上传文件.
	 */
	private List<LocalFileModel>	uploadFiles;

	private boolean				multiFlag;

	{
		multiFlag = true;
	}

	/**
	 * 创建活动.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_local_file_list);
		// The handler and both lists must exist before initComponent, because its first fill posts
		// to the handler and clears mLocalFiles.
		currentPathHandler = new currentPath(this);
		mLocalFiles = new ArrayList<LocalFileModel>();
		uploadFiles = new ArrayList<LocalFileModel>();
		initView();
		initComponent();
	}

	/**
	 * 初始化界面.
	 */
	@Override
	protected void initView() {
		NavigationDetail navigationDetailTopPart = (NavigationDetail) findViewById(R.id.upload_local_detail_topPart);
		navigationDetailTopPart.setNavigationTitle(getMessage(R.string.commonUploadLocalFile));
		navigationDetailTopPart.showNavigationRightPart();
		navigationDetailTopPart.setNavigationRrghtPartTitle(getMessage(R.string.commonSave));
		navigationDetailTopPart.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
			@Override
			public void onRightClick() {
				// Save starts the upload of whatever is selected in the current directory.
				uploadMultfile();
			}
		});
	}

	/**
	 * 初始化部件.
	 */
	private void initComponent() {
		multiFiles = new ArrayList<AttachFileModel>();
		// 获取传过来的文件.
		Intent intent = getIntent();
		attachFileModel = intent.getParcelableExtra("file");
		mFileLv = (ListView) findViewById(com.velvaza.ezchat.R.id.file_list);
		mFileLv.setOnItemClickListener(new FileLvOnItemClickListener());
		mCurrentDirEdt = (TextView) findViewById(R.id.current_path_edt);
		// 路径编辑不可编辑.
		mCurrentDirEdt.setEnabled(false);
		currentPathLayoutScrollView = (HorizontalScrollView) findViewById(R.id.LinearLayout02);
		backLayout = (LinearLayout) findViewById(R.id.current_path_back);
		backLayout.setOnClickListener(this);
		// Without usable storage nothing is listed and mCurrentDir stays null.
		if (!FileUtil.isCanUseSD()) {
			CommToast.show(this, R.string.commonNoSdcard);
		} else {
			this.fill(Environment.getExternalStoragePublicDirectory(""));
		}
	}

	/**
	 * @Title: fill
	 * @Description:填充文件列表数据.
	 * @param file
	 *            要显示的文件夹
	 */
	private void fill(File file) {
		// getParentFile returns null above the filesystem root, so climbing back from there lands
		// here and changes nothing.
		if (file == null) {
			return;
		}
		// The back row is hidden only at the storage root, since back from there closes the screen
		// instead of going up.
		boolean isSdRoot = Environment.getExternalStoragePublicDirectory("").equals(file);
		if (isSdRoot) {
			backLayout.setVisibility(View.GONE);
		} else {
			backLayout.setVisibility(View.VISIBLE);
		}
		mCurrentDir = file;
		mCurrentDirEdt.setText(mCurrentDir.getAbsolutePath());
		// The message content is ignored; any message makes the handler scroll the path bar.
		currentPathHandler.sendEmptyMessage(1);
		// listFiles returns null for an unreadable directory, which then shows as an empty list.
		File[] files = file.listFiles();
		// New models are built on every fill, so selections made in a directory are lost once
		// another one is shown.
		mLocalFiles.clear();
		if (files != null) {
			for (File TempFile : files) {
				LocalFileModel filesModel = new LocalFileModel();
				filesModel.setFile(TempFile);
				mLocalFiles.add(filesModel);
			}
		}
		// Order comes from LocalFileModel's own compareTo, and list positions index into this
		// sorted list.
		Collections.sort(mLocalFiles);
		List<String> names = new ArrayList<String>();
		for (LocalFileModel file2 : mLocalFiles) {
			if (file2.getFile().isDirectory()) {
				names.add('[' + file2.getFile().getName() + ']');
			} else {
				names.add(file2.getFile().getName());
			}
		}
		mFileListAdapter = new FileListAdapter(mLocalFiles, this);
		mFileLv.setAdapter(mFileListAdapter);
	}

	/**
	 * 返回键.
	 */
	@Override
	public void onBackPressed() {
		// At the storage root back finishes; elsewhere it refills with the parent, so from
		// root/Download one back shows root and the next closes the screen.
		boolean istrue = Environment.getExternalStoragePublicDirectory("").equals(mCurrentDir);
		if (istrue) {
			finish();
		} else {
			if (mCurrentDir != null) {
				File parentFile = mCurrentDir.getParentFile();
				this.fill(parentFile);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.current_path_back) {
			onBackPressed();
		}
	}

	/**
	 * @ClassName: currentPath.
	 * @Description:滚动到当前位置末尾.
	 */
	private class currentPath extends Handler {
		WeakReference<Activity> mActivityReference;

		/**
		 * constructor.
		 * 
		 * @param activity
		 *            所属活动
		 */
		public currentPath(Activity activity) {
			mActivityReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Scrolling to the right edge of the first child keeps the end of a long path visible.
			currentPathLayoutScrollView.smoothScrollTo(currentPathLayoutScrollView.getChildAt(0).getRight(), 0);
		}
	}

	class FileLvOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter was built from mLocalFiles, so the clicked position indexes the same
			// entry.
			LocalFileModel file = mLocalFiles.get(position);
			if (file.getFile().isDirectory()) {
				UploadFileActivity.this.fill(file.getFile());
			} else {
				if (file.isSelected()) {
					file.setSelected(false);
				} else {
					file.setSelected(true);
				}
				// 当前页面刷新.
				mFileListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * @Title: uploadMultfile
	 * @Description:选择上传文件后上传文件.
	 */
	private void uploadMultfile() {
		// Only the directory shown now is scanned, as fill replaced the models of earlier ones.
		uploadFiles.clear();
		for (LocalFileModel localFileModel : mLocalFiles) {
			// 文件被选中.
			if (localFileModel.isSelected()) {
				// 文件为0字节,不可用.
				if (localFileModel.getFile().length() == 0l) {
					CommToast.show(this, R.string.commonPleaseSelectValidFile);
					return;
				} else {
					uploadFiles.add(localFileModel);
				}
			}
		}
		// 上传.
		upload();
	}

	/**
	 * @Title: upload
	 * @Description:上传文件.
	 */
	private void upload() {
		// Paths keep the sorted order of the selected entries.
		String[] uploadPaths = new String[uploadFiles.size()];
		for (int i = 0; i < uploadFiles.size(); i++) {
			uploadPaths[i] = uploadFiles.get(i).getFile().getAbsolutePath();
		}
		FileUploadManager fileUploadManager = new FileUploadManager(this);
		fileUploadManager.uploadFile(new ManagerCallbackError<ArrayList<FileModel>, String, String, String>() {
			@Override
			public void setResult(ArrayList<FileModel> result) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("upload_attachments", result);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				// Success ends the screen with the server's file models for the caller.
				UploadFileActivity.this.setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void errorCallBack(String errorMsg) {
				// On failure the message is shown for 3000 and the screen stays open with its
				// selections, so save can be pressed again.
				CommToast.show(UploadFileActivity.this, errorMsg, 3000);
			}
		}, uploadPaths);
	}
}
