/*
 * Array adapter that shows one row per ImageModel, with a cover thumbnail, the folder name and the
 * image count, and reuses convertView when one is given.
 */
package com.oa8000.component.upload.uploadimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;

import java.util.List;

/**
 * 图片文件夹列表：第一张图片、文件夹名及图片数
 */
public class UploadImageDirAdapter extends ArrayAdapter<ImageModel> {

    public UploadImageDirAdapter(Context context, List<ImageModel> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.upload_image_dir_item, parent, false);
        ImageModel model = getItem(position);
        ImageView image = (ImageView) view.findViewById(R.id.id_dir_item_image);
        // The placeholder is set first, so a recycled row does not show the previous folder's
        // cover while the new one loads.
        image.setImageResource(R.drawable.pictures_no);
        // Uses the shared loader with 3 threads in LIFO order, so the rows shown most recently
        // load first; the arguments count only if this call creates the singleton.
        ImageUploadUtil.getInstance(3, ImageUploadUtil.Type.LIFO).loadImage(model.getFirstImagePath(), image);
        ((TextView) view.findViewById(R.id.id_dir_item_name)).setText(model.getName());
        ((TextView) view.findViewById(R.id.id_dir_item_count)).setText(String.valueOf(model.getCount()));
        return view;
    }
}
