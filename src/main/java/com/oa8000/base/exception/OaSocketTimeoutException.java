/*
 * Failure exception that carries an int stage code and a null message, so callers read getType()
 * rather than message().
 */
package com.oa8000.base.exception;

/**
 * 请求服务器超时或失败的异常，type 为出错的环节
 */
public class OaSocketTimeoutException extends OaException {

    private static final long serialVersionUID = 1L;

    private int type;

    public OaSocketTimeoutException(int type) {
        super(null);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
