/*
 * Looks up contact rows mapped to ContactDb by user_id under a per-instance lock, returning the
 * first matching row or null when there is none.
 */
package com.oa8000.base.db;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.db.model.ContactDb;
import com.oa8000.base.db.orm.dao.AbDBDaoImpl;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 联系人自表Dao
 */
public class ContactDao extends AbDBDaoImpl<ContactDb> {

	/**
	 * Its monitor serializes queryOneByUserId calls on this instance.
	 */
	private final ReentrantLock lock=new ReentrantLock();

	public ContactDao(Context context) {
		super(new DBSDHelper(context), ContactDb.class);
	}
	
	/**
	 * 查询单个
	 * 
	 * @param userId
	 * @return
	 */
	public ContactDb queryOneByUserId(String userId) {
		synchronized (lock) {
			List<ContactDb> resultList = null;
			ContactDb contactDb = null;

			String wheres = " user_id = ?";
			String[] whereArgs = {userId};
			// 检测参数
			LoggerUtil.e(ContactDao.class, "[queryOne]: select * from "
					+ tableName + " where user_id = '" + userId + "'");
			// userId is bound as a parameter; the quoted form above appears only in the log.
			resultList = queryList(null, wheres, whereArgs, null, null, null, null);
			if (resultList != null) {
				if (resultList.size() > 0) {
					contactDb = resultList.get(0);
				}
			}

			return contactDb;
		}
	}
}
