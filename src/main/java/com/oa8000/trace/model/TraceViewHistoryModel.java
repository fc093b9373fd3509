/*
 * Holds a flow's history as one applicant record plus an ordered list of step records. Both
 * references are fixed in the constructor, since the class has no setters.
 */
package com.oa8000.trace.model;

import java.util.List;

/**
 * 流程模板历史记录Model
 * 
 */
public class TraceViewHistoryModel {

    private TraceViewHistoryApplyerModel applyerModel;

    private List<TraceViewHistoryStepModel> stepModelList;

    public TraceViewHistoryModel(TraceViewHistoryApplyerModel applyerModel,
            List<TraceViewHistoryStepModel> stepModelList) {
        super();
        this.applyerModel = applyerModel;
        this.stepModelList = stepModelList;
    }

    public TraceViewHistoryApplyerModel getApplyerModel() {
        return applyerModel;
    }

    public List<TraceViewHistoryStepModel> getStepModelList() {
        return stepModelList;
    }

}
