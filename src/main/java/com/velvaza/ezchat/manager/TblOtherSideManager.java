/*
 * Wraps the contact and group DAOs in short-lived sessions. Methods that touch the database build
 * a new DAO on the stored context, open a readable or writable database, run their query or write,
 * and close it before returning, so nothing stays open between calls. Saves are upserts keyed by
 * uuid: a lookup decides between update and insert. Partial updates load the stored row, overwrite
 * only the non-null arguments and write the row back, and they silently skip a uuid with no row.
 * initOtherSideCache fills OtherSideCache from full contact and group lists loaded the same way.
 */
package com.velvaza.ezchat.manager;

import android.content.Context;
import android.util.Log;

import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.manager.dao.TblContactDao;
import com.velvaza.ezchat.manager.dao.TblGroupDao;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.proxy.db.TblGroupDb;
import com.velvaza.ezchat.proxy.db.TblOtherSide;
import com.google.gson.Gson;

import java.util.List;

/**
 * @Des : 联系人管理
 */
public class TblOtherSideManager {

    /**
     * Context handed to each DAO built by the methods below.
     */
    protected Context mContext;

    public TblOtherSideManager(Context context) {
        mContext = context;
    }

    /**
     * Loads contacts and then groups, each through its own open-query-close DAO session, and hands
     * the two lists to OtherSideCache.
     */
    public void initOtherSideCache() {
        OtherSideCache.initUserCache(findContactList());
        OtherSideCache.initGroupCache(findGroupList());
    }

    /**
     * 查看联系人列表
     *
     * @return List
     */
    public List<TblContactDb> findContactList() {
        TblContactDao tblContactDao = new TblContactDao(mContext);
        // A readable session is opened only for this query and closed before the list is returned.
        tblContactDao.startReadableDatabase();
        List<TblContactDb> list = tblContactDao.findContactList();
        tblContactDao.closeDatabase();
        return list;
    }

    /**
     * 查看群组列表
     *
     * @return List
     */
    public List<TblGroupDb> findGroupList() {
        TblGroupDao tblGroupDao = new TblGroupDao(mContext);
        tblGroupDao.startReadableDatabase();
        List<TblGroupDb> list = tblGroupDao.findGroupList();
        tblGroupDao.closeDatabase();
        return list;
    }

    /**
     * 依据类型存储到相应库
     * @param tblOtherSide TblOtherSide
     */
    public void saveOtherSide(TblOtherSide tblOtherSide) {
        // Dispatches on runtime type. A null argument, or a TblOtherSide that is neither a contact
        // nor a group, is ignored.
        if (tblOtherSide instanceof TblContactDb) {
            saveContact((TblContactDb) tblOtherSide);
        } else if (tblOtherSide instanceof TblGroupDb) {
            saveGroup((TblGroupDb) tblOtherSide);
        }
    }

    /**
     * 保存/更新联系人
     * @param user
     */
    public void saveContact(TblContactDb user) {
        TblContactDao dao = new TblContactDao(mContext);
        dao.startWritableDatabase(true);
        // Upsert by uuid: an existing row is overwritten with the passed object, otherwise the
        // object is inserted. The looked-up row only decides the branch and is not merged with the
        // new data.
        TblContactDb u = dao.queryOneByUuid(user.getUuid());
        if (u != null) {
            Log.e("avatercontact:", user.getName() + "|||" + user.getAvatar());
            dao.update(user, false);
        } else {
            dao.insert(user, false);
        }
        dao.closeDatabase();
    }

    /**
     * 保存/更新群组
     * @param group
     */
    public void saveGroup(TblGroupDb group) {
        TblGroupDao dao = new TblGroupDao(mContext);
        dao.startWritableDatabase(true);
        // Same uuid upsert as saveContact, applied to the group table.
        TblGroupDb g = dao.queryOneByUuid(group.getUuid());
        if (g != null) {
            dao.update(group, false);
        } else {
            dao.insert(group, false);
        }
        dao.closeDatabase();
    }

    /**
     * 依据分类更新联系人或群组
     * @param currCateCode 1 为群组，其余为联系人
     * @param uuId String
     * @param isNoDisturb Integer
     * @param isOnTop Integer
     */
    public void updateOhterSide(int currCateCode, String uuId, Integer isNoDisturb, Integer isOnTop) {
        // Code 1 selects the group table; any other value, including 0 or negatives, updates a
        // contact.
        if (currCateCode == 1) {
            updateGroup(uuId, isNoDisturb, isOnTop);
        } else {
            updateContact(uuId, isNoDisturb, isOnTop);
        }

    }

    /**
     * 更新联系人的免打扰和置顶
     *
     * @param uuId        String
     * @param isNoDisturb Integer
     * @param isOnTop     Integer
     */
    public void updateContact(String uuId, Integer isNoDisturb, Integer isOnTop) {
        TblContactDao dao = new TblContactDao(mContext);
        dao.startWritableDatabase(true);
        // Read-modify-write in which only non-null arguments overwrite fields. For example,
        // isNoDisturb 1 with isOnTop null changes only the no-disturb value. An unknown uuid
        // writes nothing, but the database is still closed.
        TblContactDb u = dao.queryOneByUuid(uuId);
        if (u != null) {
            if (isNoDisturb != null) {
                u.setNoDisturb(isNoDisturb);
            }

            if (isOnTop != null) {
                u.setOnTop(isOnTop);
            }
            dao.update(u, false);
        }
        dao.closeDatabase();
    }

    public void updateGroup(String uuId, Integer isNoDisturb, Integer isOnTop) {
        TblGroupDao dao = new TblGroupDao(mContext);
        dao.startWritableDatabase(true);
        // Group counterpart of updateContact, with the same rule that null means unchanged.
        TblGroupDb u = dao.queryOneByUuid(uuId);
        if (u != null) {
            if (isNoDisturb != null) {
                u.setNoDisturb(isNoDisturb);
            }

            if (isOnTop != null) {
                u.setOnTop(isOnTop);
            }
            dao.update(u, false);
        }
        dao.closeDatabase();
    }

    /**
     * 更新群组的头像和名称
     * @param uuId String
     * @param groupStr String
     * @param groupName String
     */
    public void updateGroup(String uuId, String groupStr, String groupName) {
        TblGroupDao dao = new TblGroupDao(mContext);
        dao.startWritableDatabase(true);
        // A null avatar or name keeps the stored value. Nothing is written when the uuid has no
        // row.
        TblGroupDb u = dao.queryOneByUuid(uuId);
        if (u != null) {
            if (groupStr != null) {
                u.setAvatar(groupStr);
            }
            if (groupName != null) {
                u.setName(groupName);
            }
            Gson gson = new Gson();
            dao.update(u, false);
        }
        dao.closeDatabase();
    }

    public void updateGroup(TblGroupDb u) {
        TblGroupDao dao = new TblGroupDao(mContext);
        dao.startWritableDatabase(true);
        // Writes the whole object without checking that a row with its uuid exists. A null group
        // only opens and closes the database.
        if (u != null) {

            dao.update(u, false);
        }
        dao.closeDatabase();
    }

    /**
     * 批量保存/更新联系人
     * @param userList List
     */
    public void saveContacts(List<TblContactDb> userList) {
        TblContactDao tblContactDao = new TblContactDao(mContext);
        // One writable session covers the whole batch, and each user is looked up and then updated
        // or inserted as in saveContact. An empty list just opens and closes the database; a null
        // list throws when iterated.
        tblContactDao.startWritableDatabase(true);
        for (TblContactDb user : userList) {
            TblContactDb u = tblContactDao.queryOneByUuid(user.getUuid());
            if (u != null) {
                tblContactDao.update(user, false);
            } else {
                tblContactDao.insert(user, false);
            }
        }
        tblContactDao.closeDatabase();
    }

}
