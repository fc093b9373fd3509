/*
 * Holds every column shared by chat messages. It has no @Table of its own; TblMessageDb and
 * TblGroupMessageDb bind it to tbl_message and tbl_group_message. Mapped fields carry @Column,
 * while the public imageAttrBean and indexNum carry none. Several fields have initializers, so a
 * new message already has values for contact type, time mark, status, trace wait, file path and
 * thumbnail. The class is Serializable and Cloneable, and clone gives a shallow copy.
 */
package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.bean.ImageAttrBean;
import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息数据库映射类，子类将消息按照类型不同分成不同的表存放，如TblMessageDb，TblGroupMessageDb（群聊消息）
 */

public class TblMessage implements Cloneable, Serializable {

    /**
     * 会话消息表主键
     */
    @Column(name = "_id", length = 36)
    @Id
    private String msgIndex;


    /**
     * Numeric message id, separate from the string primary key msgIndex; as a Long it stays null
     * until set.
     */
    @Column(name = "msg_id")
    private Long msgId;

    /**
     * 自定义uuid
     */
    @Column(length = 32, name = "uuid")
    private String uuid;

    /**
     * 发送人id
     */
    @Column(length = 24, name = "from_id")
    private String fromId;

    /**
     * 发送人名字
     */
    @Column(length = 100, name = "name")
    private String name;

    /**
     * 会话类型
     */
    @Column(name = "contact_type")
    private Integer contactType = 0;
    /**
     * 消息类型
     */
    @Column(name = "type")
    private Integer type;

    /**
     * 是否是时间标记
     */
    @Column(name = "is_time_mark")
    private Integer isTimeMark = 0;

    /**
     * 是否是自己发送
     */
    @Column(name = "is_sender_Flag")
    private Integer isSenderFlag;


    /**
     * Defaults to 0 rather than null, so getStatus is non-null on a new instance unless a caller
     * sets null.
     */
    @Column(name = "status")
    private Integer status = 0;

    /**
     * 发送状态
     */
    @Column(name = "delivery_state")
    private Integer deliveryState;


    /**
     * Send and creation times are separate Date columns; both start null, unlike the defaulted
     * flags above.
     */
    @Column(name = "send_time")
    private Date sendTime;

    @Column(name = "create_time")
    private Date createTime;

    /**
     * 自己是否读过
     */
    @Column(name = "read_flag")
    private Integer readFlag;

    /**
     * 其他人是否读过
     */
    @Column(name = "other_read_flag", version = 14)
    private Integer otherReadFlag;

    /**
     * 消息text字段
     */
    @Column(name = "msg_content")
    private String content;

    /**
     * 消息录音转文字内容
     */
    @Column(name = "audio_toword")
    private String audioToWord;


    /**
     * Kept as the String "0", not an Integer like the other flags, so comparisons must use string
     * values. Its annotation, like other_read_flag's, carries version = 14.
     */
    @Column(name = "is_trace_wait", version = 14)
    private String isTraceWait = "0";

    /**
     * 消息payload字段
     */
    @Column(name = "payload")
    private String payload;

    /**
     * 扩展字段
     */
    @Column(name = "extra_data")
    private String extraData;

    /**
     * 文件key
     */
    @Column(length = 32, name = "file_key")
    private String fileKey;

    /**
     * 文件名
     */
    @Column(name = "file_name", length = 255)
    private String fileName;

    /**
     * 文件路径
     */
    @Column(name = "file_path")
    public String filePath = "";

    /**
     * 视频，图片缩略图
     */
    @Column(name = "thumbnail")
    public String thumbnail = "";

    /**
     * Stored as a String column, unlike the Date-typed send and create times.
     */
    @Column(name = "message_save_timestamp")
    private String messageSaveTimestamp;

    /**
     * 图片属性
     */
    public ImageAttrBean imageAttrBean;

    /**
     * 消息在列表中的位置
     */
    public int indexNum = -1;

    /**
     * Empty constructor; all starting values come from the field initializers, for example
     * contactType 0 and filePath "".
     */
    public TblMessage() {

    }

    /**
     * otherReadFlag has no initializer, so it is null on a new message, unlike status.
     */
    public Integer getOtherReadFlag() {
        return otherReadFlag;
    }

    public void setOtherReadFlag(Integer otherReadFlag) {
        this.otherReadFlag = otherReadFlag;
    }

    public String getIsTraceWait() {
        return isTraceWait;
    }

    public void setIsTraceWait(String isTraceWait) {
        this.isTraceWait = isTraceWait;
    }

    public String getAudioToWord() {
        return audioToWord;
    }

    public void setAudioToWord(String audioToWord) {
        this.audioToWord = audioToWord;
    }

    public String getMsgIndex() {
        return msgIndex;
    }

    public void setMsgIndex(String msgIndex) {
        this.msgIndex = msgIndex;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * isSenderFlag and deliveryState start null; only the fields with initializers are non-null by
     * default.
     */
    public Integer getIsSenderFlag() {
        return isSenderFlag;
    }

    public void setIsSenderFlag(Integer isSenderFlag) {
        this.isSenderFlag = isSenderFlag;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(Integer deliveryState) {
        this.deliveryState = deliveryState;
    }

    public Integer getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(Integer readFlag) {
        this.readFlag = readFlag;
    }

    public Integer getContactType() {
        return contactType;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsTimeMark() {
        return isTimeMark;
    }

    public void setIsTimeMark(Integer isTimeMark) {
        this.isTimeMark = isTimeMark;
    }

    /**
     * filePath and thumbnail are public and start as empty strings, so an unset path reads as ""
     * rather than null.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns -1 until a list position is assigned.
     */
    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public ImageAttrBean getImageAttrBean() {
        return imageAttrBean;
    }

    public void setImageAttrBean(ImageAttrBean imageAttrBean) {
        this.imageAttrBean = imageAttrBean;
    }

    public String getMessageSaveTimestamp() {
        return messageSaveTimestamp;
    }

    public void setMessageSaveTimestamp(String messageSaveTimestamp) {
        this.messageSaveTimestamp = messageSaveTimestamp;
    }

    /**
     * Shallow copy via Object.clone, so the mutable Date fields and imageAttrBean are shared with
     * the original, and changing one copy's Date or ImageAttrBean changes the other. Any exception
     * yields null, so callers must null-check the result.
     */
    @Override
    public TblMessage clone() {
        try {
            return (TblMessage) super.clone();
        } catch (Exception e) {
            return null;
        }
    }
}
