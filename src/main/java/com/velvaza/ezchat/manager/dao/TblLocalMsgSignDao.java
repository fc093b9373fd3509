/*
 * Reads the message id stored for a uuid in the local message sign table through HiMainDao, under
 * this instance's lock.
 */
package com.velvaza.ezchat.manager.dao;

import android.content.Context;

import com.velvaza.ezchat.comm.db.DBSDHelper;
import com.velvaza.ezchat.comm.db.dao.HiMainDao;
import com.velvaza.ezchat.proxy.db.TblLocalMsgSignDb;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Des : 本地消息标志类
 */
public class TblLocalMsgSignDao extends HiMainDao<TblLocalMsgSignDb> {

    private final ReentrantLock lock = new ReentrantLock();

    public TblLocalMsgSignDao(Context context) {
        super(new DBSDHelper(context), TblLocalMsgSignDb.class);
    }

    public Long getLatestLoadHistroy(String receiverMemberId) {
        synchronized (lock) {
            List<TblLocalMsgSignDb> data = queryList(
                    null,
                    " uuid = ?",
                    new String[]{receiverMemberId},
                    null,
                    null,
                    null,
                    null);
            // No ordering is given, so when several rows share a uuid, the first row queryList
            // returns wins. The method returns null when there is no row, so the boxed Long must
            // be null-checked before unboxing.
            if (data != null && data.size() > 0) {
                return data.get(0).getMsgId();
            }
            return null;
        }
    }
}
