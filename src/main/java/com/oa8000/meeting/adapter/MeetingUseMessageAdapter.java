/*
 * Lists meeting usage entries, each row showing the topic, the time, and a department name that
 * UserCache looks up from the entry's compere id. It shares the caller's list object, reuses rows
 * through a tag-stored holder, and clears the department field when there is no id, so a recycled
 * row does not keep stale text.
 */
package com.oa8000.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.base.cache.UserCache;
import com.oa8000.meeting.model.MeetingUseMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议 -> 会议使用情况列表
 *
 */
public class MeetingUseMessageAdapter extends OaBaseListAdapter {

    /**
     * The empty initial list is replaced in the constructor by the caller's list.
     */
    private List<MeetingUseMessageModel> messageList = new ArrayList<>();
    private int resource;
    private Context mContext;

    public MeetingUseMessageAdapter(Context context, int resource, List<MeetingUseMessageModel> objects) {

        this.resource = resource;
        // The adapter keeps the caller's list itself, so it must be non-null for getCount.
        this.messageList = objects;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model as a plain Object; getView reads the list directly instead of calling
        // this.
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeetingUseMessageModel MessageItem = messageList.get(position);

        ViewHolder1 viewHolder1 = null;
        if (convertView == null) {
            viewHolder1 = new ViewHolder1();
            convertView = LayoutInflater.from(mContext).inflate(resource, parent, false);
            viewHolder1.mettingTitleContent = (TextView) convertView.findViewById(R.id.mettingTitleContent);
            viewHolder1.meetingTimeTitleContent = (TextView) convertView.findViewById(R.id.meetingTimeTitleContent);
            viewHolder1.mettingPerTitleContent = (TextView) convertView.findViewById(R.id.mettingPerTitleContent);
            convertView.setTag(viewHolder1);
        } else {
            viewHolder1 = (ViewHolder1) convertView.getTag();
            convertView.setTag(viewHolder1);
        }

        viewHolder1.mettingTitleContent.setText(MessageItem.getMeetingTopic());
        viewHolder1.meetingTimeTitleContent.setText(MessageItem.getTime());
        // The cache lookup runs only for a non-null, non-empty compere id.
        if (MessageItem.getCompereId() != null && !"".equals(MessageItem.getCompereId())) {
            viewHolder1.mettingPerTitleContent.setText(UserCache.getDeptName(MessageItem.getCompereId()));
        } else {
            // 复用的行不保留上一条的部门
            viewHolder1.mettingPerTitleContent.setText("");
        }
        return convertView;
    }

    /**
     * Holds the three text views found once for each inflated row.
     */
    class ViewHolder1 {

        TextView mettingTitleContent;
        TextView meetingTimeTitleContent;
        TextView mettingPerTitleContent;

    }

}
