/*
 * Maps a group chat to table tbl_group. It extends TblOtherSide, so the uuid primary key and the
 * name, avatar, no-disturb, on-top and notify columns come from the parent, and this class adds
 * only group-specific columns with plain getters and setters.
 */
package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Table;

import java.util.Date;

/**
 * 群聊数据库映射
 */
@Table(name = "tbl_group")
public class TblGroupDb extends TblOtherSide{

    /**
     * 群聊类型
     */
    @Column(name = "type", length = 24)
    private String type;

    /**
     * 群聊描述
     */
    @Column(name = "description", length = 255)
    private String description;

    /**
     * 群主，管理员
     */
    @Column(name = "master_id", length = 24)
    private String masterId;

    /**
     * 信息是否需要显示人名
     */
    @Column(name = "msg_show_member", length = 24)
    private String msgShowMember;

    /**
     * 群聊创建时间
     */
    @Column(name = "create_date", length = 24)
    private Date createDate;

    /**
     * The member list is kept as one string column of declared length 255; nothing here splits or
     * checks it.
     */
    @Column(name = "group_members", length = 255)
    private String groupMembers;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This is kept as a String, not an Integer flag like the parent's noDisturb and onTop, so
     * callers compare text values.
     */
    public String getMsgShowMember() {
        return msgShowMember;
    }

    public void setMsgShowMember(String msgShowMember) {
        this.msgShowMember = msgShowMember;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(String groupMembers) {
        this.groupMembers = groupMembers;
    }
}
