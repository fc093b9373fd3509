/*
 * Lets the user pick one category from a server-supplied tree and hand it back to the caller.
 * onCreate reads the tree id, field names and the earlier choice from the intent extras. initData
 * then fetches the top level (empty parent id, level 0) through TraceViewSelectionManager and
 * preselects the row whose key matches that earlier choice. A tap keeps one row flagged as chosen;
 * when the server allows opening, it also expands the row by fetching and inserting its children,
 * or collapses it by removing the deeper rows after it. The confirm button returns the chosen
 * row's values with result code 1001.
 */
package com.oa8000.trace.activity.traceview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.OaBaseAdapter;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.ListRefreshListener;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuRefreshListView;
import com.oa8000.trace.adapter.TraceCategoryChooseListAdapter;
import com.oa8000.trace.adapter.TraceCategoryTreeChooseListAdapter;
import com.oa8000.trace.manager.TraceViewSelectionManager;
import com.oa8000.trace.model.TraceViewSelectItemModel;
import com.oa8000.trace.model.TraceViewSelectModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 追溯查询分类选择Activity
 *
 */
public class TraceViewCategoryChooseActivity extends OaBaseActivity {
    // outlineId的key键值
    protected String traceTreeViewId = "";
    //显示项字段
    protected String viewField = "";
    //查询项字段
    protected String treeField = "";
    //查询项内容
    protected String queryValue = "";
    private SwipeMenuRefreshListView listView;
    private OaBaseAdapter adapter;
    protected NavigationDetail navigationList;
    // 上一页选择的分类
    private String lastPageField;
    // 查询父节点
    private String parentId = "";
    /**
     * Passed as the data type argument of every getTraceTreeViewSelectData call made by this
     * screen.
     */
    private int dataType = 1;
    /**
     * Copied from each server response; decides whether a row tap expands or collapses children or
     * only moves the selection.
     */
    private boolean canOpenFlg = false;
    // 选中的项
    private TraceViewSelectItemModel chooseModel = null;
    /**
     * Name of the JSON field that identifies a row; it is used to match the earlier choice, as the
     * parent id for child fetches and as the returned chooseCategory value.
     */
    private String keyField = "";

    // 表单list
    List<TraceViewSelectItemModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_view_category_list);
        // Extras are read without a null check, so the screen must be started with an extras
        // bundle; a missing chooseCategory leaves lastPageField null and skips preselection.
        Bundle bundle = getIntent().getExtras();
        traceTreeViewId = bundle.getString("traceTreeViewId");
        viewField = bundle.getString("viewField");
        treeField = bundle.getString("treeField");
        lastPageField = bundle.getString("chooseCategory");

        listView = (SwipeMenuRefreshListView) findViewById(R.id.ledger_list_view);
        listView.setOnItemClickListener(new ItemClickListenerImp());
        listView.setNoUpRefreshFlg(true);
        listView.setOnRefreshListener(new ListRefreshListener() {

            @Override
            public void onLoadingMore() {
            }

            @Override
            public void onDownPullRefresh() {
                // Pull-down reloads the top level only, which drops any children that had been
                // expanded.
                initData();
            }
        });
        initView();
        initData();
    }


    /**
     * 加载列表数据
     */
    protected void initData() {
        // Reset so a refresh always asks for the root level, even after taps have stored a child's
        // key here.
        parentId = "";
        TraceViewSelectionManager manager = new TraceViewSelectionManager(TraceViewCategoryChooseActivity.this);
        manager.getTraceTreeViewSelectData(traceTreeViewId, parentId, dataType, 0, new ManagerCallback<TraceViewSelectModel>() {
            @Override
            public void setResult(TraceViewSelectModel model) {
                // The adapter type is fixed by the first response: the tree layout when rows can
                // be opened, the flat layout otherwise; later refreshes reuse it.
                if (adapter == null) {
                    if (model.isCanOpenFlg()) {
                        adapter = new TraceCategoryTreeChooseListAdapter(TraceViewCategoryChooseActivity.this,
                                R.layout.trace_view_category_tree_item, dataList);
                    } else {
                        adapter = new TraceCategoryChooseListAdapter(TraceViewCategoryChooseActivity.this,
                                R.layout.trace_view_catagory_list_item, dataList);
                    }
                    listView.setAdapter(adapter);
                }
                navigationList.setNavigationTitle(model.getTreeName());
                TraceViewCategoryChooseActivity.this.canOpenFlg = model.isCanOpenFlg();
                TraceViewCategoryChooseActivity.this.keyField = model.getKeyField();
                // The list is refilled in place because the adapter holds this same list object.
                dataList.clear();
                dataList.addAll(model.getTraceViewDataList());
                // Flags the first row whose key value equals the earlier choice and makes it the
                // current choice, so confirming without a tap returns it again.
                if (lastPageField != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        TraceViewSelectItemModel itemModel = dataList.get(i);
                        JSONObject object = itemModel.getModel();
                        try {
                            // A row without the key field throws here and is skipped by the catch.
                            String dataValue = object.getString(model.getKeyField());
                            if (lastPageField.equals(dataValue)) {
                                itemModel.setChooseFlg(true);
                                chooseModel = itemModel;
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                listView.loadFinish();
            }
        });
    }

    @Override
    protected void initView() {
        navigationList = (NavigationDetail) findViewById(R.id.category_naviggation);
        // 右按钮
        navigationList.showNavigationRightPart();
        navigationList
                .setNavigationRrghtPartTitle(getString(R.string.traceConfirm));
        navigationList
                .setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
                    @Override
                    public void onRightClick() {
                        // Confirming with no row chosen shows a prompt and keeps the screen open.
                        if (chooseModel == null) {
                            alert(R.string.traceCategoryChooseData);
                        } else {
                            Intent data = new Intent();
                            String queryValue = "";
                            try {
                                // queryValue comes from treeField and chooseCategory from
                                // keyField; if treeField is missing queryValue stays empty, and if
                                // keyField is missing chooseCategory is not added.
                                queryValue = chooseModel.getModel().getString(treeField);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // 设置查询条件值
                            data.putExtra("queryValue", queryValue);
                            // 设置在列表上显示的值
                            data.putExtra("showCategoryValue", chooseModel.getShowValue());
                            JSONObject object = chooseModel.getModel();
                            try {
                                data.putExtra("chooseCategory", object.getString(keyField));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The caller receives 1001 as the result code together with the three
                            // extras.
                            setResult(1001, data);
                            finish();
                        }

                    }
                });
    }


    //item的点击事件
    class ItemClickListenerImp implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //item位置
            int resultPosition = position - 1;
            // The list position is one past the data index, so tapping position 1 selects dataList
            // index 0.
            TraceViewSelectItemModel model = dataList.get(resultPosition);
            chooseModel = model;
            // Clears every flag first so only the tapped row shows as chosen.
            for (int i = 0; i < dataList.size(); i++) {
                TraceViewSelectItemModel item = dataList.get(i);
                item.setChooseFlg(false);
            }
            model.setChooseFlg(true);
            if (canOpenFlg) {
                // The open state is toggled before branching, so the branches below act on the new
                // state.
                model.setOpenFlg(!model.isOpenFlg());
                try {
                    // The tapped row's key becomes the parent id for the child request.
                    parentId = model.getModel().getString(keyField);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (model.isOpenFlg()) {
                    final TraceViewSelectItemModel openedModel = model;
                    TraceViewSelectionManager manager = new TraceViewSelectionManager(TraceViewCategoryChooseActivity.this);
                    // Children are requested one level deeper than the tapped row; a later
                    // collapse relies on these level values to find them.
                    manager.getTraceTreeViewSelectData(traceTreeViewId, parentId, dataType, model.getLevel() + 1, new ManagerCallback<TraceViewSelectModel>() {
                        @Override
                        public void setResult(TraceViewSelectModel model) {
                            // The tapped row is looked up again when the response arrives. If it was
                            // removed by a refresh or collapsed meanwhile, the children are dropped.
                            int openedPosition = dataList.indexOf(openedModel);
                            if (openedPosition < 0 || !openedModel.isOpenFlg()) {
                                listView.loadFinish();
                                return;
                            }
                            // Inserting at openedPosition + 1 puts the children directly under
                            // their parent, ahead of its following siblings.
                            dataList.addAll(openedPosition + 1, model.getTraceViewDataList());
                            adapter.notifyDataSetChanged();
                            listView.loadFinish();
                        }
                    });
                } else {
                    //如果是关闭图层，则把此图层的所有子节点全部删除
                    int level = model.getLevel();
                    // Collapse walks forward from the tapped row and collects the rows deeper than
                    // it; for rows A(0), A1(1), A1a(2), B(0), closing A removes A1 and A1a and
                    // stops at B.
                    List<TraceViewSelectItemModel> delList = new ArrayList<>();
                    try {
                        // chooseModel was set to the tapped row above, so the tapped row is found
                        // by its key value rather than by position.
                        String chooseId = chooseModel.getModel().getString(keyField);
                        int chooseFlg = -1;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (chooseFlg == -1) {
                                if (chooseId.equals(dataList.get(i).getModel().getString(keyField))) {
                                    chooseFlg = i;
                                }
                            } else {
                                if (dataList.get(i).getLevel() > level) {
                                    delList.add(dataList.get(i));
                                } else {
                                    break;
                                }
                            }
                        }
                        // Rows are removed after the loop so the indexes walked inside it stay
                        // valid.
                        dataList.removeAll(delList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    listView.loadFinish();
                }
            } else {
                // When the tree cannot be opened, a tap only redraws the moved check mark.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
