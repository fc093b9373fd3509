/*
 * Downloads a cloud file described by a FileModel into the app's year/month download folder,
 * reporting progress and the final local path through a ManagerCallbackError. When App.HTTP_MARK
 * is "http" the whole transfer goes to OaMainService.downloadFileByHttp; otherwise download(int)
 * requests segments through OaMainService.download, and FileDownloadServiceCallback appends each
 * returned segment to an open FileOutputStream and asks for the next from the new byte offset
 * until a null segment ends it. downLoadFilePath and cancelFlag are static, so cancel() can stop a
 * running download and delete its partial file; the instance fields out and downLoadSize carry
 * state between segment replies.
 */
package com.oa8000.base.manager;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.OaPubDateManager;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.okhttp.ProgressCall;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 云文件下载处理
 *
 */

public class FileDownloadManager extends OaBaseManager {

    private static final String TAG = "FileDownloadManager";
    /* 每次读文件的大小(Byte)，根据文件大小动态设置，默认值1024 */
    private int WRITE_FILE_SEG_SIZE = 1024;

    private FileModel fileModel; //云文件
    private OaMainService mainService;
    private FileDownloadServiceCallback serviceCallback; // 下载回调函数

    private ManagerCallbackError managerCallBack;

    /* 已经下载多少字节 */
    private long downLoadSize;

    /* 下载到本地后的文件路径 */
    private static String downLoadFilePath;

    private FileOutputStream out = null;

    /* 是否取消下载 */
    private static boolean cancelFlag;

    public FileDownloadManager(Context context) {
        super(context);
        mainService = new OaMainService(context);

        serviceCallback = new FileDownloadServiceCallback();
    }

    /**
     * 下载云文件
     *
     * @param fileModel 云文件
     * @param managerCallBack 回调函数
     */
    public void download(FileModel fileModel, ManagerCallbackError managerCallBack) {
        cancelFlag = false;
        this.fileModel = fileModel;

        LoggerUtil.e(TAG, "getFileSize:" + this.fileModel.getFileSize());
        /* 根据文件大小赋值每次读文件大小的值 */
        int segSize = (int) (this.fileModel.getFileSize() / 100);
        // The segment size becomes a hundredth of the file size when that is larger, e.g. a
        // 500,000-byte file gives 5000 in place of 1024; on the same instance the value only
        // grows.
        if (segSize > WRITE_FILE_SEG_SIZE) WRITE_FILE_SEG_SIZE = segSize;

        this.managerCallBack = managerCallBack;

        String fileName;
        if (OaBaseTools.isNotEmpty(fileModel.getActualFileName())) {
            fileName = fileModel.getActualFileName();
        } else {
            fileName = fileModel.getFileName();
        }

        // getName keeps only the last path element, so a name carrying directories still lands
        // directly in the download folder.
        fileName = new File(fileName).getName();

        // Names longer than 85 characters are cut to their first 80, which can drop the extension.
        if (fileName.length() > 85) {
            fileName = fileName.substring(0, 80);
        }

        if ("http".equals(App.HTTP_MARK)) {
            // In http mode the local path is known only when downloadFileByHttp reports it, so it
            // is cleared first; a cancel before that point has no file to delete.
            downLoadFilePath = null;
            downloadByHttp(fileName);
        } else {
            downLoadFilePath = getFilePath(fileName);

            try {
                // Reset so the progress total and the size check count from zero for this file.
                downLoadSize = 0;
                out = new FileOutputStream(downLoadFilePath);
                download(0);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.managerCallBack.errorCallBack("下载失败");
            }
        }
    }

    /**
     * 从指定偏移量起分段下载
     *
     * @param offset 已下载的字节数
     */
    private void download(int offset) {
        if (!cancelFlag) {
            // Each request asks for data starting at offset bytes; the reply arrives in
            // FileDownloadServiceCallback.setResult, which calls back here, so segments are
            // fetched one after another. Once cancelFlag is set no further request is sent.
            mainService.download(serviceCallback, fileModel.getFileId(), fileModel.getTempFileId(), offset, "");
        }
    }

    /**
     * 通过http下载文件
     *
     * @param fileName 文件名
     */
    private void downloadByHttp(String fileName) {
        OaPubDateManager dateManager = new OaPubDateManager();
        // Same year/month folder as getFilePath but without a trailing separator; the service is
        // given the folder and file name separately.
        String fileDir = FileUtil.getFileDownloadDir(mContext) + File.separator + dateManager.getYear()
                + File.separator + dateManager.getMonth();

        Map<String, String> params = new HashMap<>();
        params.put("fileStorageId", fileModel.getFileId());
        mainService.downloadFileByHttp(fileDir, fileName, params,
                new ServiceCallback<String>() {
                    @Override
                    public void setResult(String returnValue) {
                        // The path is stored before the cancel check, so after a cancel it is
                        // still kept while the caller is not told.
                        downLoadFilePath = returnValue;
                        if (cancelFlag) return;
                        managerCallBack.setResult(downLoadFilePath);
                    }
                }, new ProgressCall() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength) {
                        if (cancelFlag) return;
                        managerCallBack.other(currentBytes);
                    }
                });
    }

    /**
     * 取消下载
     */
    public static void cancel() {
        // The flag is static, so it stops the segment loop and the http callbacks of whichever
        // instance is running; download clears it again.
        cancelFlag = true;

        if (downLoadFilePath != null) {
            File file = new File(downLoadFilePath);
            // Only a regular file at the stored path is deleted.
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }

            downLoadFilePath = null;
        }
    }

    private class FileDownloadServiceCallback implements ServiceCallback<byte[]> {
        @Override
        public void setResult(byte[] getBytes) {
            // After a cancel the segment is dropped: nothing is written and no next request is
            // made.
            if (cancelFlag) return;
            try {
                // A null segment marks the end of the file: the stream is closed and released,
                // then the path is reported.
                if (getBytes == null) {
                    if (out != null) {
                        out.close();
                        out = null;
                    }
                    LoggerUtil.e(TAG, "downLoadSize:" + downLoadSize);
                    managerCallBack.setResult(downLoadFilePath);
                } else {
                    int offset1 = getBytes.length;
                    // The check uses the total before this segment is added: with a fileSize of
                    // 1000 and 1000 bytes written, one more segment is still accepted; only a
                    // segment arriving after more than 1000 bytes are written is refused.
                    if (downLoadSize > fileModel.getFileSize()) {
                        managerCallBack.errorCallBack("下载失败");
                        return;
                    }
                    downLoadSize += getBytes.length;
                    // other receives the running byte total, which callers can use for progress.
                    managerCallBack.other(downLoadSize);
                    LoggerUtil.e(TAG, "downLoadSize1:" + downLoadSize);
                    out.write(getBytes);
                    // The next request starts where the bytes written so far end.
                    download((int) downLoadSize);
                }

            } catch (IOException e) {
                e.printStackTrace();
                managerCallBack.errorCallBack("下载失败");
            }
        }
    }

    /**
     * 获取文件下载路径，重名时追加序号
     *
     * @param fileName 文件名
     * @return 本地文件路径
     */
    private String getFilePath(String fileName) {

        OaPubDateManager dateManager = new OaPubDateManager();
        String fileDir = FileUtil.getFileDownloadDir(mContext) + File.separator + dateManager.getYear() + File.separator
                + dateManager.getMonth() + File.separator;

        File appTempFile = new File(fileDir);
        if (!appTempFile.exists() || !appTempFile.isDirectory()) {
            appTempFile.mkdirs();
        }

        String suffix = "";
        // Splits at the last dot so the counter goes before the extension: "a.tar.gz" gives base
        // "a.tar" and suffix ".gz".
        if (fileName.lastIndexOf(".") > -1) {
            suffix = fileName.substring(fileName.lastIndexOf("."));
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }

        String filePath = fileDir + fileName + suffix;

        File file = new File(filePath);
        int i = 1;
        // Tries name(1), name(2) and so on until the path is free, e.g. report(2).pdf when
        // report.pdf and report(1).pdf exist.
        while (file.exists()) {
            filePath = fileDir + fileName + "(" + i + ")" + suffix;
            file = new File(filePath);
            i++;
        }

        return filePath;
    }
}
