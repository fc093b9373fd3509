/*
 * Helpers shared by DAOs: reading a named column of the cursor's current row as text or int, and
 * closing a cursor and database while tolerating null handles.
 */
package com.velvaza.ezchat.comm.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class HiMainBaseDao {

    public HiMainBaseDao() {

    }

    public String getStringColumnValue(String columnName, Cursor cursor) {
        // The cursor must already be on a row, for example after moveToNext returned true, and the
        // name must be in the query's projection.
        int columnIndex = cursor.getColumnIndex(columnName);
        return cursor.getString(columnIndex);
    }

    public int getIntColumnValue(String columnName, Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return cursor.getInt(columnIndex);
    }

    public void closeDatabase(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            cursor.close();
        }

        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
