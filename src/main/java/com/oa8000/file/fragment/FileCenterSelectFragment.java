/*
 * Lets the user browse the server's folders for one file module and pick files into the inherited
 * selection. It starts at the module root given by "moduleLink" (default TYPE_KNOWLEDGE), fetching
 * by module type with no parent. Tapping a folder makes it mCurrentDir and fetches its children by
 * parent id, and back moves to that folder's parent. Each listing is filtered, ticked against
 * selectedFilesMap, and linked to mCurrentDir as parent before a breadcrumb is built by walking
 * those links.
 */
package com.oa8000.file.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.upload.fragment.FileSelectFragment;
import com.oa8000.component.upload.uploadfile.FileListAdapter;
import com.oa8000.file.constant.FileConstant;
import com.oa8000.file.manager.FileManager;
import com.oa8000.file.model.FileDirModel;
import com.oa8000.file.model.FileParentModel;
import com.oa8000.file.model.FileStorageModel;

import java.util.LinkedList;
import java.util.List;

public class FileCenterSelectFragment extends FileSelectFragment implements View.OnClickListener {
	private static final String TAG = "FileCenterSelectFragment";
	private View currentView;
	/**
	 * A null value means the module root; the parent links set in fill form the chain that
	 * setDirPath and back navigation walk.
	 */
	private FileDirModel mCurrentDir;
	private List<FileParentModel> mLocalFiles = new LinkedList<FileParentModel>();
	private ListView mFileLv;
	private FileListAdapter mFileListAdapter;
	private TextView mCurrentDirEdt;
	private int moduleLink;
	private LinearLayout backLayout;
	private String moduleName="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LoggerUtil.e(TAG, "onCreateView run");
		LoggerUtil.e(TAG, "savedInstanceState :" + savedInstanceState);
		super.onCreateView(savedInstanceState);

		Bundle bundle = getArguments();
		moduleLink = bundle.getInt("moduleLink", FileConstant.TYPE_KNOWLEDGE);
		moduleName=bundle.getString("moduleName", "");
		LoggerUtil.e("moduleLink===>" + moduleLink);
		currentView = inflater.inflate(R.layout.upload_local_all_file_list,
				null);
		initComponent();
		return currentView;
	}

	private void initComponent() {

		mFileLv = (ListView) currentView.findViewById(com.velvaza.ezchat.R.id.file_list);
		mFileLv.setOnItemClickListener(new FileLvOnItemClickListener());

		mCurrentDirEdt = (TextView) currentView
				.findViewById(R.id.current_path_edt);
		mCurrentDirEdt.setEnabled(false);
		backLayout=(LinearLayout) currentView.findViewById(R.id.current_path_back);
		backLayout.setOnClickListener(this);

		mFileListAdapter = new FileListAdapter(mLocalFiles, activity);
		mFileLv.setAdapter(mFileListAdapter);

		fill(null);
	}

	class FileLvOnItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			FileParentModel model = mLocalFiles.get(position);
			if (model.isDir()) {
				// The cast assumes every row that reports isDir is a FileDirModel.
				mCurrentDir = (FileDirModel) model;
				fill(mCurrentDir);
			} else {
				if (model.isSelected()) {
					model.setSelected(false);
				} else {
					model.setSelected(true);
				}
				if (model.isSelected()) {
					// selectFile can refuse the pick; the toggle is then undone and the list is
					// not refreshed.
					if (!selectFile(model)) {
						model.setSelected(false);
						return;
					}
				} else {
					// Unticking removes the file from the shared selection.
					cancelSelectFile(model);
				}
				mFileListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 填充列表
	 * 
	 * @param dirModel
	 */
	private void fill(FileDirModel dirModel) {
		ManagerCallback<List<FileParentModel>> managerCallback = new ManagerCallback<List<FileParentModel>>() {

			public void setResult(List<FileParentModel> files) {
				mLocalFiles.clear();

				for (int i = 0; i < files.size(); i++) {
					FileParentModel model = files.get(i);

					// Folders and rows that are not FileStorageModel are always kept, but stored
					// files are kept only when linkId is null or empty, so linked entries are
					// dropped.
					if (model.isDir()||!(model instanceof FileStorageModel)) {
						// Ticks are restored by key from selectedFilesMap, so choices survive
						// leaving a folder and coming back.
						model.setSelected(selectedFilesMap.containsKey(model
								.getKey()));
						// Each row gets the folder being shown as its parent, which is what lets
						// the breadcrumb and back navigation climb upward later.
						model.setParentDirModel(mCurrentDir);
						mLocalFiles.add(model);
					}else if(model instanceof FileStorageModel){
						FileStorageModel fileStorageModel=(FileStorageModel) model;
						if(fileStorageModel.getLinkId()==null||"".equals(fileStorageModel.getLinkId())){
							model.setSelected(selectedFilesMap.containsKey(model
									.getKey()));
							model.setParentDirModel(mCurrentDir);
							mLocalFiles.add(model);
						}
					}
				}

				LoggerUtil.e(TAG, "files.size===>"+files.size());
				setDirPath();
				mFileListAdapter.notifyDataSetChanged();

			}

		};
		FileManager manager = new FileManager(activity);
		String parentId = null;
		Integer moduleType = null;

		// The root request sends the module type with no parent id, while a folder request sends
		// only the folder's id.
		if (dirModel == null) {
			moduleType = moduleLink;
		} else {

			parentId = dirModel.getId();
		}
		manager.fetchDirAndFileList(managerCallback, parentId, moduleType,
				null, null, null, null, null, null, null, null, null);
	}

	// 设置当前目录
	private void setDirPath() {
		StringBuilder builder = new StringBuilder();
		if (mCurrentDir != null) {
			backLayout.setVisibility(View.VISIBLE);
			FileDirModel currentDir = mCurrentDir;

			while (currentDir != null) {
				// Names are inserted at the front while walking up; with module "Docs" and current
				// folder B inside A, the result is "A>B>" and then "Docs>A>B>".
				builder.insert(0, ">").insert(0, currentDir.getName());
				currentDir = currentDir.getParentDirModel();
			}
			builder.insert(0, ">").insert(0, moduleName);
			mCurrentDirEdt.setText(builder.toString());
		} else {
			backLayout.setVisibility(View.GONE);
			// At the root only the module name is shown, such as "Docs>", and there is nowhere to
			// go back to.
			mCurrentDirEdt.setText(moduleName+">");
		}
	}

	public void onClick(View v) {
		if(v.getId()==R.id.current_path_back){
			// In a top-level folder the parent is null, so this reloads the module root and
			// setDirPath hides the back bar.
			mCurrentDir=mCurrentDir.getParentDirModel();
			fill(mCurrentDir);
		}
	}

}
