/*
 * Callback pair: onFinish takes a response string, onError the exception.
 */
package com.oa8000.scan.qrinterface;

public interface HttpCallbackListener {

	void onFinish(String response);
	
	void onError(Exception e);
}
