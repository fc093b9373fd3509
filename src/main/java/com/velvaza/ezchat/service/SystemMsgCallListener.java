package com.velvaza.ezchat.service;

import android.app.Activity;

/**
 * 点击系统消息时由宿主应用跳转到对应模块
 */
public interface SystemMsgCallListener {

    /**
     * @param jsonData 系统消息的 extraData
     */
    void startActivityForSystemMsg(Activity activity, String jsonData);
}
