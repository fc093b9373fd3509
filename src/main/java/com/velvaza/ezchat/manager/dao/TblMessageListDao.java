/*
 * Reads TblMessageListDb conversation rows through the inherited HiMainDao helpers, over a
 * DBSDHelper built from the given Context. The list query and the uuid query synchronize on the
 * same lock object, so on one instance they run one at a time, while the id lookup calls queryOne
 * without it. Each list call also logs the whole result as JSON at error level.
 */
package com.velvaza.ezchat.manager.dao;

import android.content.Context;
import android.util.Log;

import com.velvaza.ezchat.comm.db.DBSDHelper;
import com.velvaza.ezchat.comm.db.dao.HiMainDao;
import com.velvaza.ezchat.proxy.db.TblMessageListDb;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 会话列表dao
 */

public class TblMessageListDao extends HiMainDao<TblMessageListDb> {

    private final ReentrantLock lock = new ReentrantLock();

    public TblMessageListDao(Context context) {
        super(new DBSDHelper(context), TblMessageListDb.class);
    }


    public List<TblMessageListDb> findTblMessageList() {

        List<TblMessageListDb> result = null;
        synchronized (lock) {
            // Pinned rows come first, then the newest: an on_top 1 row from last week sorts above
            // an on_top 0 row from today.
            String orderBy = " on_top desc, order_time desc";
            result = queryList(null, null, null, null, null, orderBy, null);
        }
        if (result == null) {
            return null;
        }
        Gson gson = new Gson();
        Log.e("result:", gson.toJson(result));
        return result;
    }


    public TblMessageListDb queryOneByMsgId(int listId) {
        return super.queryOne(listId);
    }


    public TblMessageListDb queryOneByUuidId(String uuid) {

        synchronized (lock){
            List<TblMessageListDb> result = this.queryList(null, " uuid = ?",
                    new String[]{uuid}, null, null, null, null);

            // A null or empty result yields null; with several matching rows only the first is
            // returned.
            if (result != null && result.size() > 0) {
                return result.get(0);
            } else {
                return null;
            }
        }

    }
}
