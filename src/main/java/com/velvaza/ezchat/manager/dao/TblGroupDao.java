/*
 * Reads group rows through HiMainDao, either all of them or the one whose uuid matches a bound
 * argument. queryOneByUuid and findGroupList use whatever database the caller opened.
 * getOtherSizeByUuid opens a readable database around a single lookup for callers that use
 * OtherSideDaoInterface.
 */
package com.velvaza.ezchat.manager.dao;

import android.content.Context;
import android.util.Log;

import com.velvaza.ezchat.comm.db.DBSDHelper;
import com.velvaza.ezchat.comm.db.dao.HiMainDao;
import com.velvaza.ezchat.proxy.OtherSideDaoInterface;
import com.velvaza.ezchat.proxy.db.TblGroupDb;
import com.velvaza.ezchat.proxy.db.TblOtherSide;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Des : 群组操作类
 */
public class TblGroupDao extends HiMainDao<TblGroupDb> implements OtherSideDaoInterface {

    /**
     * Queries synchronize on this object, so only threads sharing one DAO instance are ordered.
     */
    private final ReentrantLock lock = new ReentrantLock();

    public TblGroupDao(Context context) {
        super(new DBSDHelper(context), TblGroupDb.class);
    }

    /**
     * 依据群组uuid查询群组
     *
     * @param uuid String
     * @return TblGroupDb
     */
    public TblGroupDb queryOneByUuid(String uuid) {
        synchronized (lock) {
            List<TblGroupDb> data = queryList(
                    null,
                    " uuid = ?",
                    new String[]{uuid},
                    null,
                    null,
                    null,
                    null);
            // First matching row, or null when the list is null or empty.
            if (data != null && data.size() > 0) {
                return data.get(0);
            }
            return null;
        }

    }

    public List<TblGroupDb> findGroupList() {
        synchronized (lock) {
            List<TblGroupDb> data = queryList(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            if (data == null) {
                return null;
            }
            // Before returning, the full non-null list is serialized to JSON with Gson and written
            // to the error log, so the logged string grows with the table.
            Gson gson = new Gson();
            Log.e("groupDbList", gson.toJson(data));
            return data;
        }
    }

    @Override
    public TblOtherSide getOtherSizeByUuid(String uuid) {
        startReadableDatabase();
        TblGroupDb groupDb = queryOneByUuid(uuid);
        closeDatabase();
        return groupDb;
    }
}
