/*
 * Shows a paged list of office-supplies records under two tabs, the user's own applications and
 * the use history, plus a button that starts a new application. Both tabs share one list, adapter
 * and refresh layout. The static flag OfficeListActivityShowDetail decides which OfficeManager
 * request initData sends and, per its own comment, what the adapter shows. A tab click sets the
 * flag from the tab's mark and calls onRefresh, and each result is passed to reloadData. The flag
 * is static, so it outlives any one instance and is reset in onCreate.
 */
package com.oa8000.office.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSmartSimpleListActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.widget.refreshlist.SwipeMenuSmartRefreshListView;
import com.oa8000.office.adapter.OfficeListAdapter;
import com.oa8000.office.manager.OfficeManager;
import com.oa8000.office.model.OfficeListCountModel;
import com.oa8000.office.model.OfficeListModel;
import com.oa8000.trace.activity.TraceExternalModulesActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 办公用品列表 activity：我的申请、领用记录
 */
public class OfficeListActivity extends OaBaseSmartSimpleListActivity<OfficeListModel> {
    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 20;
    /**
     * true 显示我的申请，false 显示领用记录；列表适配器据此选择显示的内容
     */
    public static boolean OfficeListActivityShowDetail = true;
    /**
     * 导航栏
     */
    private NavigationList navigationList;
    /**
     * 标题
     */
    private List<NavigationTitleModel> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_list_layout);
        // Reset because the static flag keeps whatever tab the last instance left it on, so a new
        // screen always starts on the first tab.
        OfficeListActivityShowDetail = true;
        // Marks 1 and 2 are what navigationClick compares to choose the tab; only mark 1 turns the
        // flag on.
        titleList.add(new NavigationTitleModel("我的申请", 1, true));
        titleList.add(new NavigationTitleModel("领用记录", 2, false));
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.comm_simple_list),
                (LinearLayout) findViewById(R.id.head_navigation_layout),
                new NavigationListImp());
        // Search is hidden; the search and sort callbacks below return null or do nothing.
        navigationList.hiddenSearch();
        navigationList.setNavigationTitle("办公用品");
        // 右侧按钮新建办公用品申请
        navigationList.showNavigationRightText();
        navigationList.setNavigationRrghtPartTitle("申请");
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        navigationList.setNavigationList(titleList);

        listView = (SwipeMenuSmartRefreshListView) findViewById(R.id.comm_list_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        adapter = new OfficeListAdapter(this, R.layout.office_list_item, pageList);
        initListView(adapter);
    }

    @Override
    protected void initData() {
        // One callback serves both requests, and either result is an OfficeListCountModel handed
        // to reloadData.
        ManagerCallback callback = new ManagerCallback<OfficeListCountModel>() {
            @Override
            public void setResult(OfficeListCountModel officeListCountModel) {
                reloadData(officeListCountModel);
            }
        };
        if (OfficeListActivityShowDetail) {
            // Own applications are filtered by the current user's id with the other filters empty,
            // followed by the inherited pageNum and a PAGE_SIZE of 20.
            new OfficeManager(this).fetchyMyOfficeGoodsUseHistoryDetailList(callback, App.userInfo.getAppUser().getUserId(),
                    "", "", "", "", pageNum, PAGE_SIZE, "");
        } else {
            // Use history has no user filter. pageNum sits in the seventh position after the
            // callback and PAGE_SIZE is second to last, with empty sort arguments between them.
            new OfficeManager(this).fetchOfficeGoodsUseHistoryDetailList(callback, "", "", "", "", "", "",
                    pageNum, "", "", PAGE_SIZE, "");
        }
    }

    /**
     * 检索导航
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {

        @Override
        public void navigationClick(int navigationListPosition, NavigationTitleModel navigationTitleModel) {
            // Set before onRefresh is called, since initData picks its request from this flag.
            OfficeListActivityShowDetail = navigationTitleModel.getModelMark() == 1;
            // The tab's mark is also passed on to onRefresh.
            onRefresh(navigationTitleModel.getModelMark());
        }

        @Override
        public List<SearchModel> setSearchModelList() {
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
            // 办公用品申请走流程，352 为办公用品的流程标识
            Intent intent = new Intent(OfficeListActivity.this, TraceExternalModulesActivity.class);
            intent.putExtra("traceMark", 352);
            startActivityRightToLeftAnim(intent, true);
        }

        @Override
        public void secondButtonClick() {

        }
    }
}
