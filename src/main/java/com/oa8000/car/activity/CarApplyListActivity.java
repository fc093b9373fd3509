/*
 * Shows the current user's car-use applications as a refreshable list. onCreate sets the shared
 * list layout, then initView builds the navigation bar, adapter and row clicks. initData asks
 * CarManager for the page in pageNum and hands the result to reloadData. Tapping a row opens its
 * details, the right button starts the car-use flow, and the second right button opens dispatch
 * management.
 */
package com.oa8000.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSmartSimpleListActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.car.adapter.CarListAdapter;
import com.oa8000.car.manager.CarManager;
import com.oa8000.car.model.CarListCountModel;
import com.oa8000.car.model.CarListModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.widget.refreshlist.SwipeMenuSmartRefreshListView;
import com.oa8000.trace.activity.TraceExternalModulesActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 用车申请列表 activity
 */
public class CarApplyListActivity extends OaBaseSmartSimpleListActivity<CarListModel> {
    /**
     * 导航栏
     */
    private NavigationList navigationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up its views.
        setContentView(R.layout.comm_list_layout);
        initView();
        // Runs after initView so the adapter over pageList already exists when the fetched page
        // arrives.
        initData();
    }

    @Override
    protected void initView() {
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.comm_simple_list),
                (LinearLayout) findViewById(R.id.head_navigation_layout),
                new NavigationListImp());
        // Search is hidden; the matching callbacks below return null search and sort lists.
        navigationList.hiddenSearch();
        navigationList.setNavigationTitle("用车申请");
        // 右侧按钮新建用车申请
        navigationList.showNavigationRightText();
        navigationList.setNavigationRrghtPartTitle("申请");
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // 右侧第二个按钮进入派车管理
        navigationList.showNavigationRightSecondPart();
        navigationList.showNavigationRightSecendText();
        navigationList.setNavigationRightPartSecendTextTitle("派车管理");

        listView = (SwipeMenuSmartRefreshListView) findViewById(R.id.comm_list_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // The adapter wraps the inherited pageList and is handed to initListView, which attaches
        // it to the list.
        adapter = new CarListAdapter(this, R.layout.car_comm_list, pageList);
        initListView(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops a second tap that arrives too soon after the first, so one click opens
                // only one details screen.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                CarListModel model = (CarListModel) parent.getItemAtPosition(position);
                Intent intent = new Intent(CarApplyListActivity.this, DetailCarActivity.class);
                // The detail screen receives the application's carUseId under the key carId.
                intent.putExtra("carId", model.carUseId);
                startActivityRightToLeftAnim(intent, true);
            }
        });
    }

    @Override
    protected void initData() {
        // 申请人为当前用户，其余条件为空，取全部状态
        new CarManager(this).fetchCarUseDetailList(new ManagerCallback<CarListCountModel>() {
            @Override
            public void setResult(CarListCountModel carListCountModel) {
                // The response is passed whole to the inherited reloadData.
                reloadData(carListCountModel);
            }
        }, App.userInfo.getAppUser().getUserId(), "", "", "", "", "", 0, -1, -1, pageNum, "");
    }

    /**
     * 检索导航
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {

        /**
         * Only onCreateClick and secondButtonClick act; every other callback is empty or returns
         * null.
         */
        @Override
        public void navigationClick(int navigationListPosition, NavigationTitleModel navigationTitleModel) {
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
            // 用车申请走流程，202 为公务用车的流程标识
            Intent intent = new Intent(CarApplyListActivity.this, TraceExternalModulesActivity.class);
            intent.putExtra("traceMark", 202);
            startActivityRightToLeftAnim(intent, true);
        }

        @Override
        public void secondButtonClick() {
            // Opens the dispatch list with no extras.
            Intent intent = new Intent(CarApplyListActivity.this, CarManageListActivity.class);
            startActivityRightToLeftAnim(intent, true);
        }
    }
}
