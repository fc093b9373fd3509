package com.oa8000.task.constant;

/**
 * <p/>
 * 功能描述 任务标记
 * <p/>
 */
public class TaskMark {

    /**
     * 任务标记，任务负责人
     */
    public static final int TASKLIABLE = 10051;

    /**
     * 任务标记，任务分配人
     */
    public static final int TASKASSIGNER = 10052;

    /**
     * 任务标记，任务监督人
     */
    public static final int TASKMONITOR = 10053;

    /**
     * 任务标记，任务参与人
     */
    public static final int TASKJOINER = 10054;

    /**
     * 任务标记，任务开始时间
     */
    public static final int TASKTIMEBEGIN = 10055;

    /**
     * 任务标记，任务结束时间
     */
    public static final int TASKTIMEEND = 10056;

    /**
     * 审批意见文本编辑框designID
     */
    public static final int APPROVING = 10057;

    /**
     * 刷新待办、草稿箱、全部、督办页面
     */
    public static final int NEEDREFREASH = 10111;

}
