/*
 * Turns OfficeService results into values for ManagerCallback. Each method forwards its arguments
 * unchanged to the matching service call. The raw result then comes back either as a model built
 * by OaBaseTools.toBean, as one field read from a JSON object, or, for saveOfficeUse, as the
 * untouched string. When parsing throws JSONException the stack trace is printed and the caller's
 * callback is never invoked, so callers get no result and no error notice.
 */
package com.oa8000.office.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.office.model.OfficeDetailModel;
import com.oa8000.office.model.OfficeListCountModel;
import com.oa8000.office.service.OfficeService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeManager extends OaBaseManager {
	/**
	 * Created per manager from the same Context, so each manager instance has its own service.
	 */
	private OfficeService service;
	
	public OfficeManager(Context context) {
		super(context);
		service = new OfficeService(context);
	}

	/**
	 * Expects a JSON array and converts only its first element to OfficeListCountModel. An empty
	 * array makes getJSONObject(0) throw JSONException, so the callback is skipped.
	 */
	public void fetchyMyOfficeGoodsUseHistoryDetailList(final ManagerCallback callback, String userId, String startDate, String endDate, String goodsId, String officeName, Integer pageNo, Integer pageSize, String area){
		service.fetchyMyOfficeGoodsUseHistoryDetailList(new ServiceCallback() {
			@Override
			public void setResult(Object result) {
				LoggerUtil.e("fetchyMyOfficeGoodsUseHistoryDetailList==="+result);
				try {
					JSONArray jsonArray = new JSONArray(result.toString());
					OfficeListCountModel OfficeListCountModel = OaBaseTools.toBean(jsonArray.getJSONObject(0).toString(), com.oa8000.office.model.OfficeListCountModel.class);
					callback.setResult(OfficeListCountModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, userId, startDate, endDate, goodsId, officeName, pageNo, pageSize, area);
	}

	/**
	 * Same conversion as the personal history list: the first array element becomes an
	 * OfficeListCountModel, and an empty or non-array result leaves the callback uncalled.
	 */
	public void fetchOfficeGoodsUseHistoryDetailList(final ManagerCallback callback, String startDate, String endDate, String area, String header, String parameter, String choose, Integer pageNo, String softDirection, String softFieldName, Integer pageSize, String context){
		service.fetchOfficeGoodsUseHistoryDetailList(new ServiceCallback() {
			@Override
			public void setResult(Object result) {
				LoggerUtil.e("fetchOfficeGoodsUseHistoryDetailList==="+result);
				try {
					JSONArray jsonArray = new JSONArray(result.toString());
					OfficeListCountModel OfficeListCountModel = OaBaseTools.toBean(jsonArray.getJSONObject(0).toString(), com.oa8000.office.model.OfficeListCountModel.class);
					callback.setResult(OfficeListCountModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, startDate, endDate, area, header, parameter, choose, pageNo, softDirection, softFieldName, pageSize, context);
	}

	/**
	 * Passes the service's string result straight through without parsing, so no JSON failure can
	 * suppress the callback here.
	 */
	public void saveOfficeUse(final ManagerCallback callback,String userId,String selectedJson,Integer traceState,String useMemo,String rejectReason,
							  String goodsName,String indexId,String currentTraceRole,String traceMemo){
		service.saveOfficeUse(new ServiceCallback<String>() {
			@Override
			public void setResult(String result) {
				LoggerUtil.e("fetchOfficeGoodsUseHistoryDetailList===" + result);
				callback.setResult(result);
			}
		},userId,selectedJson,traceState,useMemo,rejectReason,goodsName,indexId,currentTraceRole,traceMemo);
	}

	/**
	 * Reads the integer traceState field from the JSON object result and hands it to the callback
	 * as an Integer.
	 */
	public void getMsgObj(final ManagerCallback callback, String userId, String indexId){
		service.getMsgObj(new ServiceCallback<String>() {
			@Override
			public void setResult(String result) {
				LoggerUtil.e("getMsgObj===" + result);
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(result);

					int traceState = OaBaseTools.getJasonIntValue(jsonObject,"traceState");
					callback.setResult(traceState);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},userId,indexId);
	}

	/**
	 * Reads the officeTraceFlag field from the result object and passes it on as a String.
	 */
	public void getOfficeTraceFlag(final ManagerCallback callback, String otherDate){
		service.getOfficeTraceFlag(new ServiceCallback<String>() {
			@Override
			public void setResult(String result) {
				LoggerUtil.e("getOfficeTraceFlag===" + result);
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(result);

					String officeTraceFlag = OaBaseTools.getJasonValue(jsonObject,"officeTraceFlag");
					callback.setResult(officeTraceFlag);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},otherDate);
	}

	public void getArrangeView(final ManagerCallback callback, String indexId, String userId){
		service.getArrangeView(new ServiceCallback<String>() {
			@Override
			public void setResult(String result) {
				LoggerUtil.e("getArrangeView===" + result);
				try {
					// Parsing into a JSONObject first rejects a non-object result with
					// JSONException before toBean converts its text into an OfficeDetailModel.
					org.json.JSONObject jsonObject = new org.json.JSONObject(result);
					OfficeDetailModel carDetailModel = new OfficeDetailModel();
					carDetailModel = OaBaseTools.toBean(jsonObject.toString(), OfficeDetailModel.class);
					callback.setResult(carDetailModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},indexId,userId);
	}

	/**
	 * Reads the officeApplyWay field, which OfficeDetailFragment compares with "0".
	 */
	public void getOfficeApplyWay(final ManagerCallback callback, String otherDate){
		service.getOfficeApplyWay(new ServiceCallback<String>() {
			@Override
			public void setResult(String result) {
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(result);

					String officeApplyWay = OaBaseTools.getJasonValue(jsonObject,"officeApplyWay");
					callback.setResult(officeApplyWay);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Logged after the try block, so the raw result is written even when parsing
				// failed.
				LoggerUtil.e("getOfficeTraceFlag===" + result);

			}
		},otherDate);
	}

}
