package com.oa8000.car.model;

import com.oa8000.base.model.RecordTime;

/**
 * 车辆使用申请使用详情Model
 */

public class CarDetailModel {

    // 使用状态
    public int useProperty;

    // 使用的车辆的Id
    public String carUser;

    // 申请人userId
    public String userIdList;

    // 用车事由
    public String useReason;

    // 是否短信提醒
    public String showSmsFlg;

    // 开始位置
    public String startPlace;

    // 结束位置
    public String endPlace;

    // 行车路线
    public String bespeakDrivingCircuit;

    // 行驶里程
    public String bespeakDrivingMileage;

    // 派车车辆id
    public String sendCarCarId;

    // 司机用户Id
    public String sendDriverId;

    // 司机用户名称
    public String sendDriverName;

    // 司机用户手机
    public String sendDriverPhone;

    // 派车司机姓名
    public String sendCarUserName;

    // 可派车车辆Id
    public String bespeakCarCarId;

    // 可派车车辆名称
    public String bespeakCarNum;

    // 可派车驾驶员名字
    public String bespeakDriverName;

    // 可派车驾驶员手机
    public String bespeakDriverPhone;

    // 可派车驾驶员Id
    public String bespeakDriverId;

    // 实际用车开始时间
    public RecordTime sendStartTime;

    // 实际用车结束时间
    public RecordTime sendEndTime;

    // 用车时长
    public String sendDuringTime;

    // 实际用车时长
    public String actualDuringTime;

    // 申请时间
    public RecordTime createTime;

    // 用车状态
    public int currentState;

    // 派车车辆名称
    public String sendCarNum;

    // 派车时间
    public RecordTime sendTime;

    // 可派车车辆使用开始时间
    public RecordTime bespeakStartTime;

    // 可派车车辆使用结束时间
    public RecordTime bespeakEndTime;

    // 可派车车辆使用时长
    public String bespeakDuringTime;
}
