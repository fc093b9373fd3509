package com.oa8000.trace.proxy;

/**
 * 继续批示
 * 
 */
public class TraceAddData extends TraceData {

    private boolean preSignFlg = true;
    private boolean postSignFlg = true;
    private boolean consultationFlg = false;
    private String addMemo;
    private String userList;
    private String jqCategory;
    private String jqOrder;

    /**
     * Both sign flags start from the source's addPathFlag and the consultation flag from
     * addTraceShowFlag. With a null source the field defaults (true, true, false) stay unchanged.
     */
    public TraceAddData(TraceData traceData) {
        super(traceData);
        if(traceData!=null) {
            postSignFlg=traceData.isAddPathFlag();
            preSignFlg=traceData.isAddPathFlag();
            consultationFlg=traceData.isAddTraceShowFlag();
        }
    }

    public String getAddMemo() {
        return addMemo;
    }

    public void setAddMemo(String addMemo) {
        this.addMemo = addMemo;
    }

    public String getUserList() {
        return userList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public String getJqCategory() {
        return jqCategory;
    }

    public void setJqCategory(String jqCategory) {
        this.jqCategory = jqCategory;
    }

    public String getJqOrder() {
        return jqOrder;
    }

    public void setJqOrder(String jqOrder) {
        this.jqOrder = jqOrder;
    }

    /**
     * This reads the inherited addTraceShowFlag, not the consultationFlg field, so
     * setConsultationFlg has no effect on what this getter returns.
     */
    public boolean isConsultationFlg() {
        return isAddTraceShowFlag();
    }

    public void setConsultationFlg(boolean consultationFlg) {
        this.consultationFlg = consultationFlg;
    }

    /**
     * This reads the inherited addPathFlag, so setPreSignFlg does not change the result, and
     * pre-sign always equals post-sign.
     */
    public boolean isPreSignFlg() {
        return isAddPathFlag();
    }

    public void setPreSignFlg(boolean preSignFlg) {
        this.preSignFlg = preSignFlg;
    }

    /**
     * Same as isPreSignFlg: the value comes from addPathFlag and ignores both the postSignFlg
     * field and its setter.
     */
    public boolean isPostSignFlg() {
        return isAddPathFlag();
    }

    public void setPostSignFlg(boolean postSignFlg) {
        this.postSignFlg = postSignFlg;
    }
}
