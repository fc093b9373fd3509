/*
 * Represents one entry of the main message list, either a system message category or a chat. It
 * carries a title, the latest content, an unread count and sender data. Entries sort newest first
 * by their full Date; the string createTime plays no part in the ordering.
 */
package com.oa8000.msg.model;

import java.util.Date;

/**
 * 消息主列表项（系统消息分类及聊天）
 */
public class MsgMainModel implements Comparable<MsgMainModel> {
    // 消息分类
    private String classType;
    // 标题
    private String title;
    // 最新内容
    private String content;
    // 显示时间
    private String createTime;
    // 完整时间
    private Date createTimeFull;
    // 未读数
    private int unReadNum;
    // 是否自定义消息
    private boolean customMsg;
    // 是否有最新消息
    private boolean newFlag;
    // 聊天id
    private String chatId;
    // 发送人(群组)id
    private String senderId;
    // 发送人(群组)名称
    private String senderName;

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTimeFull() {
        return createTimeFull;
    }

    public void setCreateTimeFull(Date createTimeFull) {
        this.createTimeFull = createTimeFull;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public boolean isCustomMsg() {
        return customMsg;
    }

    public void setCustomMsg(boolean customMsg) {
        this.customMsg = customMsg;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * 按时间倒序，最新的排在前面，无时间的排在最后
     */
    @Override
    public int compareTo(MsgMainModel another) {
        // A missing time sorts after any dated entry. Two undated entries compare equal, so a
        // stable sort keeps their order.
        if (createTimeFull == null) {
            return another.createTimeFull == null ? 0 : 1;
        }
        if (another.createTimeFull == null) {
            return -1;
        }
        // The arguments are reversed to get descending order. With this at 10:00 and another at
        // 11:00 the result is positive, so this entry sorts after the newer one.
        return another.createTimeFull.compareTo(createTimeFull);
    }
}
