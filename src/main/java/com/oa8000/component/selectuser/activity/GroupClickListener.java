/*
 * Handles taps in a user-group list shown by SelectGroupAdapter. Person rows toggle selection, and
 * group rows expand or collapse. Expanding asks SelectManager.getUserGroupUserList for the group's
 * members and inserts them after the tapped row when the reply comes. Collapsing removes the
 * following rows that sit deeper. showList keeps the members of the most recent expansion, and
 * these are the rows that single-select mode unchecks.
 */
package com.oa8000.component.selectuser.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.selectuser.adapter.SelectGroupAdapter;
import com.oa8000.component.selectuser.manager.SelectManager;
import com.oa8000.component.selectuser.model.SelectModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 树结构点击
 *
 */
public class GroupClickListener implements AdapterView.OnItemClickListener {
    /**
     * 最终选中的list
     */
    private List<SelectModel> accomplishList = new ArrayList<SelectModel>();

    /**
     * 点击具体部门/人员显示出来的list
     */
    private List<SelectModel> showList;
    /**
     * 各种操作过后显示出来的list
     */
    private List<SelectModel> showVariousList;
    /**
     * 适配器
     */
    private SelectGroupAdapter selectGroupAdapter;

    private Context context;

    /**
     * This field and the next are passed to every member request.
     */
    private String selectUserIdList;

    private String selectDeptIdList;

    private Boolean showAllGroupFlag;

    private int position;

    private String otherData;

    /**
     * 企业(0)、部门(1)的区分
     */
    private int companyFlg = 0;

    /**
     * Replaced by the group id of each row that is expanded.
     */
    private String userGroupId;

    /**
     * 单选(1)或复选(2)的区分
     */
    private int selectFlg = 2;

    /**
     * 构造函数
     *
     * @param pAccomplishList      已选成员列表
     * @param pSelectFlg           选择规则（1单选，2多选）
     * @param pSelectDeptAdapter   列表视图的数据配置器
     * @param pContext             上下文
     * @param pUserGroupId         用户组ID
     * @param pSelectUserIdList    已选用户ID列表
     * @param pSelectDeptIdList    已选部门Id列表
     * @param pShowAllGroupFlag    是否显示全体员工
     * @param pOtherData           其它数据(面板名称：工作面板、问候面板、邀请ID)等
     * @param pCompanyFlg          是否公司级别
     */
    public GroupClickListener(List<SelectModel> pAccomplishList,
                              int pSelectFlg, SelectGroupAdapter pSelectDeptAdapter, Context pContext, final String pUserGroupId, final String pSelectUserIdList, final String pSelectDeptIdList, final Boolean pShowAllGroupFlag, final String pOtherData, final int pCompanyFlg){
        // Held by reference, so the adds and clear below change the caller's list.
        this.accomplishList = pAccomplishList;
        this.selectFlg = pSelectFlg;
        this.selectGroupAdapter = pSelectDeptAdapter;
        this.context = pContext;
        this.userGroupId = pUserGroupId;
        this.selectUserIdList = pSelectUserIdList;
        this.selectDeptIdList = pSelectDeptIdList;
        this.showAllGroupFlag = pShowAllGroupFlag;
        this.otherData = pOtherData;
        this.companyFlg = pCompanyFlg;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        selectGroupAdapter.setCloseFlg(false);
        position = pos;
        SelectModel tvo = (SelectModel) selectGroupAdapter.getItem(position);
        showVariousList = selectGroupAdapter.getShowVariousList();
        if (tvo.isPerson()) {//该项选择的为人员
            if (!tvo.isChecked()) {
                if (selectFlg == 1) {//做选择清空已经选择过的
                    // showList stays null until the first expansion and afterwards holds only the
                    // members from the latest one, so single-select unchecks just those rows
                    // before clearing accomplishList.
                    if ((showList != null) && (showList.size() != 0)) {
                        for (int i = 0; i < showList.size(); i++) {
                            showList.get(i).setChecked(false);
                        }
                    }
                    accomplishList.clear();
                }

                tvo.setChecked(true);
                accomplishList.add(tvo);
                // The adapter receives the full selection with true and the item just checked.
                selectGroupAdapter.getNumCount(accomplishList,true,tvo);
            } else {
                tvo.setChecked(false);
                selectGroupAdapter.getNumCount(accomplishList,false,tvo);
            }
        } else {//该项为部门
            if (tvo.isDeptOpen()) {//如果该部门是打开状态  就将下面的减掉
                tvo.setDeptOpen(false);
                List<SelectModel> tempList = new ArrayList<SelectModel>();
                // Collapsing stops at the first row not deeper than the tapped one; for example, a
                // level-0 group at 2, level-1 members at 3 and 4 and a level-0 group at 5 removes
                // rows 3 and 4.
                for (int i = pos + 1; i < showVariousList.size(); i++) {
                    SelectModel currentItem = showVariousList.get(i);
                    //如果数据级别不大于点击数据，则跳出
                    int current = tvo.getLevel();
                    int aim = currentItem.getLevel();
                    if (current >= aim) {
                        break;
                    }
                    tempList.add(currentItem);
                }
                // 删除这数据下面所有的子目录
                showVariousList.removeAll(tempList);
                selectGroupAdapter.notifyDataSetChanged();
                return;
            } else if (!tvo .isDeptOpen()) {//部门为关闭状态
                tvo .setDeptOpen(true);
                userGroupId = tvo.getUserGroupId();
                // The callback fills this final local list rather than the field, so a later
                // expansion that replaces showList does not redirect this reply.
                final List<SelectModel> groupList = new LinkedList<SelectModel>();
                showList = groupList;

                //取当前部门的下级部门
                SelectManager selectManager = new SelectManager(context);
                selectManager.getUserGroupUserList(userGroupId, selectUserIdList, selectDeptIdList, new ManagerCallback<List<SelectModel>>() {

                    @Override
                    public void setResult(List<SelectModel> pResult) {
                        groupList.addAll(pResult);
                        int count = 0;
                        for (int i = 0; i < groupList.size(); i++) {
                            // Members go at pos + 1 + count in reply order; for example, pos 4
                            // with two members fills rows 5 and 6.
                            showVariousList.add(pos + 1 + count,
                                    groupList.get(i));
                            count = count + 1;
                        }
                        selectGroupAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
