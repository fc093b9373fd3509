/*
 * Handles taps in a department and person tree shown by SelectDeptAdapter. A person row toggles
 * its checked state and reports the change to the adapter's count; in single-select mode
 * (selectFlg 1), checking one first unchecks every shown row and empties the selection. A
 * department row toggles open: closing removes the following rows that sit deeper, and opening
 * asks SelectManager for the children and splices them in after the tapped row when the reply
 * arrives. The adapter's show list is the state shared with the view, and it is edited in place
 * before each notifyDataSetChanged.
 */
package com.oa8000.component.selectuser.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.selectuser.adapter.SelectDeptAdapter;
import com.oa8000.component.selectuser.manager.SelectManager;
import com.oa8000.component.selectuser.model.SelectModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 树结构点击
 *
 */
public class DeptClickListener implements AdapterView.OnItemClickListener {
    /**
     * 企业(0)、部门(1)的区分
     */
    private int companyFlg = 0;
    /**
     * 单选(1)或复选(2)的区分
     */
    private int selectFlg = 2;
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
    private SelectDeptAdapter selectDeptAdapter;

    /**
     * Used only to build the SelectManager for each expansion.
     */
    private Context context;

    /**
     * This field and the selected-department ids, show-all flag and extra data below are passed
     * unchanged to every children request.
     */
    private String selectUserIdList;

    private String selectDeptIdList;

    private Boolean showAllGroupFlag;

    private int position;

    private String otherData;

    /**
     * Overwritten with the id of each department that is expanded, or an empty string for
     * company-level rows.
     */
    private String deptId;

    /**
     * 不点击左侧竖排 按钮时情况下，closeFlg为true
     */
    private boolean closeFlg = true;

    /**
     * 构造函数
     *
     * @param closeFlg           是否关闭初始化
     * @param pAccomplishList    已选成员列表
     * @param pSelectFlg         选择规则（1单选，2多选）
     * @param pSelectDeptAdapter 列表视图的数据配置器
     * @param selectUserIdList   已选用户ID列表
     * @param selectDeptIdList   已选部门Id列表
     * @param showAllGroupFlag   是否显示全体员工
     * @param otherData          其它数据(面板名称：工作面板、问候面板、邀请ID)等
     * @param companyFlg         是否公司级别
     */
    public DeptClickListener(boolean closeFlg, List<SelectModel> pAccomplishList,
                             int pSelectFlg, SelectDeptAdapter pSelectDeptAdapter, Context pContext, final String pDeptId, final String selectUserIdList, final String selectDeptIdList, final Boolean showAllGroupFlag, final String otherData, final int companyFlg) {
        this.closeFlg = closeFlg;
        // Held by reference, so every add and clear below changes the caller's list.
        this.accomplishList = pAccomplishList;
        this.selectFlg = pSelectFlg;
        this.selectDeptAdapter = pSelectDeptAdapter;
        this.context = pContext;
        this.deptId = pDeptId;
        this.selectUserIdList = selectUserIdList;
        this.selectDeptIdList = selectDeptIdList;
        this.showAllGroupFlag = showAllGroupFlag;
        this.otherData = otherData;
        this.companyFlg = companyFlg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Every tap turns the adapter's close flag off before the row is handled.
        selectDeptAdapter.setCloseFlg(false);
        position = pos;
        SelectModel selectModel = (SelectModel) selectDeptAdapter.getItem(position);
        // Rows are inserted into and removed from this list directly before notifyDataSetChanged.
        showVariousList = selectDeptAdapter.getShowVariousList();
        if (selectModel.isPerson()) {//该项选择的为人员
            if (!selectModel.isChecked()) {
                // In single-select mode, checking a person first clears every shown item and the
                // whole selection list.
                if (selectFlg == 1) {//做选择清空已经选择过的
                    // Clearing also unchecks earlier picks that are no longer shown.
                    for (int i = 0; i < showVariousList.size(); i++) {
                        showVariousList.get(i).setChecked(false);
                    }
                    for (int i = 0; i < accomplishList.size(); i++) {
                        accomplishList.get(i).setChecked(false);
                    }
                    accomplishList.clear();
                }
                selectModel.setChecked(true);
                accomplishList.add(selectModel);
                // The adapter receives the whole selection, true for an addition, and the item
                // that changed.
                selectDeptAdapter.getNumCount(accomplishList, true, selectModel);
            } else {
                // Unchecking leaves accomplishList untouched here; the adapter call with false
                // receives the item.
                selectModel.setChecked(false);
                selectDeptAdapter.getNumCount(accomplishList, false, selectModel);
            }
        } else {//该项为部门
            if (selectModel.isDeptOpen()) {//如果该部门是打开状态  就将下面的减掉
                selectModel.setDeptOpen(false);
                List<SelectModel> tempList = new ArrayList<SelectModel>();
                // Collapsing removes the run of following rows that are deeper; for example, a
                // level-1 row at 3 followed by rows at levels 2, 3 and 1 removes rows 4 and 5 and
                // stops at row 6.
                for (int i = pos + 1; i < showVariousList.size(); i++) {
                    SelectModel currentItem = showVariousList.get(i);
                    //如果数据级别不大于点击数据，则跳出
                    int current = selectModel.getLevel();
                    int aim = currentItem.getLevel();
                    if (current >= aim) {
                        break;
                    }
                    tempList.add(currentItem);
                }
                // 删除这数据下面所有的子目录
                showVariousList.removeAll(tempList);
                selectDeptAdapter.notifyDataSetChanged();
                // Returning skips the expansion branch, since the row has just been closed.
                return;
            } else if (!selectModel.isDeptOpen()) {//部门为关闭状态
                // The row is marked open at once, before the reply arrives.
                selectModel.setDeptOpen(true);
                // Rows below company level fetch by their own id and pass their level along, while
                // a level-0 row fetches with an empty id and level 0.
                if (selectModel.getLevel() > 0) {
                    deptId = selectModel.getDeptId();
                    showList = new LinkedList<SelectModel>();
                    int level = selectModel.getLevel();
                    //取当前部门的下级部门
                    SelectManager selectManager = new SelectManager(context);
                    selectManager.getDeptAndUserList(deptId, level, selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData, companyFlg, new ManagerCallback<List<SelectModel>>() {

                        @Override
                        public void setResult(List<SelectModel> pResult) {
                            showList.addAll(pResult);
                            int count = 0;
                            for (int i = 0; i < pResult.size(); i++) {
                                // Each reply item goes at pos + 1 + count, keeping reply order
                                // right after the tapped row; for example, pos 2 with three
                                // children fills rows 3, 4 and 5.
                                showVariousList.add(pos + 1 + count, pResult.get(i));
                                count = count + 1;
                            }
                            selectDeptAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    deptId = "";
                    showList = new LinkedList<SelectModel>();
                    //取当前部门的下级部门
                    SelectManager selectManager = new SelectManager(context);
                    selectManager.getDeptAndUserList(deptId, 0, selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData, companyFlg, new ManagerCallback<List<SelectModel>>() {
                        @Override
                        public void setResult(List<SelectModel> pResult) {
                            showList.addAll(pResult);
                            int count = 0;
                            for (int i = 0; i < pResult.size(); i++) {
                                showVariousList.add(pos + 1 + count, pResult.get(i));
                                count = count + 1;
                            }
                            selectDeptAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }
}
