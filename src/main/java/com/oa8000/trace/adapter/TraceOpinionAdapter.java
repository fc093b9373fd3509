/*
 * Binds each quick-opinion model to one row inflated from the layout passed to the constructor,
 * and shows only its quick-idea text. Rows are reused through a ViewHolder kept in the view tag,
 * so the findViewById lookup runs once per inflated row.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.trace.model.TraceOpinionModel;

import java.util.List;

/**
 * 常用意见列表 adapter
 */
public class TraceOpinionAdapter extends ArrayAdapter<TraceOpinionModel> {

    private int resourceId;

    public TraceOpinionAdapter(Context context, int resource, List<TraceOpinionModel> objects) {
        super(context, resource, objects);
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceOpinionModel model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it to the list, which would otherwise happen twice.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.opinionTextView = (TextView) convertView.findViewById(R.id.trace_opinion_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still shows the previous item's text until this call overwrites it.
        holder.opinionTextView.setText(model.getQuicklyIdea());
        return convertView;
    }

    class ViewHolder {
        private TextView opinionTextView;//常用意见
    }
}
