/*
 * Shows each TraceRejectModel as a row with its title and a choose widget whose state is set from
 * isChoice(). A new row is inflated on every getView call and convertView is not reused, so each
 * row is built straight from its model.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceRejectModel;

import java.util.List;

/**
 * 流程退回Adapter
 */
public class TraceRejectAdapter extends ArrayAdapter<TraceRejectModel> {

    /**
     * 上下文context
     */
    private Context context;
    /**
     * adapter的布局id
     */
    private int resourceId;
    /** 显示内容 */
    private TextView textView;
    /**
     * This field and textView are overwritten on each getView call, so they refer only to the most
     * recently bound row.
     */
    private PopChooseView popChoose;

    /**
     * 构造函数
     * 
     * @param context
     *            当前context
     * @param textViewResourceId
     *            当前样式id
     * @param objects
     *            数据源
     */
    public TraceRejectAdapter(Context context, int textViewResourceId,
                              List<TraceRejectModel> objects) {
        super(context, textViewResourceId, objects);
        this.resourceId = textViewResourceId;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TraceRejectModel traceRejectModel = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceId,
                parent, false);
        textView = (TextView) view.findViewById(R.id.more_trace_path_title);
        textView.setText(traceRejectModel.getTitle());
        popChoose = (PopChooseView) view
                .findViewById(R.id.more_trace_path_choose);
        popChoose.setState(traceRejectModel.isChoice());
        return view;
    }

}
