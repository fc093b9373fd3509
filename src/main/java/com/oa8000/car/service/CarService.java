package com.oa8000.car.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class CarService extends OaMainService {

    private static final String viewService = "carUseService";

    public CarService(Context context) {
        super(context);
        // Sets the default service name for this instance; methods below that call another service
        // pass that name explicitly to getString.
        serviceName = viewService;
    }

    /**
     *
     * @param user  车辆申请人
     * @param driver    驾驶员
     * @param startTime 车辆开始时间
     * @param endTime   车辆结束时间
     * @param carNum    车辆的编号
     * @param userCarTime   用车日期
     * @param currentState  车辆当前状态
     * @param useProperty   车辆的使用状态
     * @param yesterdayFlg  标记
     * @param page  页的索引
     * @param orderColum    车辆字段排序
     */
    public void fetchCarUseDetailList(ServiceCallback serviceCallback, String user, String driver, String startTime,
            String endTime, String carNum, String userCarTime, Integer currentState, Integer useProperty, Integer yesterdayFlg, int page, String orderColum) {
        // Page size is fixed at 20 rows, so page N asks for rows 20*(N-1)+1 to 20*N if pages start
        // at 1.
        final int pageCount = 20;
        AbSoapParams params = new AbSoapParams();
        // Sorting is passed as empty strings here, and the requested order travels only as the
        // last positional argument, orderColum.
        params.setSortModel("", "");
        // 传递的是page的页数，和pageCount每页显示的条数
        params.setPageNum(page, pageCount);
        // 添加多个条件
        params.addParam(user);
        // The remote method reads these arguments by position, so this order from user through
        // orderColum must match the service signature; a swap shifts every later value.
        params.addParam(driver);
        params.addParam(startTime);
        params.addParam(endTime);
        params.addParam(carNum);
        params.addParam(userCarTime);
        params.addParam(currentState);
        params.addParam(useProperty);
        params.addParam(yesterdayFlg);
        params.addParam(orderColum);
        getString(viewService, "fetchCarUseDetailList", serviceCallback, params);
    }

    /**
     *
     * @param callback 回调方法
     * @param carUseId 车辆申请的Id
     * @param carId 车辆Id
     * @param driverId 车辆驾驶员Id
     * @param currentState 车辆当前状态
     * @param carNum 车辆编号
     * @param driverName 车辆驾驶员名字
     * @param driverPhone 车辆驾驶员电话号码
     * @param userList 申请人列表
     * @param startTime 开始时间
     * @param useProperty   车辆的使用状态
     * @param endTime 车辆结束时间
     * @param useReason 用车事由
     * @param sendFlag 标记
     * @param bespeakFlag 标记
     * @param startPlace 开始地点
     * @param smsFlag 短信标记
     * @param endPlace 结束地点
     * @param driveCircuit 行车路线
     * @param driveMileage 行车里程
     * @param duringTime 用车时长
     * @param sendCarUserName 派车人名称
     * @param remark 备注
     */
    public void saveCarUse(ServiceCallback callback, String carUseId, String carId,
            String driverId, Integer currentState, String carNum, String driverName,
            String driverPhone, String userList, String startTime,
            Integer useProperty, String endTime, String useReason,Boolean sendFlag,
            Boolean bespeakFlag, String startPlace, Boolean smsFlag, String endPlace,
            String driveCircuit, Integer driveMileage, String duringTime,
            String sendCarUserName, String remark) {

        // Twenty-two positional arguments go in declaration order, and a changed count or order
        // misaligns the server call. Boxed Integer and Boolean arguments may be null and are
        // passed through as given.
        AbSoapParams params = new AbSoapParams();
        // 添加多个条件
        params.addParam(carUseId);
        params.addParam(carId);
        params.addParam(driverId);
        params.addParam(currentState);
        params.addParam(carNum);
        params.addParam(driverName);
        params.addParam(driverPhone);
        params.addParam(userList);
        params.addParam(startTime);
        params.addParam(useProperty);
        params.addParam(endTime);
        params.addParam(useReason);
        params.addParam(sendFlag);
        params.addParam(bespeakFlag);
        params.addParam(startPlace);
        params.addParam(smsFlag);
        params.addParam(endPlace);
        params.addParam(driveCircuit);
        params.addParam(driveMileage);
        params.addParam(duringTime);
        params.addParam(sendCarUserName);
        params.addParam(remark);
        // Saving goes to carSettingService rather than this class's carUseService, so the target
        // name is spelled out here.
        getString("carSettingService", "saveCarUse", callback, params);
    }

    /**
     * 获取消息对象
     * @param callback 回调方法
     * @param msgId 用户消息Id
     * @param userId 用户Id
     */
    public void getMsgObj(final ServiceCallback callback, String msgId,
            String userId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(msgId);
        params.addParam(userId);
        // Message lookup goes to the system message service, not the car services, even though it
        // lives in this class.
        getString("msgSystemMsgService", "getMsgObj", callback, params);
    }

    /**
     * 拒绝用车申请
     * @param callback 回调方法
     * @param carUseId 车辆Id
     * @param refuseReason 拒绝原因
     * @param userId 用户Id
     */
    public void refuseCarUse(ServiceCallback callback, String carUseId,
            String refuseReason, String userId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(carUseId);
        params.addParam(refuseReason);
        params.addParam(userId);
        getString("carUseService", "refuseCarUse", callback, params);
    }

    /**
     * 车辆申请的使用情况
     * @param serviceCallback 回调方法
     * @param carUseId  车辆Id
     * @param userType 用户类型
     * @param userId 用户Id
     */
    public void fetchCarUse(ServiceCallback serviceCallback, String carUseId,
            Integer userType, String userId) {
        AbSoapParams params = new AbSoapParams();
        // 添加多个条件
        params.addParam(carUseId);
        params.addParam(userType);
        params.addParam(userId);
        getString("carUseService", "fetchCarUse", serviceCallback, params);
    }

    /**
     * 获取车辆驾驶员
     * @param serviceCallback 回调方法
     * @param carId  车辆Id
     */
    public void getCarDriverList(ServiceCallback serviceCallback, String carId) {
        AbSoapParams params = new AbSoapParams();
        // 添加多个条件
        params.addParam(carId);
        getString("carSettingService", "getCarDriverList", serviceCallback,
                params);
    }

    /**
     * 获取车辆轨迹标记
     * @param serviceCallback  回调方法
     * @param carId  车辆Id
     */
    public void getCarTraceFlag(ServiceCallback serviceCallback, String carId) {
        AbSoapParams params = new AbSoapParams();
        // 添加多个条件
        params.addParam(carId);
        getString("carSettingService", "getCarTraceFlag", serviceCallback,
                params);
    }
}
