/*
 * Extends TraceData with the choices of a free-path step: finish and send flags, the next user,
 * the chosen TraceActionDictId, a serial-or-parallel type and a detail id. None of these are
 * filled by the constructor, which copies only the inherited fields, so they start as null or
 * false.
 */
package com.oa8000.trace.proxy;

/**
 * TraceFreeData
 */
public class TraceFreeData extends TraceData {

    public TraceFreeData(TraceData traceData) {
        super(traceData);
    }

    //是否结束按钮
    private boolean finishFlag;
    private boolean sendFlag;

    public boolean isFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(boolean finishFlag) {
        this.finishFlag = finishFlag;
    }

    public boolean isSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(boolean sendFlag) {
        this.sendFlag = sendFlag;
    }

    //下一步走的用户
    private String nextUserId;
    //下一步走的TraceActionDictId
    private String selectedTraceActionDictId;
    //文件
    private String detailId;

    public String getNextUserId() {
        return nextUserId;
    }

    public void setNextUserId(String nextUserId) {
        this.nextUserId = nextUserId;
    }

    public String getSelectedTraceActionDictId() {
        return selectedTraceActionDictId;
    }

    public void setSelectedTraceActionDictId(String selectedTraceActionDictId) {
        this.selectedTraceActionDictId = selectedTraceActionDictId;
    }

    //并发标志 0 串，1 并
    private Integer andOrType;

    /**
     * Returns an Integer, so it is null until set, and unboxing it then throws
     * NullPointerException; the field comment gives 0 and 1 as its values.
     */
    public Integer getAndOrType() {
        return andOrType;
    }

    public void setAndOrType(Integer andOrType) {
        this.andOrType = andOrType;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

}
