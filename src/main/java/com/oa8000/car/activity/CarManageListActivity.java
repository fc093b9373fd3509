/*
 * Shows the dispatch list of car-use requests and switches between a waiting-for-dispatch view
 * (state 1) and an already-dispatched view (state 2). onCreate builds the title list and the
 * views. The data is fetched by initData, which passes the current state and page number to
 * CarManager and hands the result to the inherited reloadData. initData runs on every onResume and
 * on each tab tap. The state field is shared with CarManagerListAdapter, which reads it through
 * getState to choose, for each row, between a status label and the dispatch and reject buttons.
 */
package com.oa8000.car.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSmartSimpleListActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.car.adapter.CarManagerListAdapter;
import com.oa8000.car.manager.CarManager;
import com.oa8000.car.model.CarListCountModel;
import com.oa8000.car.model.CarListModel;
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
 * 调度管理 activity
 */
public class CarManageListActivity extends OaBaseSmartSimpleListActivity<CarListModel> {
    /**
     * 导航栏
     */
    private NavigationList navigationList;
    /**
     * 待派车
     */
    private TextView waitSendBtn;
    /**
     * 已派车
     */
    private TextView sendBtn;
    /**
     * 标题
     */
    private List<NavigationTitleModel> titleList = new ArrayList<>();
    /**
     * Current tab: 1 for the waiting view, 2 for the dispatched view. It starts at 1, so the first
     * fetch and the first row layout use the waiting view.
     */
    private int state = 1;


    /**
     * CarManagerListAdapter calls this on every getView, so the row buttons follow whichever tab
     * was set last.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_list_layout);
        // Added before initView, which hands titleList to the navigation bar.
        titleList.add(new NavigationTitleModel("派车管理", true));
        initView();
    }

    @Override
    protected void initView() {
        waitSendBtn = (TextView) findViewById(R.id.waitSendBtn);
        waitSendBtn.setOnClickListener(this);

        sendBtn = (TextView) findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(this);
        // The navigation bar is built over the list container and header layout, and it gets its
        // callbacks from NavigationListImp. Search is hidden right after the bar is created.
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.comm_simple_list),
                (LinearLayout) findViewById(R.id.head_navigation_layout),
                new NavigationListImp());
        navigationList.setFilterInitText(R.string.meetingPleaseWriteTheme);
        navigationList.hiddenSearch();
        navigationList.setNavigationTitle("派车管理");
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        navigationList.setNavigationList(titleList);

        // listView, smartRefreshLayout and adapter are inherited fields. The adapter gets this
        // activity so it can read state, and it gets pageList as its backing list before
        // initListView wires it up.
        listView = (SwipeMenuSmartRefreshListView) findViewById(R.id.comm_list_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        adapter = new CarManagerListAdapter(this, R.layout.car_comm_manager_list, pageList);

        initListView(adapter);
    }

    @Override
    protected void initData() {
        // There is no fetch in onCreate; the first load comes from onResume, which Android calls
        // after onCreate. state selects which tab's records are requested and pageNum which page;
        // the other arguments are fixed here.
        new CarManager(this).fetchCarUseDetailList(new ManagerCallback<CarListCountModel>() {
            @Override
            public void setResult(CarListCountModel carListCountModel) {
                isRefreshingFlg = true;

                /**
                 * 刷新列表页面
                 */
                reloadData(carListCountModel);
            }
        }, "", "", "", "", "", "", 1, state, -1, pageNum, "");

    }


    /**
     * 检索导航
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {

        /**
         * Tapping a navigation title does nothing. Of these callbacks, only onFilterClick and
         * fastSearchCall act, and both just call the inherited onSearch.
         */
        @Override
        public void navigationClick(int navigationListPosition, NavigationTitleModel navigationTitleModel) {
        }

        @Override
        public List<SearchModel> setSearchModelList() {

            // No search fields are supplied, which matches the search bar hidden in initView.
            return null;
        }

        @Override
        public List<SortModel> setSortModelList() {

            // Four sort options, two on trace start time and two on trace title. Only the first
            // carries true as its last argument.
            List<SortModel> sortList = new ArrayList<>();
            sortList.add(new SortModel("trace_start_time", "desc", getMessage(R.string.traceTimeAsc), true));
            sortList.add(new SortModel("trace_start_time", "asc", getMessage(R.string.traceTimeDesc), false));
            sortList.add(new SortModel("trace_title", "asc", getMessage(R.string.traceTitleAsc), false));
            sortList.add(new SortModel("trace_title", "desc", getMessage(R.string.traceTitleDese), false));
            return sortList;
        }

        @Override
        public void onShowDetailSearch() {

        }

        @Override
        public void onHideDetailSearch() {

        }

        @Override
        public void onFilterClick(JSONObject jsonObject) {

            // The filter JSON is not read here.
            onSearch();
        }

        @Override
        public void onSortClick(int sortPosition, SortModel sortModel) {

        }

        @Override
        public void onSortPartHidden() {

        }

        @Override
        public void fastSearchCall(String searchWord) {

            // searchWord is not read here.
            onSearch();
        }

        @Override
        public void onCreateClick() {

        }

        @Override
        public void secondButtonClick() {

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab sets state before initData, so both the request and the adapter's row layout
        // use the new tab. The selected tab text turns blue and the other turns black.
        switch (v.getId()) {
            case R.id.waitSendBtn: {
                state = 1;
                waitSendBtn.setTextColor(getResources().getColor(R.color.blue_00aaee));
                sendBtn.setTextColor(getResources().getColor(com.velvaza.ezchat.R.color.black_color));
                initData();
                break;
            }
            case R.id.sendBtn: {
                state = 2;
                sendBtn.setTextColor(getResources().getColor(R.color.blue_00aaee));
                waitSendBtn.setTextColor(getResources().getColor(com.velvaza.ezchat.R.color.black_color));
                initData();
                break;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume means the list reflects dispatches or refusals made in
        // SendCarActivity or CarRejectActivity, which are opened from the rows.
        initData();
    }
}
