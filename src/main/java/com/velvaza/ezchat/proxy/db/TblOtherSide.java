/*
 * Base mapping for the other party of a chat, single or group, with no @Table of its own.
 * TblGroupDb extends it and inherits these columns, keyed by the @Id uuid. Fields are protected so
 * subclasses reach them directly, and plain getters and setters expose each one.
 */
package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;

/**
 * 聊天对方群聊/单聊信息数据库映射类
 */

public class TblOtherSide {

    /**
     * 用户id/群聊id
     */
    @Column(name = "uuid", length = 24)
    @Id
    protected String uuid;

    /**
     * 名字
     */
    @Column(name = "name", length = 100)
    protected String name;

    /**
     * 头像
     */
    @Column(name = "avatar", length = 255)
    protected String avatar;

    /**
     * 免打扰
     */
    @Column(name = "no_disturb")
    protected Integer noDisturb;

    /**
     * 会话列表置顶
     */
    @Column(name = "on_top")
    protected Integer onTop = 0;

    /**
     * 消息通知方式
     */
    @Column(name = "notify_type", length = 24)
    protected String notifyType;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(Integer noDisturb) {
        this.noDisturb = noDisturb;
    }

    /**
     * onTop starts at 0 while every other field starts null, so only getOnTop is non-null on a new
     * object.
     */
    public Integer getOnTop() {
        return onTop;
    }

    public void setOnTop(Integer onTop) {
        this.onTop = onTop;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }
}
