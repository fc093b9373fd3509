/*
 * Reports a TblMessage result on success, or an error string on failure.
 */
package com.velvaza.ezchat.listener;

import com.velvaza.ezchat.proxy.db.TblMessage;

public interface OnDataListener {

    void onSuccess(TblMessage message);

    void onFailed(String errMsg);
}
