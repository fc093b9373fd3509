package com.velvaza.ezchat.utils;

import com.velvaza.ezchat.bean.PersonBean;

/**
 * 聊天组件的全局常量与运行时参数，由 RegisterClient.registerDoCall 在注册时写入
 */
public class Constant {

    /**
     * 聊天服务器地址，以 "/" 结尾，如 http://host:port/
     */
    public static String chatIMPublicIp = "";

    /**
     * OA 服务器地址，头像地址为 loginIp + "/htoa/userImg/" + 头像名
     */
    public static String loginIp = "";

    /**
     * 当前登录用户的 uuid
     */
    public static String uuid = "";

    /**
     * 当前登录用户所在部门
     */
    public static String myDeptId = "";

    /**
     * 当前登录用户信息
     */
    public static PersonBean userInfo = new PersonBean();

    /**
     * 界面风格（如 BLUE），决定标题栏颜色
     */
    public static String STYLE_TYPE = "";

    /**
     * 当前正在聊天的对象 id，没有打开的会话时为 ""
     */
    public static String NOWTALKOBID = "";

    /**
     * 数据库文件目录
     */
    public static String dbFilePath = "";

    /**
     * 为 true 时新消息弹出通知；电脑端在线且设为手机免打扰时为 false
     */
    public static boolean isNoDisturb = true;
}
