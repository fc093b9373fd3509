package com.oa8000.base.manager;

/**
 * 处理manager的callback.
 * @param <T> 处理的结果
 * @version 1.0
 */
public interface ManagerCallback<T> {

    /**
     * Receives the result of a manager operation.
     */
    void setResult(T result);
}
