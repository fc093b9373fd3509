/*
 * Binds a list of DropDownModel entries to the rows of a pop-up menu, one icon and label per row.
 * getView inflates a row only when no recycled view is offered. It keeps the row's child views in
 * a ViewHolder stored as the row's tag, so recycled rows skip findViewById.
 */
package com.velvaza.ezchat.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.bean.DropDownModel;

import java.util.List;

/**
 * 弹出菜单的列表适配器：每行一个图标与文字
 */
public class MsgPopAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<DropDownModel> list;

    public MsgPopAdapter(Activity activity, List<DropDownModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only identifies the same entry while the list
        // keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // without adding the row to the parent.
            convertView = LayoutInflater.from(activity).inflate(R.layout.chat_msg_pop_menu_item, parent, false);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.pop_menu_item_img);
            holder.text = convertView.findViewById(R.id.pop_menu_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DropDownModel model = list.get(position);
        holder.text.setText(model.getShowValue());
        // Both branches set visibility because a recycled row may still carry another entry's
        // state. A resource id of 0 means the entry has no icon.
        if (model.getImgResId() != 0) {
            holder.img.setImageResource(model.getImgResId());
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView img;
        TextView text;
    }
}
