package com.oa8000.chat.interfacee;

import android.os.Message;

/**
 * <p>描述: 聊天接收到消息接口类.
 */

public interface ChatRecieveMsgInterface {
    /**
     * 处理接收到的消息
     *
     * @param msg 接收到的消息
     */
    void handlerRecieveMsg(Message msg);

}
