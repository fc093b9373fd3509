/*
 * Adds an onError hook, taking a message string, to ServiceCallback.
 */
package com.oa8000.base.service;

public interface ServiceErrorCallback<T> extends ServiceCallback<T>{
    void onError(String errMsg);
}
