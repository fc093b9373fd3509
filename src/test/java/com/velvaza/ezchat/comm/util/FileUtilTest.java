/*
 * Checks that FormentFileSize prints a byte count with two decimals and a unit, and that
 * getFileType takes the text after the last dot.
 */
package com.velvaza.ezchat.comm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 文件大小的显示与后缀判断（文件消息按后缀选图标，宿主应用按 KB/MB/GB 解析大小）
 */
public class FileUtilTest {

    @Test
    public void sizesAreShownWithTheirUnit() {
        assertEquals("0B", FileUtil.FormentFileSize(0));
        // Zero prints as a bare 0B, but 512 keeps two decimals in bytes; 1536 / 1024 = 1.5, so it
        // prints as 1.50KB.
        assertEquals("512.00B", FileUtil.FormentFileSize(512));
        assertEquals("1.50KB", FileUtil.FormentFileSize(1536));
        assertEquals("2.00MB", FileUtil.FormentFileSize(2L * 1024 * 1024));
        assertEquals("3.00GB", FileUtil.FormentFileSize(3L * 1024 * 1024 * 1024));
    }

    @Test
    public void fileTypeIsTheLastSuffix() {
        assertEquals("pdf", FileUtil.getFileType("a.b.pdf"));
        // A name without a dot and a null name both give an empty type instead of failing.
        assertEquals("", FileUtil.getFileType("readme"));
        assertEquals("", FileUtil.getFileType(null));
    }
}
