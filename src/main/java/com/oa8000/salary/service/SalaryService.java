/*
 * Builds positional SOAP parameter lists for the two salary queries and passes them to the
 * inherited getString under the service name salaryService. The callback receives the raw reply,
 * which SalaryManager then parses.
 */
package com.oa8000.salary.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class SalaryService extends OaMainService{


	public SalaryService(Context context) {
		super(context);

	}
	
	/**
	 * 查看详细工资信息
	 * @param pageNum 页数
	 * @param userId 用户信息
	 * @param callback 接口
	 */
	public void checkSalaryInfoList(int pageNum, String userId, ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.setSortModel("", "");
		params.setPageNum(pageNum);
		// The arguments are positional, so userId, five empty strings, the integer 1 and a final
		// empty string must stay in this order.
		params.addParam(userId);
		params.addParam("");
		params.addParam("");
		params.addParam("");
		params.addParam("");
		params.addParam("");
		params.addParam(1);
		params.addParam("");
		getString("salaryService", "checkSalaryInfoList", callback, params);
	}

	/**
	 * 查看本人工资表
	 * @param userId 用户信息
	 * @param callback 接口
	 */
	public void persionSalaryInfoList(String userId, ServiceCallback callback) {
		AbSoapParams params = new AbSoapParams();
		params.setSortModel("", "");
		// Always requests page 1, and SalaryManager reads only the first PageList entry of the
		// reply.
		params.setPageNum(1);
		params.addParam(userId);
		params.addParam("");
		getString("salaryService", "persionSalaryInfoList", callback, params);
	}
}
