/*
 * Configures the SQLite database the DAOs share: a fixed file name, schema version 2 and seven
 * entity classes handed to the superclass. One constructor places the file in the download
 * directory. The other can switch to the directory without IP and then creates the AccountDb
 * table.
 */
package com.oa8000.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.oa8000.base.common.FileUtil;
import com.oa8000.base.db.model.AccountDb;
import com.oa8000.base.db.model.ChatDb;
import com.oa8000.base.db.model.ChatNewDb;
import com.oa8000.base.db.model.ContactDb;
import com.oa8000.base.db.model.MsgMainDb;
import com.oa8000.base.db.model.SwitchIdDb;
import com.oa8000.base.db.model.SystemTitleListDb;
import com.oa8000.base.db.orm.AbSDDBHelper;
import com.oa8000.base.db.orm.AbTableHelper;

/**
 * 数据库管理
 */
public class DBSDHelper extends AbSDDBHelper{

	private static final String DBNAME = "oa8000_80.db";
	private static final int DBVERSION = 2;

	private static final int OAVERSION = 3;

	private static final Class<?>[] clazz = {ContactDb.class, SwitchIdDb.class, SystemTitleListDb.class, ChatDb.class, ChatNewDb.class, MsgMainDb.class ,AccountDb.class};

	public DBSDHelper(Context context) {
		super(context, FileUtil.getDbDownloadDir(context), DBNAME, null, DBVERSION, clazz);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param isCreate 为true时使用不带IP的数据库目录
	 */
	public DBSDHelper(Context context,boolean isCreate) {
		super(context, isCreate?FileUtil.getDbDirWithoutIp(context):FileUtil.getDbDownloadDir(context), DBNAME, null, DBVERSION, clazz);
		addTable(AccountDb.class);
	}

	/**
	 * 添加表
	 * @param table
     */
	public void addTable(Class<?> table) {
		// createTable runs inside a transaction; if it throws, setTransactionSuccessful is
		// skipped, so endTransaction in the finally block rolls the change back.
		SQLiteDatabase db = getWritableDatabase();

		db.beginTransaction();

		try {
			AbTableHelper.createTable(db, table);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

}
