package com.oa8000.task.model;

/**
 * 任务类别model
 */
public class TaskTypeName {
    /**
     * Public fields with no accessors; selected holds the second-level id.
     */
    public String selected;//二级id
    public String periodFlag;//周期
}
