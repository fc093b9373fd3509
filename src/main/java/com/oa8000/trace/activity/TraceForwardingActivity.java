/*
 * Lists the forwarding records of one trace instance. onCreate reads the instance id, and initView
 * sets up the navigation bar and finds the list. forward then binds an adapter over the current
 * records and starts an asynchronous load when there are none. When that load returns, the
 * callback replaces both the list and the adapter.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.adapter.TraceForwardAdapter;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.model.TraceForwardingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>TraceForwardingActivity说明:查看转发记录</p>
 *
 */
public class TraceForwardingActivity extends TraceBaseActivity {
    // 跟踪流程实例索引id
    private String traceInstanceIndexId;
    private TraceForwardAdapter traceForwardAdapter;
    /**
     * Starts empty, so the first forward call always triggers a load; the load callback then
     * replaces this reference.
     */
    private List<TraceForwardingModel> forwardList = new ArrayList<>();
    private NavigationDetail navigation;
    private ListView listView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_forwarding);
        Intent intent = getIntent();
        traceInstanceIndexId = intent.getStringExtra("traceInstanceIndexId");

        initView();

    }

    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.trace_forwarding_top);
        navigation.setNavigationTitle(getMessage(R.string.traceForwarding));
        navigation.showNavigationLeftPart();

        initTab();


    }

    private void initTab() {
        listView = (ListView) findViewById(R.id.traceForwardList);
        forward();
    }


    /**
     * Called at start-up, when the list is empty and a load starts.
     */
    public void forward() {
        // The load is asynchronous, so the lines below bind an adapter over the still-empty list.
        // The records appear only when the callback installs its own adapter.
        if (forwardList.isEmpty()) {
            getTraceTranspondViewHistoryList();
        }
        LoggerUtil.e("////****" + forwardList.size());
        traceForwardAdapter = new TraceForwardAdapter(this, forwardList);
        listView.setAdapter(traceForwardAdapter);
    }

    public void getTraceTranspondViewHistoryList() {
        new TraceFlowManager(this).getTraceTranspondViewHistoryList(traceInstanceIndexId, new ManagerCallback<List<TraceForwardingModel>>() {
            @Override
            public void setResult(List<TraceForwardingModel> result) {
                // 显示取得的转发记录
                forwardList = result;
                traceForwardAdapter = new TraceForwardAdapter(TraceForwardingActivity.this, forwardList);
                listView.setAdapter(traceForwardAdapter);
            }
        });

    }
}
