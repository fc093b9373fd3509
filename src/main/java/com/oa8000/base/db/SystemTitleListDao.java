/*
 * Fetches a system title entry mapped to SystemTitleListDb by its item_name from the
 * download-directory database, serializing lookups on one DAO instance with a lock monitor.
 */
package com.oa8000.base.db;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.db.model.SystemTitleListDb;
import com.oa8000.base.db.orm.dao.AbDBDaoImpl;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 系统标题列表Dao
 */
public class SystemTitleListDao extends AbDBDaoImpl<SystemTitleListDb> {

	/**
	 * Used only as the monitor of the synchronized block.
	 */
	private final ReentrantLock lock=new ReentrantLock();

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public SystemTitleListDao(Context context) {
		super(new DBSDHelper(context), SystemTitleListDb.class);
	}
	
	/**
	 * 查询单个
	 * 
	 * @param itemName
	 * @return
	 */
	public SystemTitleListDb queryOneByItemName(String itemName) {
		synchronized (lock) {
			List<SystemTitleListDb> resultList = null;
			SystemTitleListDb systemTitleListDb = null;

			String wheres = " item_name = ?";
			String[] whereArgs = {itemName};
			// 检测参数
			LoggerUtil.e(SystemTitleListDao.class, "[queryOne]: select * from "
					+ tableName + " where item_name = '" + itemName + "'");

			// item_name is bound as a parameter; when several rows match, the first row queryList
			// returns is taken, and no match gives null.
			resultList = queryList(null, wheres, whereArgs, null, null, null, null);
			if (resultList != null) {
				if (resultList.size() > 0) {
					systemTitleListDb = resultList.get(0);
				}
			}

			return systemTitleListDb;
		}
	}
}
