/*
 * Stores and reads chat messages in the table mapped to ChatDb, in the database under the download
 * directory. Lookups by message or client id return the first matching row or null. getMsg pages
 * through a conversation newest first, ten rows per page. The count and image-path methods build a
 * two-party or group filter and hand it to the inherited queryCount or queryList, without taking
 * the lock.
 */
package com.oa8000.base.db;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.db.model.ChatDb;
import com.oa8000.base.db.orm.dao.AbDBDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 聊天数据库Dao
 *
 */
public class ChatDao extends AbDBDaoImpl<ChatDb> {
    private final ReentrantLock lock=new ReentrantLock();
	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public ChatDao(Context context) {
		super(new DBSDHelper(context), ChatDb.class);
	}

	/**
	 * Returns the first row whose message_id equals messageId, or null when queryList yields null
	 * or no rows.
	 */
	public ChatDb queryOneById(String messageId) {
		synchronized (lock) {
			List<ChatDb> resultList = null;
			ChatDb chatDb = null;

			String wheres = " message_id = ?";
			String[] whereArgs = {messageId};
			// 检测参数
			LoggerUtil.e(ChatDao.class, "[queryOne]: select * from " + tableName
					+ " where message_id = '" + messageId + "'");

			resultList = queryList(null, wheres, whereArgs, null, null, null, null);
			if (resultList != null) {
				if (resultList.size() > 0) {
					chatDb = resultList.get(0);
				}
			}

			return chatDb;
		}
	}

	/**
	 * 根据客户端id查询单个
	 * 
	 * @param clientId
	 * @return
	 */
	public ChatDb queryOneByClientId(String clientId) {
		synchronized (lock) {
			List<ChatDb> resultList = null;
			ChatDb chatDb = null;

			String wheres = " client_id = ?";
			String[] whereArgs = {clientId};
			// 检测参数
			LoggerUtil.e(ChatDao.class, "[queryOne]: select * from " + tableName
					+ " where client_id = '" + clientId + "'");

			resultList = queryList(null, wheres, whereArgs, null, null, null, null);
			if (resultList != null) {
				if (resultList.size() > 0) {
					chatDb = resultList.get(0);
				}
			}

			return chatDb;
		}
	}

	public List<ChatDb> getMsg(String sender, String receiver, int page, String groupId) {
		int maxResult = 10;
		// page starts at 1: page 3 gives firstResult 20, and the limit clause below becomes
		// "20,10", the SQLite offset,count form that selects rows 21 to 30 of the newest-first
		// order.
		int firstResult = (page - 1) * maxResult;
		synchronized (lock) {
			List<ChatDb> chatDbList;

			String whereClause, limitClause;
			String[] whereArgs;

			limitClause = firstResult + "," + maxResult;
			// When groupId is reported empty, the filter matches messages in either direction
			// between sender and receiver whose group_id equals groupId; otherwise it takes every
			// message of that group whatever the sender.
			if (OaBaseTools.isEmpty(groupId)) {
				whereArgs = new String[]{sender, receiver, receiver, sender, groupId};
				whereClause = "(sender=? and  receiver=? or sender=? and receiver=?) and group_id=?";
			} else {
				whereArgs = new String[]{groupId};
				whereClause = "group_id=?";
			}
			chatDbList = queryList(null, whereClause, whereArgs, null, null, "create_time desc", limitClause);
			LoggerUtil.e("chatDbList======== ", OaBaseTools.toJson(chatDbList));
			return chatDbList != null ? chatDbList : null;
		}
	}

	/**
	 * 根据MessageId删除数据
	 * 
	 * @param messageId
	 * @return
	 */
	public int deleteByMessageId(String messageId) {
		synchronized (lock){
			int result = 0;
			String wheres = " message_id = ?";
			String[] whereArgs = {messageId};

			// 检测参数
			LoggerUtil.e(ChatDao.class, "[deleteOne]: delete from " + tableName
					+ " where message_id = '" + messageId + "'");

			result = delete(wheres, whereArgs);

			return result;
		}

	}

	public int getMessageCountUnRead(String receiver) {
		StringBuilder sql = new StringBuilder();

		sql.append("SELECT * FROM " + tableName);
		sql.append(" where receiver=? and read_state = ?");

		// Counts rows for receiver whose read_state is the string "0", passing the whole SELECT to
		// queryCount.
		String[] args = {receiver, "0"};
		return queryCount(sql.toString(), args);
	}

	public int getMessageCount(String sender, String receiver, String groupId) {
		String whereClause;
		String[] whereArgs;

		// groupId must not be null, since equals is called on it; the empty string picks the
		// two-party filter.
		if (groupId.equals("")) {
			whereArgs = new String[]{sender, receiver, receiver, sender, groupId};
			whereClause = " (sender=? and  receiver=? or sender=? and receiver=?) and group_id=?";
		} else {
			whereArgs = new String[]{groupId};
			whereClause = " group_id=?";
		}
		return queryCount(whereClause, whereArgs);
	}

	public List<String> getMessageImageList(String sender, String receiver, String groupId){
		String whereClause;
		String[] whereArgs;
		// Matches rows in either direction between the two users, with group_type and type bound
		// to the literals "2" and "1"; for a group the clause is replaced to match only group_id
		// and type.
		whereClause = " ((sender=? and  receiver=?) or (sender=? and receiver=?)) and (group_type = ? ) and type = ?";
		List<String> urlListString = new ArrayList<String>();
		if ("".equals(groupId)) {
			whereArgs = new String[]{sender, receiver, receiver, sender, "2", "1"};
		} else {
			whereArgs = new String[]{groupId, "1"};
			whereClause = "  group_id=? and type = ?";

		}
		List<ChatDb> imgModelList = queryList(null, whereClause, whereArgs, null, null, "create_time asc", null);
		// Paths come back oldest first, following create_time, one per matching row.
		for (int i = 0; i < imgModelList.size(); i++) {
			ChatDb imgModel = imgModelList.get(i);
			urlListString.add(imgModel.getImgPath());
		}
		return urlListString;
	}


	/**
	 * 更新消息
	 * 
	 * @param s 要更新的set子句
	 * @param messageId
	 */
	public void updateMsg(String s,String messageId){
		synchronized (lock) {
			// s is spliced into the statement text while messageId is bound, so s must be a
			// complete SET body; read_state='1' gives update <table> set read_state='1' where
			// message_id = ?.
			execSql("update " + tableName + " set " + s + " where message_id = ?",  new String[]{messageId});
		}
	}

}
