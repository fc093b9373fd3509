/*
 * Cached department node carrying an id, a name, a level, an expanded flag, and two lists of
 * display items: sub-departments and members. Both lists hold DeptContactShowModel entries, not
 * nested DeptContactModel nodes. The expanded flag can be set but has no getter here.
 */
package com.oa8000.contacts.model;

import java.util.List;

/**
 * 部门通讯录缓存的部门节点
 */
public class DeptContactModel {
    // 部门id
    private String id;
    // 部门名称
    private String name;
    // 层级
    private int level;
    // 是否展开
    private boolean expanded;
    // 下级部门
    private List<DeptContactShowModel> children;
    // 部门人员
    private List<DeptContactShowModel> userList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<DeptContactShowModel> getChildren() {
        return children;
    }

    public void setChildren(List<DeptContactShowModel> children) {
        // The list is stored as given, not copied, so later changes to the caller's list show
        // here.
        this.children = children;
    }

    public List<DeptContactShowModel> getUserList() {
        return userList;
    }

    public void setUserList(List<DeptContactShowModel> userList) {
        // Stored by reference in the same way as the children list.
        this.userList = userList;
    }
}
