/*
 * Lists template categories for offline download. isDownloadFlag comes from the intent. When it is
 * false, each category's template list is cut down in place to templates stored locally, and
 * categories left empty are dropped. The pruned category list goes to the adapter along with the
 * flag and this activity. The search icon opens the outline search screen in the same mode.
 */
package com.oa8000.trace.activity.traceOutline;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.activity.TraceBaseActivity;
import com.oa8000.trace.adapter.TraceTemplateDownloadCategoryAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.List;

/**
 * 痕迹流程 选择模板下载界面
 *
 */
public class TraceTemplateDownloadActivity extends TraceBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    private NavigationDetail navigation;

    private ListView listView;

    private TraceTemplateDownloadCategoryAdapter adapter;

    /**
     * Defaults to true when the intent has no extra. False switches the screen to showing only
     * templates already downloaded.
     */
    private boolean isDownloadFlag=true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_apply);
        // Set before initView, whose initData callback reads this flag.
        isDownloadFlag=this.getIntent().getBooleanExtra("isDownloadFlag",true);
        initView();
    }
    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.trace_apply_top);
        navigation.setNavigationTitle(getMessage(R.string.traceDownloadTemplate));
        navigation.showNavigationLeftPart();
        navigation.showNavigationRightImg();
        navigation.setNavigationRightImg(R.drawable.white_search);
        navigation.setOnRightClickInterface(this);
        listView = (ListView) findViewById(R.id.trace_apply_list);
        initData();
    }
    
    protected void initData() {
        TraceManager manager = new TraceManager(this);
        // 获取模板列表
        manager.getTemplateCategoryListForDownload(new ManagerCallback<List<TraceTemplateCategoryModel>>() {
            @Override
            public void setResult(List<TraceTemplateCategoryModel> resultObject) {
                // Removes a category when it has no templates, or, in local-only mode, when none
                // of its templates are stored. Each removal is followed by i-- so the element that
                // shifts into slot i is still checked.
                for(int i=0; i<resultObject.size(); i++ ){
                    TraceTemplateCategoryModel category= resultObject.get(i);
                    if(category.getTemplateModelList().size()==0){
                        resultObject.remove(i--);
                    }else{
                        //非下载模式只保留本地已下载的模板
                        if(!isDownloadFlag){
                            //验证当前模板类下的模板是否已经下载
                            if(!hasBeenDownloadCheck(resultObject.get(i).getTemplateModelList())){
                                // hasBeenDownloadCheck has already pruned this category's template
                                // list, so categories that stay carry only downloaded templates.
                                resultObject.remove(i--);
                            }
                        }
                        
                    }
                }
                // Gets the pruned list and the same mode flag.
                adapter = new TraceTemplateDownloadCategoryAdapter(TraceTemplateDownloadActivity.this, R.layout.trace_template_category, resultObject,"",isDownloadFlag);
                adapter.setActivity(TraceTemplateDownloadActivity.this);
                listView.setAdapter(adapter);
            }
        }, "", 0,"");
        
    }
    
    /**
     * [验证模板是否已经下载]
     * @param templateModelList
     * @return boolean
     */
    public boolean hasBeenDownloadCheck(List<TraceTemplateModel> templateModelList){
        // Removes templates in place, using i-- after each removal to stay on the shifted element.
        // For example, with t1 stored as "", t2 as "x" and t3 absent, the list becomes [t2] and
        // the method returns true.
        for(int i=0;i<templateModelList.size();i++){
           String value= SharedUtil.getString(this, templateModelList.get(i).getTraceTemplateDictId());
            // A null value and an empty string both count as not downloaded.
            if(value==null||"".equals(value)){
                templateModelList.remove(i--);
            }
        }
        // True only if at least one template is still in the list after pruning.
        return templateModelList.size()>0?true:false;
    }
    
    /**
     * 设置ListView 自动滚动到底部
     */
    public void setRollDown(){
         listView.setSelection(listView.getBottom());
    }
    @Override
    public void onRightClick() {
        Intent intent = new Intent(this,TraceOutlineTemplateSearchActivity.class);
        // Passes the current mode on, so search results follow the same download or local-only
        // filtering.
        intent.putExtra("isDownloadFlag",isDownloadFlag);
        startActivity(intent);
    }
}
