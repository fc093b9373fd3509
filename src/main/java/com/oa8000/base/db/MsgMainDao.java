package com.oa8000.base.db;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.db.model.MsgMainDb;
import com.oa8000.base.db.orm.dao.AbDBDaoImpl;
import com.oa8000.msg.model.MsgMainModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 系统消息主数据Dao
 */
public class MsgMainDao extends AbDBDaoImpl<MsgMainDb> {

    /**
     * The synchronized blocks lock on this object's monitor, not on the ReentrantLock. Because
     * monitors are reentrant, saveMsgSystemMsg can call findAllMsgList while holding it.
     */
    private final ReentrantLock lock=new ReentrantLock();

    /**
     * 初始化
     *
     * @param context
     */
    public MsgMainDao(Context context) {
        super(new DBSDHelper(context), MsgMainDb.class);
    }

    public MsgMainDb getMsgMainDbByType(String classType) {
        synchronized (lock) {
            List<MsgMainDb> resultList = null;
            MsgMainDb msgMainDb = null;

            String wheres = " class_type = ?";
            String[] whereArgs = {classType};
            // 检测参数
            LoggerUtil.e(MsgMainDb.class, "[getMsgMainDbByType]: select * from "
                    + tableName + " where class_type = '" + classType + "'");

            // class_type is treated as a key; if several rows share it, only the first is
            // returned.
            resultList = queryList(null, wheres, whereArgs, null, null, null, null);
            if (resultList != null) {
                if (resultList.size() > 0) {
                    msgMainDb = resultList.get(0);
                }
            }

            return msgMainDb;
        }
    }

    /**
     * 获取系统消息列表（未删除的）
     *
     * @return
     */
    public List<MsgMainDb> findUndeleteMsgList() {
        synchronized (lock) {
            // The database is opened and closed around the query, so the caller must not already
            // be holding an open session it still needs.
            startReadableDatabase();
            String wheres = " is_delete_flag = ?";
            String[] whereArgs = {"0"};
            // 检测参数
            LoggerUtil.e(MsgMainDb.class, "[findUndeleteMsgList]: select * from "
                    + tableName + " where is_delete_flag = '" + "0" + "'");

            List<MsgMainDb> resultList = queryList(null, wheres, whereArgs, null, null, null, null);
            // If queryList throws, closeDatabase is skipped.
            closeDatabase();

            return resultList;
        }
    }

    /**
     * 获取系统消息列表（全部）
     *
     * @return
     */
    public List<MsgMainDb> findAllMsgList() {
        synchronized (lock) {
            startReadableDatabase();
            // 检测参数
            LoggerUtil.e(MsgMainDb.class, "[findAllMsgList]: select * from " + tableName);
            List<MsgMainDb> resultList = queryList(null, null, null, null, null, null, null);
            closeDatabase();
            return resultList;
        }
    }

    /**
     * 保存系统消息
     *
     * @param msgMainModelList
     */
    public void saveMsgSystemMsg(List<MsgMainModel> msgMainModelList) {
        synchronized (lock) {
            // This reads the existing rows first, because findAllMsgList closes the database, and
            // only then opens it for writing.
            List<MsgMainDb> msgMainDbList = findAllMsgList();
            startWritableDatabase(true);
            //临时map
            Map<String, MsgMainDb> tempMap = new HashMap<String, MsgMainDb>();
            if (msgMainDbList != null) {
                for (int i = 0; i < msgMainDbList.size(); i++) {
                    MsgMainDb mainDb = msgMainDbList.get(i);
                    // If two stored rows share a class type, the later one wins in the map and
                    // only that one is updated.
                    tempMap.put(mainDb.getClassType(), mainDb);
                }

            }
            for (int i = 0; i < msgMainModelList.size(); i++) {
                MsgMainModel mainModel = msgMainModelList.get(i);
                // Incoming entries with no class type are skipped, since they could not be matched
                // to a row.
                if (OaBaseTools.isEmpty(mainModel.getClassType())) {
                    continue;
                }
                MsgMainDb tempMsg = tempMap.get(mainModel.getClassType());
                boolean isAdd = false;
                if (tempMsg == null) {
                    //A,如果未读消息数为0，表示此条消息不需要显示
                    if (mainModel.getUnReadNum() == 0) {
                        // A new type with zero unread messages is not stored at all.
                        continue;
                    }
                    isAdd = true;
                    tempMsg = new MsgMainDb();
                    //新增的消息设置为未删除=0
                    tempMsg.setIsDeleteFlag(0);
                } else {
                    //如果有最新消息，重新设置为未删除，显示在系统消息列表中
                    if (mainModel.isNewFlag()) {
                        tempMsg.setIsDeleteFlag(0);
                    }
                }
                tempMsg.setClassType(mainModel.getClassType());
                tempMsg.setCustomMsg(mainModel.isCustomMsg() ? 1 : 0);
                //B,新增时设置创建时间、内容和标题
                if (isAdd) {
                    tempMsg.setCreateTime(mainModel.getCreateTimeFull());
                    tempMsg.setTitle(mainModel.getTitle());
                    tempMsg.setContent(mainModel.getContent());
                } else {
                    //C,已存在，如果接口返回创建时间>列表创建时间，更新创建时间、内容和标题
                    if (mainModel.getCreateTimeFull() != null && mainModel.getCreateTimeFull().after(tempMsg.getCreateTime())) {
                        tempMsg.setCreateTime(mainModel.getCreateTimeFull());
                        tempMsg.setTitle(mainModel.getTitle());
                        tempMsg.setContent(mainModel.getContent());
                        tempMsg.setIsDeleteFlag(0);
                    }
                }
                // The unread count is always overwritten with the server value, even when the
                // content is older.
                tempMsg.setUnReadNum(mainModel.getUnReadNum());

                if (isAdd) {
                    insert(tempMsg);
                } else {
                    update(tempMsg);
                }
            }
            // The database is opened once for the whole batch. An exception partway through skips
            // the close.
            closeDatabase();
        }
    }
    /**
     * 清空列表
     */
    public void deleteAllMsg() {
        synchronized (lock) {
            // This is a soft delete: rows stay and are hidden by findUndeleteMsgList, and a later
            // save can revive them.
            execSql("update " + tableName + " set is_delete_flag = 1", null);
        }
    }


}
