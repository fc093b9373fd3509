/*
 * Flat record that mixes a single message with its conversation's list state and the contact's
 * profile. It holds the message's ids, type, payload and send status, plus unread count, pin and
 * mute flags, and name, avatar and organization details. Most strings default to "" so they read
 * as non-null, but uuid and payload start null. extra1 starts as an empty ImageAttrBean rather
 * than a string.
 */
package com.velvaza.ezchat.bean;

public class MsgBean {

    public int msgId;                   // 消息本地自增ID
    public String fromId = "";          // 会话ID
    public boolean isGroup = false;
    /**
     * Starts at zero, so a new record shows no unread badge until it is set.
     */
    public int unreadNum = 0;
    public String uuid;                 // 消息ID，用于消息标识
    public int origin = 1;              // 消息来源，1：服务器 2:本地
    public int type;                    // 消息类型
    public int msgIndex;                // 消息索引
    public String time = "";            // 消息发送时间，单位：秒
    public String payload;              // 消息内容
    /**
     * The only structured extra field; it is created eagerly, so callers can set attributes
     * without a null check.
     */
    public ImageAttrBean extra1 = new ImageAttrBean();             // 消息扩展字段1，用于存储消息的附加属性
    public String extra2 = "";          // 消息扩展字段2，用于存储消息的附加属性
    public String extra3 = "";          // 消息扩展字段3，用于存储消息的附加属性
    public String extra4 = "";          // 消息扩展字段4，用于存储消息的附加属性
    public String extra5 = "";          // 消息扩展字段5，用于存储消息的附加属性
    public String extra6 = "";          // 消息扩展字段6，用于存储消息的附加属性
    public String member = "";          // 消息发送者的用户ID
    public String extra7 = "";          // 消息扩展字段7，用于存储消息的附加属性
    public String extra8 = "";          // 消息扩展字段8，文件发送的msgid
    public String extra9 = "";          // 消息扩展字段9，用于存储消息的附加属性
    public String extra10 = "";         // 消息扩展字段10，用于存储消息的附加属性
    public String extra11 = "";         // 消息扩展字段11，用于存储消息的附加属性
    public String extra12 = "";         // 消息扩展字段12，0：未读，1：已读
    public int status;                  // 消息状态，0：消息发送成功，1：消息正在发送(用于本地ui显示)，2：消息发送失败(用于本地ui显示)
    public boolean isTopFlag = false;               // 是否置顶
    /**
     * Mute state also exists as chat_mute below, and nothing in this class keeps the two aligned.
     */
    public boolean isNoneNoticeFlag = false;        // 是否免打扰
    public boolean isTransferring = false;
    public String userid = "";          // 用户ID
    public String name = "";            // 用户呢称
    public String avatar = "";          // 用户头像
    public int gender = 0;              // 用户性别，1：男，2：女
    public String nick_name = "";       // 用户昵称
    public String phone = "";           // 用户手机号
    public String remark = "";          // 用户备注名
    public String org_name = "";        // 用户组织名
    public String org_id = "";          // 用户组织id
    /**
     * A string, unlike the boolean isTopFlag, so it can carry an ordering time for pinned chats.
     */
    public String chat_top_time = "";   // 置顶时间
    public int chat_mute = 0;           // 是否免打扰，1：免打扰，0：不免打扰
}
