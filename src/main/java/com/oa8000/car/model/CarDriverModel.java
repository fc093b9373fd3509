package com.oa8000.car.model;

/**
 * 车辆驾驶员model
 */

public class CarDriverModel {

    // 车辆人员id
    public String carDriverId;

    // 车辆人员名称
    public String carDriverName;

    // 车辆id
    public String carCarId;

    // 车辆名称
    public String carNum;

    // 驾驶员id
    public String driverId;

    // 驾驶员名称
    public String driverName;

    // 驾驶员手机号
    public String driverPhone;

    /**
     * Has no comment or accessor, unlike driverPhone; shown code gives no use for it here.
     */
    public String phoneNum;
}
