/*
 * Renders each GroupBean as a list row with the group name and one head image, chosen row by row.
 * When the group has its own avatar, the image comes from the chat server; otherwise a composite
 * of up to four member avatars is built through OtherSideCache. Rows are recycled through a
 * ViewHolder stored as the view's tag. Each call therefore sets the visibility of both image views
 * again instead of relying on the recycled state.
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
import com.velvaza.ezchat.bean.GroupBean;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.cache.SimpleContact;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.GroupHeadImageView;
import com.velvaza.ezchat.widget.HeadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the caller's list directly and does not copy it. getCount, getItem and getView see changes
 * to that list once the adapter is told to refresh.
 */
public class SelectGroupListAdapter extends BaseAdapter {
    private List<GroupBean> lists;
    private String letter = "";
    private Context context;

    public SelectGroupListAdapter(List<GroupBean> lists, Context context) {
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
        GroupBean selectPersonBean = lists.get(i);
        final ViewHolder holder;
        // A null view means there is no recycled row, so the layout is inflated once and its child
        // views are cached in a ViewHolder tag; later calls skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.group_list_item, null);
            holder = new ViewHolder();
            holder.personMessage = (RelativeLayout) view.findViewById(R.id.person_message);
            holder.personName = (TextView) view.findViewById(R.id.personName);
            holder.headImageView = (HeadImageView) view.findViewById(R.id.iv_head_picture);
            holder.iv_head_picture_for_4person = (GroupHeadImageView) view.findViewById(R.id.iv_head_picture_for_4person);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //拼凑显示成员头像列表
        List<PersonBean> member4List = new ArrayList<>();
        // Only the first four members are looked at, and members missing from OtherSideCache are
        // dropped rather than replaced. For example, members A, B, C, D, E with B uncached give
        // [A, C, D], and four uncached leading members give an empty list.
        for (int j = 0; j < selectPersonBean.members.size(); j++) {
            if (j >= 4) {
                break;
            } else {
                PersonBean personBean = new PersonBean();
                SimpleContact simpleContact = OtherSideCache.getContact(selectPersonBean.members.get(j).uuid);
                if (simpleContact != null) {
                    personBean.avatar = simpleContact.getAvator();
                    personBean.name = simpleContact.getName();
                    member4List.add(personBean);
                }
            }
        }
        // A null avatar, an empty string or the literal text "null" all count as no group avatar,
        // and that case selects the composite.
        if (selectPersonBean.avatar == null || "".equals(selectPersonBean.avatar) || "null".equals(selectPersonBean.avatar)) {
            //显示以上四人头像，不显示组头像
            holder.headImageView.setVisibility(View.GONE);
            holder.iv_head_picture_for_4person.setVisibility(View.VISIBLE);
            holder.iv_head_picture_for_4person.setData(member4List);
        } else {
            //优先显示组头像,禁止显示四人头像
            holder.headImageView.setVisibility(View.VISIBLE);
            // The image URL joins Constant.chatIMPublicIp, the group avatar path and the stored
            // avatar value. The groupId and name are passed along with it.
            holder.headImageView.showHeadImage(selectPersonBean.groupId,
                    selectPersonBean.name, Constant.chatIMPublicIp + "/v1/group/avatar/" + selectPersonBean.avatar);
            holder.iv_head_picture_for_4person.setVisibility(View.GONE);
        }

        // The name is set on every call so a recycled row never keeps another group's title.
        holder.personName.setText(selectPersonBean.name);
        return view;
    }

    private static class ViewHolder {
        RelativeLayout personMessage;
        TextView personName;
        HeadImageView headImageView;
        GroupHeadImageView iv_head_picture_for_4person;
    }
}
