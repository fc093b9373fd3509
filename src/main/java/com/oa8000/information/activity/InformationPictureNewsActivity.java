/*
 * Lists picture news items and opens one in a detail screen when tapped. onCreate sets the layout,
 * builds the manager, wires the navigation bar and list through initView, then loads a page with
 * initData. The list view, refresh layout, adapter, page list and page number come from the base
 * list activity. Each loaded page is reversed before it is handed to reloadData.
 */
package com.oa8000.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSmartSimpleListActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.refreshlist.MyListView;
import com.oa8000.information.adapter.InformationPictureAdapter;
import com.oa8000.information.manager.InformationManager;
import com.oa8000.information.model.InformationPictureListCountModel;
import com.oa8000.information.model.InformationPictureNewsModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片新闻页面
 */
public class InformationPictureNewsActivity extends OaBaseSmartSimpleListActivity {

	/**
	 * 导航栏
	 */
	private NavigationDetail navigationDetailFragment;
	/**
	 * 发布通知标题
	 */
	private String title = "";
	/**
	 * 发布通知内容
	 */
	private String content = "";
	/**
	 * 信息管理
	 */
	private InformationManager informationManager;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since every findViewById there reads from it.
		setContentView(R.layout.information_picture_list);
		informationManager = new InformationManager(InformationPictureNewsActivity.this);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		navigationDetailFragment = (NavigationDetail) findViewById(R.id.newsPicture);
		navigationDetailFragment.setNavigationTitle(getResources().getString(R.string.informationoPrint));
		navigationDetailFragment.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
			@Override
			public void onBackClick() {
				if (SingleClickSync.isFastDoubleClick()) {
					return;
				}
				finish();
			}
		});
		// The create button is only added when checkRank passes for this function code; otherwise
		// the right part of the bar is left as it is.
		if (checkRank("FUNCPicNews0101")) {
			navigationDetailFragment.showNavigationRightPart();
			navigationDetailFragment.setNavigationRightImg(R.drawable.calendar_create);
			navigationDetailFragment.showNavigationRightImg();
			navigationDetailFragment.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
				@Override
				public void onRightClick() {
					if(SingleClickSync.isFastDoubleClick()){
						return;
					}
					Intent intent = new Intent(InformationPictureNewsActivity.this,
							InformationPictureSendActivity.class);
					//实现右进左出动画效果
					startActivityRightToLeftAnim(intent, true);
				}
			});
		}
		listView = (MyListView) findViewById(R.id.informationListView);
		smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

		// The adapter is built over pageList, the same list the click handler below indexes by
		// position.
		adapter = new InformationPictureAdapter(this, R.layout.information_picture_few_item, pageList);
		// listView的初始化只需要传入adapter
		initListView(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(SingleClickSync.isFastDoubleClick()){
					return;
				}
				// The position indexes pageList directly, so the cast relies on the list holding
				// only picture news models.
				InformationPictureNewsModel informationPictureNewsModel = (InformationPictureNewsModel) pageList.get(position);
				LoggerUtil.e("informationPictureNewsModel+" + informationPictureNewsModel.getMsgTitle());
				Intent intent = new Intent(InformationPictureNewsActivity.this,InformationPictureDetailActivity.class);
				Bundle bundle = new Bundle();
				// Only the picture id goes to the detail screen, under the key msgPictureId.
				bundle.putString("msgPictureId", informationPictureNewsModel.getMsgPictureId());
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
	}

	@Override
	protected void initData() {
		ManagerCallback managerCallback = new ManagerCallback<InformationPictureListCountModel>() {
			@Override
			public void setResult(InformationPictureListCountModel informationPictureListCountModel) {

				// A null result is ignored and the list is left unchanged.
				if(informationPictureListCountModel!=null) {
					// 列表倒序排列
					List<InformationPictureNewsModel> informationTempList = new ArrayList();
					for (int i = 0; i < informationPictureListCountModel.getPageList().size(); i++) {
						InformationPictureNewsModel permissionModel = informationPictureListCountModel.getPageList().get(i);
						// Inserting each item at index 0 reverses the page: [A, B, C] becomes [C,
						// B, A].
						informationTempList.add(0, permissionModel);
					}
					informationPictureListCountModel.setPageList(informationTempList);
					reloadData(informationPictureListCountModel);
				}
			}
		};
		// Requests the page given by the inherited pageNum; the result arrives in setResult above.
		informationManager.fetchMsgPictureList(pageNum, "", managerCallback);
	}

}
