/*
 * Callback that reports a clicked button's value together with the TraceData it applies to.
 */
package com.oa8000.trace.tracedetail;

import com.oa8000.trace.proxy.TraceData;

public interface PopSetResultInterface {
    /**
     * 基于TraceDetailBottomMenuBase的popDataCallback回到
     *
     * @param buttonValue
     */
    void buttonClick(String buttonValue, TraceData traceData);
}
