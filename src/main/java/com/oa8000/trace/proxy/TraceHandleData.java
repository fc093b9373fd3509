/*
 * Extends TraceData with handle and undertake remarks and two user-list Strings, and keeps
 * detailMark in its own field by overriding both of its accessors.
 */
package com.oa8000.trace.proxy;

/**
 * TraceHandleData
 */
public class TraceHandleData extends TraceData {

    private String handleRemark;

    public TraceHandleData(TraceData traceData) {
        super(traceData);
    }

    private String detailMark;

    /**
     * Reads the subclass field, not the base one. The base copy constructor already fills it
     * through the overridden setter, which works only because this field has no initializer to
     * reset it after super returns.
     */
    @Override
    public String getDetailMark() {
        return detailMark;
    }

    @Override
    public void setDetailMark(String detailMark) {
        this.detailMark = detailMark;
    }

    private String undertakeRemark;

    public String getUndertakeRemark() {
        return undertakeRemark;
    }

    public void setUndertakeRemark(String undertakeRemark) {
        this.undertakeRemark = undertakeRemark;
    }

    private String detailUserList;

    public String getDetailUserList() {
        return detailUserList;
    }

    public void setDetailUserList(String detailUserList) {
        this.detailUserList = detailUserList;
    }

    private String viewUserList;

    public String getViewUserList() {
        return viewUserList;
    }

    public void setViewUserList(String viewUserList) {
        this.viewUserList = viewUserList;
    }

    public String getHandleRemark() {
        return handleRemark;
    }

    public void setHandleRemark(String handleRemark) {
        this.handleRemark = handleRemark;
    }
}
