/*
 * Carries a trace's step-selection result, built on an existing TraceData that is handed to the
 * superclass constructor. It holds three values: the chosen steps as one string, a flag for a path
 * that can split, and the list of split paths. None of the fields is checked.
 */
package com.oa8000.trace.proxy;

import com.oa8000.trace.model.ConcurrentTracePathModel;

import java.util.List;

/**
 * 手机能分割路径传输bean
 */
public class TraceStepSelectedData extends TraceData {
    //选取的步骤
    private String selectedTracePathDetailAryStr;

    //是否是 能分割路径
    private boolean conFlag;
    //分割的路径
    private List<ConcurrentTracePathModel> conPathList;

    /**
     * No no-argument constructor exists, so every instance starts from an existing TraceData.
     */
    public TraceStepSelectedData(TraceData data) {
        super(data);
    }

    /**
     * 选取的步骤
     *
     * @return 步骤
     */
    public String getSelectedTracePathDetailAryStr() {
        return selectedTracePathDetailAryStr;
    }

    /**
     * 选取 的步骤
     *
     * @param selectedTracePathDetailAryStr 步骤
     */
    public void setSelectedTracePathDetailAryStr(String selectedTracePathDetailAryStr) {
        this.selectedTracePathDetailAryStr = selectedTracePathDetailAryStr;
    }

    /**
     * Stays false until set, so a fresh instance reports a path that cannot split.
     */
    public boolean isConFlag() {
        return conFlag;
    }

    public void setConFlag(boolean conFlag) {
        this.conFlag = conFlag;
    }

    public List<ConcurrentTracePathModel> getConPathList() {
        return conPathList;
    }

    /**
     * Stores the caller's list object itself, and the getter returns that same object, so later
     * changes to it show through.
     */
    public void setConPathList(List<ConcurrentTracePathModel> conPathList) {
        this.conPathList = conPathList;
    }
}
