/*
 * Extends ManagerCallback with two abstract hooks: one for an alert message, one for
 * path-selection data.
 */
package com.oa8000.trace.manager;

import com.oa8000.base.manager.ManagerCallback;

/**
 * <p>Description : 流程创建回调 *</p>
 */
public abstract class TraceCreateCallback<T, S, F> implements ManagerCallback<T> {
    public abstract void alertMsg(S msg);
    public abstract void selectPath(F data);
}
