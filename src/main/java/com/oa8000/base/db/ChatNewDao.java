/*
 * Keeps conversation-list rows mapped to ChatNewDb in the download-directory database, with one
 * lock per instance guarding every method. Lookups by message or client id return the first match
 * or null. findList returns a user's rows newest first or a group's rows in no set order, and
 * findChatNewUnRead returns at most ten of a user's rows with a nonzero uncheck_num. The count,
 * delete and update methods work on message_id, sender, receiver, group_id and read_state through
 * the inherited helpers.
 */
package com.oa8000.base.db;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.db.model.ChatNewDb;
import com.oa8000.base.db.orm.dao.AbDBDaoImpl;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 聊天数据库Dao
 *
 */
public class ChatNewDao extends AbDBDaoImpl<ChatNewDb>{
    /**
     * Monitor for the synchronized blocks; each DAO instance has its own, so calls are serialized
     * per instance only.
     */
    private final ReentrantLock lock=new ReentrantLock();
    /**
     * 初始化
     *
     * @param context
     */
    public ChatNewDao(Context context) {
        super(new DBSDHelper(context), ChatNewDb.class);
    }

    public ChatNewDb queryOneById(String messageId) {
        synchronized (lock) {
            List<ChatNewDb> resultList = null;
            ChatNewDb chatDb = null;

            String wheres = " message_id = ?";
            String[] whereArgs = {messageId};
            // 检测参数
            LoggerUtil.e(ChatNewDao.class, "[queryOne]: select * from " + tableName
                    + " where message_id = '" + messageId + "'");

            resultList = queryList(null, wheres, whereArgs, null, null, null, null);
            if (resultList != null) {
                if (resultList.size() > 0) {
                    chatDb = resultList.get(0);
                }
            }

            // Null when no row carries this message_id.
            return chatDb;
        }
    }

    /**
     * 根据客户端id查询单个
     *
     * @param clientId
     * @return
     */
    public ChatNewDb queryOneByClientId(String clientId) {
        synchronized (lock) {
            List<ChatNewDb> resultList = null;
            ChatNewDb chatDb = null;

            String wheres = " client_id = ?";
            String[] whereArgs = {clientId};
            // 检测参数
            LoggerUtil.e(ChatNewDao.class, "[queryOne]: select * from " + tableName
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

    /**
     * 根据群id或者用户userId来查询用户个人聊天列表或群聊列表
     *
     * @param userId
     * @param groupId
     * @return
     */
    public List<ChatNewDb> findList(String userId, String groupId) {
        synchronized (lock) {
            List<ChatNewDb> resultList = null;

            String wheres;
            String[] whereArgs;
            String orderBy;
            //根据groupId是否为null，判断是根据userId查询聊天列表，还是根据groupId来查询群聊列表
            if (OaBaseTools.isEmpty(groupId)) {
                whereArgs = new String[]{userId};
                orderBy = "create_time desc";
                wheres = "user_id=?";
            } else {
                whereArgs = new String[]{groupId};
                // No ordering is given for a group, so rows come in whatever order SQLite returns
                // them.
                orderBy = null;
                wheres = "group_id=?";
            }
            resultList = queryList(null, wheres, whereArgs, null, null, orderBy, null);
            return resultList != null ? resultList : null;
        }
    }

    public List<ChatNewDb> findChatNewUnRead(String userId) {
        synchronized (lock) {
            // uncheck_num is compared with the string "0" through a bound parameter, and the limit
            // "0,10" keeps only the ten newest rows.
            String wheres = "uncheck_num!=? and  user_id=?";
            String[] whereArgs = new String[]{"0", userId};
            String orderBy = "create_time desc";
            String limitClause = "0,10";
            List<ChatNewDb> resultList = queryList(null, wheres, whereArgs, null, null, orderBy, limitClause);
            return resultList != null ? resultList : null;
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
            LoggerUtil.e(ChatNewDao.class, "[deleteOne]: delete from " + tableName
                    + " where message_id = '" + messageId + "'");

            // Returns the inherited delete's result for rows matching messageId; the log line
            // above only echoes the id.
            result = delete(wheres, whereArgs);

            return result;
        }

    }

    public int getMessageCountUnRead(String receiver) {
        synchronized (lock) {
            StringBuilder sql = new StringBuilder();

            sql.append("SELECT * FROM " + tableName);
            sql.append(" where receiver=? and read_state = ?");

            String[] args = {receiver, "0"};
            // The full SELECT goes to queryCount with receiver and "0" bound for read_state.
            return queryCount(sql.toString(), args);
        }
    }

    public int getMessageCount(String sender, String receiver, String groupId) {
        synchronized (lock) {
            StringBuilder sql = new StringBuilder();

            String[] whereArgs;

            // A null groupId throws here. "" selects the two-party filter in both directions,
            // which also requires group_id to equal the empty string; any other value counts that
            // group's rows.
            if (groupId.equals("")) {
                sql.append("SELECT * FROM " + tableName);
                sql.append(" where (sender=? and  receiver=? or sender=? and receiver=?) and group_id=?");
                whereArgs = new String[]{sender, receiver, receiver, sender, groupId};
            } else {
                sql.append("SELECT * FROM " + tableName);
                sql.append(" where group_id=?");
                whereArgs = new String[]{groupId};
            }
            return queryCount(sql.toString(), whereArgs);
        }
    }

    /**
     * 更新消息
     *
     * @param s 要更新的set子句
     * @param messageId
     */
    public void updateMsg(String s, String messageId){
        synchronized (lock) {
            // Only messageId is bound; s becomes part of the statement text, so it must be a valid
            // SET body.
            execSql("update " + tableName + " set " + s + " where message_id = ?", new String[]{messageId});
        }
    }



}
