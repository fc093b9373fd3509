/*
 * TraceActionButton.action forwards its callback and trace data straight to doTrace.
 */
package com.oa8000.trace.proxy.init;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.trace.proxy.TraceData;

/**
 * 传阅字典中加入参数
 */
public interface  TraceActionInterface {
        public void doTrace(final ManagerCallback callback, TraceData traceActionData) ;
}
