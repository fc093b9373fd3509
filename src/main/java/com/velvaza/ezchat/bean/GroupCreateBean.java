/*
 * Initial member ids and a name for a new group.
 */
package com.velvaza.ezchat.bean;

public class GroupCreateBean {
    public String[] userIds;
    public String name;
}
