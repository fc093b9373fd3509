/*
 * Deletes or fetches one row by integer id through a generic DAO. Each call builds a fresh DAO
 * over a new DBSDHelper from the stored Context, opens the database, runs one operation, then
 * closes it.
 */
package com.velvaza.ezchat.comm;

import android.content.Context;

import com.velvaza.ezchat.comm.db.DBSDHelper;
import com.velvaza.ezchat.comm.db.dao.HiMainDao;

public class CommDbManager<T> {

    protected Context mContext;

    public CommDbManager(Context context) {
        mContext = context;
    }

    public int delete(Class<T> clazz,int id){
        HiMainDao<T> dao = new HiMainDao<>(new DBSDHelper(mContext), clazz);
        dao.startWritableDatabase(true);
        int count = dao.delete(id);
        dao.closeDatabase();
        return count;
    }

    public T queryByOne(Class<T> clazz, int id){
        HiMainDao<T> dao = new HiMainDao<>(new DBSDHelper(mContext), clazz);
        dao.startReadableDatabase();
        T one = dao.queryOne(id);
        dao.closeDatabase();
        return one;
    }
}
