/*
 * Lets a view hand a TraceData, tagged with the chosen action's link type, back to its owner.
 */
package com.oa8000.trace.tracedetail;

import com.oa8000.trace.proxy.TraceData;

public interface PopDataCallback {

    void popDataCallback(TraceData data);
}
