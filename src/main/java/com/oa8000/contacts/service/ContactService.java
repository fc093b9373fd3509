/*
 * Builds ordered parameter lists for remote address and common-service methods and hands each one
 * to the inherited getString. Each call also passes a service name, a method name and the caller's
 * ServiceCallback, and results reach the caller only through that callback. The class keeps no
 * fields of its own, so nothing here ties the methods to a call order.
 */
package com.oa8000.contacts.service;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.service.BaseService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class ContactService extends BaseService {
	
	public ContactService(Context context){
		super(context);
	}
	public ContactService(Context context,boolean share){
		super(context);
	}
	
	/**
	 * 按人员搜索展示联系人
	 * @param callback
	 * @param keyword 关键字
	 */
	public void doContact(int type,String keyword, ServiceCallback callback){
		// Parameters are appended in order, so adding, dropping or reordering one shifts every
		// later position that fetchAddressDataForMobile receives.
		AbSoapParams params = new AbSoapParams();
		params.setPageNum(1, 9999);
		params.addParam(2);
		params.addParam("");
		params.addParam(keyword);
		params.addParam("");
		params.addParam(1);
		params.addParam(type);
		params.addParam("");
		params.addParam("");
		params.addParam("");
		this.getString("addressService", "fetchAddressDataForMobile", callback,
				params);
	}
	
	/**
	 * 根据参数取得部门联系人
	 */
	public void getDeptContact(int type,String keyword,String deptId,ServiceCallback callback){
		// Same nine values and page setting as doContact, except that deptId fills the seventh
		// slot where doContact sends an empty string.
		AbSoapParams params = new AbSoapParams();
		params.setPageNum(1, 9999);
		params.addParam(2);
		params.addParam("");
		params.addParam(keyword);
		params.addParam("");
		params.addParam(1);
		params.addParam(type);
		params.addParam(deptId);
		params.addParam("");
		params.addParam("");
		getString("addressService", "fetchAddressDataForMobile", callback,
				params);
	}

	/**
	 * 取联系人个人中心常用联系人
	 * @param callback
	 */
	public void doTopContacts(ServiceCallback callback){
		LoggerUtil.e("bbbbbbbbbbzoubuzouzoubuzou");
		// defaultFlag is sent twice, in the fourth and fifth positions, and setPageNum(1, 5)
		// differs from the (1, 9999) used by the two address searches.
		AbSoapParams params = new AbSoapParams();
		Integer defaultFlag = 1;
		params.setPageNum(1, 5);
		params.addParam("");
		params.addParam("");
		params.addParam("");
		params.addParam(defaultFlag);
		params.addParam(defaultFlag);
		params.addParam("");
		params.addParam("");
		params.addParam("");
		this.getString("addressService", "fetchFrequentContacts", callback,
				params);
	}
	
	/**
	 * 个人中心常用联系人中加入人员
	 * @param userId 选择人员
	 * @param addOrCancel
	 * @param callback
	 */
	public void setTopContacts(String userId,int addOrCancel,ServiceCallback callback){
		AbSoapParams params = new AbSoapParams();
		LoggerUtil.e("setUserId+++"+userId);
		LoggerUtil.e("addOrCancel+++"+addOrCancel);
		params.addParam(userId);
		params.addParam(addOrCancel);
		params.addParam("");
		// Only this request sets the loading flag on its parameters; the other calls here leave it
		// at its default.
		params.setShowLoadingFlag(true);
		this.getString("addressService", "addToFrequentContacts", callback,
				params);
	}
	
	/**
	 * 树结构列表
	 * @param callback
	 */
	public void treeList(ServiceCallback callback){
		// This and getDeptAndUserList go to commService rather than addressService.
		AbSoapParams params = new AbSoapParams();
		params.addParam(false);
		params.addParam("1");
		getString("commService", "getUserDeptList", callback,
				params);
	}
	
	/**
	 * 取得个人详情
	 */
	public void getDetailInfo(String addressId,ServiceCallback callback){
		AbSoapParams params = new AbSoapParams();
		params.addParam(addressId);
		params.addParam("");
		getString("addressService", "getAddressInfo", callback,
				params);
	}
	/**
	 * 根据部门和人员取默认选择的人和部门
	 * @param deptList
	 * @param userList
	 * @param orgId
	 * @param isValidUser
	 * @param isCommon
	 * @param callback
	 */
	public void getDeptAndUserList(String deptList,String userList,String orgId,Boolean isValidUser,String isCommon,ServiceCallback callback){
		// Values follow the method's parameter order; isValidUser is a Boolean object, so a null
		// reaches addParam instead of failing on unboxing.
		AbSoapParams params = new AbSoapParams();
		params.addParam(deptList);
		params.addParam(userList);
		params.addParam(orgId);
		params.addParam(isValidUser);
		params.addParam(isCommon);
		getString("commService", "getDeptAndUserList", callback,
				params);
	}
}
