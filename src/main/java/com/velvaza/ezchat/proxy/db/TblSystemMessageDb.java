/*
 * Maps a tbl_system_message row that pairs a push message id with an OA message id;
 * TblSystemMessageDao finds rows by oa_msg_id.
 */
package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 系统消息记录：推送消息 id 与 OA 消息 id 的对应，用于识别同一条系统消息的更新与删除
 */
@Table(name = "tbl_system_message")
public class TblSystemMessageDb {

    /**
     * msgId is a boxed Long, so an unset push id stays null rather than 0.
     */
    @Id
    @Column(name = "_id")
    private int id = -1;

    /**
     * 推送消息 id
     */
    @Column(name = "msg_id")
    private Long msgId;

    /**
     * OA 消息 id
     */
    @Column(name = "oa_msg_id", length = 64)
    private String oaMsgId;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setOaMsgId(String oaMsgId) {
        this.oaMsgId = oaMsgId;
    }
}
