package com.oa8000.trace.proxy;

/**
 * TraceModelInterface Model接口
 */
public interface TraceModelInterface {
}
