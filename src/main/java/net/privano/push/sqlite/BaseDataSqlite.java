/*
 * Stores named settings as rows of one SQLite table, where each key's row can carry a boolean, an
 * integer and a string column side by side. Each setter asks containKey whether the key already
 * has a row and then either inserts a new row or updates only that row's matching typed column.
 * Each getter reads one typed column for the key and falls back to a default or null when no row
 * exists. The helper that opens and creates the table is shared by every call until close is
 * invoked.
 */
package net.privano.push.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseDataSqlite {

	private final String tag = BaseDataSqlite.class.toString();

	private final String TABLE_NAME = "BASE_DATA";
	private UPushDataBase mDbHelper = null;

	public BaseDataSqlite(Context context) {

		mDbHelper = new UPushDataBase(context);
	}

	public void set(String key, boolean value) {

		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("PROPERTY_KEY", key);
		contentValues.put("BOOL_VALUE", value);
		// A new row leaves the other two typed columns null, and an update rewrites only this
		// column, so setting one key as int and as string keeps both values.
		if (containKey(key) == -1) {
			db.insert(TABLE_NAME, null, contentValues);
		} else {
			db.update(TABLE_NAME, contentValues, "PROPERTY_KEY = ?",
					new String[] { key });
		}

	}

	public void set(String key, int value) {

		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("PROPERTY_KEY", key);
		contentValues.put("INT_VALUE", value);
		if (containKey(key) == -1) {

			db.insert(TABLE_NAME, null, contentValues);
		} else {

			db.update(TABLE_NAME, contentValues, "PROPERTY_KEY = ?",
					new String[] { key });
		}
	}

	public void set(String key, String value) {

		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("PROPERTY_KEY", key);
		contentValues.put("STRING_VALUE", value);
		if (containKey(key) == -1) {

			db.insert(TABLE_NAME, null, contentValues);
		} else {

			db.update(TABLE_NAME, contentValues, "PROPERTY_KEY = ?",
					new String[] { key });
		}
	}

	public boolean getBoolean(String key) {

		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultValue) {

		boolean result = defaultValue;
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "BOOL_VALUE" },
				"PROPERTY_KEY = ?", new String[] { key }, null, null, null);
		// PROPERTY_KEY is the primary key, so at most one row matches and the loop sets the result
		// at most once.
		while (cursor.moveToNext()) {

			int value = cursor.getInt(0);
			// The flag is read back as an integer, so any nonzero stored value yields true and 0
			// yields false.
			if (value == 0) {
				result = false;
			} else {
				result = true;
			}
		}
		cursor.close();
		return result;
	}

	public Integer getInt(String key) {

		// Null signals that no row exists for the key, which getInt(key, defaultValue) turns into
		// its default.
		Integer result = null;
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "INT_VALUE" },
				"PROPERTY_KEY = ?", new String[] { key }, null, null, null);
		while (cursor.moveToNext()) {

			int value = cursor.getInt(0);
			result = value;
		}
		cursor.close();
		return result;
	}

	public int getInt(String key, int defaultValue) {

		Integer tmp = getInt(key);
		if (tmp == null) {

			return defaultValue;
		}
		return tmp;
	}

	public String getString(String key) {

		String result = null;
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "STRING_VALUE" },
				"PROPERTY_KEY = ?", new String[] { key }, null, null, null);
		while (cursor.moveToNext()) {

			String value = cursor.getString(0);
			result = value;
		}
		cursor.close();
		return result;
	}

	public void delete(String key) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.delete(TABLE_NAME, "PROPERTY_KEY = ?", new String[] { key });
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Returns the matching row's rowid, or -1 when the key has no row; the setters use only the -1
	 * check.
	 */
	private long containKey(String key) {

		long result = -1;
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "rowid" },
				"PROPERTY_KEY = ?", new String[] { key }, null, null, null);
		while (cursor.moveToNext()) {

			long value = cursor.getLong(0);
			result = value;
		}
		cursor.close();
		return result;
	}
}
