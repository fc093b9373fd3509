/*
 * Shows the read history of one handout trace instance. onCreate reads the instance id and calls
 * initView, then initListView. initView binds an adapter over the shared list, and the
 * asynchronous load appends rows to that same list and refreshes the adapter. That order matters:
 * the callback uses the adapter that initView creates.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.adapter.TraceHandoutReadHistoryAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceHandoutReadHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>TraceHandoutReadHistory说明:阅读记录</p>
 *
 */
public class TraceHandoutReadHistoryActivity extends TraceBaseActivity {
    //  传递人员流程实例索引id
    private String traceInstanceIndexId;

    /**
     * This single instance is shared with the adapter, so results are added into it rather than
     * assigned over it.
     */
    private List<TraceHandoutReadHistoryModel> list = new ArrayList<TraceHandoutReadHistoryModel>();
    private NavigationDetail navigation;
    private TraceHandoutReadHistoryAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_handout_read_history);
        Intent intent = this.getIntent();
        traceInstanceIndexId = intent.getStringExtra("traceInstanceIndexId");
        initView();
        initListView();
    }

    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.trace_read_history_top);
        navigation.setNavigationTitle(getMessage(R.string.traceReadRecord));
        navigation.showNavigationLeftPart();
        listView = (ListView) findViewById(R.id.read_history_listview);
        adapter = new TraceHandoutReadHistoryAdapter(this, R.layout.trace_handout_read_history_item, list);
        listView.setAdapter(adapter);
    }

    protected void initListView() {
        new TraceManager(this).getTraceHandoutReadViewHistoryList(traceInstanceIndexId, new ManagerCallback<List<TraceHandoutReadHistoryModel>>() {
            @Override
            public void setResult(List<TraceHandoutReadHistoryModel> result) {
                // Rows are appended, so a repeated load would list them twice;
                // notifyDataSetChanged makes the bound adapter redraw.
                list.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
