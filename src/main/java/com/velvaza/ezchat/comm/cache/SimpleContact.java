/*
 * Snapshot of a contact's display and settings fields, built by the cache from a database row.
 * Outside the package it is read only through getters, but its fields are package-private, so
 * classes in the cache package can change them directly. Serializable lets it be passed where Java
 * serialization is used.
 */
package com.velvaza.ezchat.comm.cache;

import java.io.Serializable;

public class SimpleContact implements Serializable{
    String uuid;

    String name;

    String avator;

    String phone;

    String orgName;

    String orgId;

    /**
     * Boxed Integer, so it may hold null; unboxing a null value to int throws
     * NullPointerException.
     */
    Integer noDisturb;

    Integer onTop;

    String notifyType;

    public SimpleContact(String uuid, String name, String avator, String phone, String orgName, String orgId, Integer noDisturb, Integer onTop, String notifyType) {
        this.uuid = uuid;
        this.name = name;
        this.avator = avator;
        this.phone = phone;
        this.orgName = orgName;
        this.orgId = orgId;
        this.noDisturb = noDisturb;
        this.onTop = onTop;
        this.notifyType = notifyType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getAvator() {
        return avator;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgId() {
        return orgId;
    }

    public Integer getNoDisturb() {
        return noDisturb;
    }

    public Integer getOnTop() {
        return onTop;
    }

    public String getNotifyType() {
        return notifyType;
    }
}
