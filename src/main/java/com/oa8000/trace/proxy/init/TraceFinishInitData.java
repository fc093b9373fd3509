package com.oa8000.trace.proxy.init;

/**
 * 已阅数据数据
 */
public class TraceFinishInitData extends TraceInitData {
    //是否是屏蔽返阅步骤
    private boolean canBackFlgByTemplate;
    //是否上级可以手动阅读
    private boolean showBackStepFlg;
    //是否是自由排序路径
    private int useFreePathFlg;
    //是否是过程中
    private boolean showBackTraceFlg;
    //是否路径可编辑
    private boolean noPathFlg;
    //新分发的传阅，仅显示喜阅
    private boolean newHandoutFlg;

    /**
     * 是否屏蔽返阅步骤
     *
     * @return 是否屏蔽返阅步骤
     */
    public boolean isCanBackFlgByTemplate() {
        return canBackFlgByTemplate;
    }

    /**
     * 是否屏蔽返阅步骤
     *
     * @param canBackFlgByTemplate 是否屏蔽返阅步骤
     */
    public void setCanBackFlgByTemplate(boolean canBackFlgByTemplate) {
        this.canBackFlgByTemplate = canBackFlgByTemplate;
    }

    /**
     * 是否上级可以手动阅读
     *
     * @return 是否上级可以手动阅读
     */
    public boolean isShowBackStepFlg() {
        return showBackStepFlg;
    }

    /**
     * 是否上级可以手动阅读
     *
     * @param showBackStepFlg 是否上级可以手动阅读
     */
    public void setShowBackStepFlg(boolean showBackStepFlg) {
        this.showBackStepFlg = showBackStepFlg;
    }

    /**
     * 是否是自助路径
     *
     * @return 是否是自助路径
     */
    public int getUseFreePathFlg() {
        // Despite the Flg name this is an int, not a boolean, so a yes/no check has to compare it
        // against a number.
        return useFreePathFlg;
    }

    /**
     * 是否是自助路径
     *
     * @param useFreePathFlg 是否是自助路径
     */
    public void setUseFreePathFlg(int useFreePathFlg) {
        this.useFreePathFlg = useFreePathFlg;
    }

    /**
     * 是否是过程中
     *
     * @return 是否是过程中
     */
    public boolean isShowBackTraceFlg() {
        return showBackTraceFlg;
    }

    /**
     * 是否是过程中
     *
     * @param showBackTraceFlg 是否是过程中
     */
    public void setShowBackTraceFlg(boolean showBackTraceFlg) {
        this.showBackTraceFlg = showBackTraceFlg;
    }

    /**
     * 路径可编辑
     *
     * @return 路径可编辑
     */
    public boolean isNoPathFlg() {
        // The comment says the path is editable while the name says no path; go by how the callers
        // set it, not by the name.
        return noPathFlg;
    }

    /**
     * 路径可编辑
     *
     * @param noPathFlg 路径可编辑
     */
    public void setNoPathFlg(boolean noPathFlg) {
        this.noPathFlg = noPathFlg;
    }

    /**
     * 新分发的传阅，仅显示喜阅
     *
     * @return 新分发的传阅，仅显示喜阅
     */
    public boolean isNewHandoutFlg() {
        return newHandoutFlg;
    }

    /**
     * 新分发的传阅，仅显示喜阅
     *
     * @param newHandoutFlg 新分发的传阅，仅显示喜阅
     */
    public void setNewHandoutFlg(boolean newHandoutFlg) {
        this.newHandoutFlg = newHandoutFlg;
    }
}
