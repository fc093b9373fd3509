/*
 * Reads contact rows through the shared HiMainDao base, selecting either the whole table or the
 * rows whose uuid matches a bound argument. findContactList and queryOneByUuid do not open a
 * database themselves, and the callers shown open one first. getOtherSizeByUuid opens a readable
 * database, looks up the uuid and closes it on its own, which serves callers that only hold an
 * OtherSideDaoInterface.
 */
package com.velvaza.ezchat.manager.dao;

import android.content.Context;

import com.velvaza.ezchat.comm.db.DBSDHelper;
import com.velvaza.ezchat.comm.db.dao.HiMainDao;
import com.velvaza.ezchat.proxy.OtherSideDaoInterface;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.proxy.db.TblOtherSide;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Des : 联系人操作类
 */
public class TblContactDao extends HiMainDao<TblContactDb> implements OtherSideDaoInterface {

    /**
     * Queries synchronize on this object. Because each manager call builds its own DAO, this only
     * orders threads that share one instance.
     */
    private final ReentrantLock lock = new ReentrantLock();

    public TblContactDao(Context context) {
        super(new DBSDHelper(context), TblContactDb.class);
    }

    /**
     * 查询联系人列表
     *
     * @return List
     */
    public List<TblContactDb> findContactList() {
        synchronized (lock) {
            List<TblContactDb> data = queryList(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);

            // A null result from queryList is passed through unchanged, so callers must handle
            // null as well as an empty list.
            if (data == null) {
                return null;
            }
            return data;
        }
    }

    /**
     * 依据uuid查询联系人
     *
     * @param uuid String
     * @return TblContactDb
     */
    public TblContactDb queryOneByUuid(String uuid) {
        synchronized (lock) {
            List<TblContactDb> data = queryList(
                    null,
                    " uuid = ?",
                    new String[]{uuid},
                    null,
                    null,
                    null,
                    null);
            // Returns the first matching row. Both a null list and an empty one, such as for an
            // unknown uuid, give null.
            if (data != null && data.size() > 0) {
                return data.get(0);
            }
            return null;
        }
    }

    @Override
    public TblOtherSide getOtherSizeByUuid(String uuid) {
        startReadableDatabase();
        TblContactDb contactDb = queryOneByUuid(uuid);
        closeDatabase();
        return contactDb;
    }
}
