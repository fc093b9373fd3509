/*
 * Describes one step in a flow's history: its order id, step id, path title and the users attached
 * to that step. The ints default to 0 and the user list to null until their setters run.
 */
package com.oa8000.trace.model;

import java.util.List;

/**
 * 流程历史步骤Model
 * 
 */
public class TraceViewHistoryStepModel {

    private int orderId;

    private int stepId;

    private String pathTitle;

    /**
     * Null rather than empty when setUserModelList was never called, so check it before iterating.
     */
    private List<TraceViewHistoryStepUserModel> userModelList;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public String getPathTitle() {
        return pathTitle;
    }

    public void setPathTitle(String pathTitle) {
        this.pathTitle = pathTitle;
    }

    /**
     * @return the userModelList
     */
    public List<TraceViewHistoryStepUserModel> getUserModelList() {
        return userModelList;
    }

    /**
     * @param userModelList the userModelList to set
     */
    public void setUserModelList(List<TraceViewHistoryStepUserModel> userModelList) {
        this.userModelList = userModelList;
    }

}
