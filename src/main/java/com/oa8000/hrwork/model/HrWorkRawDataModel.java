/*
 * Holds one attendance punch record: the time as a RecordTime and as a Date, the address, a memo
 * and attached photos. Only the Date form has a setter, so the other fields keep whatever was
 * filled in when the object was created, or null.
 */
package com.oa8000.hrwork.model;

import com.oa8000.base.model.RecordTime;
import com.oa8000.base.model.file.FileModel;

import java.util.Date;
import java.util.List;

/**
 * 考勤原始数据
 */
public class HrWorkRawDataModel {
    /**
     * 打卡时间
     */
    private RecordTime recordTime;
    /**
     * 打卡时间(由recordTime换算)
     */
    private Date recordTimeDate;
    /**
     * 打卡地点
     */
    private String recordAddress;
    /**
     * 备注
     */
    private String recordMemo;
    /**
     * 打卡照片
     */
    private List<FileModel> attachmentJsa;

    /**
     * 取得打卡时间
     *@return recordTime
     **/
    public RecordTime getRecordTime() {
        return recordTime;
    }

    /**
     * 取得打卡时间
     *@return recordTimeDate
     **/
    public Date getRecordTimeDate() {
        return recordTimeDate;
    }

    /**
     * 设置打卡时间
     *@param recordTimeDate Date
     **/
    public void setRecordTimeDate(Date recordTimeDate) {
        // Nothing in this class derives this value from recordTime; it stays null until a caller
        // sets it.
        this.recordTimeDate = recordTimeDate;
    }

    /**
     * 取得打卡地点
     *@return recordAddress
     **/
    public String getRecordAddress() {
        return recordAddress;
    }

    /**
     * 取得备注
     *@return recordMemo
     **/
    public String getRecordMemo() {
        return recordMemo;
    }

    /**
     * 取得打卡照片
     *@return attachmentJsa
     **/
    public List<FileModel> getAttachmentJsa() {
        // Returns the stored list itself, not a copy; changes made through it affect this record.
        return attachmentJsa;
    }
}
