/*
 * Lists the system accounts that send notices, each with a numeric type, a uuid, a user id, a
 * display name and an avatar file name, and finds a constant either by type or by uuid. The
 * constructor registers each constant in two lookup maps kept in nested holder classes, which
 * exist before the first constant is built. The types, uuids and user ids here line up with the
 * system kinds of MsgType; for example, type 106 has uuid "news" and user id "system106".
 */
package com.velvaza.ezchat.comm.em;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统消息类型枚举--根据uuid查询系统消息
 */
public enum SystemMsgGetUuid {

    /**
     * The userid is always "system" followed by the type, the same string that MsgType builds as
     * fromIdStr for the matching code.
     */
    workInformation(101, "workInformation" , "system101", "工作信息", "workInformation.png"),          //工作信息
    approve(102, "approve", "system102", "审批中心", "approve.png"),                          //审批中心
    hr(103, "hr", "system103", "人事类信息", "hr.png"),                                //人事类信息
    administration(104, "administration", "system104", "行政类信息", "administration.png"),          //行政类信息
    notice(105, "notice", "system105", "通知类信息", "notice.png"),                 //通知类信息
    news(106, "news", "system106", "新闻类信息", "news.png"),                     //新闻类信息
    announce(107, "announce", "system107", "公告类信息", "announce.png"),                   //公告类信息
    pictureNews(108, "pictureNews", "system108", "图片新闻类信息", "pictureNews.png"),    //图片新闻类信息
    headlinesNews(109, "headlinesNews", "system109", "头条新闻类信息", "headlinesNews.png"),  //头条新闻
    mails(110, "mails", "system110", "邮件类信息", "mails.png"),                     //邮件
    communication(111, "communication", "system111", "交流类信息", "communication.png"),        //交流类信息
    files(112, "files", "system112", "信息(文档中心)", "files.png"),                      //系统消息(文档中心)
    others(113, "others", "system113", "其他类消息", "others.png");                      //其他系统消息

    private int type;

    private String uuid;        //识别代码
    private String userid;      //系统消息对应的userid
    private String name;        //系统消息展示的昵称
    private String avatar;      //系统消息展示的头像

    /**
     * The type map is filled here, keyed by the decimal string of type, and the uuid map keyed by uuid.
     */
    SystemMsgGetUuid(int type, String uuid, String userid, String name, String avatar) {
        this.type = type;
        this.uuid = uuid;
        this.userid = userid;
        this.name = name;
        this.avatar = avatar;

        InitMap.init(String.valueOf(type), this);
        InitMapByUuid.init(uuid, this);
    }

    /**
     * 通过唯一的 type 获取相对应的 EUM
     *
     * @param type 唯一的 type
     * @return 对应的EUM
     */
    public static SystemMsgGetUuid getEum(int type) {
        // Returns null for a type that no constant carries.
        return InitMap.getEum(type);
    }

    /**
     * 通过uuid获取对应的EUM
     */
    public static SystemMsgGetUuid getEumByUuid(String uuid) {
        // The lookup is case-sensitive, so "News" misses; an unknown or null uuid yields null.
        return InitMapByUuid.getEumByUuid(uuid);
    }

    /**
     * 获取type
     */
    public int getType() {
        return type;
    }

    /**
     * 获取uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 获取userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * 获取name
     */
    public String getName() {
        return name;
    }

    /**
     * 获取avatar
     */
    public String getAvatar() {
        return avatar;
    }

    private static class InitMap {
        /**
         * Keys are decimal strings of the type, so getEum(101) finds what was stored under "101";
         * a type outside 101 to 113 gives null.
         */
        private static Map<String, SystemMsgGetUuid> typeMap = new HashMap<String, SystemMsgGetUuid>();

        private static void init(String type, SystemMsgGetUuid value) {
            typeMap.put(type, value);
        }

        public static SystemMsgGetUuid getEum(int type) {
            return typeMap.get(String.valueOf(type));
        }
    }

    private static class InitMapByUuid {
        /**
         * Keyed by uuid strings such as "hr"; the uuids are all distinct, so no constant
         * overwrites another.
         */
        private static Map<String, SystemMsgGetUuid> typeMap = new HashMap<String, SystemMsgGetUuid>();

        private static void init(String type, SystemMsgGetUuid value) {
            typeMap.put(type, value);
        }

        public static SystemMsgGetUuid getEumByUuid(String uuid) {
            return typeMap.get(uuid);
        }
    }
}
