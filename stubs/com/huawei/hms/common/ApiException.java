// A small replacement for the outside library HMS Core (Huawei Mobile Services), written from its callers.
package com.huawei.hms.common;

/**
 * 华为移动服务调用失败时抛出的异常。
 */
public class ApiException extends Exception {

    /**
     * Unlike HMS ApiException, this stub has no getStatusCode().
     */
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ApiException: " + statusCode + ": " + getMessage();
    }
}
