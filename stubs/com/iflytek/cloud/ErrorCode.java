// A small replacement for the outside library iFlytek MSC speech SDK (com.iflytek.cloud), written from its callers.
package com.iflytek.cloud;

/**
 * 错误码。
 */
public class ErrorCode {

    public static final int SUCCESS = 0;

    /** 本应用没有语音识别引擎 */
    static final int ERROR_NO_ENGINE = 21001;
}
