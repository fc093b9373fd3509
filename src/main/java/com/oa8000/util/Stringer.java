/*
 * Holds one StringBuilder for appending. newBuilder replaces it with an empty one, so builders
 * obtained earlier keep their old content and are no longer the one getBuilder returns.
 */
package com.oa8000.util;

/**
 * 可重建的字符串缓冲
 */
public class Stringer {

    private StringBuilder builder;

    public Stringer() {
        builder = new StringBuilder();
    }

    public StringBuilder getBuilder() {
        return builder;
    }

    /**
     * 丢弃原内容，换一个新的缓冲
     */
    public StringBuilder newBuilder() {
        builder = new StringBuilder();
        return builder;
    }
}
