/*
 * Downloads a file from a path relative to App.BASE_DOMAIN on a new background thread, saves it in
 * a year/month folder under the app's download directory, and opens it when the copy is done.
 * getFilePath builds that folder, creating it when absent, and picks a name that no existing file
 * uses; downLoad then streams the HTTP response into that path.
 */
package com.oa8000.base.manager;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.OaPubDateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通过网络地址下载文件
 */

public class DownloadByUrlManager extends OaBaseManager {

    public DownloadByUrlManager(Context context) {
        super(context);
    }

    /**
     * 网络地址下载文件，下载完成后打开
     *
     * @param tempUrl 相对于服务器域名的地址
     */
    public void downLoad(final String tempUrl) {
        // The transfer runs on its own thread, so downLoad returns at once; the caller gets no
        // result, and failures are only printed as stack traces.
        new Thread(new Runnable() {
            public void run() {
                FileOutputStream out = null;
                String url = App.BASE_DOMAIN + tempUrl;
                // The file name is the text after the last "/" of the full URL, e.g.
                // ".../files/report.pdf" gives "report.pdf"; any query string would stay part of
                // the name.
                String fileName = url.subSequence(url.lastIndexOf("/") + 1, url.length()).toString();
                // Local to this download, so downloads running at once keep their own paths.
                final String downLoadFilePath = getFilePath(fileName);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestProperty("Charset", "utf-8");
                    InputStream in = conn.getInputStream();
                    out = new FileOutputStream(downLoadFilePath);
                    byte[] bs = new byte[1024];

                    int len;
                    // Copies in 1024-byte chunks; read returns -1 at end of stream, and a chunk
                    // can be shorter than the buffer, so only its first len bytes are written.
                    while ((len = in.read(bs)) != -1) {
                        out.write(bs, 0, len);
                    }
                    out.flush();
                    File file = new File(downLoadFilePath);
                    if (file.exists()) {
                        OaBaseTools.openFile(file, mContext);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // out is still null when the connection or the file open fails, so close runs
                    // only for a stream that was opened.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 获取文件下载路径，重名时追加序号
     *
     * @param fileName 文件名
     * @return 本地文件路径
     */
    private String getFilePath(String fileName) {

        OaPubDateManager dateManager = new OaPubDateManager();
        // The folder is <download dir>/<year>/<month>/ with a trailing separator, so a file name
        // can be appended directly.
        String fileDir = FileUtil.getFileDownloadDir(mContext) + File.separator + dateManager.getYear() + File.separator
                + dateManager.getMonth() + File.separator;

        File appTempFile = new File(fileDir);
        if (!appTempFile.exists() || !appTempFile.isDirectory()) {
            appTempFile.mkdirs();
        }

        String suffix = "";
        // Splits at the last dot so a counter can go before the extension: "a.tar.gz" gives base
        // "a.tar" and suffix ".gz"; a name with no dot keeps an empty suffix.
        if (fileName.lastIndexOf(".") > -1) {
            suffix = fileName.substring(fileName.lastIndexOf("."));
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }

        String filePath = fileDir + fileName + suffix;

        File file = new File(filePath);
        int i = 1;
        // Tries name(1), name(2) and so on until a path is free: with report.pdf and report(1).pdf
        // present it returns report(2).pdf.
        while (file.exists()) {
            filePath = fileDir + fileName + "(" + i + ")" + suffix;
            file = new File(filePath);
            i++;
        }

        return filePath;
    }


}
