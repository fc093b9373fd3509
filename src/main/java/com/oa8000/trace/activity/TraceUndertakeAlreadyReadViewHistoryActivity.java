/*
 * Shows the reading records of one trace-flow instance. onCreate reads traceInstanceIndexId from
 * the launching intent, then initView attaches an adapter to the still-empty list field.
 * initListView then asks TraceFlowManager for the records of that id. The callback appends them to
 * that same list and notifies the adapter. initView must run before initListView, because the
 * callback uses the adapter.
 */
package com.oa8000.trace.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.adapter.TraceUndertakeAlreadyReadViewHistoryAdapter;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.model.TraceUndertakeAlreadyReadViewHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 痕迹待办已阅 查看阅读记录
 *
 */
public class TraceUndertakeAlreadyReadViewHistoryActivity extends OaBaseActivity {

    private String traceInstanceIndexId;
    private NavigationDetail navigation;
    private ListView listView;
    private TraceUndertakeAlreadyReadViewHistoryAdapter adapter;
    /**
     * Filled by the callback through addAll, so the adapter keeps working on this same instance
     * instead of a new list.
     */
    private List<TraceUndertakeAlreadyReadViewHistoryModel> list = new ArrayList<TraceUndertakeAlreadyReadViewHistoryModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_handout_read_history);
        //获取从上一个界面传递过来的参数
        traceInstanceIndexId=this.getIntent().getStringExtra("traceInstanceIndexId");
        initView();
        // Called once from onCreate. Each extra call would append the records again.
        initListView();
    }
    
    @Override
    protected void initView() {
         navigation=(NavigationDetail) findViewById(R.id.trace_read_history_top);
         navigation.setNavigationTitle(getMessage(R.string.traceUndertakeRecord));
         navigation.showNavigationLeftPart();
         listView=(ListView) findViewById(R.id.read_history_listview);
         adapter=new TraceUndertakeAlreadyReadViewHistoryAdapter(this,R.layout.trace_undertake_history_item,list);
         listView.setAdapter(adapter);
         
         
    }
    
    protected void initListView() {
        //获取ListView 数据
    	TraceFlowManager manager = new TraceFlowManager(this);
    	manager.getTraceUndertakeAlreadyReadViewHistoryList(traceInstanceIndexId, new ManagerCallback<List<TraceUndertakeAlreadyReadViewHistoryModel>>() {
    		
    		@Override
    		public void setResult(List<TraceUndertakeAlreadyReadViewHistoryModel> resultObject) {
    			list.addAll(resultObject);
    		   // Needed so the ListView redraws after the records are added to the list it already
    		   // holds.
    		   adapter.notifyDataSetChanged();
    		}
    	});
    }


}
