/*
 * Shows a trace custom view as a rolled, column-style list, with a heading row built from the
 * model's phone field list above the rows. onCreate copies the launch extras into fields inherited
 * from TraceViewSelectionBaseActivity and binds the navigation and list widgets. It then calls
 * initView, initOther and initData in that order, so the list view, heading row and adapter exist
 * before initData runs. A row tap either hands the row's chooser to the inherited itemClick or
 * opens TraceDetailActivity, depending on isSelect. The optional category bar starts
 * TraceViewCategoryChooseActivity for a result.
 */
package com.oa8000.trace.activity.traceview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.oa8000.trace.adapter.TraceViewSelectionRollAdapter;
import com.oa8000.trace.model.TraceCustomViewOverallModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceViewSelectionRollActivity extends TraceViewSelectionBaseActivity {

    /**标题的父控件*/
    private LinearLayout mTitleLayout;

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
        setContentView(R.layout.trace_view_selection_roll);
        //获取参数
        Bundle bundle = getIntent().getExtras();
        // The launcher must supply this parcel, because the steps below read its query condition,
        // name and field list without a null check.
        traceCustomViewOverallModel = bundle.getParcelable("traceCustomViewOverallModel");
        numFlag = bundle.getInt("numFlag");
        traceMacroViewId = bundle.getString(("traceMacroViewId"));
        formBondStr = bundle.getString("formBondStr");
        webviewDataModel = bundle.getParcelable("webviewDataModel");
        traceCategoryFlg = bundle.getBoolean("categoryFlg");
        // When the caller omits isSelect it defaults to true, so the screen opens in selection
        // mode; the flag decides both the adapter's mode and what a row tap does.
        isSelect = bundle.getBoolean("isSelect",true);
        // The tree view id and both field names are read only for category views; they are used
        // only by CategoryNavClickImp, which is attached under the same flag.
        if(traceCategoryFlg){
            traceTreeViewId = bundle.getString("traceTreeViewId");
            viewField = bundle.getString("viewField");
            treeField = bundle.getString("treeField");
        }

        //navigation
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.appliances), (LinearLayout) findViewById(R.id.appliances_head), new NavigationListImp());
        queryCondition = traceCustomViewOverallModel.getQueryCondition();
        listView = (SwipeMenuRefreshListView) findViewById(R.id.mListView);

        listView.setRefreshLayout((LinearLayout) findViewById(R.id.head_listview), (LinearLayout) findViewById(R.id.foot_listview));
        LoggerUtil.e("traceCustomViewOverallModel++++>" + traceCustomViewOverallModel.getModelName() + traceCustomViewOverallModel.getStyleMark());

        traceViewCategoryLayout = (LinearLayout) findViewById(R.id.trace_view_category_layout);
        // For category views the bar is shown and made clickable, and traceViewCategoryText is
        // looked up only in this case.
        if(traceCategoryFlg){
            traceViewCategoryLayout.setVisibility(View.VISIBLE);
            traceViewCategoryLayout.setOnClickListener(new CategoryNavClickImp());
            traceViewCategoryText = (TextView) findViewById(R.id.trace_view_category);
        }

        //初始化
        initView();
        // initOther needs listView, bound above, because it sets the item listener and adapter on
        // it; initData comes last, after isStrip is set.
        initOther();

        // isStrip is false for this layout and is set after the adapter is built but before
        // initData; the strip layout sets it to true at the same point.
        isStrip = false;

        initData();
    }

    public void initOther(){
        /** 卷 */
        mTitleLayout = (LinearLayout) findViewById(R.id.titleLayout);
        // The heading row starts with an invisible 40dp by 40dp cell, followed by one cell per
        // phone field in list order; with an empty field list only this blank cell is added.
        TextView tvTitle = new TextView(this);
        tvTitle.setHeight(dip2px(this, 40));
        tvTitle.setWidth(dip2px(this, 40));
        tvTitle.setVisibility(View.INVISIBLE);
        mTitleLayout.addView(tvTitle);

        for (int i = 0; i < traceCustomViewOverallModel.getPhoneFieldList().size(); i++) {
            mTitleLayout.addView(addView(i));
        }
        //点击事件
        listView.setOnItemClickListener(new ItemClickImp());

        // The adapter receives isSelect, the inherited pageList and the model, and initListView
        // installs it on the list.
        adapter = new TraceViewSelectionRollAdapter(TraceViewSelectionRollActivity.this, R.layout.trace_view_selection_roll_item, isSelect,pageList, traceCustomViewOverallModel);
        initListView(adapter);
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     * @param context 上下文
     * @param dpValue dip
     * @return px
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the screen density and adds 0.5 before the int cast truncates, which
        // rounds non-negative values to the nearest pixel: 40dp at density 2.0 gives 80.5, stored
        // as 80, and at 1.5 gives 60.5, stored as 60.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 添加
     * @param number index
     * @return  TextView
     */
    public TextView addView(int number) {
        // Height and width come from the field's style as dp strings parsed with Integer.parseInt,
        // so a non-numeric size throws NumberFormatException before the cell is built.
        TextView tv = new TextView(this);
        tv.setHeight(dip2px(this, Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle().getHeight())));
        tv.setWidth(dip2px(this, Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle().getWidth())));
        LoggerUtil.e("padding===>" + traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle()
                .getPaddingLeft() + "<=====>" + traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle()
                .getPaddingRight());
        // A blank padding is replaced by "0" in the model's style object itself, so later readers
        // of that style see "0". Only left and right padding are applied, in raw pixels without dp
        // conversion.
        if("".equals(traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle().getPaddingLeft())){
            traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle().setPaddingLeft("0");
        }
        if("".equals(traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle().getPaddingRight())){
            traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle().setPaddingRight("0");
        }
        tv.setPadding(Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle()
                .getPaddingLeft()), 0, Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(number)
                .getStyle().getPaddingRight()), 0);
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for
        // any other string.
        tv.setTextColor(Color.parseColor(traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle().getColor()));
        // A blank font size becomes "16pt", again written back into the model. The next statement
        // drops the last two characters and multiplies by 4/3: "16pt" gives 16 / 3 * 4 ≈ 21.33 and
        // "12pt" gives 16. setTextSize(float) treats that number as sp.
        if("".equals(traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle().getFontSize())){
            traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle().setFontSize("16pt");
        }
        // 去掉两位单位后缀，pt 换算为 px
        tv.setTextSize((Float.parseFloat(traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle()
                .getFontSize().substring(0, traceCustomViewOverallModel.getPhoneFieldList().get(number).getStyle()
                        .getFontSize().length() - 2))) / 3 * 4);
        tv.setText(traceCustomViewOverallModel.getPhoneFieldList().get(number).getShowText());
        return tv;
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
            // In selection mode the row's PopChooseView and position plus one go to the inherited
            // itemClick, while the detail branch below reads pageList at position itself.
            if(isSelect){
                //选中条目
                PopChooseView popChooseView = (PopChooseView) view.findViewById(R.id.trace_roll_popchoose);
                itemClick(popChooseView, position + 1);
            }else{
                //点击item打开明细页面
                Intent intent = new Intent(TraceViewSelectionRollActivity.this,TraceDetailActivity.class);

                String instanceID = "";
                try {
                    // The row content is parsed as JSON. A parse error is only printed, which
                    // leaves instanceID empty, so the check below shows the toast and returns
                    // without opening the detail screen.
                    JSONObject jsonObject = new JSONObject(pageList.get(position).getContent());
                    instanceID = OaBaseTools.getJasonValue(jsonObject,"trace_instance_index_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(instanceID == null || "".equals(instanceID)) {
                    Toast.makeText(TraceViewSelectionRollActivity.this, "缺少模板ID，无法查看表单", Toast.LENGTH_LONG).show();
                    return;
                }

                // The instance id and the two page marks, each 8, are the only extras the detail
                // screen receives.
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
            // The tree view id and field names sent here are the ones read in onCreate, which
            // happens because this listener is only attached when categoryFlg is true.
            Intent intent = new Intent(TraceViewSelectionRollActivity.this,TraceViewCategoryChooseActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("traceTreeViewId",traceTreeViewId);
            bundle.putString("viewField",viewField);
            bundle.putString("treeField",treeField);
            bundle.putString("chooseCategory",chooseCategoryValue);
            intent.putExtras(bundle);

            // The result for TRACE_VIEW_CATEGORY_CODE is handled by the base class's
            // onActivityResult; the current choice is passed so the chooser can show it.
            startActivityForResult(intent,TRACE_VIEW_CATEGORY_CODE);
        }
    }
}
