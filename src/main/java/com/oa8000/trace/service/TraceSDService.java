/*
 * Wraps two remote calls on "systemDefineService". Each method adds its arguments to an
 * AbSoapParams in order and passes them, with the method name and callback, to the inherited
 * getString.
 */
package com.oa8000.trace.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class TraceSDService extends OaMainService {
	
	private static final String systemDefineService = "systemDefineService";

	public TraceSDService(Context context) {
		super(context);
		this.serviceName=systemDefineService;
	}
	
	/**
	 * 文件索引列表
	 */
	public void getAttachmentsList(ServiceCallback callBack,String dirFullId,String name,String saveName){
		AbSoapParams params = new AbSoapParams();
		params.addParam(dirFullId);
		params.addParam(name);
		this.getString(systemDefineService, "getAttachmentsList", callBack, params);
	}
	
	/**
	 * 保存实例对象数据
	 */
	public void saveSystemInstanceData(ServiceCallback callBack,String code,String templateId,String formNo,String type,Boolean validateFlag,String params){
		// The local is named params1 because the String parameter already uses the name params.
		// That string goes last, after the Boolean validateFlag, for six arguments.
		AbSoapParams params1 = new AbSoapParams();
		params1.addParam(code);
		params1.addParam(templateId);
		params1.addParam(formNo);
		params1.addParam(type);
		params1.addParam(validateFlag);
		params1.addParam(params);
		this.getString(systemDefineService, "saveSystemInstanceData", callBack, params1);
	}
}
