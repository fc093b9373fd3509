package com.oa8000.hrwork.model;

/**
 * 位置签到成功返回
 */
public class HrWorkLocationSuccessModel {
    /**
     * 签到时间
     */
    private String time;
    /**
     * 签到地点
     */
    private String location;

    /**
     * 取得签到时间
     *@return time
     **/
    public String getTime() {
        // There is no default and no setter, so this stays null until the field is filled
        // reflectively.
        return time;
    }

    /**
     * 取得签到地点
     *@return location
     **/
    public String getLocation() {
        // Like the time, this has no initializer and stays null until filled from outside the
        // class.
        return location;
    }
}
