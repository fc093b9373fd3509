/*
 * Shows a meeting room's bookings for a fixed date window around today. onCreate reads roomId and
 * calls initData, which computes the window and queries MeetingManager. Only the callback stores
 * the list and calls initView, so the header, back action and adapter are set up once data has
 * arrived. onCreate never calls initView itself.
 */
package com.oa8000.meeting.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSimpleListActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.meeting.adapter.MeetingUseMessageAdapter;
import com.oa8000.meeting.manager.MeetingManager;
import com.oa8000.meeting.model.MeetingUseMessageModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 *
 * <p>Title: MeetingRoomMessageActivity.java</p>
 * <p>Description: 会议室使用情况</p>
 */
public class MeetingRoomMessageActivity extends OaBaseSimpleListActivity {

    /**
     * roomId 会议室ID
     */
    private String roomId = "";
    /**
     * meetingUseList 会议使用情况列表
     */
    private List<MeetingUseMessageModel> meetingUseList;
    /**
     * navigationDetailFragment 头部导航列
     */
    private NavigationDetail navigationDetailFragment;
    /**
     * meetingMessageListView 使用情况列表
     */
    private ListView meetingMessageListView;

    /**
     * <p>Title: onCreate</p>
     * <p>Description: 创建</p>
     * @see OaBaseSimpleListActivity#onCreate(Bundle)
     * @param savedInstanceState 保存的实例
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the request so that findViewById works when the callback later
        // runs initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_use_message_list);
        // 获取会议室ID
        roomId = this.getIntent().getStringExtra("roomId");

        // 初始化数据
        initData();
    }

    @Override
    protected void initData() {

        //获取当前日期的前一天
        Calendar startCalendar = Calendar.getInstance();
        //获取当前日期的后十天
        Calendar endCalendar = Calendar.getInstance();
        // The queried window runs from yesterday to ten days ahead. For example, on 2020-05-10 it
        // gives 2020-05-09 to 2020-05-20, both as yyyy-MM-dd.
        startCalendar.add(Calendar.DATE, -1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = format.format(startCalendar.getTime()).toString();
        // endCalendar is a separate instance, so the -1 day applied to startCalendar does not
        // shift it; the window spans 11 days, from -1 to +10.
        endCalendar.add(Calendar.DATE, 10);
        format = new SimpleDateFormat("yyyy-MM-dd");
        String endTime = format.format(endCalendar.getTime()).toString();
        // 查询会议使用消息列表
        new MeetingManager(this).queryRoomUseList(new ManagerCallback<List<MeetingUseMessageModel>>() {
            @Override
            public void setResult(List<MeetingUseMessageModel> model) {
                // The list is kept in a field because initView reads it to build the adapter.
                meetingUseList = model;

                // 初始化视图
                initView();
            }
        }, roomId, startTime, endTime);
    }


    /**
     * 函数名: initView
     * <p>Description: 初始化视图</p>
     */
    @Override
    protected void initView() {
        // 头部显示
        navigationDetailFragment = (NavigationDetail) findViewById(R.id.newsMeeting);
        // 设置标题
        navigationDetailFragment.setNavigationTitle("\u4f1a\u8bae\u5ba4\u4f7f\u7528\u60c5\u51b5");
        // 点击返回事件实现
        navigationDetailFragment.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            /*
             * 点击返回
             */
            @Override
            public void onBackClick() {
                // Ignores rapid repeated taps on back.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                MeetingRoomMessageActivity.this.finish();
            }
        });
        // 获取列表
        meetingMessageListView = (ListView) findViewById(R.id.meetingMessageListView);
        // 会议使用情况适配器
        MeetingUseMessageAdapter adapter = new MeetingUseMessageAdapter(MeetingRoomMessageActivity.this, R.layout.meeting_use_message_item, meetingUseList);
        // The adapter is given the list exactly as the manager returned it.
        meetingMessageListView.setAdapter(adapter);

    }
}
