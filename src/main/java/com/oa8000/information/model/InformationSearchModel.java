/*
 * Holds the search conditions for the announcement and news list on top of CommSearch. The text
 * filters default to empty strings. The receive-date range arrives as one combined value, which
 * setReceiverTime splits into start and end dates.
 */
package com.oa8000.information.model;

import com.oa8000.base.common.CommSearch;

/**
 * 公告新闻:列表查询条件
 */
public class InformationSearchModel extends CommSearch {
    /**
     * 标题
     */
    private String title = "";
    /**
     * 正文
     */
    private String content = "";
    /**
     * 附件名称
     */
    private String attachmentName = "";
    /**
     * 发送人名称
     */
    private String senderName = "";
    /**
     * 接收人名称
     */
    private String receiveName = "";
    /**
     * 接收开始日期
     */
    private String startTime = "";
    /**
     * 接收结束日期
     */
    private String endTime = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * 设置接收时间: 以"&&"连接的日期区间拆分为开始日期和结束日期
     *
     * @param receiverTime 接收时间
     */
    public void setReceiverTime(String receiverTime) {
        // Indexes 0 and 1 are read without a length check, so this relies on getCombinedCondition
        // returning at least two slots.
        String[] dates = getCombinedCondition(receiverTime);
        // A null slot is stored as an empty string, so after this call getStartTime and getEndTime
        // return "" rather than null.
        this.startTime = dates[0] == null ? "" : dates[0];
        this.endTime = dates[1] == null ? "" : dates[1];
    }
}
