/*
 * Shows a tree of departments and their people as a flat list, indenting each row by its level and
 * expanding or collapsing departments in place. Tapping a collapsed department asks
 * ShowDeptPersonViewPagerFragment to load its children through initAllData. Tapping an expanded
 * one removes its descendant rows from the list here. In select mode, tapping a person or its
 * checkbox flips isSelected on the bean and writes the chosen list back through the fragment; in
 * view mode it opens FriendInfoActivity. Preselected people are marked isDefault and covered by an
 * overlay, and taps on them are ignored; these flags live on the PersonBean objects, so they
 * persist across redraws.
 */
package com.velvaza.ezchat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.FriendInfoActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.fragment.ShowDeptPersonViewPagerFragment;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;
import com.velvaza.ezchat.widget.PopChooseYellowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名: SelectDeptPersonAdapter.java
 * 功能：部门列表的Adapter
 */

public class SelectDeptPersonAdapter extends BaseAdapter {
    /**
     * Flat rows in display order; collapsing removes a department's children from this list while
     * it is shown.
     */
    private List<PersonBean> lists = null;
    private Context context;
    private int searchType;
    private ShowDeptPersonViewPagerFragment showDeptPersonViewPagerFragment ;
    private String letter = "";
    /**
     * Defaults to select mode; setIsSelectFlag switches it.
     */
    private boolean isSelectFlag = true;//判断是选择的列表还是查详情的列表
    /**
     * Pixels of left padding added for each tree level.
     */
    private int indentionbase = 80; //缩进基值
    /**
     * Preselected people, matched by uuid; a match locks the row.
     */
    private List<PersonBean> selectedIdList = new ArrayList<>();


    public SelectDeptPersonAdapter(List<PersonBean> list, List<PersonBean> idList, Context mContext,ShowDeptPersonViewPagerFragment showDeptPersonViewPagerFragment) {
        this.lists = list;
        this.selectedIdList = idList;
        this.context = mContext;
        this.searchType = searchType;
        this.showDeptPersonViewPagerFragment=showDeptPersonViewPagerFragment;
    }

    public boolean isIsSelectFlag() {
        return isSelectFlag;
    }

    public void setIsSelectFlag(boolean isSelectFlag) {
        // This only stores the flag; rows pick it up on their next bind, so callers must refresh
        // the list themselves.
        this.isSelectFlag = isSelectFlag;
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
        // Ids are positions, so they change when a department expands or collapses.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final viewHolder finalHolder;
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            // A row is inflated only when no recycled view is offered; every bind below resets
            // visibility, because a reused row may have shown a department or a person.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_person_dept_item, null);
            holder.homeImg = (ImageView) convertView.findViewById(R.id.homeImg);
            holder.homeImgOne=(ImageView)  convertView.findViewById(R.id.homeImgOne);
            holder.personName = (TextView) convertView.findViewById(R.id.personName);
            holder.variousDeptLine = (TextView) convertView.findViewById(R.id.variousDeptLine);
            holder.variousList = (RelativeLayout) convertView.findViewById(R.id.variousList);
            holder.deptClickLayout=(LinearLayout) convertView.findViewById(R.id.deptClickLayout);
            holder.headImageView = (HeadImageView) convertView.findViewById(R.id.headimage);
            holder.popChoose = (PopChooseYellowView) convertView.findViewById(R.id.popChoose);
            holder.noClickCanvas = (TextView)  convertView.findViewById(R.id.noClickCanvas);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        final PersonBean model = lists.get(position);
        int level = model.level;
        // The indent is 80 × level + 20 pixels: level 0 gives 20, level 2 gives 180.
        holder.variousList.setPadding(indentionbase * level + 20, 0, 0, 0);
        holder.personName.setText(model.name);

        // The inner listener needs a final reference to the holder so it can swap the expand icon.
        finalHolder=holder;
        holder.deptClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselected rows ignore taps entirely, whether they are departments or people.
                if(!model.isDefault){
                // Rows that are not departments and not the "ROOT" org are treated as people; all
                // others expand or collapse.
                if(!model.isDept&&!model.orgId.equals("ROOT")){

                    if(isSelectFlag) {
                        List<PersonBean> list=new ArrayList<>();
                        list.clear();
                        // The toggle works on the list returned by getSelectedList and sets it
                        // back afterwards.
                        list=showDeptPersonViewPagerFragment.getSelectedList();

                        if (model.isSelected == true) {
                            model.isSelected = false;
                            for (int i = 0; i < list.size(); i++) {
                                // Removal is by uuid, and the index steps back so an entry that
                                // shifts into the removed slot is rechecked.
                                if (list.get(i).uuid.equals(model.uuid)) {
                                    list.remove(i);
                                    i--;
                                }
                            }

                        } else {
                            model.isSelected = true;
                            list.add(model);
                        }

                        // The bean's flag is already flipped, so this redraw shows the new
                        // checkbox state.
                        notifyDataSetChanged();
                        showDeptPersonViewPagerFragment.setSelectedList(list);
                    }else{
                        // View mode opens the profile, with the uuid as "personId" and
                        // FLAG_SHOW_FRIEND as "FLAG".
                        Intent intent=new Intent(context,FriendInfoActivity.class);
                        intent.putExtra("personId",model.uuid);
                        intent.putExtra("FLAG",FriendInfoActivity.FLAG_SHOW_FRIEND);
                        context.startActivity(intent);

                    }
                }else{
                    /**
                     * 未展开时加载子项，已展开时收起子项
                     */
                    if(!model.isExpanded){
                        // The fragment receives this row's position and orgId to load its
                        // children; the icon switches to open at once.
                        showDeptPersonViewPagerFragment.initAllData(position,model.orgId);
                        finalHolder.homeImg.setImageResource( R.drawable.open);
                    }else{
                        // Collapsing removes the employees and sub-orgs, including rows of
                        // deeper expanded descendants.
                        removeChildRows(model);
                        // Redraws after the removal so the list shrinks at once.
                        notifyDataSetChanged();
                    }
                    // Flipped after either branch, so the next tap does the opposite action.
                    model.isExpanded= !model.isExpanded;
                }
              }
            }
        });

           // The checkbox ignores preselected rows and does not check isDept, but on department
           // rows it is hidden.
           holder.popChoose.setPopChooseClick(new PopChooseYellowView.PopChooseClickInterface() {
               @Override
               public void clickCall(PopChooseYellowView popChooseYellowView) {
                   if(model.isDefault){
                       return;
                   }

                   // In view mode a checkbox tap opens the profile, the same as a row tap.
                   if(isSelectFlag){

                       List<PersonBean> list=new ArrayList<>();
                       list=showDeptPersonViewPagerFragment.getSelectedList();
                       if(model.isSelected==true){
                           model.isSelected=false;
                           // uuid match with a step back after each removal, so every copy of this
                           // person is dropped.
                           for(int i=0;i<list.size();i++){
                               if(list.get(i).uuid.equals(model.uuid)){
                                   list.remove(i);
                                   i--;
                               }
                           }

                       }else{
                           model.isSelected=true;
                           list.add(model);
                       }

                       notifyDataSetChanged();
                       showDeptPersonViewPagerFragment.setSelectedList(list);
                   }else{
                       Intent intent=new Intent(context,FriendInfoActivity.class);
                       intent.putExtra("personId",model.uuid);
                       intent.putExtra("FLAG",FriendInfoActivity.FLAG_SHOW_FRIEND);
                       context.startActivity(intent);
                   }
               }
           });//图片

        if ((lists.get(position)).isSelected) {
            // Checkbox state is read from the bean so reused rows do not keep an old tick.
            holder.popChoose.setState(true);
        } else {
            holder.popChoose.setState(false);
        }

        // The overlay is reset before the preselected scan, since a recycled row may still show
        // one.
        holder.noClickCanvas.setClickable(false);
        holder.noClickCanvas.setVisibility(View.GONE);
            // A uuid match sets isDefault, which is not cleared in this adapter, so the row stays
            // locked afterwards.
            for(int i=0;i<selectedIdList.size();i++){
                //此人已选
              if(selectedIdList.get(i).uuid.equals(model.uuid)){

                  holder.noClickCanvas.setVisibility(View.VISIBLE);
                    model.isDefault=true;
              }
            }

         //头像展示
        holder.headImageView.showHeadImage(model.uuid, model.name,Constant.loginIp+"/htoa/userImg/"+model.avatar);

        /**
         * isSelectFlag为假的时候，就把多选框去掉
         * isSelectFlag为真的时候，就把多选框显示
         */
        if(isSelectFlag){
            // This visibility is overridden below for department rows, which never show the
            // checkbox.
            holder.popChoose.setVisibility(View.VISIBLE);
        }else{
            holder.popChoose.setVisibility(View.GONE);
        }


        //部门图标，展示一个方框图标，代表一个文件夹,一级部门
        if(model.parentId.equals("0")){
            // parentId "0" marks a first-level department; only its folder icon shows, with no
            // avatar, expand icon or checkbox.
            holder.homeImgOne.setVisibility(View.VISIBLE);
            holder.headImageView.setVisibility(View.GONE);
            holder.homeImg.setVisibility(View.GONE);
            holder.popChoose.setVisibility(View.GONE);
        }else if(model.isDept){
            //子部门,包括二级或者以下部门
            holder.popChoose.setVisibility(View.GONE);
            holder.headImageView.setVisibility(View.GONE);
            holder.homeImgOne.setVisibility(View.GONE);
            // The expand icon follows isExpanded: close when collapsed, open when expanded. The
            // connector line shows in both states.
            if(!model.isExpanded){
                //将子模块的线，显示出来，意为闭合状态
                holder.homeImg.setImageResource(R.drawable.close);
                holder.variousDeptLine.setVisibility(View.VISIBLE);
                holder.homeImg.setVisibility(View.VISIBLE);
            }else{
                holder.variousDeptLine.setVisibility(View.VISIBLE);
                holder.homeImg.setImageResource( R.drawable.open);
                holder.homeImg.setVisibility(View.VISIBLE);
            }
        }
        else {
            /**
             * 子员工，图标要隐藏
             */
            holder.homeImgOne.setVisibility(View.GONE);
            // Person rows show the avatar and hide both folder icons; the checkbox keeps the
            // visibility set from isSelectFlag.
            holder.homeImg.setVisibility(View.GONE);
            holder.headImageView.setVisibility(View.VISIBLE);
        }
            return convertView;
    }

    /**
     * Removes every row beneath a department. Expanded sub-orgs are handled first, since their own
     * children are reached only through them, and each is marked collapsed so it reopens closed.
     * Then removeAll drops every entry equal to one of the department's employees or sub-orgs.
     * E.g. if A is expanded with sub-org B also expanded, B's people go first and B is marked
     * collapsed; then A's people and B itself are removed.
     */
    private void removeChildRows(PersonBean dept) {
        for (PersonBean sub : dept.subOrgs) {
            if (sub.isExpanded) {
                removeChildRows(sub);
                sub.isExpanded = false;
            }
        }
        lists.removeAll(dept.emploees);
        lists.removeAll(dept.subOrgs);
    }

    /**
     * Caches the row's child views; they are filled once on inflate and found again through the
     * view tag.
     */
    static class viewHolder {
        ImageView homeImg;
        ImageView homeImgOne;
        TextView personName;
        HeadImageView headImageView;
        PopChooseYellowView popChoose;
        TextView variousDeptLine;
        RelativeLayout variousList;
        TextView noClickCanvas;
        LinearLayout deptClickLayout;
    }
}
