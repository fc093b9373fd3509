/*
 * Lightweight mapping bound to the same table name, tbl_message_list, as TblMessageListDb. It
 * declares only _id, msg_id and uuid, and the string _id has no getter or setter here.
 */
package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 对应消息会话表的部分字段：msg_id、uuid
 */

@Table(name = "tbl_message_list")
public class TblLocalMsgSignDb {

    @Id
    @Column(name = "_id", length = 36)
    private String msgIndex;

    @Column(name = "msg_id")
    private Long msgId;

    @Column(length = 24, name = "uuid")
    protected String uuid;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
