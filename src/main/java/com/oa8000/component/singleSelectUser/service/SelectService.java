package com.oa8000.component.singleSelectUser.service;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 人员选择Service
 */
public class SelectService extends OaMainService {
	public SelectService(Context context) {
		super(context);
	}

	/**
	 * 获取所有已存在的人员分组名称
	 * @param userId　用户ID
	 * @param callback　回调函数
	 */
	public void getUserGroupListByName(String userId, ServiceCallback callback) {
	 				// Parameters are positional, so the order of addParam calls must match what
	 				// the commService operation expects.
	 				AbSoapParams params = new AbSoapParams();
	 				params.addParam(userId);
	 				// The second argument is always sent as an empty string.
	 				params.addParam("");
	 				// Each call here only queues a request; the result arrives through the
	 				// callback, not as a return value.
	 				this.getString("commService", "getUserGroupListByName",
	 					callback, params);
	}

	/**
	 * 根据个人分组ID获取该分组下的用户列表
	 * @param userId
	 * @param groupId
	 * @param exceptUserIds
	 * @param callback
	 */
	public void getUserGroupUserList(String userId, String groupId, String exceptUserIds,
	                                  ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.addParam(userId);
		params.addParam(groupId);
		params.addParam(exceptUserIds);
		// A fourth, empty-string argument follows the three caller values, so this request always
		// carries four parameters.
		params.addParam("");
		this.getString("commService", "getUserGroupUserList",
			callback, params);
	}

	/**
	 * 获取所有用户
	 * @param userId　userId
	 * @param traceType
	 * @param traceFlow
	 * @param exceptUserIds
	 * @param callback
	 */
	public void fetchAllUserList(String userId,String traceType,Boolean traceFlow,String exceptUserIds,
	                                  ServiceCallback callback) {
		 				LoggerUtil.e("ccccccccccccccccccc");
						AbSoapParams params = new AbSoapParams();
						params.addParam(userId);
						params.addParam(traceType);
						// traceFlow is a Boolean object, so it is passed boxed and may be null if
						// the caller passes null.
						params.addParam(traceFlow);
						params.addParam(exceptUserIds);
						this.getString("commService", "fetchAllUserList",
							callback, params);
	}

	/**
	 * 根据公文传阅权限获取公文传阅单位、部门、人员判卷
	 * @param userId 用户ID
	 * @param deptId　部门ID
	 * @param pId 按岗位ID
	 * @param traceFlow　公文流程传阅权限
	 * @param exceptUserIds
	 * @param callback
	 */
	public void getPostList(String userId, String deptId,String pId,Boolean traceFlow, String exceptUserIds,
	                                  ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.addParam(userId);
		params.addParam(deptId);
		params.addParam(pId);
		params.addParam(traceFlow);
		params.addParam(exceptUserIds);
		// Only this request asks for the loading indicator; the other calls here leave the flag
		// unset.
		params.setShowLoadingFlag(true);
		this.getString("commService", "getPostList",
			callback, params);
	}

	/**
	 * 根据公文传阅权限获取公文传阅人员信息
	 * @param userId
	 * @param deptId
	 * @param pId       按岗位ID
	 * @param traceFlow
	 * @param exceptUserIds
	 * @param callback
	 */
	public void getDeptAndUserList(String userId, String deptId,String pId,Boolean traceFlow, String exceptUserIds,
	                                  ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.addParam(userId);
		params.addParam(deptId);
		params.addParam(pId);
		params.addParam(traceFlow);
		params.addParam(exceptUserIds);
		this.getString("commService", "getDeptAndUserList",
			callback, params);
	}

	/**
	 * 获取该部门下的用户列表
	 */
	public void getUserArrayAndSubByDeptId(String userId,String deptId,String exceptUserIds,Boolean traceFlow,Boolean effectFlag,Boolean otherDeptFlag,String exceptDeptIds,
	                                  ServiceCallback callback) {
		// The flags are sent in a different order from the signature: otherDeptFlag goes before
		// effectFlag. Callers pass them by signature order, and the request keeps this order.
		AbSoapParams params = new AbSoapParams();
		params.addParam(userId);
		params.addParam(deptId);
		params.addParam(exceptUserIds);
		params.addParam(traceFlow);
		params.addParam(otherDeptFlag);
		params.addParam(effectFlag);
		params.addParam(exceptDeptIds);
		this.getString("commService", "getUserArrayAndSubByDeptId",
			callback, params);
	}



	/**
	 * 获取父亲等于当前部门之列表
	 * @param userId       用户ID
	 * @param deptId       部门ID;
	 * @param callback     回调函数
	 */
	public void getDeptListByParent(String userId, String deptId, ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.addParam(userId);
		params.addParam(deptId);
		this.getString("commService", "getDeptListByParent", callback, params);
	}

	/**
	 * 通过查询条件获取用户信息列表
	 * @param userId       用户ID
	 * @param exceptUserIds       例外ID;
	 * @param exceptDeptIds       部门例外IDs
	 * @param searchInfo
	 * @param callback     回调函数
	 */
	public void getUserListBySearchModel(String userId,String exceptUserIds, String exceptDeptIds,String searchInfo,ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.addParam(userId);
		params.addParam(exceptUserIds);
		params.addParam(exceptDeptIds);
		// The same false value fills both the fourth and sixth positions, with true between them,
		// so the request is userId, exceptUserIds, exceptDeptIds, false, true, false, searchInfo.
		Boolean flag = false;
		params.addParam(flag);
		params.addParam(true);
		params.addParam(flag);
		params.addParam(searchInfo);
		this.getString("commService", "getUserListBySearchModel", callback, params);
	}

	/**
	 * 通过userId获取部门列表
	 * @param userId       用户ID
	 * @param traceFlow       流程Flg
	 * @param traceType   公文传阅可否式样
	 * @param callback     回调函数
	 */
	public void getDeptListByName(String userId,String traceType, Boolean traceFlow,String traceDeptId,ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.addParam(userId);
		params.addParam(traceType);
		// The third argument is always the literal true, whatever traceFlow the caller passes.
		params.addParam(true);
		params.addParam(traceDeptId);
		this.getString("commService", "getDeptListByName",
			callback, params);
	}

	/**
	 * 通过userId获取岗位列表
	 * @param userId       用户ID
	 * @param callback     回调函数
	 */
	public void getPostListByName(String userId,Boolean traceFlow,String traceDeptId,ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.addParam(userId);
		// The second argument is always the literal true, whatever traceFlow the caller passes.
		params.addParam(true);
		params.addParam(traceDeptId);
		this.getString("commService", "getPostListByName",
			callback, params);
	}

}
