package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 消息数据库持久化对象
 */
@Table(name = "tbl_message")
public class TblMessageDb extends TblMessage {

}
