/*
 * Handles taps on the post tree of the user picker, working on the rows the adapter returns from
 * getShowPostList(). A person row toggles its selection: it is added to the shared accomplishList,
 * or taken off, and the change is reported through the adapter's getNumCount. In single-select
 * mode (selectFlg 1), adding a person first clears the list and the checks on the most recently
 * expanded post's children. A closed post row is expanded by asking SelectManager.getPostList for
 * its children and inserting them below it when the callback runs. An open post row is collapsed
 * by removing the deeper rows that follow it.
 */
package com.oa8000.component.selectuser.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.selectuser.adapter.SelectPostAdapter;
import com.oa8000.component.selectuser.manager.SelectManager;
import com.oa8000.component.selectuser.model.SelectModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PostClickListener implements AdapterView.OnItemClickListener {
    private int position;
    private String selectUserIdList;
    // 选择部门的ID
    private String selectDeptIdList;
    // 显示全部组织机构标志
    private Boolean showAllGroupFlag;
    // 其他数据
    private String otherData;
    private SelectUserActivity selectActivity;
    private int companyFlg = 0;
    private int numCount;
    /**
     * Children list of the post expanded most recently; it is empty until that post's callback
     * fills it. The single-select branch unchecks only these rows.
     */
    private List<SelectModel> showList;
    private List<SelectModel> showPostList;
    /**
     * Holds the caller's list object, so every add and clear here changes the selection the caller
     * sees.
     */
    private List<SelectModel> accomplishList = new ArrayList<>();
    /**
     * 1 means single selection; any other value lets person taps build up a list. The constructor
     * overwrites this default.
     */
    private int selectFlg = 2;
    private SelectPostAdapter postAdapter;
    private Context context;
    private String postId;

    public PostClickListener(SelectPostAdapter postAdapter,Context context, String postId,
                             String selectUserIdList, String selectDeptIdList, Boolean showAllGroupFlag,
                             String otherData, int companyFlg, List<SelectModel> accomplishList,int selectFlg) {
        this.accomplishList= accomplishList;
        this.selectFlg=selectFlg;
        this.postAdapter = postAdapter;
        this.context=context;
        this.postId = postId;
        this.selectUserIdList = selectUserIdList;
        this.selectDeptIdList = selectDeptIdList;
        this.showAllGroupFlag = showAllGroupFlag;
        this.otherData = otherData;
        this.companyFlg=companyFlg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        postAdapter.setCloseFlg(false);
        this.position = position;
        SelectModel selectModel = (SelectModel) postAdapter.getItem(position);
        showPostList = postAdapter.getShowPostList();
        if (selectModel.isPerson()) {
            if (!selectModel.isChecked()) {
                // Single-select: the tapped person replaces any earlier choice.
                if(selectFlg==1){
                    if (showList != null && showList.size() != 0) {
                        for (int i = 0; i < showList.size(); i++) {
                            showList.get(i).setChecked(false);
                        }
                    }
                    accomplishList.clear();
                }
                accomplishList.add(selectModel);
                postAdapter.getNumCount(accomplishList, true,selectModel);
            } else {
                selectModel.setChecked(false);
                postAdapter.getNumCount(accomplishList, false,selectModel);
            }
        } else if (!selectModel.isPerson()) {
            // Collapsing: every following row with a greater level is a descendant, so the scan
            // stops at the first row whose level is the same or shallower. Example: an open post
            // at level 1 in row 3, with rows 4 and 5 at level 2 and row 6 at level 1, loses rows 4
            // and 5. A level-3 grandchild under them would be removed too.
            if (selectModel.isDeptOpen()== true) {
                selectModel.setDeptOpen(false);
                List<SelectModel> findChindList = new ArrayList<>();
                for (int i = position + 1; i < showPostList.size(); i++) {
                    SelectModel treeNode = showPostList.get(i);
                    // 如果没有找到子节点，跳出
                    if (selectModel.getLevel() >= treeNode.getLevel()) {
                        break;
                    }
                    // 找到子节点，add
                    findChindList.add(treeNode);
                }
                showPostList.removeAll(findChindList);
                postAdapter.notifyDataSetChanged();
                // The return keeps the expand branch below from reopening the post just closed,
                // since isDeptOpen() is now false.
                return;
            }
            if (!selectModel.isDeptOpen()) {
                selectModel.setDeptOpen(true);
                postId = selectModel.getHrPostId();
                final List<SelectModel> childList = new LinkedList<>();
                showList = childList;
                int level=selectModel.getLevel();

                SelectManager mSelectManager = new SelectManager(context);
                // 单击非人员
                mSelectManager.getPostList(postId,level, selectUserIdList, selectDeptIdList, showAllGroupFlag,
                        otherData, companyFlg, new ManagerCallback<List<SelectModel>>() {
                            @Override
                            public void setResult(List<SelectModel> list) {
                                // position and childList are the values from this tap, so a later
                                // tap does not move these children under another row.
                                childList.addAll(list);
                                // Children are inserted in their returned order directly below the
                                // tapped row. x always equals i, so child i lands at position + 1
                                // + i; for example, three children of row 2 fill rows 3, 4 and 5.
                                int x=0;
                                for (int i = 0; i < childList.size(); i++) {
                                    showPostList.add(position + 1 + x, childList.get(i));
                                    x++;
                                }
                                postAdapter.notifyDataSetChanged();
                            }
                        });
            }
        }
    }


}
