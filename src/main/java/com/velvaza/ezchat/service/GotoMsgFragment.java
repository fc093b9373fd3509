package com.velvaza.ezchat.service;

/**
 * 登录聊天服务器的结果回调
 */
public interface GotoMsgFragment {

    /**
     * 登录成功，进入消息界面
     */
    void startActivityGoMsg();

    /**
     * 连接聊天服务器失败
     */
    void failToConnectChat(String registerQygwExpireTips);

    /**
     * 需要修改密码
     */
    void needToChangePassword(String needToChangePassword);
}
