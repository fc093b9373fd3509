/*
 * Shows one row per template category, each holding a grid of that category's templates fed by a
 * TraceTemplateAdapter built fresh for that row. Categories with more than four templates get an
 * expand/collapse bar that switches the grid between four items and the full list. When the last
 * category expands, the template-select or agency activity is asked to roll down. Tapping a
 * template checks that it may be opened as HTML, asks TraceFlowManager for a new trace instance
 * id, and then opens TraceDetailActivity with that id.
 */
package com.oa8000.trace.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.trace.activity.NoScrollGridView;
import com.oa8000.trace.activity.TraceAgencyActivity;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.activity.TraceTemplateSelectActivity;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.manager.TraceGlobalInfo;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;
import com.oa8000.util.VersionControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述:选择流程类别适配器
 */


public class TraceTemplateCategoryAdapter extends ArrayAdapter<TraceTemplateCategoryModel> {
    /**
     * These view fields are overwritten on every getView call, so they only hold the most recent
     * row; the listeners below work through captured locals and the clicked view instead.
     */
    private RelativeLayout closeOrOpenPart;
    private ImageView closeOrOpen;
    private TextView textView;
    private NoScrollGridView gridView;
    private int resourceId;
    private TraceTemplateSelectActivity traceTemplateSelectActivity;
    /**
     * The same list instance handed to the superclass; its size is used to tell when the last
     * category is the one being expanded.
     */
    private List<TraceTemplateCategoryModel> traceTemplateCategorylist = new ArrayList<>();
    /**
     * Passed unchanged to getTraceInstanceIndexIdByTemplate whenever a template in any row is
     * tapped.
     */
    private String agentUserId;
    private OaBaseActivity activity;

    private TraceAgencyActivity traceAgencyActivity;

    public TraceTemplateCategoryAdapter(OaBaseActivity activity, int textViewResourceId, List<TraceTemplateCategoryModel> list, String agentUserId) {
        super(activity, textViewResourceId, list);
        this.traceTemplateCategorylist = list;
        resourceId = textViewResourceId;
        this.activity = activity;
        this.agentUserId = agentUserId;
    }

    public void setActivity(TraceTemplateSelectActivity traceTemplateSelectActivity) {
        this.traceTemplateSelectActivity = traceTemplateSelectActivity;
    }

    public void setTraceAgencyActivity(TraceAgencyActivity traceAgencyActivity) {
        this.traceAgencyActivity = traceAgencyActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceTemplateCategoryModel traceTemplateCategory = getItem(position);
        final List<TraceTemplateModel> list = traceTemplateCategory.getTemplateModelList();
        final TraceTemplateAdapter ba = new TraceTemplateAdapter(
                this.getContext(), R.layout.trace_templter_sel_item, list);
        // A new row is inflated on every call and convertView is ignored, so each row gets its own
        // grid and child adapter rather than sharing recycled state.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

        gridView = view.findViewById(R.id.trace_template);
        closeOrOpenPart = view.findViewById(R.id.trace_list_closeOrOpen_part);
        textView = view.findViewById(R.id.trace_categoty_text);
        textView.setText(traceTemplateCategory.getTraceCategoryName());
        closeOrOpen = (ImageView) view.findViewById(R.id.trace_list_closeOrOpen);
        // With six templates the bar is made visible with arrow_down; with four or fewer its
        // visibility is left as the layout declares it.
        if (list.size() > 4) {
            closeOrOpenPart.setVisibility(View.VISIBLE);
            closeOrOpen.setImageResource(com.luck.picture.lib.R.drawable.arrow_down);
        }
        closeOrOpenPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                RelativeLayout relativeLayout = (RelativeLayout) v;
                ImageView closeOrOpenImg = relativeLayout.findViewById(R.id.trace_list_closeOrOpen);
                // The toggle reads the child adapter's count: four means collapsed, so it expands
                // to list.size(); any other count collapses back to four. For six templates, the
                // first tap goes from 4 to 6 and shows arrow_up, and the next tap goes from 6 to 4
                // and shows arrow_down.
                if (ba.getCount() == 4) {
                    closeOrOpenImg.setImageResource(com.luck.picture.lib.R.drawable.arrow_up);
                    ba.addItemNum(list.size());
                    ba.notifyDataSetChanged();
                    // Only expanding the last category calls setRollDown: on the template-select
                    // activity if one was set, otherwise on the agency activity, and on neither if
                    // both are null.
                    if (position == (traceTemplateCategorylist.size() - 1)) {
                        if (traceTemplateSelectActivity != null) {
                            traceTemplateSelectActivity.setRollDown();
                        } else if (traceAgencyActivity != null) {
                            traceAgencyActivity.setRollDown();
                        }
                    }
                } else {
                    closeOrOpenImg.setImageResource(com.luck.picture.lib.R.drawable.arrow_down);
                    ba.addItemNum(4);
                    ba.notifyDataSetChanged();
                }

            }
        });

        gridView.setAdapter(ba);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // The grid position indexes list directly, because the grid presents list in order
                // starting from its first element.
                String traceTemplateDictId = list.get(position).getTraceTemplateDictId();
                LoggerUtil.e("HtmlMark==>" + list.get(position).getHtmlMark());
                boolean flag = true;
                // When get803VersionRank() is true, only templates whose htmlMark is 1 may be
                // opened; any other value shows the traceNotHtml alert and creates nothing.
                if (VersionControl.get803VersionRank() && list.get(position).getHtmlMark() != 1) {
                    flag = false;
                }
                if (!flag) {
                    activity.alert(R.string.traceNotHtml);
                } else {
                    if (flag) {
                        // 新建流程
                        TraceFlowManager traceFlowManager = new TraceFlowManager(activity);

                        // TraceDetailActivity is only started inside this callback, once the
                        // manager has returned an instance id for this template dict id, traceMark
                        // and agentUserId; the new screen receives that id with tracePageMark 0.
                        traceFlowManager.getTraceInstanceIndexIdByTemplate(new ManagerCallback<String>() {
                            @Override
                            public void setResult(String result) {
                                Intent intent = new Intent(activity, TraceDetailActivity.class);
                                intent.putExtra("traceInstanceIndexId", result);//流程办理ID
                                intent.putExtra("tracePageMark", 0);//页面标识
                                activity.startActivityRightToLeftAnim(intent, true, false);
                            }
                        }, traceTemplateDictId, TraceGlobalInfo.traceMark, agentUserId, false);
                    }
                }
            }
        });
        return view;
    }


}
