/*
 * Turns raw replies from CarService into models or plain strings for the car screens. Each method
 * gives the service an anonymous callback that logs the reply, parses it as JSON, converts it with
 * OaBaseTools and hands the result to the caller's ManagerCallback. When parsing throws
 * JSONException, the stack trace is printed and the caller's callback is not invoked, so the
 * caller gets no signal for that case. refuseCarUse is the exception, passing the reply on
 * unparsed. Each instance builds its own CarService from the given context.
 */
package com.oa8000.car.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.car.model.CarDetailModel;
import com.oa8000.car.model.CarDriverModel;
import com.oa8000.car.model.CarListCountModel;
import com.oa8000.car.service.CarService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarManager extends OaBaseManager {

	/**
	 * Created in the constructor and used for every request this manager makes.
	 */
	private CarService service;
	
	public CarManager(Context ctx) {
		super(ctx);
		service = new CarService(ctx);
	}
	/**
	 * 我的用车申请列表
	 * @param mc
	 * @param carState
	 * @param endTime
	 * @param extraStr
	 *
	 */
	public void fetchCarUseDetailList(final ManagerCallback mc, String carState,
                                      String endTime, String userId, String startTime, String extraStr, String userCarTime,
                                      Integer pageNo, Integer pageSize, Integer searchType,int fromIndex,String reportName){
		// Expects an array whose first object is the list summary; an empty array makes
		// getJSONObject(0) throw, so the caller's callback is not called.
		service.fetchCarUseDetailList(new ServiceCallback() {
			@Override
			public void setResult(Object object) {
				LoggerUtil.e("fetchCarUseDetailList===" + object);
				try {
					JSONArray array = new JSONArray(object.toString());
					Object msgObj = array.getJSONObject(0);
					// The first element is re-serialised with toString and mapped onto
					// CarListCountModel; any further elements are ignored.
					CarListCountModel carListCountModel = OaBaseTools.toBean(msgObj.toString(),CarListCountModel.class);
					mc.setResult(carListCountModel);//返回数据
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},  carState,  endTime,  userId,  startTime,  extraStr,  userCarTime,  pageNo,  pageSize,  searchType,fromIndex,reportName);
	}


    /**
     * 保存
     * @param mc
     * @param carUseId                 用车id
     * @param useUserIdList            申请人id
     * @param reason                   事由
     * @param useProperty              用车性质
     * @param carCarId                 车辆id
     * @param selectDriver             司机id
     * @param sendDriverPhone          司机手机号
     * @param drivingCircuit           驾驶路线
     * @param drivingMileage           行驶里程
     * @param state                    state
     * @param startDate                开始时间
     * @param endDate                  结束时间
     * @param saveFlg                  save
     * @param sysMessageFlg            消息
     * @param applyCarIdStr            applyCarIdStr
     * @param traceFlag                跟踪标识
     * @param submitType              提交类型
     * @param traceParamJsonStr        跟踪条件
     * @param directFlag               directFlag
     * @param startPlace               开始地点
     * @param endPlace                 结束地点
     * @param extraStr                 extraStr
     */
	public void saveCarUse(final ManagerCallback mc, String carUseId, String useUserIdList,
                           String reason, Integer useProperty, String carCarId, String selectDriver,
                           String sendDriverPhone, String drivingCircuit, String drivingMileage,
                           Integer state, String startDate, String endDate, Boolean saveFlg,
                           Boolean sysMessageFlg, String applyCarIdStr, Boolean traceFlag,
                           String submitType, String traceParamJsonStr,
                           Integer directFlag,String startPlace,String endPlace,String extraStr) {
		// Passes every argument through in the same order; SendCarFragment's call depends on this
		// order.
		service.saveCarUse(new ServiceCallback() {
			@Override
			public void setResult(Object object) {
				LoggerUtil.e("saveCarUse ===" + object);
				try {
					JSONObject jsonMsg = new JSONObject(object.toString());
					// Only the alertMsg field of the reply is delivered, as a string, such as the
					// message toasted after a dispatch.
					String msgObj = OaBaseTools.getJasonValue(jsonMsg,"alertMsg");
					mc.setResult(msgObj);//返回数据
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},
				carUseId,
				useUserIdList,
				reason,
				useProperty,
				carCarId,
				selectDriver,
				sendDriverPhone,
				drivingCircuit,
				drivingMileage,
				state,
				startDate,
				endDate,
				saveFlg,
				sysMessageFlg,
				applyCarIdStr,
				traceFlag,
				submitType,
				traceParamJsonStr,
				directFlag,
				startPlace,
				endPlace,
				extraStr);
	}

	public void fetchCarUse(final ManagerCallback mc, String carUseId,
			Integer traceFlag, String resourcesInfo){
		// Converts the whole reply object into a CarDetailModel.
		service.fetchCarUse(new com.oa8000.base.service.ServiceCallback() {
			@Override
			public void setResult(Object object) {
				LoggerUtil.e("fetchCarUse ===" + object);
				try {
					JSONObject jsonMsg = new JSONObject(object.toString());
					CarDetailModel carDetailModel = OaBaseTools.toBean(jsonMsg.toString(),CarDetailModel.class);
					mc.setResult(carDetailModel);//返回数据
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},carUseId,traceFlag,resourcesInfo);
	}

	public void getCarDriverList(final ManagerCallback mc, String extraInfo){
		service.getCarDriverList(new com.oa8000.base.service.ServiceCallback() {
			@Override
			public void setResult(Object object) {
				LoggerUtil.e("fetchCarUse ===" + object);
				try {
					// Each array element becomes one CarDriverModel, in order; an empty array
					// yields an empty list, which is still delivered.
					JSONArray array = new JSONArray(object.toString());
					List<CarDriverModel> returnList = new ArrayList<CarDriverModel>();
					for(int i = 0 ; i < array.length() ; i++){
						JSONObject jsonMsg = array.getJSONObject(i);
						CarDriverModel model = new CarDriverModel();
						model = OaBaseTools.toBean(jsonMsg.toString(),CarDriverModel.class);
						returnList.add(model);
					}
					mc.setResult(returnList);//返回数据
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},extraInfo);
	}

	public void getCarTraceFlag(final ManagerCallback mc, String carId){
		// This callback receives the reply already typed as String and logs it after parsing, so
		// the log line is written even when parsing fails.
		service.getCarTraceFlag(new com.oa8000.base.service.ServiceCallback<String>() {
			@Override
			public void setResult(String object) {
				try {
					JSONObject jsonMsg = new JSONObject(object);
					// Delivers the carTraceFlag field as a string.
					String carListCountModel = OaBaseTools.getJasonValue(jsonMsg, "carTraceFlag");
					mc.setResult(carListCountModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LoggerUtil.e("getOfficeTraceFlag===" + object);
			}
		},carId);
	}

	public void getMsgObj(final ManagerCallback mc, String carMeetingId, String carId){
		service.getMsgObj(new com.oa8000.base.service.ServiceCallback<String>() {
			@Override
			public void setResult(String object) {
				LoggerUtil.e("getMsgObj===" + object);
				try {
					JSONObject jsonMsg = new JSONObject(object);
					// Delivers the carState field as a string.
					String carListCountModel = OaBaseTools.getJasonValue(jsonMsg, "carState");
					mc.setResult(carListCountModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},carMeetingId,carId);
	}

	public void refuseCarUse(final ManagerCallback mc, String carUseId, String userId, String extraInfo){
		service.refuseCarUse(new com.oa8000.base.service.ServiceCallback<String>() {
			@Override
			public void setResult(String object) {
				LoggerUtil.e("refuseCarUse===" + object);
				// The raw reply is passed on without parsing, so the caller receives it even when
				// it is not JSON.
				mc.setResult(object);
			}
		},carUseId,userId,extraInfo);
	}
}
