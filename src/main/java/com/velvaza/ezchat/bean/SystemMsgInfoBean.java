/*
 * Plain holder with four string fields and the int mindex, without behavior.
 */
package com.velvaza.ezchat.bean;

// 系统icon及名称结构体
public class SystemMsgInfoBean {
    public String muid;
    public String mcode;
    public String name;
    public String icon;
    public int mindex;
}
