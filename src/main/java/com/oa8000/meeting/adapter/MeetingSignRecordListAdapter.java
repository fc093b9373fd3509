/*
 * Adapts the caller's list of sign-in records into rows, reading the count and items straight from
 * that list rather than a copy. Each row shows the signer's name and sign time, with a fixed
 * placeholder when no time is recorded.
 */
package com.oa8000.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseAdapter;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.meeting.model.MeetingSignRecordModel;

import java.util.List;

/**
 * 
 * 会议 -> 会议管理适配器 签到记录
 * 
 *
 */
public class MeetingSignRecordListAdapter extends OaBaseAdapter {

    /**
     * The same list object the caller passed in, so the caller's changes appear after the list is
     * refreshed.
     */
    private List<MeetingSignRecordModel> list;

    private Context context;

    public MeetingSignRecordListAdapter(Context context, List<MeetingSignRecordModel> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size() is called on it directly.
        return list.size();
    }

    @Override
    public MeetingSignRecordModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        MeetingSignRecordModel model = getItem(position);

        if (convertView == null) {
            // Inflating with a null root means the item layout's own top-level layout params are
            // not applied.
            convertView = View.inflate(context, R.layout.meeting_sign_record_list_item, null);
            holder = new ViewHolder();
            holder.signName = (TextView) convertView.findViewById(R.id.meeting_sign_name);
            holder.signTime = (TextView) convertView.findViewById(R.id.meeting_sign_time);
            holder.divideLine = (RelativeLayout) convertView.findViewById(R.id.meeting_sign_divide_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.signName.setText(model.getSignName());
        String time = model.getSignTime();
        // When OaBaseTools.isEmpty reports the time empty, the row shows the fixed Chinese text
        // meaning "not signed in".
        if (OaBaseTools.isEmpty(time)) {
            time = "未签到";
        }
        holder.signTime.setText(time);
        // The divider is made visible for every row, including the last one.
        holder.divideLine.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * A static holder keeps no reference to the adapter.
     */
    static class ViewHolder {

        TextView signName;

        TextView signTime;

        RelativeLayout divideLine;

    }
}
