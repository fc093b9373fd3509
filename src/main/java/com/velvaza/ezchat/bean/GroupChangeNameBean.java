/*
 * Group id paired with the new name to apply.
 */
package com.velvaza.ezchat.bean;

public class GroupChangeNameBean {
    public String groupId;
    public String name;
}
