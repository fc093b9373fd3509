/*
 * Reads stored account rows from the table mapped to AccountDb, through a helper opened in the
 * directory without IP. Every query runs inside a synchronized block on the instance's lock and
 * passes a parameterized filter to the inherited queryList. The result is reduced to the first row
 * for a user id, or the whole list for an IP, with null returned when there are no rows.
 */
package com.oa8000.base.db;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.db.model.AccountDb;
import com.oa8000.base.db.orm.dao.AbDBDaoImpl;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 登录Dao
 */
public class AccountDao extends AbDBDaoImpl<AccountDb> {
	/**
	 * Used only as a synchronized monitor, and held per instance, so it orders calls on one DAO
	 * object but not across separately created DAOs.
	 */
	private final ReentrantLock lock=new ReentrantLock();
	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public AccountDao(Context context) {
		// true selects the directory without IP and makes the helper create the AccountDb table.
		super(new DBSDHelper(context,true), AccountDb.class);
	}
	
	/**
	 * 查询单个
	 * 
	 * @param userId
	 * @return
	 */
	public AccountDb queryOneByUserId(String userId) {
		synchronized (lock) {
			List<AccountDb> resultList = null;
			AccountDb accountDb = null;

			String wheres = " user_id = ?";
			String[] whereArgs = {userId};
			// 检测参数
			LoggerUtil.e(AccountDao.class, "[queryOne]: select * from "
					+ tableName + " where user_id = '" + userId + "'");

			resultList = queryList(null, wheres, whereArgs, null, null, null, null);
			if (resultList != null) {
				if (resultList.size() > 0) {
					accountDb = resultList.get(0);
				}
			}

			// Null when nothing matches; if several rows share the id, the row queryList returns
			// first wins.
			return accountDb;
		}
	}

	/**
	 * 根据IP查询列表
	 *
	 * @param userIp
	 * @return
	 */
	public List<AccountDb> queryOneByUserIp(String userIp) {
		synchronized (lock) {
			List<AccountDb> resultList = null;

			String wheres = " user_ip = ?";
			String[] whereArgs = {userIp};
			// 检测参数
			LoggerUtil.e(AccountDao.class, "[queryOne]: select * from "
					+ tableName + " where user_ip = '" + userIp + "'");

			resultList = queryList(null, wheres, whereArgs, null, null, null, null);
			if (resultList != null) {
				if (resultList.size() > 0) {
					return resultList;
				}
			}

			// An empty result also becomes null, so callers check for null rather than for an
			// empty list.
			return null;
		}
	}

	/**
	 * 查询指定列的全部记录
	 *
	 * @param userIp 要查询的列名
	 * @return
	 */
	public List<AccountDb> queryAllUserIp(String userIp) {
		synchronized (lock) {
			List<AccountDb> resultList = null;

			String[] whereArgs = {userIp};
			// 检测参数
			LoggerUtil.e(AccountDao.class, "[queryOne]: select "+ userIp +" from "
					+ tableName);

			resultList = queryList(whereArgs, null, null, null, null, null, null);
			if (resultList != null) {
				if (resultList.size() > 0) {
					return resultList;
				}
			}

			return null;
		}
	}
}
