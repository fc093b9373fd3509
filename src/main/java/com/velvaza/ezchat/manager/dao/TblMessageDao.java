/*
 * Serves message tables of either kind. The OtherSideType passed to the constructor picks the row
 * class, and the raw SQL statements here use the inherited tableName. Most list queries start with
 * a bound uuid, add optional LIKE filters wrapped in %, inline msg_type, order by send_time
 * descending and page with an "offset,count" limit. The short overloads fill in defaults such as a
 * page size of 10 and delegate to the fuller forms. Reads other than getJumpToAllMessage run under
 * this instance's lock, while the deletes and updates do not take it. searchMessageList always
 * queries tbl_message and tbl_group_message, and getCountNum counts whichever table name it is
 * given.
 */
package com.velvaza.ezchat.manager.dao;

import android.content.Context;
import android.util.Log;

import com.velvaza.ezchat.comm.db.DBSDHelper;
import com.velvaza.ezchat.comm.db.dao.HiMainDao;
import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.proxy.db.TblMessage;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Des : 联系人消息操作类
 */
public class TblMessageDao<T> extends HiMainDao<T> {

    /**
     * Lock object shared by the read methods of this one instance.
     */
    private final ReentrantLock lock = new ReentrantLock();

    public TblMessageDao(Context context, OtherSideType otherSideType) {
        // The row class comes from otherSideType.getDbClass(). T is not checked against it, so the
        // caller's type argument must correspond to that class.
        super(new DBSDHelper(context), otherSideType.getDbClass());
    }

    /**
     * 查询联系人消息列表
     *
     */
    public List<T> findTblMessageList(String receiverMemberId, Integer page) {
        // Returns a page of 10 with no content or type filter.
        return findTblMessageList(receiverMemberId, null, null, page, 10);
    }

    /**
     *  聊天记录查找消息
     * @param receiverMemberId String
     * @param extraData String
     * @param page Integer
     */
    public List<T> findTblMessageListForTrace(String receiverMemberId, String extraData, Integer page){
        // Searches one uuid's messages by extra_data substring, 10 per page, through the
        // six-argument overload.
        return findTblMessageList(receiverMemberId, null, extraData, null, page, 10);
    }
    public List<T> findTblMessageListForTrace(String receiverMemberId, String extraData, Integer page, String condition, String conditionValue){
        // condition is raw SQL appended after the other filters, and conditionValue is bound
        // wrapped in %. condition must therefore begin with a connector such as " and col like ?"
        // and hold one placeholder.
        return findTblMessageList(receiverMemberId, null, extraData, null, page, 10, condition, conditionValue);
    }
    /**
     * 查询联系人消息列表
     *
     */
    public List<T> findTblMessageList(String receiverMemberId, String msgContent, Integer msgType, Integer page) {
        // Fixes the page size at 10 for this overload.
        return findTblMessageList(receiverMemberId, msgContent, msgType, page, 10);
    }

    /**
     * 查询联系人消息列表
     *
     */
    public List<T> findTblMessageList(String receiverMemberId, String msgContent, Integer msgType) {
        // Unpaged variant that returns every matching row for the uuid, newest send_time first.
        synchronized (lock) {
            StringBuilder whereClause = new StringBuilder(" uuid=? ");
            List<String> whereArgs = new LinkedList<>();
            whereArgs.add(receiverMemberId);
            if (msgContent != null && !"".equals(msgContent)) {
                whereClause.append(" and msg_content like ? ");
                // Wrapping in % turns the text into a substring match; for example, "hi" becomes
                // "%hi%".
                whereArgs.add("%" + msgContent + "%");
            }
            if (msgType != null) {
                // msgType is inlined into the SQL text rather than bound. As an Integer, it
                // contributes only digits.
                whereClause.append(" and msg_type = " + msgType + " ");
            }
            // Arguments are collected in placeholder order: the uuid first, then the content
            // pattern.
            String[] where = new String[whereArgs.size()];
            whereArgs.toArray(where);
            return queryList(
                    null,
                    whereClause.toString(),
                    where,
                    null,
                    null,
                    " send_time desc ",
                    null
            );
        }
    }

    /**
     * 查询联系人消息列表
     *
     */
    public List<T> findTblMessageList(String receiverMemberId, String msgContent, Integer msgType, Integer page, Integer pageSize) {
        // A null page or one below 1 is clamped to 1, and a null pageSize falls back to 10.
        if (page == null || page < 1) {
            page = 1;
        }
        if (pageSize == null) {
            pageSize = 10;
        }
        // Offset example: page 2 with pageSize 10 gives start 10 and limit "10,10", which is the
        // 11th to 20th newest messages.
        int start = pageSize * (page - 1);
        synchronized (lock) {
            StringBuilder whereClause = new StringBuilder(" uuid=? ");
            List<String> whereArgs = new LinkedList<>();
            whereArgs.add(receiverMemberId);
            if (msgContent != null && !"".equals(msgContent)) {
                whereClause.append(" and msg_content like ? ");
                whereArgs.add("%" + msgContent + "%");
            }
            if (msgType != null) {
                whereClause.append(" and msg_type = " + msgType + " ");
            }
            String[] where = new String[whereArgs.size()];
            whereArgs.toArray(where);
            String limit = start + "," + pageSize;
            return queryList(
                    null,
                    whereClause.toString(),
                    where,
                    null,
                    null,
                    " send_time desc ",
                    limit
            );
        }
    }

    /**
     * 查询联系人消息列表
     *
     */
    public List<T> findTblMessageList(String receiverMemberId, String msgContent, String extraData, Integer msgType, Integer page, Integer pageSize, String condition, String conditionValue) {
        // Uses the same clamping and paging as the other paged overloads.
        if (page == null || page < 1) {
            page = 1;
        }
        if (pageSize == null) {
            pageSize = 10;
        }
        int start = pageSize * (page - 1);
        synchronized (lock) {
            StringBuilder whereClause = new StringBuilder(" uuid=? ");
            List<String> whereArgs = new LinkedList<>();
            whereArgs.add(receiverMemberId);
            if (msgContent != null && !"".equals(msgContent)) {
                whereClause.append(" and msg_content like ? ");
                whereArgs.add("%" + msgContent + "%");
            }
            if (extraData != null && !"".equals(extraData)) {
                whereClause.append(" and extra_data like ? ");
                whereArgs.add("%" + extraData + "%");
            }
            // The raw condition is appended after the extra_data filter, so its placeholder lines
            // up with conditionValue, which is added after the extraData pattern. A null
            // conditionValue binds the text "%null%".
            if (condition != null && !"".equals(condition)){
                whereClause.append(condition);
                whereArgs.add("%" + conditionValue + "%");
            }
            // The type filter is added last and inlined, so it needs no argument slot.
            if (msgType != null) {
                whereClause.append(" and msg_type = " + msgType + " ");
            }
            String[] where = new String[whereArgs.size()];
            whereArgs.toArray(where);
            String limit = start + "," + pageSize;
            return queryList(
                    null,
                    whereClause.toString(),
                    where,
                    null,
                    null,
                    " send_time desc ",
                    limit
            );
        }
    }

    /**
     * 查询联系人消息列表
     *
     */
    public List<T> findTblMessageList(String receiverMemberId, String msgContent,String extraData, Integer msgType, Integer page, Integer pageSize) {
        // Works like the eight-argument form without the raw condition. extra_data is matched as a
        // substring when it is non-empty.
        if (page == null || page < 1) {
            page = 1;
        }
        if (pageSize == null) {
            pageSize = 10;
        }
        int start = pageSize * (page - 1);
        synchronized (lock) {
            StringBuilder whereClause = new StringBuilder(" uuid=? ");
            List<String> whereArgs = new LinkedList<>();
            whereArgs.add(receiverMemberId);
            if (msgContent != null && !"".equals(msgContent)) {
                whereClause.append(" and msg_content like ? ");
                whereArgs.add("%" + msgContent + "%");
            }
            if(extraData!=null && !"".equals(extraData)){
                whereClause.append(" and extra_data like ? ");
                whereArgs.add("%" + extraData + "%");
            }
            if (msgType != null) {
                whereClause.append(" and msg_type = " + msgType + " ");
            }
            String[] where = new String[whereArgs.size()];
            whereArgs.toArray(where);
            String limit = start + "," + pageSize;
            return queryList(
                    null,
                    whereClause.toString(),
                    where,
                    null,
                    null,
                    " send_time desc ",
                    limit
            );
        }
    }
    /**
    * 查询所有联系人消息列表
    *
    */
    public List<T> findTblMessageList() {
        // Returns every row of the bound table, newest create_time first, with no limit.
        synchronized (lock) {
            return queryList(
                    null,
                    null,
                    null,
                    null,
                    null,
                    " create_time desc ",
                    null
            );
        }
    }

    /**
     * Returns the newest message for the uuid by send_time, or null when there is none. The "0,1"
     * limit keeps the query to one row.
     */
    public T queryLastByUuidId(String receiverMemberId) {
        synchronized (lock) {
            List<T> data = queryList(
                    null,
                    " uuid = ?",
                    new String[]{receiverMemberId},
                    null,
                    null,
                    " send_time desc",
                    "0,1");
            if (data != null && data.size() > 0) {
                return data.get(0);
            }
            return null;
        }
    }


    /**
     * Looks up by msg_id. The ordering plus the "0,1" limit pick the newest-sent row if several
     * share the id, and the method returns null if none match.
     */
    public T queryByMsgId(String msgId) {
        synchronized (lock) {
            List<T> data = queryList(
                    null,
                    " msg_id = ?",
                    new String[]{msgId},
                    null,
                    null,
                    " send_time desc",
                    "0,1");
            if (data != null && data.size() > 0) {
                return data.get(0);
            }
            return null;
        }
    }

    /**
     * Deletes every row for the uuid without taking the lock.
     */
    public void delByUuid(String receiverMemberId) {
        delete(" uuid = ?", new String[]{receiverMemberId});
    }

    /**
     * This overload matches msg_id with a bound Long, while the String overload below matches _id,
     * so the argument type chooses the column.
     */
    public void delByMsgId(long msgId) {
        execSQL("delete from " + tableName + " where msg_id = ?", new Long[]{msgId});
    }

    /**
     * Moves rows for the uuid from status 0 to status 1. Rows with other status values are left
     * alone.
     */
    public void setAllMessageRead(String memberId) {
        execSQL("update " + tableName
                + " set status = 1 where uuid = ? and status=0", new String[]{memberId});
    }

    /**
     * Makes the same status change from 0 to 1 for every uuid in the table. The SQL is logged
     * before it runs with an empty argument array.
     */
    public void setAllMessageRead() {
        String sql = "update " + tableName
                + " set status = 1 where status=0";
        Log.e("setAllMessageRead===", sql);
        execSQL(sql, new String[]{});
    }

    /**
     * Sets other_read_flag to 1 only on the uuid's rows with is_sender_Flag 1, contact_type 0 and
     * msg_id below the given id. The id is bound as a string.
     */
    public void setAllMessageOtherRead(String receiverMemberId, String msgId) {
        execSQL("update " + tableName
                        + " set other_read_flag = 1 where uuid = ? and is_sender_Flag = 1 and contact_type = 0 " +
                        "and msg_id < ?",
                new String[]{receiverMemberId, msgId});
    }

    /**
     * Updates the extraData column of the row whose msgIndex equals the message's, binding both
     * values from the TblMessage.
     */
    public void upDataMsg(TblMessage message) {
        execSQL("update " + tableName
                + " set extraData = ? where msgIndex = ?", new Object[]{
                message.getExtraData(), message.getMsgIndex()});

    }

    /**
     * This overload of delByMsgId deletes by the _id column.
     */
    public void delByMsgId(String msgId) {
        delete(" _id = ?", new String[]{msgId});
    }

    /**
     * 全局搜索
     *
     * @param keyword
     * @param limitNum 大于 0 时限制条数
     */
    public List<Map<String, String>> searchMessageList(String keyword, int limitNum) {
        // A null or blank keyword returns a new empty list without touching the database.
        if (keyword == null || "".equals(keyword.trim())) {
            return new LinkedList<>();
        }
        synchronized (lock) {
            // A limitNum of 0 or less leaves only a space, so all groups are returned; 5 yields "
            // limit 5".
            String limitSql = " ";
            if (limitNum > 0) {
                limitSql += " limit " + limitNum;
            }
            // Each half groups one table's matches by uuid, with count_num as the number of
            // matching messages, and the union is then sorted by send_time. Both placeholders get
            // the same pattern; for example, keyword "hi" binds "%hi%" twice.
            String sql = " select * from " +
                    " (select uuid, msg_content, contact_type, count(1) count_num, send_time from tbl_message " +
                    " where msg_content like ? " +
                    " group BY uuid " +
                    " union all " +
                    "select uuid, msg_content, contact_type, count(1) count_num, send_time from tbl_group_message " +
                    " where msg_content like ? " +
                    " group BY uuid" +
                    ") c " +
                    " order by send_time desc" + limitSql;
            return queryMapList(
                    sql,
                    new String[]{
                            "%" + keyword + "%",
                            "%" + keyword + "%"
                    }
            );
        }


    }

    /**
     * The tableName parameter shadows the inherited field, so the count can run against any table
     * name passed in.
     */
    public int getCountNum(Date time, String tableName) {
        synchronized (lock) {
            // The Date is bound as epoch millis.
            String sql = "select uuid, _id, count(1) count_num from " + tableName + " where send_time >= ?";
            List<Map<String, String>> maps = queryMapList(
                    sql,
                    new String[]{time.getTime() + ""}
            );
            // count_num is parsed from the first map. The method returns -1 when queryMapList
            // gives null or no rows, and a missing count_num key would make parseInt throw.
            if (maps != null && maps.size() > 0) {
                return Integer.parseInt(maps.get(0).get("count_num"));
            }
            return -1;
        }
    }

    /**
     * Returns the newest posIndex messages for the uuid; for example, posIndex 25 yields limit
     * "0,25". This method does not take the lock.
     */
    public List<T> getJumpToAllMessage(String uuid, int posIndex) {
        return queryList(
                null,
                " uuid=? ",
                new String[]{uuid},
                null,
                null,
                " send_time desc ",
                "0," + posIndex
        );
    }

    public int getCount(String uuid, Date time) {
        synchronized (lock) {
            // Counts the uuid's rows, adding a send_time lower bound bound as epoch millis when
            // time is non-null.
            StringBuilder sb = new StringBuilder("select count(1) cnt from " + tableName + " where ");
            sb.append(" uuid=? ");
            List<String> whereArgs = new LinkedList<>();
            whereArgs.add(uuid);
            if (time != null) {
                sb.append(" and send_time >=? ");
                whereArgs.add(time.getTime() + "");
            }
            String[] where = new String[whereArgs.size()];
            whereArgs.toArray(where);
            List<Map<String, String>> maps = queryMapList(
                    sb.append(" order by send_time desc ").toString(),
                    where
            );
            // Returns the cnt value of the first row, or 0 when the list is null or empty.
            if (maps != null && !maps.isEmpty()) {
                return Integer.valueOf(maps.get(0).get("cnt"));
            } else
                return 0;
        }
    }
}
