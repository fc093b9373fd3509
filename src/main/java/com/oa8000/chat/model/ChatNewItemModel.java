/*
 * Holds one row of the session list, all as strings. ChatMainActivity shows these rows and uses id
 * to clear the unread count in the database. It also passes the whole object to the talk screen
 * through a Bundle, which needs it to be serializable.
 */
package com.oa8000.chat.model;

import java.io.Serializable;

/**
 * 会话列表（新消息）的一项
 */
public class ChatNewItemModel implements Serializable {

    /**
     * A fixed id keeps serialized sessions readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /** 会话id（用户id + 对方id或群id） */
    private String id;

    /** 对方id */
    private String senderId;

    /** 对方名称 */
    private String senderName;

    /** 类型：0 单聊，1 群聊 */
    private String typeFlg;

    /** 群组id */
    private String groupId;

    /** 群组名称 */
    private String groupName;

    /** 最后一条内容 */
    private String content;

    /** 发送时间 */
    private String sendTime;

    /** 创建时间 */
    private String createTime;

    /** 更新时间 */
    private String updateTime;

    /** 未读数 */
    private String uncheckNum;

    /** 所属用户 */
    private String userId;

    /** 聊天类型 */
    private String groupType;

    /** 头像路径 */
    private String imagePath;

    /**
     * Leaves every field null until setters fill them.
     */
    public ChatNewItemModel() {
    }

    /**
     * Takes 13 positional Strings in field order and leaves imagePath null, so set the image path
     * separately when one is known.
     */
    public ChatNewItemModel(String id, String senderId, String senderName, String typeFlg, String groupId, String groupName, String content, String sendTime, String createTime, String updateTime, String uncheckNum, String userId, String groupType) {
        this.id = id;
        this.senderId = senderId;
        this.senderName = senderName;
        this.typeFlg = typeFlg;
        this.groupId = groupId;
        this.groupName = groupName;
        this.content = content;
        this.sendTime = sendTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uncheckNum = uncheckNum;
        this.userId = userId;
        this.groupType = groupType;
    }

    /**
     * This id is the key ChatMainActivity passes to updateChatNew and sends to the talk screen as
     * recordChatNewId.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
     * Compare the type with equals against its string codes, not as a number.
     */
    public String getTypeFlg() {
        return typeFlg;
    }

    public void setTypeFlg(String typeFlg) {
        this.typeFlg = typeFlg;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The unread count is text, not a number; ChatMainActivity resets it in the database by
     * writing '0'.
     */
    public String getUncheckNum() {
        return uncheckNum;
    }

    public void setUncheckNum(String uncheckNum) {
        this.uncheckNum = uncheckNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
