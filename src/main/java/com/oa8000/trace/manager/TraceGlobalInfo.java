/*
 * Holds one static, app-wide TraceMark value; it starts at 0, TraceMark.TRACE.
 */
package com.oa8000.trace.manager;

public class TraceGlobalInfo {

    /**
     * 流程标示mark
     * 具体mark类别，参考TraceMark的id值
     */
    public static int traceMark;
}
