/*
 * Receives system message data as a single string through systemListen.
 */
package com.velvaza.ezchat.listener;

/**
 * @Des : 系统消息监听
 */
public interface OnSystemListener {

    void systemListen(String data);
}
