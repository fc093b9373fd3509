/*
 * Binds a list of SkipModel items to list rows. For each position, getView inflates the row layout
 * id passed to the constructor, puts the model's image and name into it, and shows the choice
 * marker only when the model's choice flag is true.
 */
package com.oa8000.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.my.model.SkipModel;

import java.util.List;

public class SkipAdapter extends ArrayAdapter<SkipModel> {

    private int resourceId;
    /**
     * These three fields are reassigned on every getView call, so between calls they hold only the
     * views of the row built last.
     */
    private ImageView skipImage;
    private TextView skipname;
    private ImageView select;

    public SkipAdapter(Context context, int resource, List<SkipModel> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkipModel skip = getItem(position);
        //每个布局
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        skipImage = view.findViewById(R.id.my_switchskip_image);
        skipname = view.findViewById(R.id.my_switchskip_name);
        select = view.findViewById(R.id.my_switchskip_choice);
        skipImage.setImageResource(skip.getImageId());
        skipname.setText(skip.getName());
        if (skip.isChoiceFlg()) {
            select.setVisibility(View.VISIBLE);
        } else {
            // GONE, rather than INVISIBLE, also frees the marker's space in unchosen rows.
            select.setVisibility(View.GONE);
        }
        return view;
    }

}
