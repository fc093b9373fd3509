/*
 * Handles taps on a flattened department/person tree shown by SelectDeptAdapter. Tapping a person
 * row toggles its checked state and updates accomplishList, the shared list of chosen items. In
 * single-select mode (selectFlg 1) a new choice first clears the earlier ones. Tapping a
 * department row either collapses it, removing the deeper rows after it, or expands it. Expanding
 * fetches the children through SelectManager and inserts them directly after the tapped row in the
 * adapter's showVariousList. Tree depth exists only through each row's level and its place in that
 * list.
 */
package com.oa8000.component.selectComponent.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.selectComponent.adapter.SelectDeptAdapter;
import com.oa8000.component.selectComponent.manager.SelectManager;
import com.oa8000.component.selectComponent.model.SelectModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 组件点击事件
 * 
 */

public class ComponentClickListener implements AdapterView.OnItemClickListener {

	private int companyFlg = 1;
	private List<SelectModel> showVariousList;
	/**
	 * Stored so the asynchronous load callbacks can find the index to insert after.
	 */
	private int position;

	private int selectFlg = 2;
	
	private List<SelectModel> accomplishList = new ArrayList<SelectModel>();
	/**
	 * Holds the children loaded by the latest expansion; single-select unchecks them before a new
	 * choice.
	 */
	private List<SelectModel> showList;
	private boolean closeFlg = true;

	private Context context;
	private SelectDeptAdapter selectDeptAdapter;
	private String deptId;

	private String selectUserIdList;

	private String selectDeptIdList;

	private Boolean showAllGroupFlag;

	private String otherData;

	public ComponentClickListener(boolean closeFlg,
			List<SelectModel> accomplishList, int selectFlg,
			SelectDeptAdapter selectDeptAdapter, Context context,
			String deptId, String selectUserIdList, String selectDeptIdList,
			Boolean showAllGroupFlag, String otherData) {

		this.closeFlg = closeFlg;
		// Keeps the caller's list instance, so selections made here are visible to the caller.
		this.accomplishList = accomplishList;
		this.selectFlg = selectFlg;
		this.selectDeptAdapter = selectDeptAdapter;
		this.context = context;
		this.deptId = deptId;
		this.selectUserIdList = selectUserIdList;
		this.selectDeptIdList = selectDeptIdList;
		this.showAllGroupFlag = showAllGroupFlag;
		this.otherData = otherData;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectDeptAdapter.setCloseFlg(false);
		this.position = position;
		SelectModel selectModel = (SelectModel) selectDeptAdapter
				.getItem(position);
		showVariousList = selectDeptAdapter.getShowVariousList();

		/*
		 * 点击选择项目
		 */
		if (selectModel.isPerson()) {

			/*
			 * 判断所点项目是否被选中
			 */
			if (!selectModel.isChecked()) {
				// 判断单选还是多选，单选将之前所选中的全部取消
				if (selectFlg == 1) {
					// In single-select mode (selectFlg 1), the rows from the last expansion and
					// every chosen item are unchecked, and the chosen list is emptied.
					if (showList != null && showList.size() != 0) {

						for (int i = 0; i < showList.size(); i++) {
							showList.get(i).setChecked(false);
						}
					}
					for (int i = 0; i < accomplishList.size(); i++) {
						accomplishList.get(i).setChecked(false);
					}
					accomplishList.clear();
				}
				selectModel.setChecked(true);
				accomplishList.add(selectModel);
				selectDeptAdapter.getNumCount(accomplishList, true, selectModel);
			} else {
				// The model is not removed from accomplishList here; getNumCount is simply called
				// with the false flag.
				selectModel.setChecked(false);
				selectDeptAdapter.getNumCount(accomplishList, false,
						selectModel);
			}
		} else {

			// 部门已展开则收起其下级项目，否则加载并展开下级项目
			if (selectModel.isDeptOpen()) {
				selectModel.setDeptOpen(false);
				List<SelectModel> remove = new ArrayList<SelectModel>();
				// Collects the consecutive rows after the tapped one that are deeper than it,
				// stopping at the first row of equal or lower level. For a level-1 row at index 3
				// followed by levels 2, 3, 1, indexes 4 and 5 are removed.
				for (int i = position + 1; i < showVariousList.size(); i++) {
					SelectModel model = showVariousList.get(i);
					if (selectModel.getLevel() < model.getLevel()) {
						remove.add(model);
					} else {
						break;
					}
				}
				showVariousList.removeAll(remove);
				selectDeptAdapter.notifyDataSetChanged();
			} else if (!selectModel.isDeptOpen()) {
				selectModel.setDeptOpen(true);
				// Rows below the top level load their children by their own deptId and level.
				// Top-level rows load with an empty deptId and level 0.
				if (selectModel.getLevel() > 0) {
					deptId = selectModel.getDeptId();
					// A fresh list replaces the previous expansion's children.
					showList = new LinkedList<SelectModel>();
					int level = selectModel.getLevel();
					SelectManager selectManager = new SelectManager(context);
					selectManager.getDeptAndUserList(deptId, level,
							selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData,
							new ManagerCallback<List<SelectModel>>() {
								@Override
								public void setResult(List<SelectModel> result) {
								
									showList.addAll(result);
									
									// num offsets each insert: with position 2 and three results,
									// they land at indexes 3, 4 and 5 in their original order.
									int num = 0;
									for (int i = 0; i < result.size(); i++) {
										// Children are inserted in order right after the clicked
										// row.
										showVariousList
												.add(position + 1 + num, result.get(i));
										num++;
									}
									selectDeptAdapter.notifyDataSetChanged();
								}
							});
				} else {
					// The deptId field is overwritten with the empty string for the top-level
					// load.
					deptId = "";
					showList = new LinkedList<SelectModel>();
					SelectManager selectManager = new SelectManager(context);
					selectManager.getDeptAndUserList(deptId, 0,
							selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData,
							new ManagerCallback<List<SelectModel>>() {
								@Override
								public void setResult(List<SelectModel> result) {
				
									showList.addAll(result);
									
									int num = 0;
									for (int i = 0; i < result.size(); i++) {
										showVariousList
												.add(position + 1 + num, result.get(i));
										num++;
									}
									selectDeptAdapter.notifyDataSetChanged();
								}
							});
				}

			}
		}
	}
}
