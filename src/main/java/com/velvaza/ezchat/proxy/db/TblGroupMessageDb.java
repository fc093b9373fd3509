package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 群聊消息，数据库持久化对象
 */

@Table(name = "tbl_group_message")
public class TblGroupMessageDb extends TblMessage {
}
