/*
 * Handles taps on the group selection list, where persons and expandable groups sit in one flat
 * row list owned by the adapter. Tapping a person toggles its checked flag. Checking also adds the
 * person to the shared accomplish list, calls the activity's accomplish() and updates the
 * adapter's count. Tapping a closed group loads its users through SelectManager and inserts them
 * just below it. Tapping an open group removes the deeper rows beneath it.
 */
package com.oa8000.component.singleSelectUser.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.singleSelectUser.adapter.SingleSelectGroupAdapter;
import com.oa8000.component.singleSelectUser.manager.SelectManager;
import com.oa8000.component.singleSelectUser.model.SingleSelectModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GroupClickListener implements AdapterView.OnItemClickListener {

	
	private int companyFlg =0;
	private List<SingleSelectModel> showVariousList;
	/**
	 * Users loaded for the most recently opened group. It is replaced on each open, and single
	 * selection unticks these rows.
	 */
	private List<SingleSelectModel> showList;
	private String userGroupId;
	private String selectUserIdList;
	private String selectDeptIdList;

	/**
	 * A value of 1 means single selection: checking a person first drops every earlier pick. The
	 * constructor value replaces this default.
	 */
	private int selectFlg = 2;

	private List<SingleSelectModel> accomplishList = new ArrayList<SingleSelectModel>();
	private SingleSelectGroupAdapter selectGroupAdapter;
	private Context context;

	private SingleSelectUserActivity singleSelectUserActivity ;

	private String otherData;

	
	private Boolean showAllGroupFlag;

	private int position;


	/**
	 * The given accomplish list is kept by reference, so adds and clears here change the caller's
	 * list too.
	 */
	public GroupClickListener(List<SingleSelectModel> accomplishList, int selectFlg, SingleSelectGroupAdapter selectGroupAdapter, Context context, String userGroupId,String selectUserIdList,String selectDeptIdList,Boolean showAllGroupFlag,String otherData, int companyFlg, SingleSelectUserActivity singleSelectUserActivity)
	{
		this.accomplishList = accomplishList;
		this.selectFlg = selectFlg;
		this.selectGroupAdapter = selectGroupAdapter;
		this.context = context;
		this.userGroupId = userGroupId;
		this.selectUserIdList = selectUserIdList;
		this.selectDeptIdList = selectDeptIdList;
		this.showAllGroupFlag = showAllGroupFlag;
		this.otherData = otherData;
		this.companyFlg = companyFlg;
		this.singleSelectUserActivity = singleSelectUserActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		selectGroupAdapter.setCloseFlg(false);
		
		this.position = position;
		SingleSelectModel select = (SingleSelectModel) selectGroupAdapter.getItem(position);
		showVariousList = selectGroupAdapter.getShowVariousList();

		
		if(select.isPerson()){
			
			if(!select.isChecked()){
				
				// In single selection the list is cleared before the add, so afterwards it holds
				// just this person.
				if(selectFlg == 1){
					if(showList != null && showList.size()!=0){
						for (int i = 0; i < showList.size(); i++) {
							showList.get(i).setChecked(false);
						}
					}
					accomplishList.clear();
				}
				
				
				select.setChecked(true);
				accomplishList.add(select);
				// The activity is told after the person is already ticked and in the list.
				singleSelectUserActivity.accomplish();
				selectGroupAdapter.getNumCount(accomplishList,true,select);

			}else{
				select.setChecked(false);
				// Passing false lets the adapter's count reflect the untick.
				selectGroupAdapter.getNumCount(accomplishList,false,select);
			}

		}else{
			
			// Rows under an open group belong to it while their level is greater. With the group
			// at level 1 and following rows at levels 2, 3 and 1, the first two are removed and
			// the scan stops at the third.
			if(select.isDeptOpen()){
				select.setDeptOpen(false);
				ArrayList<SingleSelectModel> itemList = new ArrayList<SingleSelectModel>();
				for (int i = position+1; i < showVariousList.size(); i++) {
					SingleSelectModel deptModel = showVariousList.get(i);
					if (select.getLevel() >= deptModel.getLevel()) {
						break;
					}
					itemList.add(deptModel);
				}
				showVariousList.removeAll(itemList);
				selectGroupAdapter.notifyDataSetChanged();
			}else if(!select.isDeptOpen()){
				select.setDeptOpen(true);
				userGroupId = select.getUserGroupId();
				// Created before the request, so the callback fills the list of the group that was
				// just opened.
				showList = new LinkedList<SingleSelectModel>();

				SelectManager selectManager = new SelectManager(context);
				selectManager.getUserGroupUserList(userGroupId,selectUserIdList,selectDeptIdList, new ManagerCallback<List<SingleSelectModel>>() {

					@Override
					public void setResult(List<SingleSelectModel> result) {

						showList.addAll(result);
						
						int person=0;
						for (int i = 0; i < result.size(); i++) {
							// Each result goes at position+1+person, which keeps server order:
							// three results land one, two and three rows below the group row.
							showVariousList.add(position + 1 + person, result.get(i));
							person++;
						}

						selectGroupAdapter.notifyDataSetChanged();
					}
				});

			}
		}

	}

}
