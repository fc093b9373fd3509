/*
 * Thin wrappers over android.util.Base64. Encoding adds no line breaks, and decoding turns
 * malformed input into a checked IOException.
 */
package com.oa8000.base.common;

import java.io.IOException;

/**
 * Base64编码解码
 */
public class Base64 {

    /**
     * 编码（不换行）
     */
    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /**
     * 解码
     *
     * @throws IOException 不是Base64内容
     */
    public static byte[] decode(String s) throws IOException {
        try {
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // The platform decoder throws the unchecked IllegalArgumentException. Wrapping it
            // makes callers handle bad input through the declared IOException.
            throw new IOException(e);
        }
    }
}
