/*
 * Lists, looks up and deletes draft-box rows keyed by uuid through HiMainDao. Each operation is
 * synchronized on this instance's lock object. None of the methods open or close a database
 * themselves.
 */
package com.velvaza.ezchat.manager.dao;

import android.content.Context;

import com.velvaza.ezchat.comm.db.DBSDHelper;
import com.velvaza.ezchat.comm.db.dao.HiMainDao;
import com.velvaza.ezchat.proxy.db.TblDraftBoxDb;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class TblDraftBoxDao extends HiMainDao<TblDraftBoxDb> {
    private final ReentrantLock lock = new ReentrantLock();

    public TblDraftBoxDao(Context context) {
        super(new DBSDHelper(context), TblDraftBoxDb.class);
    }

    public List<TblDraftBoxDb> findDraftBoxList() {
        synchronized (lock) {
            List<TblDraftBoxDb> data = queryList(
                    null,
                    null,
                    null,
                    null,
                    null,
                    "",
                    null);

            // A null list from queryList is returned as null rather than as an empty list.
            if (data == null) {
                return null;
            }
            return data;
        }
    }

    public TblDraftBoxDb getDraftByUuid(String uuid) {
        synchronized (lock) {
            List<TblDraftBoxDb> data = queryList(
                    null,
                    " uuid = ?",
                    new String[]{uuid},
                    null,
                    null,
                    "",
                    null
            );
            // Null and empty results both map to null; otherwise the first row for the uuid is
            // returned.
            if (data == null || data.isEmpty()) {
                return null;
            }
            return data.get(0);
        }
    }

    public int deleteByMessageId(String uuid) {
        synchronized (lock) {
            // Rows are matched on the uuid column, and the int that delete returns is passed back
            // unchanged.
            return delete(
                    " uuid = ?"
                    , new String[]{uuid});
        }
    }

}
