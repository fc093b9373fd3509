/*
 * Writes to the local SQLite message store. Each call opens a new helper and writable database,
 * runs one statement through SqliteManagerDb.execSQL and closes the database.
 */
package com.velvaza.ezchat.http;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velvaza.ezchat.bean.MsgBean;
import com.velvaza.ezchat.table.MySqliteHelper;
import com.velvaza.ezchat.table.SqliteManagerDb;

public class UpdateDataToSql {

    public void updateMsgTable(String columnValue, MsgBean msg, Context context) {
        MySqliteHelper mHelper = new MySqliteHelper(context);
        SQLiteDatabase db = mHelper.getWritableDatabase();

        // escape single quotes so the value stays inside the SQL string literal
        String escapedValue = String.valueOf(columnValue).replace("'", "''");
        // The value is quoted as text, so a null columnValue is stored as the string null via
        // String.valueOf; msgIndex goes in unquoted.
        String statements = "UPDATE tbl_message SET extra6 = " + "'" + escapedValue + "'" + " WHERE msg_index = " + msg.msgIndex;
        SqliteManagerDb.execSQL(db, statements);
        db.close();
    }

    /**
     * Runs the caller's statement text as given, so any quoting is up to the caller.
     */
    public static void updateMsgToSql(String statements, Context context) {
        MySqliteHelper mHelper = new MySqliteHelper(context);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        SqliteManagerDb.execSQL(db, statements);
        db.close();
    }

}
