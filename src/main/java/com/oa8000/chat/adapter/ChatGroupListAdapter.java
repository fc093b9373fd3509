/*
 * Lists the members of a group chat as rows with an avatar and a name, built from a list of
 * contact models. getView inflates a row only when no recycled view is offered and otherwise takes
 * the holder from the view tag. The avatar is drawn by HeadImageView from the contact's id and
 * name, and the name also goes into the text view. setRefreshList stores a flag and a contact
 * string on the adapter.
 */
package com.oa8000.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.contacts.model.ContactModel;

import java.util.List;

/**
 * 群聊名单的适配器.
 * 
 * 
 */
public class ChatGroupListAdapter extends BaseAdapter {
    /**
     * 上下文该对象
     */
    private Context mContext;

    /**
     * 联系人数据集合
     */
    private List<ContactModel> dataList;

    /**
     * 是否刷新列表的标志
     */
    private boolean isRefreshFlg = false;

    /**
     * 该页面联系人相关数据字符串
     */
    private String contactInfo;

    /**
     * 构造方法
     * 
     * @param context
     *            上下文该对象
     * @param dataList
     *            list联系人数据集合
     */
    public ChatGroupListAdapter(Context context, List<ContactModel> dataList) {
        // The contact list is kept by reference, so its size and entries are read at every bind.
        this.mContext = context;
        this.dataList = dataList;
    }

    /**
     * 设置刷新通讯录列表.
     * 
     * @param isRefreshFlg
     *            是否刷新列表的标志
     * @param contactInfo
     *            该页面联系人相关数据字符串
     */
    public void setRefreshList(boolean isRefreshFlg, String contactInfo) {
        this.isRefreshFlg = isRefreshFlg;
        this.contactInfo = contactInfo;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The contact is read before any view work; a position outside the list throws here.
        final ContactModel contact = dataList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_group_user_item, null);
            holder = new ViewHolder();
            holder.userImage = (HeadImageView) convertView.findViewById(R.id.chat_item_image);
            holder.userName = (TextView) convertView.findViewById(R.id.chat_item_name);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.chat_image_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar is refreshed on every bind from the contact's id and name, so a recycled row
        // shows the current member.
        holder.userImage.showHeadImage(contact.getId(), contact.getName());

        holder.userName.setText(contact.getName());
        // A new listener is attached to the image area on each bind.
        holder.imageLayout.setOnClickListener(new ChatGroupImagOnClickListener());
        return convertView;
    }

    private class ChatGroupImagOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
        }
    }

    public class ViewHolder {
        public HeadImageView userImage;
        public TextView userName;
        public LinearLayout imageLayout;
    }

}
