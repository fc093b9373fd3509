/*
 * Searches offline-capable templates by keyword and shows them in a grid. onCreate reads
 * isDownloadFlag, agentUserId and isAgency from the intent before building the views. Each text
 * change with a non-empty trimmed keyword calls initData. initData requests the categories with an
 * offlineTemplateFlag condition and merges their templates into one flat list. When isDownloadFlag
 * is false, it keeps only templates that have a non-empty SharedUtil entry under their dict id.
 * Every result replaces the grid's adapter. The back text view routes through onClick.
 */
package com.oa8000.trace.activity.traceOutline;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.trace.activity.NoScrollGridView;
import com.oa8000.trace.activity.TraceBaseActivity;
import com.oa8000.trace.adapter.TraceTemplateDownloadAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线和离线模板下载使用的模板搜索查看的模板详细界面
 *
 */
public class TraceOutlineTemplateSearchActivity extends TraceBaseActivity{
	
	/** 状态栏的 */
	private LinearLayout sitgLinearLayout;

	/** 返回按钮  */
	private TextView goBack;
	
	/** 搜索输入框 */
	private EditText editText;

	/** 模板的展示 */
	private NoScrollGridView gridView;
	
	/**
	 * Defaults to true when the intent carries no extra. True shows every returned template; false
	 * shows only templates already stored locally.
	 */
	private boolean isDownloadFlag=true;
	// 代理用户id
	private String agentUserId;
	
	/**
	 * Replaced by a new instance each time a search result arrives, not updated in place.
	 */
	private TraceTemplateDownloadAdapter traceTemplateDownloadAdapter=null;
	
	/** 是否是代理人流程，默认为假，自己流程 */
	private boolean isAgency = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agentUserId=this.getIntent().getStringExtra("agentUserId");
		isAgency = this.getIntent().getBooleanExtra("isAgency",false);
		isDownloadFlag=this.getIntent().getBooleanExtra("isDownloadFlag",true);
		setContentView(R.layout.trace_outline_select_layout);
		initView();
	}
	
	@Override
    protected void initView() {
		// 状态栏的 界面 
		sitgLinearLayout = (LinearLayout) findViewById(R.id.trace_select_layout_sitg);
		// 设置状态栏高度
		sitgLinearLayout.setHorizontalGravity(OaBaseTools.getStatusBarHeight(this));
		// 返回按钮 并绑定监听
		goBack = (TextView) findViewById(R.id.trace_select_layout_goback);
		// The activity itself is the listener, so clicks arrive in onClick below.
		goBack.setOnClickListener(this);
		/* 获取输入框 */
		editText = (EditText)findViewById(R.id.trace_select_layout_edit);
		//设置搜索框内容变化监听器
		editText.addTextChangedListener(textWatcher);
		//获取模板的展示GridView
		gridView = (NoScrollGridView) findViewById(R.id.trace_template);
    }
	
	
	/**
     * 初始化数据
     *
     * @param keyword 模板的查询关键字
     */
    protected void initData(String keyword) {
        //流程管理器
        TraceManager manager = new TraceManager(this);

        //条件
        String condition ="{'offlineTemplateFlag':true}";
        //获取模板列表
        manager.getTemplateCategoryListForDownload(new ManagerCallback<List<TraceTemplateCategoryModel>>() {
            @Override
            public void setResult(List<TraceTemplateCategoryModel> resultObject) {
              // 各分类下的离线模板合成一个列表展示
              List<TraceTemplateModel> templateList = new ArrayList<TraceTemplateModel>();
              // Merges all categories into one template list, so empty categories simply add
              // nothing. For example, categories X{t1,t2} and Y{t3} in download mode give
              // [t1,t2,t3]. In local-only mode with only t3 stored, they give [t3].
              for (TraceTemplateCategoryModel category : resultObject) {
                  for (TraceTemplateModel template : category.getTemplateModelList()) {
                      //非下载模式只保留本地已下载的模板
                      if (isDownloadFlag || !OaBaseTools.isEmpty(SharedUtil.getString(TraceOutlineTemplateSearchActivity.this, template.getTraceTemplateDictId()))) {
                          // A template passes when download mode is on, or when its dict id maps
                          // to a non-empty stored string.
                          templateList.add(template);
                      }
                  }
              }
              // Passes isDownloadFlag on, so the adapter gets the same mode this screen filtered
              // with.
              traceTemplateDownloadAdapter=new TraceTemplateDownloadAdapter(TraceOutlineTemplateSearchActivity.this,
                      R.layout.trace_templter_sel_download_item,templateList,
                      isDownloadFlag);
              gridView.setAdapter(traceTemplateDownloadAdapter);
            }

        }, keyword, 0, condition);
    }
    
    
    /**
     * 输入框文本变化监听器
     */
    private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {

			// Reads the edit box itself rather than s and trims it, so input made only of spaces
			// counts as empty.
			String keyword = editText.getText().toString().trim();
			// 关键字为空时不查询
			if (keyword.length() != 0) {
				// Each keystroke that leaves text issues a new request. Clearing the box sends
				// none, so the grid keeps the last results.
				initData(keyword);
			}

		}

		// Empty because only the final text matters. The interface requires the method.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
    }; 

	@Override
	public void onClick(View v) {
		// 防止快速双击
		if (SingleClickSync.isFastDoubleClick()) {
			// A second click within the fast double-click window is ignored.
			return;
		}
		final int id = v.getId();
		// Only the back view is handled; clicks with any other id do nothing.
		if (id == R.id.trace_select_layout_goback) {
			// 返回事件
			onBackPressed();
		}
		
	}
}
