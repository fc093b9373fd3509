/*
 * Lets the user search templates by name while typing. onCreate reads the agent user id and the
 * agency flag from the Intent, then initView wires the back button and attaches a TextWatcher to
 * the search box. Each non-blank edit calls initData, which queries TraceManager through the
 * agency search or the plain template list depending on isAgency, and replaces the list adapter
 * with the result. Tapping a result opens TraceTemplateSearchResultActivity with that template's
 * title and the agent user id.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.trace.adapter.TraceSelectListAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.List;

/**
 * 申请搜索页面
 * 
 */
public class TraceTemplateSearchActivity extends TraceBaseActivity {
	/** 返回TextView */
	private TextView goBack;
	/** 搜索的输入框EditText */
	private EditText editText;
	/** 代理人id */
	private String agentUserId;
	/** 搜索列表View */
	private ListView listView;
	/** 模版列表适配器 */
	private TraceSelectListAdapter adapter;
	/** 代理人布局 */
	private LinearLayout sitgLinearLayout;

	/** 代理标识 */
	private boolean isAgency = false;

	private RelativeLayout traceTemplateTop;

	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The text is trimmed, so whitespace-only or cleared input sends no request and the
			// previous results stay on screen. Every other change sends a new request.
			String templateName = editText.getText().toString().trim();
			if(templateName.length() != 0){
				initData(templateName);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read once here; initData uses isAgency and agentUserId on every later
		// search.
		super.onCreate(savedInstanceState);
		// 获取代理人id
		agentUserId = getIntent().getStringExtra("agentUserId");
		// 获取是否否为代理标识
		isAgency = getIntent().getBooleanExtra("isAgency", false);
		setContentView(R.layout.trace_select_layout);
		initView();
	}

	@Override
	protected void initView() {
		sitgLinearLayout = (LinearLayout) findViewById(R.id.trace_select_layout_sitg);
		// 状态栏高度
		sitgLinearLayout.setHorizontalGravity(OaBaseTools.getStatusBarHeight(this));
		traceTemplateTop = (RelativeLayout) findViewById(R.id.traceTemplateTop);
		traceTemplateTop.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));

		goBack = (TextView) findViewById(R.id.trace_select_layout_goback);
		goBack.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.trace_select_layout_edit);
		editText.addTextChangedListener(textWatcher);
		listView = (ListView) findViewById(R.id.trace_select_layout_list);
		
	}


	protected void initData(String templateName) {
		// The agency branch limits the search to agentUserId. The other branch passes the name,
		// the base class's traceMark and an empty string to getTemplateList.
		if(isAgency){
			new TraceManager(this).getTraceAskAgentTemplateListSearch(templateName, agentUserId, new ManagerCallback<List<TraceTemplateModel>>() {
				@Override
				public void setResult(final List<TraceTemplateModel> result) {
					// Each response builds a new adapter, and the click handler captures this
					// response's list, so a tapped position maps into the list that is currently
					// shown.
					adapter = new TraceSelectListAdapter(TraceTemplateSearchActivity.this, R.layout.trace_select_list, result);
					listView.setAdapter(adapter);
					// listView选择
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int items, long id) {
							if (SingleClickSync.isFastDoubleClick()) {
								return;
							}
							Intent intent = new Intent(TraceTemplateSearchActivity.this, TraceTemplateSearchResultActivity.class);
							intent.putExtra("templateName", result.get(items).getTemplateTitle());
							intent.putExtra("agentUserId", agentUserId);
							startActivity(intent);
						}
					});

				}
			});
		}else {
			new TraceManager(this).getTemplateList(new ManagerCallback<List<TraceTemplateModel>>() {
				@Override
				public void setResult(final List<TraceTemplateModel> result) {
					adapter = new TraceSelectListAdapter(TraceTemplateSearchActivity.this, R.layout.trace_select_list, result);
					listView.setAdapter(adapter);
					// listView选择
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int items, long id) {
							if (SingleClickSync.isFastDoubleClick()) {
								return;
							}
							Intent intent = new Intent(TraceTemplateSearchActivity.this, TraceTemplateSearchResultActivity.class);
							intent.putExtra("templateName", result.get(items).getTemplateTitle());
							// agentUserId is null here when the Intent carried no such extra; the
							// result page turns null into an empty string.
							intent.putExtra("agentUserId", agentUserId);
							startActivity(intent);
						}
					});
				}
			}, templateName, traceMark, "");
		}
	}

	@Override
	public void onClick(View view) {
		if (SingleClickSync.isFastDoubleClick()) {
			return;
		}
		if (view.getId() == R.id.trace_select_layout_goback) {
			onBackPressed();
		}
	}
}
