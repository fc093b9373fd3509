/*
 * Shows the log entries of one file as a refreshable list. onCreate reads the file id from the
 * launching intent, builds the list view and adapter in initView, then initData asks FileManager
 * for the current page. Its callback passes the FileLogCountModel to the base class's reloadData.
 * The adapter is bound to the inherited pageList, so initView must run before initData.
 */
package com.oa8000.file.activity;

import android.content.Intent;
import android.os.Bundle;

import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSimpleListActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.RefreshListView;
import com.oa8000.file.adapter.FileLogAdapter;
import com.oa8000.file.manager.FileManager;
import com.oa8000.file.model.FileLogCountModel;

public class FileLogActivity extends OaBaseSimpleListActivity{
	
	/**
	 * listAdapter
	 */
	protected FileLogAdapter adapter;
	/**
	 * fileId
	 */
	private String fileId;
	/**
	 * 顶部组件
	 */
	private NavigationDetail navigationDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_log);
		
		Intent intent = this.getIntent();
		// A missing extra leaves fileId null, and it is still passed on to fetchFileLogList.
		fileId = intent.getStringExtra("fileId");
		LoggerUtil.e("fileId====>"+fileId);
		
		initView();
		initData();
	}

	@Override
	protected void initData() {
		ManagerCallback<FileLogCountModel> fetchListCallback = new ManagerCallback<FileLogCountModel>() {
			@Override
			public void setResult(FileLogCountModel resultModel) {
				reloadData(resultModel);
			}
		};
		FileManager fileManager = new FileManager(this);
		// Only pageNum and fileId vary between calls; the other three arguments are always empty
		// strings.
		fileManager.fetchFileLogList(fetchListCallback, "", "", pageNum, fileId, "");
	}

	@Override
	protected void initView() {
		navigationDetail = (NavigationDetail) findViewById(R.id.file_log_top);
		navigationDetail.setNavigationTitle(getMessage(R.string.fileShowLog));
		
		listView = (RefreshListView) findViewById(R.id.file_log_list);
		listView.setPadding(0, 0, 0, 0);
		
		adapter = new FileLogAdapter(this, R.layout.file_log_item,
				pageList);
		
		initListView(adapter);
	}

}
