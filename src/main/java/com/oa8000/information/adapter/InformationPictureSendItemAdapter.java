/*
 * Lists the pictures chosen for sending. Each row shows a 120 by 120 thumbnail decoded from the
 * local file path of an InformationDigestModel, together with its caption text. The list is shared
 * with the fragment: the delete button removes an entry from it, passes the same list back to the
 * fragment and redraws. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.oa8000.information.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oa8000.android_8.R;
import com.oa8000.information.fragment.InformationPictureSendFragment;
import com.oa8000.information.model.InformationDigestModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InformationPictureSendItemAdapter extends BaseAdapter {

    /**
     * Replaced by the list passed to the constructor. getCount treats a null list as empty.
     */
    private List<InformationDigestModel> pictures = new ArrayList<>();
    private Context context;
    private InformationPictureSendFragment informationPictureSendFragment;
    public InformationPictureSendItemAdapter(InformationPictureSendFragment informationPictureSendFragment, List<InformationDigestModel> data, Context context) {
        this.informationPictureSendFragment = informationPictureSendFragment;
        this.context = context;
       pictures = data;
    }

    @Override
    public int getCount() {
        if (pictures != null) {
            return pictures.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views of one picture row, kept in the row's tag.
     */
    class ViewHolder {
        public RelativeLayout pictureDelete;
        public ImageView image;
        public TextView digest;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.information_picture_send_item, null);
            holder.pictureDelete = convertView.findViewById(R.id.pictureDelete);
            holder.image = convertView.findViewById(R.id.img_icon);
            holder.digest = convertView.findViewById(R.id.digest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is set on each bind so it removes the item at this row's current
        // position. After a removal the redraw rebinds every row. For example, deleting position 0
        // of three items leaves two, and the former item 1 is then bound at position 0.
        holder.pictureDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictures.remove(position);
                // The fragment receives the same list object after the removal.
                informationPictureSendFragment.setInformationDigestModelList(pictures);
                notifyDataSetChanged();
            }
        });
        InformationDigestModel model = pictures.get(position);
        // The thumbnail is read from the local file, not from a server path.
        Uri uri = Uri.fromFile(new File(model.getFileLocalPath()));
        // Glide decodes the image at 120 by 120 pixels, not at the file's full size.
        RequestOptions requestOptions = new RequestOptions().override(120,120);
        Glide.with(context).load(uri).apply(requestOptions).into(holder.image);
        holder.digest.setText(model.getPictureContent());
        return convertView;
    }

    /**
     * Holds a title and an image resource id, both set in the constructor and only read
     * afterwards.
     */
    class Picture {
        private String title;
        private int imageId;

        public Picture(String title, Integer imageResId) {
            this.imageId = imageResId;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public int getImageId() {
            return imageId;
        }
    }
}
