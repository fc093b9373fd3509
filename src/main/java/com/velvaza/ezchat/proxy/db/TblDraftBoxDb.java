package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 草稿箱数据库映射，每个会话一条
 */
@Table(name = "tbl_draft_box")
public class TblDraftBoxDb {

    /**
     * 会话 uuid
     */
    @Id
    @Column(name = "uuid", length = 32)
    private String uuid;

    /**
     * 草稿内容
     */
    @Column(name = "content")
    private String content;
}
