/*
 * Integer codes that tell inbox from outbox, and identifiers for the time picker and the
 * recipient, CC and BCC selections.
 */
package com.oa8000.internalmail.constant;

/**
 * 内部邮件
 */

public class InternalMailMark {
    public static final int INTERNALMAILRECEIVE = 0;//收件箱标识
    public static final int INTERNALMAILSEND = 1;//发件箱标识
    public static final int INTERNALTIME = 15001;//时间选择控件标识
    public static final int INTERNALMAILPERSON = 15002;//收件人标识

    public static final int INTERNALMAILCC = 15003;//抄送标识
    public static final int INTERNALMAILBCC = 15004;//密送标识
}
