/*
 * Loads the rows of a trace macro view page by page, lets the user pick one row or several, and
 * returns the picked rows' JSON to the calling screen. initView builds the search fields from
 * queryCondition through searchOption, selectStyle, conType and getSelectData, then stores the
 * base query in otherData through getSearchJson. initData sends otherData, the sort model, the
 * page number and the view id to TraceViewSelectionManager and passes the result to reloadData.
 * NavigationListImp rewrites otherData from filter, fast-search or sort input and calls onSearch,
 * and onActivityResult merges a category tree choice into otherData. Selection lives in each row's
 * selected flag and in resultList, which selectAction hands back with result code 2.
 */
package com.oa8000.trace.activity.traceview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSimpleListActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchInitModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.manager.TraceViewSelectionManager;
import com.oa8000.trace.model.TraceCustomViewOverallCountModel;
import com.oa8000.trace.model.TraceCustomViewOverallModel;
import com.oa8000.trace.model.TraceCustomViewSearchModel;
import com.oa8000.trace.model.TraceCustomViewStripModel;
import com.oa8000.trace.model.TraceCustormViewQueryFieldsModel;
import com.oa8000.trace.model.TraceCustormViewSelectModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The row type is TraceCustomViewStripModel; pageList, adapter, pageNum, isRefreshingFlg,
 * reloadData, onSearch, alert and getMessage are not declared here and come from the base list
 * activity.
 */
public class TraceViewSelectionBaseActivity extends OaBaseSimpleListActivity<TraceCustomViewStripModel> {
    /**
     * 导航栏信息
     */
    protected NavigationList navigationList;
    /**
     * 搜索
     */
    protected List<SearchModel> searchList=new ArrayList<SearchModel>();

    /**
     * 默认查询条件
     */
    protected List<TraceCustomViewSearchModel> queryCondition=new ArrayList<TraceCustomViewSearchModel>();

    /**
     * Supplies the navigation title in initView and the phone field list behind the sort options,
     * and is passed to the manager on every page fetch.
     */
    protected TraceCustomViewOverallModel traceCustomViewOverallModel=new TraceCustomViewOverallModel();

    /**
     * 宏观视图ID
     */
    protected String traceMacroViewId="";

    /**
     * 存放formBond
     */
    protected String formBondStr="";

    /**
     * 单选
     */
    protected int numFlag = 1;

    /**
     * 选择后回传数据
     */
    protected JSONArray resultList = new JSONArray();

    /**
     * webviewData
     */
    protected WebviewDataModel webviewDataModel = new WebviewDataModel();

    /**
     * 是否带搜索
     */
    protected boolean isStrip = false;

    /**
     * 快速查询属性值
     */
    private int fastQuery;

    /**
     * 查询所需数据
     */
    private String otherData;

    /**
     * 根据查询条件排序
     */
    private SortModel sortModelForData;


    /**
     * Written and read only inside getSelectData, where it collects the option list that method
     * returns.
     */
    private List<SearchInitModel> categoryModelList=new ArrayList<SearchInitModel>();

    /**
     * 树是否加载完毕
     */
    protected boolean traceCategoryFlg = false;

    /**
     * 树id
     */
    protected String traceTreeViewId = "";

    /**
     * 树选中显示值
     */
    protected String categoryShowValue = "";

    /**
     * 树选中查询值
     */
    protected String chooseCategoryValue = "";

    /**
     * 分类树请求code
     */
    public static final int TRACE_VIEW_CATEGORY_CODE = 10001;

    /**
     * 是否显示选择按钮
     */
    protected boolean isSelect = true;

    /**
     * Sent unchanged as viewField in the treeSearch object that getTreeSearch builds.
     */
    protected String viewField = "";

    /**
     * Sent unchanged as treeField in the treeSearch object that getTreeSearch builds.
     */
    protected String treeField = "";

    /**
     * Set from the category tree result in onActivityResult; when it is non-empty, getSearchJson
     * adds a treeSearch entry, so the chosen category survives later filter and fast-search
     * queries.
     */
    protected String queryValue = "";

    /**
     * 搜索区域分类显示text
     */
    protected TextView traceViewCategoryText = null;



    /**
     * Each call builds a new manager and requests page pageNum with the current sort model, view
     * id, otherData and isStrip flag. sortModelForData stays null until a sort is chosen, and
     * otherData stays null until initView or a search sets it.
     */
    @Override
    protected void initData(){
        new TraceViewSelectionManager(this).fetchMarcoViewData(sortModelForData, pageNum, traceMacroViewId,otherData, traceCustomViewOverallModel,isStrip,new ManagerCallback<TraceCustomViewOverallCountModel>(){
            @Override
            public void setResult(TraceCustomViewOverallCountModel traceCustomViewOverallCountModel){
                // The count model from the manager goes straight to the base class, which
                // refreshes the list with it.
                reloadData(traceCustomViewOverallCountModel);
            }
        });

    }

    /**
     * Expects navigationList and queryCondition to be filled before it runs, because it reads the
     * title and builds the search fields from them.
     */
    @Override
    protected void initView(){
        navigationList.setNavigationTitle(traceCustomViewOverallModel.getModelName());
        searchOption();
        // The right-hand button is shown only when isSelect is true;
        // NavigationListImp.onCreateClick runs selectAction when it is pressed.
        if (isSelect) {
            navigationList.setNavigationRrghtPartTitle(getMessage(R.string.traceSelect));
            navigationList.showNavigationRightPartText();
            navigationList.showNavigationRightPart();
            navigationList.setNavigationRightImg(R.drawable.sort_show_img);
            navigationList.showSortBtn();
        }


        navigationList.showBack(new NavigationDetail.OnBackClickInterface(){
            @Override
            public void onBackClick(){
                onBackPressed();
            }
        });

        // 存储查询条件信息
        otherData = getSearchJson(null);
    }


    /**
     * 查询方式（默认查询条件）
     */
    public void searchOption(){

        // Each condition's index i becomes the id of its SearchModel, and onFilterClick later
        // reads the filter JSON by that same index. showType decides the field kind first, then
        // selectStyle, then conType alone.
        for (int i=0;i<queryCondition.size();i++){
            TraceCustomViewSearchModel traceCustormViewSearchModel = queryCondition.get(i);
            // If several conditions are flagged for fast query, the last one wins. fastQuery
            // starts at 0, so with none flagged, fast search uses the first condition.
            if (traceCustormViewSearchModel.isFastQuery()){
                fastQuery = i;
                navigationList.setFilterInitText(traceCustormViewSearchModel.getTipText());
            }
            // A null, "undefined" or empty showType counts as absent and drops to the
            // selectStyle/conType branch below.
            if (traceCustormViewSearchModel.getShowType() != null && !traceCustormViewSearchModel.getShowType().equals("undefined") && !traceCustormViewSearchModel.getShowType().equals("")) {
                // The group test is String.contains on a semicolon-joined list, so any substring
                // of a listed name also matches. Person-type fields are added only when conType is
                // "0", and conType must be non-null here because equals is called on it.
                if (";SYS_SEL_USER;SYS_SEL_PERSONS_ORDER;SYS_SEL_PERSONS;SYS_SEL_RELATIONUSER;SYS_SEL_CREATERNAME;SYS_SEL_LEADERNAME;".contains(traceCustormViewSearchModel.getShowType())){
                    if (traceCustormViewSearchModel.getConType().equals("0")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "name" , new ArrayList<SearchInitModel>()));
                }else if (";SYS_SEL_HRROWS;SYS_SEL_HRROW;".contains(traceCustormViewSearchModel.getShowType())){
                    if (traceCustormViewSearchModel.getConType().equals("0")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "postname" , new ArrayList<SearchInitModel>()));
                }else if (";SYS_SEL_CREATERPOST;SYS_SEL_RELATIONROLE;SYS_SEL_ROW;SYS_SEL_ROWNAME;".contains(traceCustormViewSearchModel.getShowType())){
                    if (traceCustormViewSearchModel.getConType().equals("0")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "processjobs" , new ArrayList<SearchInitModel>()));
                }else if (";SYS_SEL_DEPTS;SYS_SEL_DEPT;SYS_SEL_RELATIONDEPT;SYS_SEL_CREATERDEPT;".contains(traceCustormViewSearchModel.getShowType())){
                    if (traceCustormViewSearchModel.getConType().equals("0")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "deptname" , new ArrayList<SearchInitModel>()));
                }else if (";SELECT; RADIO;".contains(traceCustormViewSearchModel.getShowType())){
                    if (traceCustormViewSearchModel.getConType().equals("0")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "categoryMultipleName" , getSelectData(traceCustormViewSearchModel, 1)));
                }else if (";SYS_SEL_DATETIME2;SYS_SEL_DATETIME;".contains(traceCustormViewSearchModel.getShowType())){
                    if (traceCustormViewSearchModel.getConType().equals("0")) {searchList.add(new SearchModel(i + "", traceCustormViewSearchModel.getName(), "time", new ArrayList<SearchInitModel>()));
                    } else if (traceCustormViewSearchModel.getConType().equals("1")) {searchList.add(new SearchModel(i + "", traceCustormViewSearchModel.getName(), "date", new ArrayList<SearchInitModel>()));
                    } else if (traceCustormViewSearchModel.getConType().equals("2")) {searchList.add(new SearchModel(i + "", traceCustormViewSearchModel.getName(), "date", new ArrayList<SearchInitModel>()));
                    }
                }
                else if (";SYS_SEL_DATE;".contains(traceCustormViewSearchModel.getShowType())){
                    if (traceCustormViewSearchModel.getConType().equals("0")) {searchList.add(new SearchModel(i + "", traceCustormViewSearchModel.getName(), "time", new ArrayList<SearchInitModel>()));
                    } else if (traceCustormViewSearchModel.getConType().equals("1")) {searchList.add(new SearchModel(i + "", traceCustormViewSearchModel.getName(), "date", new ArrayList<SearchInitModel>()));
                    } else if (traceCustormViewSearchModel.getConType().equals("2")) {searchList.add(new SearchModel(i + "", traceCustormViewSearchModel.getName(), "date", new ArrayList<SearchInitModel>()));
                    }
                }
                else {
                    // Unrecognised showTypes go to selectStyle, which adds nothing if selectStyle
                    // is also absent, so such a condition gets no search field.
                    selectStyle(traceCustormViewSearchModel,i);
                }
            }else {
                // With no showType, a usable selectStyle decides the field; otherwise a non-null
                // conType decides it through conType.
                if (traceCustormViewSearchModel.getSelectStyle()!=null&&!traceCustormViewSearchModel.getSelectStyle().equals("undefined")&&!traceCustormViewSearchModel.getSelectStyle().equals("")) { selectStyle(traceCustormViewSearchModel, i);
                }else {
                    if (traceCustormViewSearchModel.getConType()!=null && traceCustormViewSearchModel.getConType()!="") { conType(traceCustormViewSearchModel, i);
                    }
                }
            }

        }
    }


    /**
     * 树查询
     */
    public void sqlSearch(String content){
        new TraceViewSelectionManager(this).getDataListForTree(content,"", new ManagerCallback() {
            @Override
            public void setResult(Object model) {
            }
        });

    }

    /**
     * 拿到选择框的原始数据
     */
    public List<SearchInitModel> getSelectData(TraceCustomViewSearchModel traceCustormViewSearchModel,int flag){
        // categoryModelList is replaced by a new list on every call, so each SearchModel built
        // from it holds its own list object.
        categoryModelList = new ArrayList<SearchInitModel>();
        // Precondition: getQueryFields() has at least one entry, since both branches read index 0.
        // Any flag other than 1 or 2 returns an empty list.
        SearchInitModel searchInitModel = new SearchInitModel();
        if (flag==1) {
            // Flag 1 reads sqlSelect and returns an empty list when it is null.
            if (traceCustormViewSearchModel.getQueryFields().get(0).getSqlSelect()!=null) {
                for (int j = 0; j < traceCustormViewSearchModel.getQueryFields().get(0).getSqlSelect().size(); j++) {
                    searchInitModel = new SearchInitModel();
                    TraceCustormViewSelectModel traceCustormViewSelectModel = traceCustormViewSearchModel.getQueryFields().get(0).getSqlSelect().get(j);
                    // Each option takes key/name first, then list_value/list_text, then
                    // objValue/objName. If all three values are null, the option is still added
                    // with no values set.
                    if (traceCustormViewSelectModel.getKey() != null) {
                        searchInitModel.setRealValue(traceCustormViewSelectModel.getKey());
                        searchInitModel.setShowValue(traceCustormViewSelectModel.getName());
                    } else if (traceCustormViewSelectModel.getList_value() != null) {
                        searchInitModel.setRealValue(traceCustormViewSelectModel.getList_value());
                        searchInitModel.setShowValue(traceCustormViewSelectModel.getList_text());
                    } else if (traceCustormViewSelectModel.getObjValue() != null) {
                        searchInitModel.setRealValue(traceCustormViewSelectModel.getObjValue());
                        searchInitModel.setShowValue(traceCustormViewSelectModel.getObjName());
                    }
                    categoryModelList.add(searchInitModel);
                }
            }
        }else if (flag==2){
            // Flag 2 reads the values list, which, unlike sqlSelect above, is not null-checked.
            for (int j=0;j<traceCustormViewSearchModel.getQueryFields().get(0).getValues().size();j++){
                searchInitModel = new SearchInitModel();
                TraceCustormViewSelectModel traceCustormViewSelectModel = traceCustormViewSearchModel.getQueryFields().get(0).getValues().get(j);
                if (traceCustormViewSelectModel.getKey()!=null){
                    searchInitModel.setRealValue(traceCustormViewSelectModel.getKey());
                    searchInitModel.setShowValue(traceCustormViewSelectModel.getName());
                }else if(traceCustormViewSelectModel.getList_value()!=null){
                    searchInitModel.setRealValue(traceCustormViewSelectModel.getList_value());
                    searchInitModel.setShowValue(traceCustormViewSelectModel.getList_text());
                }else if (traceCustormViewSelectModel.getObjValue()!=null){
                    searchInitModel.setRealValue(traceCustormViewSelectModel.getObjValue());
                    searchInitModel.setShowValue(traceCustormViewSelectModel.getObjName());
                }
                categoryModelList.add(searchInitModel);
            }
        }
        return categoryModelList;
    }


     /**
     * 选择框的选择性样式
     */
    public void selectStyle(TraceCustomViewSearchModel traceCustormViewSearchModel,int i){
        // The check is repeated because searchOption's showType branch calls this method without
        // testing selectStyle; if it is absent, nothing is added and conType is not consulted.
        if (traceCustormViewSearchModel.getSelectStyle()!=null&&!traceCustormViewSearchModel.getSelectStyle().equals("undefined")&&!traceCustormViewSearchModel.getSelectStyle().equals("")) {
            // Style "I" and style "SQLLIST" both map conType "0", "1" and "2" to text, price and
            // date fields.
            if (traceCustormViewSearchModel.getSelectStyle().equals("I")){
                if (traceCustormViewSearchModel.getConType().equals("0")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "text" , new ArrayList<SearchInitModel>()));
                else if (traceCustormViewSearchModel.getConType().equals("1")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "price" , new ArrayList<SearchInitModel>()));
                else if (traceCustormViewSearchModel.getConType().equals("2")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "date" , new ArrayList<SearchInitModel>()));
            } else if (traceCustormViewSearchModel.getSelectStyle().equals("DATE")){
                // DATE maps conType "0" to "time" and both "1" and "2" to "date", like the date
                // showTypes in searchOption.
                if (traceCustormViewSearchModel.getConType().equals("0")) {searchList.add(new SearchModel(i + "", traceCustormViewSearchModel.getName(), "time", new ArrayList<SearchInitModel>()));
                } else if (traceCustormViewSearchModel.getConType().equals("1")) {searchList.add(new SearchModel(i + "", traceCustormViewSearchModel.getName(), "date", new ArrayList<SearchInitModel>()));
                } else if (traceCustormViewSearchModel.getConType().equals("2")) {searchList.add(new SearchModel(i + "", traceCustormViewSearchModel.getName(), "date", new ArrayList<SearchInitModel>()));
                }
            }else if (traceCustormViewSearchModel.getSelectStyle().equals("SELECT")){
                // For SELECT only conType "0" gets an option list, taken from the query field's
                // values (flag 2); "1" and "2" become plain price and date fields.
                if (traceCustormViewSearchModel.getConType().equals("0")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "categoryMultipleName" , getSelectData(traceCustormViewSearchModel, 2)));
                else if (traceCustormViewSearchModel.getConType().equals("1")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "price" , new ArrayList<SearchInitModel>()));
                else if (traceCustormViewSearchModel.getConType().equals("2")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "date" , new ArrayList<SearchInitModel>()));
            }else if (traceCustormViewSearchModel.getSelectStyle().equals("SQLLIST")){
                if (traceCustormViewSearchModel.getConType().equals("0")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "text" , new ArrayList<SearchInitModel>()));
                else if (traceCustormViewSearchModel.getConType().equals("1")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "price" , new ArrayList<SearchInitModel>()));
                else if (traceCustormViewSearchModel.getConType().equals("2")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "date" , new ArrayList<SearchInitModel>()));
            }else {
                // Any other non-empty style falls back to the field kind given by conType alone.
                conType(traceCustormViewSearchModel,i);
            }
        }
    }

    /**
     * 选择框的本来样式
     */
    public void conType(TraceCustomViewSearchModel traceCustormViewSearchModel,int i){
        // conType "0" gives a text field, "1" a price field and "2" a date field. Other values add
        // nothing, so that index has no entry in searchList.
        if (traceCustormViewSearchModel.getConType().equals("0")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "text" , new ArrayList<SearchInitModel>()));
        else if (traceCustormViewSearchModel.getConType().equals("1")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "price" , new ArrayList<SearchInitModel>()));
        else if (traceCustormViewSearchModel.getConType().equals("2")) searchList.add(new SearchModel(i+"", traceCustormViewSearchModel.getName() , "date" , new ArrayList<SearchInitModel>()));
    }

    /**
     * 选择后得到的数组对象
     *
     */
    public void itemClick(PopChooseView popChooseView, int position) {
        // The list position runs one ahead of the pageList index, so position 1 maps to
        // pageList.get(0).
        TraceCustomViewStripModel traceCustomViewStripModel = pageList.get(position - 1);
        // numFlag 1 means single choice, and any other value means multiple choice.
        if (numFlag == 1) {
            // The row's previous flag is kept before every flag is cleared, so tapping the
            // selected row again leaves nothing selected and resultList empty.
            boolean flg = traceCustomViewStripModel.isSelectedFlg();
            for (int i = 0; i < pageList.size(); i++) {
                pageList.get(i).setSelectedFlg(false);
            }
            // 单选
            if (resultList != null && resultList.length() > 0){
                resultList = new JSONArray();
            }
            if (!flg) {
                traceCustomViewStripModel.setSelectedFlg(true);
                try {
                    // In single mode the row's content string is parsed and stored at once; if
                    // parsing fails, the row still shows as selected but resultList stays empty.
                    JSONObject jsonObject = new JSONObject(traceCustomViewStripModel.getContent());
                    resultList.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only single mode refreshes the adapter, because it changes flags on other rows as
            // well.
            adapter.notifyDataSetChanged();
        } else {
            // 多选
            if (popChooseView.getState()) {
                popChooseView.setState(false);
                traceCustomViewStripModel.setSelectedFlg(false);
            } else {
                popChooseView.setState(true);
                traceCustomViewStripModel.setSelectedFlg(true);
            }
        }
    }

    /**
     * 选中确定后，进行动作
     */
    private void selectAction() {
        // In multi mode resultList is rebuilt from every flagged row, in pageList order, so only
        // rows on loaded pages can be returned.
        if (numFlag != 1) {
            // 多选
            if (resultList != null && resultList.length() > 0){
                resultList = new JSONArray();
            }
            for (int i = 0; i < pageList.size(); i++) {
                TraceCustomViewStripModel traceCustomViewStripModel = pageList.get(i);
                if (traceCustomViewStripModel.isSelectedFlg()) {
                    try {
                        JSONObject jsonObject = new JSONObject(traceCustomViewStripModel.getContent());
                        resultList.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // On success the array string goes into webviewDataModel under selectData. The empty case
        // shows an alert and keeps the screen open.
        if (resultList != null && resultList.length() > 0) {
            webviewDataModel.setSelectData(resultList.toString());
            Bundle bundle = new Bundle();
            bundle.putParcelable("webviewDataModel", webviewDataModel);
            // The launching intent is reused, so the caller gets its own extras back plus
            // webviewDataModel, with result code 2.
            Intent intent = getIntent();
            intent.putExtras(bundle);
            setResult(2, intent);
            finish();
        } else {
            alert(getMessage(R.string.traceSelectLeast));
        }
    }

    /**
     * 拼接自定义条件
     */
    public String getSearchJson(List<TraceCustormViewQueryFieldsModel> queryFields) {
        // Each query field is turned into JSON by OaBaseTools.toJson and parsed again; a field
        // that fails to parse is skipped.
        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        if (queryFields!=null && queryFields.size()!=0) {
            for (int i = 0; i < queryFields.size(); i++) {
                String jasonStr = OaBaseTools.toJson(queryFields.get(i));
                try {
                    array.put(new JSONObject(jasonStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            if (queryFields!=null && queryFields.size()!=0) {
                jsonObject.put("queryFields", array);
            }
            // webviewDataModel's data must be JSON text. If parsing fails, the exception is caught
            // and the result keeps only queryFields, which was added before this line.
            JSONObject jsonObject1 = new JSONObject(webviewDataModel.getData());
            // 为可扩展查询条件添加字段
            jsonObject.put("extQueryCondition", OaBaseTools.getJasonValue(jsonObject1, "formula"));
            // 添加表单按钮查询条件
            jsonObject.put("formBtnQueryCondition", formBondStr);
            // 保留已选择的分类树条件
            if (queryValue != null && !queryValue.equals("")) {
                jsonObject.put("treeSearch", getTreeSearch());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A result looks like
        // {"queryFields":[...],"extQueryCondition":formula,"formBtnQueryCondition":formBondStr,"treeSearch":{...}}
        // and is sent Base64-encoded.
        return OaBaseTools.encodeBase64String(jsonObject.toString());
    }


    /**
     * Turns navigation bar events into list reloads and selection actions on the enclosing
     * activity.
     */
    protected class NavigationListImp implements NavigationList.NavigationListInterface {
        @Override
        public void navigationClick(int position, NavigationTitleModel model) {

            // A title tap clears the rows and calls initData directly, keeping the current
            // otherData and sort model.
            TraceViewSelectionBaseActivity.this.pageList.clear();
            TraceViewSelectionBaseActivity.this.initData();
        }

        @Override
        public void onCreateClick() {
            selectAction();
        }
        @Override
        public void secondButtonClick() {
        }

        @Override
        public void onShowDetailSearch() {
        }

        @Override
        public void onHideDetailSearch() {

        }
        @Override
        public void onSortClick(int soft, SortModel sortModel) {
            // The chosen sort model is stored for the next initData request, and the refresh flag
            // is set before onSearch.
            sortModelForData = sortModel;
            isRefreshingFlg = true;
            onSearch();
        }

        @Override
        public void onSortPartHidden() {

        }
        @Override
        public void onFilterClick(JSONObject searchJson) {
            // Repeated taps within the SingleClickSync window are ignored.
            if (SingleClickSync.isFastDoubleClick()) return;
            List<TraceCustormViewQueryFieldsModel> queryFieldsModels=new ArrayList<TraceCustormViewQueryFieldsModel>();
            // The filter JSON is keyed by condition index as a string, matching the SearchModel
            // ids from searchOption. Conditions without query fields are skipped.
            for (int i=0;i<queryCondition.size();i++){
                if (queryCondition.get(i).getQueryFields()==null || queryCondition.get(i).getQueryFields().size()==0){
                    continue;
                }
                String condition=OaBaseTools.getJasonValue(searchJson, i+"");
                TraceCustormViewQueryFieldsModel traceCustormViewQueryFieldsModel = new TraceCustormViewQueryFieldsModel();
                // The first query field of the condition is used, with queryValue and value set to
                // the entered text and sqlSelect set to null before serialization.
                traceCustormViewQueryFieldsModel = queryCondition.get(i).getQueryFields().get(0);
                traceCustormViewQueryFieldsModel.setQueryValue(condition);
                traceCustormViewQueryFieldsModel.setValue(condition);
                traceCustormViewQueryFieldsModel.setSqlSelect(null);
                queryFieldsModels.add(traceCustormViewQueryFieldsModel);
            }
            // If no condition has query fields, otherData keeps its previous value, and onSearch
            // still runs.
            if (queryFieldsModels.size() != 0) {
                otherData = getSearchJson(queryFieldsModels);
            }
            onSearch();
        }

        @Override
        public List<SortModel> setSortModelList() {
            // Builds one sort option per phone field, with the field name as the key and the label
            // made of the field's showText between two fixed text pieces.
            List<SortModel> listSort = new ArrayList<SortModel>();
            for (int i = 0; i < traceCustomViewOverallModel.getPhoneFieldList().size(); i++) {
                listSort.add(new SortModel(traceCustomViewOverallModel.getPhoneFieldList().get(i).getFieldName(), "\u6309" +
                        traceCustomViewOverallModel.getPhoneFieldList().get(i).getShowText() + "\u6392\u5217", ""));
            }
            return listSort;
        }
        @Override
        public List<SearchModel> setSearchModelList() {
            return initSearchModeList();
        }

        @Override
        public void fastSearchCall(String searchValue) {
            // Uses the condition chosen in searchOption. queryCondition must not be empty, and a
            // condition without query fields makes the search do nothing.
            TraceCustomViewSearchModel traceCustormViewSearchModel = queryCondition.get(fastQuery);
            List<TraceCustormViewQueryFieldsModel> queryFieldList = traceCustormViewSearchModel.getQueryFields();
            if (queryFieldList != null && queryFieldList.size() != 0) {
                queryFieldList.get(0).setQueryValue(searchValue);
                queryFieldList.get(0).setValue(searchValue);
                // The new otherData holds only this one field, so values from an earlier detail
                // filter are not carried into the fast search.
                otherData = getSearchJson(queryFieldList);
                onSearch();
            }
        }
    }
    /**
     * 导航栏搜索
     */
    private List<SearchModel> initSearchModeList() {
        // Returns the list that searchOption fills, so later changes to searchList show through.
        return searchList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras are ignored, and only the category tree request code is handled.
        if ((data) == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == TRACE_VIEW_CATEGORY_CODE){
            Bundle bundle = data.getExtras();
            queryValue = bundle.getString("queryValue");
            categoryShowValue = bundle.getString("showCategoryValue");
            chooseCategoryValue = bundle.getString("chooseCategory");
            if (traceViewCategoryText != null){
                traceViewCategoryText.setText(categoryShowValue);
            }
            // The query is decoded, its treeSearch entry is replaced or added, and it is encoded
            // again, so the other conditions stay as they were. A JSON error leaves otherData in
            // its decoded form, and onSearch still runs.
            otherData=OaBaseTools.replaceSpecialDexAndDecode(otherData);
            try {
                JSONObject jsonObject = new JSONObject(otherData);
                jsonObject.put("treeSearch", getTreeSearch());
                otherData=OaBaseTools.replaceSpecialDexAndEncode(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onSearch();
        }
    }

    /**
     * 分类树的查询条件
     */
    private JSONObject getTreeSearch() throws JSONException {
        // queryValue goes under both "queryValue" and "value". For example, treeField "t",
        // viewField "v" and queryValue "3" give
        // {"treeField":"t","viewField":"v","queryValue":"3","value":"3"}.
        JSONObject object = new JSONObject();
        object.put("treeField", treeField);
        object.put("viewField", viewField);
        object.put("queryValue", queryValue);
        object.put("value",queryValue);
        return object;
    }
}
