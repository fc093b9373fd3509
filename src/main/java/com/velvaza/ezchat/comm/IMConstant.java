/*
 * Shared constants: integer yes/no and off/on flags, both using 0 and 1, and string names for the
 * chat, group chat, user map and custom message catalogs.
 */
package com.velvaza.ezchat.comm;

public class IMConstant {
    public static final int NO = 0;
    public static final int YES = 1;

    public static final int OFF = 0;//关
    public static final int ON = 1;//开

    public final static String CATALOG_CHAT = "chat";
    public final static String CATALOG_CHATGROUP = "chatGroup";
    public final static String CATALOG_USERMAP = "userMap";
    public final static String CATALOG_CUSTOM = "customMsg";
}
