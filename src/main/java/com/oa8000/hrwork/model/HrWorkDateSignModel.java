package com.oa8000.hrwork.model;

import com.oa8000.base.model.RecordTime;

import java.util.Date;

/**
 * 签到签退
 */
public class HrWorkDateSignModel {
    /**
     * 考勤日期
     */
    private RecordTime workDate;
    /**
     * 开始时间
     */
    private RecordTime startTime;
    /**
     * 结束时间
     */
    private RecordTime endTime;
    /**
     * 考勤id
     */
    private String hrWorkNewId;
    /**
     * 员工姓名
     */
    private String staffName;
    /**
     * 员工号
     */
    private String staffNumber;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 签入状态int 0:正常 1:关键数据异常(迟到/早退) 2:迟到3:早退
     */
    private String checkinStatusInt;
    /**
     * 签入状态
     */
    private String checkinStatus;
    /**
     * 签出状态int  0:正常 1:关键数据异常(迟到/早退) 2:迟到 3:早退
     */
    private String checkoutStatusInt;
    /**
     * 签出状态
     */
    private String checkoutStatus;

    /**
     * 取得结束时间
     *@return endTime
     **/
    public RecordTime getEndTime() {
        return endTime;
    }

    /**
     * 设置结束时间
     *@param endTime RecordTime
    **/
    public void setEndTime(RecordTime endTime) {
        this.endTime = endTime;
    }

    /**
     * 取得考勤id
     *@return  hrWorkNewId
     **/
    public String getHrWorkNewId() {
        return hrWorkNewId;
    }

    /**
     * 设置考勤id
     *@param hrWorkNewId String
     **/
    public void setHrWorkNewId(String hrWorkNewId) {
        this.hrWorkNewId = hrWorkNewId;
    }

    /**
     * 取得员工姓名
     *@return    staffName
     **/
    public String getStaffName() {
        return staffName;
    }

    /**
     * 设置员工姓名
     *@param staffName String
     **/
    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /**
     * 取得员工号
     *@return    staffNumber
     **/
    public String getStaffNumber() {
        return staffNumber;
    }

    /**
     * 设置员工号
     *@param staffNumber  String
     **/
    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
    }

    /**
     * 取得部门名称
     *@return   deptName
     **/
    public String getDeptName() {
        return deptName;
    }

    /**
     * 设置部门名称
     *@param deptName String
     **/
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * 取得考勤日期
     *@return    workDate
     **/
    public RecordTime getWorkDate() {
        return workDate;
    }

    /**
     * 设置考勤日期
     *@param  workDate RecordTime
     **/
    public void setWorkDate(RecordTime workDate) {
        this.workDate = workDate;
    }

    /**
     * 取得开始时间
     *@return    startTime
     **/
    public RecordTime getStartTime() {
        return startTime;
    }

    /**
     * 设置开始时间
     *@param startTime  RecordTime
     **/
    public void setStartTime(RecordTime startTime) {
        this.startTime = startTime;
    }

    /**
     * 取得签入状态int
     *@return    checkinStatusInt
     **/
    public String getCheckinStatusInt() {
        return checkinStatusInt;
    }

    /**
     * 设置签入状态int
     *@param checkinStatusInt String
     **/
    public void setCheckinStatusInt(String checkinStatusInt) {
        this.checkinStatusInt = checkinStatusInt;
    }

    /**
     * 取得签入状态
     *@return   checkinStatus
     **/
    public String getCheckinStatus() {
        return checkinStatus;
    }

    /**
     * 设置签入状态
     *@param checkinStatus  String
     **/
    public void setCheckinStatus(String checkinStatus) {
        this.checkinStatus = checkinStatus;
    }

    /**
     * 取得签出状态int
     *@return    checkoutStatusInt
     **/
    public String getCheckoutStatusInt() {
        return checkoutStatusInt;
    }

    /**
     * 设置签出状态int
     *@param checkoutStatusInt String
     **/
    public void setCheckoutStatusInt(String checkoutStatusInt) {
        this.checkoutStatusInt = checkoutStatusInt;
    }

    /**
     * 取得签出状态
     *@return   checkoutStatus
     **/
    public String getCheckoutStatus() {
        return checkoutStatus;
    }

    /**
     * 设置签出状态
     *@param checkoutStatus String
     **/
    public void setCheckoutStatus(String checkoutStatus) {
        this.checkoutStatus = checkoutStatus;
    }


    /**
     * 取得考勤日期(Date)
     * @return workDateTime
     **/
    public Date getWorkDateTime() {
        // Returns null when workDate is missing, so callers must handle a null Date.
        Date mWorkTime = null;
        if (workDate != null) {
            mWorkTime = workDate.currentDate();
        }
        return mWorkTime;
    }

    /**
     * 取得开始时间(Date)
     * @return startDateTime
     **/
    public Date getStratDateTime() {
        // The method name is spelled "Strat" and callers depend on that spelling; it returns null
        // when startTime is missing.
        Date mStartTime = null;
        if (startTime != null) {
            mStartTime = startTime.currentDate();
        }
        return mStartTime;
    }


    /**
     * 取得结束时间(Date)
     * @return   endDateTime
     **/
    public Date getEndDateTime() {
        // Like the other Date getters, this converts only when the RecordTime is present and
        // otherwise returns null.
        Date mEndTime = null;
        if (endTime != null) {
            mEndTime = endTime.currentDate();
        }
        return mEndTime;
    }

}
