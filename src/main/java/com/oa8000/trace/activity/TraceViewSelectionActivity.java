/*
 * Shows the rows of a template view in a paged, pull-to-refresh list and lets the user pick one
 * row or several, then returns the picks to the calling screen. onCreate reads the view id, query
 * flag and selection mode, and initShowData fetches the field definitions; only its callback
 * starts the first getAllData, because getAllData does nothing until modelList holds fields. Each
 * page response becomes row models, each holding the raw JSON row plus one title/value item per
 * defined field, appended to dataList for the adapter. Scrolling to the bottom fetches the next
 * page and pull-to-refresh restarts at page 1. The navigation's right button returns the selected
 * rows' JSON in webviewDataModel with result code 2.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.ListViewRefresh;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.adapter.TraceViewSelectionAdapter;
import com.oa8000.trace.manager.TraceSystemDefineManager;
import com.oa8000.trace.model.TraceMarcoViewItemModel;
import com.oa8000.trace.model.TraceMarcoViewShowFieldModel;
import com.oa8000.trace.model.TraceMarcoViewWithDataModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模板视图选择页面.
 */
public class TraceViewSelectionActivity extends OaBaseActivity {
    /**
     * 页面导航.
     */
    private NavigationDetail navigationDetailFragment;
    /**
     * Pull-to-refresh list whose header sits at position 0, so row positions are one ahead of
     * dataList indexes.
     */
    private ListViewRefresh listView;
    protected TraceViewSelectionAdapter adapter;
    /**
     * Passed to the adapter at construction; it is cleared and appended in place, followed by
     * notifyDataSetChanged.
     */
    private List<TraceMarcoViewWithDataModel> dataList = new ArrayList<TraceMarcoViewWithDataModel>();

    /**
     * Field definitions that give each row its titles and keys; null until initShowData's
     * callback, and getAllData is a no-op while it is null or empty.
     */
    private List<TraceMarcoViewShowFieldModel> modelList;
    /**
     * 是否全局可查询.
     */
    private String queryFlag;
    /**
     * 是否单选.
     */
    private boolean numFlag;

    /**
     * The footer fields stay null until addFooterView runs after the first page response, which is
     * why the scroll listener checks footerLayout before paging.
     */
    private LinearLayout footerLayout = null;
    private ProgressBar footProgress;
    private TextView footerText;

    /**
     * 跳转人传递模板视图id.
     */
    private String traceMarcoViewId;
    /**
     * 结果list.
     */
    private JSONArray resultList = new JSONArray();
    /**
     * webview传递model.
     */
    private WebviewDataModel webviewDataModel = new WebviewDataModel();
    /**
     * 返回剩余数据静默传入查看前台详情.
     */
    private String otherData = "";

    /**
     * Both stay empty in this class and are passed on every page fetch.
     */
    private String orderName = "";
    private String orderType = "";

    /**
     * One-based page index: the scroll listener increments it, pull-to-refresh resets it to 1.
     */
    private int pageNum = 1;

    /**
     * Set when a pull-to-refresh starts and cleared when a page response arrives, so overlapping
     * refreshes do not clear the list twice.
     */
    private boolean isRefreshingFlg;

    /**
     * 总页数.
     */
    private int pageCount;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_view_selection);
        Intent intent = getIntent();
        traceMarcoViewId = intent.getStringExtra("traceMarcoViewId");
        // A missing extra counts as true; the value becomes a JSON string below, e.g. true gives
        // {"queryFlag":true}.
        queryFlag = String.valueOf(intent.getBooleanExtra("queryFlag", true));
        int num = intent.getIntExtra("numFlag", 1);
        // An absent extra defaults to 1, i.e. single selection; any other value, e.g. 2, gives
        // multi-selection.
        numFlag = num == 1;

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            webviewDataModel = bundle.getParcelable("webviewDataModel");
        }

        queryFlag = "{\"queryFlag\":"+queryFlag+"}";
        initView();
        initShowData();
    }

    @Override
    protected void initView() {
        navigationDetailFragment = (NavigationDetail) findViewById(R.id.trace_view_top);
        navigationDetailFragment.setNavigationTitle(getMessage(R.string.traceSelectData));
        navigationDetailFragment.showNavigationRightPart();
        navigationDetailFragment.setNavigationRrghtPartTitle(getMessage(R.string.traceSelect));
        navigationDetailFragment.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {

            // In multi mode resultList is rebuilt here from each row's selected flag; in single
            // mode it was already kept current by item taps. With nothing selected an alert is
            // shown and the screen stays open.
            @Override public void onRightClick() {
                if (!numFlag) {
                    if (resultList != null && resultList.length() > 0) {
                        resultList = new JSONArray();
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        TraceMarcoViewWithDataModel model = dataList.get(i);
                        if (model.getSelectedFlg()) {
                            resultList.put(model.getViewData());
                        }
                    }
                }

                if (resultList != null && resultList.length() > 0) {
                    LoggerUtil.e("结果list====>" + resultList.length() + "<=======" + resultList.toString());
                    webviewDataModel.setSelectData(resultList.toString());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("webviewDataModel", webviewDataModel);
                    Intent intent = getIntent();
                    intent.putExtras(bundle);
                    // Returns the starting intent with code 2, its webviewDataModel carrying the
                    // selection as a JSON array string.
                    setResult(2, intent);
                    finish();
                } else {
                    alert(getMessage(R.string.traceSelectLeast));
                }
            }
        });

        listView = (ListViewRefresh) findViewById(R.id.trace_view_list);
        adapter = new TraceViewSelectionAdapter(TraceViewSelectionActivity.this, R.layout.trace_view_selection_item, dataList);
        listView.setAdapter(adapter);

        //滑动到底部时加载下一页
        listView.setOnScrollListener(new ListViewScrollListener());
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);


        listView.setOnRefreshListener(new ListViewRefresh.OnRefreshListener() {

            @Override public void onRefresh() {
                // A pull-to-refresh while one is already running only closes the refresh
                // indicator. Otherwise paging restarts at 1 and the list is cleared before it is
                // refetched; isRefreshingFlg is set back to false once the data has arrived.
                if (!isRefreshingFlg) {
                    isRefreshingFlg = true;
                    pageNum = 1;
                    if (dataList != null && dataList.size() > 0) {
                        dataList.clear();
                    }
                    getAllData();
                } else {
                    listView.onRefreshComplete();
                }
            }
        });
        //注册子项点击响应事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoggerUtil.e("position===>" + position);
                if (position < 1 || position > dataList.size()) {
                    return;
                }
                PopChooseView popChooseView = (PopChooseView) view.findViewById(R.id.trace_choose);
                // Position is shifted by one because ListViewRefresh puts its pull-to-refresh
                // header at index 0, so list row 1 is dataList index 0. Taps on the header or
                // footer are ignored above.
                TraceMarcoViewWithDataModel model = dataList.get(position - 1);
                if (numFlag) {
                    // Single-select toggle: the tapped row's old flag is kept, every row is
                    // cleared, and the row is reselected only if it was not selected before.
                    // Example: row 3 is selected and tapped again, so tempSelectFlg is true, all
                    // rows end unselected and resultList stays empty.
                    boolean tempSelectFlg = model.getSelectedFlg();

                    for (int j = 0; j < dataList.size(); j++) {
                        TraceMarcoViewWithDataModel tempModel = dataList.get(j);
                        tempModel.setSelectedFlg(false);
                    }

                    if (resultList != null && resultList.length() > 0) {
                        resultList = new JSONArray();
                    }
                    if (!tempSelectFlg) {
                        dataList.get(position - 1).setSelectedFlg(true);
                        resultList.put(dataList.get(position - 1).getViewData());
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // Multi mode flips the row's chooser view and model flag directly without
                    // refreshing the adapter; resultList is only built when the right button is
                    // pressed.
                    if (popChooseView.getState()) {
                        popChooseView.setState(false);
                        model.setSelectedFlg(false);
                    } else {
                        popChooseView.setState(true);
                        model.setSelectedFlg(true);
                    }
                }
            }
        });
    }

    /**
     * Loads the field definitions for traceMarcoViewId using the query-flag JSON; the callback
     * stores them and loads the first page.
     */
    private void initShowData() {
        TraceSystemDefineManager systemDefineManager = new TraceSystemDefineManager(this);
        systemDefineManager.findViewBtnData(new ManagerCallback<List<TraceMarcoViewShowFieldModel>>() {
            @Override
            public void setResult(List<TraceMarcoViewShowFieldModel> result) {
                modelList = result;
                getAllData();
            }
        }, traceMarcoViewId, queryFlag);
    }

    /**
     * Fetches page pageNum and appends its rows to dataList; the footer, refresh indicator and
     * refresh flag are then updated even if parsing failed.
     */
    private void getAllData() {
        if (modelList != null && modelList.size() != 0) {
            otherData = OaBaseTools.encodeBase64String(otherData);
            LoggerUtil.e("pageNum====>" + pageNum);
            TraceSystemDefineManager systemDefineManager = new TraceSystemDefineManager(this);
            systemDefineManager.fetchMarcoViewData(new ManagerCallback<String>() {
                @Override
                public void setResult(String result) {
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                        // PageList is read generically and turned into a string, then parsed as an
                        // array below.
                        String pageList = object.get("PageList").toString();

                        pageCount = object.getInt("pageCount");
                        // A page beyond pageCount appends nothing; e.g. with pageCount 3, a scroll
                        // that moves pageNum to 4 still fetches but adds no rows.
                        if (pageNum <= pageCount) {
                            JSONArray sourceList = new JSONArray(pageList);
                            for (int i = 0; i < sourceList.length(); i++) {
                                JSONObject tempObj = sourceList.getJSONObject(i);
                                TraceMarcoViewWithDataModel dataModel = new TraceMarcoViewWithDataModel();

                                dataModel.setViewData(tempObj);

                                List<TraceMarcoViewItemModel> itemList = new ArrayList<TraceMarcoViewItemModel>();
                                // Builds one item per defined field, in definition order: key and
                                // title come from the field, value is looked up in the row object
                                // by that key.
                                for (int j = 0; j < modelList.size(); j++) {
                                    TraceMarcoViewItemModel itemModel = new TraceMarcoViewItemModel();
                                    String key = modelList.get(j).getFieldName();
                                    itemModel.setKey(key);
                                    itemModel.setTitle(modelList.get(j).getText());
                                    itemModel.setValue(OaBaseTools.getJasonValue(tempObj, key));
                                    itemList.add(itemModel);
                                }
                                dataModel.setItemModelList(itemList);

                                dataList.add(dataModel);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //添加listView的底部（页尾）
                    if (listView.getFooterViewsCount() <= 0) {
                        addFooterView();
                    }
                    listView.onRefreshComplete();
                    // Cleared here so the next pull-to-refresh can start a new load.
                    isRefreshingFlg = false;

                    // Once the last page is reached the progress spinner is hidden and the footer
                    // is removed in either branch, so no further loading footer is shown.
                    if (pageNum >= pageCount) {
                        listView.setFooterDividersEnabled(true);
                        footProgress.setVisibility(View.GONE);
                        footerText.setVisibility(View.VISIBLE);

                        if (pageNum == 1 && listView.getFooterViewsCount() > 0) {
                            //如果是刚刚进去的时候，第一页，去掉footview增加平衡的。
                            listView.removeFooterView(footerLayout);
                        } else {
                            listView.removeFooterView(footerLayout);
                        }
                    }

                    // With no rows at all, the footer text switches to the no-data message.
                    if (dataList.size() <= 0) {
                        footProgress.setVisibility(View.GONE);
                        footerText.setText(TraceViewSelectionActivity.this.getResources().getString(R.string.traceNoData));
                    }

                    LoggerUtil.e("dataListSize===>" + dataList.size());
                }
            }, traceMarcoViewId, otherData, orderName, orderType, pageNum);
        }
    }

    /**
     * 添加listView的底部布局.
     */

    protected void addFooterView() {
        // Inflates the footer layout and inserts a new ProgressBar at index 0, ahead of the text
        // view; each call replaces all three footer fields.
        footerLayout = (LinearLayout) View.inflate(TraceViewSelectionActivity.this, R.layout.listview_footer, null);
        footerText = (TextView) footerLayout.findViewById(R.id.listview_footer_textview);
        footProgress = new ProgressBar(TraceViewSelectionActivity.this);
        footerLayout.addView(footProgress, 0);
        listView.addFooterView(footerLayout);
    }

    /**
     * listView滑动监听，滑到底部时加载下一页.
     */
    class ListViewScrollListener implements AbsListView.OnScrollListener {
        /**
         * Last recorded bottom position; onScroll uses it to tell a fresh arrival at the bottom
         * from repeated scroll callbacks there.
         */
        private int lastSavedFirst = -1;
        private int lastSavedVisible = -1;
        /**
         * Set by onScroll when the bottom is reached; consumed by onScrollStateChanged once
         * scrolling stops.
         */
        private boolean lastRows = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Paging waits for the scroll to go idle; if the footer does not exist yet, lastRows
            // stays true and the next idle state tries again.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (lastRows) {
                    pageNum++;
                    if (footerLayout != null) {
                        footerLayout.setVisibility(View.VISIBLE);
                        footProgress.setVisibility(View.VISIBLE);
                        footerText.setText(TraceViewSelectionActivity.this.getResources().getString(R.string.traceLoading));
                        getAllData();
                        lastRows = false;
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only counts when the list overflows the screen and its last item is visible; e.g.
            // first 12 plus 10 visible equals a total of 22.
            if (visibleItemCount < totalItemCount && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                // Moving further down with fewer items visible only records the position;
                // otherwise a new first position, or any bottom hit on page 1, marks the last rows
                // for loading.
                if ((firstVisibleItem > lastSavedFirst) && (visibleItemCount < lastSavedVisible)) {
                    lastSavedFirst = firstVisibleItem;
                    lastSavedVisible = visibleItemCount;
                } else if ((firstVisibleItem != lastSavedFirst) || (pageNum == 1)) {
                    lastSavedFirst = firstVisibleItem;
                    lastSavedVisible = visibleItemCount;
                    lastRows = true;

                }
            }

        }
    }
}
