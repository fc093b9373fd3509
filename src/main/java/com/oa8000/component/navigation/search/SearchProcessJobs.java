/*
 * Provides a filter row for choosing process jobs on ProcessJobsActivity and reports the role ids
 * of the chosen jobs as the filter value. A constructor inflates the same layout the person filter
 * uses, sets the title and runs showPerson on the empty selection, so getResult starts as "". A
 * tap sends the current selection to the activity. The callback registered there passes the
 * returned jobs to personList, which stores them and rebuilds the shown names and the id string.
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
import com.oa8000.component.processjob.activity.ProcessJobsActivity;
import com.oa8000.component.processjob.model.ProcessJobsSelectModel;
import com.oa8000.component.selectuser.model.SelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程筛选框
 *
 */
public class SearchProcessJobs implements SearchBaseCom,View.OnClickListener {

    private Context mContext;

    private TextView textView;

    private TextView textDetail;

    /**
     * Current selection; every element has to be a ProcessJobsSelectModel, because showPerson
     * casts each one to read its role id.
     */
    private ArrayList<SelectModel> accomplishList = new ArrayList<SelectModel>();

    private LinearLayout textLayout;

    private int unActivity = 1;

    private int selectFlg = 1;

    /**
     * Role ids of the selection joined by ";", e.g. "r1;r2"; getResult returns it unchanged.
     */
    private String selectedUserId = "";


    @Override
    public void  setInitValue() {
    }

    @Override
    public String getResult() {

        return selectedUserId;
    }

    public SearchProcessJobs(Context context, String title) {
        mContext = context;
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
        if(accomplishList != null && (!accomplishList.isEmpty())){
            for(int i=0; i<accomplishList.size();i++){
                names += accomplishList.get(i).getName();
                ids +=  ((ProcessJobsSelectModel) accomplishList.get(i)).getRoleId()+";";
            }

        }
        if(textDetail != null){
            textDetail.setText(names);
        }
        // Each role id gets a trailing ";", which the second cut always removes; the first cut
        // applies only when the first id is empty.
        if(ids.startsWith(";")){
            ids = ids.substring(1,ids.length());
        }
        if(ids.endsWith(";")){
            ids = ids.substring(0,ids.length()-1);
        }
        selectedUserId = ids;
    }

    public List<SelectModel> personList(List<SelectModel> userModelsList) {
        // The cast needs an ArrayList; the callback registered in initSelectUserCall always passes
        // one.
        accomplishList = (ArrayList<SelectModel>) userModelsList;
        showPerson();
        return userModelsList;
    }


    @Override
    public void onClick(View v) {
        if(SingleClickSync.isFastDoubleClick()){
            return;
        }
        if(v.getId() == R.id.textEdit){
            Bundle bundle = new Bundle();
            // Sends selectFlg, fixed at 1 here, and the current selection as extras.
            bundle.putInt("selectFlg", selectFlg);
            bundle.putSerializable("accomplishList", accomplishList);
            Intent intent = new Intent(mContext, ProcessJobsActivity.class);
            intent.putExtras(bundle);
            // Registers on ProcessJobsActivity's static field, through which that screen reports
            // the chosen jobs.
            initSelectUserCall();
            ((OaBaseActivity)mContext).startActivityRightToLeftAnim(intent);
        }
    }

    /**
     * 选择人员回调
     */
    private void initSelectUserCall(){
        ProcessJobsActivity.SelectUserCallInterface callInterface = new ProcessJobsActivity.SelectUserCallInterface() {
            @Override
            public void selectUserCall(List<ProcessJobsSelectModel> userModelsList) {
                // Copying into a new ArrayList of SelectModel widens the element type and also
                // satisfies the ArrayList cast in personList.
                personList(new ArrayList<SelectModel>(userModelsList));
            }
        };
        ProcessJobsActivity.selectUserCallInterface = callInterface;
    }

}
