/*
 * Lists groups found by a search, one row per GroupBean, showing a group head image and the group
 * name. The row layout holds both a HeadImageView and a GroupHeadImageView; getView shows the
 * first and hides the second when the bean has usable data, drawing it with showGroupHeadImage.
 * Child views are cached in a ViewHolder stored as the row's tag.
 */
package com.velvaza.ezchat.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.bean.GroupBean;
import com.velvaza.ezchat.widget.GroupHeadImageView;
import com.velvaza.ezchat.widget.HeadImageView;

import java.util.List;

public class SearchGroupListAdapter extends BaseAdapter {
    private Context context;
    private int resourceId;
    private List<GroupBean> groupList;


    public SearchGroupListAdapter(Context context, int resourceId, List<GroupBean> groupList) {
        this.context = context;
        this.resourceId = resourceId;
        this.groupList = groupList;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }




    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        GroupBean group = (GroupBean) getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            //item的布局
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.firstGroupHeadView1 = (HeadImageView) convertView.findViewById(R.id.first_group_headView1);
            holder.firstGroupHeadView = (GroupHeadImageView) convertView.findViewById(R.id.first_group_headView);
            holder.firstGroupPersonName = (TextView) convertView.findViewById(R.id.first_group_personName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Since && binds tighter than ||, this branch runs when the avatar is non-null and
        // non-empty, or when the name is non-null; a bean with name "Team" and a null avatar still
        // takes it.
        if(group.avatar!=null && !"".equals(group.avatar) || group.name!=null){
            holder.firstGroupHeadView1.setVisibility(View.VISIBLE);
            holder.firstGroupHeadView.setVisibility(View.GONE);
            holder.firstGroupHeadView1.showGroupHeadImage(group.groupId,group.name,group.avatar,true);
        }else{
            holder.firstGroupHeadView1.setVisibility(View.VISIBLE);
        }


        // The name is written on every bind, whichever branch ran above.
        holder.firstGroupPersonName.setText(group.name);
        return convertView;
    }


    class ViewHolder {
        HeadImageView firstGroupHeadView1;
        GroupHeadImageView firstGroupHeadView;
        TextView firstGroupPersonName;
    }

}
