/*
 * Holds the host app's callbacks in static fields that RegisterClient.Builder sets; each stays
 * null until registered, so every caller must test for null first.
 */
package com.velvaza.ezchat.service;

/**
 * 宿主应用通过 RegisterClient.Builder 注册的回调
 */
public class AppCallListener {

    public static SendDocumentCallListener sendDocumentCallListener;

    public static SendBillsCallListener sendBillsCallListener;

    public static SystemMsgCallListener systemMsgCallListener;

    public static MsgListCallListener sendMsgListCallListeners;

    public static GotoMsgFragment gotoMsgFragment;

    public static UpdateMsgUnreadNumListener updateMsgUnreadNumListener;
}
