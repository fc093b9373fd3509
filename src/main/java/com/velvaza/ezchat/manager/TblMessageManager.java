/*
 * Stores and reads chat messages through message DAOs chosen by conversation type, and keeps each
 * conversation's row in the conversation list in step with them. Each method builds its own DAOs,
 * opens them for reading or writing, does its job and closes them, so no open database is shared
 * between calls. Saving a message also rewrites the list row's last message; deleting one
 * refreshes that row from the newest remaining message. The remaining methods work on in-memory
 * lists for the chat screen, inserting time-mark rows before the first message and between
 * messages more than one minute apart.
 */
package com.velvaza.ezchat.manager;

import android.content.Context;

import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.manager.dao.TblContactDao;
import com.velvaza.ezchat.manager.dao.TblGroupDao;
import com.velvaza.ezchat.manager.dao.TblMessageDao;
import com.velvaza.ezchat.manager.dao.TblMessageListDao;
import com.velvaza.ezchat.proxy.OtherSideDaoInterface;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.proxy.db.TblMessageListDb;
import com.velvaza.ezchat.proxy.db.TblOtherSide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @Des : 聊天消息管理
 * <p>单聊消息存 tbl_message，群聊消息存 tbl_group_message；每次存消息同时更新会话列表 tbl_message_list</p>
 */
public class TblMessageManager {

    /**
     * 两条消息相隔超过一分钟时插入时间行
     */
    private static final long TIME_MARK_INTERVAL = 60 * 1000;

    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Every DAO is created with this context on each call, and nothing else is kept between calls.
     */
    protected Context mContext;

    public TblMessageManager(Context context) {
        mContext = context;
    }

    private TblMessageDao<TblMessage> getMessageDao(OtherSideType otherSideType) {
        // A new DAO is made per call, and the conversation type decides which message table it
        // serves.
        return new TblMessageDao<>(mContext, otherSideType);
    }

    private static OtherSideType typeOf(TblMessage message) {
        // A null contact type is read as 0, and a value getEum does not recognise falls back to
        // CONTACT, so this never returns null.
        OtherSideType type = OtherSideType.getEum(message.getContactType() == null ? 0 : message.getContactType());
        return type == null ? OtherSideType.CONTACT : type;
    }

    /**
     * 保存消息，并更新会话列表
     */
    public void saveMessage(TblMessage tblMessage) {
        TblMessageDao<TblMessage> dao = getMessageDao(typeOf(tblMessage));
        // The message DAO is closed before saveMessageList runs, because that method opens contact
        // or group DAOs and a list DAO of its own.
        dao.startWritableDatabase(true);
        insertMessage(dao, tblMessage);
        dao.closeDatabase();
        saveMessageList(tblMessage);
    }

    /**
     * 批量保存消息
     */
    public void saveMessages(List<TblMessage> messages) {
        // Each message opens and closes its own connection and updates its list row, so the last
        // one saved for a conversation decides what the list shows.
        for (TblMessage message : messages) {
            saveMessage(message);
        }
    }

    private void insertMessage(TblMessageDao<TblMessage> dao, TblMessage tblMessage) {
        // Missing keys are filled in on the passed object itself, so after saving, the caller's
        // instance carries the generated msgIndex and times. A random UUID gives the row a unique
        // key when none was supplied.
        if (tblMessage.getMsgIndex() == null || "".equals(tblMessage.getMsgIndex())) {
            tblMessage.setMsgIndex(UUID.randomUUID().toString());
        }
        if (tblMessage.getSendTime() == null) {
            tblMessage.setSendTime(new Date());
        }
        if (tblMessage.getCreateTime() == null) {
            tblMessage.setCreateTime(new Date());
        }
        dao.insert(tblMessage, false);
    }

    /**
     * 依据主键 msgIndex 更新消息
     */
    public void updateMessage(TblMessage tblMessage) {
        // Without a msgIndex there is no key to match, so nothing is written.
        if (tblMessage.getMsgIndex() == null) {
            return;
        }
        TblMessageDao<TblMessage> dao = getMessageDao(typeOf(tblMessage));
        dao.startWritableDatabase(true);
        dao.update(tblMessage, false);
        dao.closeDatabase();
    }

    /**
     * 消息撤回后，会话列表的最后一条是这条消息时同步其显示内容
     */
    public void saveMessageForRecall(TblMessage message) {
        TblMessageListDao listDao = new TblMessageListDao(mContext);
        listDao.startWritableDatabase(true);
        TblMessageListDb listDb = listDao.queryOneByUuidId(message.getUuid());
        // The list row is only touched while it still points at the recalled message; recalling an
        // older message leaves the preview alone.
        if (listDb != null && message.getMsgId() != null && message.getMsgId().equals(listDb.getTblMsgId())) {
            listDb.setSimpleContent(message.getContent());
            listDao.update(listDb, true);
        }
        listDao.closeDatabase();
    }

    /**
     * 存消息后更新会话列表：没有该会话时新建
     */
    private void saveMessageList(TblMessage message) {
        // Time-mark rows never reach the conversation list.
        if (message.getIsTimeMark() != null && message.getIsTimeMark() == 1) {
            return;
        }
        // 先查联系人/群组（各自的连接），再开会话列表的写事务
        TblOtherSide otherSide = getOtherSideDao(typeOf(message)).getOtherSizeByUuid(message.getUuid());
        TblMessageListDao listDao = new TblMessageListDao(mContext);
        listDao.startWritableDatabase(true);
        TblMessageListDb listDb = listDao.queryOneByUuidId(message.getUuid());
        boolean isNew = listDb == null;
        // New rows copy the pinning and do-not-disturb settings from the contact or group,
        // treating null as 0. Existing rows keep their own values, which noDistribu and
        // messageOnTop keep in sync.
        if (isNew) {
            listDb = new TblMessageListDb();
            listDb.setUuid(message.getUuid());
            if (otherSide != null) {
                listDb.setOnTop(otherSide.getOnTop() == null ? 0 : otherSide.getOnTop());
                listDb.setNoDistribu(otherSide.getNoDisturb() == null ? 0 : otherSide.getNoDisturb());
            }
        }
        listDb.setContactType(typeOf(message).getValue());
        listDb.setTblMsgId(message.getMsgId());
        listDb.setSimpleContent(message.getContent());
        listDb.setFromId(message.getFromId());
        listDb.setSendTime(message.getSendTime());
        // orderTime is reset to the send time of the latest saved message, together with the
        // preview fields above.
        listDb.setOrderTime(message.getSendTime());
        // The @ flag is only ever set here: for an unread message (status 0, the value
        // getUnreadNum counts) that carries this marker text. setAllMessageRead clears it.
        if (message.getStatus() != null && message.getStatus() == 0 && "[有人@我]".equals(message.getAudioToWord())) {
            listDb.setAtMe(1);
        }
        if (isNew) {
            listDao.insert(listDb);
        } else {
            listDao.update(listDb, true);
        }
        listDao.closeDatabase();
    }

    private OtherSideDaoInterface getOtherSideDao(OtherSideType otherSideType) {
        // Group conversations read their settings from the group DAO, and every other type uses
        // the contact DAO.
        if (otherSideType == OtherSideType.GROUP) {
            return new TblGroupDao(mContext);
        }
        return new TblContactDao(mContext);
    }

    /**
     * 会话列表，置顶的在前，其余按时间倒序
     */
    public List<TblMessageListDb> fetchTblMessageList() {
        TblMessageListDao listDao = new TblMessageListDao(mContext);
        listDao.startReadableDatabase();
        List<TblMessageListDb> list = listDao.findTblMessageList();
        listDao.closeDatabase();
        // Callers always get a list, never null.
        return list == null ? new ArrayList<TblMessageListDb>() : list;
    }

    /**
     * 删除会话
     */
    public void delMessageList(String uuid) {
        TblMessageListDao listDao = new TblMessageListDao(mContext);
        listDao.startWritableDatabase(true);
        // Only the conversation list row is removed; the messages stay until clearMessage deletes
        // them.
        listDao.delete(" uuid = ?", new String[]{uuid});
        listDao.closeDatabase();
    }

    /**
     * 清除会话的聊天记录
     */
    public void clearMessage(String uuid, OtherSideType otherSideType) {
        TblMessageDao<TblMessage> dao = getMessageDao(otherSideType);
        dao.startWritableDatabase(true);
        // Only the messages are deleted; the conversation list row and its preview are left as
        // they are.
        dao.delByUuid(uuid);
        dao.closeDatabase();
    }

    /**
     * 把联系人/群组的免打扰设置同步到会话列表
     */
    public void noDistribu(String uuid, OtherSideType otherSideType) {
        TblOtherSide otherSide = getOtherSideDao(otherSideType).getOtherSizeByUuid(uuid);
        // Without a contact or group record there is no setting to copy, so the list row stays as
        // it is.
        if (otherSide == null) {
            return;
        }
        TblMessageListDao listDao = new TblMessageListDao(mContext);
        listDao.startWritableDatabase(true);
        TblMessageListDb listDb = listDao.queryOneByUuidId(uuid);
        if (listDb != null) {
            listDb.setNoDistribu(otherSide.getNoDisturb() == null ? 0 : otherSide.getNoDisturb());
            listDao.update(listDb, true);
        }
        listDao.closeDatabase();
    }

    /**
     * 把联系人/群组的置顶设置同步到会话列表
     */
    public void messageOnTop(String uuid, OtherSideType otherSideType) {
        TblOtherSide otherSide = getOtherSideDao(otherSideType).getOtherSizeByUuid(uuid);
        if (otherSide == null) {
            return;
        }
        TblMessageListDao listDao = new TblMessageListDao(mContext);
        listDao.startWritableDatabase(true);
        TblMessageListDb listDb = listDao.queryOneByUuidId(uuid);
        if (listDb != null) {
            listDb.setOnTop(otherSide.getOnTop() == null ? 0 : otherSide.getOnTop());
            listDao.update(listDb, true);
        }
        listDao.closeDatabase();
    }

    /**
     * 会话消息全部设为已读，并清除 @我 标记
     */
    public void setAllMessageRead(String uuid, OtherSideType otherSideType) {
        TblMessageDao<TblMessage> dao = getMessageDao(otherSideType);
        dao.startWritableDatabase(true);
        dao.setAllMessageRead(uuid);
        dao.closeDatabase();

        TblMessageListDao listDao = new TblMessageListDao(mContext);
        listDao.startWritableDatabase(true);
        TblMessageListDb listDb = listDao.queryOneByUuidId(uuid);
        // The list row is only rewritten when its @ flag is actually set.
        if (listDb != null && listDb.getAtMe() != null && listDb.getAtMe() != 0) {
            listDb.setAtMe(0);
            listDao.update(listDb, true);
        }
        listDao.closeDatabase();
    }

    /**
     * 所有会话的消息全部设为已读
     */
    public void setAllMessageRead() {
        // Unread state lives in both the single-chat and group message tables, so each table is
        // updated in turn.
        for (OtherSideType type : new OtherSideType[]{OtherSideType.CONTACT, OtherSideType.GROUP}) {
            TblMessageDao<TblMessage> dao = getMessageDao(type);
            dao.startWritableDatabase(true);
            dao.setAllMessageRead();
            dao.closeDatabase();
        }
        TblMessageListDao listDao = new TblMessageListDao(mContext);
        listDao.startWritableDatabase(true);
        // Clears the @ flag on every conversation in one statement.
        listDao.execSQL("update tbl_message_list set at_me = 0", new String[]{});
        listDao.closeDatabase();
    }

    /**
     * 对方已读：msgId 之前本人发送的单聊消息标为对方已读
     */
    public void setAllMessageOtherRead(String uuid, String msgId, OtherSideType otherSideType) {
        TblMessageDao<TblMessage> dao = getMessageDao(otherSideType);
        dao.startWritableDatabase(true);
        dao.setAllMessageOtherRead(uuid, msgId);
        dao.closeDatabase();
    }

    /**
     * 会话的未读消息数
     */
    public int getUnreadNum(String uuid, OtherSideType otherSideType) {
        TblMessageDao<TblMessage> dao = getMessageDao(otherSideType);
        dao.startReadableDatabase();
        // Counts the rows this manager treats as unread, those with status 0.
        int count = dao.queryCount(" uuid = ? and status = 0", new String[]{uuid});
        dao.closeDatabase();
        return count;
    }

    /**
     * 全部会话的未读消息数
     */
    public int getUnreadNum() {
        int count = 0;
        for (OtherSideType type : new OtherSideType[]{OtherSideType.CONTACT, OtherSideType.GROUP}) {
            TblMessageDao<TblMessage> dao = getMessageDao(type);
            dao.startReadableDatabase();
            // Null arguments are fine because the selection has no placeholders. The total adds
            // the unread counts of both message tables.
            count += dao.queryCount(" status = 0", null);
            dao.closeDatabase();
        }
        return count;
    }

    /**
     * 单聊消息分页，按时间倒序
     */
    public List<TblMessage> fetchTblMessage(String uuid, int page) {
        TblMessageDao<TblMessage> dao = getMessageDao(OtherSideType.CONTACT);
        dao.startReadableDatabase();
        List<TblMessage> list = dao.findTblMessageList(uuid, page);
        dao.closeDatabase();
        return list;
    }

    /**
     * 审批消息中待办理的消息分页，按时间倒序
     */
    public List<TblMessage> fetchTblMessageTrace(String uuid, int page) {
        TblMessageDao<TblMessage> dao = getMessageDao(OtherSideType.CONTACT);
        dao.startReadableDatabase();
        // With no wildcard in the argument, LIKE here matches only the value 1.
        List<TblMessage> list = dao.findTblMessageListForTrace(uuid, null, page, " and is_trace_wait like ? ", "1");
        dao.closeDatabase();
        return list;
    }

    /**
     * 群聊消息分页，按时间倒序
     */
    public List<TblMessage> fetchTblGroupMessage(String groupId, int page) {
        TblMessageDao<TblMessage> dao = getMessageDao(OtherSideType.GROUP);
        dao.startReadableDatabase();
        List<TblMessage> list = dao.findTblMessageList(groupId, page);
        dao.closeDatabase();
        return list;
    }

    /**
     * 会话中最新的一条消息
     */
    public TblMessage getLastMessageByUuid(String uuid, OtherSideType otherSideType) {
        TblMessageDao<TblMessage> dao = getMessageDao(otherSideType);
        dao.startReadableDatabase();
        TblMessage message = dao.queryLastByUuidId(uuid);
        dao.closeDatabase();
        return message;
    }

    /**
     * 会话中 sendTime 及之后的消息条数，即这条消息从最新算起的位置
     */
    public int getCountNum(String uuid, Date sendTime, Integer contactType) {
        // A null contact type is read as 0 and passed straight to getEum.
        TblMessageDao<TblMessage> dao = getMessageDao(OtherSideType.getEum(contactType == null ? 0 : contactType));
        dao.startReadableDatabase();
        int count = dao.getCount(uuid, sendTime);
        dao.closeDatabase();
        return count;
    }

    /**
     * 会话中最新的 count 条消息，按时间倒序
     */
    public List<TblMessage> getJumpToAllMessage(String uuid, Integer contactType, int count) {
        // Null handling is the same as in getCountNum, and count limits how many of the newest
        // messages come back.
        TblMessageDao<TblMessage> dao = getMessageDao(OtherSideType.getEum(contactType == null ? 0 : contactType));
        dao.startReadableDatabase();
        List<TblMessage> list = dao.getJumpToAllMessage(uuid, count);
        dao.closeDatabase();
        return list;
    }

    /**
     * 单聊记录中查找内容
     */
    public List<TblMessage> searchTblMessage(String uuid, String content) {
        TblMessageDao<TblMessage> dao = getMessageDao(OtherSideType.CONTACT);
        dao.startReadableDatabase();
        List<TblMessage> list = dao.findTblMessageList(uuid, content, null);
        dao.closeDatabase();
        return list;
    }

    /**
     * 群聊记录中查找内容
     */
    public List<TblMessage> searchTblGroupMessage(String uuid, String content) {
        TblMessageDao<TblMessage> dao = getMessageDao(OtherSideType.GROUP);
        dao.startReadableDatabase();
        List<TblMessage> list = dao.findTblMessageList(uuid, content, null);
        dao.closeDatabase();
        return list;
    }

    /**
     * 全局搜索聊天记录，每个会话一行（uuid、msg_content、contact_type、count_num、send_time）
     *
     * @param limitNum 大于 0 时限制条数
     */
    public List<Map<String, String>> searchRecord(String keyword, int limitNum) {
        TblMessageDao<TblMessage> dao = getMessageDao(OtherSideType.CONTACT);
        dao.startReadableDatabase();
        List<Map<String, String>> list = dao.searchMessageList(keyword, limitNum);
        dao.closeDatabase();
        return list;
    }

    /**
     * 生成消息前的时间行
     */
    public TblMessage createSimpleTblMessage(TblMessage message) {
        // The time mark copies the message's uuid, id, type and send time but gets no msgIndex. So
        // delMsg never deletes it from the database, and saveMessageList skips it.
        TblMessage timeMark = new TblMessage();
        timeMark.setIsTimeMark(1);
        timeMark.setUuid(message.getUuid());
        timeMark.setMsgId(message.getMsgId());
        timeMark.setContactType(message.getContactType());
        timeMark.setSendTime(message.getSendTime());
        return timeMark;
    }

    /**
     * 按时间正序的消息之间插入时间行：第一条之前，以及相隔超过一分钟的两条之间
     */
    public List<TblMessage> addTimeList(List<TblMessage> messages) {
        // The input must be in ascending send time. For example, messages at 10:00:00, 10:00:40
        // and 10:02:00 get marks before the first and the third, because a 40 s gap is within the
        // minute and an 80 s gap is not.
        List<TblMessage> result = new ArrayList<>();
        TblMessage last = null;
        for (TblMessage message : messages) {
            if (needTimeMark(last, message)) {
                result.add(createSimpleTblMessage(message));
            }
            result.add(message);
            last = message;
        }
        return result;
    }

    /**
     * 在列表末尾加入一条新消息，需要时先加时间行
     */
    public void addMsg(List<TblMessage> list, TblMessage message) {
        // Only the last element is compared, so the list must already be in ascending order. An
        // empty list always gets a mark first.
        TblMessage last = list.isEmpty() ? null : list.get(list.size() - 1);
        if (needTimeMark(last, message)) {
            list.add(createSimpleTblMessage(message));
        }
        list.add(message);
    }

    private boolean needTimeMark(TblMessage last, TblMessage message) {
        // With no previous message, or a missing send time on either side, a mark is always added.
        if (last == null || last.getSendTime() == null || message.getSendTime() == null) {
            return true;
        }
        // The comparison is strictly greater, so a gap of exactly 60000 ms gets no mark.
        return message.getSendTime().getTime() - last.getSendTime().getTime() > TIME_MARK_INTERVAL;
    }

    /**
     * 删除列表中 position 处的消息；其上方的时间行不再有消息时一并移除
     */
    public void delMsg(List<TblMessage> list, int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        TblMessage message = list.remove(position);
        // The database row is deleted by msgIndex. Time marks have no msgIndex and are only
        // removed from the list.
        if (message.getMsgIndex() != null) {
            TblMessageDao<TblMessage> dao = getMessageDao(typeOf(message));
            dao.startWritableDatabase(true);
            dao.delByMsgId(message.getMsgIndex());
            dao.closeDatabase();
        }
        int above = position - 1;
        // The mark above stays while a message still follows it. For example, deleting A from [T,
        // A, T, B] leaves [T, T, B]; index 1 is now a mark, so the mark at 0 goes too, giving [T,
        // B].
        boolean nextIsMessage = position < list.size() && !isTimeMark(list.get(position));
        if (above >= 0 && isTimeMark(list.get(above)) && !nextIsMessage) {
            list.remove(above);
        }
        // This runs after the in-memory edits so the conversation list shows what is left in the
        // database.
        refreshMessageList(message);
    }

    private static boolean isTimeMark(TblMessage message) {
        return message.getIsTimeMark() != null && message.getIsTimeMark() == 1;
    }

    /**
     * 删除消息后，会话列表显示会话中剩下的最新一条
     */
    private void refreshMessageList(TblMessage deleted) {
        // The newest remaining message is read first, through its own DAO, before the list DAO is
        // opened.
        TblMessage last = getLastMessageByUuid(deleted.getUuid(), typeOf(deleted));
        TblMessageListDao listDao = new TblMessageListDao(mContext);
        listDao.startWritableDatabase(true);
        TblMessageListDb listDb = listDao.queryOneByUuidId(deleted.getUuid());
        if (listDb != null) {
            // When the conversation has no messages left, the preview is cleared to an empty text
            // with no message id.
            listDb.setTblMsgId(last == null ? null : last.getMsgId());
            listDb.setSimpleContent(last == null ? "" : last.getContent());
            listDao.update(listDb, true);
        }
        listDao.closeDatabase();
    }
}
