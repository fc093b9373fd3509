/*
 * Shows the trace-flow template categories as a list. onCreate inflates the layout, initView finds
 * the views, sets up the navigation bar with a search icon and then calls initData. initData asks
 * TraceManager for the categories. Its callback drops empty categories and attaches a new adapter,
 * which also gets a reference to this activity. Tapping the search icon opens the template search
 * screen.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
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
 * 
 * 痕迹流程 选择模板界面
 * */
public class TraceTemplateSelectActivity extends TraceBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    private NavigationDetail navigation;

    private ListView listView;

    private TraceTemplateCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_apply);
        
        // Must follow setContentView, since initView looks up views in the inflated layout.
        initView();
    }
    
    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.trace_apply_top);
        navigation.setNavigationTitle(getMessage(R.string.traceApply));
        navigation.showNavigationLeftPart();
        navigation.showNavigationRightImg();
        navigation.setNavigationRightImg(R.drawable.white_search);
        navigation.setOnRightClickInterface(this);
        listView = (ListView) findViewById(R.id.trace_apply_list);
        // Runs after listView is found, because the result callback in initData writes into
        // listView.
        initData();
    }
    
    protected void initData() {
        TraceManager manager = new TraceManager(this);
        // 获取模板列表
        manager.getTemplateCategoryList(new ManagerCallback<List<TraceTemplateCategoryModel>>() {
            @Override
            public void setResult(List<TraceTemplateCategoryModel> resultObject) {
                // Removes categories that have no templates, changing the list in place. The i--
                // after remove makes the next pass look again at the slot the following element
                // moved into. For example, [A(2), B(0), C(0), D(1)] becomes [A, D]; without the
                // i--, C would be skipped and kept.
                for(int i=0; i<resultObject.size(); i++ ){
                    TraceTemplateCategoryModel category= resultObject.get(i);
                    if(category.getTemplateModelList().size()==0){
                        resultObject.remove(i--);
                    }
                }
                adapter = new TraceTemplateCategoryAdapter(TraceTemplateSelectActivity.this, R.layout.trace_template_category, resultObject,"");
                adapter.setActivity(TraceTemplateSelectActivity.this);
                listView.setAdapter(adapter);
                
            }
        }, "", traceMark,"");
        
    }
    
    /**
     * 设置ListView 自动滚动到底部
     */
    public void setRollDown(){
         listView.setSelection(listView.getBottom());
    }

    @Override
    public void onRightClick() {
        // Opens the search screen with no extras.
        Intent intent = new Intent(this,TraceTemplateSearchActivity.class);
        startActivity(intent);
    }
}
