package com.oa8000.trace.proxy.init;

/**
 * 喜阅传阅跳转参数类
 */
public class TraceReadInitData extends TraceInitData {

    //备注
    private String remark;
    //是否展示 备注信息
    private boolean showMemoFlg;
    //是否是仅阅读
    private boolean onlyHandoutWordFlag;

    public TraceReadInitData() {
        // Page mark 6 marks the read screen; the other init subclasses use 0, 1 and 4, so each
        // screen has its own value.
        tracePageMark = 6;
    }

    /**
     * 备注
     *
     * @return 备注
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 备注
     *
     * @param remark 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 是否展示 备注信息
     *
     * @return 是否展示 备注信息
     */
    public boolean isShowMemoFlg() {
        return showMemoFlg;
    }

    /**
     * android 是否展示 备注信息
     *
     * @param showMemoFlg 是否展示 备注信息
     */
    public void setShowMemoFlg(boolean showMemoFlg) {
        this.showMemoFlg = showMemoFlg;
    }

    /**
     * 是否是仅阅读
     *
     * @return 是否是仅阅读
     */
    public boolean isOnlyHandoutWordFlag() {
        // Set separately from handOutReadFlg in the base class; nothing here keeps the two flags
        // consistent.
        return onlyHandoutWordFlag;
    }

    /**
     * 是否是仅阅读
     *
     * @param onlyHandoutWordFlag 是否是仅阅读
     */
    public void setOnlyHandoutWordFlag(boolean onlyHandoutWordFlag) {
        this.onlyHandoutWordFlag = onlyHandoutWordFlag;
    }
}
