/*
 * Opens the upush.db database at version 1 and, when the file is first created, builds the
 * BASE_DATA table that BaseDataSqlite reads and writes.
 */
package net.privano.push.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UPushDataBase extends SQLiteOpenHelper {

	private static final String tag = UPushDataBase.class.toString();

	private static final String NAME = "upush.db";
	private static final int VERSION = 1;

	public UPushDataBase(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {

		super(context, name, factory, version);
	}

	public UPushDataBase(Context context, String name, int version) {

		this(context, name, null, version);
	}

	public UPushDataBase(Context context) {

		this(context, NAME, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Making PROPERTY_KEY the primary key keeps one row per key, which the setters'
		// insert-or-update choice depends on.
		db.execSQL("CREATE TABLE BASE_DATA (PROPERTY_KEY VARCHAR PRIMARY KEY, BOOL_VALUE BOOLEAN, INT_VALUE INTEGER, STRING_VALUE VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
