/*
 * Shows group sessions as tiles, each with a group icon and the group name. The icon is chosen in
 * two modes set by setRefreshList. With refresh on, contactInfo is parsed as a JSON array, and the
 * entry whose "id" equals the group id supplies an "imagePath" to decode. With refresh off, the
 * model's own image path is decoded. When no bitmap results, the chat_group_headimg drawable is
 * used instead.
 */
package com.oa8000.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.util.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话中聊天人ICON.
 * 
 * 
 */
public class ChatGroupUserItemAdapter extends BaseAdapter {
    /**
     * 上下文该对象
     */
    private Context mContext;

    /**
     * 数据集合
     */
    private List<ChatNewItemModel> listGroupData;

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
     * @param listGroupData
     *            list联系人数据集合
     */
    public ChatGroupUserItemAdapter(Context context, List<ChatNewItemModel> listGroupData) {
        this.mContext = context;
        this.listGroupData = listGroupData;
    }

    /**
     * 设置数据的方法
     * 
     * @param listGroupData
     *            联系人数据集合
     */
    public void setData(List<ChatNewItemModel> listGroupData) {
        // Only the reference is replaced; the caller must notify the adapter before the grid shows
        // the new data.
        this.listGroupData = listGroupData;
    }

    @Override
    public int getCount() {
        return listGroupData.size();
    }

    @Override
    public Object getItem(int position) {
        return listGroupData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        // The flag and the JSON string are read on each later bind, so they take effect on the
        // next redraw.
        this.isRefreshFlg = isRefreshFlg;
        this.contactInfo = contactInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final ChatNewItemModel contact = listGroupData.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_group_user_item, null);
            holder = new ViewHolder();
            holder.userImage = (ImageView) convertView.findViewById(R.id.chat_item_image);
            holder.userName = (TextView) convertView.findViewById(R.id.chat_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A placeholder resource is set first, and the bitmap chosen below always replaces it.
        holder.userImage.setImageResource(R.drawable.chat_group_defalut);

        Bitmap bitmap = null;
        holder.userName.setText(contact.getGroupName());
        if (isRefreshFlg) {
            // In refresh mode, a null or empty contactInfo leaves the bitmap null, so the group
            // icon is used.
            if (contactInfo != null && !"".equals(contactInfo)) {
                try {
                    JSONArray jsonArray = new JSONArray(contactInfo);
                    // Every entry is checked, so if several entries carry this group id, the last
                    // one's decode result (even a null one) is kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (Util.getJasonValue(jsonObject, "id", "").equals(contact.getGroupId())) {
                            String path = Util.getJasonValue(jsonObject, "imagePath", "");
                            bitmap = BitmapFactory.decodeFile(path);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON stops the scan; the bitmap keeps whatever was decoded before
                    // the error, or falls back to the group icon.
                    e.printStackTrace();
                }
            }
        } else {
            // BitmapFactory returns null for a null path or an unreadable file, which sends this
            // case to the group icon as well.
            bitmap = BitmapFactory.decodeFile(contact.getImagePath());
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.chat_group_headimg);
        }
        // The decoded bitmap, or the fallback, is set on the view.
        holder.userImage.setImageBitmap(bitmap);
        return convertView;
    }

    public class ViewHolder {
        public ImageView userImage;
        public TextView userName;
    }
}
