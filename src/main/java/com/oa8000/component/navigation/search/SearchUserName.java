/*
 * Builds one user filter row: a title label and a text field that opens SelectUserActivity when
 * tapped. Before launching, the row sets itself as the picker's static callback, so the returned
 * list comes back through personList, which calls showPerson to refresh the field and the result.
 * getResult hands the host the names joined with ";". Each constructor runs initView before
 * initData and showPerson because both write to the views it inflates.
 */
package com.oa8000.component.navigation.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细筛选-用户
 */
public class SearchUserName implements SearchBaseCom,View.OnClickListener {

    private LinearLayout textLayout;
    private TextView textDetail;
    private TextView textView;
    /**
     * Current selection. It starts empty, is replaced rather than merged by each list the picker
     * returns, and is passed back to the picker as its starting selection.
     */
    private ArrayList<SelectModel> accomplishList = new ArrayList<>();
    private int unActivity = 1;
    /**
     * Sent to the picker as "companyFlg"; only the three-argument constructor sets it, so it is
     * otherwise 0.
     */
    private int companyFlg = 0;
    private int selectFlg = 1;
    private String selectedUserName = "";
    private Context mContext;

    public SearchUserName(Context context, String name) {
        mContext = context;
        initView();
        initData(name);
        showPerson();
        getResult();
    }

    /**
     * @param context 上下文
     * @param name    标题
     * @param companyFlg   传给选人画面的companyFlg
     */
    public SearchUserName(Context context, String name, int companyFlg) {
        mContext = context;
        this.companyFlg = companyFlg;
        initView();
        initData(name);
        showPerson();
        getResult();
    }

    protected void initView() {
        textLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.component_filter_person, null);
        textDetail = (TextView) textLayout.findViewById(R.id.textEdit);
        textDetail.setOnClickListener(this);
        textView = (TextView) textLayout.findViewById(R.id.textView_id);
    }

    private void initData(String name) {
        textView.setText(name);
    }
    @Override
    public void setInitValue(){}

    public LinearLayout getSearchView() {
        return textLayout;
    }

    @Override
    public String getResult() {
        return selectedUserName;
    }

    /**
     * Shows the names joined with no separator but stores them separated by ";": names "Li" and
     * "Wang" display as "LiWang" and give the result "Li;Wang". A null or empty list leaves both
     * empty.
     */
    public void showPerson() {
        String userName = "";
        String selectedUserNameStr = "";
        if (accomplishList != null && !accomplishList.isEmpty()) {
            for (int j = 0; j < accomplishList.size(); j++) {
                userName = userName + accomplishList.get(j).getName();
                selectedUserNameStr += accomplishList.get(j).getName() + ";";
            }
        }

        if (null != textDetail) {
            textDetail.setText(userName);
        }
        if (selectedUserNameStr.startsWith(";")) {
            selectedUserNameStr = selectedUserNameStr.substring(1, selectedUserNameStr.length());
        }
        // Every name gets a trailing ";", so the last one is always trimmed here.
        if (selectedUserNameStr.endsWith(";")) {
            selectedUserNameStr = selectedUserNameStr.substring(0, selectedUserNameStr.length() - 1);
        }
        selectedUserName = selectedUserNameStr;
    }

    /**
     * The list is kept by reference and cast to ArrayList, so callers must pass an ArrayList or
     * the cast throws ClassCastException.
     */
    public List<SelectModel> personList(List<SelectModel> list) {
        accomplishList = (ArrayList<SelectModel>) list;
        showPerson();
        return list;
    }

    @Override
    public void onClick(View v) {
        // Drops taps that SingleClickSync reports as too close together, so a double tap opens the
        // picker once.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.textEdit:
                Bundle bundle = new Bundle();
                bundle.putInt("companyFlg", companyFlg);
                bundle.putInt("selectFlg", selectFlg);
                bundle.putSerializable("accomplishList", accomplishList);
                Intent pIntent = new Intent(mContext, SelectUserActivity.class);
                pIntent.putExtras(bundle);
                // The callback must be set before the picker starts; because it is a static field,
                // the row tapped last receives the result. The cast that follows requires mContext
                // to be an OaBaseActivity.
                initSelectUserCall();
                ((OaBaseActivity) mContext).startActivityRightToLeftAnim(pIntent);
                break;
        }

    }

    private void initSelectUserCall() {
        SelectUserActivity.selectUserCallInterface = new SelectUserActivity.SelectUserCallInterface() {
            @Override
            public void selectUserCall(List<SelectModel> list) {
                personList(list);
            }
        };
    }
}
