/*
 * Holds a uuid, name and integer avatar resource set through a package-private constructor; the
 * avator string is never assigned in this class, so getAvator returns null unless package code
 * sets it.
 */
package com.velvaza.ezchat.comm.cache;

public class Extra {
    String uuid;

    String name;

    String avator;

    int avatorResource;

    Extra(String uuid, String name, int avatorResource) {
        this.uuid = uuid;
        this.name = name;
        this.avatorResource = avatorResource;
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

    public int getAvatorResource() {
        return avatorResource;
    }
}
