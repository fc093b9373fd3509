/*
 * Lists agent users, showing each owner's name and a head image built from the owner id and name.
 * Rows are recycled through a ViewHolder, and the count and the items come straight from the list
 * given to the constructor.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理人列表适配器
 */
public class TraceAgencyAdapter extends OaBaseListAdapter {

    private Context context;
    private List<TraceTemplateModel> showLists = new ArrayList<>();
    /**
     * This is the caller's list; getCount, getItem and getView all read it, so changes to it show
     * up when the list view next binds its rows.
     */
    private List<TraceTemplateModel> lists;

    public TraceAgencyAdapter(List<TraceTemplateModel> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TraceTemplateModel userItem = this.lists.get(i);
        ViewHolder viewHolder;
        // Child views are looked up once for each inflated row and kept in the tag, so recycled
        // rows skip the lookups.
        if (convertView == null) {
            // The row is inflated without a parent, so layout params from the row's root element
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.trace_agency_list, null);
            viewHolder = new ViewHolder();
            viewHolder.personDividerLine = convertView.findViewById(R.id.personDividerLine);
            viewHolder.tvName = convertView.findViewById(R.id.tv_Name);
            viewHolder.headImageView = convertView.findViewById(R.id.headimageId);
            viewHolder.traceAgency = convertView.findViewById(R.id.traceAgency);
            viewHolder.agencyList = convertView.findViewById(R.id.agencylist);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so that a recycled row always shows its divider.
        viewHolder.personDividerLine.setVisibility(View.VISIBLE);
        viewHolder.tvName.setText(userItem.getOwnerName());
        // The head image is resolved from the owner id, with the owner name passed alongside it.
        viewHolder.headImageView.showHeadImage(userItem.getOwnerId(), userItem.getOwnerName());
        return convertView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private static class ViewHolder {
        TextView personDividerLine;
        TextView tvName;
        HeadImageView headImageView;
        LinearLayout agencyList;
        RelativeLayout traceAgency;

    }
}
