/*
 * Lets the user pick one node from a tree that is fetched in one request and then expanded and
 * collapsed locally. initData loads the whole flat list with data type 2, and sortDataList groups
 * rows by their parent field in dataMap and lays them out depth first from the root value, giving
 * each row a level. A tap keeps one row chosen and toggles it: opening shows its direct children
 * from dataMap, and closing hides every deeper row that follows it. The locate button marks the
 * first row whose display text contains the search text. Confirm returns the chosen row's JSON
 * inside webviewDataModel with result code 2.
 */
package com.oa8000.trace.activity.traceview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.OaBaseAdapter;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.ListRefreshListener;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuRefreshListView;
import com.oa8000.trace.adapter.TraceViewNavChooseListAdapter;
import com.oa8000.trace.manager.TraceViewSelectionManager;
import com.oa8000.trace.model.TraceViewSelectItemModel;
import com.oa8000.trace.model.TraceViewSelectModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 追溯查询列表选择。
 *
 */
public class TraceViewNavActivity extends OaBaseActivity {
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
     * Passed as the data type argument of the fetch; here one response carries the whole tree.
     */
    private int dataType = 2;
    // 选中的项
    private TraceViewSelectItemModel chooseModel = null;
    private String keyField = "";
    /**
     * parentField names the JSON field holding a row's parent key, set from each response like
     * keyField; together they drive sortDataList and the tap handling.
     */
    private String parentField = "";
    /**
     * Parent value shared by the top-level rows; only rows whose parent chain reaches it appear in
     * the list.
     */
    private String rootValue = "";
    // 搜索框
    private EditText filterEdit;
    // 定位按钮
    private LinearLayout locationSearchLayout;
    // 表单list
    List<TraceViewSelectItemModel> dataList = new ArrayList<>();

    /**
     * Maps a parent key value to the list of its child rows in response order; rebuilt on every
     * load and read when a row is opened.
     */
    private Map dataMap = null;
    protected WebviewDataModel webviewDataModel = new WebviewDataModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_view_nav_list);
        Bundle bundle = getIntent().getExtras();
        traceTreeViewId = bundle.getString("traceTreeViewId");
        viewField = bundle.getString("viewField");
        treeField = bundle.getString("treeField");
        lastPageField = bundle.getString("chooseCategory");
        // The caller's webviewDataModel is carried through and returned with the selection set on
        // it.
        webviewDataModel = bundle.getParcelable("webviewDataModel");
        listView = (SwipeMenuRefreshListView) findViewById(R.id.ledger_list_view);
        // The adapter is bound once to dataList, so every later change edits this same list and
        // then notifies it.
        adapter = new TraceViewNavChooseListAdapter(this,
                R.layout.trace_view_nav_list_item, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListenerImp());
        listView.setNoUpRefreshFlg(true);
        listView.setOnRefreshListener(new ListRefreshListener() {

            @Override
            public void onLoadingMore() {
            }

            @Override
            public void onDownPullRefresh() {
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
        TraceViewSelectionManager manager = new TraceViewSelectionManager(TraceViewNavActivity.this);
        manager.getTraceTreeViewSelectData(traceTreeViewId, parentId, dataType, 0, new ManagerCallback<TraceViewSelectModel>() {
            @Override
            public void setResult(TraceViewSelectModel model) {
                navigationList.setNavigationTitle(model.getTreeName());
                keyField = model.getKeyField();
                parentField = model.getParentField();
                rootValue = model.getRootValue();
                dataList.clear();
                // sortDataList replaces the flat response with the depth-first order, so a child
                // always sits below its parent and before the parent's next sibling.
                dataList.addAll(sortDataList(model.getTraceViewDataList()));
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
        filterEdit = (EditText) findViewById(R.id.filter_edit);
        locationSearchLayout = (LinearLayout) findViewById(R.id.location_search_layout);
        locationSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLocation();
            }
        });
        navigationList
                .setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
                    @Override
                    public void onRightClick() {
                        if (chooseModel == null) {
                            alert(R.string.traceCategoryChooseData);
                        } else {
                            // The chosen row's JSON is wrapped in a one-element array and stored
                            // as a string as the selection data.
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(chooseModel.getModel());
                            webviewDataModel.setSelectData(jsonArray.toString());
                            Bundle data = new Bundle();
                            data.putParcelable("webviewDataModel", webviewDataModel);
                            // The starting intent is reused, so its original extras travel back
                            // with the updated webviewDataModel under result code 2.
                            Intent intent = getIntent();
                            intent.putExtras(data);
                            setResult(2, intent);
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
            TraceViewSelectItemModel model = dataList.get(position - 1);
            // Subtracting one maps the tapped list position to the data index, the reverse of the
            // g + 1 offset used by setLocation.
            chooseModel = model;
            // The open state is toggled first, so the branches below follow the new state.
            model.setOpenFlg(!model.isOpenFlg());
            for (int i = 0; i < dataList.size(); i++) {
                TraceViewSelectItemModel item = dataList.get(i);
                item.setChooseFlg(false);
            }
            model.setChooseFlg(true);
            if (model.isOpenFlg()) {
                try {
                    // Opening shows only the direct children stored under this row's key; deeper
                    // rows keep their current show flag.
                    List<TraceViewSelectItemModel> modelList = (List<TraceViewSelectItemModel>) dataMap.get(model.getModel().getString(keyField));
                    // A row with no entry in dataMap is a leaf, so the tap only redraws with the
                    // new choice.
                    if (modelList == null) {
                        adapter.notifyDataSetChanged();
                        listView.loadFinish();
                        return;
                    }
                    for (int i = 0; i < modelList.size(); i++) {
                        modelList.get(i).setShowFlg(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //如果是关闭图层，则隐藏此图层的所有子节点
                int level = model.getLevel();
                try {
                    // chooseModel is the tapped row, so this finds its index by key and hides the
                    // following rows until one at the same or a higher level; for R(0), C(1),
                    // G(2), S(0), closing R hides C and G but not S.
                    String chooseId = chooseModel.getModel().getString(keyField);
                    int chooseFlg = -1;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (chooseFlg == -1) {
                            if (chooseId.equals(dataList.get(i).getModel().getString(keyField))) {
                                chooseFlg = i;
                            }
                        } else {
                            if (dataList.get(i).getLevel() > level) {
                                dataList.get(i).setShowFlg(false);
                            } else {
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            adapter.notifyDataSetChanged();
            listView.loadFinish();
        }
    }

    /**
     * 把一维的数据转成树
     *
     * @param dataList 数据
     */
    private ArrayList<TraceViewSelectItemModel> sortDataList(List<TraceViewSelectItemModel> dataList) {
        // Rows are returned in a new list; a row whose parent field is missing is left out of both
        // dataMap and the result.
        ArrayList<TraceViewSelectItemModel> showList = new ArrayList<>();
        dataMap = new HashMap();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                TraceViewSelectItemModel model = dataList.get(i);
                JSONObject json = model.getModel();
                try {
                    // A row without the parent field throws here and is skipped.
                    String parentValue = json.getString(parentField);
                    // Rows sharing a parent value are appended to one list in response order,
                    // which becomes their display order.
                    if (dataMap.get(parentValue) == null) {
                        List<TraceViewSelectItemModel> subList = new ArrayList<>();
                        subList.add(model);
                        dataMap.put(parentValue, subList);
                    } else {
                        List<TraceViewSelectItemModel> subList = (List<TraceViewSelectItemModel>) dataMap.get(parentValue);
                        subList.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //最顶的组织列表
            ArrayList<TraceViewSelectItemModel> dataInitList = (ArrayList<TraceViewSelectItemModel>) dataMap.get(rootValue);
            // Top-level rows start at level 0 and shown, and each is followed at once by its whole
            // subtree; if no row has rootValue as its parent, the list stays empty.
            for (int j = 0; dataInitList != null && j < dataInitList.size(); j++) {
                dataInitList.get(j).setLevel(0);
                dataInitList.get(j).setShowFlg(true);
                showList.add(dataInitList.get(j));
                getSortList(dataMap, showList, 0, dataInitList.get(j));
            }
        }

        return showList;
    }

    /**
     * 生成排序后的顺便list
     *
     * @param dataMap    数据
     * @param dataList   list的数据
     * @param level      树的层次
     * @param tempObject 父节点对象
     */
    private void getSortList(Map dataMap, ArrayList<TraceViewSelectItemModel> dataList, int level, TraceViewSelectItemModel tempObject) {
        try {
            String organizationKey = tempObject.getModel().getString(keyField);
            // Children sit one level below their node, and the incremented value is passed down,
            // so a grandchild of a top-level row gets level 2.
            level = level + 1;
            ArrayList<TraceViewSelectItemModel> subList = (ArrayList<TraceViewSelectItemModel>) dataMap.get(organizationKey);
            // No entry for this key means the node is a leaf and the recursion ends.
            if (subList == null)
                return;
            // Each child is added before its own subtree, giving depth-first order: root R, child
            // C, grandchild G, then R's next child.
            for (int i = 0; i < subList.size(); i++) {
                TraceViewSelectItemModel subModel = subList.get(i);
                subModel.setLevel(level);
                dataList.add(subModel);
                getSortList(dataMap, dataList, level, subList.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位
     */
    private void setLocation() {
        if (dataList != null && dataList.size() > 0) {
            // Matching is a plain substring test on the display value, so an empty search text
            // matches the first row.
            String locationTitle = filterEdit.getText().toString();
            boolean isPosition = true;
            int position = 0;
            // 所有组织写一个list ，然后循环这个list，
            for (int g = 0; g < dataList.size(); g++) {
                // 拿到list里的每一个组织model
                TraceViewSelectItemModel organizationTempModel = dataList.get(g);
                // Every row is shown, unchecked and marked open, so the whole tree ends up
                // expanded whatever the result.
                organizationTempModel.setShowFlg(true);
                organizationTempModel.setChooseFlg(false);
                // 拿到组织model里的组织名称
                String name = organizationTempModel.getShowValue();
                if (isPosition) {
                    // Only the first match is taken; isPosition turns false after it, so later
                    // matches are ignored.
                    if (name.indexOf(locationTitle) >= 0) {
                        isPosition = false;
                        // 将此组织设为chooseModel。
                        chooseModel = organizationTempModel;
                        // 将位置定位到此组织。
                        position = g + 1;
                        // 将此组织显示对钩。
                        organizationTempModel.setChooseFlg(true);
                    }
                }
                organizationTempModel.setOpenFlg(true);
            }
            // List positions run one ahead of data indexes, as in onItemClick; with no match
            // position stays 0, and chooseModel keeps its earlier row although every check mark is
            // cleared.
            listView.setSelection(position);
            adapter.notifyDataSetChanged();
        }
    }
}
