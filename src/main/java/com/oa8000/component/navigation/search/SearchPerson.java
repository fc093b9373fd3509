/*
 * Provides a filter row that lets the user pick people on a separate selection screen and reports
 * the chosen user ids as the filter value. A constructor inflates the row, sets the title and runs
 * showPerson on the still-empty selection, so the result starts as "". Tapping the row first
 * registers a callback on SingleSelectUserActivity's static field, then opens that activity with
 * the current selection. The callback hands the new list to personList, which stores it and reruns
 * showPerson to refresh the shown names and selectedUserId.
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
import com.oa8000.component.singleSelectUser.activity.SingleSelectUserActivity;
import com.oa8000.component.singleSelectUser.model.SingleSelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择框
 *
 */
public class SearchPerson implements SearchBaseCom,View.OnClickListener {

    private Context mContext;

    private TextView textView;

    private TextView textDetail;

    /**
     * Current selection; also sent in the bundle so the selection screen receives the current
     * choice.
     */
    private ArrayList<SingleSelectModel> accomplishList = new ArrayList<SingleSelectModel>();

    private LinearLayout textLayout;

    private int unActivity = 1;

    /**
     * Sent as the "companyFlg" extra; only the three-argument constructor sets it, otherwise 0.
     */
    private int companyFlg = 0;

    /**
     * Sent as the "selectFlg" extra; no code here changes it from 1.
     */
    private int selectFlg = 1;

    /**
     * Result format: 1 gives ids followed by names, any other value gives ids only.
     */
    private int type = 0;

    /**
     * Ids of the selection joined by ";", rebuilt by every showPerson call.
     */
    private String selectedUserId = "";


    @Override
    public void setInitValue() {
    }

    @Override
    public String getResult() {
        // Example: users u1 named Li and u2 named Wang give "u1;u2;LiWang" for type 1, since
        // showPerson joins names with no separator.
        if (type == 1) {
            return selectedUserId + ";" + textDetail.getText();
        } else if (type == 0) {
            return selectedUserId;
        }
        return selectedUserId;
    }

    /**
     *  1 用户ID;姓名 0 用户ID
     */
    public SearchPerson(Context context, int type, String title) {
        mContext = context;
        this.type = type;
        initView();
        initData(title);
        showPerson();
        getResult();
    }

    public SearchPerson(Context context, String title) {
        mContext = context;
        initView();
        initData(title);
        showPerson();
        getResult();
    }

    public SearchPerson(Context context, String title, int companyFlg) {
        mContext = context;
        this.companyFlg = companyFlg;
        initView();
        initData(title);
        showPerson();
        getResult();
    }

    protected void initView() {
        textLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.component_filter_person, null);
        textDetail = (TextView)textLayout.findViewById(R.id.textEdit);
        textDetail.setOnClickListener(this);
        textView = (TextView)textLayout.findViewById(R.id.textView_id);
    }

    private void initData(String title) {
        textView.setText(title);
    }

    public LinearLayout getSearchView() {
        return textLayout;
    }

    public void showPerson(){
        String names = "";
        String ids = "";
        // A null or empty selection leaves names and ids empty, which clears the shown text and
        // sets selectedUserId to "".
        if(accomplishList != null && (!accomplishList.isEmpty())){
            for(int i=0; i<accomplishList.size();i++){
                names += accomplishList.get(i).getName();
                ids +=  accomplishList.get(i).getUserId()+";";
            }

        }
        if(textDetail != null){
            textDetail.setText(names);
        }
        // Each id is followed by ";", so the trailing cut always applies; the leading cut applies
        // when the first id is empty, e.g. ids "" and u2 build ";u2;" and end as "u2".
        if(ids.startsWith(";")){
            ids = ids.substring(1,ids.length());
        }
        if(ids.endsWith(";")){
            ids = ids.substring(0,ids.length()-1);
        }
        selectedUserId = ids;
    }

    public List<SingleSelectModel> personList(List<SingleSelectModel> userModelsList) {
        // The cast requires the caller to pass an ArrayList; the field keeps that type so it can
        // go into the bundle with putSerializable.
        accomplishList = (ArrayList<SingleSelectModel>) userModelsList;
        showPerson();
        return userModelsList;
    }


    @Override
    public void onClick(View v) {
        // Drops taps that SingleClickSync reports as fast repeats, so a single tap opens a single
        // selection screen.
        if(SingleClickSync.isFastDoubleClick()){
            return;
        }
        if(v.getId() == R.id.textEdit){
            Bundle bundle = new Bundle();
            //是否包含全公司
            bundle.putInt("companyFlg", companyFlg);
            //选择范围
            bundle.putInt("selectFlg", selectFlg);
            bundle.putSerializable("accomplishList", accomplishList);
            Intent intent = new Intent(mContext, SingleSelectUserActivity.class);
            intent.putExtras(bundle);
            // The callback is registered before the activity starts so it is in place when the
            // screen reports back; each tap replaces the one registered before.
            initSelectUserCall();
            ((OaBaseActivity)mContext).startActivityRightToLeftAnim(intent);
        }
    }

    /**
     * 选择人员回调
     */
    private void initSelectUserCall(){
        SingleSelectUserActivity.SelectUserCallInterface callInterface = new SingleSelectUserActivity.SelectUserCallInterface() {
            @Override
            public void singleSelectUserCall(List<SingleSelectModel> userModelsList) {
                personList(userModelsList);
            }
        };
        SingleSelectUserActivity.singleSelectUserCallInterface = callInterface;
    }

}
