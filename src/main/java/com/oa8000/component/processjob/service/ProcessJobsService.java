/*
 * Wraps two remote "commService" operations that fetch post lists. Each method packs its arguments
 * into AbSoapParams and hands the caller's callback to the inherited getString, which delivers the
 * string response. The parameters are positional, so the order of the addParam calls must match
 * what the remote operation expects.
 */
package com.oa8000.component.processjob.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 流程岗位选择service
 * 
 */

public class ProcessJobsService extends OaMainService {

	public ProcessJobsService(Context context) {
		super(context);
	}

	/**
	 * 获取流程选择岗位
	 * 
	 * @param parentId
	 * @param personFlg
	 * @param otherData
	 * @param callback
	 */
	public void getTracePostList(String parentId, Boolean personFlg,
			String otherData, ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.addParam(parentId);
		params.addParam(personFlg);
		params.addParam(otherData);
		// Only the tree query asks for a loading indicator; the by-name query leaves the flag
		// unset.
		params.setShowLoadingFlag(true);
		getString("commService", "getTracePostList", callback, params);
	}

	/**
	 * 通过岗位属性查询相关岗位
	 * 
	 * @param roleName
	 * @param tenantFlg
	 * @param otherData
	 * @param callback
	 */
	public void getTracePostListByName(String roleName, Boolean tenantFlg,
			String otherData, ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.addParam(roleName);
		params.addParam(true);
		params.addParam(otherData);
		getString("commService", "getTracePostListByName", callback,
				params);
	}
	
}
