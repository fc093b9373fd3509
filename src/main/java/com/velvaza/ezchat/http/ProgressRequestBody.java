/*
 * Wraps an OkHttp request body and reports upload progress as a whole percentage while the body is
 * written. contentType and contentLength pass straight through to the wrapped body. writeTo sends
 * the wrapped body's bytes through a counting sink, which calls the listener each time the
 * percentage changes.
 */
package com.velvaza.ezchat.http;

import com.velvaza.ezchat.listener.OnDownloadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传时报告进度的请求体：进度为 0~100 的百分比
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final OnDownloadListener listener;

    public ProgressRequestBody(RequestBody requestBody, OnDownloadListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink countingSink = new ForwardingSink(sink) {
            // The counters are created fresh on each writeTo call, so if the body is written
            // again, progress restarts from 0.
            private long written = 0;
            private int lastProgress = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null && total > 0) {
                    // The product is computed as a long before the cast, so 500 of 2000 bytes
                    // gives 25. An unknown length of -1, or a length of 0, reports nothing. A
                    // repeated percentage is suppressed, so each value is reported once per write.
                    int progress = (int) (written * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        // The listener runs on whichever thread writes the request body, which is
                        // not necessarily the main thread.
                        listener.onDownloading(progress);
                    }
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the bytes still held in the Okio buffer through the counting sink, so
        // the final write and its percentage are reported.
        bufferedSink.flush();
    }
}
