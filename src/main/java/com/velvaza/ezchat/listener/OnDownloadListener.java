/*
 * Reports integer download progress, then either a file path or error text.
 */
package com.velvaza.ezchat.listener;

public interface OnDownloadListener {

    void onDownloading(int progress);

    void onSuccess(String filePath);

    void onFailed(String errMsg);

}
