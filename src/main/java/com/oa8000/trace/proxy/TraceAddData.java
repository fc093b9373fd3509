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
     * This reads the consultationFlg field, which starts from addTraceShowFlag and is
     * changed by setConsultationFlg.
     */
    public boolean isConsultationFlg() {
        return consultationFlg;
    }

    public void setConsultationFlg(boolean consultationFlg) {
        this.consultationFlg = consultationFlg;
    }

    /**
     * This reads the preSignFlg field, which starts from addPathFlag and is changed by
     * setPreSignFlg.
     */
    public boolean isPreSignFlg() {
        return preSignFlg;
    }

    public void setPreSignFlg(boolean preSignFlg) {
        this.preSignFlg = preSignFlg;
    }

    /**
     * Same as isPreSignFlg: the value comes from the postSignFlg field, which starts from
     * addPathFlag and is changed by its setter.
     */
    public boolean isPostSignFlg() {
        return postSignFlg;
    }

    public void setPostSignFlg(boolean postSignFlg) {
        this.postSignFlg = postSignFlg;
    }
}
