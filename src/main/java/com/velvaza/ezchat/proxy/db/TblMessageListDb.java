/*
 * Maps one row of the conversation list table tbl_message_list, which TblMessageListDao reads
 * sorted by onTop and orderTime. Most Integer flags default to 0, but atMe starts null. isSelected
 * and isDefault are public booleans with no @Column. The int id defaults to -1 and holds that
 * value until setId is called.
 */
package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

import java.util.Date;

@Table(name = "tbl_message_list")
public class TblMessageListDb {

    @Id
    @Column(name = "_id")
    private int id = -1;

    /**
     * As a Long this stays null until a message id is set.
     */
    @Column(name = "tbl_msg_id")
    private Long tblMsgId;

    @Column(length = 32, name = "uuid")
    private String uuid;

    @Column(name = "contact_type")
    private Integer contactType = 0;

    @Column(length = 255, name = "simple_content")
    private String simpleContent;

    @Column(name = "is_read_flag")
    private Integer isReadFlag = 0;

    /**
     * First sort key: the dao's order clause puts higher on_top first, so a 1 row beats a 0 row
     * whatever their orderTime.
     */
    @Column(name = "on_top")
    private Integer onTop = 0;

    /**
     * This is the only Integer flag here without a default, so getAtMe can return null. Its
     * annotation carries version = 14.
     */
    @Column(name = "at_me", version = 14)
    private Integer atMe;

    @Column(name = "send_time")
    private Date sendTime;

    /**
     * Second sort key, descending, so among rows with equal on_top the latest orderTime comes
     * first. It is kept separate from sendTime, and only orderTime enters the dao's sort.
     */
    @Column(name = "order_time")
    private Date orderTime;

    @Column(name = "from_id")
    private String fromId;

    @Column(name = "no_distribu")
    private Integer noDistribu = 0;

    public boolean isSelected = false;
    public boolean isDefault = false;

    public Integer getAtMe() {
        return atMe;
    }

    public void setAtMe(Integer atMe) {
        this.atMe = atMe;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getTblMsgId() {
        return tblMsgId;
    }

    public void setTblMsgId(Long tblMsgId) {
        this.tblMsgId = tblMsgId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getContactType() {
        return contactType;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public Integer getIsReadFlag() {
        return isReadFlag;
    }

    public void setIsReadFlag(Integer isReadFlag) {
        this.isReadFlag = isReadFlag;
    }

    public Integer getOnTop() {
        return onTop;
    }

    public void setOnTop(Integer onTop) {
        this.onTop = onTop;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Date getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Date orderTime) {
        this.orderTime = orderTime;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public Integer getNoDistribu() {
        return noDistribu;
    }

    public void setNoDistribu(Integer noDistribu) {
        this.noDistribu = noDistribu;
    }
}
