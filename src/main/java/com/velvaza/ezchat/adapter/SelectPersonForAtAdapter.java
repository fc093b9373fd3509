/*
 * Renders each PersonBean as a row for picking a person to mention, showing the name and an avatar
 * from the login server's user-image path. Rows are recycled through a ViewHolder kept in the view
 * tag. Each call rewrites both the name and the image, so a recycled row shows only the current
 * person.
 */
package com.velvaza.ezchat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonForAtAdapter extends BaseAdapter {
    private List<PersonBean> lists;
    private String letter = "";
    private Context context;

    public SelectPersonForAtAdapter(List<PersonBean> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PersonBean selectPersonBean = lists.get(i);
        final ViewHolder holder;
        // Inflate the layout and cache its child views only when there is no recycled row to
        // reuse.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.select_person_forat_item, null);
            holder = new ViewHolder();
            holder.personMessage = (RelativeLayout) view.findViewById(R.id.person_message);
            holder.personName = (TextView) view.findViewById(R.id.personName);
            holder.headImageView = (HeadImageView) view.findViewById(R.id.iv_head_picture);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        List<PersonBean> member4List = new ArrayList<>();

        holder.personName.setText(selectPersonBean.name);
        // The avatar URL is Constant.loginIp, the user-image path and the avatar value exactly as
        // stored in the bean; the uuid and name go with it.
        holder.headImageView.showHeadImage(selectPersonBean.uuid, selectPersonBean.name, Constant.loginIp + "/htoa/userImg/" + selectPersonBean.avatar);
        return view;
    }

    private static class ViewHolder {
        RelativeLayout personMessage;
        TextView personName;
        HeadImageView headImageView;
    }
}
