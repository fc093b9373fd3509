/*
 * Reads identity-switch rows mapped to SwitchIdDb from the database in the directory without IP,
 * whose helper also creates the AccountDb table. Each query runs inside a synchronized block on
 * the instance's lock. A lookup by user_id returns the first match or null, and a lookup by
 * user_ip returns the full list or null.
 */
package com.oa8000.base.db;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.db.model.SwitchIdDb;
import com.oa8000.base.db.orm.dao.AbDBDaoImpl;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 切换身份Dao
 */
public class SwitchIdDao extends AbDBDaoImpl<SwitchIdDb> {
	private final ReentrantLock lock=new ReentrantLock();
	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public SwitchIdDao(Context context) {
		// true chooses the directory without IP, the same location AccountDao opens.
		super(new DBSDHelper(context,true), SwitchIdDb.class);
	}
	
	/**
	 * 查询单个
	 * 
	 * @param userId
	 * @return
	 */
	public SwitchIdDb queryOneByUserId(String userId) {
		synchronized (lock) {
			List<SwitchIdDb> resultList = null;
			SwitchIdDb switchIdDb = null;

			String wheres = " user_id = ?";
			String[] whereArgs = {userId};
			// 检测参数
			LoggerUtil.e(SwitchIdDao.class, "[queryOne]: select * from "
					+ tableName + " where user_id = '" + userId + "'");

			resultList = queryList(null, wheres, whereArgs, null, null, null, null);
			if (resultList != null) {
				if (resultList.size() > 0) {
					switchIdDb = resultList.get(0);
				}
			}

			// If several rows share a user_id, whichever row queryList returns first is kept.
			return switchIdDb;
		}
	}

	/**
	 * 根据IP查询列表
	 *
	 * @param userIp
	 * @return
	 */
	public List<SwitchIdDb> queryOneByUserIp(String userIp) {
		synchronized (lock) {
			List<SwitchIdDb> resultList = null;

			String wheres = " user_ip = ?";
			String[] whereArgs = {userIp};
			// 检测参数
			LoggerUtil.e(SwitchIdDao.class, "[queryOne]: select * from "
					+ tableName + " where user_ip = '" + userIp + "'");

			resultList = queryList(null, wheres, whereArgs, null, null, null, null);
			if (resultList != null) {
				if (resultList.size() > 0) {
					return resultList;
				}
			}

			// No rows and a null result both come back as null, never as an empty list.
			return null;
		}
	}

	/**
	 * 查询指定列的全部记录
	 *
	 * @param userIp 要查询的列名
	 * @return
	 */
	public List<SwitchIdDb> queryAllUserIp(String userIp) {
		synchronized (lock) {
			List<SwitchIdDb> resultList = null;

			String[] whereArgs = {userIp};
			// 检测参数
			LoggerUtil.e(SwitchIdDao.class, "[queryOne]: select "+ userIp +" from "
					+ tableName);

			// No where clause is given, so no row is filtered out by value; an empty result still
			// maps to null.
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
