/*
 * Wraps a TraceData by reference, without copying it, and adds the data for choosing the next
 * step: a concurrency flag, the concurrent path list and the users still waiting to be selected.
 */
package com.oa8000.trace.proxy;

import com.oa8000.trace.model.ConcurrentTracePathModel;

import java.util.List;

/**
 * TraceNextStepData
 */
public class TraceNextStepData {

    private boolean conFlag;
    private List<ConcurrentTracePathModel> conPathList;
    private String waitSelectUserList;
    private TraceData traceData;

    public TraceNextStepData(TraceData traceData){
        this.traceData=traceData;
    }

    /**
     * Delegates to the wrapped object, so it throws NullPointerException when built with or later
     * set to null, and it reflects any later change to that object.
     */
    public String getLinkType(){
        return traceData.getLinkType();
    }

    public TraceData getTraceData() {
        return traceData;
    }

    public void setTraceData(TraceData traceData) {
        this.traceData = traceData;
    }

    public List<ConcurrentTracePathModel> getConPathList() {
        return conPathList;
    }

    public void setConPathList(List<ConcurrentTracePathModel> conPathList) {
        this.conPathList = conPathList;
    }

    public String getWaitSelectUserList() {
        return waitSelectUserList;
    }

    public void setWaitSelectUserList(String waitSelectUserList) {
        this.waitSelectUserList = waitSelectUserList;
    }

    public boolean isConFlag() {
        return conFlag;
    }

    public void setConFlag(boolean conFlag) {
        this.conFlag = conFlag;
    }
}
