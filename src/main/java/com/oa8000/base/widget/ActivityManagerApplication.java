package com.oa8000.base.widget;

/**
 * 按名称记录、关闭界面，与聊天库共用同一份记录
 */
public class ActivityManagerApplication extends com.velvaza.ezchat.base.ActivityManagerApplication {
}
