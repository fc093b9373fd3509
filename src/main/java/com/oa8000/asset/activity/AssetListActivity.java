/*
 * Shows the paged asset-check list through the shared list base class. Each page is fetched from
 * AssetManager with empty filters and the current pageNum, and the result goes to reloadData.
 * Search is hidden, and the navigation bar's right-hand text button reaches saveAssets through
 * NavigationListImp.onCreateClick. saveAssets gathers the selected rows, copies each row's cause
 * text from the adapter by the same index, and sends them. On success it clears the typed texts
 * and refreshes the list. The adapter is built over pageList, so an index into pageList is also
 * used as the index into the adapter's contents.
 */
package com.oa8000.asset.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.asset.adapter.AssetsListAdapter;
import com.oa8000.asset.manager.AssetManager;
import com.oa8000.asset.model.AssetsCountModel;
import com.oa8000.asset.model.AssetsListItemModel;
import com.oa8000.base.activity.OaBaseSmartSimpleListActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.widget.refreshlist.SwipeMenuSmartRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 固定资产盘点列表 activity：勾选资产，标记盘点结果并保存
 */
public class AssetListActivity extends OaBaseSmartSimpleListActivity<AssetsListItemModel> {
    /**
     * 导航栏
     */
    private NavigationList navigationList;
    /**
     * 资产列表适配器
     */
    private AssetsListAdapter assetsListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_list_layout);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The navigation bar is built over the list layout and its header, with NavigationListImp
        // receiving its events.
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.comm_simple_list),
                (LinearLayout) findViewById(R.id.head_navigation_layout),
                new NavigationListImp());
        navigationList.hiddenSearch();
        navigationList.setNavigationTitle("资产盘点");
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // 右侧按钮保存盘点结果
        navigationList.showNavigationRightText();
        navigationList.setNavigationRrghtPartTitle("保存");

        // listView and smartRefreshLayout are base-class fields. They are assigned here, before
        // initListView is handed the adapter.
        listView = (SwipeMenuSmartRefreshListView) findViewById(R.id.comm_list_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        assetsListAdapter = new AssetsListAdapter(this, R.layout.assets_list_item, pageList);
        initListView(assetsListAdapter);
    }

    @Override
    protected void initData() {
        // All seven filter arguments are empty strings. Only pageNum, kept by the base class,
        // chooses which page comes back.
        new AssetManager(this).fetchAssetsCheckListDetailForPhone("", "", "", "", "", "", "", pageNum,
                new ManagerCallback<AssetsCountModel>() {
                    @Override
                    public void setResult(AssetsCountModel assetsCountModel) {
                        reloadData(assetsCountModel);
                    }
                });
    }

    /**
     * 保存勾选资产的盘点结果，异常原因取自各行的输入框
     */
    private void saveAssets() {
        List<AssetsListItemModel> selectList = new ArrayList<>();
        for (int i = 0; i < pageList.size(); i++) {
            AssetsListItemModel model = pageList.get(i);
            // Only rows whose isSelecter flag is set are sent.
            if (model.isSelecter) {
                // The cause is looked up by the row's position i in the adapter's contents. A
                // missing cause becomes "", so a saved model never carries null.
                String cause = assetsListAdapter.getContents().get(i);
                model.inventoryAbnormalCause = cause == null ? "" : cause;
                selectList.add(model);
            }
        }
        // With nothing selected, the user sees a prompt and no request is made.
        if (selectList.isEmpty()) {
            alert("请选择至少一条数据");
            return;
        }
        new AssetManager(this).saveAssetsCheckListDetail(selectList, new ManagerCallback() {
            @Override
            public void setResult(Object result) {
                Toast.makeText(AssetListActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                // The typed causes are cleared so that the refreshed rows, which are matched by
                // index, do not pick up old text.
                assetsListAdapter.getContents().clear();
                // Reloads the list using the base class's pageMark.
                onRefresh(pageMark);
            }
        });
    }

    /**
     * 检索导航
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {

        @Override
        public void navigationClick(int navigationListPosition, NavigationTitleModel navigationTitleModel) {
        }

        @Override
        public List<SearchModel> setSearchModelList() {
            // No search options are supplied, since search is hidden in initView. The sort list
            // below is null for the same kind of reason.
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
        public void onFilterClick(JSONObject jsonObject) {

        }

        @Override
        public void onSortClick(int sortPosition, SortModel sortModel) {

        }

        @Override
        public void onSortPartHidden() {

        }

        @Override
        public void fastSearchCall(String searchWord) {

        }

        @Override
        public void onCreateClick() {
            // The right-hand "保存" text button set up in initView arrives here.
            saveAssets();
        }

        @Override
        public void secondButtonClick() {

        }
    }
}
