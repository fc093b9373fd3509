/*
 * Shows the workflow templates handed over to an agent, grouped under their categories in a
 * two-level list. onCreate reads the template list and the agent's user id from the launching
 * Intent, and initView sets up the navigation bar and then calls AgencyModel. AgencyModel starts
 * the category request and binds an empty list to the adapter. When the categories arrive, each
 * one gets the templates whose category id matches, categories left without templates are dropped,
 * and the adapter is refreshed. The search icon opens the template search page in agency mode.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.adapter.TraceTemplateCategoryAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理人代批列表页面
 */
public class TraceAgencyActivity extends TraceBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    //标题
    private NavigationDetail navigation;
    //显示列表
    private ListView listView;
    //二级listView的适配器
    private  TraceTemplateCategoryAdapter traceTemplateCategoryAdapter;
    //代理人流程列表
    private List<TraceTemplateCategoryModel> list;
    //代理人批页面传来的list
    private ArrayList<TraceTemplateModel> tracePersonAgencyList = new ArrayList<>();
    /** 代理人UserId */
    private String agentUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_agency);
        tracePersonAgencyList = new ArrayList<>();
        //代理流程的list
        tracePersonAgencyList = (ArrayList<TraceTemplateModel>) getIntent().getSerializableExtra("templateList");
        //代理人的userId
        agentUserId = getIntent().getStringExtra("agentUserId");
        // size() is called on the extra directly, so the launching Intent must carry a
        // "templateList" extra.
        LoggerUtil.e("tracePersonAgencyListhhhh"+tracePersonAgencyList.size());
        initView();
    }

    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.trace_agency_top);
        navigation.setNavigationTitle(getMessage(R.string.traceAgency));
        navigation.showNavigationLeftPart();
        navigation.showNavigationRightImg();
        navigation.setNavigationRightImg(R.drawable.white_search);
        navigation.setOnRightClickInterface(this);
        listView = (ListView) findViewById(R.id.trace_list);
        // Must run after listView is found, because AgencyModel binds the adapter to it.
        AgencyModel();
    }

    //用于添加模型，进行二级listview的加载
    public void AgencyModel() {
        //获取流程分类
        getTemplateCategory();
        list = new ArrayList<>();//总的list，添加模型
        traceTemplateCategoryAdapter = new TraceTemplateCategoryAdapter(this, R.layout.trace_template_category, list,agentUserId);
        traceTemplateCategoryAdapter.setTraceAgencyActivity(this);
        listView.setAdapter(traceTemplateCategoryAdapter);
    }
    //设置滚动
    public void setRollDown() {
        listView.setSelection(listView.getBottom());
    }


    /**
     * 获取流程分类，并按分类归入代理流程
     */
    public void getTemplateCategory() {
        new TraceManager(this).getTemplateCategory(new ManagerCallback<List<TraceTemplateCategoryModel>>() {
            @Override
            public void setResult(List<TraceTemplateCategoryModel> traceTemplateCategoryModels) {
                //循环增加信息
                for (int i = 0; i < traceTemplateCategoryModels.size(); i++) {
                    List<TraceTemplateModel> templateModelList1 = new ArrayList<>();
                    for (int j = 0; j < tracePersonAgencyList.size(); j++) {
                        // Templates are matched to a category by id. For categories A and B and
                        // templates in A, A and C, A gets two templates, B gets none, and the C
                        // template is placed nowhere.
                        if (tracePersonAgencyList.get(j).getTraceCategoryId().equals(traceTemplateCategoryModels.get(i).getTraceCategoryId())) {
                            templateModelList1.add(tracePersonAgencyList.get(j));
                        }
                    }
                    traceTemplateCategoryModels.get(i).setTemplateModelList(templateModelList1);
                    list.add(traceTemplateCategoryModels.get(i));
                }
                //移除没有模型的分类
                for(int k = 0;k<list.size();k++){
                    if(list.get(k).getTemplateModelList().size()==0){
                        list.remove(k);
                        // Stepping back after a removal re-checks the element that shifted into
                        // index k. Without it, two empty categories in a row would leave the
                        // second one in place.
                        k--;
                    }
                }
                traceTemplateCategoryAdapter.notifyDataSetChanged();


            }
        }, "", 0, "");
    }
    //搜索
    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, TraceTemplateSearchActivity.class);
        // The search page gets the agent id and the isAgency flag, so the search runs against the
        // agent's templates.
        intent.putExtra("agentUserId",agentUserId);
        intent.putExtra("isAgency",true);
        startActivity(intent);
    }
}
