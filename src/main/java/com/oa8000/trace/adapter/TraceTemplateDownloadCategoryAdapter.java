/*
 * Shows one row per template category for the offline download screens, each row holding a grid
 * fed by its own TraceTemplateDownloadAdapter, which receives isDownloadFlag. Categories with more
 * than four templates get an expand/collapse bar that toggles the grid between four cells and the
 * whole list. Expanding the last category calls setRollDown on whichever host activity was set.
 */
package com.oa8000.trace.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.trace.activity.NoScrollGridView;
import com.oa8000.trace.activity.TraceAgencyActivity;
import com.oa8000.trace.activity.traceOutline.TraceTemplateDownloadActivity;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.ArrayList;
import java.util.List;

public class TraceTemplateDownloadCategoryAdapter extends ArrayAdapter<TraceTemplateCategoryModel> {

    private RelativeLayout closeOrOpenPart;
    private ImageView closeOrOpen;
    private TextView textView;
    private NoScrollGridView gridView;
    private int resourceId;
    /**
     * Set through setActivity; it is checked before traceAgencyActivity when the last category
     * expands.
     */
    private TraceTemplateDownloadActivity traceTemplateSelectActivity;
    /**
     * Forwarded to every child adapter, where it chooses between storing a template on tap and
     * opening the stored one.
     */
    private boolean isDownloadFlag = true;//用来判断所显示的界面是下载界面还是离线流程界面
    private List<TraceTemplateCategoryModel> traceTemplateCategorylist = new ArrayList<>();
    private String agentUserId;
    private OaBaseActivity activity;
    private TraceAgencyActivity traceAgencyActivity;

    public TraceTemplateDownloadCategoryAdapter(OaBaseActivity activity, int textViewResourceId, List<TraceTemplateCategoryModel> list, String agentUserId, boolean isDownloadFlag) {
        super(activity, textViewResourceId, list);
        this.traceTemplateCategorylist = list;
        this.isDownloadFlag = isDownloadFlag;
        resourceId = textViewResourceId;
        this.activity = activity;
        this.agentUserId = agentUserId;
    }

    public void setActivity(TraceTemplateDownloadActivity traceTemplateSelectActivity) {
        this.traceTemplateSelectActivity = traceTemplateSelectActivity;
    }

    public void setTraceAgencyActivity(TraceAgencyActivity traceAgencyActivity) {
        this.traceAgencyActivity = traceAgencyActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceTemplateCategoryModel traceTemplateCategory = getItem(position);
        final List<TraceTemplateModel> list = traceTemplateCategory.getTemplateModelList();
        final TraceTemplateDownloadAdapter ba = new TraceTemplateDownloadAdapter(
                this.getContext(), R.layout.trace_templter_sel_download_item, list, isDownloadFlag);
        // Every call inflates a fresh row and a new child adapter, ignoring convertView, so a
        // rebuilt row starts collapsed at four cells with arrow_down, whatever it showed before.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

        gridView = view.findViewById(R.id.trace_template);
        closeOrOpenPart = view.findViewById(R.id.trace_list_closeOrOpen_part);
        textView = view.findViewById(R.id.trace_categoty_text);
        textView.setText(traceTemplateCategory.getTraceCategoryName());
        closeOrOpen = (ImageView) view.findViewById(R.id.trace_list_closeOrOpen);
        // The bar is only forced visible when the child adapter would cut the list short, that is
        // with more than four templates; otherwise its visibility stays as the layout declares it.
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
                // The child adapter reports 4 while collapsed with more than four templates. With
                // seven templates, a tap sets itemCount to 7 and shows arrow_up; the next tap sees
                // 7, sets it back to 4 and shows arrow_down.
                if (ba.getCount() == 4) {
                    closeOrOpenImg.setImageResource(com.luck.picture.lib.R.drawable.arrow_up);
                    ba.addItemNum(list.size());
                    ba.notifyDataSetChanged();
                    // Only expanding the last category requests a roll-down from the host,
                    // preferring the download activity over the agency activity.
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
        return view;
    }
}
