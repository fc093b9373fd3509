/*
 * Opens the ezchat_user.db SQLite database at version 1 and, on first creation, builds its two
 * tables from the same column list.
 */
package com.velvaza.ezchat.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 通讯录人员缓存库：tbl_user_model 为通讯录人员，tbl_group_user_model 为群组成员
 */
public class MySqliteHelper extends SQLiteOpenHelper {

    private static final String DBNAME = "ezchat_user.db";
    private static final int DBVERSION = 1;

    /**
     * 两张表的字段相同，顺序与 insert 语句的取值顺序一致
     */
    private static final String USER_COLUMNS = "(uuid TEXT, userid TEXT, name TEXT, avatar TEXT, gender INTEGER, "
            + "nick_name TEXT, phone TEXT, remark TEXT, org_name TEXT, org_id TEXT, status TEXT)";

    public MySqliteHelper(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // if not exists keeps these statements harmless when a table is already present.
        db.execSQL("CREATE TABLE if not exists tbl_user_model " + USER_COLUMNS);
        db.execSQL("CREATE TABLE if not exists tbl_group_user_model " + USER_COLUMNS);
    }

    /**
     * onUpgrade does nothing, so raising DBVERSION would leave the existing tables and their
     * columns unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
