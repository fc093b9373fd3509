/*
 * Binds InformationPictureNewsModel items in the caller's list to rows of the information_receive
 * layout, reusing rows through a ViewHolder kept as the view tag. Each bind shows the sender's
 * name and head image, the title and the time text from the model. It also shows an unread dot
 * when the read flag is 0 and the first picture as a thumbnail. The adapter stores the caller's
 * list and reads it by position.
 */
package com.oa8000.information.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oa8000.android_8.R;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.information.model.InformationPictureNewsModel;

import java.util.ArrayList;

/**
 * 资讯管理listview适配器
 *
 */
public class InformationPictureMsgAdapter extends BaseAdapter {
    /**
     * The caller's list as passed in; changes show after notifyDataSetChanged.
     */
    private ArrayList<InformationPictureNewsModel> mData = null;
    private Context mContext;

    public InformationPictureMsgAdapter(Context mContext, ArrayList<InformationPictureNewsModel> list) {
        this.mContext = mContext;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        getItemViewType(position);

        final InformationPictureNewsModel informationModel = mData.get(position);

        ViewHolder holder;

        // A row is inflated only when none is recycled; otherwise the holder saved in the tag is
        // reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.information_receive, null);
            holder = new InformationPictureMsgAdapter.ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            holder.time = convertView.findViewById(R.id.time);
            holder.categoryName = convertView.findViewById(R.id.categoryName);
            holder.informationUnread = convertView.findViewById(R.id.informationUnread);
            holder.newsPicture = convertView.findViewById(R.id.newsPicture);
            holder.titleName = convertView.findViewById(R.id.titleName);
            holder.content = convertView.findViewById(R.id.content);
            holder.headImageView = convertView.findViewById(R.id.head);
            convertView.setTag(holder);
        } else
            {
            holder = (InformationPictureMsgAdapter.ViewHolder) convertView.getTag();
            }
        // The read flag is an int here: 0 shows the unread dot, and any other value hides it.
        if (informationModel.getReadFlg() == 0) {
            holder.informationUnread.setVisibility(View.VISIBLE);
        } else {
            holder.informationUnread.setVisibility(View.GONE);
        }
        holder.name.setText(informationModel.getSenderName());
        holder.titleName.setText(informationModel.getMsgTitle());
        // The head image is looked up by sender id, with the sender name passed alongside it.
        holder.headImageView.showHeadImage(informationModel.getSenderId(), informationModel.getSenderName());
        // The model formats its own time text using the context.
        holder.time.setText(informationModel.getTime(mContext));
        // The picture view is always made visible, but an image is only loaded when the item has
        // at least one picture.
        holder.newsPicture.setVisibility(View.VISIBLE);
        if (informationModel.getPictureModelList().size() > 0) {
            Glide.with(mContext).
                    load(informationModel.getPictureModelList().get(0).getFullPath())
                    .into(holder.newsPicture);
        }

        return convertView;
    }

    /**
     * Caches this row's view lookups for reuse on recycled rows.
     */
    class ViewHolder {
        TextView name;
        TextView importantLevel;
        TextView time;
        ImageView accessory;
        ImageView newsPicture;
        TextView categoryName;
        TextView titleName;
        RelativeLayout content;
        HeadImageView headImageView;
        ImageView informationUnread;
    }
}
