/*
 * Holds a mail signature's text; content has no initializer, so getContent can return null.
 */
package com.oa8000.internalmail.model;

/**
 * 站内信签名Model
 */
public class InternalMailSign {
    /**
     * 签名内容
     */
    private String content;

    public String getContent() {
        return content;
    }
}
