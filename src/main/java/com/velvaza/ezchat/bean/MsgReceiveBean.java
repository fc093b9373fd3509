/*
 * Incoming message with sender, type, payload and a raw extra string. Its id is a long, while
 * MsgBean.msgId is an int.
 */
package com.velvaza.ezchat.bean;

public class MsgReceiveBean {
    public String fromId = "";          // 消息发送者的用户ID
    public int type;                    // 消息类型
    public String payload = "";         // 消息内容
    public String extra = "";           // 消息扩展字段，用于存储消息的附加属性
    public long msgId;                  // 消息本地自增ID
}
