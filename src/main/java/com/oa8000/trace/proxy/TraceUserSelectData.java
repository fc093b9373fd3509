/*
 * Holds the parameters passed when the web page opens the user picker, layered on an existing
 * TraceData given to the constructor. The ids of all users and of the selected users are each kept
 * as one string, with no parsing here. Two booleans mark the select-user screen and free path
 * ordering, and both start false.
 */
package com.oa8000.trace.proxy;

/**
 * web中点击选人时传递的参数
 */
public class TraceUserSelectData extends TraceData {
    //人员id列表
    private String userIdList;
    //选中的userId
    private String selectUserIdList;
    //是否是选人界面
    private boolean selectUserFlg;
    //是否自由路径排序
    private boolean isFreePathOrder;

    /**
     * 构造函数
     *
     * @param data 父类数据
     */
    public TraceUserSelectData(TraceData data) {
        super(data);
    }

    /**
     * 人员id列表
     *
     * @return 人员id列表
     */
    public String getUserIdList() {
        return userIdList;
    }

    /**
     * 人员id列表
     *
     * @param userIdList 人员id列表
     */
    public void setUserIdList(String userIdList) {
        this.userIdList = userIdList;
    }

    /**
     * Stored as given, separate from userIdList.
     */
    public String getSelectUserIdList() {
        return selectUserIdList;
    }

    public void setSelectUserIdList(String selectUserIdList) {
        this.selectUserIdList = selectUserIdList;
    }

    public boolean isSelectUserFlg() {
        return selectUserFlg;
    }

    public void setSelectUserFlg(boolean selectUserFlg) {
        this.selectUserFlg = selectUserFlg;
    }

    public boolean isFreePathOrder() {
        return isFreePathOrder;
    }

    /**
     * The field keeps the is prefix, but its accessors drop it.
     */
    public void setFreePathOrder(boolean isFreePathOrder) {
        this.isFreePathOrder = isFreePathOrder;
    }
}
