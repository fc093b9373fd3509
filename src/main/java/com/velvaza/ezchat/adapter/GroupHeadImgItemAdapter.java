/*
 * Fills a grid of group members, one cell per PersonBean. Two placeholder beans, recognised by the
 * uuids "addPersonForGroup" and "deletePersonForGroup", draw an add or a remove button in place of
 * a head image. Every other bean shows its avatar and name. Cells are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.velvaza.ezchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;

import java.util.List;

/**
 * 功能类描述 : 群组头像适配器
 */

public class GroupHeadImgItemAdapter extends BaseAdapter {
    /**
     * The list passed in by the caller is read directly, not copied, so changes to it appear after
     * notifyDataSetChanged.
     */
    private List<PersonBean> mDatas;
    private Context mContext;

    public GroupHeadImgItemAdapter(Context context, List<PersonBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Every bean's uuid must be non-null, because equals is called on it below.
        final PersonBean personPhotoBean = mDatas.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_add_headview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.personName = (TextView) convertView.findViewById(R.id.iv_head_name);
            viewHolder.groupMaster = (ImageView) convertView.findViewById(R.id.group_master);
            viewHolder.headImageView = (HeadImageView) convertView.findViewById(R.id.iv_head_picture);
            viewHolder.addGroupPer = (ImageView) convertView.findViewById(R.id.addGroupPer);
            viewHolder.addGroupPerReLayout = (RelativeLayout) convertView.findViewById(R.id.addGroupPerReLayout);
            viewHolder.headView = (RelativeLayout) convertView.findViewById(R.id.headView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A groupPosition of exactly 100 shows the groupMaster image, and any other value hides
        // it, which also resets recycled cells. This check runs for the placeholder beans too.
        if (personPhotoBean.groupPosition == 100) {
            viewHolder.groupMaster.setVisibility(View.VISIBLE);
        } else {
            viewHolder.groupMaster.setVisibility(View.GONE);
        }
        // Each branch sets the visibility of both headView and addGroupPerReLayout, so a recycled
        // cell that switches between a placeholder and a member never shows both.
        if (personPhotoBean.uuid.equals("addPersonForGroup")) {
            viewHolder.headView.setVisibility(View.GONE);
            viewHolder.addGroupPerReLayout.setVisibility(View.VISIBLE);
            viewHolder.addGroupPer.setImageResource(R.drawable.add_person);
        } else if (personPhotoBean.uuid.equals("deletePersonForGroup")) {
            viewHolder.headView.setVisibility(View.GONE);
            viewHolder.addGroupPerReLayout.setVisibility(View.VISIBLE);
            viewHolder.addGroupPer.setImageResource(R.drawable.delete_person);
        } else {
            viewHolder.headView.setVisibility(View.VISIBLE);
            viewHolder.addGroupPerReLayout.setVisibility(View.GONE);
            // Here the head image is keyed by userId, and the avatar URL is Constant.loginIp +
            // "/htoa/userImg/" + avatar. The name is set only in this branch; placeholder cells
            // keep their old text inside the hidden headView.
            viewHolder.headImageView.showHeadImage(personPhotoBean.userId, personPhotoBean.name, Constant.loginIp+"/htoa/userImg/"+personPhotoBean.avatar);
            viewHolder.personName.setText(personPhotoBean.name);
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView groupMaster;
        HeadImageView headImageView;
        TextView personName;
        RelativeLayout headView;
        ImageView addGroupPer;
        RelativeLayout addGroupPerReLayout;
    }
}
