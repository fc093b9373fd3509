/*
 * Fills the rows of the message screen's pop-up menu from DropDownModel items. Each row shows the
 * item's image resource and display text, in a reused row or a newly inflated one.
 */
package com.oa8000.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.dropdown.DropDownModel;

import java.util.List;

/**
 * 消息界面右上角弹出菜单，每行显示图标和名称
 */
public class PopMsgAdapter extends ArrayAdapter<DropDownModel> {

    private int resourceId;

    public PopMsgAdapter(Context context, int resource, List<DropDownModel> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DropDownModel model = getItem(position);
        View view = convertView;
        if (view == null) {
            // The row layout must contain both pop_menu_item_img and pop_menu_item_text.
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        }
        ImageView image = view.findViewById(R.id.pop_menu_item_img);
        TextView text = view.findViewById(R.id.pop_menu_item_text);
        // getImageId is used as a drawable resource id, so it must name a valid resource.
        image.setImageResource(model.getImageId());
        text.setText(model.getShowValue());
        return view;
    }
}
