/*
 * Resolves the app's storage folders under external storage and converts between files and Uris.
 * It also measures, hashes, copies, rotates and opens files for the chat screens. Folder getters
 * create their directory on first use. getFilePathByUri falls back to copying content into the
 * download folder through copyUriToFile. openFileUsePath picks a FileProvider or file Uri by API
 * level and hands the file to a chooser.
 */
package com.velvaza.ezchat.comm.util;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velvaza.ezchat.proxy.db.TblMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * 聊天文件的存放目录与文件操作
 */
public class FileUtil {

    /**
     * ChatFileProvider 的 authority
     */
    private static final String AUTHORITY = "com.velvaza.ezchat.fileProvider";

    /**
     * Every folder lives under this directory at the external storage root; image files, for
     * example, go under ezchat/image.
     */
    private static final String ROOT_DIR = "ezchat";

    /**
     * 大小单位：1 B，2 KB，3 MB，4 GB
     */
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    private static String getDir(String name) {
        // mkdirs runs only while the folder is missing, and the absolute path is returned in
        // either case.
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT_DIR + File.separator + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 下载文件目录
     */
    public static String getFilePath() {
        return getDir("file");
    }

    /**
     * 图片目录
     */
    public static String getImagePath() {
        return getDir("image");
    }

    /**
     * 视频目录
     */
    public static String getVideoPath() {
        return getDir("video");
    }

    /**
     * 数据库目录
     */
    public static String getSqlPath() {
        return getDir("db");
    }

    public static Uri getUri(Context context, File file) {
        // FileProvider only issues a content Uri for files under the paths configured for this
        // authority, and throws IllegalArgumentException otherwise.
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /**
     * 获取文件 Uri，并授予 intent 读写权限
     */
    public static Uri getUri(Context context, Intent intent, File file) {
        // The grant flags let the app receiving this intent read and write the Uri without holding
        // storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return getUri(context, file);
    }

    /**
     * 文件后缀（不含点），没有后缀时返回 ""
     */
    public static String getFileType(String fileName) {
        if (fileName == null) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        // Returns the text after the last dot. For example, a.tar.gz gives gz and .hidden gives
        // hidden, while a name ending in a dot or having no dot gives an empty string.
        if (index < 0 || index == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(index + 1);
    }

    /**
     * 文件大小转为可读字符串，如 1.50KB
     */
    public static String FormentFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero is handled first because the #.00 pattern would render it as .00.
        if (fileS == 0) {
            return "0B";
        }
        // The thresholds are binary multiples, so 1536 gives 1.50KB and 1048576 gives 1.00MB.
        // Values below 1024 still get two decimals, for example 512.00B.
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        } else {
            return df.format((double) fileS / 1073741824) + "GB";
        }
    }

    /**
     * 文件或文件夹的大小（字节）
     */
    public static long getFileSizes(File f) throws Exception {
        // Directories are summed recursively. listFiles returns null for an unreadable directory,
        // which then counts as 0.
        if (f.isDirectory()) {
            long size = 0;
            File[] list = f.listFiles();
            if (list != null) {
                for (File file : list) {
                    size += getFileSizes(file);
                }
            }
            return size;
        }
        // A path that is neither a directory nor an existing file throws; getFileOrFilesSize turns
        // that into a size of 0.
        if (!f.exists()) {
            throw new IOException("文件不存在：" + f.getPath());
        }
        return f.length();
    }

    /**
     * 按单位取文件或文件夹的大小，不存在时为 0
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long blockSize = 0;
        try {
            blockSize = getFileSizes(new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The byte count is divided as a double, so 3145728 bytes with SIZETYPE_MB gives 3.0. Type
        // 1, or any type not listed, returns plain bytes.
        switch (sizeType) {
            case SIZETYPE_KB:
                return blockSize / 1024d;
            case SIZETYPE_MB:
                return blockSize / 1048576d;
            case SIZETYPE_GB:
                return blockSize / 1073741824d;
            default:
                return blockSize;
        }
    }

    /**
     * 文件的 MD5（小写十六进制），读取失败时为 null
     */
    public static String getFileMD5s(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        // The file is streamed in 8 KB chunks so a large file is never held in memory whole.
        // try-with-resources closes the stream on every path.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros and prints negative bytes as unsigned, so the MD5
                // digest becomes 32 hex characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 依据 Uri 取得本地文件路径；内容 Uri 的文件会复制到下载目录
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path. Schemes other than file and content give null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The DATA column is only used when it names a file that exists. Otherwise, or
                // when the query fails, the content is copied instead.
                if (index >= 0 && cursor.getString(index) != null && new File(cursor.getString(index)).exists()) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyUriToFile(context, uri);
    }

    private static String copyUriToFile(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a display name, the current time in milliseconds becomes the file name.
        if (name == null) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // getName strips any directory parts from the display name, so the copy lands directly in
        // the download folder. An existing file of that name is overwritten.
        File target = new File(getFilePath(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // openInputStream can return null for some providers, and the copy then yields null.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按拍摄方向旋转图片并覆盖原文件，返回图片路径
     *
     * @param orientation 旋转角度（0、90、180、270）
     */
    public static String getimageWithOrien(String path, int orientation, Context context) {
        // An angle of 0 leaves the file untouched, and an undecodable file is also returned
        // unchanged.
        if (orientation == 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // Rotating by 90 or 270 swaps width and height. The filter flag smooths the resampled
        // pixels.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(path)) {
            // The file is rewritten in place as JPEG at quality 90, whatever its original format.
            // A write failure is only logged, and the path is still returned.
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // createBitmap can return the source itself when no transform is needed, so the source is
        // recycled only when a new bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return path;
    }

    /**
     * 打开消息中的本地文件
     */
    public static void openFile(Context context, TblMessage message) {
        // An empty file path means the message's file has no local copy to open.
        if (message.getFilePath() == null || "".equals(message.getFilePath())) {
            Toast.makeText(context, "文件未下载", Toast.LENGTH_SHORT).show();
            return;
        }
        openFileUsePath(context, message.getFilePath());
    }

    /**
     * 用系统中能打开此类型的应用打开文件
     */
    public static void openFileUsePath(Context context, String path) {
        if (path == null || "".equals(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, "本地文件已被移除", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 24, passing a file Uri to another app throws FileUriExposedException, so a
        // FileProvider Uri with grant flags is used there.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = getUri(context, intent, file);
        } else {
            uri = Uri.fromFile(file);
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileType(file.getName()).toLowerCase());
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        try {
            // The chooser itself needs NEW_TASK because the context passed in may not be an
            // Activity.
            context.startActivity(Intent.createChooser(intent, "打开文件").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
