/*
 * Shows the paged meeting list and switches between meetings the user joins and meetings the user
 * issued. The navigation callbacks in NavigationListImp rewrite the query state held in fields
 * (meetingListSearch, selectMeetingOfMe, meetingMark) and then call the inherited onRefresh or
 * onSearch. initData sends that state, with the inherited pageNum, to MeetingManager and passes
 * the result to reloadData. Tapping a row opens MeetingDetailActivity for that row's meeting. The
 * create button asks the manager for an Intent and starts it.
 */
package com.oa8000.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.widget.refreshlist.SwipeMenuSmartRefreshListView;
import com.oa8000.meeting.adapter.MeetingListAdapter;
import com.oa8000.meeting.manager.MeetingManager;
import com.oa8000.meeting.model.MeetingListCountModel;
import com.oa8000.meeting.model.MeetingListSearch;
import com.oa8000.meeting.model.MeetingModel;
import com.oa8000.trace.activity.TraceBaseListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * <p>Title: 会议管理首页界面</p>
 */
public class MeetingListActivity extends TraceBaseListActivity<MeetingModel> {

    /**
     * 我的发布
     */
    public static final int MEETINGSEND = 0;
    /**
     * 我的参加
     */
    public static final int MEETINGJOIN = 1;
    private MeetingListAdapter adapter;
    private NavigationList navigationList;

    /**
     * Raw list that is reused on every call; initSearchModeList clears it before refilling, so
     * repeated calls never accumulate duplicate search fields.
     */
    private List searchList = new ArrayList();
    //Title的list
    private List<NavigationTitleModel> titleList = new ArrayList<NavigationTitleModel>();

    // 区分"我参与的"/"我发起的"
    private int meetingMark = MEETINGJOIN;
    /**
     * 排序
     */
    private int orderFlag = -2;
    /**
     * 1:发出会议 , 2:参与会议
     */
    private int selectMeetingOfMe = 2;
    /**
     * 查询会议状态参数
     */
    private int reserveFlag = 0;
    /**
     * 是否定期会议
     */
    private int isPeriodic = 0;
    /**
     * 定期会议的类型
     */
    private int periodicType = -1;
    /**
     * 会议搜索参数
     */
    private MeetingListSearch meetingListSearch = new MeetingListSearch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_list_layout);
        // The join tab is added first, which matches the defaults meetingMark = MEETINGJOIN and
        // selectMeetingOfMe = 2, so the first load lists joined meetings.
        titleList.add(new NavigationTitleModel(getMessage(R.string.meetingMyJoin), MEETINGJOIN, true));
        titleList.add(new NavigationTitleModel(getMessage(R.string.meetingMySend), MEETINGSEND, false));
        // initView must come before initData, because it creates the list view and the adapter
        // over pageList that the loaded page is shown in.
        initView();
        initData();
    }

    /**
     * 函数名:initSearchModeList
     * <p>Description: 初始化搜索字段</p>
     * <p>Parameters:params</p>
     */
    private List<SearchModel> initSearchModeList() {
        // Rebuilt from scratch each time the navigation asks for search fields, so there are
        // exactly three entries: title, boardroom and date1.
        searchList.clear();

        //会议主题
        searchList.add(new SearchModel("title", getMessage(R.string.traceTitle), "text", new ArrayList()));
        //会议会议室
        searchList.add(new SearchModel("boardroom", getMessage(R.string.meetingBoardroom), "text", new ArrayList()));
        //日期
        searchList.add(new SearchModel("date1", getMessage(R.string.traceDate), "date", new ArrayList()));

        // Returns the shared field itself, not a copy.
        return searchList;
    }

    @Override
    protected void initView() {
        // 查询筛选控件
        navigationList = new NavigationList(MeetingListActivity.this, (RelativeLayout) findViewById(R.id.comm_simple_list)
                , (LinearLayout) findViewById(R.id.head_navigation_layout), new NavigationListImp());
        //模糊查询搜索输入框默认值（titile）"请输入会议主题"
        navigationList.setFilterInitText(R.string.meetingPleaseWriteTheme);
        navigationList.setNavigationTitle(getMessage(R.string.meetingMyJoin));
        // The right part of the navigation (the create entry) is shown only when the user holds
        // this rank code; otherwise onCreateClick cannot be reached from the bar.
        if (checkRank("FUNC2000104003")) {
            navigationList.showNavigationRightPart();
        }
        // 返回按钮事件
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        navigationList.setNavigationList(titleList);
        // These are inherited fields, and they must be assigned before initListView runs on the
        // adapter.
        listView = (SwipeMenuSmartRefreshListView) findViewById(R.id.comm_list_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

        adapter = new MeetingListAdapter(MeetingListActivity.this, R.layout.meeting_comm_list, pageList);
        //列表的初始化
        initListView(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * <p>Title: onItemClick</p>
             * <p>Description: 选中item，弹出会议详细</p>
             * @see AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)
             * @param parent 控件
             * @param view parent
             * @param position 位置
             * @param id ID
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a second tap that arrives too soon, so one tap opens the detail screen
                // only once.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // 根据选中条目获取 会议ID
                String meetingId = pageList.get(position).getMeetingId();

                // 会议ID-->传到会议详细界面
                Intent intent = new Intent(MeetingListActivity.this, MeetingDetailActivity.class);
                // The detail screen receives the meeting ID from the tapped row, and meetingMark
                // tells it which tab the row came from (MEETINGJOIN 1 or MEETINGSEND 0).
                intent.putExtra("meetingId", meetingId);
                //区分"我参与的"/"我发起的"
                intent.putExtra("meetingMark", meetingMark);
                //跳转到详情界面
                startActivityRightToLeftAnim(intent, true);
            }
        });

    }

    /**
     * Every load sends the full current query state. selectMeetingOfMe picks issued (1) or joined
     * (2). Title, boardroom and the start/end times come from meetingListSearch, and pageNum comes
     * from the base class. orderFlag (-2), reserveFlag (0), isPeriodic (0) and periodicType (-1)
     * keep their initial values, because no code here changes them.
     */
    @Override
    protected void initData() {
        //会议列表查询
        new MeetingManager(this).queryMeetingIndexForPage(new ManagerCallback<MeetingListCountModel>() {
                    @Override
                    public void setResult(MeetingListCountModel model) {
                        // Hands the whole count model to the base class, which owns how pageList
                        // is filled.
                        reloadData(model);
                    }
                }
                        , orderFlag, selectMeetingOfMe, meetingListSearch.getTitle(), reserveFlag, isPeriodic, periodicType, meetingListSearch.getBoardroom()
                        , meetingListSearch.getStartTime(), meetingListSearch.getEndTime(), pageNum, "");
    }

    /**
     * Bridges navigation bar events into this activity's query state. Several callbacks are left
     * empty, so only tab switching, create, filter, fast search and the sort/search field lists
     * have an effect.
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {
        /**
         * <p>Title: navigationClick</p>
         * <p>Description: 标题切换事件</p>
         * @see NavigationList.NavigationListInterface#navigationClick(int, NavigationTitleModel)
         * @param position 位置
         * @param title 标题
         */
        @Override
        public void navigationClick(int position, NavigationTitleModel title) {
            meetingMark = title.getModelMark();
            // Switching tabs discards any previous search criteria, so the new tab starts
            // unfiltered; the filter text is cleared to match just below.
            meetingListSearch = new MeetingListSearch();
            // Maps the tab mark to the server flag: MEETINGSEND (0) gives 1 and MEETINGJOIN (1)
            // gives 2. Any other mark leaves selectMeetingOfMe unchanged.
            if (title.getModelMark() == MEETINGSEND) {
                //我的发布
                selectMeetingOfMe = 1;
            } else if (MEETINGJOIN == title.getModelMark()) {
                //我的参加
                selectMeetingOfMe = 2;
            }
            // 会议标题
            navigationList.setFilterText("");
            // Refresh is called only after meetingListSearch and selectMeetingOfMe are updated, so
            // the reload uses the new tab's state.
            onRefresh(title.getModelMark());
        }

        /**
         * <p>Title: onCreateClick</p>
         * <p>Description: 添加事件</p>
         * @see NavigationList.NavigationListInterface#onCreateClick()
         */
        @Override
        public void onCreateClick() {
            // Creating a meeting first goes through the maintenance-flag request, whose callback
            // decides which screen to open.
            getMeetingTraceFlag();
        }

        /**
         * <p>Title: onFilterClick</p>
         * <p>Description: 模糊搜索，快速搜索</p>
         * @see NavigationList.NavigationListInterface#onFilterClick(JSONObject)
         * @param filterJson 快速搜索字段
         */
        @Override
        public void onFilterClick(JSONObject filterJson) {
            //获取搜索内容
            meetingListSearch = OaBaseTools.toBean(filterJson.toString(), MeetingListSearch.class);
            //快速搜索，设置时间
            String fastSearchTime = OaBaseTools.getJasonValue(filterJson, "date1");
            //快速搜索，设置时间
            meetingListSearch.setDate1(fastSearchTime);
            //判断开始时间与结束时间不为空
            if (!OaBaseTools.isEmpty(meetingListSearch.getStartTime()) && !OaBaseTools.isEmpty(meetingListSearch.getEndTime())) {
                // The times are compared as strings. When both are set and the start sorts after
                // the end, an alert is shown and onSearch is skipped. If either time is empty, no
                // check is made.
                if (0 < meetingListSearch.getStartTime().compareTo(meetingListSearch.getEndTime())) {
                    alert(getMessage(R.string.tracePleaseWriteRightTime));
                    return;
                }
            }
            //模糊搜索
            onSearch();
        }

        /**
         * <p>Title: secondButtonClick</p>
         * <p>Description: 留空方法</p>
         * @see NavigationList.NavigationListInterface#secondButtonClick()
         */
        @Override
        public void secondButtonClick() {

        }

        /**
         * <p>Title: setSortModelList</p>
         * <p>Description: 排序事件</p>
         * @see NavigationList.NavigationListInterface#setSortModelList()
         * @return
         */
        @Override
        public List<SortModel> setSortModelList() {
            List<SortModel> sortModels = new ArrayList<SortModel>();

            // Four sort choices are offered, and only the first is flagged true. Because
            // onSortClick is empty, a choice here never changes orderFlag or the query.
            sortModels.add(new SortModel("trace_start_time", "desc", getMessage(R.string.traceTimeAsc), true));
            sortModels.add(new SortModel("trace_start_time", "asc", getMessage(R.string.traceTimeDesc), false));
            sortModels.add(new SortModel("trace_title", "asc", getMessage(R.string.traceTitleAsc), false));
            sortModels.add(new SortModel("trace_title", "desc", getMessage(R.string.traceTitleDese), false));

            return sortModels;
        }

        /**
         * <p>Title: onSortClick</p>
         * <p>Description: 排序搜索</p>
         * @see NavigationList.NavigationListInterface#onSortClick(int, SortModel)
         * @param sortType 排序类型
         * @param sortModel 排序
         */
        @Override
        public void onSortClick(int sortType, SortModel sortModel) {

        }

        /**
         * <p>Title: onSortPartHidden</p>
         * <p>Description: 留空方法</p>
         * @see NavigationList.NavigationListInterface#onSortPartHidden()
         */
        @Override
        public void onSortPartHidden() {

        }

        /**
         * <p>Title: setSearchModelList</p>
         * <p>Description: 搜索事件</p>
         * @see NavigationList.NavigationListInterface#setSearchModelList()
         * @return
         */
        @Override
        public List<SearchModel> setSearchModelList() {
            // Called each time the navigation needs search fields, and it returns the freshly
            // rebuilt shared list.
            return initSearchModeList();
        }

        /**
         * <p>Title: onShowDetailSearch</p>
         * <p>Description: 留空方法</p>
         * @see NavigationList.NavigationListInterface#onShowDetailSearch()
         */
        @Override
        public void onShowDetailSearch() {

        }

        /**
         * <p>Title: onHideDetailSearch</p>
         * <p>Description: 留空方法</p>
         * @see NavigationList.NavigationListInterface#onHideDetailSearch()
         */
        @Override
        public void onHideDetailSearch() {

        }

        /**
         * <p>Title: fastSearchCall</p>
         * <p>Description: 快速搜索</p>
         * @see NavigationList.NavigationListInterface#fastSearchCall(String)
         * @param searchText
         */
        @Override
        public void fastSearchCall(String searchText) {
            // Fast search replaces only the title. The boardroom and time criteria from the last
            // filter stay in meetingListSearch and are sent with it.
            meetingListSearch.setTitle(searchText);
            onSearch();
        }
    }

    /**
     * <p>Title: getMeetingTraceFlag</p>
     * <p>Description: 获取会议维护权限标识</p>
     */
    private void getMeetingTraceFlag() {
        // The manager builds the Intent, and this callback only starts it with the right-to-left
        // animation.
        new MeetingManager(this).getMeetingTraceFlag(new ManagerCallback<Intent>() {
            @Override
            public void setResult(Intent model) {
                //会议人员可维护会议
                startActivityRightToLeftAnim(model, true);
            }
        });
    }

}
