/*
 * Shows InformationPictureNewsModel items with one of two row layouts, chosen by picture count.
 * Fewer than three pictures use the constructor's layout with a single image. Three or more use
 * information_picture_more_item with three images. getItemViewType and getViewTypeCount tell the
 * list view there are two types, so it recycles a row only into a position of the same type, and
 * the row's tag holds the matching holder class. getView works out the type, builds or fetches the
 * holder, then fills the title, sender and time, and has Glide load the images.
 */
package com.oa8000.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.information.model.InformationPictureNewsModel;

import java.util.ArrayList;
import java.util.List;

public class InformationPictureAdapter extends OaBaseSimpleListAdapter<InformationPictureNewsModel> {
    /**
     * These are the view-type ids. They must stay within 0 to getViewTypeCount() - 1.
     */
    private static final int few = 0, more = 1;
    /**
     * getItemViewType reads this list while getView takes its model from getItem. The constructor
     * points it at the same list given to the superclass, so both see the same items in the same
     * order.
     */
    private List<InformationPictureNewsModel> pictureList = new ArrayList<>();
    private int resource;

    private Context mContext;

    public InformationPictureAdapter(Context context, int resource, List<InformationPictureNewsModel> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.pictureList = objects;
        this.mContext = context;

    }

    @Override
    public int getItemViewType(int position) {// 图片少于三张用 few 样式，否则用 more 样式
        // The count of pictures decides the type: 0 or 2 pictures give few, and 3 or 5 give more.
        return pictureList.get(position).getPictureModelList().size() < 3 ? few : more;
    }


    @Override
    public int getViewTypeCount() {// 重写该方法，返回条目样式总数
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InformationPictureNewsModel model = getItem(position);
        // Only the holder that matches the position's type is filled in; the other stays null for
        // this call.
        ViewHolder1 holderFew = null;
        ViewHolder2 holderMore = null;
        int type = getItemViewType(position);
        if (convertView == null) {    //第一次加载
            // Each type has its own layout: few uses the constructor's resource, and more always
            // uses the three-image item layout.
            switch (type) {           //根据返回的类型的不同，加载不同的样式
                case few:
                    holderFew = new ViewHolder1();
                    convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
                    holderFew.fewPictureTitle = convertView.findViewById(R.id.fewPictureTitle);
                    holderFew.fewPicture = convertView.findViewById(R.id.fewPicture);
                    holderFew.senderName = convertView.findViewById(R.id.senderName);
                    holderFew.time = convertView.findViewById(R.id.time);
                    holderFew.fewPictureLayout = convertView.findViewById(R.id.fewPictureLayout);
                    convertView.setTag(holderFew);
                    break;
                case more:
                    holderMore = new ViewHolder2();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.information_picture_more_item, parent, false);
                    holderMore.morePictureTitle = convertView.findViewById(R.id.morePictureTitle);
                    holderMore.morePictureFr = convertView.findViewById(R.id.morePictureFr);
                    holderMore.morePictureSe = convertView.findViewById(R.id.morePictureSe);
                    holderMore.morePictureTh = convertView.findViewById(R.id.morePictureTh);
                    holderMore.senderName = convertView.findViewById(R.id.senderName);
                    holderMore.time = convertView.findViewById(R.id.time);
                    holderMore.morePictureLayout = convertView.findViewById(R.id.morePictureLayout);
                    convertView.setTag(holderMore);
                    break;
                default:
            }
        } else {
            // The cast matches because the list view hands back only a row of the same type, and
            // that row's tag was set to the matching holder class.
            switch (type) {
                case few:
                    holderFew = (ViewHolder1) convertView.getTag();
                    convertView.setTag(holderFew);
                    break;
                case more:
                    holderMore = (ViewHolder2) convertView.getTag();
                    convertView.setTag(holderMore);
                    break;
                default:
            }
        }
        switch (type) {
            case few:
                holderFew.fewPictureTitle.setText(model.getMsgTitle());
                holderFew.senderName.setText(model.getSenderName());
                holderFew.time.setText(model.getTime(mContext));
                // With no pictures, no load is started for the single image view.
                if (model.getPictureModelList().size() > 0) {

                    Glide.with(mContext).
                            load(model.getPictureModelList().get(0).getFullPath())
                            .into(holderFew.fewPicture);
                }
                break;
            case more:
                holderMore.morePictureTitle.setText(model.getMsgTitle());
                holderMore.senderName.setText(model.getSenderName());
                holderMore.time.setText(model.getTime(mContext));
                // This branch only runs when the list has at least three pictures, since the type
                // came from that count. That makes indexes 1 and 2 available.
                if (model.getPictureModelList().size() > 0) {
                    Glide.with(mContext).
                            load(model.getPictureModelList().get(0).getFullPath())
                            .into(holderMore.morePictureFr);
                    Glide.with(mContext).
                            load(model.getPictureModelList().get(1).getFullPath())
                            .into(holderMore.morePictureSe);
                    Glide.with(mContext).
                            load(model.getPictureModelList().get(2).getFullPath())
                            .into(holderMore.morePictureTh);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Views of the single-picture row.
     */
    class ViewHolder1 {
        TextView fewPictureTitle;
        ImageView fewPicture;
        TextView senderName;
        TextView time;
        RelativeLayout fewPictureLayout;
    }

    /**
     * Views of the three-picture row, one image view for each of the first three pictures.
     */
    class ViewHolder2 {
        TextView morePictureTitle;
        ImageView morePictureFr;
        ImageView morePictureSe;
        ImageView morePictureTh;
        TextView senderName;
        TextView time;
        RelativeLayout morePictureLayout;
    }
}
