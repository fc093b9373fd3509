/*
 * Opens a database whose file sits in a caller-chosen directory and builds its tables from entity
 * classes. onCreate hands the class array to AbTableHelper to create the tables. onUpgrade drops
 * those tables and then calls onCreate again.
 */
package com.oa8000.base.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velvaza.ezchat.comm.db.SDSQLiteOpenHelper;

/**
 * 数据库文件放在指定目录下的数据库帮助类，按实体类建表
 */
public class AbSDDBHelper extends SDSQLiteOpenHelper {

    /**
     * 表对应的实体类
     */
    private Class<?>[] modelClasses;

    /**
     * @param context      上下文
     * @param path         数据库文件所在目录
     * @param name         数据库文件名
     * @param factory      游标工厂
     * @param version      版本
     * @param modelClasses 表对应的实体类
     */
    public AbSDDBHelper(Context context, String path, String name,
                        SQLiteDatabase.CursorFactory factory, int version, Class<?>[] modelClasses) {
        super(context, path, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AbTableHelper.createTablesByClasses(db, modelClasses);
    }

    /**
     * 升级时删除旧表重新建表
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted here. Any upgrade drops the listed tables,
        // along with their rows, and then recreates them empty.
        AbTableHelper.dropTablesByClasses(db, modelClasses);
        onCreate(db);
    }
}
