/*
 * Holds one kind of system message in the message list as a row of msg_main. Each row has a title,
 * the latest content and its time, an unread count and two integer flags. Unlike the other models,
 * the time is a java.util.Date and the count and flags are ints, so a new object starts with 0 in
 * each.
 */
package com.oa8000.base.db.model;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

import java.util.Date;

/**
 * 消息列表中的各类系统消息
 */
@Table(name = "msg_main")
public class MsgMainDb {

    @Id
    @Column(name = "_id")
    private int _id;

    @Column(name = "class_type")
    private String classType;  //消息类型

    @Column(name = "title")
    private String title;  //标题

    @Column(name = "content")
    private String content;  //内容

    /**
     * Held as a Date object, not as text like the time columns of the chat models.
     */
    @Column(name = "create_time")
    private Date createTime;  //最新消息的时间

    @Column(name = "un_read_num")
    private int unReadNum;  //未读数

    /**
     * Integer flags where 1 means yes; a new object holds 0 for both, which reads as no.
     */
    @Column(name = "custom_msg")
    private int customMsg;  //是否自定义消息：1 是

    @Column(name = "is_delete_flag")
    private int isDeleteFlag;  //是否已从列表删除：1 是

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getCustomMsg() {
        return customMsg;
    }

    public void setCustomMsg(int customMsg) {
        this.customMsg = customMsg;
    }

    /**
     * isDeleteFlag has a setter but no getter in this class.
     */
    public void setIsDeleteFlag(int isDeleteFlag) {
        this.isDeleteFlag = isDeleteFlag;
    }
}
