/*
 * Binds DropDownModel items to the rows of a menu list. It inflates the given layout only when no
 * recycled view is offered. Each row shows the model's image if it has one, plus its show value.
 */
package com.oa8000.component.popmenu;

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
 * 菜单列表的一行：图标及显示值
 */
public class PopMenuAdapter extends ArrayAdapter<DropDownModel> {

    private int resourceId;

    public PopMenuAdapter(Context context, int resource, List<DropDownModel> objects) {
        super(context, resource, objects);
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        DropDownModel model = getItem(position);
        ImageView image = (ImageView) view.findViewById(R.id.pop_menu_item_image);
        // An image id of 0 means no icon, so the image is set to GONE and takes no space. The
        // visible branch sets VISIBLE again because a recycled row may have been hidden for an
        // earlier item.
        if (model.getImageId() != 0) {
            image.setImageResource(model.getImageId());
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.pop_menu_item_text)).setText(model.getShowValue());
        return view;
    }
}
