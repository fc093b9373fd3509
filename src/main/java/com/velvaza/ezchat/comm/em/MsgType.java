/*
 * Defines the chat message kinds, each with an integer code, and lets getEum map a code back to
 * its constant. Each constant registers itself in a code-keyed map as it is built. The system
 * account kinds, from 101 upward, also carry display text, an identifier string and a sender id
 * derived from the code.
 */
package com.velvaza.ezchat.comm.em;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息类型枚举
 */

public enum MsgType {

    DEFAULT(-999),
    BADGE(0),
    TEXT(1),
    PICTURE(2),
    AUDIO(3),
    FILE(4),
    FILEFOLD(5),
    MEDIA(6),
    LOCATION(7),

    //系统(公众账号)信息的消息类型
    WORK(101, "工作信息" ,"workInformation"),//工作信息
    TRACE(102, "审批中心", "approve"), //审批中心
    HR(103, "人事类信息","hr"), //人事类信息
    ADMINISTRATION(104, "行政类信息", "administration"),//行政类信息
    NOTICE(105, "通知类信息", "notice"), //通知类信息
    NEW(106, "新闻类消息", "news"), //新闻类消息
    ANNOUNCE(107, "公告类信息", "announce"),//公告类信息
    PICNEWS(108, "新闻类消息", "pictureNews"),//图片新闻类消息
    HEADLINESNEWS(109, "头条新闻类信息", "headlinesNews"),//头条新闻类信息
    MAILS(110, "邮件类信息", "mails"),//邮件类信息
    COMMU(111, "交流类信息","communication"),//交流类信息
    FILES(112, "信息(文档中心)", "files"),//信息（文档中心）
    OTHERS(113, "其他类信息", "others"),//其他类信息
    ;

    private int type;

    //展示内容类型变量
    private String contentStr;      //展示内容
    private String uuid;            //识别代码
    private String fromIdStr;       //消息来自ID

    /**
     * Plain kinds such as TEXT are built here, so their contentStr, uuid and fromIdStr stay null.
     */
    MsgType(int type) {
        this.type = type;
        InitMap.init(String.valueOf(type), this);
    }

    MsgType(int type, String contentStr,String uuid) {
        this.type = type;
        this.contentStr = contentStr;
        this.uuid = uuid;
        // The sender id is the code appended to "system", so ANNOUNCE with 107 gets "system107".
        this.fromIdStr = "system"+type;
        InitMap.init(String.valueOf(type), this);
    }

    public int getType() { return type; }

    /**
     * 获取展示内容
     */
    public String getContentStr() {
        return contentStr;
    }

    /**
     * 获取识别代码
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 获取来自ID
     */
    public String getFromIdStr() {
        return fromIdStr;
    }

    public static MsgType getEum(int type) {
        return InitMap.getEum(type);
    }

    /**
     * 构造时加载（映射表放在内部类中，保证枚举常量构造时已初始化）
     */
    private static class InitMap {
        /**
         * The map is held in a nested class because enum constants are built before the enum's own
         * static fields are set. A map declared directly in MsgType would still be null when the
         * constructors call init.
         */
        private static Map<String, MsgType> typeMap = new HashMap<String, MsgType>();

        private static void init(String key, MsgType value) {
            typeMap.put(key, value);
        }

        private static MsgType getEum(int type) {
            // A code with no constant, such as 8, gives null.
            return typeMap.get(String.valueOf(type));
        }
    }
}
