/*
 * Shows a trace custom view as a square-style list and follows the same launch flow as the other
 * selection layouts. onCreate copies the extras into inherited fields, binds the navigation and
 * list views, then runs initView, initOther and initData, setting isStrip to false just before
 * initData. initOther attaches the item listener and a TraceViewSelectionSquareAdapter over
 * pageList. A row tap either passes the row's chooser to the inherited itemClick or opens
 * TraceDetailActivity for the row's trace instance. The optional category bar opens
 * TraceViewCategoryChooseActivity for a result.
 */
package com.oa8000.trace.activity.traceview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuRefreshListView;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.adapter.TraceViewSelectionSquareAdapter;
import com.oa8000.trace.model.TraceCustomViewOverallModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceViewSelectionSqureActivity extends TraceViewSelectionBaseActivity {

    /**选择条件*/
    private LinearLayout traceViewCategoryLayout;

    /**
     * oncreate
     *
     * @param savedInstanceState 参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_view_selection_square);
        //获取参数
        Bundle bundle = getIntent().getExtras();
        // This parcel must be present, because its query condition, name and style mark are read
        // below without a null check.
        traceCustomViewOverallModel = bundle.getParcelable("traceCustomViewOverallModel");
        numFlag = bundle.getInt("numFlag");
        traceMacroViewId = bundle.getString(("traceMacroViewId"));
        formBondStr = bundle.getString("formBondStr");
        webviewDataModel = bundle.getParcelable("webviewDataModel");
        traceCategoryFlg = bundle.getBoolean("categoryFlg");
        // isSelect defaults to true when absent; it sets the adapter's mode and chooses which
        // branch a row tap takes.
        isSelect = bundle.getBoolean("isSelect",true);
        // The category extras are read only when categoryFlg is set, and only CategoryNavClickImp
        // uses them.
        if(traceCategoryFlg){
            traceTreeViewId = bundle.getString("traceTreeViewId");
            viewField = bundle.getString("viewField");
            treeField = bundle.getString("treeField");
        }

        //navigation
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.trace_view_list_menu),
                (LinearLayout) findViewById(R.id.trace_square_head), new NavigationListImp());
        queryCondition = traceCustomViewOverallModel.getQueryCondition();
        listView = (SwipeMenuRefreshListView) findViewById(R.id.trace_view_list);
        LoggerUtil.e("traceCustomViewOverallModel++++>" + traceCustomViewOverallModel.getModelName()
                + traceCustomViewOverallModel.getStyleMark());

        traceViewCategoryLayout = (LinearLayout) findViewById(R.id.trace_view_category_layout);
        // The bar gets its listener and visibility only for category views, and
        // traceViewCategoryText is looked up only then.
        if(traceCategoryFlg){
            traceViewCategoryLayout.setVisibility(View.VISIBLE);
            traceViewCategoryLayout.setOnClickListener(new CategoryNavClickImp());
            traceViewCategoryText = (TextView) findViewById(R.id.trace_view_category);
        }


        //初始化
        initView();
        // initOther must follow the binding of listView above, since it sets the listener and
        // adapter on it; initData runs last with isStrip already false.
        initOther();
        
        isStrip = false;

        initData();
    }

    public void initOther(){
        //点击事件
        listView.setOnItemClickListener(new ItemClickImp());
        // The adapter shares the inherited pageList, which the click handler also indexes.
        adapter = new TraceViewSelectionSquareAdapter(this, R.layout.trace_view_selection_squre_item, isSelect,pageList,
                traceCustomViewOverallModel);
        initListView(adapter);
    }

    /**
     * ItemClickImp
     */
    public class ItemClickImp implements AdapterView.OnItemClickListener {

        /**
         * adapterview
         *
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(isSelect){
                //选中条目
                PopChooseView popChooseView = (PopChooseView) view.findViewById(R.id.trace_choose);
                // The position goes to itemClick unchanged, while the detail branch reads pageList
                // at position - 1, so list position 1 maps to the first entry.
                itemClick(popChooseView, position);
            }else{
                //点击item打开明细页面
                Intent intent = new Intent(TraceViewSelectionSqureActivity.this,TraceDetailActivity.class);

                String instanceID = "";
                try {
                    // A JSON parse error is only printed and leaves instanceID empty, so the check
                    // below shows the toast and returns.
                    JSONObject jsonObject = new JSONObject(pageList.get(position - 1).getContent());
                    instanceID = OaBaseTools.getJasonValue(jsonObject,"trace_instance_index_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(instanceID == null || "".equals(instanceID)) {
                    Toast.makeText(TraceViewSelectionSqureActivity.this, "缺少模板ID，无法查看表单", Toast.LENGTH_LONG).show();
                    return;
                }

                // The instance id and both page marks, each 8, are the only extras passed to the
                // detail screen.
                intent.putExtra("traceInstanceIndexId",instanceID);
                intent.putExtra("tracePageMark", 8);
                intent.putExtra("traceListPageMark", 8);

                startActivity(intent);
            }
        }
    }

    /**
     * 选择条件
     */
    public class CategoryNavClickImp implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The ids sent here were read in onCreate under categoryFlg, the same flag that
            // attaches this listener.
            Intent intent = new Intent(TraceViewSelectionSqureActivity.this,TraceViewCategoryChooseActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("traceTreeViewId",traceTreeViewId);
            bundle.putString("viewField",viewField);
            bundle.putString("treeField",treeField);
            bundle.putString("chooseCategory",chooseCategoryValue);
            intent.putExtras(bundle);

            // The chooser's answer returns under TRACE_VIEW_CATEGORY_CODE, handled by the base
            // class's onActivityResult.
            startActivityForResult(intent,TRACE_VIEW_CATEGORY_CODE);
        }
    }
}
