package com.oa8000.information.model;

import com.oa8000.base.model.RecordTime;
import com.oa8000.base.model.file.FileModel;
import java.util.List;

/**
 * 公告新闻:消息详情vo
 */
public class InformationDetailModel {
    /**
     * 消息标题
     */
    private String msgTitle = "";
    /**
     * 发送人名称
     */
    private String senderName = "";
    /**
     * 发送人
     */
    private String sender = "";
    /**
     * 接收人名称
     */
    private String receiverName = "";
    /**
     * 接收人
     */
    private String receiver = "";
    /**
     * 分类名称
     */
    private String categoryName = "";
    /**
     * 分类id
     */
    private String categoryId = "";
    /**
     * 是否紧急
     */
    private boolean importantFlg;
    /**
     * 附件
     */
    private String attachment = "";
    /**
     * 是否正文为word
     */
    private boolean wordFlg;
    /**
     * 接收部门(正文为pdf时为pdf路径)
     */
    private String receiverGroup = "";
    /**
     * 消息内容
     */
    private String msgContent = "";
    /**
     * 发送时间
     */
    private RecordTime sendDate;
    /**
     * 附件列表
     */
    private List<FileModel> fileList;

    /**
     * 获取消息标题
     *
     * @return msgTitle
     */
    public String getMsgTitle() {
        // The string fields start as "" rather than null, so reading them before any setter call
        // returns empty text.
        return msgTitle;
    }

    /**
     * 设置消息标题
     *
     * @param msgTitle
     */
    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    /**
     * 获取发送人名称
     *
     * @return senderName
     */
    public String getSenderName() {
        return senderName;
    }

    /**
     * 设置发送人名称
     *
     * @param senderName
     */
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * 获取发送人
     *
     * @return sender
     */
    public String getSender() {
        return sender;
    }

    /**
     * 设置发送人
     *
     * @param sender
     */
    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * 获取接收人名称
     *
     * @return receiverName
     */
    public String getReceiverName() {
        return receiverName;
    }

    /**
     * 设置接收人名称
     *
     * @param receiverName
     */
    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * 获取接收人
     *
     * @return receiver
     */
    public String getReceiver() {
        return receiver;
    }

    /**
     * 设置接收人
     *
     * @param receiver
     */
    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * 获取分类名称
     *
     * @return categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * 设置分类名称
     *
     * @param categoryName
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 获取分类id
     *
     * @return categoryId
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * 设置分类id
     *
     * @param categoryId
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 获取是否紧急
     *
     * @return importantFlg
     */
    public boolean isImportantFlg() {
        // This defaults to false until set, so a message reads as not urgent when the flag is
        // absent.
        return importantFlg;
    }

    /**
     * 设置是否紧急
     *
     * @param importantFlg
     */
    public void setImportantFlg(boolean importantFlg) {
        this.importantFlg = importantFlg;
    }

    /**
     * 获取附件
     *
     * @return attachment
     */
    public String getAttachment() {
        // This is a single string kept separately from fileList, and nothing here keeps the two
        // consistent.
        return attachment;
    }

    /**
     * 设置附件
     *
     * @param attachment
     */
    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    /**
     * 获取是否正文为word
     *
     * @return wordFlg
     */
    public boolean isWordFlg() {
        // Check this flag before deciding how to render msgContent, because the body may be a word
        // document.
        return wordFlg;
    }

    /**
     * 设置是否正文为word
     *
     * @param wordFlg
     */
    public void setWordFlg(boolean wordFlg) {
        this.wordFlg = wordFlg;
    }

    /**
     * 获取接收部门(正文为pdf时为pdf路径)
     *
     * @return receiverGroup
     */
    public String getReceiverGroup() {
        // The meaning of this value depends on the content type: it is a department for normal
        // bodies and a pdf path for pdf bodies. Read it only after checking which case applies.
        return receiverGroup;
    }

    /**
     * 设置接收部门(正文为pdf时为pdf路径)
     *
     * @param receiverGroup
     */
    public void setReceiverGroup(String receiverGroup) {
        this.receiverGroup = receiverGroup;
    }

    /**
     * 获取消息内容
     *
     * @return msgContent
     */
    public String getMsgContent() {
        return msgContent;
    }

    /**
     * 设置消息内容
     *
     * @param msgContent
     */
    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * 获取发送时间
     *
     * @return sendDate
     */
    public RecordTime getSendDate() {
        // There is no default, so this is null until set, and callers must check before
        // formatting.
        return sendDate;
    }

    /**
     * 设置发送时间
     *
     * @param sendDate
     */
    public void setSendDate(RecordTime sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * 获取附件列表
     *
     * @return fileList
     */
    public List<FileModel> getFileList() {
        // Unlike the string fields, this list has no default and may be null.
        return fileList;
    }

    /**
     * 设置附件列表
     *
     * @param fileList
     */
    public void setFileList(List<FileModel> fileList) {
        // The given list is stored as is, without a copy, so later changes by the caller are
        // visible here.
        this.fileList = fileList;
    }

}
