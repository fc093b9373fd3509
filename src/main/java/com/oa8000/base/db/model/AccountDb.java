/*
 * Plain data holder for one signed-in account, mapped by annotations to the account table with _id
 * as key. The class only stores and returns the column values.
 */
package com.oa8000.base.db.model;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 登录过的帐号
 */
@Table(name = "account")
public class AccountDb {

    /**
     * Integer row key; a new object holds 0 here until something sets it.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    @Column(name = "user_id")
    private String userId;  //用户id

    @Column(name = "user_name")
    private String userName;  //用户名称

    /**
     * Kept as whatever string the caller sets; this class does not encode or alter it.
     */
    @Column(name = "user_password")
    private String userPassword;  //密码

    @Column(name = "user_ip")
    private String userIp;  //服务器地址

    @Column(name = "head_img")
    private String headImg;  //头像

    @Column(name = "remark")
    private String remark;  //备注

    private boolean choiceFlg;  //列表中是否选中（不入库）

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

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

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isChoiceFlg() {
        return choiceFlg;
    }

    public void setChoiceFlg(boolean choiceFlg) {
        this.choiceFlg = choiceFlg;
    }
}
