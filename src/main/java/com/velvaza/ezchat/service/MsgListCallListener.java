/*
 * Lets the host app open its mail composer and supply the new-item menu entries.
 */
package com.velvaza.ezchat.service;

import android.app.Activity;

/**
 * 消息列表的新建菜单：由宿主应用提供写邮件入口
 */
public interface MsgListCallListener {

    void startActivityForMail(Activity activity);

    /**
     * 宿主应用提供的菜单项，如 {mail:true}
     */
    String getList();
}
