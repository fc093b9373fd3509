/*
 * Pages group messages for one uuid through HiMainDao. The two shorter findTblMessageList
 * overloads default the page size to 10 and the filters to null, then delegate to the
 * five-argument form. That form builds the where clause, offset and limit, and runs one query
 * under this instance's lock. queryLastByUuidId returns the single newest row by send_time.
 */
package com.velvaza.ezchat.manager.dao;

import android.content.Context;

import com.velvaza.ezchat.comm.db.DBSDHelper;
import com.velvaza.ezchat.comm.db.dao.HiMainDao;
import com.velvaza.ezchat.proxy.db.TblGroupMessageDb;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Des : 群组消息操作类
 */
public class TblGroupMessageDao extends HiMainDao<TblGroupMessageDb> {

    private final ReentrantLock lock = new ReentrantLock();

    public TblGroupMessageDao(Context context) {
        super(new DBSDHelper(context), TblGroupMessageDb.class);
    }

    /**
     * 分页查询群组消息，每页 10 条
     *
     * @param receiverMemberId String
     * @param page             Integer
     * @return : List<TblGroupMessageDb>
     */
    public List<TblGroupMessageDb> findTblMessageList(String receiverMemberId, Integer page) {

        return findTblMessageList(receiverMemberId, page, 10);
    }

    /**
     * 分页查询群组消息
     *
     * @param receiverMemberId String
     * @param page             Integer
     * @param pageSize         Integer
     * @return : List<TblGroupMessageDb>
     */
    public List<TblGroupMessageDb> findTblMessageList(String receiverMemberId, Integer page, Integer pageSize) {

        return findTblMessageList(receiverMemberId, null, null, page, pageSize);
    }

    public List<TblGroupMessageDb> findTblMessageList(String receiverMemberId, String msgContent, Integer msgType, Integer page, Integer pageSize) {
        // A null page or one below 1 is clamped to 1, so the offset never goes negative.
        if (page == null || page < 1) {
            page = 1;
        }

        if (pageSize == null) {
            pageSize = 10;
        }

        // The offset is the number of rows to skip. For example, page 3 with pageSize 10 gives
        // start 20 and limit "20,10", which is the 21st to 30th rows by create_time descending.
        int start = pageSize * (page - 1);
        synchronized (lock) {
            StringBuilder whereClause = new StringBuilder(" uuid=? ");
            List<String> whereArgs = new LinkedList<>();
            whereArgs.add(receiverMemberId);
            // Null or empty text adds no filter. Otherwise the text is bound unchanged as the LIKE
            // pattern with no % added, so any wildcards come from the caller.
            if (msgContent != null && !"".equals(msgContent)) {
                whereClause.append(" and msgContent like ? ");
                whereArgs.add(msgContent);
            }
            // msgType is an Integer, so concatenating it places only its digits into the SQL
            // rather than binding it as an argument.
            if (msgType != null) {
                whereClause.append(" and msgType = " + msgType + " ");
            }
            // Argument order follows the placeholders: the uuid first, then the content pattern if
            // one was added.
            String[] where = whereArgs.toArray(new String[0]);
            String limit = start + "," + pageSize;
            return queryList(
                    null,
                    whereClause.toString(),
                    where,
                    null,
                    null,
                    " create_time desc ",
                    limit
            );
        }
    }

    public TblGroupMessageDb queryLastByUuidId(String receiverMemberId) {
        synchronized (lock) {
            // Orders by send_time descending with limit "0,1", so at most the newest row comes
            // back. The method returns null when the uuid has none.
            List<TblGroupMessageDb> data = queryList(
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

}
