/*
 * Lists recent conversations, each a TblMessageListDb that is a person (contact type 0) or a group
 * (type 1), with names and avatars resolved from OtherSideCache at bind time. In selection mode, a
 * tap on the row or its choose widget toggles the entry's isSelected flag. It then pushes a
 * rebuilt copy of the fragment's selected list back through setSelectedList. Entries whose uuid
 * appears in the preselected list are marked isDefault, shown with a cover and cannot be toggled.
 * Outside selection mode, a tap opens FriendInfoActivity for the entry.
 */
package com.velvaza.ezchat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.FriendInfoActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.cache.SimpleContact;
import com.velvaza.ezchat.comm.cache.SimpleGroup;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.fragment.ShowRecentPersonViewPagerFragment;
import com.velvaza.ezchat.proxy.db.TblMessageListDb;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.GroupHeadImageView;
import com.velvaza.ezchat.widget.HeadImageView;
import com.velvaza.ezchat.widget.PopChooseYellowView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择多人常用联系人列表适配器
 */
public class SelectRecentPersonAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Rows are read by position straight from this list, which the adapter does not copy.
     */
    private List<TblMessageListDb> lists;//源数据
    private boolean isSelectFlag;
    /**
     * Preselected entries; any row with a matching uuid is locked as isDefault. The constructor
     * replaces this initial empty list with the caller's list.
     */
    private List<TblMessageListDb> selectedIdList = new ArrayList<>();
    /**
     * Owns the live selection: the click handlers read and replace its selected list instead of
     * keeping one in this adapter.
     */
    private ShowRecentPersonViewPagerFragment showRecentPersonViewPagerFragment;

    public SelectRecentPersonAdapter(List<TblMessageListDb> lists, List<TblMessageListDb> mSelectList, Context context, boolean isSelectFlag, ShowRecentPersonViewPagerFragment showRecentPersonViewPagerFragment) {
        this.lists = lists;
        this.selectedIdList = mSelectList;
        this.isSelectFlag = isSelectFlag;
        this.context = context;
        this.showRecentPersonViewPagerFragment = showRecentPersonViewPagerFragment;
    }

    private Context context;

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
        final TblMessageListDb selectPersonBean = lists.get(i);
        final ViewHolder holder;
        // A fresh row is inflated and its views cached in a ViewHolder tag; a recycled row reuses
        // the tagged holder.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.select_person_recent_item, null);
            holder = new ViewHolder();
            holder.personMessage = (RelativeLayout) view.findViewById(R.id.person_message);
            holder.personName = (TextView) view.findViewById(R.id.personName);
            holder.headImageView = (HeadImageView) view.findViewById(R.id.headimage);
            holder.groupHeadImageView = (GroupHeadImageView) view.findViewById(R.id.iv_head_picture_for_4person);
            holder.popChoose = (PopChooseYellowView) view.findViewById(R.id.popChoose);
            holder.noClickCanvas = (TextView) view.findViewById(R.id.noClickCanvas);
            holder.personDividerLine = (TextView) view.findViewById(R.id.personDividerLine);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A person row needs a non-empty uuid; a contact missing from OtherSideCache gets no avatar.
        if (selectPersonBean.getContactType() == 0 && selectPersonBean.getUuid() != null && !"".equals(selectPersonBean.getUuid())) {
            holder.headImageView.setVisibility(View.VISIBLE);
            holder.groupHeadImageView.setVisibility(View.GONE);
            SimpleContact contact = OtherSideCache.getContact(selectPersonBean.getUuid());
            if (contact != null) {
                String avator = contact.getAvator();
                holder.headImageView.showHeadImage(selectPersonBean.getUuid(),
                        contact.getName(), Constant.loginIp + "/htoa/userImg/" + avator);
            }
        } else if (selectPersonBean.getContactType() == 1) {

            //有缓存且有组头像时显示组头像，否则显示缓存中前4个成员的头像

            if (OtherSideCache.getGroup(selectPersonBean.getUuid()) != null
                    && OtherSideCache.getGroup(selectPersonBean.getUuid()).getAvator() != null
                    && !"".equals(OtherSideCache.getGroup(selectPersonBean.getUuid()).getAvator())) {
                // With a cached group avatar, the composite is hidden and the avatar value goes to
                // Glide as is, with no server prefix added. The default head image shows until
                // loading finishes.
                holder.headImageView.setVisibility(View.VISIBLE);
                holder.groupHeadImageView.setVisibility(View.GONE);
                SimpleGroup simpleGroup = OtherSideCache.getGroup(selectPersonBean.getUuid());
                // 配置加载选项
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.default_headimg);
                Glide.with(context)
                        .load(simpleGroup.getAvator())
                        .apply(options)
                        .into(holder.headImageView);
            } else {
                // Without a group avatar the composite view is shown; it receives data only when
                // the group itself is in the cache.
                holder.headImageView.setVisibility(View.GONE);
                holder.groupHeadImageView.setVisibility(View.VISIBLE);
                if (OtherSideCache.getGroup(selectPersonBean.getUuid()) != null) {
                    SimpleGroup simpleGroup = OtherSideCache.getGroup(selectPersonBean.getUuid());
                    Log.e("simple=======", new Gson().toJson(simpleGroup));
                    // The member field holds uuids separated by semicolons. Only the first four
                    // are tried and uncached ones are skipped, so "a;b;c;d;e" with b uncached
                    // shows avatars for a, c and d.
                    String[] simples = simpleGroup.getMember().split(";");
                    List<PersonBean> list = new ArrayList<>();
                    for (int j = 0; j < simples.length; j++) {
                        if (j >= 4) {
                            break;
                        } else {
                            PersonBean personBean = new PersonBean();
                            SimpleContact simpleContact = OtherSideCache.getContact(simples[j]);
                            if (simpleContact != null) {
                                personBean.avatar = simpleContact.getAvator();
                                personBean.name = simpleContact.getName();
                                list.add(personBean);
                            }
                        }
                    }
                    holder.groupHeadImageView.setData(list);
                }
            }
        }
        // The choose widget's visibility follows the adapter-wide mode fixed in the constructor.
        if (isSelectFlag) {
            //可选状态
            holder.popChoose.setVisibility(View.VISIBLE);
        } else {
            holder.popChoose.setVisibility(View.GONE);
        }

        // The cover is hidden first because a recycled row may still show it for another entry. A
        // uuid match with the preselected list shows it again and sets isDefault on the entry
        // object itself, where the flag stays.
        holder.noClickCanvas.setVisibility(View.GONE);
        for (int j = 0; j < selectedIdList.size(); j++) {
            if (selectedIdList.get(j).getUuid().equals(selectPersonBean.getUuid())) {
                holder.noClickCanvas.setVisibility(View.VISIBLE);
                selectPersonBean.isDefault = true;
            }
        }


        holder.popChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns at once when CommUtil.isFastDoubleClick reports a rapid repeat, so one
                // tap toggles only once.
                if (CommUtil.isFastDoubleClick()) return;
                if (isSelectFlag) {
                    if (!selectPersonBean.isDefault) {
                        // The handler edits a copy of the fragment's current selection and then
                        // hands the whole copy back through setSelectedList.
                        List<TblMessageListDb> selectedList = new ArrayList<TblMessageListDb>();
                        selectedList.addAll(showRecentPersonViewPagerFragment.getSelectedList());
                        if (selectPersonBean.isSelected) {
                            selectPersonBean.isSelected = false;
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (selectedList.get(i).getUuid().equals(selectPersonBean.getUuid())) {
                                    selectedList.remove(i);
                                }
                            }
                        } else {
                            selectPersonBean.isSelected = true;
                            PersonBean person = new PersonBean();
                            person.uuid = selectPersonBean.getUuid();
                            selectedList.add(selectPersonBean);
                        }
                        // Redraws rows from the isSelected flags already changed above, before the
                        // fragment receives the new list.
                        notifyDataSetChanged();
                        showRecentPersonViewPagerFragment.setSelectedList(selectedList);
                    }
                } else {
                    // Outside selection mode a tap opens the contact's profile; FLAG_SHOW_FRIEND is
                    // passed as the FLAG extra.
                    Intent mIntent = new Intent(context, FriendInfoActivity.class);
                    mIntent.putExtra("personId", selectPersonBean.getUuid());
                    mIntent.putExtra("FLAG", FriendInfoActivity.FLAG_SHOW_FRIEND);
                    context.startActivity(mIntent);
                }
            }
        });
        // A tap anywhere on the row behaves like the choose widget: the same toggle in selection
        // mode and the same profile launch otherwise.
        holder.personMessage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (CommUtil.isFastDoubleClick()) return;
                if (isSelectFlag) {//可选状态
                    if (!selectPersonBean.isDefault) {
                        List<TblMessageListDb> selectedList = new ArrayList<>();
                        selectedList.clear();
                        selectedList.addAll(showRecentPersonViewPagerFragment.getSelectedList());
                        if (selectPersonBean.isSelected) {
                            selectPersonBean.isSelected = false;
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (selectedList.get(i).getUuid().equals(selectPersonBean.getUuid())) {
                                    selectedList.remove(i);
                                }
                            }
                        } else {
                            selectPersonBean.isSelected = true;
                            selectedList.add(selectPersonBean);
                        }
                        notifyDataSetChanged();
                        showRecentPersonViewPagerFragment.setSelectedList(selectedList);
                    }
                } else {
                    Intent mIntent = new Intent(context, FriendInfoActivity.class);
                    mIntent.putExtra("personId", selectPersonBean.getUuid());
                    mIntent.putExtra("FLAG", FriendInfoActivity.FLAG_SHOW_FRIEND);
                    context.startActivity(mIntent);
                }
            }
        });

        String selectname = "";
        // Any type other than 0 is looked up as a group; an entry missing from the cache shows an
        // empty name.
        if (selectPersonBean.getContactType() == 0) {
            SimpleContact contact = OtherSideCache.getContact(selectPersonBean.getUuid());
            selectname = contact != null ? contact.getName() : "";
        } else {
            SimpleGroup group = OtherSideCache.getGroup(selectPersonBean.getUuid());
            selectname = group != null ? group.getName() : "";
        }
        holder.personName.setText(selectname);
        // The check state comes from isSelected on the data object, so it stays correct when the
        // row view is recycled for another position.
        if (selectPersonBean.isSelected) {
            holder.popChoose.setState(true);
        } else {
            holder.popChoose.setState(false);
        }
        return view;
    }

    private static class ViewHolder {
        RelativeLayout personMessage;
        TextView personName;
        HeadImageView headImageView;
        GroupHeadImageView groupHeadImageView;
        TextView noClickCanvas;
        PopChooseYellowView popChoose;
        TextView personDividerLine;
    }


    /**
     * Section indexing is stubbed: there are no sections, getPositionForSection gives 0 for a
     * non-empty list and -1 for an empty one, and getSectionForPosition returns the list size for
     * any position.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int i) {
        return getCount() > 0 ? 0 : -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        return lists.size();
    }
}
