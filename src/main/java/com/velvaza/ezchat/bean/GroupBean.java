/*
 * Group record with settings, owner, admins and members. It is Serializable, so it can travel
 * inside a Bundle. Both member lists start empty rather than null, so callers can iterate them
 * without null checks.
 */
package com.velvaza.ezchat.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupBean implements Serializable {
    public String groupId;

    public String name;

    public String remark;

    public String msgSetting;

    public String description;

    public String settings;

    public String notice;

    public String avatar;

    public String masterId;

    public String msgShowMember;

    public String notifyType;

    /**
     * The boxed Integer and Double fields can be null when a value is absent, unlike the primitive
     * type field.
     */
    public Integer onTop;

    public Integer noDisturb;

    public Double createDate;

    public int type;

    public Integer inviteMode;

    public List<PersonBean> adminMembers = new ArrayList<>();

    public List<PersonBean> members = new ArrayList<>();
}
