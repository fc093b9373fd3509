package com.oa8000.base.okhttp;

/**
 * 下载进度回调
 */
public interface ProgressCall {

    /**
     * @param currentBytes  已下载的字节数
     * @param contentLength 总字节数
     */
    void onProgress(long currentBytes, long contentLength);
}
