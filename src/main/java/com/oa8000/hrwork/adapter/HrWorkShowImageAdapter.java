/*
 * Shows picture paths in a grid, up to four items, each with a delete button. A tap on delete
 * hands the item's position to the HrWorkLocationSign set through setHrWorkLocationSign, which
 * must be set before any tap. Rows reuse views through a holder kept in the view tag.
 */
package com.oa8000.hrwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oa8000.android_8.R;
import com.oa8000.hrwork.activity.HrWorkLocationSign;

import java.util.List;

/**
 * 描述　: 显示图片adapter
 * 包名　: com.oa8000.hrwork.adapter
 */

public class HrWorkShowImageAdapter extends ArrayAdapter<String> {

    private int resourceId;

    /**
     * The same list given to the superclass, so getCount sees changes made to it by its owner.
     */
    private List<String> list;

    private Context mContext;

    private HrWorkLocationSign hrWorkLocationSign;


    public HrWorkShowImageAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.list = objects;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Caps the grid at four cells: a list of six paths reports four, so only positions 0 to 3
        // are ever shown.
        if (list.size() <= 4) {
            return list.size();
        } else {
            return 4;
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final String data = getItem(position);

        View view;
        ViewHondel viewHondel;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHondel = new ViewHondel();
            viewHondel.showImageView = (ImageView) view.findViewById(R.id.hrwork_show_image_gridview_img);
            viewHondel.delete = (ImageView) view.findViewById(R.id.hrwork_show_image_gridview_delete);
            view.setTag(viewHondel);
        } else {
            view = convertView;
            viewHondel = (ViewHondel) view.getTag();
        }
        // Glide decodes each picture at 400 by 400 pixels rather than at the file's full size.
        RequestOptions requestOptions = new RequestOptions().override(400, 400);
        Glide.with(mContext).load(data).apply(requestOptions).into(viewHondel.showImageView);
        // The listener is set again on every bind, so a recycled cell deletes its current position
        // rather than the one it first showed.
        viewHondel.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is passed as it stands, with no lookup of the path, so it has to
                // match the same list the owner deletes from.
                hrWorkLocationSign.deleteImage(position);
            }
        });

        return view;
    }

    /**
     * Caches the picture and delete views of one cell so reuse skips findViewById.
     */
    class ViewHondel {
        private ImageView showImageView;
        private ImageView delete;
    }

    /**
     * Must be called before a delete button is tapped, since the click handler calls into this
     * object.
     */
    public void setHrWorkLocationSign(HrWorkLocationSign hrWorkLocationSign) {
        this.hrWorkLocationSign = hrWorkLocationSign;
    }
}
