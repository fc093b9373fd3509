/*
 * Lists workflow (trace) records in one of several modules so the user can tick rows and hand the
 * ticked ones back to the calling screen as JSON. onCreate reads the module number from the
 * launching intent, starts an asynchronous load of template categories into categoryList, builds
 * the navigation bar and list, then calls initData, which picks a TraceManager query by
 * tracePageMark and passes the page it returns to reloadData. NavigationListImp turns navigation
 * events into state changes: a module switch, a filter, a fast search or a sort each rewrite
 * tracePageMark, traceListSearch or the order fields before the list reloads. The right-hand
 * commit action builds the result, and onActivityResult forwards ticked rows to chosen users.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.refreshlist.SwipeMenuSmartRefreshListView;
import com.oa8000.trace.adapter.TraceRelevanceAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceListCountModel;
import com.oa8000.trace.model.TraceListModel;
import com.oa8000.trace.model.TraceOtherViewModel;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.proxy.search.TraceListSearch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 关联表单list
 */
public class TraceRelevanceListActivity extends TraceBaseListActivity<TraceListModel>{
    private TraceManager traceManager;

    private List<TraceListModel> traceList = new ArrayList<TraceListModel>();
    /**
     * Starting title model. onCreate overwrites its mark with tracePageMark, and initView replaces
     * the whole object when a navigation entry with the same mark exists.
     */
    private NavigationTitleModel model = new NavigationTitleModel("待我审批",2,true);

    /**
     * Sort column and direction passed to every query in initData. Both stay empty until
     * onSortClick sets them, and a module switch or a new search keeps them.
     */
    private String orderName = "";
    private String orderType = "";

    protected TraceRelevanceAdapter adapter;
    /**
     * Current search conditions read by every query in initData. A module switch replaces it with
     * a fresh object, a filter replaces it with one parsed from JSON, and a fast search changes
     * only its general condition.
     */
    private TraceListSearch traceListSearch = new TraceListSearch();
    private NavigationList navigationList;
    /**
     * Raw list that TraceManager.setSearchModel fills each time the navigation asks for search
     * models. The same instance is returned every time.
     */
    List searchList = new ArrayList();

    private RelativeLayout view;

    /**
     * Module number that chooses the query in initData and is stamped on every loaded row. The
     * value 2 is overwritten in onCreate, whose intent default is 1.
     */
    private int tracePageMark = 2;

    private List<NavigationBottomButtonModel> bottomList = new ArrayList<NavigationBottomButtonModel>();
    private int batchOperation = 1;

    private List<TraceTemplateCategoryModel> categoryList = new ArrayList<TraceTemplateCategoryModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // The mark is copied into the inherited pageMark and into the starting title model so that
        // both agree with the intent.
        tracePageMark = it.getIntExtra("tracePageMark",1);
        pageMark = tracePageMark;
        model.setModelMark(tracePageMark);
        // Combines the class name with the current traceMark. For example, traceMark 3 gives
        // "TraceRelevanceListActivity3".
        pageName = "TraceRelevanceListActivity"+traceMark;
        setContentView(R.layout.trace_relevance_list);
        traceManager = new TraceManager(this);
        // Runs before the views are built, but categoryList only fills when the callback runs. A
        // search model built before then gets an empty category list, and a null result leaves the
        // list empty.
        traceManager.getTemplateCategoryList(new ManagerCallback<List<TraceTemplateCategoryModel>>() {
            @Override
            public void setResult(List<TraceTemplateCategoryModel> result) {
                if (result != null) {
                    categoryList.addAll(result);
                }
            }
        },"",traceMark,"");
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the user picker. Only request code 11003 is handled, and a null data intent is
        // ignored without any message.
        if(requestCode ==  11003){
            StringBuilder sb = new StringBuilder();
            if(data!=null){
                List<SelectModel> userList = (ArrayList) data.getSerializableExtra("selectPerson");
                if(userList != null && userList.size()>0){

                    // Joins the chosen user ids with a trailing separator. For example, ids a and
                    // b give "a;b;".
                    for (int j = 0;j<userList.size();j++){
                        sb.append(userList.get(j).getUserId());
                        sb.append(";");
                    }

                    // 取得被选中的主键值
                    String keyStr = "";
                    // Joins the primary keys of ticked rows in the same "id;" form. If no row is
                    // ticked, an empty string is still sent to doTranspond.
                    for (int k = 0; k < pageList.size(); k++) {
                        boolean chooseFlag = pageList.get(k).isChooseFlag();
                        if (chooseFlag) {
                            keyStr = keyStr + pageList.get(k).getTrace_instance_index_id() + ";";
                        }
                    }
                    traceManager.doTranspond(alertMsgCallback,keyStr,sb.toString(),"");
                }else {
                    // Shown when the picker returned no users at all.
                    alert(getMessage(R.string.traceChooseForward));
                }
            }
        }
    }

    @Override
    protected void initView() {
        // The list container and header are passed to NavigationList, and NavigationListImp
        // receives all of its navigation events.
        navigationList = new NavigationList(this,(RelativeLayout)findViewById(R.id.comm_simple_list),(LinearLayout)findViewById(R.id.head_navigation_layout),new NavigationListImp());
        navigationList.setNavigationRrghtPartTitle(getMessage(R.string.commit));
        navigationList.showNavigationRightPartText();
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        view = (RelativeLayout) findViewById(R.id.comm_simple_list);

	    // Gets the module entries for the current traceMark and page, then makes the entry whose
	    // mark equals tracePageMark the header title. Only the first match is used; with no match,
	    // model and the default title stay as they were.
	    List<NavigationTitleModel> navigationTitle = traceManager.navigationTitleModel(traceMark, tracePageMark);
        navigationList.setNavigationList(navigationTitle);
        //让当前模块居于下拉列表表头
        for (int i = 0; i < navigationTitle.size(); i++) {
            NavigationTitleModel navigation = navigationTitle.get(i);
            if (navigation.getModelMark()==tracePageMark){
                model = navigation;
                navigationList.setNavigationTitle(navigation.getTitleName());
                break;
            }
        }

        listView = (SwipeMenuSmartRefreshListView) findViewById(R.id.comm_list_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // The adapter is bound to the inherited pageList itself, so the choose flags toggled below
        // and the rows swapped in by reloadData show after notifyDataSetChanged.
        adapter = new TraceRelevanceAdapter(this, R.layout.trace_relevance_item, pageList);
        initListView(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row flips its choose flag instead of opening it. These flags are the
                // only selection state that onCreateClick and onActivityResult read.
                TraceListModel traceListModel = pageList.get(position);

                if(traceListModel.isChooseFlag()){
                    traceListModel.setChooseFlag(false);
                }else {
                    traceListModel.setChooseFlag(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

	/**
	 * 初始化搜索模块
	 */
	private List<SearchModel> initSearchModeList() {
		// The search layout depends on the module mark, traceMark and the categories loaded so
		// far.
		traceManager.setSearchModel(searchList,model.getModelMark(), traceMark, categoryList);
		return searchList;
	}

    @Override
    protected void initData() {
        // Callback shared by every query below. It marks each row with the module it came from,
        // and under App.ISDALIANJIANTOU it keeps only rows whose trace_mark is not 203.
        ManagerCallback<TraceListCountModel> ac = new ManagerCallback<TraceListCountModel>() {
            @Override
            public void setResult(TraceListCountModel result) {
                List<TraceListModel> model = result.getPageList();
                List<TraceListModel> newModel=new ArrayList<TraceListModel>();
                // Every row gets setModelFlg, even when the flag is off. In that case newModel
                // stays empty and is never used, so the original page reaches reloadData
                // unchanged.
                for (int i=0;i<model.size();i++) {
                    TraceListModel model2 = model.get(i);
                    model2.setModelFlg(tracePageMark);
                    if (App.ISDALIANJIANTOU) {
                        if (model2.getTrace_mark()==203) {
                        }else{
                            newModel.add(model2);
                        }
                    }

                }
                if (App.ISDALIANJIANTOU) {
                    result.setPageList(newModel);
                }

                reloadData(result);
            }
        };
        // Each module number calls its own TraceManager query with the same callback. Numbers 5, 7
        // and any value outside the listed cases make no request, so the list is not reloaded.
        switch (tracePageMark) {
            case 1:
                if (App.ISDALIANJIANTOU) {
                    // traceMark is a field, so once it is set to -2 here it stays -2 for later
                    // loads of every module. No case sets it back.
                    traceMark = -2;
                }
                traceManager.getTraceInstanceIndexByMeList(ac, traceListSearch.getGeneralSearchCondition(), traceListSearch.getTemplateDictId(),traceListSearch.getTemplateCategoryId(),traceMark, traceListSearch.getCurrentStatus(), traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(), traceListSearch.getFocusFlg(), traceListSearch.getOtherData(), orderName, orderType, pageNum);
                break;
            case 2:
                if (App.ISDALIANJIANTOU) {
                    traceMark = -2;
                }
                traceManager.getTraceInstanceIndexByWaitList(ac, traceListSearch.getGeneralSearchCondition(),traceListSearch.getTemplateDictId(),traceListSearch.getTemplateCategoryId(), traceMark, traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(),traceListSearch.getCreateUserId(),traceListSearch.getCreateUserName(),traceListSearch.getFocusFlg(),traceListSearch.getOtherData(),orderName, orderType, pageNum);
                break;
            case 3:
                if (App.ISDALIANJIANTOU) {
                    traceMark = -2;
                }
                traceManager.getTraceInstanceIndexByFinishList(ac, traceListSearch.getGeneralSearchCondition(),traceListSearch.getTemplateDictId(),traceListSearch.getTemplateCategoryId(), traceMark, traceListSearch.getCurrentStatus(), traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(),traceListSearch.getCreateUserId(),traceListSearch.getCreateUserName(),traceListSearch.getFocusFlg(),traceListSearch.getOtherData(),orderName, orderType, pageNum);
                break;
            case 4:
                traceManager.getTraceInstanceIndexByHandleList(ac, traceListSearch.getGeneralSearchCondition(), traceListSearch.getTemplateDictId(),traceListSearch.getTemplateCategoryId(),traceMark, traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(),traceListSearch.getCreateUserId(),traceListSearch.getCreateUserName(),traceListSearch.getFocusFlg(),traceListSearch.getOtherData(),orderName, orderType, pageNum);
                break;
            case 6:
                // This query takes templateDictId before the general condition, the reverse of the
                // other cases, and it also passes handling times and the read flag.
                traceManager.getTraceInstanceIndexByReadList(ac,traceListSearch.getTemplateDictId(), traceListSearch.getGeneralSearchCondition(),traceMark,traceListSearch.getStartTime(),traceListSearch.getEndTime(),traceListSearch.getHandleStartTime(),traceListSearch.getHandleEndTime(),traceListSearch.getReadFlg(),traceListSearch.getTraceTitle(),traceListSearch.getCreateUserId(),traceListSearch.getDocNum(),traceListSearch.getFocusFlg(),traceListSearch.getOtherData(),orderName,orderType,pageNum);
                break;
            case 8:
                traceManager.getTraceInstanceIndexByViewList(ac,traceListSearch.getGeneralSearchCondition(),traceListSearch.getTemplateDictId(),traceListSearch.getTemplateCategoryId(),traceMark,traceListSearch.getCurrentStatus(),traceListSearch.getStartTime(),traceListSearch.getEndTime(),traceListSearch.getTraceTitle(),traceListSearch.getOtherData(),orderName,orderType,pageNum);
                break;
            case 9:
                // The third argument is always an empty string in this call.
                traceManager.getTraceInstanceIndexByMarkList(ac,traceListSearch.getGeneralSearchCondition(),"",traceListSearch.getTemplateDictId(),traceListSearch.getTemplateCategoryId(),traceMark,traceListSearch.getCurrentStatus(),traceListSearch.getStartTime(),traceListSearch.getEndTime(),traceListSearch.getDocNum(),traceListSearch.getTraceTitle(),traceListSearch.getOtherData(),traceListSearch.getFocusFlg(),orderName,orderType,pageNum);
                break;
            default:
                break;
        }
    }

    /**
     * 搜索条件的监听
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {

        @Override
        public void navigationClick(int clickResult, NavigationTitleModel navigationTitleModel) {

            // A module change replaces the mark, clears every search condition and the filter
            // text, then refreshes for the new mark. The sort fields are kept.
            model = navigationTitleModel;
            tracePageMark = model.getModelMark();

            traceListSearch = new TraceListSearch();
            navigationList.setFilterText("");
            onRefresh(model.getModelMark());
        }

        @Override
        public void secondButtonClick() {

        }

        @Override
        public void onCreateClick() {
            // Copies id, title, start time, creator name and id, and the current module mark from
            // each ticked row. If no row is ticked, an empty JSON list is returned.
            List<TraceOtherViewModel> tofmList=new ArrayList<TraceOtherViewModel>();
            if (pageList != null) {
                for (int i=0;i<pageList.size();i++) {
                    boolean checked = pageList.get(i).isChooseFlag();
                    if(checked){
                        TraceOtherViewModel model=new TraceOtherViewModel();
                        model.setTraceInstanceIndexId(pageList.get(i).getTrace_instance_index_id());
                        model.setTraceTitle(pageList.get(i).getTrace_title());
                        model.setTrace_start_time(pageList.get(i).getTrace_start_time());
                        model.setUser_name(pageList.get(i).getUserHeadData().getUser_name());
                        model.setCreate_user_id(pageList.get(i).getCreate_user_id());
                        model.setPageMark(tracePageMark);

                        tofmList.add(model);
                    }
                }
            }
            Bundle bundle = new Bundle();
            // The selected rows travel as one JSON string under "relevanceFormModel".
            bundle.putString("relevanceFormModel",OaBaseTools.toJson(tofmList));
            // The launching intent itself is reused as the result, so its original extras go back
            // together with the new bundle.
            Intent intent = getIntent();
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        }

        @Override
        public void onSortClick(int clickResult, SortModel sortModelValue) {
            // Sorting is applied only when the list shows more than one row. Otherwise the
            // chosen order is ignored and orderName and orderType keep their previous values.
            if (pageList.size() > 1) {
                orderName = sortModelValue.getOrderName();
                orderType = sortModelValue.getOrderType();

                onSort();
            }
        }


        /**
         * 搜索条件选择后
         * @param searchData
         */
        @Override
        public void onFilterClick(JSONObject searchData) {
            // The whole filter JSON is mapped onto a new TraceListSearch. templateSearch, date1
            // and date2 are then read separately and set on that bean.
            traceListSearch = OaBaseTools.toBean(searchData.toString(), TraceListSearch.class);
            String templateSearch = OaBaseTools.getJasonValue(searchData,"templateSearch");
            traceListSearch.setTemplateSearch(templateSearch);
            String date1 = OaBaseTools.getJasonValue(searchData,"date1");
            String date2 = OaBaseTools.getJasonValue(searchData,"date2");

            traceListSearch.setDate1(date1);
            traceListSearch.setDate2(date2);
            // Times are compared as strings with String.compareTo, which matches chronological
            // order only when both values share one zero-padded format. When this check fails, the
            // method returns after traceListSearch has already been replaced, so the rejected
            // values stay there until the next filter, fast search or module change.
            if (!OaBaseTools.isEmpty(traceListSearch.getStartTime()) && !OaBaseTools.isEmpty(traceListSearch.getEndTime()) && (traceListSearch.getStartTime().compareTo(traceListSearch.getEndTime()) >0)) {
                alert(getMessage(R.string.tracePleaseWriteRightTime));
                return;
            }

            // 校验开始时间和结束时间
            if (!OaBaseTools.isEmpty(traceListSearch.getHandleStartTime()) && !OaBaseTools.isEmpty(traceListSearch.getHandleEndTime()) && (traceListSearch.getHandleStartTime().compareTo(traceListSearch.getHandleEndTime()) >0)) {
                alert(getMessage(R.string.tracePleaseWriteRightTime));
                return;
            }
            onSearch();
        }

        @Override
        public void onSortPartHidden() {
        }

        @Override
        public void onShowDetailSearch() {
            // The decor view can be null before the window is laid out, and in that case there is
            // no window token to hide the keyboard from.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        @Override
        public void onHideDetailSearch() {

        }

        @Override
        public void fastSearchCall(String fastSearchWord) {
            // Only the general condition changes here. Filters chosen earlier in the detail search
            // stay in effect for this search.
            traceListSearch.setGeneralSearchCondition(fastSearchWord);

            onSearch();
        }

        @Override
        public List<SortModel> setSortModelList() {

            // Offers four choices: start time and title, each ascending or descending. Only the
            // first entry passes true as its last argument.
            List<SortModel> sortModelList = new ArrayList<SortModel>();
            sortModelList.add(new SortModel("trace_start_time", "asc",getMessage(R.string.traceTimeAsc),true));
            sortModelList.add(new SortModel("trace_start_time", "desc",getMessage(R.string.traceTimeDesc),false));
            sortModelList.add(new SortModel("trace_title", "asc",getMessage(R.string.traceTitleAsc),false));
            sortModelList.add(new SortModel("trace_title", "desc",getMessage(R.string.traceTitleDese),false));

            return sortModelList;
        }

        @Override
        public List<SearchModel> setSearchModelList() {

            // The search model list is rebuilt on each request, so categories that arrived after
            // onCreate are included once loaded.
            return initSearchModeList();
        }
    }

}
