/*
 * Shows a paged list of one kind of information item, chosen by the "classType" extra: messages,
 * news and notices go through InformationAdapter, and picture news goes through
 * InformationPictureMsgAdapter. onCreate maps the extra to msgType, then initData builds the
 * navigation and list in initPage and either fetches a page through InformationManager or only
 * rebinds the cached lists. Fetch callbacks append or prepend the page, record pageCount and call
 * information(), which rebinds the adapter and picks a scroll target from position,
 * moveToBottomFlg and newUpNum. Pulling down loads the next page onto the top. Long press and the
 * batch bar mark items, which are deleted after a confirm dialog.
 */
package com.oa8000.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.longPressPop.LongPressPop;
import com.oa8000.component.navigation.NavigationBatchOperationLayout;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.unread.UnReadView;
import com.oa8000.component.widget.ListRefreshListener;
import com.oa8000.component.widget.RefreshListView;
import com.oa8000.information.adapter.InformationAdapter;
import com.oa8000.information.adapter.InformationPictureMsgAdapter;
import com.oa8000.information.manager.InformationManager;
import com.oa8000.information.model.InformationListCountModel;
import com.oa8000.information.model.InformationPictureListCountModel;
import com.oa8000.information.model.InformationPictureNewsModel;
import com.oa8000.information.model.InformationReceiveModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 信息管理界面
 */
public class InformationMsgActivity extends OaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ListRefreshListener {

	//导航模块View
	private NavigationList navigationList;

	//导航模块标头信息model
	private NavigationTitleModel navigationTitleModel = new NavigationTitleModel(
			"已收", 1, true);

	//导航列表批量操作的按钮数组
	private List<NavigationBottomButtonModel> bottomList = new ArrayList<NavigationBottomButtonModel>();
	//筛选信息接收/已发
	private int recieveSendMark = 1;
	//筛选是否已读
	private Integer readStatus = -1;

	/**
	 * Read filter view; its callback resets paging and refetches with the chosen read status.
	 */
	private UnReadView unReadView;

	/**
	 * Batch callbacks shared by the long-press menu and the navigation batch bar; created in
	 * onCreate before initPage registers it.
	 */
	private OnBatchOperationImp onBatchOperationImp;

	private RelativeLayout listOuter;

	//信息列表ListView
	private RefreshListView listView;
	//type:图片新闻1、消息2、新闻3、通知4
	private int msgType = 0;
	/**
	 * List row last tapped, set in onItemClick; when nonzero, information() scrolls back to it;
	 * refresh and filter changes reset it to 0.
	 */
	private int position = 0;

	private InformationManager informationManager = new InformationManager(InformationMsgActivity.this);
	//信息列表
	private List<InformationReceiveModel> informationList = new ArrayList<InformationReceiveModel>();
	//待删除的信息列表
	private List<InformationReceiveModel> informationLists = new ArrayList<InformationReceiveModel>();
	/**
	 * 信息列表适配器
	 **/
	private InformationAdapter adapter;

//	图片新闻
	private RelativeLayout view;
	/**
	 * Backing list for picture news, used when msgType is 1 or lower.
	 */
	private List<InformationPictureNewsModel> informationPictureNewsModelList = new ArrayList<InformationPictureNewsModel>();
	private InformationPictureMsgAdapter adapterPic;
	private ImageView informationUnread;
	private LongPressPop longPressWindow;
	//新加载到顶部的条数
	private int newUpNum = 1;
	//当前页码
	private int pageNum = 1;
	//总页数
	private int pageCount = 1;
	//首次进入刷新
	private boolean firstTime = true;
	//列表移动到最底部
	private boolean moveToBottomFlg = true;
	// 批量操作表示
	private int batchOperation = 0;

	@Override
	protected void initView() {
	}

	/**
	 * 获取界面值
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.information);
		Bundle extras = getIntent().getExtras();


		String classType = extras.getString("classType");

		LoggerUtil.e("classTypeclassTypeclassType===>" + classType);
		// Maps classType to an intermediate code and then to msgType, e.g. "news" gives 1 and then
		// msgType 3; an unknown value gives -1, leaving msgType at 0, which the rest of the code
		// treats like picture news because it is not above 1.
		int type;
		switch (classType){
			case "news" :
				type = 1;
				break;
			case "message" :
				type = 0;
				break;
			case "notice" :
				type = 2;
				break;
			case "picNews" :
				type = 3;
				break;
			default :
				type = -1;
		}

		switch (type) {
			case 0:
				msgType = 2;
				break;
			case 1:
				msgType = 3;
				break;
			case 2:
				msgType = 4;
				break;
			case 3:
				msgType = 1;
				break;
		}

		// Must be assigned before initData, because initPage registers its filter callback on this
		// view.
		unReadView = (UnReadView) findViewById(R.id.unReadView);
		unReadView.init(this, readStatus);

		onBatchOperationImp = new OnBatchOperationImp();

		initData();
	}

	/**
	 * Runs from onCreate and again from onActivityResult; when firstTime is true it fetches, and
	 * when it is false (after a row tap) it only rebinds the cached lists, so returning from a
	 * detail screen does not refetch.
	 */
	protected void initData() {
//		获取数据;
		initPage();
		if(firstTime){
			getInformation(recieveSendMark, msgType, readStatus);
		}else {
			information();
		}

	}



	/**
	 * 显示列表
	 */
	private void information() {

		// A new adapter is built on every call, so the selection and choose mode below must be
		// reapplied each time.
		if (msgType > 1) {
			adapter = new InformationAdapter(this, (ArrayList<InformationReceiveModel>) informationList);

			listView.setAdapter(adapter);

			// A nonzero position restores the tapped row. Otherwise a first load scrolls to the
			// last row, and after an older page is prepended it selects newUpNum, the size of that
			// page, e.g. 10, so the view stays where the new rows meet the old ones.
			if (position != 0){
				listView.setSelection(position);
			}else {
				if (moveToBottomFlg){
					listView.setSelection(adapter.getCount() - 1);
				}else {
					listView.setSelection(newUpNum);
				}
			}

			// Keeps the checkboxes showing after a rebind if batch mode is active.
			if (batchOperation == 1){
				adapter.setPopChooseFlg(true);
				adapter.notifyDataSetChanged();

			}else {
				adapter.setPopChooseFlg(false);
				adapter.notifyDataSetChanged();
			}


		} else {
			adapterPic = new InformationPictureMsgAdapter(this, (ArrayList<InformationPictureNewsModel>) informationPictureNewsModelList);
			listView.setAdapter(adapterPic);

			if (position != 0){
				listView.setSelection(position);
			}else {
				if (moveToBottomFlg){
					listView.setSelection(adapterPic.getCount() - 1);
				}else {
					listView.setSelection(newUpNum);
				}
			}
		}
	}


	/**
	 * 获取数据
	 */
	private void getInformation(final int recieveSend, final int type, Integer readState) {

		LoggerUtil.e("msgType+---=" + type);

		// Lists above type 1 use fetchMsgList with the unused filters left empty; picture news
		// uses fetchMsgPictureList with a string read mark.
		if (type > 1) {
			new InformationManager(this).fetchMsgList(new ManagerCallback<InformationListCountModel>() {
				@Override
				public void setResult(InformationListCountModel pageModel) {

					// Page 1 is appended; any later page is inserted at index 0, so older pages
					// sit above the ones already shown. A callback that arrives while firstTime is
					// false adds nothing but still rebinds.
					if (pageNum == 1 && firstTime) {
						informationList.addAll(pageModel.getPageList());
					} else if(firstTime){
						newUpNum = pageModel.getPageList().size();
						informationList.addAll(0, pageModel.getPageList());
					}

					LoggerUtil.e("pageModel.getPageList()+---=" + pageModel.getPageList());

					// pageCount bounds how far onDownPullRefresh may page.
					pageCount = pageModel.getPageCount();
					listView.loadFinish();
					information();
				}
			}, pageNum, recieveSend, type,  "", "", "",  "",  "",  "", readState, "", "");
		} else {
			// Only readState 0 becomes "0"; -1, 1 or any other value sends "", e.g. filtering on
			// read status 1 sends no read mark.
			String readMark = "";
			if (readState != -1) {
				if (readState == 0) {
					readMark = "0";
				}
			}
			new InformationManager(this).fetchMsgPictureList(pageNum, readMark, new ManagerCallback<InformationPictureListCountModel>() {
				@Override
				public void setResult(InformationPictureListCountModel pageModel) {

					if (pageNum == 1 && firstTime) {
						informationPictureNewsModelList.addAll(pageModel.getPageList());
					} else  if(firstTime){
						informationPictureNewsModelList.addAll(0, pageModel.getPageList());
						newUpNum = pageModel.getPageList().size();
					}


					pageCount = pageModel.getPageCount();
					listView.loadFinish();
					information();
				}
			});
		}

	}

	/***
	 * 初始化顶部导航及列表
	 */
	private void initPage() {
		// initPage runs on every initData, so the navigation, listeners and LongPressPop are
		// rebuilt each time.
		listOuter = (RelativeLayout) findViewById(R.id.msg_content_layout);

		navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.informationMsgList), (LinearLayout) this
				.findViewById(R.id.head_navigation_layout), new NavigationListImp());


		// msgType 0 matches no case and leaves the title unset.
		switch (msgType){
			case 1 :
				navigationList.setNavigationTitle(getMessage(R.string.informationoPrintReceive));
				break;
			case 2 :
				navigationList.setNavigationTitle(getMessage(R.string.informationAction));
				break;
			case 3 :
				navigationList.setNavigationTitle(getMessage(R.string.informationNews));
				break;
			case 4 :
				navigationList.setNavigationTitle(getMessage(R.string.informationNotice));
				break;
		}

		navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
			@Override
			public void onBackClick() {
				finish();
			}
		});

		view = (RelativeLayout) findViewById(R.id.informationMsgList);

		navigationList.hiddenSearch();
		navigationList.hiddenNavigationRightPart();

		longPressWindow = new LongPressPop(this);

		// 列表实体化;
		/**
		 * 添加刷新事件
		 */
		listView = (RefreshListView) findViewById(R.id.information);
		listView.setNoUpRefreshFlg(true);
		// Pull-down on the list calls onDownPullRefresh on this activity.
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		// Long press is offered only for the receive-model lists, since the popup reads
		// informationList.
		if(msgType > 1) {
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					// Returning false while a refresh runs leaves the long press unconsumed.
					if (listView.isRefreshingFLag()) {
						return false;
					}

					longPressWindow.setButtonClickListener(new LongPressPop.buttonClickListener() {
						@Override
						public void clickAction(int type) {

							// The code treats list row n as item n-1, the same offset onItemClick
							// uses.
							final InformationReceiveModel informationReceive = informationList.get(position - 1);
							informationLists =new ArrayList<InformationReceiveModel>();
							informationLists.add(informationReceive);

							// Popup action 0 confirms and deletes only this item; action 1 hides
							// the read filter and enters batch mode.
							if (type == 0) {//删除按钮点击

								deleteDialog(1,informationReceive.getMsgId(),informationLists);

							} else if(type ==1){

								unReadView.setVisibility(View.GONE);
								navigationList.batchOperationAction(listOuter, onBatchOperationImp);
							}

						}
					});

					longPressWindow.setRelativeHeight(5);
					longPressWindow.showUp(view.findViewById(com.velvaza.ezchat.R.id.content));

					return true;
				}
			});
		}

		// A filter change empties both lists and resets paging so the fetch starts again at page 1
		// and scrolls to the bottom.
		unReadView.setUnReadCallInterface(new UnReadView.UnReadCallInterface() {
			@Override
			public void unReadClickCall(int read) {
				readStatus = read;
				pageNum = 1;
				position = 0;
				moveToBottomFlg = true;
				firstTime = true;
				informationList.clear();
				informationPictureNewsModelList.clear();
				getInformation(recieveSendMark, msgType, readStatus);
			}
		});

		bottomList = informationManager.addBatchList(1);
		navigationList.setBatchOperationButtonList(bottomList, listOuter, onBatchOperationImp);
		navigationList.hiddenNavigationEditLayout();
	}

	/**
	 * 批量操作按钮list
	 */
	public void initNavigationListButton() {
		// 清空list;
		bottomList.clear();
		// 删除按钮;
		NavigationBottomButtonModel trashButton = new NavigationBottomButtonModel(getMessage(R.string.fileDelete), "file_delete", R.drawable.file_delete);

		// Replaces bottomList with the manager's list plus a delete button and registers it with
		// the batch bar again.
		bottomList = informationManager.addBatchList(1);
		bottomList.add(trashButton);
		// 设置批量操作按钮;
		navigationList.setBatchOperationButtonList(bottomList, listOuter, onBatchOperationImp);
	}

	/**
	 * 删除接口
	 */
	public void deleteInformation(final List<InformationReceiveModel> model,String msgIds) {

		// msgIds is a single id from a long press or a semicolon-joined set from the batch bar. On
		// success, the same model objects are removed from informationList and the list is
		// redrawn.
		new InformationManager(this).updateMsgList(msgIds, 1,5, "", new ManagerCallback() {
			@Override
			public void setResult(Object result) {
				alert(R.string.deleteSucceed);
				informationList.removeAll(model);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 删除对话框
	 */
	private void deleteDialog(final int type, final String msgId, final List<InformationReceiveModel> model) {

		// Nothing is deleted until the yes button is pressed; cancel only dismisses.
		final DeleteDialog dialog = new DeleteDialog(this);
		dialog.setMessage(getMessage(R.string.deleteSure));
		dialog.setCancelable(true);
		dialog.setNoOnclickListener(getMessage(R.string.myCancel),
				new DeleteDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						dialog.dismiss();
					}
				});
		dialog.setYesOnclickListener(getMessage(R.string.commonSure),
				new DeleteDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {

						deleteInformation(model, msgId);
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 按钮点击事件使用单击事件;
		if (SingleClickSync.isFastDoubleClick()) {
			return;
		}

		// Clearing firstTime makes the initData that runs after the detail screen returns rebind
		// the list without fetching.
		this.position = position;

		firstTime = false;

		if (SingleClickSync.isFastDoubleClick()) {
			return;
		}

		// batchOperation 0 opens the detail screen; 1 toggles the row's choose flag.
		switch (batchOperation) {
			case 0:
				if (msgType > 1){
					// Hides the unread marker in the tapped row and marks the model read, so a
					// later rebind keeps it hidden.
					view.findViewById(R.id.informationUnread).setVisibility(View.GONE);
					informationList.get(position - 1).setReadFlg(true);
					Intent intent = new Intent(InformationMsgActivity.this, InformationDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("msgId", informationList.get(position - 1).getMsgId());
					bundle.putInt("informationPageMark", recieveSendMark);
					bundle.putInt("msgType", msgType);
					intent.putExtras(bundle);
					// Request code 15000 is the one onActivityResult reacts to.
					startActivityForResult(intent, 15000);
				}else {

					informationPictureNewsModelList.get(position - 1).setReadFlg(1);
					view.findViewById(R.id.informationUnread).setVisibility(View.GONE);
					Intent intent = new Intent(InformationMsgActivity.this, InformationPictureDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("msgPictureId", informationPictureNewsModelList.get(position - 1).getMsgPictureId());
					intent.putExtras(bundle);
					// Started without a result, so on return only onRestart refreshes adapterPic.
					startActivity(intent);
				}
				break;
			case 1:
				if (informationList.get(position - 1).isChooseFlg()) {
					informationList.get(position - 1).setChooseFlg(false);
				} else {
					informationList.get(position - 1).setChooseFlg(true);
				}
				adapter.notifyDataSetChanged();
				break;
		}
	}



	@Override
	public void onClick(View v) {
		// 防止重复点击;
		if (SingleClickSync.isFastDoubleClick()) {
			return;
		}
		// No view ids are handled; only the double-click guard runs.
		switch (v.getId()) {
			default:
				break;
		}

	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the detail screen returns no Intent, the list is left as it is.
		if (data != null) {
			switch (requestCode) {
				case 15000:
					initData();

					break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRestart() {
		super.onRestart();

		// Redraws so that read flags set in onItemClick show after returning.
		if (msgType > 1){
			adapter.notifyDataSetChanged();
		}else if (msgType == 1){
			adapterPic.notifyDataSetChanged();
		}

	}

	@Override
	public void onDownPullRefresh() {
		// Loads the next older page while any remain, e.g. pageNum 2 of 3 becomes 3; on the last
		// page it only ends the refresh indicator.
		if(pageNum < pageCount){
			pageNum = pageNum + 1;

			// Makes information() select newUpNum instead of the bottom row, and firstTime lets
			// the callback insert the page.
			moveToBottomFlg = false;
			firstTime = true;
			position = 0;
			getInformation(recieveSendMark, msgType, readStatus);
		}else {
			position = 0;
			listView.loadFinish();

		}
	}

	@Override
	public void onLoadingMore() {

	}


	/***
	 * 导航模块实现类
	 *
	 */
	private class NavigationListImp implements NavigationList.NavigationListInterface {

		@Override
		public void navigationClick(int location,
									NavigationTitleModel oaModel) {

		}

		@Override
		public void secondButtonClick() {

		}

		@Override
		public void onCreateClick() {
		}

		@Override
		public List<SearchModel> setSearchModelList() {
			// Search is hidden in initPage, so no search or sort models are supplied.
			return null;
		}

		@Override
		public List<SortModel> setSortModelList() {
			return null;
		}

		@Override
		public void onShowDetailSearch() {

		}

		@Override
		public void onHideDetailSearch() {

		}

		@Override
		public void onSortPartHidden() {

		}

		@Override
		public void onFilterClick(JSONObject model) {

		}

		@Override
		public void onSortClick(int type, SortModel sortModel) {

		}

		@Override
		public void fastSearchCall(String keyWordStr) {

		}
	}




	/**
	 * All batch actions operate on informationList only.
	 */
	private class OnBatchOperationImp implements NavigationBatchOperationLayout.OnBatchOperationInterface {

		@Override
		public void batchOperationCallback(final NavigationBottomButtonModel model) {
			// Requires at least one chosen item; with none, it alerts and does nothing.
			boolean listFlg = false;


			if (informationList != null && informationList.size() > 0) {
				for (int i = 0; i < informationList.size(); i++) {
					if (informationList.get(i).isChooseFlg()) {
						listFlg = true;
						break;
					}
				}
			}
			if (!listFlg) {
				alert(R.string.traceSelectLeast);
				return;
			}

			// 批量操作按钮点击事件;
			int switchString = -1;
			// Only the mark "delete" maps to an action; any other mark falls through and does
			// nothing.
			switch (model.getModelMark()) {
				case "delete":
					switchString = 0;
					break;
			}

			switch (switchString) {
				case 0:

					informationLists =new ArrayList<InformationReceiveModel>();

					// Builds ids with a trailing separator, e.g. ids 5 and 9 give "5;9;", and
					// collects the matching models so they can be removed once the delete
					// succeeds.
					String msgIds = "";
					for (int i = 0; i < informationList.size(); i++) {
						if (informationList.get(i).isChooseFlg()) {
							msgIds = msgIds + informationList.get(i).getMsgId() + ";";
							informationLists.add(informationList.get(i));
						}
					}

					deleteDialog(1,msgIds,informationLists);

					break;
			}
		}

		@Override
		public void batchOperationClick() {
			// Sets batchOperation so that row taps toggle selection and information() keeps the
			// checkboxes after a rebind.
			batchOperation = 1;
			adapter.setPopChooseFlg(true);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void batchOperationCancel() {
			// Shows the read filter again, which the long-press entry hid.
			batchOperation = 0;
			unReadView.setVisibility(View.VISIBLE);
			adapter.setPopChooseFlg(false);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void batchOperationSelected(boolean selectedStatus) {
			// Selects or clears every item, depending on selectedStatus.
			for (int i = 0; i < informationList.size(); i++) {
				informationList.get(i).setChooseFlg(selectedStatus);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
