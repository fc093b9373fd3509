/*
 * Keeps process-wide in-memory maps from uuid to lightweight contact and group snapshots built
 * from database rows. The init methods bulk-load lists, the add methods insert or replace one
 * entry, and updataGroup patches the name and avatar of an already cached group. Writers are
 * static synchronized methods, while readers go straight to the concurrent maps without taking
 * that lock.
 */
package com.velvaza.ezchat.comm.cache;

import android.util.Log;

import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.proxy.db.TblGroupDb;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class OtherSideCache {
    public static final String ROBOT_FORMID = "xiaotianjingling";
    public static final String ROBOT_name="办公系统";
    /**
     * Keyed by contact uuid; a later put with the same uuid replaces the earlier snapshot.
     */
    private static final ConcurrentHashMap<String,SimpleContact> contactCache = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String,SimpleGroup> groupCache = new ConcurrentHashMap<>();

    /**
     * Entries are only added or replaced, never removed, so contacts absent from userList stay
     * cached from earlier calls.
     */
    public static synchronized void initUserCache(List<TblContactDb> userList) {
        for (TblContactDb contactDb :userList){
            Log.e("avatar1:", contactDb.getUuid()+":"+contactDb.getName()+","+contactDb.getAvatar());
            contactCache.put(contactDb.getUuid(), new SimpleContact(contactDb.getUuid(),
                    contactDb.getName(), contactDb.getAvatar(), contactDb.getPhone(), contactDb.getOrgName(),
                    contactDb.getOrgId(), contactDb.getNoDisturb(), contactDb.getOnTop(), contactDb.getNotifyType()));
        }
    }

    public static synchronized void initGroupCache(List<TblGroupDb> groupList) {
        for (TblGroupDb groupDb :groupList){
            groupCache.put(groupDb.getUuid(), new SimpleGroup(groupDb.getUuid(),groupDb.getName(),
                    groupDb.getGroupMembers(),groupDb.getAvatar(),groupDb.getNoDisturb(),groupDb.getOnTop()));
        }
    }

    public static synchronized void addContact(TblContactDb contactDb) {
        contactCache.put(contactDb.getUuid(), new SimpleContact(contactDb.getUuid(),
                contactDb.getName(), contactDb.getAvatar(), contactDb.getPhone(), contactDb.getOrgName(),
                contactDb.getOrgId(), contactDb.getNoDisturb(), contactDb.getOnTop(), contactDb.getNotifyType()));
    }

    public static synchronized void addGroup(TblGroupDb groupDb) {
        groupCache.put(groupDb.getUuid(), new SimpleGroup(groupDb.getUuid(),groupDb.getName(),
                groupDb.getGroupMembers(),groupDb.getAvatar(),groupDb.getNoDisturb(),groupDb.getOnTop()));
    }

    /**
     * Only non-null avatar and name are copied over; the group must already be cached, since a
     * null from get makes the field write throw NullPointerException.
     */
    public static synchronized void updataGroup(TblGroupDb groupDb) {
        SimpleGroup group = groupCache.get(groupDb.getUuid());
        if (groupDb.getAvatar() != null) {
            group.avator = groupDb.getAvatar();
        }
        if (groupDb.getName() != null) {
            group.name = groupDb.getName();
        }
        // This put stores back the same object that was just changed in place.
        groupCache.put(groupDb.getUuid(), group);
    }

    public static SimpleContact getContact(String fromId){
        return contactCache.get(fromId);
    }

    public static SimpleGroup getGroup(String fromId){
        return groupCache.get(fromId);
    }


}
