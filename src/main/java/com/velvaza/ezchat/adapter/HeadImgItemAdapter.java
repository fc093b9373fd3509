/*
 * Supplies a RecyclerView with one head image per PersonBean and forwards taps on an image to the
 * listener set through setOnItemClickListener. A null or empty list yields no items.
 */
package com.velvaza.ezchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;

import java.util.List;

public class HeadImgItemAdapter extends RecyclerView.Adapter<HeadImgItemAdapter.MyViewHolder> {
    private List<PersonBean> mDatas;
    private LayoutInflater mInflater;
    private int width;
    private Context mContext;
    /**
     * Must be set before any head is tapped, since the click handler calls it without a null
     * check.
     */
    private OnClickLisenerI onClickLisener;

    public HeadImgItemAdapter(Context mContext, List<PersonBean> mDatas, int width) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
        this.width = width;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the item gets the RecyclerView's
        // layout params while RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.person_headview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        PersonBean personPhoto = mDatas.get(position);
        String imgUri = personPhoto.name;
        // The image is keyed by uuid, and the avatar URL is Constant.loginIp + "/htoa/userImg/" +
        // avatar.
        holder.image.showHeadImage(personPhoto.uuid, personPhoto.name, Constant.loginIp+"/htoa/userImg/"+personPhoto.avatar);
        // The listener is re-created on each bind and reports the row view together with the
        // position captured at bind time.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLisener.setOnClickListener(holder.itemView, position);
            }
        });
    }

    public void setOnItemClickListener(OnClickLisenerI onClickLisener) {
        this.onClickLisener = onClickLisener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public HeadImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = (HeadImageView) view.findViewById(R.id.headimage);
        }
    }

    public interface OnClickLisenerI {
        void setOnClickListener(View view, int position);
    }
}
