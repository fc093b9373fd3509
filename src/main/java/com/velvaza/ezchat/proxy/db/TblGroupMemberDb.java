/*
 * Maps one row of tbl_group_member, pairing a group uuid with a member uuid under an integer _id
 * key that defaults to -1.
 */
package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 群组成员数据库映射
 */
@Table(name = "tbl_group_member")
public class TblGroupMemberDb {

    @Id
    @Column(name = "_id")
    private int id = -1;

    /**
     * 群组 uuid
     */
    @Column(name = "group_id", length = 32)
    private String groupId;

    /**
     * 成员 uuid
     */
    @Column(name = "member_id", length = 32)
    private String memberId;
}
