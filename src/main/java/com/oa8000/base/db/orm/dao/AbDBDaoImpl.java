/*
 * Generic DAO on top of the superclass. update(entity) forwards with a true flag. queryCount
 * counts the rows of a full select through queryMapList and hands anything else to the superclass.
 */
package com.oa8000.base.db.orm.dao;

import android.database.sqlite.SQLiteOpenHelper;

import com.velvaza.ezchat.comm.db.dao.HiMainDao;

/**
 * 表的基础Dao，与聊天库的基础Dao相同；实体类以自增的int型 _id 为主键
 *
 * @param <T> 实体类
 */
public class AbDBDaoImpl<T> extends HiMainDao<T> {

    public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
        super(dbHelper, clazz);
    }

    /**
     * 按主键更新
     *
     * @return 更新的行数
     */
    public int update(T entity) {
        return update(entity, true);
    }

    /**
     * 条数：sql 为完整的查询语句（select开头）时按该语句查询，否则作为本表的查询条件
     */
    @Override
    public int queryCount(String sql, String[] selectionArgs) {
        // The sql is trimmed and lowercased first, so "  SELECT x" also matches. A null sql goes
        // straight to the superclass.
        if (sql != null && sql.trim().toLowerCase().startsWith("select")) {
            return queryMapList(sql, selectionArgs).size();
        }
        return super.queryCount(sql, selectionArgs);
    }
}
