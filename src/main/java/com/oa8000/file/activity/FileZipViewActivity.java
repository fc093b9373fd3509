/*
 * Shows the contents of a zip archive, identified by the "fileId" intent extra, as a browsable
 * folder list. On creation it asks FileManager for the archive's view path and then lists that
 * path. Tapping a folder pushes the current path onto pathStack and lists the tapped one; the back
 * bar pops the stack and lists the popped path. mLocalDatas backs the adapter and is refilled
 * whenever a listing arrives. downloadAction turns a stored file into a FileModel, shows a
 * percentage dialog while it downloads, and opens the result.
 */
package com.oa8000.file.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseListActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.FileDownloadManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.ManagerCallbackError;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.dialog.dialog.widget.PercentProgessDialog;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.upload.uploadfile.FileListAdapter;
import com.oa8000.file.manager.FileManager;
import com.oa8000.file.model.FileParentModel;
import com.oa8000.file.model.FileStorageModel;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class FileZipViewActivity extends OaBaseListActivity {

	private NavigationDetail navigationDetail;
	/**
	 * The adapter holds this same list, so listings clear and refill it in place instead of
	 * replacing it.
	 */
	private List<FileParentModel> mLocalDatas = new LinkedList<FileParentModel>();
	private LinearLayout backLayout;
	private ListView listView;
	private FileListAdapter adapter;
	private FileDownloadManager downloadManager = new FileDownloadManager(this);
	private String fileId;
	/**
	 * Holds the paths left behind on the way down, most recent on top, so an empty stack means the
	 * archive root is shown.
	 */
	private Stack<String> pathStack = new Stack<String>();
	/**
	 * Holds the path whose listing was last requested; it is pushed when a subfolder is entered.
	 */
	private String currentPath = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_zip);
		fileId = getIntent().getStringExtra("fileId");
		LoggerUtil.e("fileId====>" + fileId);
		initView();
	}

	@Override
	protected void initView() {
		navigationDetail = (NavigationDetail) this
				.findViewById(R.id.file_zip_top);
		navigationDetail.setNavigationTitle(getMessage(R.string.fileViewZip));

		backLayout = (LinearLayout) findViewById(R.id.current_path_back);
		backLayout.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.file_zip_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FileParentModel model = mLocalDatas.get(position);
				String path = model.getPath();
				if (model.isDir()) {
					// Push before overwriting currentPath so back can return here; from root "r",
					// tapping "r/a" leaves the stack as [r] and currentPath as "r/a". Rows that
					// are not folders do nothing when tapped.
					pathStack.push(currentPath);
					currentPath = path;
					backLayout.setVisibility(View.VISIBLE);

					getListData(path);
				}

			}
		});
		adapter = new FileListAdapter(mLocalDatas, this);
		adapter.setEditMode(1);
		listView.setAdapter(adapter);
		initData();
	}

	private void initData() {
		ManagerCallback<String> managerCallback = new ManagerCallback<String>() {

			@Override
			public void setResult(String obj) {
				// The path returned by the server becomes the new root, so any earlier history is
				// discarded first.
				pathStack.clear();
				currentPath = obj;
				getListData(obj);

			}
		};
		FileManager manager = new FileManager(this);
		manager.getViewZipFilePath(managerCallback, "", "", fileId, 0, "");
	}

	private void getListData(String path) {
		ManagerCallback<List<FileParentModel>> managerCallback = new ManagerCallback<List<FileParentModel>>() {

			@Override
			public void setResult(List<FileParentModel> obj) {
				// Each listing replaces the previous rows completely.
				mLocalDatas.clear();
				mLocalDatas.addAll(obj);
				adapter.notifyDataSetChanged();

			}
		};
		FileManager manager = new FileManager(this);
		manager.fetchViewFileList(managerCallback, path, null);
	}

	/**
	 * Copies size, name and id into a FileModel for the download manager; the size is also the
	 * dialog's total for its percentage.
	 */
	private void downloadAction(FileStorageModel fileStorageModel) {

		final FileModel file = new FileModel();
		file.setFileSize(fileStorageModel.getFileSize());
		file.setFileName(fileStorageModel.getFileName());
		file.setFileId(fileStorageModel.getFileId());
		final PercentProgessDialog dialog = new PercentProgessDialog(this);
		dialog.setTotalSize(file.getFileSize());
		dialog.showNumber(true);
		dialog.show();

		downloadManager.download(file,
				new ManagerCallbackError<String, String, Long, Object>() {

					@Override
					public void errorCallBack(String obj) {
						alert(obj);
						// The dialog closes on error as well as on success, so a failed download
						// never leaves it on screen.
						dialog.dismiss();
					}

					@Override
					public void setResult(String obj) {
						dialog.dismiss();
						OaBaseTools.openFile(new File(obj), FileZipViewActivity.this);
					}

					@Override
					public void other(Long obj) {
						// Progress values arrive through other and move the dialog's bar.
						dialog.setProcess(obj);
					}
				});
	}

	public void onClick(View view) {

		if (view.getId() == R.id.current_path_back) {
			String path;
			// With one entry left the pop returns to the root, so the back bar hides; for example
			// [r, r/a] pops "r/a" and stays visible, then [r] pops "r" and hides.
			if (pathStack.size() == 1) {
				path = pathStack.pop();
				backLayout.setVisibility(View.GONE);
			} else {
				path = pathStack.pop();
				backLayout.setVisibility(View.VISIBLE);
			}
			currentPath = path;
			getListData(path);

		}
	}
}
