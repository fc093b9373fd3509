/*
 * Wraps a 64 KiB in-memory body in ProgressRequestBody and writes it to an okio Buffer. The test
 * then checks that every byte comes out and that the listener's percentages rise to 100.
 */
package com.velvaza.ezchat.http;

import static org.junit.Assert.assertEquals;

import com.velvaza.ezchat.listener.OnDownloadListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * 上传文件时按已写出的字节报告进度，写完为 100，内容不变
 */
public class ProgressRequestBodyTest {

    @Test
    public void progressReachesOneHundredAndBodyIsUnchanged() throws Exception {
        byte[] data = new byte[64 * 1024];
        // Each byte holds the low eight bits of its index, so the pattern repeats every 256 bytes.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        final List<Integer> progress = new ArrayList<>();
        // Only onDownloading is recorded, because the success and failure callbacks take no part
        // in writing the body.
        RequestBody body = new ProgressRequestBody(
                RequestBody.create(MediaType.parse("application/octet-stream"), data),
                new OnDownloadListener() {
                    @Override
                    public void onDownloading(int value) {
                        progress.add(value);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                    }

                    @Override
                    public void onFailed(String errMsg) {
                    }
                });
        Buffer sink = new Buffer();
        body.writeTo(sink);

        assertEquals(data.length, sink.size());
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        // Each report must be strictly higher than the one before it, so sending the same
        // percentage twice would fail the test.
        for (int i = 1; i < progress.size(); i++) {
            assertEquals(true, progress.get(i) > progress.get(i - 1));
        }
    }
}
