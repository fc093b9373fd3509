/*
 * Lists workflow templates for category approval: pending ones when modelMark is 2, finished ones
 * otherwise. onCreate reads modelMark and builds the view once, and onResume reloads the templates
 * each time the screen comes back. Tapping a row asks the server whether the template has its own
 * view, then opens either TraceClassifiedView or TraceListActivity. A swipe menu with one Update
 * item opens TraceClassifiedSetting. Every navigation path reads its template from
 * templateModelList by the clicked position, so that list must match the adapter's rows.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseListActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.swipemenulistview.SwipeMenu;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuCreator;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuItem;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuListView;
import com.oa8000.trace.adapter.TraceClassifiedApprovalAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceTemplateModel;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目分类审批
 */
public class TraceClassifiedApproval extends OaBaseListActivity {
    /**
     * 标题
     */
    private NavigationDetail navigationDetail;
    /**
     * 分类审批列表
     */
    private SwipeMenuListView listView;
    /**
     * 适配器
     */
    private TraceClassifiedApprovalAdapter adapter;
    /**
     * 模块标记
     */
    private int modelMark;
    /**
     * 项目模版列表
     */
    private List<TraceTemplateModel> templateModelList = new ArrayList<TraceTemplateModel>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_classified_approval_list);
        // A missing "modelMark" extra gives 0, which selects the finished list and its title.
        modelMark = getIntent().getIntExtra("modelMark", 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after returning from any page opened from this one. It
        // also runs after onCreate, so the adapter already exists when the callback notifies it.
        initData();
    }

    protected void initData() {
        // modelMark 2 selects the pending-template request; any other value selects the
        // finished-template request.
        if (modelMark == 2) {
            new TraceManager(this).getWaitTraceTemplateList(new ManagerCallback<List<TraceTemplateModel>>() {
                @Override
                public void setResult(List<TraceTemplateModel> traceTemplateModelList) {
                    // A null result leaves the current rows untouched. Otherwise the existing list
                    // object is emptied and refilled, then the adapter is told to redraw.
                    if (traceTemplateModelList != null) {
                        templateModelList.clear();
                        templateModelList.addAll(traceTemplateModelList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }, "", 0, "");
        } else {
            new TraceManager(this).getFinishTraceTemplateList(new ManagerCallback<List<TraceTemplateModel>>() {
                @Override
                public void setResult(List<TraceTemplateModel> traceTemplateModelList) {
                    if (traceTemplateModelList != null) {
                        templateModelList.clear();
                        templateModelList.addAll(traceTemplateModelList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }, "", 0, "");
        }
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) this.findViewById(R.id.traceClassifiedApprovalTop);
        // The title follows the same modelMark rule as the data request.
        if (modelMark == 2) {
            navigationDetail.setNavigationTitle(getMessage(R.string.traceCate));
        } else {
            navigationDetail.setNavigationTitle(getMessage(R.string.traceCateDetail));
        }
        listView = (SwipeMenuListView) this.findViewById(R.id.traceClassifiedApprovalList);
        SwipeMenuCreator creator = new CustomSwipeMenuCreator();
        listView.setMenuCreator(creator);
        //添加监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // 快速点击不允许
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // The second argument is passed empty. The callback expects a JSON object text
                // holding "isExist" and, when it is true, "viewId".
                new TraceManager(TraceClassifiedApproval.this).getInitViewDataForPhoneByTemplateIdAndUserId(templateModelList.get(i).getTraceTemplateDictId(), "", new ManagerCallback() {
                    @Override
                    public void setResult(Object o) {
                        try {
                            JSONObject data = new JSONObject(o.toString());
                            boolean isExist = OaBaseTools.getJasonBooleanValue(data, "isExist");
                            // When the template has its own view, the view id is passed to
                            // TraceClassifiedView, with modelMark passed as functionId.
                            if (isExist) {
                                String viewId = OaBaseTools.getJasonValue(data, "viewId");
                                Intent intent = new Intent(TraceClassifiedApproval.this, TraceClassifiedView.class);
                                intent.putExtra("traceMarcoViewId", viewId);
                                intent.putExtra("functionId", modelMark);
                                intent.putExtra("tempDictId", templateModelList.get(i).getTraceTemplateDictId());
                                intent.putExtra("pageTitle", templateModelList.get(i).getTemplateTitle());
                                startActivity(intent);
                            } else {
                                // Otherwise the standard trace list opens, filtered by this
                                // template, with the whole template model passed as a serializable
                                // extra.
                                Intent intent = new Intent(TraceClassifiedApproval.this, TraceListActivity.class);
                                intent.putExtra("tracePageMark", modelMark);
                                intent.putExtra("tempDictId", templateModelList.get(i).getTraceTemplateDictId());
                                intent.putExtra("title", templateModelList.get(i).getTemplateTitle());
                                intent.putExtra("isFloatBallShow", true);
                                intent.putExtra("isFromList",true);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("TraceTemplateModel", templateModelList.get(i));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        //添加侧滑菜单选项按钮监听器
        listView.setOnMenuItemClickListener(new CustomSwipeMenuItemClickListener());
        //设置适配器
        adapter = new TraceClassifiedApprovalAdapter(TraceClassifiedApproval.this, templateModelList, modelMark);
        listView.setAdapter(adapter);

    }

    /**
     * 自定义点滑按钮
     */
    private class CustomSwipeMenuCreator implements SwipeMenuCreator {

        @Override
        public void create(SwipeMenu menu, int position) {
            TraceTemplateModel model = templateModelList.get(position);
            menu.clear();
            //创建待更新选项按钮
            SwipeMenuItem updateItem = new SwipeMenuItem(TraceClassifiedApproval.this);
            updateItem.setId(0);
            updateItem.setTitle(getMessage(R.string.commonUpdate));
            updateItem.setBgColor(getResources().getColor(R.color.sideslip_bg_yellow));
            updateItem.setTitleColor(Color.WHITE);
            updateItem.setTitleSize(15);
            updateItem.setWidth(Util.dip2px(TraceClassifiedApproval.this, 70));
            menu.addMenuItem(updateItem);
        }
    }

    /**
     * 自定义侧滑点击按钮监听事件
     */
    private class CustomSwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
            TraceTemplateModel model = templateModelList.get(position);
            // The open menu is closed before any navigation, so the row is back in place when the
            // user returns.
            listView.getTouchView().closeMenu();
            boolean flag = false;
            // Only id 0 is handled; it returns true and opens the settings page with the template
            // and modelMark. Any other id returns false.
            switch (swipeMenu.getMenuItem(index).getId()) {
                case 0:
                    flag = true;
                    Intent intent = new Intent(TraceClassifiedApproval.this, TraceClassifiedSetting.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TraceTemplateModel", model);
                    bundle.putInt("modelMark", modelMark);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
            return flag;
        }
    }
}
