/*
 * Lists the sign-in records for one meeting, with pull-to-refresh and load-more paging. Every load
 * goes through initData, which asks MeetingManager for page pageNum and passes pageListModel
 * along. The callback merges results through refreshList and uses pageListModel's page count to
 * tell the list view whether more pages exist. isRefreshingFlg, set by the two list callbacks,
 * decides whether the next result replaces or extends meetingModelList.
 */
package com.oa8000.meeting.activity;

import android.os.Bundle;
import android.view.View;

import com.oa8000.android_8.R;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.OaBasePageModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.ListRefreshListener;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuRefreshListView;
import com.oa8000.meeting.adapter.MeetingSignRecordListAdapter;
import com.oa8000.meeting.manager.MeetingManager;
import com.oa8000.meeting.model.MeetingModel;
import com.oa8000.meeting.model.MeetingSignRecordModel;
import com.oa8000.trace.activity.TraceBaseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * MeetingSignRecordActivity <p>
 * Description: 会议签到记录列表 </p>
 */

public class MeetingSignRecordActivity extends TraceBaseListActivity<MeetingModel> implements View.OnClickListener,
        ListRefreshListener {
    /**
     * 会议ID
     */
    private String meetingId = "";
    /**
     * 列表
     */
    private List<MeetingSignRecordModel> meetingModelList = new ArrayList<MeetingSignRecordModel>();
    /**
     * 列表适配器
     */
    private MeetingSignRecordListAdapter adapter;
    /**
     * 列表
     */
    private SwipeMenuRefreshListView listView;
    private NavigationDetail navigationDetail;
    /**
     * 标识是否刷新中
     */
    protected boolean isRefreshingFlg;
    /**
     * pageListModel 分页
     */
    protected OaBasePageModel pageListModel = new OaBasePageModel<MeetingSignRecordModel>();
    /**
     * pageNum 页码
     */
    protected int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_sign_record_list);
        //会议id
        meetingId = this.getIntent().getStringExtra("meetingId");
        //初始化视图
        initView();
        //初始化数据
        initData();
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) findViewById(R.id.meeting_sign_record_top);
        navigationDetail.setNavigationTitle("签到记录");
        navigationDetail.hiddenNavigationRightPart();
        listView = (SwipeMenuRefreshListView) findViewById(R.id.meeting_sign_record_list);
        //设置重新刷新
        listView.setOnRefreshListener(this);
        // The adapter holds meetingModelList itself, which is changed in place, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new MeetingSignRecordListAdapter(MeetingSignRecordActivity.this, meetingModelList);//填充数据
        listView.setAdapter(adapter);
    }

    private void refreshList(List<MeetingSignRecordModel> l) {
        // A pull refresh clears old rows before adding page 1. On the first load the flag is still
        // false, but the list is empty, so appending gives the same result.
        if (isRefreshingFlg) {//是否刷新状态，刷新清空列表
            meetingModelList.clear();
        }
        meetingModelList.addAll(l);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        //请求数据--获取签到用户列表
        new MeetingManager(this).fetchMeetingSignUserList(new ManagerCallback<List<MeetingSignRecordModel>>() {
            @Override
            public void setResult(List<MeetingSignRecordModel> model) {
                refreshList(model);
                // This is the last page once pageNum reaches the count read from pageListModel.
                // For example, with 3 pages, pageNum 2 still allows load-more and pageNum 3 stops
                // it.
                listView.setLastPage(pageNum >= pageListModel.getPageCount());
                listView.loadFinish();
            }
        }, meetingId, pageNum, "", pageListModel);
    }

    @Override
    public void onDownPullRefresh() {
        isRefreshingFlg = true;
        // A refresh restarts from page 1 and sets the flag first, so refreshList clears the list
        // when the result arrives.
        pageNum = 1;
        initData();
    }

    @Override
    public void onLoadingMore() {
        isRefreshingFlg = false;
        // Load-more sets the flag to false so the next page is appended, then advances pageNum by
        // one before requesting it.
        pageNum++;
        initData();
    }
}
