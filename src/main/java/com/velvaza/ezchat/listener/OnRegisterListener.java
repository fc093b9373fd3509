/*
 * Reports a session id string on success, or error text on failure.
 */
package com.velvaza.ezchat.listener;

public interface OnRegisterListener {

    void onSuccess(String sessionId);

    void onFailed(String errorMsg);

}
