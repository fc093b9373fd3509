/*
 * Extends TraceData with the inputs of a back or retreat step: a list of TraceRetreatModel
 * entries, a target step id and two flags. The constructor only seeds the inherited fields from
 * another TraceData, so these four start as null or false and must be set afterwards.
 */
package com.oa8000.trace.proxy;

import com.oa8000.trace.model.TraceRetreatModel;

import java.util.List;

/**
 * TraceBackData
 *
 */
public class TraceBackData extends TraceData {

    /**
     * 回退list
     */
    private List<TraceRetreatModel> retreatList;
    private String backToStepId;
    /**
     * Separate from the inherited backToLast, which the copy fills; this flag is never copied and
     * starts false.
     */
    private boolean backToLastFlag;
    private boolean backToCreateFlag;

    public TraceBackData(TraceData traceData){
        super(traceData);
    }

    public List<TraceRetreatModel> getRetreatList() {
        return retreatList;
    }

    public void setRetreatList(List<TraceRetreatModel> retreatList) {
        this.retreatList = retreatList;
    }

    public String getBackToStepId() {
        return backToStepId;
    }

    public void setBackToStepId(String backToStepId) {
        this.backToStepId = backToStepId;
    }

    public boolean isBackToLastFlag() {
        return backToLastFlag;
    }

    public void setBackToLastFlag(boolean backToLastFlag) {
        this.backToLastFlag = backToLastFlag;
    }

    public boolean isBackToCreateFlag() {
        return backToCreateFlag;
    }

    public void setBackToCreateFlag(boolean backToCreateFlag) {
        this.backToCreateFlag = backToCreateFlag;
    }
}
