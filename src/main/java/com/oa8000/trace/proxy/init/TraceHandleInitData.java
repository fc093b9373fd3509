/*
 * Wait-screen init data that only switches tracePageMark.
 */
package com.oa8000.trace.proxy.init;

/**
 * 过程中传阅传递的数据
 */
public class TraceHandleInitData extends TraceWaitInitData {
    /**
     * 构造函数
     */
    public TraceHandleInitData() {
        // Runs after the superclass constructor, so 4 replaces any mark set there.
        tracePageMark = 4;
    }
}
