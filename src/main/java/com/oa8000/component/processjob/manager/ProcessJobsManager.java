/*
 * Turns server responses for process post (role) queries into lists of ProcessJobsSelectModel rows
 * ready for a selection list. Each public method creates a new ProcessJobsService and starts the
 * remote call. In the service callback it parses the JSON, resets each row's display state and
 * hands the list to the caller's ManagerCallback. getPostList reads the "roleArray" field of a
 * JSON object and sets each row's tree level. getPostListByName parses the whole response as an
 * array and leaves levels untouched.
 */
package com.oa8000.component.processjob.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.processjob.model.ProcessJobsSelectModel;
import com.oa8000.component.processjob.service.ProcessJobsService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流程岗位选择manager
 */

public class ProcessJobsManager extends OaBaseManager {

	public ProcessJobsManager(Context context) {
		super(context);
	}

	/**
	 * 获得流程选择岗位管理
	 * 
	 * @param parentId
	 * @param level
	 * @param personFlg
	 * @param otherData
	 * @param position
	 * @param callback
	 */
	public void getPostList(final String parentId, final int level,
			Boolean personFlg, String otherData, final int position,
			final ManagerCallback callback) {

		ProcessJobsService processJobsService = new ProcessJobsService(mContext);
		processJobsService.getTracePostList(parentId, personFlg, otherData,
				new ServiceCallback<String>() {

					// Created once per getPostList call. The caller receives this list even when
					// parsing fails, in which case it is normally empty.
					List<ProcessJobsSelectModel> selectList = new ArrayList<ProcessJobsSelectModel>();

					@Override
					public void setResult(String result) {
						LoggerUtil.e("getTracePostList==>" + result);
						JSONObject data;
						try {
							data = new JSONObject(result);
							// A parentId of "ROOT" means a top-level request: rows get level 0 and
							// are marked open. Any other parent gives collapsed rows one level
							// deeper than the requester.
							if ("ROOT".equals(parentId)) {
								List<ProcessJobsSelectModel> listOrgModel = OaBaseTools
										.jsonToArrayList(
												data.getJSONArray("roleArray")
														.toString(),
												ProcessJobsSelectModel.class);
								for (int i = 0; i < listOrgModel.size(); i++) {
									listOrgModel.get(i).setDeptOpen(true);
									listOrgModel.get(i).setPerson(false);
									listOrgModel.get(i).setLevel(0);
									listOrgModel.get(i).setChecked(false);
									// The display name is copied from roleName, so list code that
									// reads the name shows the role.
									listOrgModel.get(i).setName(
											listOrgModel.get(i).getRoleName());
								}
								selectList.addAll(listOrgModel);
							} else {
								List<ProcessJobsSelectModel> listOrgModel = OaBaseTools.jsonToArrayList(data.getJSONArray("roleArray").toString(), ProcessJobsSelectModel.class);
								for (int i = 0; i < listOrgModel.size(); i++) {
									listOrgModel.get(i).setDeptOpen(false);
									listOrgModel.get(i).setPerson(false);
									// Children sit one level below the row that asked for them; a
									// parent at level 2 yields rows at level 3.
									listOrgModel.get(i).setLevel(level + 1);
									listOrgModel.get(i).setChecked(false);
									listOrgModel.get(i).setName(listOrgModel.get(i).getRoleName());
								}
								selectList.addAll(listOrgModel);
							}
						} catch (JSONException e) {

							// A parse error, such as a missing "roleArray", is only printed and is
							// not passed on to the caller.
							e.printStackTrace();
						}
						// Runs after both success and JSONException, so callers must expect a
						// possibly empty list.
						callback.setResult(selectList);
					}

				});
	}

	/**
	 * 通过岗位查询相关属性
	 * 
	 * @param roleName
	 * @param otherData
	 * @param callback
	 */
	public void getPostListByName(String roleName, String otherData,
			final ManagerCallback callback) {
		ProcessJobsService processJobsService = new ProcessJobsService(mContext);
		// The second argument is sent as true.
		processJobsService.getTracePostListByName(roleName, true, otherData,
				new ServiceCallback() {

					@Override
					public void setResult(Object result) {
						// Here the response is itself the JSON array of rows, not an object
						// wrapping "roleArray".
						List<ProcessJobsSelectModel> listPostModel = OaBaseTools
								.jsonToArrayList(result.toString(),
										ProcessJobsSelectModel.class);
						LoggerUtil.e("list++++" + listPostModel);
						// Rows are copied into a new list after their checked state is reset and
						// their name set from roleName.
						List<ProcessJobsSelectModel> list = new ArrayList<ProcessJobsSelectModel>();
						for (int i = 0; i < listPostModel.size(); i++) {
							listPostModel.get(i).setChecked(false);
							listPostModel.get(i).setName(
									listPostModel.get(i).getRoleName());
							list.add(listPostModel.get(i));
						}
						callback.setResult(list);
					}

				});
	}
	
}
