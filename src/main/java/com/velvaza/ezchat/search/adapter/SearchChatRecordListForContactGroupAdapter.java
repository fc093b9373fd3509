/*
 * Builds one list row per TblMessage, showing the sender's head image and name resolved through
 * OtherSideCache, the message text and a shortened send time. getView reuses rows the ListView
 * passes back, keeping the child views in a ViewHolder attached as the row's tag so lookups by id
 * happen only at inflation. The list given to the constructor is held by reference, so the count
 * follows its current size.
 */
package com.velvaza.ezchat.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.utils.ChatTimeShowUtil;
import com.velvaza.ezchat.widget.HeadImageView;

import java.util.Date;
import java.util.List;

public class SearchChatRecordListForContactGroupAdapter extends BaseAdapter {
    private Context context;
    private int resourceId;
    private List<TblMessage> groupList;


    /**
     * resourceId must name a layout with iv_head_picture, tv_recent_time, tv_recent_name and
     * tv_recent_content, matching the casts in getView.
     */
    public SearchChatRecordListForContactGroupAdapter(Context context, int resourceId, List<TblMessage> groupList) {
        this.context = context;
        this.resourceId = resourceId;
        this.groupList = groupList;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is 0 for every position, so it cannot be used to identify a message.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TblMessage chatRecord = (TblMessage) getItem(position);
        final ViewHolder holder;
        // Inflation happens only when no recycled row is offered; otherwise the holder saved in
        // the tag is reused, so each field below must be rewritten on every call.
        if (convertView == null) {
            //item的布局
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder. firstGroupHeadView1 = (HeadImageView) convertView.findViewById(R.id.iv_head_picture);
            holder. chatTime = (TextView) convertView.findViewById(R.id.tv_recent_time);
            holder.firstGroupPersonName = (TextView) convertView.findViewById(R.id.tv_recent_name);
            holder.firstChatRecordPersonNameCount = (TextView) convertView.findViewById(R.id.tv_recent_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the sender is not in the contact cache, the recycled row shows the default head and
        // clears the name.
        if (OtherSideCache.getContact(chatRecord.getFromId()) != null) {
            holder.firstGroupHeadView1.showHeadImage(chatRecord.getFromId(),
                    OtherSideCache.getContact(chatRecord.getFromId()).getName(),
                    OtherSideCache.getContact(chatRecord.getFromId()).getAvator()
                    );
            holder.firstGroupPersonName.setText(OtherSideCache.getContact(chatRecord.getFromId()).getName());
        } else {
            holder.firstGroupHeadView1.showHeadImage(chatRecord.getFromId(), "", "");
            holder.firstGroupPersonName.setText("");
        }


        // Content is written on every bind so a reused row never shows an earlier message's text.
        holder.firstChatRecordPersonNameCount.setText(chatRecord.getContent());

        // The send time is shortened by ChatTimeShowUtil before it is shown.
        Date nowTime = chatRecord.getSendTime();
        String time = ChatTimeShowUtil.getTimeStringAutoShort(nowTime, true);
        holder.chatTime.setText(time);


        return convertView;
    }


    class ViewHolder {
        HeadImageView firstGroupHeadView1;
        TextView chatTime;
        TextView firstGroupPersonName;
        TextView firstChatRecordPersonNameCount;

    }

}
