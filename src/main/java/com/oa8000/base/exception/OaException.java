/*
 * Checked exception whose message is the text shown to the user; message() just returns
 * getMessage().
 */
package com.oa8000.base.exception;

/**
 * 业务异常，message 为提示给用户的内容
 */
public class OaException extends Exception {

    private static final long serialVersionUID = 1L;

    public OaException(String message) {
        super(message);
    }

    /**
     * 提示内容
     */
    public String message() {
        return getMessage();
    }
}
