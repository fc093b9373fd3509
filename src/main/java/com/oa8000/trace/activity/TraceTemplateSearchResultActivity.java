/*
 * Lists the template categories that match the Intent's templateName extra. onCreate sets the
 * layout and reads the agent user id, then initView asks TraceManager for categories filtered by
 * that name. It shows only the categories that have templates, through
 * TraceTemplateCategoryAdapter, which also receives the agent user id.
 */
package com.oa8000.trace.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.adapter.TraceTemplateCategoryAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceTemplateCategoryModel;

import java.util.List;

/**
 * 流程搜索展示页面
 * 
 */
public class TraceTemplateSearchResultActivity extends TraceBaseActivity{
	/** 头布局Fragment */
	private NavigationDetail navigation;
	/** 列表 */
	private ListView listView;
	/** 代理人id */
	private String agentUserId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trace_apply);
		//获取代理人id
		agentUserId = getIntent().getStringExtra("agentUserId");
		// A missing agent user id becomes an empty string before it reaches the adapter.
		if(agentUserId == null){
			agentUserId = "";
		}
		initView();
		
	}

	@Override
	protected void initView() {
		navigation = (NavigationDetail) findViewById(R.id.trace_apply_top);
		navigation.setNavigationTitle(getMessage(R.string.traceApply));
		navigation.showNavigationLeftPart();
		listView=(ListView) findViewById(R.id.trace_apply_list);
		String templateName = getIntent().getStringExtra("templateName");
		new TraceManager(this).getTemplateCategoryList(new ManagerCallback<List<TraceTemplateCategoryModel>>() {
			@Override
			public void setResult(List<TraceTemplateCategoryModel> result) {
				// Stepping i back after a removal rechecks the element that shifted into slot i.
				// For categories with 0, 0 and 3 templates, i=0 removes the first and drops to -1,
				// then the loop returns to 0 and removes the second, leaving only the third.
				for (int i = 0; i < result.size(); i++) {
					if (result.get(i).getTemplateModelList().size() == 0) {
						result.remove(i);
						i--;
					}
				}
				TraceTemplateCategoryAdapter adapter = new TraceTemplateCategoryAdapter(TraceTemplateSearchResultActivity.this, R.layout.trace_template_category, result,
						agentUserId);
				listView.setAdapter(adapter);
			}
		}, templateName, traceMark, "");
	}
}
