/*
 * Lists candidate places for sharing a location, each row showing a title, an address and a
 * checkmark. The selection state lives in each model's check flag, and the adapter only reflects
 * it. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.oa8000.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.chat.model.ChatLocShareModel;

import java.util.List;

/**
 * 聊天分享地址的列表适配器.
 * 
 * 
 */
public class ChatShareLocAdapter extends BaseAdapter {

    /** list数据集合 */
    private List<ChatLocShareModel> chatLocList;

    /** 上下文对象 */
    private Context mContext;

    /**
     * 构造函数
     * 
     * @param chatLocList
     *            list数据集合
     * @param context
     *            上下文对象
     */
    public ChatShareLocAdapter(List<ChatLocShareModel> chatLocList, Context context) {
        // The list is kept by reference, so changes made by the caller show after the adapter is
        // notified.
        this.chatLocList = chatLocList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return chatLocList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatLocList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position at or beyond the list size skips binding and returns convertView unchanged,
        // which may be null.
        if (chatLocList.size() > position) {
            ChatLocShareModel chatLocShareModel = chatLocList.get(position);
            ViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.chat_share_loc_item, null);

                holder.locAddTextView = (TextView) view.findViewById(R.id.loc_add);
                holder.locNameTextView = (TextView) view.findViewById(R.id.loc_name);
                holder.selectedImageView = (ImageView) view.findViewById(R.id.selected_info);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            holder.locNameTextView.setText(chatLocShareModel.getTitle());
            holder.locAddTextView.setText(chatLocShareModel.getAddString());
            // Visibility is set in both branches, so a recycled row never keeps the previous
            // place's checkmark.
            if (chatLocShareModel.isCheckFlg()) {
                holder.selectedImageView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedImageView.setVisibility(View.GONE);
            }

            return view;
        }

        return convertView;
    }

    /** 单项holder */
    public class ViewHolder {

        /** 地址名称 */
        private TextView locNameTextView;

        /** 地址详细 */
        private TextView locAddTextView;

        /** 已经选择地址图标 */
        private ImageView selectedImageView;

    }
}
