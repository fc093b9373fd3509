/*
 * Holds one internal mail entry, the element type of the paged InternalMailListCountModel, as a
 * plain bean read and written through its getters and setters. Which fields carry data depends on
 * the box the entry comes from, as the field comments note: sender fields for inbox and trash,
 * receiver fields for the outbox. Dates are kept as RecordTime values, and getTime gives the send
 * date as a java.util.Date.
 */
package com.oa8000.internalmail.model;

import com.oa8000.base.model.RecordTime;

import java.util.Date;

/**
 * No constructor is declared, so every boolean flag starts false and every String and RecordTime
 * field starts null until a setter runs.
 */
public class InternalMailModel {

    /**
     * 收件箱&垃圾箱有效
     * 发件人ID
     */
    private String sender;

    /**
     * 收件箱&垃圾箱有效
     * 发件人名称
     */
    private String senderName;

    /**
     * 标题
     */
    private String msgTitle;

    /**
     * 有效字段
     * 收件箱 :附件标志
     */
    private boolean attachmentFlg;

    /**
     * 站内信ID
     */
    private String mailId;

    /**
     * 站内信详细表ID
     */
    private String mailDetailId;

    /**
     * 收件箱&垃圾箱有效
     * 发送日期
     */
    private RecordTime sendDate;

    /**
     * 有效字段
     * 收件箱:是否加星标记
     */
    private boolean starFlg;

    /**
     * 有效字段
     * 收件箱:站内信是否已读
     */
    private boolean readFlg;

    /**
     * 有效字段
     * 收件箱:是否重复发件标志
     */
    private boolean repeatFlg;

    /**
     * 有效字段
     * 收件箱:是否回复标志
     */
    private boolean replyFlg;

    /**
     * 有效字段
     * 收件箱:是否撤销标志
     */
    private boolean revokeFlag;

    /**
     * 有效字段
     * 收件箱:是否重要标志
     */
    private boolean importantFlg;

    /**
     * 有效字段.收件箱:重复提醒间隔时间
     * 天数..
     */
    private String intervalDays;

    /**
     * 有效字段
     * 发件箱:收件人ID
     */
    private String receiver;

    /**
     * 有效字段
     * 发件箱:收件人名字
     */
    private String receiverName;

    /**
     * 有效字段
     * 发件箱:发送站内信是否已读
     */
    private boolean sendFlg;

    /**
     * 有效字段
     * 草稿箱:发件箱,必要项(无效选项,为0)
     */
    private boolean mailSendFlg;

    /**
     * 有效字段
     * 收件箱:创建日期
     */
    private RecordTime createTime;

    /**
     * 收件箱&垃圾箱有效
     * 文件夹ID
     */
    private String folderId;

    /**
     * 收件箱&垃圾箱有效
     * 文件夹名字
     */
    private String folderName;

    /**
     * 发件箱有效
     * 是否需要回复
     */
    private boolean needReply;
    /**
     * 收件箱&垃圾箱有效
     * 原信息ID
     */
    private String originalId;

    /**
     * 收件箱&垃圾箱有效
     * 是否置顶
     */
    private boolean topFlag;

    public boolean isTopFlag() {
        return topFlag;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }


    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public boolean isAttachmentFlg() {
        return attachmentFlg;
    }

    public void setAttachmentFlg(boolean attachmentFlg) {
        this.attachmentFlg = attachmentFlg;
    }

    /**
     * mailId identifies the mail, while mailDetailId identifies its row in the detail table, per
     * the field comments; both are kept as strings.
     */
    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getMailDetailId() {
        return mailDetailId;
    }

    public void setMailDetailId(String mailDetailId) {
        this.mailDetailId = mailDetailId;
    }

    /**
     * sendDate feeds getTime, so replacing it here changes what getTime returns on its next call.
     */
    public RecordTime getSendDate() {
        return sendDate;
    }

    public void setSendDate(RecordTime sendDate) {
        this.sendDate = sendDate;
    }

    public boolean isStarFlg() {
        return starFlg;
    }

    public void setStarFlg(boolean starFlg) {
        this.starFlg = starFlg;
    }

    public boolean isReadFlg() {
        return readFlg;
    }

    public void setReadFlg(boolean readFlg) {
        this.readFlg = readFlg;
    }

    public boolean isRepeatFlg() {
        return repeatFlg;
    }

    public void setRepeatFlg(boolean repeatFlg) {
        this.repeatFlg = repeatFlg;
    }

    public boolean isReplyFlg() {
        return replyFlg;
    }

    public void setReplyFlg(boolean replyFlg) {
        this.replyFlg = replyFlg;
    }

    /**
     * Spelled Flag like topFlag, while most other flags use Flg, so the property names differ in
     * form.
     */
    public boolean isRevokeFlag() {
        return revokeFlag;
    }

    public void setRevokeFlag(boolean revokeFlag) {
        this.revokeFlag = revokeFlag;
    }

    public boolean isImportantFlg() {
        return importantFlg;
    }

    public void setImportantFlg(boolean importantFlg) {
        this.importantFlg = importantFlg;
    }

    /**
     * Holds the interval text as given; nothing here parses it as a number of days or checks its
     * range.
     */
    public String getIntervalDays() {
        return intervalDays;
    }

    public void setIntervalDays(String intervalDays) {
        this.intervalDays = intervalDays;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * sendFlg is the outbox read state, not the draft-or-sent state; that one is mailSendFlg
     * below, so the two are easy to confuse.
     */
    public boolean isSendFlg() {
        return sendFlg;
    }

    public void setSendFlg(boolean sendFlg) {
        this.sendFlg = sendFlg;
    }

    /**
     * Per the field comment, marks an entry as draft or sent, separate from sendFlg.
     */
    public boolean isMailSendFlg() {
        return mailSendFlg;
    }

    public void setMailSendFlg(boolean mailSendFlg) {
        this.mailSendFlg = mailSendFlg;
    }

    /**
     * createTime is stored apart from sendDate; getTime reads only sendDate, so setting this alone
     * leaves getTime returning null.
     */
    public RecordTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(RecordTime createTime) {
        this.createTime = createTime;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public boolean isNeedReply() {
        return needReply;
    }

    public void setNeedReply(boolean needReply) {
        this.needReply = needReply;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    /**
     * 获取发送时间...
     */
    public Date getTime() {
        // Guards against a mail without a send date, since calling currentDate on null would throw
        // a NullPointerException; the conversion itself is left to RecordTime.currentDate.
        if (null != sendDate) {
            return sendDate.currentDate();
        }
        // Null therefore means no send date was set, not an error.
        return null;
    }
}
