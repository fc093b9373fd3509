/*
 * Binds a flat list of PersonBean rows into an alphabetical contact list for picking people. Each
 * row shows an avatar, a name, an optional letter header and a checkbox. Rows whose uuid appears
 * in the preselected list get an overlay and are marked isDefault, after which taps on them change
 * nothing. When selecting is enabled, a tap on the checkbox or the row flips the bean's
 * isSelected, rebuilds the chosen list from the fragment's getSelectedList and hands it back
 * through setSelectedList; otherwise the tap opens FriendInfoActivity for that person. Letter
 * headers and divider lines expect rows grouped by letter, with isfirstLetter set on the first row
 * of each group.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.FriendInfoActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.fragment.ShowAllPersonViewPagerFragment;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;
import com.velvaza.ezchat.widget.PopChooseYellowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名: SelectAllPersonAdapter.java
 * 功能：选人界面，展示全部人的Adapter
 */

public class SelectAllPersonAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Rows in display order; getView compares each row with the next by index, so entries of one
     * letter must be adjacent.
     */
    private List<PersonBean> lists = null;
    private Context context;
    private ShowAllPersonViewPagerFragment showAllPersonViewPagerFragment ;
    private boolean isSelectFlag;
    /**
     * Scratch value written by each getView call; it only carries the letter from the start of a
     * bind to the header text at its end.
     */
    private String letter = "";//当前人员的首字母
    /**
     * People already chosen before this list was shown, compared by uuid only; a match locks the
     * row.
     */
    private List<PersonBean> selectedIdList = new ArrayList<>();

    public SelectAllPersonAdapter(List<PersonBean> list, List<PersonBean> idList, Context mContext,boolean isSelect,ShowAllPersonViewPagerFragment showAllPersonViewPagerFragment) {
        this.lists = list;
        this.selectedIdList = idList;
        this.isSelectFlag = isSelect;
        this.context = mContext;
        this.showAllPersonViewPagerFragment=showAllPersonViewPagerFragment;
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
        // The id is just the position, so it does not follow a person if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The bean is read before the position check, so a negative position would already fail
        // here. The header shows the group letter that sortPerson set.
        final PersonBean selectPersonBean = lists.get(position);
        if (position >= 0) {
            letter = selectPersonBean.letter;
        } else {
            letter = "";
        }
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A row is inflated only when no recycled view is offered; otherwise the tagged holder
            // is reused, so every view property below must be set again on each bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_person_all_item, null);
            /**
             * 界面初始
             */
            //人员信息布局
            viewHolder.personMessage = (RelativeLayout) convertView.findViewById(R.id.person_message);
            //首字母控件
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
        //展示头像
        viewHolder.headImageView.showHeadImage(selectPersonBean.uuid,
                selectPersonBean.name, Constant.loginIp + "/htoa/userImg/" + selectPersonBean.avatar);
        /**
         * isSelectFlag为假的时候，就把多选框去掉
         * isSelectFlag为真的时候，就把多选框显示
         */
        if(isSelectFlag){
            viewHolder.popChoose.setVisibility(View.VISIBLE);
        }else{
            viewHolder.popChoose.setVisibility(View.GONE);
        }
        // Reset first because a recycled view may still show the overlay of a previous row.
        viewHolder.noClickCanvas.setVisibility(View.GONE);
        // Linear scan of the preselected list on every bind. isDefault is set here and not cleared
        // anywhere in this adapter, so it stays true for that bean.
        for(int i=0;i<selectedIdList.size();i++){
            //此人已选
            if(selectedIdList.get(i).uuid.equals(selectPersonBean.uuid)){
                   viewHolder.noClickCanvas.setVisibility(View.VISIBLE);
                    selectPersonBean.isDefault=true;
            }
        }
        //多选框点击
        viewHolder.popChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isSelectFlag){
                    // Preselected rows are ignored here, so the overlay is not the only thing
                    // stopping them.
                    if(!selectPersonBean.isDefault) {
                        // A new ArrayList is filled with the fragment's current entries; the
                        // toggled result reaches the fragment only through setSelectedList.
                        List<PersonBean> list = new ArrayList<>();
                        list.clear();
                        list.addAll(showAllPersonViewPagerFragment.getSelectedList());

                        if (selectPersonBean.isSelected) {
                            selectPersonBean.isSelected = false;
                            for (int i = 0; i < list.size(); i++) {
                                // Removal matches by uuid. After a remove, i is stepped back, so
                                // the entry that slides into slot i is also checked.
                                if (list.get(i).uuid.equals(selectPersonBean.uuid)) {
                                    list.remove(i);
                                    i--;
                                }
                            }

                        } else {
                            selectPersonBean.isSelected = true;
                            list.add(selectPersonBean);
                        }

                        // The bean's flag is already flipped, so this redraw shows the new
                        // checkbox state before the fragment receives the list.
                        notifyDataSetChanged();
                        showAllPersonViewPagerFragment.setSelectedList(list);
                    }
                }else{
                    // Outside select mode a tap opens the profile, passing the uuid as "personId"
                    // and FLAG_SHOW_FRIEND as "FLAG".
                    Intent intent=new Intent(context,FriendInfoActivity.class);
                    intent.putExtra("personId",selectPersonBean.uuid);
                    intent.putExtra("FLAG",FriendInfoActivity.FLAG_SHOW_FRIEND);
                    context.startActivity(intent);
                }
            }
        });//图形

        // Same toggle as the checkbox, so a tap anywhere on the name area selects or deselects the
        // person.
        viewHolder.personMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSelectFlag){
                if(!selectPersonBean.isDefault) {
                    List<PersonBean> list = new ArrayList<>();
                    list.clear();
                    list.addAll(showAllPersonViewPagerFragment.getSelectedList());
                    if (selectPersonBean.isSelected) {
                        selectPersonBean.isSelected = false;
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
                    showAllPersonViewPagerFragment.setSelectedList(list);

                }
                }else{
                    Intent intent=new Intent(context,FriendInfoActivity.class);
                    intent.putExtra("personId",selectPersonBean.uuid);
                    intent.putExtra("FLAG",FriendInfoActivity.FLAG_SHOW_FRIEND);
                    context.startActivity(intent);
                }
            }
        });//文字布局

        //展示首字母
        if (selectPersonBean.isfirstLetter) {
            // The header is shown only on rows marked isfirstLetter, one per letter group.
            viewHolder.firstLetterLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.firstLetterLayout.setVisibility(View.GONE);
        }
        //分割线
        if (lists.size() != position + 1) {
            if(!selectPersonBean.letter.equals(lists.get(position+1).letter)){
                viewHolder.personDividerLine.setVisibility(View.GONE);
            }else{
                viewHolder.personDividerLine.setVisibility(View.VISIBLE);
            }
        }
        // The header shows the row's letter in upper case, e.g. "b" becomes "B".
        viewHolder.firstLetter.setText(letter.toUpperCase());
        String name = lists.get(position).name;
        viewHolder.personName.setText(lists.get(position).name);
        /**
         * 初始化多选框的状态
         */
        if((lists.get(position)).isSelected){
            // Checkbox state comes from the bean, not the view, so recycled rows show the right
            // tick.
            viewHolder.popChoose.setState(true);
        }else{
            viewHolder.popChoose.setState(false);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear search for the first row whose upper-cased letter starts with the character whose
        // code equals sectionIndex; e.g. 66 ('B') finds the first "b" or "B" row. It returns -1
        // when nothing matches, and a row with an empty letter throws
        // StringIndexOutOfBoundsException.
        for (int index = 0; index < getCount(); index++) {
            if (lists.get(index).letter.toUpperCase().charAt(0) == sectionIndex) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return lists.size();
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is inflated.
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
