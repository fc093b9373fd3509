/*
 * Carries one internal mail for both the detail screen and the reply/forward screen. Receivers, cc
 * and bcc each travel as an ID string paired with a name string, and several receivers are joined
 * by ";" in one value. The send date is kept as a RecordTime and handed out as a Date through
 * getTime. String fields start empty and the attachment list starts as an empty ArrayList, so an
 * unfilled model reads as empty values; the send date is the exception and starts null. sender,
 * senderName, importantFlg and sendDate have getters but no setters here.
 */
package com.oa8000.internalmail.model;

import com.oa8000.base.model.RecordTime;
import com.oa8000.base.model.file.FileModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 站内信详细Model, 详细画面和回复/转发画面共用
 */
public class InternalMailDetailModel {

    /**
     * 站内信ID
     */
    private String mailId = "";

    /**
     * 标题
     */
    private String msgTitle = "";

    /**
     * 内容
     */
    private String msgContent = "";

    /**
     * 发件人ID
     */
    private String sender = "";

    /**
     * 发件人名称
     */
    private String senderName = "";

    /**
     * 收件人ID(多人以";"分隔)
     */
    private String receiverId = "";

    /**
     * 收件人名称(多人以";"分隔)
     */
    private String receiverName = "";

    /**
     * 抄送人ID
     */
    private String cc = "";

    /**
     * 抄送人名称
     */
    private String ccName = "";

    /**
     * 密送人ID
     */
    private String bcc = "";

    /**
     * 密送人名称
     */
    private String bccName = "";

    /**
     * 是否重要
     */
    private boolean importantFlg;

    /**
     * 发送日期
     */
    private RecordTime sendDate;

    /**
     * 定时发送时间
     */
    private String timingSend = "";

    /**
     * 附件列表
     */
    private List<FileModel> fileList = new ArrayList<FileModel>();

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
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

    public String getSender() {
        return sender;
    }

    public String getSenderName() {
        return senderName;
    }

    /**
     * Returned as the raw ";"-joined string; splitting it into single receivers is left to
     * callers.
     */
    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getCcName() {
        return ccName;
    }

    public void setCcName(String ccName) {
        this.ccName = ccName;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public String getBccName() {
        return bccName;
    }

    public void setBccName(String bccName) {
        this.bccName = bccName;
    }

    public boolean isImportantFlg() {
        return importantFlg;
    }

    /**
     * Kept as plain text, unlike sendDate, which is a RecordTime.
     */
    public String getTimingSend() {
        return timingSend;
    }

    public void setTimingSend(String timingSend) {
        this.timingSend = timingSend;
    }

    /**
     * Returns the field itself rather than a copy, so callers that add or remove entries change
     * this model's attachments.
     */
    public List<FileModel> getFileList() {
        return fileList;
    }

    /**
     * 获取发送时间
     */
    public Date getTime() {
        // With no send date the method returns null instead of failing, so callers must handle a
        // mail that has no time.
        if (null != sendDate) {
            return sendDate.currentDate();
        }
        return null;
    }
}
