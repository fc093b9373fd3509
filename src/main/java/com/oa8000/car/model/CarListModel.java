package com.oa8000.car.model;

import com.oa8000.base.model.RecordTime;

/**
 * 车辆使用申请列表model
 */

public class CarListModel {

    // 车辆使用申请的车辆使用Id
    public String carUseId;

    // 申请使用的车辆的Id
    public String carCarId;

    // 车辆信息
    public String carNum;

    // 车辆的申请人名称
    public String driverName;

    // 车辆申请人的电话号码
    public String driverPhone;

    // 申请人列表
    public String userList;

    // 开始时间
    public String startTime;

    // 结束时间
    public String endTime;

    // 用车事由
    public String useReason;

    // 状态
    public int currentState;

    // 申请使用的车辆的驾驶员
    public String carCarDriver;

    // 申请使用车辆的驾驶员电话号码
    public String carCarDriverPhone;

    // 派车状态车辆的使用状态
    public String useProperty;

    // 派车状态车辆使用的时长
    public String duringTime;

    // 申请时间
    public RecordTime createTime;

    // 派车状态的车辆使用的发送时间
    public RecordTime sendTime;

    // 派车状态的车辆使用发送车辆的人名
    public String sendCarUserName;

    // 昨日标记
    public int yesterdayFlag;
}
