/*
 * Static helpers for a file named by a directory and a file name: checking that it exists,
 * replacing it with a stream's bytes, and opening it for reading. Failures are printed rather than
 * thrown.
 */
package com.oa8000.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    private FileUtil() {}

    // 根据BASE_DIR和fileName来判断文件是否存在
    public static boolean isFileExists(String BASE_DIR, String fileName) {
        return new File(BASE_DIR, fileName).exists();
    }

    // 根据输入流对象，BASE_DIR和fileName创建文件并写入数据
    public static void saveInputStreamToFile(InputStream inputStream, String BASE_DIR, String fileName) {
        File dir = new File(BASE_DIR);
        if (!dir.exists()) {
            // If the directory cannot be made, createNewFile below throws an IOException, which is
            // printed.
            dir.mkdirs();
        }

        File file = new File(BASE_DIR, fileName);
        if (file.exists()) {
            // Any earlier file is removed first, so each save replaces the old contents even
            // though the stream is opened in append mode.
            file.delete();
        }

        FileOutputStream out = null;

        try {
            file.createNewFile();
            out = new FileOutputStream(file, true);
            // Copies in 1024-byte chunks until read returns -1. The input stream is not closed
            // here; closing it stays with the caller.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static FileInputStream getFileInputStreamFromPath(String BASE_DIR, String fileName) {
        File file = new File(BASE_DIR, fileName);
        if (file.exists()) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Null means the file is missing or could not be opened. The caller owns the returned
        // stream and must close it.
        return null;
    }
}
