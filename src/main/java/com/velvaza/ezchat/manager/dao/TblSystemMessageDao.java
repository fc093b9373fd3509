/*
 * Looks up system-message records in tbl_system_message by OA message id, using the generic
 * queries of HiMainDao over a DBSDHelper built from the given context. Lookups on one instance are
 * serialized by synchronizing on the monitor of its lock field.
 */
package com.velvaza.ezchat.manager.dao;

import android.content.Context;

import com.velvaza.ezchat.comm.db.DBSDHelper;
import com.velvaza.ezchat.comm.db.dao.HiMainDao;
import com.velvaza.ezchat.proxy.db.TblSystemMessageDb;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Des : 系统消息记录操作类
 */
public class TblSystemMessageDao extends HiMainDao<TblSystemMessageDb> {

    private final ReentrantLock lock = new ReentrantLock();

    public TblSystemMessageDao(Context context) {
        super(new DBSDHelper(context), TblSystemMessageDb.class);
    }

    /**
     * 依据 OA 消息 id 查询系统消息记录
     *
     * @param oaMsgId String
     * @return TblSystemMessageDb，没有时为 null
     */
    public TblSystemMessageDb queryOneByMsgId(String oaMsgId) {
        synchronized (lock) {
            // The OA id is bound as a selection argument rather than pasted into the where clause.
            List<TblSystemMessageDb> data = queryList(
                    null,
                    " oa_msg_id = ?",
                    new String[]{oaMsgId},
                    null,
                    null,
                    null,
                    null);
            // Only the first matching row is returned; extra rows with the same oa_msg_id are
            // ignored, and no rows or a null list give null.
            if (data != null && data.size() > 0) {
                return data.get(0);
            }
            return null;
        }
    }
}
