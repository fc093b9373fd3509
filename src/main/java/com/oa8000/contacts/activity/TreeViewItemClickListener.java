/*
 * Handles taps on the department tree list: a company or department row toggles between expanded
 * and collapsed, and a person row opens the contact detail screen. Collapsing edits the adapter's
 * live list in place, removing the row's users and child departments and then, recursively, every
 * deeper descendant, before refreshing the adapter. Expanding only flips the flag and hands the
 * row's level, id and position to the hosting fragment, which is cast to ContactFragment, so the
 * fragment passed in must be one.
 */
package com.oa8000.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.contacts.adapter.VariousDeptAdapter;
import com.oa8000.contacts.manager.ContactManager;
import com.oa8000.contacts.model.ContactModel;
import com.oa8000.contacts.model.DeptContactModel;
import com.oa8000.contacts.model.DeptContactShowModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击事件【展开与关闭枝叶】跳转到详情页
 */
public class TreeViewItemClickListener implements AdapterView.OnItemClickListener {

    private VariousDeptAdapter variousDeptAdapter;
    private Context context;
    /**
     * Passed on to the detail screen as a serializable extra; the constructor replaces this
     * initial empty list with the caller's list.
     */
    private List<ContactModel> topLists = new ArrayList<>();
    private Fragment fragment;
    private OaBaseActivity activity;

    public TreeViewItemClickListener(VariousDeptAdapter variousDeptAdapter, Fragment fragment, Context context, List<ContactModel> topLists, OaBaseActivity activity) {
        this.variousDeptAdapter = variousDeptAdapter;
        this.context = context;
        this.topLists = topLists;
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * 递归删除
     *
     * @param showList
     * @param context
     * @param dataSouce
     */
    private void deleteItem(List<DeptContactShowModel> showList, Context context, List<DeptContactShowModel> dataSouce) {
        // Walks the collapsed subtree depth first: for each shown department it looks up the full
        // record by id, strips its users and child departments from dataSouce, then recurses into
        // those children; null or empty input ends the recursion.
        if (showList != null && showList.size() > 0) {
            for (int i = 0; i < showList.size(); i++) {
                DeptContactModel dcm = new ContactManager(context).getDeptContactModel(showList.get(i).getId());
                if (dcm != null) {
                    if (dcm.getUserList() != null) {
                        dataSouce.removeAll(dcm.getUserList());
                    }
                    if (dcm.getChildren() != null) {
                        dataSouce.removeAll(dcm.getChildren());
                        deleteItem(dcm.getChildren(), context, dataSouce);
                    }
                }
            }
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position,
                            long id) {
        // A click that SingleClickSync reports as too soon after the previous one is ignored.
        if (SingleClickSync.isFastDoubleClick()) {

        } else {
            DeptContactShowModel dcs = (DeptContactShowModel) variousDeptAdapter
                    .getItem(position);
            if (dcs.isCompanyFlag() || dcs.isDeptFlag()) {
                List<DeptContactShowModel> showList = variousDeptAdapter
                        .getParentList();// 按屏幕的显示显示所有组的集合
                // The tree record is fetched again by id so that both its user list and its child
                // list can be matched against the rows currently shown.
                DeptContactModel dcm = new ContactManager(parent.getContext()).getDeptContactModel(dcs.getId());
                List<DeptContactShowModel> showList1 = dcm.getUserList();
                List<DeptContactShowModel> showList2 = dcm.getChildren();
                if (dcs.isExpanded()) {
                    dcs.setExpanded(false);
                    if (showList1 != null) {
                        showList.removeAll(showList1);
                    }
                    if (showList2 != null) {
                        showList.removeAll(showList2);
                    }
                    // Direct children are already gone; this removes grandchildren and deeper
                    // rows, e.g. collapsing a company also hides the staff of a department under
                    // it that was left expanded.
                    deleteItem(showList2, parent.getContext(), showList);
                    variousDeptAdapter.notifyDataSetChanged();
                } else {
                    // Marked expanded before loading; the fragment receives the row's level, id
                    // and list position to load and show the children.
                    dcs.setExpanded(true);
                    ((ContactFragment) fragment).getDeptContact(dcs.getLevel(),
                            dcs.getId(), position);
                }

            } else {
                // Opening details requires the activity's checkRank to pass for this function
                // code; otherwise a no-rights message is shown and nothing opens.
                if (activity.checkRank("FUNC2000107")) {
                    Intent intent;
                    intent = new Intent(context,
                            ContactDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mId", dcs.getId());
                    bundle.putSerializable("topLists", (Serializable) topLists);
                    intent.putExtras(bundle);
                    // Started from the fragment with request code 133 so the result is delivered
                    // to the fragment rather than to the activity.
                    fragment.startActivityForResult(intent,
                            133);
                } else {
                    activity.alert(activity.getResources().getString(
                            R.string.contractsNORank));

                }
            }
        }
    }
}
