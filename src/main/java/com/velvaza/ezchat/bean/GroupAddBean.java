/*
 * A group id and the user ids to add to it.
 */
package com.velvaza.ezchat.bean;

public class GroupAddBean {
    public String groupId;
    public String[] userIds;
}
