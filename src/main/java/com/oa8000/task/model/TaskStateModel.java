/*
 * Immutable pair of a task state id and its display name, set only through the constructor.
 */
package com.oa8000.task.model;

/**
 * 任务状态model
 */
public class TaskStateModel {
    private String stateId;     //状态ID
    private String stateName;   //状态名称

    public TaskStateModel(String stateId, String stateName) {
        this.stateId = stateId;
        this.stateName = stateName;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
