/*
 * Holds one system message, with getters and setters for most fields and a chooseFlag that marks
 * it for batch actions. reset overwrites this instance in place from another one. A caller can
 * therefore keep the same object while taking in newer server data, and any selection already made
 * is not lost.
 */
package com.oa8000.msg.model;

/**
 * 系统消息明细
 */
public class MsgDetailSystemModel {
    // 消息id
    private String msgId;
    // 模块类型
    private String moduleType;
    // 模块名称
    private String moduleName;
    // 消息标题
    private String msgTitle;
    // 消息内容
    private String msgContent;
    // 发送时间
    private String sendTime;
    // 是否已读 0:未读 1:已读
    private int isRead;
    // 关联id
    private String linkId;
    // 关联数据删除标志 1:已删除
    private String deleteFlag;
    // 内容标题
    private String contentTitle;
    // 发送人
    private String senderName;
    // 开始时间
    private String startTime;
    // 重要程度
    private int importance;
    // 是否有附件
    private boolean attachFlg;
    // 明细id
    private String detailId;
    // 类别名称
    private String categoryName;
    // 结束时间
    private String endTime;
    // 部门
    private String department;
    // 会议状态
    private int meetingState;
    // 批量操作是否选中
    private boolean chooseFlag;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Only a setter exists for contentTitle; its value is still carried over by reset.
     */
    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public boolean getAttachFlg() {
        return attachFlg;
    }

    public void setAttachFlg(boolean attachFlg) {
        this.attachFlg = attachFlg;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getMeetingState() {
        return meetingState;
    }

    public void setMeetingState(int meetingState) {
        this.meetingState = meetingState;
    }

    public boolean isChooseFlag() {
        return chooseFlag;
    }

    public void setChooseFlag(boolean chooseFlag) {
        this.chooseFlag = chooseFlag;
    }

    /**
     * 用服务器返回的消息内容更新当前消息
     */
    public void reset(MsgDetailSystemModel model) {
        // Reads the other instance's private fields directly, which Java allows within the same
        // class, so no getters are needed.
        this.msgId = model.msgId;
        this.moduleType = model.moduleType;
        this.moduleName = model.moduleName;
        this.msgTitle = model.msgTitle;
        this.msgContent = model.msgContent;
        this.sendTime = model.sendTime;
        // Primitive fields such as isRead, importance and meetingState are copied by value, so
        // later changes to the source do not reach this object.
        this.isRead = model.isRead;
        this.linkId = model.linkId;
        this.deleteFlag = model.deleteFlag;
        this.contentTitle = model.contentTitle;
        this.senderName = model.senderName;
        this.startTime = model.startTime;
        this.importance = model.importance;
        this.attachFlg = model.attachFlg;
        this.detailId = model.detailId;
        this.categoryName = model.categoryName;
        this.endTime = model.endTime;
        this.department = model.department;
        // chooseFlag is not copied, so an item picked for batch work stays picked after reset.
        // Every other field is overwritten, with null where the source holds null.
        this.meetingState = model.meetingState;
    }
}
