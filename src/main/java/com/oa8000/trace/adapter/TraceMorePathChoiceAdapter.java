/*
 * Lists a trace's candidate paths as rows with a title and a view link. Tapping the title hands
 * that row's TracePathIndexModel to the SelectPathListener, which must be set through
 * setSelectPathListener before any tap. Tapping the view link opens TraceFlowChartActivity for
 * that path. Both taps return early when SingleClickSync reports a fast double click.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.trace.activity.TraceFlowChartActivity;
import com.oa8000.trace.model.TracePathIndexModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体路径选择Adapter
 */
public class TraceMorePathChoiceAdapter extends ArrayAdapter<TracePathIndexModel> {

    private SelectPathListener listener;
    private Context mContext;
    /**
     * The constructor replaces this with the same list instance it passes to the superclass, so
     * getCount and getView read the data the ArrayAdapter holds.
     */
    private List<TracePathIndexModel> list = new ArrayList<TracePathIndexModel>();

    /**
     * 构造函数
     * 
     * @param context
     *            当前活动
     * @param textViewResourceId
     *            自定义item样式
     * @param objects
     *            数据源
     */
    public TraceMorePathChoiceAdapter(Context context, int textViewResourceId,
                                      List<TracePathIndexModel> objects) {
        super(context, textViewResourceId, objects);
        this.mContext = context;
        this.list = objects;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TracePathIndexModel model = list.get(position);
        ViewHolder holder;
        // Rows are recycled through the holder stored in the tag. Both click listeners are set
        // again on every bind so that they act on the model at the current position.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.trace_more_path_choice_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView
                    .findViewById(R.id.more_path_choice_title);
            holder.look = (TextView) convertView
                    .findViewById(R.id.more_path_choice_title_look);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(model.getPathTitle());
        holder.look.setText(R.string.traceView);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                listener.selectPath(model);
            }
        });
        holder.look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // The chart screen receives flg 1, plus the path index id under the key
                // traceInstanceIndexId.
                Intent intent = new Intent(mContext,
                        TraceFlowChartActivity.class);
                intent.putExtra("flg", 1);
                intent.putExtra("traceInstanceIndexId",
                        model.getTracePathIndexId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setSelectPathListener(final SelectPathListener listener) {
        this.listener = listener;
    }

    /**
     * Called from a title tap with the model of the tapped row.
     */
    public interface SelectPathListener {
        void selectPath(TracePathIndexModel model);
    }

    class ViewHolder {

        TextView title;

        TextView look;
    }

}
