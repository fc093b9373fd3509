/*
 * Holds one chat message as a row of the chat table. Every column except the integer key is stored
 * as a String, including the times, states, voice length and message type. The class only moves
 * values between the annotated fields and their getters and setters, so any parsing, defaults or
 * checks are left to callers.
 */
package com.oa8000.base.db.model;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 聊天消息
 */
@Table(name = "chat")
public class ChatDb {

    /**
     * Row key; a freshly built object holds 0 until it is set.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    /**
     * This is a separate string column from the integer _id, so one cannot stand in for the other.
     */
    @Column(name = "message_id")
    private String messageId;  //消息id

    /**
     * Sender and receiver hold ids, and the readable names are kept beside them in sender_name and
     * receiver_name.
     */
    @Column(name = "sender")
    private String sender;  //发送者

    @Column(name = "receiver")
    private String receiver;  //接收者

    @Column(name = "sender_name")
    private String senderName;  //发送者名称

    @Column(name = "receiver_name")
    private String receiverName;  //接收者名称

    /**
     * Both times are plain strings, so sorting rows by them sorts by text. That matches time order
     * only if every writer uses the same fixed-width format.
     */
    @Column(name = "chat_time")
    private String chatTime;  //发送时间

    @Column(name = "create_time")
    private String createTime;  //创建时间

    @Column(name = "message")
    private String message;  //内容

    /**
     * Holds a second form of the content next to message. The two setters are independent, so
     * changing one does not update the other.
     */
    @Column(name = "html_message")
    private String htmlMessage;  //html内容

    @Column(name = "group_id")
    private String groupId;  //群组id

    @Column(name = "img_path")
    private String imgPath;  //图片路径

    @Column(name = "voice_path")
    private String voicePath;  //语音路径

    /**
     * The length is text, so arithmetic on it needs a parse, and Integer.parseInt throws on null
     * or non-numeric values.
     */
    @Column(name = "voice_length")
    private String voiceLength;  //语音长度

    @Column(name = "client_id")
    private String clientId;  //客户端id

    /**
     * Receiver and read state are strings, so compare them with equals, for example
     * "0".equals(getReadState()) for an unread message. Using == on strings tests identity, not
     * content.
     */
    @Column(name = "receiver_state")
    private String receiverState;  //发送状态

    @Column(name = "read_state")
    private String readState;  //已读状态：0 未读

    @Column(name = "download_path")
    private String downLoadPath;  //下载路径

    @Column(name = "type")
    private String type;  //消息类型

    /**
     * The five reserve columns have no meaning fixed in this class; whatever a caller stores is
     * kept as is.
     */
    @Column(name = "reserve_1")
    private String reserve1;  //扩展字段1

    @Column(name = "reserve_2")
    private String reserve2;  //扩展字段2

    @Column(name = "reserve_3")
    private String reserve3;  //扩展字段3

    @Column(name = "reserve_4")
    private String reserve4;  //扩展字段4

    @Column(name = "reserve_5")
    private String reserve5;  //扩展字段5

    /**
     * This single column is the only location field in the class; there is no separate longitude
     * field.
     */
    @Column(name = "chat_latitude")
    private String chatLatitude;  //位置

    @Column(name = "group_type")
    private String groupType;  //聊天类型

    /**
     * Each getter returns its field exactly as set, including null for a column that was never
     * filled; nothing is trimmed or defaulted.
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

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHtmlMessage() {
        return htmlMessage;
    }

    public void setHtmlMessage(String htmlMessage) {
        this.htmlMessage = htmlMessage;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getReceiverState() {
        return receiverState;
    }

    public void setReceiverState(String receiverState) {
        this.receiverState = receiverState;
    }

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public String getReserve4() {
        return reserve4;
    }

    public void setReserve4(String reserve4) {
        this.reserve4 = reserve4;
    }

    public String getReserve5() {
        return reserve5;
    }

    public void setReserve5(String reserve5) {
        this.reserve5 = reserve5;
    }

    public String getChatLatitude() {
        return chatLatitude;
    }

    public void setChatLatitude(String chatLatitude) {
        this.chatLatitude = chatLatitude;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
