/*
 * Fetches the current user's salary data through SalaryService and turns the JSON replies into
 * what a ManagerCallback receives. checkSalaryInfoList yields a list of SalaryValueModel read from
 * the first PageList entry's userDataArray. persionSalaryInfoList yields the salaryBillId string
 * of that same first entry. Both calls are asynchronous, and each service callback logs the raw
 * reply before it parses it.
 */
package com.oa8000.salary.manager;

import android.content.Context;
import android.util.Log;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.salary.model.SalaryValueModel;
import com.oa8000.salary.service.SalaryService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalaryManager extends OaBaseManager {
	/**
	 * Built once in the constructor with the same Context, and shared by both query methods.
	 */
	private SalaryService service;

	public SalaryManager(Context context) {
		super(context);
		service = new SalaryService(context);
	}

	/**
	 * 查看本人工资详细信息
	 * 
	 * @param pageNum
	 *            页数
	 * @param userId
	 *            用户信息
	 * @param callback
	 *            接口
	 */
	public void checkSalaryInfoList(int pageNum, String userId, final ManagerCallback callback) {
		// 获取服务器部分信息
		service.checkSalaryInfoList(pageNum, userId, new ServiceCallback() {
			@Override
			public void setResult(Object result) {
				// Logs the whole reply through i below, which splits it into chunks.
				i("checkSalaryInfoList=====", result.toString());
				try {
					JSONObject jsonObject = new JSONObject(result.toString());
					JSONArray array = jsonObject.getJSONArray("PageList");
					List<SalaryValueModel> listModel = new ArrayList<SalaryValueModel>();
					// An empty PageList still calls back, with an empty list. Otherwise only
					// element 0's userDataArray is read, so any later page entries are ignored.
					if (array.length() > 0) {
						listModel = (List<SalaryValueModel>) OaBaseTools.jsonToArrayList(array.getJSONObject(0).getJSONArray("userDataArray").toString(), SalaryValueModel.class);
						callback.setResult(listModel);
					} else {
						callback.setResult(listModel);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Writes msg to logcat in pieces of at most 2001 minus the tag length characters. With the
	 * 24-character tag used above, max is 1977, so a 4000-character message goes out as 1977, 1977
	 * and 46 characters.
	 */
	public static void i(String tag, String msg) {
		final int max = 2001 - tag.length();

		// 分段输出长日志
		while (msg.length() > max) {
			Log.i(tag, msg.substring(0, max));
			msg = msg.substring(max);
		}
		Log.i(tag, msg);
	}

	/**
	 * 查看本人工资详细信息
	 * 
	 * @param userId
	 *            用户信息
	 * @param callback
	 *            接口 返回工资表ID
	 */
	public void persionSalaryInfoList(String userId, final ManagerCallback callback) {
		// 获取服务器部分信息
		service.persionSalaryInfoList(userId, new ServiceCallback() {
			@Override
			public void setResult(Object result) {
				LoggerUtil.e("persionSalaryInfoList=====" + result.toString());
				try {
					JSONObject jsonObject = new JSONObject(result.toString());
					JSONArray array = jsonObject.getJSONArray("PageList");
					// Unlike checkSalaryInfoList, an empty PageList produces no callback at all,
					// and a parse failure is only printed.
					if (array.length() > 0) {
						// Reads salaryBillId from the first page entry through
						// OaBaseTools.getJasonValue and hands that string to the callback.
						String value = OaBaseTools.getJasonValue(array.getJSONObject(0), "salaryBillId");
						callback.setResult(value);
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
