/*
 * Holds one chat message as text fields and is serializable, so it can be passed whole. compareTo
 * orders messages by chatTime and, on a tie, by createTime, comparing both as plain strings.
 * Chronological order therefore holds only while every message uses one zero-padded time format.
 */
package com.oa8000.chat.model;

import java.io.Serializable;

/**
 * 聊天消息
 */
public class ChatMessageItemModel implements Serializable, Comparable<ChatMessageItemModel> {

    /**
     * A fixed id keeps previously serialized messages readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /** 消息id */
    private String messageId;

    /** 发送者名称 */
    private String senderName;

    /** 接收者名称 */
    private String receiverName;

    /** 发送者 */
    private String sender;

    /** 接收者 */
    private String receiver;

    /** 发送时间 */
    private String chatTime;

    /** 创建时间 */
    private String createTime;

    /** 内容 */
    private String message;

    /** html内容 */
    private String htmlMessage;

    /** 群组id */
    private String groupId;

    /** 图片路径 */
    private String imgPath;

    /** 语音路径 */
    private String voicePath;

    /** 语音长度 */
    private String voiceLength;

    /** 服务器端消息id */
    private String clientId;

    /** 发送状态：5 发送失败 */
    private String receiverState;

    /** 已读状态：0 未读，1 已读 */
    private String readState;

    /** 下载路径 */
    private String downLoadPath;

    /** 消息类型：0 文字，1 图片，2 语音，3 文件，4 位置 */
    private String type;

    /** 扩展字段1（群名称） */
    private String reserve1;

    /** 扩展字段2（经度） */
    private String reserve2;

    /** 扩展字段3（文件信息） */
    private String reserve3;

    /** 扩展字段4 */
    private String reserve4;

    /** 扩展字段5 */
    private String reserve5;

    /** 纬度 */
    private String chatLatitude;

    /** 聊天类型 */
    private String groupType;

    /** 图片或语音是否已下载 */
    private boolean finishDownLoad;

    /**
     * Leaves every field null and finishDownLoad false until setters run.
     */
    public ChatMessageItemModel() {
    }

    /**
     * Takes 25 positional Strings in field order. Since all share a type, swapping two still
     * compiles, so match the order above when calling. finishDownLoad is not a parameter and stays
     * false.
     */
    public ChatMessageItemModel(String messageId, String senderName, String receiverName, String sender, String receiver, String chatTime, String createTime, String message, String htmlMessage, String groupId, String imgPath, String voicePath, String voiceLength, String clientId, String receiverState, String readState, String downLoadPath, String type, String reserve1, String reserve2, String reserve3, String reserve4, String reserve5, String chatLatitude, String groupType) {
        this.messageId = messageId;
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.sender = sender;
        this.receiver = receiver;
        this.chatTime = chatTime;
        this.createTime = createTime;
        this.message = message;
        this.htmlMessage = htmlMessage;
        this.groupId = groupId;
        this.imgPath = imgPath;
        this.voicePath = voicePath;
        this.voiceLength = voiceLength;
        this.clientId = clientId;
        this.receiverState = receiverState;
        this.readState = readState;
        this.downLoadPath = downLoadPath;
        this.type = type;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.reserve4 = reserve4;
        this.reserve5 = reserve5;
        this.chatLatitude = chatLatitude;
        this.groupType = groupType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

    /**
     * htmlMessage, reserve4 and reserve5 have getters only, so they can be set only through the
     * full constructor.
     */
    public String getHtmlMessage() {
        return htmlMessage;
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

    /**
     * Type codes are strings, so compare them with equals against "0" to "4", not as ints.
     */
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

    /**
     * Longitude is stored here as a string, while latitude has its own field.
     */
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

    public String getReserve5() {
        return reserve5;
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

    /**
     * This setter is the only way to set the downloaded flag.
     */
    public void setFinishDownLoad(boolean finishDownLoad) {
        this.finishDownLoad = finishDownLoad;
    }

    /**
     * 按发送时间排序，发送时间相同时按创建时间
     */
    @Override
    public int compareTo(ChatMessageItemModel another) {
        // Send times are compared first, and a non-zero result decides the order outright.
        int result = compareText(chatTime, another.chatTime);
        // Equal send times fall back to creation times. For example, two messages both sent at
        // "12:00" with createTime "2" and "1" put the one with "1" first.
        return result != 0 ? result : compareText(createTime, another.createTime);
    }

    /**
     * Treats null as the empty string, so a missing time sorts before any non-empty one and two
     * missing times are equal. Comparison goes character by character: "9:05" sorts after "10:00"
     * because '9' is greater than '1'.
     */
    private static int compareText(String a, String b) {
        return (a == null ? "" : a).compareTo(b == null ? "" : b);
    }
}
