/*
 * Single-method callback that receives the result of a service call.
 */
package com.oa8000.base.service;

public interface ServiceCallback<T> {
    void setResult(T t);
}
