/*
 * The crash record that MyExceptionHandler fills in and serializes to JSON through GsonUtil.
 */
package com.oa8000.base;

import java.util.List;

public class LogBean {
    public String time;
    public String versionName;
    public String manufacturer;
    public String detailMessage;
    public List<StackTraceElement> stackTraceElements;
}
