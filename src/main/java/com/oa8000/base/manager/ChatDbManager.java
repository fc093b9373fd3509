/*
 * Data-access layer for two chat tables: ChatDao holds individual messages and ChatNewDao holds
 * conversation summary rows. Every method opens the relevant database, performs its DAO call and
 * closes it before returning. Three private converters map between the DB entities and the chat UI
 * models. getMsg reverses the DAO's order, the unread page is newest first, and the other lists
 * keep the DAO's order.
 */
package com.oa8000.base.manager;

import android.content.Context;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.db.ChatDao;
import com.oa8000.base.db.ChatNewDao;
import com.oa8000.base.db.model.ChatDb;
import com.oa8000.base.db.model.ChatNewDb;
import com.oa8000.chat.model.ChatMessageItemModel;
import com.oa8000.chat.model.ChatNewItemModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatDbManager extends OaBaseManager {
    /**
     * Per-message table; newDao below is the conversation summary table.
     */
    private ChatDao dao;
    private ChatNewDao newDao;

    public ChatDbManager(Context context) {
        super(context);
        dao = new ChatDao(context);
        newDao = new ChatNewDao(context);
    }

    /**
     * Copies every field of the message model onto a new ChatDb and inserts it, with no check for
     * an existing messageId or clientId; hasChatMessage can test for a stored clientId beforehand.
     */
    public void insertChatDb(ChatMessageItemModel message) {
        ChatDb chatDb = new ChatDb();
        chatDb.setMessageId(message.getMessageId());
        chatDb.setSender(message.getSender());
        chatDb.setReceiver(message.getReceiver());
        chatDb.setSenderName(message.getSenderName());
        chatDb.setReceiverName(message.getReceiverName());
        chatDb.setChatTime(message.getChatTime());
        chatDb.setCreateTime(message.getCreateTime());
        chatDb.setMessage(message.getMessage());
        chatDb.setGroupId(message.getGroupId());
        chatDb.setImgPath(message.getImgPath());
        chatDb.setVoicePath(message.getVoicePath());
        chatDb.setVoiceLength(message.getVoiceLength());
        chatDb.setClientId(message.getClientId());
        chatDb.setReceiverState(message.getReceiverState());
        chatDb.setReadState(message.getReadState());
        // 下载路径
        chatDb.setDownLoadPath(message.getDownLoadPath());
        // html消息
        chatDb.setHtmlMessage(message.getHtmlMessage());
        chatDb.setType(message.getType());
        // 扩展字段1-5
        chatDb.setReserve1(message.getReserve1());
        chatDb.setReserve2(message.getReserve2());
        chatDb.setReserve3(message.getReserve3());
        chatDb.setReserve4(message.getReserve4());
        chatDb.setReserve5(message.getReserve5());
        chatDb.setChatLatitude(message.getChatLatitude());
        chatDb.setGroupType(message.getGroupType());
        // The database is opened only after the entity is fully built, so an exception from a
        // getter leaves no connection open.
        dao.startWritableDatabase(false);
        dao.insert(chatDb);
        dao.closeDatabase();
    }

    public void insertChatNewDb(ChatNewItemModel chatNewItemModel) {
        newDao.startWritableDatabase(false);
        // Passing null makes the converter allocate a new ChatNewDb.
        ChatNewDb chatNewDb = modelToChatNewDb(chatNewItemModel, null);
        newDao.insert(chatNewDb);
        newDao.closeDatabase();
    }

    public int updateChatNew(ChatNewItemModel chatNew) {
        newDao.startWritableDatabase(false);
        // Loads the stored row so that its values not set by the converter are kept; if no row is
        // found, the converter builds a fresh entity and passes that to update. Returns the DAO's
        // update result.
        ChatNewDb db = newDao.queryOneById(chatNew.getId());
        db = modelToChatNewDb(chatNew, db);
        int returnVal = newDao.update(db);
        newDao.closeDatabase();
        return returnVal;
    }

    /**
     * Changes only the read state of the message with this id.
     */
    public void updateMsg(String messageId, String readState) {
        dao.startWritableDatabase(false);
        dao.updateMsg(messageId, readState);
        dao.closeDatabase();
    }

    /**
     * Overload of updateChatNew that rewrites just the content of one conversation row instead of
     * mapping a whole model.
     */
    public void updateChatNew(String id, String content) {
        newDao.startWritableDatabase(false);
        newDao.updateMsg(id, content);
        newDao.closeDatabase();
    }

    public void deleteChat(String messageId) {
        dao.startWritableDatabase(false);
        dao.deleteByMessageId(messageId);
        dao.closeDatabase();
    }

    /**
     * The conversation id goes to the DAO's deleteByMessageId, consistent with modelToChatNewDb
     * storing the model id as messageId.
     */
    public void deleteChatNew(String id) {
        newDao.startWritableDatabase(false);
        newDao.deleteByMessageId(id);
        newDao.closeDatabase();
    }

    /**
     * Clears the message table only; conversation summaries stay until deleteAllChatNew is called.
     */
    public void deleteAllChat() {
        dao.startWritableDatabase(false);
        dao.deleteAll();
        dao.closeDatabase();
    }

    public void deleteAllChatNew() {
        newDao.startWritableDatabase(false);
        newDao.deleteAll();
        newDao.closeDatabase();
    }

    public List<ChatMessageItemModel> getMsg(String sender, String receiver,
                                             int page, String groupId) {
        List<ChatMessageItemModel> chatItemList = new LinkedList<>();
        // Read queries also open the database in writable mode, as every method in this class
        // does.
        dao.startWritableDatabase(false);
        List<ChatDb> chatDbList = dao.getMsg(sender, receiver, page, groupId);
        dao.closeDatabase();
        for (int i = 0; i < chatDbList.size(); i++) {
            ChatMessageItemModel model = chatDbToModel(chatDbList.get(i));
            chatItemList.add(model);
        }
        // The converted list is reversed, so rows are returned in the opposite order to the DAO's.
        Collections.reverse(chatItemList);
        return chatItemList;
    }

    /**
     * 分页查询未读消息，每页10条
     *
     * @param receiverId
     * @param page
     * @return
     */
    public List<ChatMessageItemModel> getMsgForUnRead(String receiverId, int page) {
        List<ChatMessageItemModel> chatItemList = new LinkedList<>();
        // Pages are 1-based with ten rows each: page 1 gives offset 0 and page 3 gives offset 20,
        // so limit becomes "20,10" (skip 20, take 10).
        int startRow = (page - 1) * 10;// 查询起始行
        // An empty receiver returns an empty list without opening the database.
        if (OaBaseTools.isEmpty(receiverId)) {
            return chatItemList;
        }
        // Unread means read_state equals "0"; it is bound as a parameter together with the
        // receiver.
        String selection = "(read_state=? and  receiver=?)";
        String[] selectionArg = new String[]{"0", receiverId};
        String groupBy = null;
        String having = null;
        // Newest first; unlike getMsg, this page is not reversed.
        String orderBy = "create_time desc";
        String limit = startRow + ",10";

        dao.startWritableDatabase(false);
        List<ChatDb> chatDbList = dao.queryList(null, selection,
                selectionArg, groupBy, having, orderBy, limit);
        dao.closeDatabase();
        for (int i = 0; i < chatDbList.size(); i++) {
            ChatMessageItemModel model = chatDbToModel(chatDbList.get(i));
            chatItemList.add(model);
        }
        return chatItemList;
    }

    /**
     * typeFlg is passed straight to the DAO filter, and each stored row becomes one model in DAO
     * order.
     */
    public List<ChatNewItemModel> getChatNew(String userId, String typeFlg) {
        List<ChatNewItemModel> ChatNewItemList = new LinkedList<>();
        newDao.startWritableDatabase(false);
        List<ChatNewDb> chatNewDbList = newDao.findList(userId, typeFlg);
        newDao.closeDatabase();
        for (int i = 0; i < chatNewDbList.size(); i++) {
            ChatNewItemModel model = chatNewDbToModel(chatNewDbList.get(i));
            ChatNewItemList.add(model);
        }
        return ChatNewItemList;
    }

    /**
     * 查询未读信息
     *
     * @param userId
     * @return
     */
    public List<ChatNewItemModel> getChatNewUnRead(String userId) {
        List<ChatNewItemModel> ChatNewItemList = new LinkedList<>();
        newDao.startWritableDatabase(false);
        List<ChatNewDb> chatNewDbList = newDao.findChatNewUnRead(userId);
        newDao.closeDatabase();
        for (int i = 0; i < chatNewDbList.size(); i++) {
            ChatNewItemModel model = chatNewDbToModel(chatNewDbList.get(i));
            ChatNewItemList.add(model);
        }
        return ChatNewItemList;
    }

    /**
     * 以map的形式返回
     *
     * @param userId
     * @param groupFlag
     * @return
     */
    public Map<String, ChatNewItemModel> getChatNewMap(String userId,
                                                       String groupFlag) {
        // Builds a lookup keyed by conversation identity instead of a list.
        Map<String, ChatNewItemModel> chatNewMap = new HashMap<>();
        newDao.startWritableDatabase(false);
        List<ChatNewDb> chatNewDbList = newDao.findList(userId, groupFlag);
        newDao.closeDatabase();
        ChatNewDb db;
        for (int i = 0; i < chatNewDbList.size(); i++) {
            db = chatNewDbList.get(i);
            String groupId = db.getGroupId();
            String typeFlg = db.getTypeFlg();
            String groupName = db.getGroupName();
            String key;
            String sender = db.getSender();
            // A null or empty groupId marks a one-to-one chat keyed by sender; otherwise the group
            // id and name form the key. Example: user u1, sender u2 and typeFlg 0 give "u1:u2:0";
            // group g9 named Sales gives "u1:g9:0:Sales".
            if (groupId == null || "".equals(groupId)) {
                key = userId + ":" + sender + ":" + typeFlg;
            } else {
                key = userId + ":" + groupId + ":" + typeFlg + ":"
                        + groupName;
            }
            // Rows that produce the same key overwrite each other, so the last one the DAO returns
            // wins.
            chatNewMap.put(key, chatNewDbToModel(chatNewDbList.get(i)));
        }
        return chatNewMap;
    }

    /**
     * 查询最新消息总数
     *
     * @param receiver
     * @return
     */
    public int getMessageCountUnRead(String receiver) {
        dao.startWritableDatabase(false);
        int messageCount = dao.getMessageCountUnRead(receiver);
        dao.closeDatabase();
        return messageCount;
    }

    /**
     * 通过发送人和接收人获取跟某个人的聊天总数
     *
     * @param userId
     * @param receiver
     * @param groupId
     * @return
     */
    public int getMessageCount(String userId, String receiver, String groupId) {
        dao.startWritableDatabase(false);
        int messageCount = dao.getMessageCount(userId, receiver, groupId);
        dao.closeDatabase();
        return messageCount;
    }

    /**
     * 判断聊天历史记录是否已经存在
     *
     * @param clientId
     * @return
     */
    public boolean hasChatMessage(String clientId) {
        // True when a stored message has this clientId; the database is closed before the result
        // is returned.
        dao.startWritableDatabase(false);
        ChatDb chatDb = dao.queryOneByClientId(clientId);
        dao.closeDatabase();
        return chatDb != null;
    }

    /**
     * 判断记录是否存在
     *
     * @param id
     * @return
     */
    public boolean hasChatNew(String id) {
        newDao.startWritableDatabase(false);
        ChatNewDb chatNewDb = newDao.queryOneById(id);
        newDao.closeDatabase();
        return chatNewDb != null;
    }

    /**
     * 通过id 获取 ChatNewItemModel
     *
     * @param id
     * @return
     */
    public ChatNewItemModel getMainUncheckChatNewById(String id) {
        newDao.startWritableDatabase(false);
        ChatNewDb chatNewDb = newDao.queryOneById(id);
        newDao.closeDatabase();
        // Returns null when no row has this id, because chatNewDbToModel passes null through.
        return chatNewDbToModel(chatNewDb);
    }

    /**
     * @param userId
     * @param receiver
     * @param groupId
     * @return
     */
    public List<String> getMessageImageList(String userId, String receiver,
                                            String groupId) {
        dao.startWritableDatabase(false);
        List<String> imageList = dao.getMessageImageList(userId, receiver,
                groupId);
        dao.closeDatabase();
        return imageList;
    }

    /**
     * Expects a non-null row; unlike chatNewDbToModel, it has no null check.
     */
    private ChatMessageItemModel chatDbToModel(ChatDb db) {
        return new ChatMessageItemModel(
                db.getMessageId(), db.getSenderName(), db.getReceiverName(),
                db.getSender(), db.getReceiver(), db.getChatTime(),
                db.getCreateTime(), db.getMessage(), db.getHtmlMessage(),
                db.getGroupId(), db.getImgPath(), db.getVoicePath(),
                db.getVoiceLength(), db.getClientId(),
                db.getReceiverState(), db.getReadState(),
                db.getDownLoadPath(), db.getType(), db.getReserve1(), db.getReserve2(), db.getReserve3(),
                db.getReserve4(), db.getReserve5(), db.getChatLatitude(), db.getGroupType());
    }

    /**
     * Null in gives null out, so single-row lookups can return their result directly.
     */
    private ChatNewItemModel chatNewDbToModel(ChatNewDb db) {
        if (db == null) {
            return null;
        }
        return new ChatNewItemModel(db.getMessageId(),
                db.getSender(), db.getSenderName(), db.getTypeFlg(),
                db.getGroupId(), db.getGroupName(), db.getContent(),
                db.getSendTime(), db.getCreateTime(), db.getUpdateTime(),
                db.getUncheckNum(), db.getUserId(), db.getGroupType());
    }

    /**
     * Fills the given entity in place, or a new one when db is null; the model's id is written to
     * messageId.
     */
    private ChatNewDb modelToChatNewDb(ChatNewItemModel model, ChatNewDb db) {
        if (db == null) {
            db = new ChatNewDb();
        }
        db.setMessageId(model.getId());
        db.setSender(model.getSenderId());
        db.setSenderName(model.getSenderName());
        db.setTypeFlg(model.getTypeFlg());
        db.setGroupId(model.getGroupId());
        db.setGroupName(model.getGroupName());
        db.setCreateTime(model.getCreateTime());
        db.setContent(model.getContent());
        db.setSendTime(model.getSendTime());
        db.setCreateTime(model.getCreateTime());
        db.setUpdateTime(model.getUpdateTime());
        db.setUncheckNum(model.getUncheckNum());
        db.setUserId(model.getUserId());
        db.setImagePath(model.getImagePath());
        db.setGroupType(model.getGroupType());
        return db;
    }

}
