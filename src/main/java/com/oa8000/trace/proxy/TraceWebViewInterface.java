package com.oa8000.trace.proxy;

import com.oa8000.base.proxy.BaseWebViewInterface;

/**
 * web端网页接口
 */
public interface TraceWebViewInterface extends BaseWebViewInterface {

    /**
     * 执行传阅
     *
     * @param currentTraceData 传阅相关数据
     */
    public void doTrace(TraceData currentTraceData);

    /**
     * js加载成功
     */
    public void jsLoadFinish();

    /**
     * js加载错误
     */
    public void jsLoadError();
}
