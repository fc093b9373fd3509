/*
 * Shows the circulation history as one row per step. Each row holds a numbered step title and a
 * nested list of that step's users, built with TraceCirculationRecordDetailAdapter. The last row
 * gets an end marker chosen from the trace state passed to the constructor. Each bind creates a
 * fresh detail adapter and then calls Util.setListViewHeightBasedOnChildren on the nested
 * ListView.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.component.widget.Triangle;
import com.oa8000.trace.model.TraceViewHistoryStepModel;
import com.oa8000.trace.model.TraceViewHistoryStepUserModel;
import com.oa8000.util.Util;

import java.util.List;

public class TraceCirculationRecordAdapter extends ArrayAdapter<TraceViewHistoryStepModel> {

    private int resourceId;
    private Context context;
    private List<TraceViewHistoryStepModel> list;

    /**
     * Compared against "2" to pick the circle end marker; any other value, including null, gives
     * the triangle.
     */
    private String traceState;

    public TraceCirculationRecordAdapter(Context context, int textViewResourceId, List<TraceViewHistoryStepModel> list, String traceState) {
        super(context, textViewResourceId, list);
        this.list = list;
        this.context = context;
        this.resourceId = textViewResourceId;
        this.traceState = traceState;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TraceViewHistoryStepModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        TraceViewHistoryStepModel item = this.getItem(position);

        List<TraceViewHistoryStepUserModel> detailList = item.getUserModelList();
        // Step numbers start at 1, so position 0 is shown as step 1.
        int traceNoIndex = position + 1;

        ViewHolder viewHolder;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) contentView.findViewById(R.id.trace_title);
            viewHolder.line = (LinearLayout) contentView.findViewById(R.id.trace_title_line);
            viewHolder.detailList = (ListView) contentView.findViewById(R.id.trace_detail);
            viewHolder.triangleImage = (Triangle) contentView.findViewById(R.id.trace_triangle_end);
            viewHolder.circleImage = (ImageView) contentView.findViewById(R.id.trace_circle_end);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        String title  = getTitle(item.getPathTitle(),traceNoIndex);
        viewHolder.title.setText(title);

        // The end markers are touched only for the last row.
        if (position == getCount() - 1) {
            // The constant comes first, so a null traceState compares as false instead of
            // throwing.
            if ("2".equals(traceState)) {
                viewHolder.circleImage.setVisibility(View.VISIBLE);
                viewHolder.triangleImage.setVisibility(View.GONE);
            } else {
                viewHolder.triangleImage.setVisibility(View.VISIBLE);
                viewHolder.circleImage.setVisibility(View.GONE);
            }
        }

        // A new detail adapter is built on every bind, so the nested list always shows the current
        // step's users.
        TraceCirculationRecordDetailAdapter traceCirculationRecordDetailAdapter = new TraceCirculationRecordDetailAdapter(context, R.layout.trace_circulation_detail, detailList);
        viewHolder.detailList.setAdapter(traceCirculationRecordDetailAdapter);

        // Called after setAdapter so that the height is measured from the new detail rows.
        Util.setListViewHeightBasedOnChildren(viewHolder.detailList);

        return contentView;
    }

    /**
     * Builds the step heading from two localized strings placed around the step number, and
     * appends the path title in parentheses. For example, step 3 with path title "X" ends with 3,
     * the step string and then "(X)"; a null or empty title adds nothing.
     */
    private String getTitle(String pathTile,  int i) {
        String titleContent = SystemTitleUtil.message(context, R.string.traceNo) + i + SystemTitleUtil.message(context, R.string.traceStep);
        if(pathTile !=null && !"".equals(pathTile)){
            titleContent += "(" +pathTile+")";
        }
        return titleContent;
    }

    class ViewHolder {
        LinearLayout line;
        TextView title;
        Triangle triangleImage;
        ImageView circleImage;
        ListView detailList;
    }

}
