/*
 * Fetches selector data through SelectService and turns each JSON reply into SelectModel lists for
 * the selection screens. Every public method builds a new SelectService and passes it a
 * ServiceCallback that parses the reply and hands the resulting list to the caller's
 * ManagerCallback. Nothing is returned directly and no state is kept between calls. Most methods
 * also normalize the entries: name is filled from the user, group, post or department name, and
 * checked is cleared. Tree loads set person for users, level for tree depth and deptOpen for some
 * root loads. The tree methods choose root, expand-all or child loading from the id and the
 * company flag they receive.
 */
package com.oa8000.component.selectuser.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.selectuser.service.SelectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectManager extends OaBaseManager {

	public SelectManager(Context context) {
		super(context);
	}

	// 根据用户查询条件搜索
	public void getUserGroupListByName(String userName, final ManagerCallback callback) {
		SelectService cs = new SelectService(mContext);
		cs.getUserGroupListByName(userName, new ServiceCallback() {
			public void setResult(Object result) {
				List<SelectModel> userGroupNameList = OaBaseTools.jsonToArrayList(result.toString(), SelectModel.class);
				for (int i = 0; i < userGroupNameList.size(); i++) {
					SelectModel selectUser = userGroupNameList.get(i);
					selectUser.setName(selectUser.getGroupName());
					selectUser.setPerson(false);
					selectUser.setDeptOpen(false);
					selectUser.setLevel(0);
					selectUser.setChecked(false);
				}
				callback.setResult(userGroupNameList);
			}
		});
	}

	// 根据用户查询条件搜索
	public void getUserGroupUserList(String userGroupId, String SearchKey, String userId, final ManagerCallback callback) {
		SelectService cs = new SelectService(mContext);
		cs.getUserGroupUserList(userGroupId, SearchKey, userId, new ServiceCallback() {
			public void setResult(Object result) {
				List<SelectModel> userGroupUserList = OaBaseTools.jsonToArrayList(result.toString(), SelectModel.class);
				for (int i = 0; i < userGroupUserList.size(); i++) {
					SelectModel selectUser = userGroupUserList.get(i);
					selectUser.setName(selectUser.getUserName());
					selectUser.setPerson(true);
					selectUser.setLevel(1);
					selectUser.setChecked(false);
				}
				callback.setResult(userGroupUserList);
			}
		});

	}

	// 获取所有用户
	public void fetchAllUserList(String companyId, String hrDeptId, Boolean flag, String searchStr, final ManagerCallback callback) {

		SelectService cs = new SelectService(mContext);
		cs.fetchAllUserList(companyId, hrDeptId, flag, searchStr, new ServiceCallback() {
			@Override
			public void setResult(Object result) {
				List<SelectModel> searchUserList = OaBaseTools.jsonToArrayList(result.toString(), SelectModel.class);
				LoggerUtil.e("list++++" + searchUserList);
				List<SelectModel> searchUserListTwo = new ArrayList<SelectModel>();

				String names[] = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

				// 首字母排序
				Map<String, List<SelectModel>> map = new HashMap<String, List<SelectModel>>();
				for (int i = 0; i < searchUserList.size(); i++) {
					// Users with a null or empty pinyin fall into bucket A through this default. A
					// pinyin of "li" goes to bucket L.
					String firstLetter = "a";

					if (searchUserList.get(i).getPinyin() != null && !"".equals(searchUserList.get(i).getPinyin())) {
						firstLetter = searchUserList.get(i).getPinyin().substring(0, 1);
					}

					searchUserList.get(i).setFirstLetter(firstLetter.toUpperCase());
					searchUserList.get(i).setChecked(false);
					searchUserList.get(i).setName(searchUserList.get(i).getUserName());
					List<SelectModel> listByStatus = map.get(searchUserList.get(i).getFirstLetter());
					if (listByStatus == null) {
						listByStatus = new LinkedList<SelectModel>();
						map.put(searchUserList.get(i).getFirstLetter(), listByStatus);
					}
					listByStatus.add(searchUserList.get(i));
				}
				// Only the 26 letter keys are read, so a user whose pinyin starts with a digit or
				// another non-letter is left out of the result.
				for (int i = 0; i < names.length; i++) {
					List<SelectModel> listByStatus = map.get(names[i]);
					if (null != listByStatus) {
						searchUserListTwo.addAll(listByStatus);
					}
				}
				callback.setResult(searchUserListTwo);
			}
		});
	}

	// 职位树
	public void getPostList(final String hrPostId, int postLevel, String companyId, String hrDeptId, Boolean flag, String searchStr, final int companyFlg, final ManagerCallback callback) {
		SelectService cs = new SelectService(mContext);
		cs.getPostList(hrPostId, companyId, hrDeptId, flag, searchStr, new ServiceCallback<String>() {
			// The list belongs to the callback instance, which is created on each call, so each
			// request starts empty.
			List<SelectModel> selectList = new ArrayList<SelectModel>();

			@Override
			public void setResult(String result) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(result);
					if (companyFlg == 0) {
						if ("0".equals(hrPostId)) {
							List<SelectModel> hrposts = new ArrayList<SelectModel>();
							JSONArray postArray = jsonObject.getJSONArray("postArray");
							for (int i = 0; i < postArray.length(); i++) {
								JSONObject each = postArray.getJSONObject(i);
								// A root post that carries a postLevel is mapped whole. One
								// without it is built from its id, name and order and given post
								// level 0.
								if (!"".equals(OaBaseTools.getJasonValue(each, "postLevel"))) {
									SelectModel model = new SelectModel();
									model = OaBaseTools.toBean(each.toString(), SelectModel.class);
									hrposts.add(model);
								} else {
									SelectModel selectModel = new SelectModel();
									selectModel.setHrPostId(OaBaseTools.getJasonValue(each, "hrPostId"));
									selectModel.setPostName(OaBaseTools.getJasonValue(each, "postName"));
									selectModel.setPostOrder(OaBaseTools.getJasonValue(each, "postOrder"));
									selectModel.setPostLevel(0);
									hrposts.add(selectModel);
								}
							}
							for (int i = 0; i < hrposts.size(); i++) {
								hrposts.get(i).setDeptOpen(true);
								hrposts.get(i).setPerson(false);
								// Roots in this branch keep their own post level as tree level and
								// are marked open. companyFlg 2 roots are instead fixed at level 0
								// and not marked open.
								hrposts.get(i).setLevel(hrposts.get(i).getPostLevel());
								hrposts.get(i).setChecked(false);
								hrposts.get(i).setName(hrposts.get(i).getPostName());
							}
							selectList.addAll(hrposts);
						} else {
							// 加载下级职位及人员
							List<SelectModel> resultList = OaBaseTools.jsonToArrayList(jsonObject.getJSONArray("postArray").toString(), SelectModel.class);
							for (int i = 0; i < resultList.size(); i++) {
								resultList.get(i).setDeptOpen(false);
								resultList.get(i).setPerson(false);
								resultList.get(i).setLevel(postLevel + 1);
								resultList.get(i).setChecked(false);
								resultList.get(i).setName(resultList.get(i).getPostName());
							}

							// Users come after the sub-posts in the returned list and share their
							// level. For example, the children of a level-1 post are all at level
							// 2.
							List<SelectModel> searchUserList = OaBaseTools.jsonToArrayList(jsonObject.getJSONArray("userArray").toString(), SelectModel.class);
							for (int i = 0; i < searchUserList.size(); i++) {
								searchUserList.get(i).setLevel(postLevel + 1);
								searchUserList.get(i).setPerson(true);
								searchUserList.get(i).setChecked(false);
								searchUserList.get(i).setName(searchUserList.get(i).getUserName());
							}
							selectList.addAll(resultList);
							selectList.addAll(searchUserList);
						}
					} else if (companyFlg == 2) {
						if ("0".equals(hrPostId)) {
							List<SelectModel> hrposts = new ArrayList<SelectModel>();
							JSONArray postArray = jsonObject.getJSONArray("postArray");
							for (int i = 0; i < postArray.length(); i++) {
								JSONObject each = postArray.getJSONObject(i);
								if (!"".equals(OaBaseTools.getJasonValue(each, "postLevel"))) {
									SelectModel model = new SelectModel();
									model = OaBaseTools.toBean(each.toString(), SelectModel.class);
									hrposts.add(model);
								} else {
									SelectModel selectModel = new SelectModel();
									selectModel.setHrPostId(OaBaseTools.getJasonValue(each, "hrPostId"));
									selectModel.setPostName(OaBaseTools.getJasonValue(each, "postName"));
									selectModel.setPostOrder(OaBaseTools.getJasonValue(each, "postOrder"));
									selectModel.setPostLevel(0);
									hrposts.add(selectModel);
								}
							}
							for (int i = 0; i < hrposts.size(); i++) {
								hrposts.get(i).setDeptOpen(false);
								hrposts.get(i).setPerson(false);
								hrposts.get(i).setLevel(0);
								hrposts.get(i).setChecked(false);
								hrposts.get(i).setName(hrposts.get(i).getPostName());
							}
							selectList.addAll(hrposts);
						} else {
							// 加载下级职位
							JSONArray resultDept = jsonObject.getJSONArray("postArray");
							if (resultDept != null && resultDept.length() > 0) {
								List<SelectModel> resultList = OaBaseTools.jsonToArrayList(resultDept.toString(), SelectModel.class);
								for (int i = 0; i < resultList.size(); i++) {
									resultList.get(i).setDeptOpen(false);
									resultList.get(i).setPerson(false);
									resultList.get(i).setLevel(postLevel + 1);
									resultList.get(i).setChecked(false);
									resultList.get(i).setName(resultList.get(i).getPostName());
								}
								selectList.addAll(resultList);
							}
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				callback.setResult(selectList);

			}
		});

	}

	// 部门树
	public void getDeptAndUserList(final String hrDeptId, int deptLevel, String companyId, String hrCompanyId, Boolean flag, String searchStr, final int companyFlg, final ManagerCallback callback) {
		SelectService cs = new SelectService(mContext);
		cs.getDeptAndUserList(hrDeptId, companyId, hrCompanyId, flag, searchStr, new ServiceCallback<String>() {
			List<SelectModel> selectList = new ArrayList<SelectModel>();// 过滤后数据
			SelectModel selectModel;

			@Override
			public void setResult(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (companyFlg == 0) {
						if ("0".equals(hrDeptId)) {// 首次加载一级部门
							List<SelectModel> selectDeptList = OaBaseTools.jsonToArrayList(jsonObject.getJSONArray("deptArray").toString(), SelectModel.class);

							for (int i = 0; i < selectDeptList.size(); i++) {
								selectDeptList.get(i).setDeptOpen(true);// 打开标志
								selectDeptList.get(i).setLevel(0);
								selectDeptList.get(i).setPerson(false);// 类型标志 false部门 ，true人员
								selectDeptList.get(i).setChecked(false);// 选中状态
							}
							selectList.addAll(selectDeptList);
						} else if ("".equals(hrDeptId)) {// 展开所有
							JSONArray resultArray = jsonObject.getJSONArray("deptArray");
							LoggerUtil.e("resultList++--++" + resultArray);
							List<SelectModel> resultList = OaBaseTools.jsonToArrayList(resultArray.toString(), SelectModel.class);
							for (int i = 0; i < resultList.size(); i++) {
								resultList.get(i).setDeptOpen(false);// 打开标志
								resultList.get(i).setLevel(1);// 级别
								resultList.get(i).setPerson(false);// 类型
								resultList.get(i).setChecked(false);// 选中状态
							}

							List<SelectModel> userList = OaBaseTools.jsonToArrayList(jsonObject.getJSONArray("userArray").toString(), SelectModel.class);
							for (int i = 0; i < userList.size(); i++) {
								userList.get(i).setLevel(1);// 级别
								userList.get(i).setPerson(true);// 类型标志 false部门 ，true人员
								userList.get(i).setChecked(false);// 选中状态
								// These users carry their display text in name, so it is copied
								// into userName. The user searches do the reverse and copy
								// userName into name.
								userList.get(i).setUserName(userList.get(i).getName());
							}
							for (int i = 0; i < resultList.size(); i++) {
								LoggerUtil.e("selectDeptList.get(i).setPerson(false);" + resultList.get(i).isPerson());
							}

							selectList.addAll(resultList);
							selectList.addAll(userList);
						} else {
							// 加载下级部门
							List<SelectModel> resultList = OaBaseTools.jsonToArrayList(jsonObject.getJSONArray("deptArray").toString(), SelectModel.class);
							for (int i = 0; i < resultList.size(); i++) {
								resultList.get(i).setDeptOpen(false);
								resultList.get(i).setPerson(false);
								// Children sit one level below the department that was expanded.
								// Expanding a level-0 department gives level 1 for both
								// sub-departments and users.
								resultList.get(i).setLevel(deptLevel + 1);
								resultList.get(i).setChecked(false);
							}

							List<SelectModel> userList = OaBaseTools.jsonToArrayList(jsonObject.getJSONArray("userArray").toString(), SelectModel.class);
							for (int i = 0; i < userList.size(); i++) {
								userList.get(i).setLevel(deptLevel + 1);
								userList.get(i).setPerson(true);
								userList.get(i).setChecked(false);
								userList.get(i).setUserName(userList.get(i).getName());
							}

							selectList.addAll(resultList);
							selectList.addAll(userList);
						}
					} else {

						if ("0".equals(hrDeptId)) {// 首次加载一级部门
							List<SelectModel> selectDeptList = OaBaseTools.jsonToArrayList(jsonObject.getJSONArray("deptArray").toString(), SelectModel.class);

							for (int i = 0; i < selectDeptList.size(); i++) {
								selectDeptList.get(i).setDeptOpen(true);// 打开标志
								selectDeptList.get(i).setLevel(0);
								selectDeptList.get(i).setChecked(false);// 选中状态
							}
							selectList.addAll(selectDeptList);
						} else if ("".equals(hrDeptId)) {// 展开所有
							List<SelectModel> resultList = OaBaseTools.jsonToArrayList(jsonObject.getJSONArray("deptArray").toString(), SelectModel.class);
							for (int i = 0; i < resultList.size(); i++) {
								resultList.get(i).setDeptOpen(false);// 打开标志
								resultList.get(i).setLevel(1);// 级别
								resultList.get(i).setPerson(false);// 类型
								resultList.get(i).setChecked(false);// 选中状态
							}

							selectList.addAll(resultList);
						} else {
							// 加载下级部门
							List<SelectModel> resultList = OaBaseTools.jsonToArrayList(jsonObject.getJSONArray("deptArray").toString(), SelectModel.class);
							for (int i = 0; i < resultList.size(); i++) {
								resultList.get(i).setDeptOpen(false);
								resultList.get(i).setPerson(false);
								resultList.get(i).setLevel(deptLevel + 1);
								resultList.get(i).setChecked(false);
							}
							selectList.addAll(resultList);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.setResult(selectList);
			}
		});

	}

	/**
	 * 获取部门及其下级部门的用户
	 */
	public void getUserArrayAndSubByDeptId(String hrDeptId, String hrCompanyId, String flowActiveId, Boolean isOrderByUserCode, Boolean isIncludeLeave, Boolean isGetUserUnderHrDept, String searchKey, final ManagerCallback callback) {
		SelectService cs = new SelectService(mContext);
		cs.getUserArrayAndSubByDeptId(hrDeptId, hrCompanyId, flowActiveId, isOrderByUserCode, isIncludeLeave, isGetUserUnderHrDept, searchKey, new ServiceCallback() {
			@Override
			public void setResult(Object result) {
				ArrayList<SelectModel> selectUser = OaBaseTools.jsonToArrayList(result.toString(), SelectModel.class);
				callback.setResult(selectUser);

			}
		});
	}

	/**
	 * 展开所有的子部门
	 */
	public void getDeptListByParent(String hrDeptId, String hrCompanyId, final ManagerCallback callback) {
		SelectService cs = new SelectService(mContext);
		cs.getDeptListByParent(hrDeptId, hrCompanyId, new ServiceCallback() {
			@Override
			public void setResult(Object result) {
				ArrayList<SelectModel> selectUser = OaBaseTools.jsonToArrayList(result.toString(), SelectModel.class);
				callback.setResult(selectUser);

			}
		});
	}

	/**
	 * 用户搜索
	 */
	public void getUserListBySearchModel(String companyId, String deptId, String name, String searchKey, final ManagerCallback callback) {
		SelectService cs = new SelectService(mContext);
		cs.getUserListBySearchModel(companyId, deptId, name, searchKey, new ServiceCallback() {
			@Override
			public void setResult(Object result) {
				List<SelectModel> searchUserList = OaBaseTools.jsonToArrayList(result.toString(), SelectModel.class);
				LoggerUtil.e("list++++" + searchUserList);
				List<SelectModel> searchUserListTwo = new ArrayList<SelectModel>();
				for (int i = 0; i < searchUserList.size(); i++) {
					searchUserList.get(i).setChecked(false);
					searchUserList.get(i).setName(searchUserList.get(i).getUserName());
					searchUserListTwo.add(searchUserList.get(i));

				}
				callback.setResult(searchUserListTwo);
			}
		});
	}

	/**
	 * 部门搜索 companyId 公司id deptName 部门名称 userOrPostId 用户id
	 */
	public void getDeptListByName(String companyId, String deptName, String userOrPostId, final ManagerCallback callback) {
		SelectService cs = new SelectService(mContext);
		cs.getDeptListByName(companyId, deptName, true, userOrPostId, new ServiceCallback() {
			@Override
			public void setResult(Object result) {
				LoggerUtil.e("getDeptListByName++++" + result);
				List<SelectModel> searchUserList = OaBaseTools.jsonToArrayList(result.toString(), SelectModel.class);
				List<SelectModel> searchUserListTwo = new ArrayList<SelectModel>();

				// Department hits get name from deptName and deptId from hrDeptId, so callers can
				// read them through the same fields as other entries.
				for (int i = 0; i < searchUserList.size(); i++) {
					searchUserList.get(i).setChecked(false);
					searchUserList.get(i).setName(searchUserList.get(i).getDeptName());
					searchUserList.get(i).setDeptId(searchUserList.get(i).getHrDeptId());
					searchUserListTwo.add(searchUserList.get(i));
				}
				callback.setResult(searchUserListTwo);
			}
		});
	}

	/**
	 * 职位搜索 companyId 公司id postName 职位名称
	 */
	public void getPostListByName(String companyId, String postName, final ManagerCallback callback) {
		SelectService cs = new SelectService(mContext);
		cs.getPostListByName(companyId, true, postName, new ServiceCallback() {
			@Override
			public void setResult(Object result) {
				List<SelectModel> searchUserList = OaBaseTools.jsonToArrayList(result.toString(), SelectModel.class);
				LoggerUtil.e("list++++" + searchUserList);
				List<SelectModel> searchUserListTwo = new ArrayList<SelectModel>();

				// Post hits are cleared and shown by their postName.
				for (int i = 0; i < searchUserList.size(); i++) {
					searchUserList.get(i).setChecked(false);
					searchUserList.get(i).setName(searchUserList.get(i).getPostName());
					searchUserListTwo.add(searchUserList.get(i));
				}
				callback.setResult(searchUserListTwo);
			}
		});
	}

}
