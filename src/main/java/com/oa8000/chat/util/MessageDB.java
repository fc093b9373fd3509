/*
 * Gives shared, process-wide access to stored chat messages and chat sessions, mostly by handing
 * each save, update, delete and query straight to a ChatDbManager. getMessageDB keeps one
 * instance, but returns null whenever createDbError is set, so callers must handle null. Table
 * names carry App.BASE_KEY, which gives separate message and session tables per key. createChatDB
 * holds the SQL schema for those two tables in the database file message.db.
 */
package com.oa8000.chat.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.oa8000.App;
import com.oa8000.base.manager.ChatDbManager;
import com.oa8000.chat.model.ChatMessageItemModel;
import com.oa8000.chat.model.ChatNewItemModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 聊天数据库管理类
 */

public class MessageDB {
    public static final String MSG_DBNAME = "message.db";
    private String chatTableName;
    private String chatNewTableName;
    private static MessageDB mDB;
    private SQLiteDatabase db;
    private boolean catchException;
    private ChatDbManager chatDbManager;
    private static boolean createDbError = false;

    public MessageDB(Context context) {
        chatDbManager = new ChatDbManager(context);
        // The trailing space keeps the table name apart from the opening parenthesis when these
        // names are spliced into CREATE statements; BASE_KEY is read once, at construction.
        chatTableName = "chat_" + App.BASE_KEY + " ";
        chatNewTableName = "chat_new_" + App.BASE_KEY + " ";
    }

    /**
     * Synchronized, so concurrent first calls build only one instance; the context from the first
     * call is the one kept, and later contexts are ignored.
     */
    public synchronized static MessageDB getMessageDB(Context context) {
        if (null == mDB) {
            mDB = new MessageDB(context);
        }
        // When the error flag is set, the cached instance is dropped and null is returned, so the
        // next call after the flag clears builds a new one.
        if (createDbError) {
            mDB = null;
        }
        return mDB;
    }

    private void createChatDB(Context context) {
        // Opens the database file private to the app, creating it if absent.
        db = context.openOrCreateDatabase(MSG_DBNAME, Context.MODE_PRIVATE, null);
        // Message table keyed by _id, so inserting a duplicate _id violates the primary key; IF
        // NOT EXISTS makes repeated calls harmless.
        db.execSQL("CREATE table IF NOT EXISTS " + chatTableName + "(_id VARCHAR(24) PRIMARY KEY ," +
                "sender VARCHAR(24),receiver VARCHAR(24)," +
                "send_name VARCHAR(255),receiver_name VARCHAR(255),chat_time VARCHAR(255),create_time VARCHAR(255)," +
                "content VARCHAR(255),group_id VARCHAR(24)" +
                ",img_path VARCHAR(255),voice_path VARCHAR(255),voice_length Integer,client_id VARCHAR(24)" +
                ",receiver_state Integer,read_state Integer,download_path VARCHAR(24)," +
                "html_content VARCHAR(24),type Integer,reserve_1 VARCHAR(255)," +
                "reserve_2 VARCHAR(255),reserve_3 VARCHAR(255),reserve_4 TEXT,reserve_5 TEXT)");
        // Session table, one row per conversation summary, with the latest content, timestamps and
        // uncheck_num count.
        db.execSQL("CREATE table IF NOT EXISTS " + chatNewTableName + "(_id VARCHAR(24) PRIMARY KEY ," +
                "sender VARCHAR(24),sender_name VARCHAR(24)," +
                "type_flg Integer,group_id VARCHAR(24),group_name VARCHAR(255),content VARCHAR(255)," +
                "send_time VARCHAR(255),create_time VARCHAR(255),update_time VARCHAR(255)," +
                "uncheck_num Integer,user_id VARCHAR(24),reserve_1 VARCHAR(255))");
    }

    /**
     * 单个聊天消息入库
     * @param model
     */
    public void saveMsg(ChatMessageItemModel model) {
        chatDbManager.insertChatDb(model);
    }

    /**
     * Does the same insert as saveMsg.
     */
    public void saveMsgForMap(ChatMessageItemModel model) {
        chatDbManager.insertChatDb(model);
    }

    public void saveChatNew(ChatNewItemModel model) {
        chatDbManager.insertChatNewDb(model);
    }

    /**
     * 更新聊天状态
     */
    public void updateMsg(String id, String value) {
        chatDbManager.updateMsg(id, value);
    }

    public void updateChatNew(String id, String value) {
        chatDbManager.updateChatNew(id, value);
    }

    /**
     * Returns whatever int ChatDbManager.updateChatNew reports for the model-based update.
     */
    public int updateChatNew(ChatNewItemModel model) {
        return chatDbManager.updateChatNew(model);
    }

    /**
     * 删除聊天数据，条件（key）
     *
     * @param key
     */
    public void deleteMsg(String key) {
        chatDbManager.deleteChat(key);
    }

    public void deleteChatNew(String key) {
        chatDbManager.deleteChatNew(key);
    }

    /**
     * 删除所有聊天数据
     *
     * @throws Exception
     */
    public void deleteAllMsg() throws Exception {
        chatDbManager.deleteAllChat();
    }

    public void deleteAllChatNew() throws Exception {
        chatDbManager.deleteAllChatNew();
    }

    /**
     * 查询聊天记录
     *
     * @param sendId       发送者id
     * @param receiverId   接收者（聊天对象）
     * @param num          查询条数
     * @param groupId      组id
     * @return
     */
    public List<ChatMessageItemModel> getMsg(String sendId, String receiverId, int num, String groupId) {
        // num caps how many rows come back; the filtering by sender, receiver and group is done
        // inside ChatDbManager.
        return chatDbManager.getMsg(sendId, receiverId, num, groupId);
    }

    public List<ChatMessageItemModel> getMsgForUnRead(String receiverId, int num) {
        return chatDbManager.getMsgForUnRead(receiverId, num);
    }

    public List<ChatNewItemModel> getChatNewUnRead(final String receiverId) {
        return chatDbManager.getChatNewUnRead(receiverId);
    }

    /**
     * {desc：获取未读消息数量}
     */
    public int getMessageCountUnRead(String receiverId) {
        return chatDbManager.getMessageCountUnRead(receiverId);
    }

    public List<ChatNewItemModel> getChatNew(String userId, String receiverId) {
        return chatDbManager.getChatNew(userId,receiverId);
    }

    public boolean hasChatNew(String userId) {
        return chatDbManager.hasChatNew(userId);
    }

    public boolean hasChatMessage(String userId) {
        return chatDbManager.hasChatMessage(userId);
    }

    /**
     * Returns the sessions as a map keyed by ChatDbManager; see ChatChatListView.deleteSession for
     * the key format callers remove by.
     */
    public Map<String, ChatNewItemModel> getChatNewMap(String receiverId, String typeFlg) {
        return chatDbManager.getChatNewMap(receiverId,typeFlg);
    }

    /**
     * 根据ID，查询主信息
     *
     * @param id
     * @return
     */
    public ChatNewItemModel getMainUncheckChatNewById(String id) {
        return chatDbManager.getMainUncheckChatNewById(id);
    }

    /**
     * {desc：根据检索条件获取聊天数据总条数}
     */
    public int getMessageCount(String sender, String receiver, String groupId) {
        return chatDbManager.getMessageCount(sender,receiver,groupId);
    }

    /**
     * {desc：获取全部聊天信息的图片集合}
     */
    public List<String> getMessageImageList(String senderId, String receiverId, String groupId) {
        return chatDbManager.getMessageImageList(senderId,receiverId,groupId);
    }

    /**
     * 生成ID
     */
    public static String gainedNo() {
        // Builds "system", then epoch milliseconds, then a random int in 0..99999 with no padding.
        // Example: time 1000 and random 0.12345 give "system100012345", so the id length varies.
        Date date = new Date();
        return "system" + date.getTime() + ((int) (Math.random() * 100000));
    }

    public void close() {
    }
}
