/*
 * Lists PersonBean entries grouped under letter headers, each with an avatar from the login
 * server's user-image path and an optional choose widget. The header text comes from each entry's
 * letter field and shows only on entries flagged isfirstLetter. The list must therefore arrive
 * sorted, with those fields already set. In selection mode, taps on the row or the widget toggle
 * isSelected and pass a rebuilt copy of the fragment's selected list back through setSelectedList.
 * People in the preselected list are marked isDefault and cannot be toggled, and outside selection
 * mode a tap opens FriendInfoActivity.
 */
package com.velvaza.ezchat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.FriendInfoActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.fragment.ShowSameDeptPersonViewPagerFragment;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;
import com.velvaza.ezchat.widget.PopChooseYellowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员列表适配器
 */
public class SelectSameDeptPersonAdapter extends BaseAdapter {

    /**
     * Rows are read by position from this list, which the adapter does not copy; the divider check
     * also peeks at the next element.
     */
    private List<PersonBean> lists;//源数据
    private boolean isSelectFlag;
    /**
     * Preselected people, matched by uuid; the constructor replaces this initial empty list with
     * the caller's list.
     */
    private List<PersonBean> selectedIdList = new ArrayList<>();
    private ShowSameDeptPersonViewPagerFragment showSameDeptPersonViewPagerFragment;

    public SelectSameDeptPersonAdapter(List<PersonBean> lists, List<PersonBean> mSelectList, Context context, boolean isSelectFlag, ShowSameDeptPersonViewPagerFragment showSameDeptPersonViewPagerFragment) {
        this.isSelectFlag = isSelectFlag;
        this.selectedIdList = mSelectList;
        this.lists = lists;
        this.context = context;
        this.showSameDeptPersonViewPagerFragment = showSameDeptPersonViewPagerFragment;
    }

    /**
     * Letter of the row being bound; getView overwrites it on every call before using it.
     */
    private String letter = "";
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
        final PersonBean selectPersonBean = lists.get(i);
        if (i >= 0) {
            // The header letter is the group letter that sortPerson set; the else branch never
            // runs because the position is never negative.
            letter = selectPersonBean.letter;
        } else {
            letter = "";
        }
        final ViewHolder holder;
        // A fresh row is inflated and its header, name, avatar, widget, cover and divider views
        // are cached in the ViewHolder tag.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.select_person_all_item, null);
            holder = new ViewHolder();
            holder.personMessage = (RelativeLayout) view.findViewById(R.id.person_message);
            holder.firstLetter = (TextView) view.findViewById(R.id.firstletter);
            holder.firstLetterLayout = (LinearLayout) view.findViewById(R.id.firstletterlayout);
            holder.personName = (TextView) view.findViewById(R.id.personName);
            holder.headImageView = (HeadImageView) view.findViewById(R.id.headimage);
            holder.popChoose = (PopChooseYellowView) view.findViewById(R.id.popChoose);
            holder.noClickCanvas = (TextView) view.findViewById(R.id.noClickCanvas);
            holder.personDividerLine = (TextView) view.findViewById(R.id.personDividerLine);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cover is reset first because a recycled row may still show it for another person.
        // Any uuid match with the preselected list shows it again and sets isDefault on the bean.
        holder.noClickCanvas.setClickable(false);
        holder.noClickCanvas.setVisibility(View.GONE);
        for (int j = 0; j < selectedIdList.size(); j++) {
            if (selectedIdList.get(j).uuid.equals(selectPersonBean.uuid)) {
                holder.noClickCanvas.setVisibility(View.VISIBLE);
                selectPersonBean.isDefault = true;
            }
        }

        holder.popChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectFlag) {
                    if (!selectPersonBean.isDefault) {
                        // The handler copies the fragment's current selection, edits the copy and
                        // hands it back whole through setSelectedList.
                        List<PersonBean> selectedList = new ArrayList<PersonBean>();
                        selectedList.clear();
                        selectedList.addAll(showSameDeptPersonViewPagerFragment.getSelectedList());
                        if (selectPersonBean.isSelected) {
                            selectPersonBean.isSelected = false;
                            for (int i = 0; i < selectedList.size(); i++) {
                                // Deselecting removes entries by uuid, so a namesake stays.
                                if (selectedList.get(i).uuid.equals(selectPersonBean.uuid)) {
                                    selectedList.remove(i);
                                    // Steps back after a removal so the element shifted into slot
                                    // i is also checked. Every copy of that uuid is removed, so
                                    // copies at 0 and 1 are both dropped.
                                    i--;
                                }
                            }
                        } else {
                            selectPersonBean.isSelected = true;
                            selectedList.add(selectPersonBean);
                        }
                        // Redraws the rows from the updated isSelected flags before the fragment
                        // gets the new list.
                        notifyDataSetChanged();
                        showSameDeptPersonViewPagerFragment.setSelectedList(selectedList);
                    }
                }else{
                    Intent mIntent = new Intent(context, FriendInfoActivity.class);
                    mIntent.putExtra("personId",selectPersonBean.uuid);
                    mIntent.putExtra("FLAG",FriendInfoActivity.FLAG_SHOW_FRIEND);
                    context.startActivity(mIntent);
                }
            }
        });
        // A tap on the row does exactly what the choose widget does, in both modes.
        holder.personMessage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (isSelectFlag) {//可选状态
                    if (!selectPersonBean.isDefault) {
                        List<PersonBean> selectedList = new ArrayList<>();
                        selectedList.clear();
                        selectedList.addAll(showSameDeptPersonViewPagerFragment.getSelectedList());
                        if (selectPersonBean.isSelected) {
                            selectPersonBean.isSelected = false;
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (selectedList.get(i).uuid.equals(selectPersonBean.uuid)) {
                                    selectedList.remove(i);
                                    i--;
                                }
                            }
                        } else {
                            selectPersonBean.isSelected = true;
                            selectedList.add(selectPersonBean);
                        }
                        notifyDataSetChanged();
                        showSameDeptPersonViewPagerFragment.setSelectedList(selectedList);
                    }
                }else{
                    Intent mIntent = new Intent(context, FriendInfoActivity.class);
                    mIntent.putExtra("personId",selectPersonBean.uuid);
                    mIntent.putExtra("FLAG",FriendInfoActivity.FLAG_SHOW_FRIEND);
                    context.startActivity(mIntent);
                }
            }
        });
        // Only the first entry of each letter group, as flagged by isfirstLetter, shows the
        // header.
        if (selectPersonBean.isfirstLetter) {
            holder.firstLetterLayout.setVisibility(View.VISIBLE);
        } else {
            holder.firstLetterLayout.setVisibility(View.GONE);
        }
        // toUpperCase needs a non-null letter on every bean.
        holder.firstLetter.setText(letter.toUpperCase());
        String selectname = selectPersonBean.name;
        holder.personName.setText(selectPersonBean.name);
        if (selectPersonBean.isSelected) {
            holder.popChoose.setState(true);
        } else {
            holder.popChoose.setState(false);
        }

        // The avatar URL joins Constant.loginIp, the user-image path and the stored avatar value.
        holder.headImageView.showHeadImage(selectPersonBean.uuid, selectPersonBean.name, Constant.loginIp+"/htoa/userImg/" + selectPersonBean.avatar);
        if (isSelectFlag) {
            //可选状态
            holder.popChoose.setVisibility(View.VISIBLE);
        } else {
            holder.popChoose.setVisibility(View.GONE);
        }

        // A divider shows only when the next entry shares this letter, so the last row of each
        // group hides it before the next header. For example, letters A, A, B give a divider under
        // the first A only. The final row of the list skips this check.
        if (lists.size() != i + 1) {
            if (!selectPersonBean.letter.equals(lists.get(i + 1).letter)) {
                holder.personDividerLine.setVisibility(View.GONE);
            } else {
                holder.personDividerLine.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    private static class ViewHolder {
        RelativeLayout personMessage;
        LinearLayout firstLetterLayout;
        TextView firstLetter;
        TextView personName;
        HeadImageView headImageView;
        TextView noClickCanvas;
        PopChooseYellowView popChoose;
        TextView personDividerLine;
    }
}
