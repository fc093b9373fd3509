/*
 * Builds a bottom action sheet of selection modes and launches SelectUserActivity for the mode
 * picked; despite its name the class is not an Activity. Callers fill the menu with
 * initDialogMenuItem and then show it with toSelectModule. Each entry's code picks the mode passed
 * as companyFlg: 1001 gives 0 (users), 1002 gives 1 (departments), 1003 gives 3 (all staff) and
 * 1004 gives 2 (posts). The code also decides which preselected id and name strings go into the
 * bundle. The result comes back through startActivityForResult with requestCode, on the fragment
 * when one was given and otherwise on the context cast to OaBaseActivity.
 */
package com.oa8000.component.selectuser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.dialog.dialog.entity.DialogMenuItem;
import com.oa8000.component.dialog.dialog.listener.OnOperItemClickL;
import com.oa8000.component.dialog.dialog.widget.ActionSheetDialog;
import com.oa8000.component.selectuser.model.SelectModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 调用选择模块的构造器
 *
 */
public class DialogActivity {
    /**
     * 底部Dialog模块
     */
    private ActionSheetDialog dialog;

    /**
     * 传递过来的数据集合
     */
    private List<SelectModel> accomplishList = new ArrayList<SelectModel>();

    /**
     * 列表记录项
     */
    private ArrayList<DialogMenuItem> selectList = new ArrayList<DialogMenuItem>();

    /**
     * 空间上下文
     */
    private Context context;

    /**
     * 碎片对象
     */
    private Fragment fragment;

    /**
     * 人员id集合
     */
    private String selectUserIdList = "";

    /**
     * 部门id集合
     */
    private String idDeptListStr;

    /**
     * 人员id集合
     */
    private String idListStr;

    /**
     * 部门名称集合
     */
    private String nameDeptListStr;

    /**
     * 人员名称集合
     */
    private String nameListStr;

    /**
     * 调用者区分
     */
    private int requestCode;

    /**
     * 构造函数
     *
     * @param pUserIdListStr          人员id集合
     * @param pUserList               传递过来的数据集合
     * @param pDeptIdListStr          部门id集合
     * @param pDeptNameListStr        部门名称集合
     * @param pIdListStr              人员id集合
     * @param pNameListStr            人员名称集合
     * @param pActivity               空间上下文
     * @param pFragment               碎片对象
     * @param pRequestCode            调用者区分
     */
    public DialogActivity(String pUserIdListStr, List<SelectModel> pUserList, String pDeptIdListStr, String pDeptNameListStr, String pIdListStr, String pNameListStr, Context pActivity, Fragment pFragment, int pRequestCode) {
        // Only this constructor sets the department id and name strings; with the other two they
        // stay null, and the department entry passes nulls.
        this.selectUserIdList = pUserIdListStr;
        this.accomplishList = pUserList;
        this.idListStr = pIdListStr;
        this.nameListStr = pNameListStr;
        this.fragment = pFragment;
        this.context = pActivity;
        this.requestCode = pRequestCode;
        this.idDeptListStr = pDeptIdListStr;
        this.nameDeptListStr = pDeptNameListStr;
    }

    /**
     * 构造函数
     *
     * @param pUserIdListStr 人员id集合
     * @param pUserList      传递过来的数据集合
     * @param pIdListStr     人员id集合
     * @param pNameListStr   人员名称集合
     * @param pActivity      空间上下文
     * @param pRequestCode   调用者区分
     */
    public DialogActivity(String pUserIdListStr, List<SelectModel> pUserList, String pIdListStr, String pNameListStr, Context pActivity, int pRequestCode) {
        // Without a fragment, results go through the context, which then must be an OaBaseActivity
        // or the cast in toSelectModule throws ClassCastException.
        this.selectUserIdList = pUserIdListStr;
        this.accomplishList = pUserList;
        this.idListStr = pIdListStr;
        this.nameListStr = pNameListStr;
        this.context = pActivity;
        this.requestCode = pRequestCode;
    }

    /**
     * 构造函数
     *
     * @param pUserIdListStr 人员id集合
     * @param pUserList      传递过来的数据集合
     * @param pIdListStr     人员id集合
     * @param pNameListStr   人员名称集合
     * @param pActivity      空间上下文
     * @param pFragment      碎片对象
     * @param pRequestCode   调用者区分
     */
    public DialogActivity(String pUserIdListStr, List<SelectModel> pUserList, String pIdListStr, String pNameListStr, Context pActivity, Fragment pFragment, int pRequestCode) {
        // With a fragment set, the fragment receives the result instead of the activity.
        this.selectUserIdList = pUserIdListStr;
        this.accomplishList = pUserList;
        this.idListStr = pIdListStr;
        this.nameListStr = pNameListStr;
        this.fragment = pFragment;
        this.context = pActivity;
        this.requestCode = pRequestCode;
    }

    /**
     * 调用具体的填写在列表中的模块
     */
    public void toSelectModule() {
        // The sheet is built from the current selectList, so initDialogMenuItem has to run first;
        // an empty list gives an empty sheet.
        dialog = new ActionSheetDialog(context, selectList, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // A fast second tap is dropped, so one selection starts one screen.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // Switches on the code stored in the item, not on pos, so the order of the
                // entries, or which ones are left out, doesn't change which screen opens.
                switch ((selectList.get(pos)).mResId) {
                    //根据选择区分，启动对应的选择页面
                    case 1001:
                        //企业用户选择
                        Intent userIntent = new Intent(context, SelectUserActivity.class);
                        Bundle userBundle = new Bundle();
                        // Person mode uses companyFlg 0 and is the only mode that also passes the
                        // current selection; the cast needs a Serializable List implementation
                        // such as ArrayList, or it throws ClassCastException.
                        userBundle.putInt("companyFlg", 0);
                        userBundle.putString("selectedId", idListStr);
                        userBundle.putString("selectedName", nameListStr);
                        userBundle.putSerializable("accomplishList", (Serializable) accomplishList);
                        userIntent.putExtras(userBundle);
                        // A fragment caller gets onActivityResult with requestCode; otherwise the
                        // activity does.
                        if (fragment != null) {
                            fragment.startActivityForResult(userIntent, requestCode);
                        } else {
                            ((OaBaseActivity) context).startActivityForResult(userIntent, requestCode);
                        }
                        // The sheet closes only after the screen is launched.
                        dialog.dismiss();
                        break;
                    case 1002:
                        //企业部门选择
                        Intent deptIntent = new Intent(context, SelectUserActivity.class);
                        Bundle deptBundle = new Bundle();
                        // Department mode passes the department strings with companyFlg 1.
                        deptBundle.putString("selectedId", idDeptListStr);
                        deptBundle.putString("selectedName", nameDeptListStr);
                        deptBundle.putInt("companyFlg", 1);
                        deptIntent.putExtras(deptBundle);
                        if (fragment != null) {
                            fragment.startActivityForResult(deptIntent, requestCode);
                        } else {
                            ((OaBaseActivity) context).startActivityForResult(deptIntent, requestCode);
                        }
                        dialog.dismiss();
                        break;
                    case 1003:
                        //企业全员选择
                        Intent allIntent = new Intent(context, SelectUserActivity.class);
                        Bundle allBundle = new Bundle();
                        // All-staff mode reuses the person strings with companyFlg 3.
                        allBundle.putString("selectedId", idListStr);
                        allBundle.putString("selectedName", nameListStr);
                        allBundle.putInt("companyFlg", 3);
                        allIntent.putExtras(allBundle);
                        if (fragment != null) {
                            fragment.startActivityForResult(allIntent, requestCode);
                        } else {
                            ((OaBaseActivity) context).startActivityForResult(allIntent, requestCode);
                        }
                        dialog.dismiss();
                        break;
                    case 1004:
                        //企业岗位用户选择
                        Intent postIntent = new Intent(context, SelectUserActivity.class);
                        Bundle postBundle = new Bundle();
                        // Post mode also reuses the person strings, with companyFlg 2.
                        postBundle.putString("selectedId", idListStr);
                        postBundle.putString("selectedName", nameListStr);
                        postBundle.putInt("companyFlg", 2);
                        postIntent.putExtras(postBundle);
                        if (fragment != null) {
                            fragment.startActivityForResult(postIntent, requestCode);
                        } else {
                            ((OaBaseActivity) context).startActivityForResult(postIntent, requestCode);
                        }
                        dialog.dismiss();
                        break;
                    // An unknown code does nothing and leaves the sheet open.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化菜单项
     *
     * @param showUser 是否显示人员
     * @param showDept 是否显示部门
     * @param showPost 是否显示岗位
     * @param showAll  是否显示全员
     */
    public void initDialogMenuItem(boolean showUser, boolean showDept, boolean showPost, boolean showAll) {
        //每次点击前清空列表
        selectList.clear();

        // These codes pair with the switch in toSelectModule; because selectList is cleared first,
        // repeated calls never stack duplicate entries.
        DialogMenuItem userItem = new DialogMenuItem(context.getResources().getString(R.string.selecterUser), 1001);
        DialogMenuItem deptItem = new DialogMenuItem(context.getResources().getString(R.string.selecterDept), 1002);
        DialogMenuItem postItem = new DialogMenuItem(context.getResources().getString(R.string.selecterPost), 1004);
        DialogMenuItem allItem = new DialogMenuItem(context.getResources().getString(R.string.selectAll), 1003);

        // Entries are added in the order user, department, post, all staff; for example, (true,
        // false, false, true) shows user and then all staff.
        if (showUser) {
            selectList.add(userItem);
        }
        if (showDept) {
            selectList.add(deptItem);
        }
        if (showPost) {
            selectList.add(postItem);
        }
        if (showAll) {
            selectList.add(allItem);
        }
    }
}
