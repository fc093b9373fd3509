/*
 * Shows one classified trace view as a list, fetching its field layout first and then its rows.
 * onCreate reads the intent extras and calls initData. initData loads the view's "showFields",
 * stores them in isChooseList, builds the screen through initView and then requests the page data,
 * which goes to reloadData. The list rows (pageList) are shared by the adapter, the batch toolbar
 * and the item click handler. Their choose flags together with batchOperation decide whether a tap
 * opens an instance or toggles its selection. Forwarding is split in two: the FORWARD button opens
 * a user picker with request code 11003, and onActivityResult sends the forward once that picker
 * returns.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.widget.ActivityManagerApplication;
import com.oa8000.component.navigation.NavigationBatchOperationLayout;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.FloatBallForActivity;
import com.oa8000.component.widget.refreshlist.SwipeMenuSmartRefreshListView;
import com.oa8000.trace.adapter.TraceClassifiedViewAdapter;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceClassifiedSettingModel;
import com.oa8000.trace.model.TraceClassifiedViewModel;
import com.oa8000.trace.model.TraceCustomViewShowCountModel;
import com.oa8000.trace.model.TraceInstanceIndexSimpleModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类视图
 */
public class TraceClassifiedView extends TraceBaseListActivity<TraceClassifiedViewModel> {

    /**
     * 容器
     */
    protected RelativeLayout view;
    /**
     * 适配器
     */
    protected TraceClassifiedViewAdapter adapter;
    /**
     * 悬浮球
     */
    protected FloatBallForActivity floatBall;
    /**
     * 功能点类型
     */
    private int functionId;
    /**
     * 列表菜单
     */
    private NavigationList navigationList;
    /**
     * viewId
     */
    private String viewId = "";
    /**
     * 字段信息
     */
    private List<TraceClassifiedSettingModel> isChooseList = new ArrayList<>();
    /**
     * 排序
     */
    private List<SortModel> sortList;
    /**
     * 查询排序
     */
    private SortModel sortModelForData;
    /**
     * TraceManager
     */
    private TraceManager traceManager = new TraceManager(this);
    /**
     * 底部按钮
     */
    private List<NavigationBottomButtonModel> bottomList = new ArrayList<>();
    /**
     * 是否多选（0：多选，1：普通）
     */
    private int batchOperation = 1;
    /**
     * title
     */
    private String title = "";
    /**
     * tempDictId
     */
    private String tempDictId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_classifeid_view);
        // getStringExtra returns null for a missing key, so viewId, tempDictId and title can end
        // up null instead of their "" defaults.
        viewId = getIntent().getStringExtra("traceMarcoViewId");
        functionId = getIntent().getIntExtra("functionId", 0);
        tempDictId = getIntent().getStringExtra("tempDictId");
        title = getIntent().getStringExtra("pageTitle");
        // The screen is not built here; initData calls initView only after the field configuration
        // has arrived.
        initData();
    }

    /**
     * 初始化List排序
     */
    private void setSortList() {
        // Built lazily, once per non-empty result: each configured field becomes one sort option
        // with an empty order type. For example, fields with texts "标题" and "日期" give "按标题排列" and
        // "按日期排列". If isChooseList is still empty, sortList stays empty and is rebuilt on the next
        // call.
        if (sortList == null || sortList.size() == 0) {
            sortList = new ArrayList<>();
            for (int i = 0; i < isChooseList.size(); i++) {
                SortModel sortModel = new SortModel(isChooseList.get(i).getFieldName(), "按" + isChooseList.get(i).getText() + "排列", "");
                sortList.add(sortModel);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11003 is the request code used when the FORWARD batch button starts SelectUserActivity.
        // If data is null, nothing is sent.
        if (requestCode == 11003) {
            StringBuilder sb = new StringBuilder();
            if (data != null) {
                List<SelectModel> returnPersons = (ArrayList<SelectModel>) data.getSerializableExtra("selectPerson");
                if (returnPersons != null && returnPersons.size() > 0) {
                    for (int i = 0; i < returnPersons.size(); i++) {
                        SelectModel selectModel = returnPersons.get(i);
                        // User ids are joined with a trailing separator, so users u1 and u2 give
                        // "u1;u2;".
                        sb.append(selectModel.getUserId()).append(";");
                    }
                } else {
                    //选择转发的人为空
                    alert(getMessage(R.string.traceChooseForward));
                    // Leaves without calling doTranspond when the picker returned nobody.
                    return;
                }
                String instanceIds = "";
                // Every checked row's instance id is collected in list order, also with a trailing
                // ";".
                for (int i = 0; i < pageList.size(); i++) {
                    if (pageList.get(i).isChooseFlag()) {
                        instanceIds = instanceIds + pageList.get(i).getTraceInstanceIndexId() + ";";
                    }
                }
                traceManager.doTranspond(alertMsgCallback, instanceIds, sb.toString(), "");
            }
        }
    }

    /**
     * 设置列表底部按钮
     */
    public void navigationListButtom() {
        // The set of batch buttons depends on functionId.
        bottomList = traceManager.addBatchList(functionId);
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        //设置栏目列表底部按钮
        navigationList.setBatchOperationButtonList(bottomList, smartRefreshLayout, new NavigationBatchOperationLayout.OnBatchOperationInterface() {
            @Override
            public void batchOperationClick() {
                // Mode 0 switches ItemClickImp to toggling selection. All flags are cleared so
                // that choices left over from an earlier batch session do not carry over.
                batchOperation = 0;
                adapter.setPopChooseFlg(true);
                for (int i = 0; i < pageList.size(); i++) {
                    pageList.get(i).setChooseFlag(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void batchOperationCancel() {
                // The choose flags are left as they are here; they are only reset when batch mode
                // is entered again.
                batchOperation = 1;
                adapter.setPopChooseFlg(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void batchOperationCallback(NavigationBottomButtonModel navigationBottomButtonModel) {
                // Every batch action needs at least one checked row; otherwise an alert is shown
                // and nothing is sent.
                boolean chooseAtLeast = false;
                if (pageList != null && pageList.size() > 0) {
                    for (int i = 0; i < pageList.size(); i++) {
                        if (pageList.get(i).isChooseFlag()) {
                            chooseAtLeast = true;
                            break;
                        }
                    }
                }
                if (!chooseAtLeast) {
                    alert(R.string.traceSelectLeast);
                    return;
                }
                // The button's model mark picks the action, and unknown marks are ignored.
                switch (navigationBottomButtonModel.getModelMark()) {
                    //转发
                    case "FORWARD":
                        // Forwarding is not sent here; the picker's result comes back through
                        // onActivityResult with request code 11003.
                        Intent intent = new Intent(TraceClassifiedView.this, SelectUserActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("companyFlg", 0);
                        b.putInt("selectFlg", 2);
                        intent.putExtras(b);
                        startActivityForResult(intent, 11003);
                        break;
                    //批量办理
                    case "BATCHTRACE":
                        // Builds the same semicolon-terminated id string as the forward path, e.g.
                        // "id1;id3;".
                        String instanceIdsTrace = "";
                        for (int i = 0; i < pageList.size(); i++) {
                            if (pageList.get(i).isChooseFlag()) {
                                instanceIdsTrace = instanceIdsTrace + pageList.get(i).getTraceInstanceIndexId() + ";";
                            }
                        }
                        traceManager.doBatchTrace(alertMsgCallback, instanceIdsTrace, "");
                        break;
                    //批量关注
                    case "MASSATTENTION":
                        String instanceIdsAttention = "";
                        for (int i = 0; i < pageList.size(); i++) {
                            if (pageList.get(i).isChooseFlag()) {
                                instanceIdsAttention = instanceIdsAttention + pageList.get(i).getTraceInstanceIndexId() + ";";
                            }
                        }
                        // The attention request is sent with the fixed code "FUNCTrace0104".
                        traceManager.doMassAttention(instanceIdsAttention, "FUNCTrace0104", alertMsgCallback);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void batchOperationSelected(boolean selectAllFlg) {
                // Used for both select-all (true) and clear-all (false) over every loaded row.
                for (int i = 0; i < pageList.size(); i++) {
                    pageList.get(i).setChooseFlag(selectAllFlg);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initView() {
        view = (RelativeLayout) findViewById(R.id.trace_view_list_menu);
        LinearLayout linearLayoutHead = (LinearLayout) findViewById(R.id.trace_square_head);
        // NavigationListImp supplies the header callbacks, mainly for sorting.
        navigationList = new NavigationList(this, view, linearLayoutHead, new NavigationListImp());
        navigationList.showNavigationRightPart();
        navigationList.setNavigationRightImg(R.drawable.sort_show_img);
        navigationList.showSortBtn();
        navigationList.setNavigationTitle(title);
        navigationList.setNavigationRightPartEditText(getMessage(R.string.traceMultipleSelection));
        navigationList.hiddenSearch();
        navigationList.setNavigationRightImg(R.drawable.sort_show_img);

        listView = (SwipeMenuSmartRefreshListView) findViewById(R.id.trace_view_list);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        listView.setOnItemClickListener(new ItemClickImp());
        // 初始化adapter
        adapter = new TraceClassifiedViewAdapter(this, R.layout.trace_classifeid_view_item, pageList);
        initListView(adapter);
        //悬浮球
        floatBall = (FloatBallForActivity) findViewById(R.id.id_changetype);
        floatBall.setVisibility(View.VISIBLE);
        floatBall.setBitmap(R.drawable.change_classified_view, getMessage(R.string.traceSimply), 50);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Places the ball against the right edge, halfway down. For a 1080×1920 active area and a
        // ball 100 wide: leftMargin 980 and topMargin 1920/2 − 25 = 935.
        params.leftMargin = OaBaseTools.getActiveWidth(this, true) - floatBall.width;
        params.topMargin = OaBaseTools.getActiveHeight(this, true) / 2 - 25;
        floatBall.setLayoutParams(params);
        floatBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentChange = new Intent(TraceClassifiedView.this, TraceListActivity.class);
                // This activity is registered with ActivityManagerApplication under the key
                // "TraceClassifiedView" before the plain list is started.
                ActivityManagerApplication.addDestoryActivity(TraceClassifiedView.this, "TraceClassifiedView");
                // The plain list receives the function type under the key "tracePageMark" and is
                // told to show its own float ball.
                intentChange.putExtra("tracePageMark", functionId);
                intentChange.putExtra("tempDictId", tempDictId);
                intentChange.putExtra("title", title);
                intentChange.putExtra("isFloatBallShow", true);
                intentChange.putExtra("isFromList", false);
                startActivity(intentChange);
            }
        });
        // The drag range is set after the ball is placed. The bottom button setup follows.
        setFloatBallRange();
        navigationListButtom();
    }

    /**
     * 设置悬浮球范围
     */
    public void setFloatBallRange() {
        int[] location = new int[2];
        // The vertical drag range is taken from the menu container's on-screen top and its height.
        // getHeight returns 0 before layout, in which case top and bottom are equal.
        view.getLocationOnScreen(location);
        int top = location[1];
        int bottom = top + view.getHeight();
        LoggerUtil.e("top===>" + top);
        LoggerUtil.e("bottom===>" + bottom);
        floatBall.setMoveRange(0, top, 0, bottom);
    }

    @Override
    protected void initData() {
        // The callback's result is turned back into text with toString and parsed as a JSON object
        // holding a "showFields" array.
        traceManager.findViewBtnData(viewId, new ManagerCallback() {
            @Override
            public void setResult(Object o) {
                try {
                    JSONObject rootObj = new JSONObject(o.toString());
                    JSONArray array = rootObj.getJSONArray("showFields");
                    // Replaces the field list, which later drives both the sort options and the
                    // data query.
                    isChooseList = (List<TraceClassifiedSettingModel>) OaBaseTools.jsonToArrayList(array.toString(), TraceClassifiedSettingModel.class);
                    initView();
                    String propertyParams = "";
                    // functionId 2 requests unfinished instances (finishFlg false); any other
                    // value requests finished ones. The JSON text is Base64-encoded before it is
                    // sent.
                    if (functionId == 2) {
                        propertyParams = OaBaseTools.encodeBase64String("{'finishFlg':'false'}");
                    } else {
                        propertyParams = OaBaseTools.encodeBase64String("{'finishFlg':'true'}");
                    }
                    // sortModelForData stays null until the user picks a sort. pageNum and
                    // reloadData come from the base list activity.
                    traceManager.fetchMarcoViewData(sortModelForData, isChooseList, viewId, "", "", pageNum, propertyParams, new ManagerCallback<TraceCustomViewShowCountModel>() {
                        @Override
                        public void setResult(final TraceCustomViewShowCountModel customViewShowCountModel) {
                            reloadData(customViewShowCountModel);
                        }
                    });
                } catch (JSONException e) {
                    // On a parse error only the stack trace is printed; neither initView nor the
                    // data request runs.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the sort-related callbacks do anything; the search, filter and navigation hooks are
     * left empty.
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {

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
        public List<SearchModel> setSearchModelList() {
            // Returns null because search is hidden in initView.
            return null;
        }

        @Override
        public List<SortModel> setSortModelList() {
            // Makes sure the sort options exist before the navigation list asks for them.
            setSortList();
            return sortList;
        }

        @Override
        public void onFilterClick(JSONObject jsonObject) {

        }

        @Override
        public void onCreateClick() {
            // The right-hand button opens the sort panel and hides the "multiple selection" label;
            // onSortPartHidden shows the label again.
            navigationList.clickSortShow();
            navigationList.hiddenNavigationRightPartEditText();
        }

        @Override
        public void onSortPartHidden() {
            navigationList.showNavigationRightPartEditText();
        }

        @Override
        public void onSortClick(int position, SortModel sortModel) {
            // The chosen sort is kept for later fetches, and its order type is copied onto the
            // stored option so the panel keeps showing the chosen direction. Setting
            // isRefreshingFlg before onSearch marks the reload as a refresh.
            sortModelForData = sortModel;
            sortList.get(position).setOrderType(sortModel.getOrderType());
            isRefreshingFlg = true;
            onSearch();
        }

        @Override
        public void fastSearchCall(String key) {

        }

        @Override
        public void navigationClick(int navigationItemId, NavigationTitleModel navigationTitleModel) {

        }
    }

    /**
     * 列表点击事件
     */
    public class ItemClickImp implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores a second tap that comes too soon after the first, so an instance is not
            // opened twice.
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            // batchOperation is 1 in normal mode and 0 while batch selection is active; any other
            // value does nothing.
            switch (batchOperation) {
                //普通
                case 1:
                    TraceInstanceIndexSimpleModel instanceIndexSimpleModel = new TraceInstanceIndexSimpleModel();
                    // Only the instance id is copied. TraceFlowManager builds the target intent
                    // asynchronously, and it is started with a right-to-left animation once it
                    // arrives.
                    instanceIndexSimpleModel.setTraceInstanceIndexId(pageList.get(position).getTraceInstanceIndexId());
                    new TraceFlowManager(TraceClassifiedView.this).getIntentForTrace(new ManagerCallback<Intent>() {
                        @Override
                        public void setResult(Intent o) {
                            startActivityRightToLeftAnim(o, true);
                        }
                    }, instanceIndexSimpleModel, functionId);

                    break;
                //多选
                case 0:
                    // Flips the tapped row's selection and redraws the list, so tapping a row
                    // twice unselects it.
                    pageList.get(position).setChooseFlag(!pageList.get(position).isChooseFlag());
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
