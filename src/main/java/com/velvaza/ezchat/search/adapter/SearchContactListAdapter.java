/*
 * Lists contacts found by a search, one row per PersonBean with its head image and name. getView
 * inflates the row layout only when no recycled view is given and keeps the two child views in a
 * ViewHolder stored as the row's tag.
 */
package com.velvaza.ezchat.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.widget.HeadImageView;

import java.util.List;

public class SearchContactListAdapter extends BaseAdapter {
    private Context context;
    private int resourceId;
    private List<PersonBean> contactList;

    /**
     * The list is kept by reference, so the caller's later changes to it decide what getCount and
     * getItem return.
     */
    public SearchContactListAdapter(Context context, int resourceId, List<PersonBean> contactList) {
        this.context = context;
        this.resourceId = resourceId;
        this.contactList = contactList;
    }

    @Override
    public int getCount() {
        return contactList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonBean bean = (PersonBean) getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            //item的布局
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder. contactHeadView = (HeadImageView) convertView.findViewById(R.id.first_contact_headView);
            holder.contactPersonName = (TextView) convertView.findViewById(R.id.first_contact_personName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // uuid, name and avatar all come from the bean itself, with no cache lookup, so a row
        // shows whatever the search result carried.
        holder.contactHeadView.showHeadImage(bean.uuid,bean.name,bean.avatar,true);
        holder.contactPersonName.setText(bean.name);
        return convertView;
    }

    class ViewHolder {
        HeadImageView contactHeadView;
        TextView contactPersonName;
    }
}
