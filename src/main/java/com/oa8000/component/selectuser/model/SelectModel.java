/*
 * Holds one row of a selection tree shared by people, departments, posts and user groups. It has
 * identity and name fields, department and post fields, a user group id and name, and view state
 * in level, checked, deptOpen, person and allDeptSelect. The accessors only copy values in and
 * out, with no checks or derived values. It is Serializable, so a row can be put into an Intent or
 * Bundle.
 */
package com.oa8000.component.selectuser.model;

/**
 * 选人数据：人员、部门、职位、用户组共用一个模型，person区分人员与节点，level为树的层级
 */
public class SelectModel implements java.io.Serializable {

    /**
     * Every String field starts as null, not "", so a getter called before its setter returns
     * null.
     */
    private String userId;
    private String userName;
    private String name;
    private String mobile;
    private String pinyin;
    private String firstLetter;
    private String deptId;
    private String deptName;
    private String hrDeptId;
    private String hrPostId;
    private String postName;
    private String postOrder;
    /**
     * postLevel and level are ints that default to 0.
     */
    private int postLevel;
    private String userGroupId;
    private String groupName;
    private int level;
    /**
     * The four flags default to false, so a new row starts unchecked, with deptOpen false, and is
     * not marked as a person until setPerson(true) is called.
     */
    private boolean checked;
    private boolean deptOpen;
    /**
     * This flag separates person rows from the tree's other rows; each row also carries its depth
     * in level.
     */
    private boolean person;
    private boolean allDeptSelect;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getHrDeptId() {
        return hrDeptId;
    }

    public String getHrPostId() {
        return hrPostId;
    }

    public void setHrPostId(String hrPostId) {
        this.hrPostId = hrPostId;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setPostOrder(String postOrder) {
        this.postOrder = postOrder;
    }

    public int getPostLevel() {
        return postLevel;
    }

    public void setPostLevel(int postLevel) {
        this.postLevel = postLevel;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDeptOpen() {
        return deptOpen;
    }

    public void setDeptOpen(boolean deptOpen) {
        this.deptOpen = deptOpen;
    }

    public boolean isPerson() {
        return person;
    }

    public void setPerson(boolean person) {
        this.person = person;
    }

    public boolean isAllDeptSelect() {
        return allDeptSelect;
    }

    public void setAllDeptSelect(boolean allDeptSelect) {
        this.allDeptSelect = allDeptSelect;
    }
}
