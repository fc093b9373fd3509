/*
 * Binds the people of one branch into a contact list with letter headers, avatars and checkboxes.
 * It works like the all-person list but reports to ShowBranchPersonViewPagerFragment and offers no
 * section index. Each bind reads the bean at the position, marks it isDefault with an overlay if
 * its uuid is in the preselected list, and attaches click handlers. In select mode a tap on the
 * checkbox or row flips isSelected and passes a rebuilt chosen list to the fragment; otherwise it
 * opens FriendInfoActivity for that person. Headers and dividers expect rows grouped by letter,
 * with the first row of each group flagged isfirstLetter.
 */
package com.velvaza.ezchat.adapter;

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
import com.velvaza.ezchat.fragment.ShowBranchPersonViewPagerFragment;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;
import com.velvaza.ezchat.widget.PopChooseYellowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名: SelectBranchPersonAdapter.java
 * 功能：分支人员列表的Adapter
 */

public class SelectBranchPersonAdapter extends BaseAdapter {
    /**
     * Display order matters: dividers compare each row's letter with the next row's.
     */
    private List<PersonBean> lists = null;
    private Context context;
    private boolean isSelectFlag;
    /**
     * Carries the row letter from the top of getView to the header text; it holds no state between
     * rows.
     */
    private String letter = "";//当前人员的首字母
    /**
     * Preselected people matched by uuid; they show the overlay and cannot be toggled.
     */
    private List<PersonBean> selectedIdList = new ArrayList<>();
    private ShowBranchPersonViewPagerFragment showBranchPersonViewPagerFragment;

    public SelectBranchPersonAdapter(List<PersonBean> list, List<PersonBean> selectedList, Context mContext, boolean isSelect, ShowBranchPersonViewPagerFragment showBranchPersonViewPagerFragment) {
        this.isSelectFlag = isSelect;
        this.selectedIdList = selectedList;
        this.lists = list;
        this.context = mContext;
        this.showBranchPersonViewPagerFragment = showBranchPersonViewPagerFragment;
    }


    @Override
    public int getCount() {
        return this.lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable if rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The header shows the group letter that sortPerson set.
        final PersonBean selectPersonBean = lists.get(position);
        if (position >= 0) {
            letter = selectPersonBean.letter;
        } else {
            letter = "";
        }
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates the same row layout as the all-person list; recycled rows reuse the holder
            // stored in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_person_all_item, null);
            /**
             * 界面初始
             */
            //人员信息布局
            viewHolder.personMessage = (RelativeLayout) convertView.findViewById(R.id.person_message);
            //首字母
            viewHolder.firstLetter = (TextView) convertView.findViewById(R.id.firstletter);
            viewHolder.firstLetterLayout = (LinearLayout) convertView.findViewById(R.id.firstletterlayout);
            viewHolder.personName = (TextView) convertView.findViewById(R.id.personName);
            viewHolder.headImageView = (HeadImageView) convertView.findViewById(R.id.headimage);
            viewHolder.popChoose = (PopChooseYellowView) convertView.findViewById(R.id.popChoose);
            viewHolder.noClickCanvas = (TextView)  convertView.findViewById(R.id.noClickCanvas);
            viewHolder.personDividerLine=(TextView)  convertView.findViewById(R.id.personDividerLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The overlay is made non-clickable and hidden before the check, so a recycled row loses
        // any overlay left from its previous person.
        viewHolder.noClickCanvas.setClickable(false);
        viewHolder.noClickCanvas.setVisibility(View.GONE);
        // Every bind scans the whole preselected list; a match sets isDefault, which nothing in
        // this adapter resets.
        for(int i=0;i<selectedIdList.size();i++){
            //此人已选
            if(selectedIdList.get(i).uuid.equals(selectPersonBean.uuid)){
                viewHolder.noClickCanvas.setVisibility(View.VISIBLE);
                selectPersonBean.isDefault=true;
            }

        }
        // A new listener is set on each bind so that a reused view toggles the bean now shown, not
        // the one it was first made for.
        viewHolder.popChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectFlag) {
                    // Rows marked isDefault do nothing when tapped in select mode.
                    if(!selectPersonBean.isDefault) {
                        // The chosen list is rebuilt from the fragment's entries into a new
                        // ArrayList before the change is applied.
                        List<PersonBean> list = new ArrayList<>();
                        list.clear();
                        list.addAll(showBranchPersonViewPagerFragment.getSelectedList());

                        if (selectPersonBean.isSelected) {
                            selectPersonBean.isSelected = false;
                            for (int i = 0; i < list.size(); i++) {
                                // Matching is by uuid. After a remove, i is stepped back, so the
                                // entry that slides into slot i is also checked.
                                if (list.get(i).uuid.equals(selectPersonBean.uuid)) {
                                    list.remove(i);
                                    i--;
                                }
                            }

                        } else {
                            selectPersonBean.isSelected = true;
                            list.add(selectPersonBean);
                        }

                        // The redraw runs before setSelectedList, but the bean flag has already
                        // changed, so the checkbox shows the new state.
                        notifyDataSetChanged();
                        showBranchPersonViewPagerFragment.setSelectedList(list);
                    }

                } else {
                    // Outside select mode the person's uuid is sent as "personId", with
                    // FLAG_SHOW_FRIEND under "FLAG".
                    Intent intent = new Intent(context, FriendInfoActivity.class);
                    intent.putExtra("personId", selectPersonBean.uuid);
                    intent.putExtra("FLAG", FriendInfoActivity.FLAG_SHOW_FRIEND);
                    context.startActivity(intent);
                }
            }
        });//图形

        //文字布局被点击的时候
        viewHolder.personMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identical toggle to the checkbox handler, so taps on the name area and on the
                // checkbox stay in step.
                if (isSelectFlag) {
                    if(!selectPersonBean.isDefault) {
                        List<PersonBean> list = new ArrayList<>();
                        list.clear();
                        list.addAll(showBranchPersonViewPagerFragment.getSelectedList());
                        if (selectPersonBean.isSelected) {
                            selectPersonBean.isSelected = false;

                            // Same uuid match with a step back after each removal, so every entry
                            // for this person is dropped.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).uuid.equals(selectPersonBean.uuid)) {
                                    list.remove(i);
                                    i--;
                                }
                            }

                        } else {
                            selectPersonBean.isSelected = true;
                            list.add(selectPersonBean);
                        }

                        notifyDataSetChanged();

                        showBranchPersonViewPagerFragment.setSelectedList(list);

                    }

                } else {
                    Intent intent = new Intent(context, FriendInfoActivity.class);
                    intent.putExtra("personId", selectPersonBean.uuid);
                    intent.putExtra("FLAG", FriendInfoActivity.FLAG_SHOW_FRIEND);
                    context.startActivity(intent);
                }
            }
        });//文字布局

        //展示首字母
        if (selectPersonBean.isfirstLetter) {
            // Only the first row of each letter group shows the header.
            viewHolder.firstLetterLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.firstLetterLayout.setVisibility(View.GONE);
        }
        // The letter is upper-cased for display, e.g. "c" becomes "C".
        viewHolder.firstLetter.setText(letter.toUpperCase());
        String name = lists.get(position).name;
        viewHolder.personName.setText(lists.get(position).name);
        /**
         * 初始化多选框的状态
         */
        if ((lists.get(position)).isSelected) {
            // Checkbox state is taken from the bean on each bind so recycled views do not keep a
            // previous row's tick.
            viewHolder.popChoose.setState(true);
        } else {
            viewHolder.popChoose.setState(false);
        }
        // The divider stays visible only when the next row shares this letter; with letters c, d,
        // the c row hides it. The last row skips the check.
        if (lists.size() != position + 1) {
            if(!selectPersonBean.letter.equals(lists.get(position+1).letter)){
               viewHolder.personDividerLine.setVisibility(View.GONE);
            }else{
                viewHolder.personDividerLine.setVisibility(View.VISIBLE);
            } }

        //头像
        viewHolder.headImageView.showHeadImage(selectPersonBean.uuid,
                selectPersonBean.name, Constant.loginIp + "/htoa/userImg/" + selectPersonBean.avatar);
        /**
         * isSelectFlag为假的时候，就把多选框去掉，为真的时候，就把多选框显示
         */
        if (isSelectFlag) {
            // The checkbox shows only in select mode; in view mode the row works as a link to the
            // profile.
            viewHolder.popChoose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.popChoose.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views; they are filled once on inflate and found again through the
     * view tag.
     */
    private static class ViewHolder {
        RelativeLayout personMessage;
        LinearLayout firstLetterLayout;
        TextView firstLetter;//首字母
        TextView personName;
        HeadImageView headImageView;
        PopChooseYellowView popChoose;//多选框
        TextView noClickCanvas;
        TextView personDividerLine;
    }
}
