package com.oa8000.trace.proxy.init;

/**
 * Android传阅跳转到 我的传阅界面参数类
 */
public class TraceMineInitData extends TraceInitData {

    //是否是过程中进入
    private boolean doingFlg;

    //是否是系统预定义
    private boolean isDefinedSystemFlg;
    //是否是自由路径
    private int useFreePathFlg;
    //路径是否可编辑
    private boolean noPathFlg;

    //构造函数
    public TraceMineInitData() {
        // Page mark 1 marks the "my traces" page and takes the place of the base value of 0.
        tracePageMark = 1;
    }

    /**
     * 是否是过程中进入
     *
     * @return 是否过程中进入
     */
    public boolean isDoingFlg() {
        return doingFlg;
    }

    /**
     * 是否是过程中进入
     *
     * @param doingFlg 是否过程中进入
     */
    public void setDoingFlg(boolean doingFlg) {
        this.doingFlg = doingFlg;
    }

    /**
     * 是否是系统预定义
     *
     * @return 是否是系统预定义
     */
    public boolean isDefinedSystemFlg() {
        return isDefinedSystemFlg;
    }

    /**
     * 是否是系统预定义
     *
     * @param isDefinedSystemFlg 是否是系统预定义
     */
    public void setDefinedSystemFlg(boolean isDefinedSystemFlg) {
        this.isDefinedSystemFlg = isDefinedSystemFlg;
    }

    /**
     * 是否是自由路径
     *
     * @return 是否是自由路径
     */
    public int getUseFreePathFlg() {
        // An int here as in TraceFinishInitData, even though the comment describes it as yes or
        // no.
        return useFreePathFlg;
    }

    /**
     * 是否是自由路径
     *
     * @param useFreePathFlg 是否是自由路径
     */
    public void setUseFreePathFlg(int useFreePathFlg) {
        this.useFreePathFlg = useFreePathFlg;
    }

    /**
     * 默认是否可编辑路径
     *
     * @return 默认是否可编辑路径
     */
    public boolean isNoPathFlg() {
        // The comment says the path can be edited by default while the name says no path; the
        // meaning comes from the caller that sets it.
        return noPathFlg;
    }

    /**
     * 默认是否可编辑路径
     *
     * @param noPathFlg 默认是否可编辑路径
     */
    public void setNoPathFlg(boolean noPathFlg) {
        this.noPathFlg = noPathFlg;
    }
}
