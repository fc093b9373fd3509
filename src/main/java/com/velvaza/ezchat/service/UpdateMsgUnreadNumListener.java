/*
 * Callback through which the host app receives the total unread message count.
 */
package com.velvaza.ezchat.service;

/**
 * 未读消息总数变化时通知宿主应用
 */
public interface UpdateMsgUnreadNumListener {

    void updateUnreadNumCall(int unReadNum);
}
