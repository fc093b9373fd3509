/*
 * Holds the car-list search criteria as strings that start out empty, so each getter returns an
 * empty string for a field never set. Start and end time change only through setDate1, which
 * splits one combined date value into both, because their own setters leave the fields as they
 * are.
 */
package com.oa8000.car.model;

import com.oa8000.base.common.CommSearch;
import com.oa8000.base.common.LoggerUtil;

/**
 * 车辆列表搜索的model
 */

public class CarListSearch extends CommSearch{

    private static final String TAG = "CarListSearch";
    // 申请人
    private String user = "";

    // 驾驶员
    private String driver = "";

    // 用车开始时间
    private String startTime = "";

    // 用车结束时间
    private String endTime = "";

    // 车辆编号
    private String carNum = "";

    // 用车日期
    private String userCarTime = "";

    public String getUserCarTime() {
        return userCarTime;
    }

    public void setUserCarTime(String userCarTime) {
        this.userCarTime = userCarTime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getStartTime() {
        return startTime;
    }

    // 开始时间由setDate1设置
    public void setStartTime(String startTime) {
    }

    public String getEndTime() {
        return endTime;
    }

    // 结束时间由setDate1设置
    public void setEndTime(String endTime) {
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    /**
     * getCombinedCondition must return at least two elements: index 0 becomes startTime and index
     * 1 becomes endTime, and a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public void setDate1(String date) {
        LoggerUtil.e(TAG, "date1===>" + date);
        String[] strArray = this.getCombinedCondition(date);
        startTime = strArray[0];
        endTime = strArray[1];
    }
}
