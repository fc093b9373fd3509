/*
 * Lists the form templates saved on the device for offline filling, and lets the user open one or
 * submit several at once. initData parses the JSON string stored under the SharedUtil key
 * "outlineAgencyList" into listResult and builds one TraceListModel row per template in the same
 * order. Row i in pageList and entry i in listResult therefore describe the same template, and
 * both item clicks and batch submission rely on that. The batchOperation field decides whether an
 * item click toggles selection or opens the fill-in screen. After a batch submit, the accepted
 * templates are removed from listResult, the shorter list is written back under the same key, and
 * the list is refreshed.
 */
package com.oa8000.trace.activity.traceOutline;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationBatchOperationLayout;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.widget.refreshlist.SwipeMenuSmartRefreshListView;
import com.oa8000.component.widget.swipemenulistview.SwipeMenu;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuCreator;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuItem;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuRefreshListView;
import com.oa8000.trace.activity.TraceBaseListActivity;
import com.oa8000.trace.adapter.TraceListDownloadAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceListCountModel;
import com.oa8000.trace.model.TraceListModel;
import com.oa8000.trace.model.TraceTemplateModel;
import com.oa8000.trace.proxy.search.TraceListSearch;
import com.oa8000.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceoutlineListActivity extends TraceBaseListActivity<TraceListModel> {

    /**
     * Built in initView. navigationListButtom and initData both dereference it, so they need
     * initView to have run first.
     */
    private NavigationList navigationList;
    /**
     * 待办搜索条件实体
     */
    private TraceListSearch traceListSearch = new TraceListSearch();
    /**
     * 本地保存的模板数据
     */
    protected List<TraceTemplateModel> listResult = new ArrayList<TraceTemplateModel>();
    /**
     * 批量处理列表
     */
    protected List<TraceTemplateModel> isSelectResult = new ArrayList<TraceTemplateModel>();
    /**
     * Holds the single batch-submit button. initData clears and refills it before
     * navigationListButtom hands it to the navigation bar.
     */
    private List<NavigationBottomButtonModel> bottomList = new ArrayList<NavigationBottomButtonModel>();

    /**
     * Built over the shared pageList, so choose-flag changes on rows appear once
     * notifyDataSetChanged is called.
     */
    protected TraceListDownloadAdapter adapter;
    /**
     * 模板业务类
     */
    private TraceManager traceManager;
    /**
     * 批量处理__0位进入批量处理状态）1为不处于批量处理状态
     */
    private int batchOperation = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //界面跳转传递进来的intent
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Used only by the batch submit in navigationListButtom.
        traceManager = new TraceManager(this);
        // The layout must be set before initView, because initView looks up every view by id in
        // it.
        setContentView(R.layout.comm_list_layout);
        initView();
    }

    /**
     * 导航条按钮初始化
     */
    public void navigationListButtom() {
        // The back button simply closes the activity.
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Registers the bottom buttons with the bar. The four callbacks below enter and leave
        // batch mode, submit, and select all or none.
        navigationList.setBatchOperationButtonList(bottomList, smartRefreshLayout, new NavigationBatchOperationLayout.OnBatchOperationInterface() {
            @Override
            public void batchOperationClick() {
                //进入批量操作状态
                batchOperation = 0;
                adapter.setPopChooseFlg(true);
                // Every row is cleared when batch mode starts, so no earlier selection carries
                // over.
                for (int i = 0; i < pageList.size(); i++) {
                    pageList.get(i).setChooseFlag(false);
                }
                //更新适配器
                adapter.notifyDataSetChanged();
            }

            @Override
            public void batchOperationCancel() {
                //退出批量操作状态
                batchOperation = 1;
                //可选择性设为false
                adapter.setPopChooseFlg(false);
                //更新适配器
                adapter.notifyDataSetChanged();
            }

            @Override
            public void batchOperationCallback(final NavigationBottomButtonModel model) {
                boolean temp = false;
                // At least one row must be chosen; otherwise the traceSelectLeast alert is shown
                // and nothing is sent.
                if (pageList != null && pageList.size() > 0) {
                    for (int i = 0; i < pageList.size(); i++) {
                        if (pageList.get(i).isChooseFlag()) {
                            temp = true;
                            break;
                        }
                    }
                }
                if (!temp) {
                    alert(R.string.traceSelectLeast);
                    return;
                }
                //批量操作按钮
                switch (model.getModelMark()) {
                    //批量操作协调
                    case "BATCHTRACE":
                        // Rebuilt on each submit from the chosen rows only, reading listResult at
                        // the same index i, which depends on the row and template lists staying
                        // aligned.
                        isSelectResult.clear();
                        for (int i = 0; i < pageList.size(); i++) {
                            if (pageList.get(i).isChooseFlag()) {
                                TraceTemplateModel traceTemplateModel = new TraceTemplateModel();
                                traceTemplateModel.setTemplateDictId(listResult.get(i).getTraceTemplateDictId());
                                traceTemplateModel.setFormData(listResult.get(i).getFormDataStr());
                                traceTemplateModel.setFormId(listResult.get(i).getFormId());
                                isSelectResult.add(traceTemplateModel);
                            }
                        }
                        //批量操作传输数据
                        traceManager.doBatchCreatSendTraceForOffline(OaBaseTools.toJson(isSelectResult), "", new ManagerCallback() {
                            @Override
                            public void setResult(Object object) {
                                // The manager's result is expected to be a JSON string carrying
                                // "success" and "prompt" values.
                                try {
                                    JSONObject jsonObject = new JSONObject((String) object);
                                    //移除提交成功的数据
                                    String s = OaBaseTools.getJasonValue(jsonObject, "success");
                                    // A "success" of "12;15" splits into the tokens "12" and "15".
                                    // An empty value gives one empty token, which the check below
                                    // skips.
                                    String[] ss = s.split(";");
                                    if (ss.length > 0) {
                                        for (int i = 0; i < listResult.size(); i++) {
                                            for (int j = 0; j < ss.length; j++) {
                                                if (!"".equals(ss[j]) && listResult.get(i).getFormId() == Integer.parseInt(ss[j])) {
                                                    // Removing shifts later entries left, so --i makes
                                                    // the next pass examine the same index again. With
                                                    // formIds [12, 15, 20] and tokens 12 and 15, 12
                                                    // goes, then 15 goes, and 20 stays.
                                                    listResult.remove(i);
                                                    --i;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    //代理列表重新更新
                                    SharedUtil.putString(TraceoutlineListActivity.this, "outlineAgencyList", OaBaseTools.toJson(listResult));
                                    //弹出提示信息
                                    String hint = OaBaseTools.getJasonValue(jsonObject, "prompt");
                                    // Shows the server's "prompt" text, then refreshes the same
                                    // way onResume does, so the list reflects the shortened store.
                                    Toast.makeText(TraceoutlineListActivity.this, hint, Toast.LENGTH_LONG).show();
                                    onRefresh(0);
                                } catch (JSONException e) {
                                    // A parse failure is only printed. If it occurs before the
                                    // store is rewritten, listResult and the saved JSON stay as
                                    // they were.
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void batchOperationSelected(boolean flg) {
                // Select-all and select-none apply flg to each row.
                for (int i = 0; i < pageList.size(); i++) {
                    pageList.get(i).setChooseFlag(flg);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returning from the fill-in or template download screens.
        onRefresh(0);
    }

    @Override
    protected void initView() {
        // NavigationListImp receives the bar's callbacks, such as create, search and sort.
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.comm_simple_list), (LinearLayout) findViewById(R.id.head_navigation_layout), new NavigationListImp());
        navigationList.setNavigationTitle("离线填报");
        // The bar's right part shows the common edit label.
        navigationList.setNavigationRightPartEditText(getMessage(R.string.commonListEdit));
        //隐藏查询
        navigationList.hiddenDetailSearchLayout();
        //显示侧滑
        navigationList.showNavigationRightPart();
        listView = (SwipeMenuSmartRefreshListView) findViewById(R.id.comm_list_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // The adapter and the base class share pageList, which initData fills through reloadData.
        adapter = new TraceListDownloadAdapter(this, R.layout.trace_comm_list, pageList);
        initListView(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TraceListModel traceInfoModel = pageList.get(position);
                // 0 means batch mode, where a click toggles the row's choose flag. 1 means normal
                // mode, where a click opens the template.
                switch (batchOperation) {
                    case 0:
                        //进入批量操作状态点击事件
                        if (traceInfoModel.isChooseFlag()) {
                            traceInfoModel.setChooseFlag(false);
                        } else {
                            traceInfoModel.setChooseFlag(true);
                        }
                        //进入批量操作后点击事件
                        adapter.notifyDataSetChanged();
                        break;
                    // Opens TraceDownloadTempleteActivity with the listResult entry at the clicked
                    // position, serialised to JSON under "templeteModel".
                    case 1:
                        //防止重复点击
                        if (SingleClickSync.isFastDoubleClick()) {
                            return;
                        }
                        //跳转进入填写表单界面
                        Intent intentStart = new Intent(TraceoutlineListActivity.this, TraceDownloadTempleteActivity.class);
                        //将模板数据传入到离线填报界面
                        intentStart.putExtra("templeteModel", OaBaseTools.toJson(listResult.get(position)));
                        startActivity(intentStart);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    private void initSwipMenu() {
        ((SwipeMenuSmartRefreshListView) listView).setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu, int position) {
                // The menu is emptied before adding, so a menu that is built again does not
                // collect duplicate items.
                menu.getMenuItems().clear();
                TraceListModel traceInfoModel = pageList.get(position);
                // 创建菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(TraceoutlineListActivity.this);
                // The click listener below switches on this id.
                deleteItem.setId(0);
                // 设置标题
                deleteItem.setTitle(TraceoutlineListActivity.this.getMessage(R.string.commonDelete));
                // 设置背景
                deleteItem.setBgColor(getResources().getColor(R.color.color_main));
                // 设置标题颜色
                deleteItem.setTitleColor(Color.WHITE);
                // 设置标题大小
                deleteItem.setTitleSize(15);
                // 设置宽度
                deleteItem.setWidth(Util.dip2px(TraceoutlineListActivity.this, 80 - 9));
                // The item width is 80 - 9 = 71 dp, converted to pixels for the current screen.
                menu.addMenuItem(deleteItem);
            }
        });
        ((SwipeMenuSmartRefreshListView) listView).setOnMenuItemClickListener(new SwipeMenuRefreshListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                TraceListModel traceInfoModel = pageList.get(position);
                // Only id 0 is reported as handled; any other id returns false.
                switch (menu.getMenuItem(index).getId()) {
                    case 0:

                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        //显示批量设置
        NavigationBottomButtonModel navigationBottomButtonModel = new NavigationBottomButtonModel(getMessage(R.string.traceBatchTrace),
                "BATCHTRACE", R.drawable.trace_batch_approve);
        // Clearing first keeps repeated initData calls from adding the batch button twice.
        bottomList.clear();
        bottomList.add(navigationBottomButtonModel);
        //listView适配器
        TraceListCountModel traceListCountModel = new TraceListCountModel();
        List<TraceListModel> traceListModelList = new ArrayList<>();
        //从本地获取列表数据
        String outlineAgencyList = SharedUtil.getString(this, "outlineAgencyList");
        // A missing or empty stored string leaves the row list empty.
        if(outlineAgencyList!=null&&!"".equals(outlineAgencyList)){
            //给适配器赋值
            listResult = OaBaseTools.jsonToArrayList(outlineAgencyList, TraceTemplateModel.class);
            // Each row takes the template title, its formId as the index, and the download save
            // time as its start time.
            if(listResult.size()>0){
                for (int i = 0; i < listResult.size(); i++) {
                    TraceListModel traceListDownloadModel = new TraceListModel();
                    traceListDownloadModel.setTrace_title(listResult.get(i).getTemplateTitle());
                    traceListDownloadModel.setIndex(listResult.get(i).getFormId());
                    traceListDownloadModel.setTrace_start_time(listResult.get(i).getDownloadSaveTime());
                    traceListModelList.add(traceListDownloadModel);
                }

            }
        }
        if (traceListCountModel.getPageList() != null) {
            traceListCountModel.getPageList().clear();
        }
        traceListCountModel.setPageList(traceListModelList);
        // Hands the rows to the base list, which fills pageList for the adapter.
        reloadData(traceListCountModel);
        // The swipe menu and navigation buttons are wired here, after the data is loaded, so they
        // are set up again on each call.
        initSwipMenu();
        navigationListButtom();
        // Clears the first tab's active flag, so the next tap on it is handled again.
        navigationList.setNavigationSwitchActiveFlg(false);
    }

    /**
     * 待办列表导航栏imp
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {

        @Override
        public void navigationClick(int index, NavigationTitleModel navUrl) {

        }

        @Override
        public void onShowDetailSearch() {
            // peekDecorView returns null while the window has no decor view yet. In that case the
            // keyboard is left alone.
            View view = TraceoutlineListActivity.this.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) TraceoutlineListActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        @Override
        public void onHideDetailSearch() {

        }

        @Override
        public void onFilterClick(JSONObject jsonObject) {

        }

        @Override
        public void onSortClick(int index, SortModel sortModel) {

        }

        @Override
        public List<SearchModel> setSearchModelList() {
            // Returns no search fields, since initView hides the detail search.
            return null;
        }

        @Override
        public List<SortModel> setSortModelList() {
            List<SortModel> list = new ArrayList<>();
            // Offers four orders, by start time and by title, each ascending or descending. Only
            // the first passes true.
            list.add(new SortModel("trace_start_time", "asc", TraceoutlineListActivity.this.getMessage(R.string.traceTimeAsc), true));
            list.add(new SortModel("trace_start_time", "desc", TraceoutlineListActivity.this.getMessage(R.string.traceTimeDesc), false));
            list.add(new SortModel("trace_title", "asc", TraceoutlineListActivity.this.getMessage(R.string.traceTitleAsc), false));
            list.add(new SortModel("trace_title", "desc", TraceoutlineListActivity.this.getMessage(R.string.traceTitleDese), false));
            return list;
        }

        @Override
        public void onCreateClick() {
            //跳转到模板下载界面
            Intent intent = new Intent(TraceoutlineListActivity.this, TraceTemplateDownloadActivity.class);
            // Passes false for isDownloadFlag to the template download screen.
            intent.putExtra("isDownloadFlag", false);
            startActivity(intent);
        }

        @Override
        public void onSortPartHidden() {

        }

        @Override
        public void fastSearchCall(String searchText) {
            // Stores the text in traceListSearch before the base class's onSearch runs.
            traceListSearch.setGeneralSearchCondition(searchText);
            onSearch();
        }

        @Override
        public void secondButtonClick() {
        }

    }
}
