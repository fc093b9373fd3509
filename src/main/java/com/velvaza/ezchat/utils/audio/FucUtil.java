/*
 * Audio-file helpers for dictation: one reads a whole file into a byte array, the other cuts a
 * buffer into chunks of a fixed size.
 */
package com.velvaza.ezchat.utils.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 语音听写用的音频文件工具
 */
public class FucUtil {

    /**
     * 读取音频文件的全部内容，失败时返回 null
     */
    public static byte[] readAudioFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // A missing path or a directory gives null before any array is allocated.
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            int read;
            // read may return fewer bytes than asked, so the loop continues until the array is
            // full or the stream ends; after an early end the unfilled tail stays zero.
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把数据按 splitLength 分段
     *
     * @param buffer      数据
     * @param length      数据长度
     * @param splitLength 每段长度，不大于 0 时整段返回
     */
    public static ArrayList<byte[]> splitBuffer(byte[] buffer, int length, int splitLength) {
        ArrayList<byte[]> array = new ArrayList<>();
        // A splitLength of 0 or less makes the whole length one chunk; a length of 0 leaves the
        // loop unrun and the list empty.
        if (splitLength <= 0) {
            splitLength = length;
        }
        int offset = 0;
        while (offset < length) {
            // The last chunk takes what remains; e.g. length 10 with splitLength 4 gives chunks of
            // 4, 4 and 2.
            int size = Math.min(splitLength, length - offset);
            byte[] part = new byte[size];
            System.arraycopy(buffer, offset, part, 0, size);
            array.add(part);
            offset += size;
        }
        return array;
    }
}
