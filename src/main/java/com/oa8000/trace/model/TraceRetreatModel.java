/*
 * Holds one step of a design-change flow that can be chosen as a return target: a step id, an
 * order id, the step title and a choice flag. Each field starts at its Java default (false, 0 or
 * null) until its setter runs.
 */
package com.oa8000.trace.model;

/**
 * 设计变更流程退回Model
 * 
 */
public class TraceRetreatModel {
    private boolean choiceFlg;
    private int stepId;
    private int orderId;
    private String stepTitle;

    public boolean getChoiceFlg() {
        return choiceFlg;
    }

    public void setChoiceFlg(boolean choiceFlg) {
        this.choiceFlg = choiceFlg;
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

}
