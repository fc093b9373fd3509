/*
 * Binds HiMainDao to TblGroupMemberDb through a DBSDHelper on the given context. It adds no
 * queries of its own, so every operation comes from the base class.
 */
package com.velvaza.ezchat.manager.dao;

import android.content.Context;

import com.velvaza.ezchat.comm.db.DBSDHelper;
import com.velvaza.ezchat.comm.db.dao.HiMainDao;
import com.velvaza.ezchat.proxy.db.TblGroupMemberDb;

/**
 * @Des : 群组成员操作类
 */
public class TblGroupMemberDao extends HiMainDao<TblGroupMemberDb> {

    public TblGroupMemberDao(Context context) {
        super(new DBSDHelper(context), TblGroupMemberDb.class);
    }
}
