// A small replacement for the outside library iFlytek MSC speech SDK (com.iflytek.cloud), written from its callers.
package com.iflytek.cloud;

/**
 * 语音识别错误：错误码和说明。
 */
public class SpeechError extends Exception {

    /**
     * Unlike the iFlytek SpeechError, this stub has no getErrorCode().
     */
    private final int errorCode;

    SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    /**
     * 错误说明；withCode 为 true 时带上错误码。
     */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "（错误码：" + errorCode + "）" : getMessage();
    }
}
