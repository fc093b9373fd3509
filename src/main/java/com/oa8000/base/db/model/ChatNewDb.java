/*
 * Holds one entry of the recent-conversation list as a row of chat_new. Each entry keeps the last
 * content, its times, an unread count and an avatar path. Every column except the integer key is a
 * String, and the class only stores and returns the values.
 */
package com.oa8000.base.db.model;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 最近聊天
 */
@Table(name = "chat_new")
public class ChatNewDb {

    /**
     * Row key; 0 on a new object until it is set.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    /**
     * ChatDb uses the same column name for a message id, but here the field is commented as the
     * conversation id.
     */
    @Column(name = "message_id")
    private String messageId;  //会话id

    @Column(name = "sender")
    private String sender;  //发送者

    @Column(name = "sender_name")
    private String senderName;  //发送者名称

    @Column(name = "type_flg")
    private String typeFlg;  //类型

    @Column(name = "group_id")
    private String groupId;  //群组id

    @Column(name = "group_name")
    private String groupName;  //群组名称

    @Column(name = "content")
    private String content;  //最后一条内容

    /**
     * Send, create and update times are strings, so any sort on them follows text order, not time
     * order, unless every writer uses one fixed-width format.
     */
    @Column(name = "send_time")
    private String sendTime;  //发送时间

    @Column(name = "create_time")
    private String createTime;  //创建时间

    @Column(name = "update_time")
    private String updateTime;  //更新时间

    /**
     * The unread count is text. Incrementing it means parsing, adding and writing back a string,
     * and a null or non-numeric value makes Integer.parseInt throw.
     */
    @Column(name = "uncheck_num")
    private String uncheckNum;  //未读数

    /**
     * Tags each row with its owning user, so rows belonging to several accounts can sit in one
     * table and still be told apart.
     */
    @Column(name = "user_id")
    private String userId;  //所属用户

    /**
     * Holds only the path; the image itself is not kept in this object.
     */
    @Column(name = "image_path")
    private String imagePath;  //头像路径

    @Column(name = "group_type")
    private String groupType;  //聊天类型

    /**
     * Getters return fields as set, and null for anything never assigned.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
