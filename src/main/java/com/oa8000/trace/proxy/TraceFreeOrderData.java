/*
 * Extends TraceData with the next users, held as one String, and a goon flag for a free-order
 * step; both start empty because the constructor copies only inherited fields.
 */
package com.oa8000.trace.proxy;

/**
 * TraceFreeOrderData
 */
public class TraceFreeOrderData extends TraceData {

    public TraceFreeOrderData(TraceData traceData) {
        super(traceData);
    }

    //下一步走的用户
    private String nextTraceUserList;

    public String getNextTraceUserList() {
        return nextTraceUserList;
    }

    public void setNextTraceUserList(String nextTraceUserList) {
        this.nextTraceUserList = nextTraceUserList;
    }

    //是否继续其他
    private boolean goonFlag;

    public boolean isGoonFlag() {
        return goonFlag;
    }

    public void setGoonFlag(boolean goonFlag) {
        this.goonFlag = goonFlag;
    }
}
