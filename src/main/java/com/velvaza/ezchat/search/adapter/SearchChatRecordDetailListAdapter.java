/*
 * Shows message rows from a list of TblMessage records, one row per message, each with the
 * sender's avatar and name looked up in OtherSideCache, the message content and a shortened send
 * time. The ListView calls getCount and getItem, then getView, which inflates the row layout only
 * for a new view and keeps its child views in a ViewHolder stored as the view's tag. The adapter
 * holds the caller's list by reference rather than copying it, so changes to that list show up on
 * the next redraw.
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

public class SearchChatRecordDetailListAdapter extends BaseAdapter {
    private Context context;
    private int resourceId;
    private List<TblMessage> groupList;


    /**
     * The layout behind resourceId must hold iv_head_picture as a HeadImageView and
     * tv_recent_time, tv_recent_name and tv_recent_content as TextViews, or the casts and setText
     * calls in getView fail.
     */
    public SearchChatRecordDetailListAdapter(Context context, int resourceId, List<TblMessage> groupList) {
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
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TblMessage chatRecord = (TblMessage) getItem(position);
        final ViewHolder holder;
        // A null convertView means the list has no row to recycle, so a new one is inflated and
        // its ViewHolder stored as the tag; a recycled row already carries that holder, which is
        // why every field below is rewritten on each call.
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

        // With no cached contact for the sender, avatar and name are cleared so a recycled row
        // does not keep the previous sender's values.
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


            // The content is written as stored on every bind, so a reused row never keeps an
            // earlier message's text.
            holder.firstChatRecordPersonNameCount.setText(chatRecord.getContent());

        // The send time goes to ChatTimeShowUtil, which turns it into the short display form.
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
