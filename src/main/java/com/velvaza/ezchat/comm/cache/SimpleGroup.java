/*
 * Snapshot of a group's name, avatar, member string and settings flags, built by the cache from a
 * database row. personList is not set by the constructor and stays null until setPersonList is
 * called.
 */
package com.velvaza.ezchat.comm.cache;

import java.io.Serializable;
import java.util.List;

public class SimpleGroup implements Serializable{
    String uuid;

    String name;

    String avator;

    String member;

    Integer noDisturb;

    Integer onTop;

    List<SimpleContact> personList;

    /**
     * member comes before avator here, unlike the field order, so callers must pass them in this
     * order.
     */
    public SimpleGroup(String uuid, String name, String member, String avator, Integer noDisturb, Integer onTop) {
        this.uuid = uuid;
        this.name = name;
        this.avator = avator;
        this.member = member;
        this.noDisturb = noDisturb;
        this.onTop = onTop;
    }

    public Integer getNoDisturb() {
        return noDisturb;
    }

    public Integer getOnTop() {
        return onTop;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getMember() {
        return member;
    }

    public String getAvator() {
        return avator;
    }

    public List<SimpleContact> getPersonList() {
        return personList;
    }

    public void setPersonList(List<SimpleContact> personList) {
        this.personList = personList;
    }
}
