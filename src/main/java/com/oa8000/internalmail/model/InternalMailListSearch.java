/*
 * Carries the filter values for searching the internal mail list, on top of the shared CommSearch
 * base. Most properties are plain strings stored as given. The date range is the exception: its
 * two ends are filled only through setDate1, their own setters ignore their input, and they are
 * returned with a time of day appended.
 */
package com.oa8000.internalmail.model;

import com.oa8000.base.common.CommSearch;
import com.oa8000.base.common.OaBaseTools;

/**
 *
 * 站内信查询Model
 */
public class InternalMailListSearch extends CommSearch{
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 发件人
     */
    private String senderId;
    /**
     * 收件人
     */
    private String receiveId;
    /**
     * 日期移动配置文件选择时间
     */
    private String date1;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 标题或内容
     */
    private String titleOrContent;
    /**
     * 附件名
     */
    private String attachmentName;
    /**
     * 站内信状态
     */
    private int mailStatus = -1;
    /**
     * Starts as an empty string rather than null, beside mailStatus, which starts at -1 instead of
     * the int default of 0.
     */
    private String mailStatusStr = "";

    public String getMailStatusStr() {
        return mailStatusStr;
    }

    public void setMailStatusStr(String mailStatusStr) {
        this.mailStatusStr = mailStatusStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getTitleOrContent() {
        return titleOrContent;
    }

    public void setTitleOrContent(String titleOrContent) {
        this.titleOrContent = titleOrContent;
    }

    public int getMailStatus() {
        return mailStatus;
    }

    public void setMailStatus(int mailStatus) {
        this.mailStatus = mailStatus;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date) {
        // getCombinedCondition from CommSearch turns the one combined value into an array whose
        // first two entries become the start and end of the range; the argument itself is not kept
        // in any field.
        String[] dateInfo = getCombinedCondition(date);
        this.startTime = dateInfo[0];
        this.endTime = dateInfo[1];
    }

    public String getStartTime() {
        // A stored start of D is returned as "D 00:00", while a value OaBaseTools.isEmpty reports
        // as empty yields null rather than a bare time.
        return OaBaseTools.isEmpty(startTime) ? null : startTime + " 00:00";
    }

    /**
     * 开始时间只由setDate1设置
     */
    public void setStartTime(String startTime) {
    }

    /**
     * Pairs with getStartTime: an end of D becomes "D 23:59", so that day is covered up to its
     * last minute; an empty end gives null.
     */
    public String getEndTime() {
        return OaBaseTools.isEmpty(endTime) ? null : endTime + " 23:59";
    }

    /**
     * 结束时间只由setDate1设置
     */
    public void setEndTime(String endTime) {
    }
}
