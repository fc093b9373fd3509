/*
 * Shows a full-screen pop-up over the home screen's bottom menu, offering a new application and a
 * list of principals the user can act for. The constructor inflates the layout, builds the
 * PopupWindow, wires the views, starts fetching the agent template list through TraceManager and
 * shows the window at once, so the list fills in when the callback arrives. The callback keeps the
 * full template list plus a second list holding the first template of each owner id. Picking an
 * owner gathers all of that owner's templates from the full list and passes them to
 * TraceAgencyActivity. Picking an owner, tapping the draft row or tapping the background dismisses
 * the window.
 */
package com.oa8000.trace.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.trace.adapter.TraceAgencyAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceTemplateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 申请管理首页弹出框
 * 
 */
public class TraceSelectPop implements View.OnClickListener {
	/** 上下文 */
	private Context context;
	/** selectPopwindow */
	private PopupWindow popup;
	/** 申请TextView */
	private TextView traceSelectDraft;
	/** 代理TextView */
	private TextView traceSelectAgency;
	/** 申请布局 */
	private RelativeLayout traceDraft;
	/** 代办布局 */
	private RelativeLayout traceAgency;

	/**
	 * Root of the inflated layout; every view of the pop-up is looked up from it.
	 */
	private View tracePopView;

	// 底部菜单布局
	private View currentView;

	/** 代理列表View */
	private ListView traceAgencyListView;
	/** 代理列表集合 */
	private List<TraceTemplateModel> traceAgencyList;
	/** 代理列表集合 */
	private List<TraceTemplateModel> traceAgencyUserList;
	/** 代理适配器 */
	private TraceAgencyAdapter traceAgencyAdapter;
	/** 单个代理列表集合 */
	private List<TraceTemplateModel> tracePersonAgencyList = new ArrayList<TraceTemplateModel>();
	/** 当前选择列表 */
	public static int selectPosition = -1;
	/** 代理人名字 */
	private String name;
	/** 是否显示申请栏 */
	private boolean canShowAgency = false;

	/**
	 * Content area whose touches are consumed by the listener set in initView.
	 */
	private LinearLayout showContentLayout;

	/**
	 * 申请管理页面弹出框
	 * 
	 * @param canShowAgency
	 *            申请弹出栏是否显示
	 * @param contexts
	 *            上下文
	 * @param currentViews
	 *            底部菜单view
	 */
	public TraceSelectPop(boolean canShowAgency, Context contexts, View currentViews) {
		// initView must run before traceAgency, because the fetch callback writes to
		// traceAgencyListView, which initView looks up.
		this.context = contexts;
		this.canShowAgency = canShowAgency;
		this.currentView = currentViews;
		tracePopView = LayoutInflater.from(contexts).inflate(R.layout.trace_select, null);
		popup = new PopupWindow(tracePopView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initView();
		traceAgency();
        // 加载View
		showPop();
	}

	/**
	 * 加载页面布局
	 * 
	 */
	private void initView() {
		traceDraft = (RelativeLayout) tracePopView.findViewById(R.id.traceDraft);
		// 设置申请布局监听
		traceDraft.setOnClickListener(this);
		traceSelectDraft = (TextView) tracePopView.findViewById(R.id.traceSelectDraft);
		 // 设置申请TextView
		traceSelectDraft.setText(R.string.traceApply);
		// canShowAgency toggles the draft (apply) row only; the agency list is set up either way.
		if (canShowAgency) {
			// 显示申请布局
			traceDraft.setVisibility(View.VISIBLE);
		} else {
			// 隐藏申请布局
			traceDraft.setVisibility(View.GONE);
		}
		traceAgency = (RelativeLayout) tracePopView.findViewById(R.id.traceAgency);
		traceSelectAgency = (TextView) tracePopView.findViewById(R.id.traceSelectAgency);
		 // 设置代理TextView
		traceSelectAgency.setText(R.string.traceAgency);
		traceAgencyListView = (ListView) tracePopView.findViewById(R.id.traceAgencyList);

        showContentLayout = (LinearLayout)tracePopView.findViewById(R.id.showListView);

        // Returning true consumes every touch on the content area, so those events are not passed
        // on to its parent views.
        tracePopView.findViewById(R.id.showListView).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Clicking the background dismisses the window. SingleClickSync drops rapid repeat clicks
        // here, as in the other handlers.
        tracePopView.findViewById(R.id.agencyBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                popup.dismiss();
            }
        });

	}

	/**
	 * 加载弹出框
	 */
	public void showPop() {
		 // 居中显示
		popup.showAtLocation(currentView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (SingleClickSync.isFastDoubleClick()) {
			return;
		}
		// Only the draft row uses this listener; it opens template selection and then closes the
		// pop-up.
		if (v.getId() == R.id.traceDraft) {
			// 申请布局监听
			Intent intent = new Intent(context, TraceTemplateSelectActivity.class);
			context.startActivity(intent);
			popup.dismiss();
		}
	}

	/**
	 * 代理申请
	 * 
	 */
	public void traceAgency() {
		// A new list is created before the fetch, and the callback appends the server result to
		// it.
		traceAgencyList = new ArrayList<TraceTemplateModel>();
		//获取代理列表
		getTraceAskAgentTemplateList();
	}

	/**
	 * 取得流程代办列表
	 * 
	 * 
	 */
	public void getTraceAskAgentTemplateList() {
		new TraceManager(context).getTraceAskAgentTemplateList(new ManagerCallback<List<TraceTemplateModel>>() {

			@Override
			public void setResult(List<TraceTemplateModel> result) {
				traceAgencyList.addAll(result);
                traceAgencyUserList = new LinkedList<TraceTemplateModel>();
                // A semicolon-delimited string of owner ids seen so far removes duplicates while
                // keeping the first template per owner. For owners a, b, a, the user list gets the
                // a and b models and the builder ends as ;a;b;, so the third entry's check for ;a;
                // matches and that entry is skipped.
                StringBuilder stringBuilder = new StringBuilder(";");
                if (traceAgencyList != null) {
                    int size = traceAgencyList.size();
                    String ownerId;
                    TraceTemplateModel ownerModel;
                    for (int i = 0; i < size; i++) {
                        ownerModel = traceAgencyList.get(i);
                        ownerId = ownerModel.getOwnerId();
                        if (!stringBuilder.toString().contains(";" + ownerId + ";")) {
                            traceAgencyUserList.add(ownerModel);
                            stringBuilder.append(ownerId);
                            stringBuilder.append(";");
                        }
                    }
                }
                // name stays empty until an owner is picked.
                name = "";
                traceAgencyAdapter = new TraceAgencyAdapter(traceAgencyUserList, context);
                //装载代理适配器
                traceAgencyListView.setAdapter(traceAgencyAdapter);
                // 设置监听
                traceAgencyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (SingleClickSync.isFastDoubleClick()) {
                            return;
                        }
                        // selectPosition is static, so it outlives this pop-up instance; it stays
                        // -1 until an item is picked.
                        selectPosition = position;
                        name = traceAgencyUserList.get(position).getOwnerId();
                        // position indexes the deduplicated list, but templates are gathered from
                        // the full list, so every template of the chosen owner is forwarded, not
                        // just the row shown.
                        tracePersonAgencyList = new ArrayList<TraceTemplateModel>();
                        for (int i = 0; i < traceAgencyList.size(); i++) {
                            String nameAPI = traceAgencyList.get(i).getOwnerId();
                            if (name.equals(nameAPI)) {
                                tracePersonAgencyList.add(traceAgencyList.get(i));
                            }
                        }
                        Intent intent = new Intent(context, TraceAgencyActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast holds because tracePersonAgencyList is an ArrayList, which is
                        // Serializable. agentUserId goes into the bundle and then again as a plain
                        // extra under the same key with the same value.
                        bundle.putSerializable("templateList", (Serializable) tracePersonAgencyList);
                        bundle.putString("agentUserId", name);
                        intent.putExtras(bundle);
                        intent.putExtra("agentUserId", name);
                        context.startActivity(intent);
                        popup.dismiss();
                    }
                });

                traceAgencyAdapter.notifyDataSetChanged();
			}

		});
	}
}
