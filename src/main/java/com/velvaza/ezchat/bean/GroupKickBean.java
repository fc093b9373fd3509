/*
 * Group id and the single member to remove from it.
 */
package com.velvaza.ezchat.bean;

public class GroupKickBean {
    public String groupId;
    public String memberId;
}
