/*
 * Init data that fixes the inherited tracePageMark at 8 in its constructor and adds one boolean,
 * onlyHandoutWordFlag, which is stored and returned unchanged.
 */
package com.oa8000.trace.proxy.init;

public class TraceViewOnlyInitData extends TraceInitData {

	private boolean onlyHandoutWordFlag;

	public TraceViewOnlyInitData() {
		this.tracePageMark = 8;
	}

	public boolean isOnlyHandoutWordFlag() {
		return onlyHandoutWordFlag;
	}

	public void setOnlyHandoutWordFlag(boolean onlyHandoutWordFlag) {
		this.onlyHandoutWordFlag = onlyHandoutWordFlag;
	}

}
