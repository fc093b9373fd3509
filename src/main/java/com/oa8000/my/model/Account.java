/*
 * Mutable holder for one account entry: user name, an IP string and a head-image string. Its
 * setters return the same instance so several fields can be changed in one chained expression.
 */
package com.oa8000.my.model;

public class Account {
    private String userName;// 用户名
    private String userIp;
    private String headImage;

    public Account(String userName, String userIp, String headImage) {
        this.userName = userName;
        this.userIp = userIp;
        this.headImage = headImage;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returning this lets calls chain, e.g. account.setUserName(n).setUserIp(ip).
     */
    public Account setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserIp() {
        return userIp;
    }

    public Account setUserIp(String userIp) {
        this.userIp = userIp;
        return this;
    }

    public String getHeadImage() {
        return headImage;
    }

    public Account setHeadImage(String headImage) {
        this.headImage = headImage;
        return this;
    }

}
