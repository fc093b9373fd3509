/*
 * Manages the app's folder tree on external storage and offers helpers for reading, writing,
 * copying and deleting files, mapping file names and suffixes to type codes, labels and icons, and
 * opening or downloading attachments. initFileDir builds every path under the public external
 * storage root and stores them in static fields. Each getXxxDir getter calls initFileDir when its
 * field is null, clearDbPath nulls the fields, and clear deletes everything but "db" under
 * appRootDir and then rebuilds the tree. The attachment actions pick a route by lowercased file
 * type: a server preview path, an online file-info lookup, or a download shown in a progress
 * dialog and then opened locally. Most I/O helpers catch exceptions and print them, returning null
 * or false or silently doing nothing rather than throwing.
 */
package com.oa8000.base.common;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.FileDownloadManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.ManagerCallbackError;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.attachment.PdfActivity;
import com.oa8000.component.attachment.viewContentActivity;
import com.oa8000.component.dialog.dialog.widget.PercentProgessDialog;
import com.oa8000.component.viewPictrue.viewPictureActivity;
import com.oa8000.file.manager.FileManager;
import com.oa8000.util.VersionControl;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;

/**
 * All members are static, so the folder fields are shared process-wide and every caller sees the
 * paths set by the most recent initFileDir.
 */
public class FileUtil {

    /**
     * Set directly from the storage root plus the app folder, so unlike the fields filled by
     * makeDirectory it keeps its trailing separator; clear needs it non-null.
     */
    private static String appRootDir;

    /**
     * Holds <root>/<APP_DIR_NAME>/download/<package name>; paths from makeDirectory come back
     * through File.getPath and so carry no trailing separator, and callers must add one before
     * appending a name.
     */
    private static String downloadRootDir;

    /**
     * The cache folder sits directly under the app folder, not under the download folder.
     */
    private static String cacheDownloadDir;

    /**
     * The images folder is nested in downloadRootDir.
     */
    private static String imageDownloadDir;

    /**
     * The files folder is nested in downloadRootDir.
     */
    private static String fileDownloadDir;

    /**
     * Holds the per-user folder db/<userId>; it is set only when App.BASE_KEY is non-empty and
     * App.userInfo is present, so otherwise it stays null.
     */
    private static String dbDownloadDir;

    /**
     * Holds the shared db folder that contains the per-user database folders; clear skips a
     * top-level entry named "db", so this folder survives a cache wipe.
     */
    private static String dbDirWithoutIp;

    /**
     * initFileDir creates htoaError.log in this folder on each successful run.
     */
    private static String logDir;

    private static String signImgDir;

    private static String signAudioDir;

    /**
     * Lives under <BASE_KEY>/<userId>/chat, so like dbDownloadDir it exists only for a known user
     * with a key.
     */
    private static String chatFileDir;

    /**
     * Type codes returned by getFileType and accepted by getSuffAryByFileType; getFileType uses -1
     * for names it does not recognise.
     */
    public static final int TYPE_DOC = 0;

    public static final int TYPE_APK = 1;

    public static final int TYPE_OTHER = 2;

    //默认预留200M
    private static int freeSdSpaceNeededToCache = 200 * 1024 * 1024;

    //视频、音乐文件后缀
    public static final String video = ".avi .mpg .mpeg .mpe .m1v .m2v .mpv2 .mp2v .dat .ts .tp .tpr .pva .pss .mp4 .m4v "
            + ".m4p .m4b .3gp .3gpp .3g2 .3gp2 .ogg .mov .qt .rm .ram .rmvb .rpm";
    /**
     * Both lists are single strings of dot-prefixed suffixes separated by spaces, and
     * getFileTypeName tests them with contains("." + suffix); for example "mp4" matches through
     * ".mp4", and because the test is a substring test a partial suffix such as "mp" also matches
     * ".mpg".
     */
    public static final String music = ".mp3 .wav .mid .cda .ape .au .dts .midi .rmi .mp5 .mpa .mpga .dsm .flac .mac .tta "
            + ".m4a .aac .ac3 .amr";

    /**
     * 从sd卡得到字节数组。 如果文件不存在则取不出来。
     * @param fname 文件完整路径名称
     * @return 字节数据。取不出来，返回null
     */
    public static byte[] getByteArrayFromSD(String fname) {
        // res stays null unless the whole file has been read, so every failure path and every
        // early return yields null.
        byte[] res = null;
        try {
            File myFile = new File(fname);
            // Checks the mount state of external storage, whatever directory fname points into.
            if (!isCanUseSD()) {
                return null;
            }
            if (!myFile.exists()) {
                return null;
            }
            // A byte array cannot hold more than Integer.MAX_VALUE bytes, so larger files return
            // null instead of being read.
            if (myFile.length() > Integer.MAX_VALUE) {
                return null;
            }

            FileInputStream is = new FileInputStream(fname);
            // The file is read in 1024-byte chunks into a buffer that grows as needed, so its size
            // does not have to be known up front.
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream(1024);
            try {
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    bytestream.write(buffer, 0, count);
                }
                is.close();
                res = bytestream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bytestream.close();
                } catch (Exception e2) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 根据文件全路径名，将数据内容写入到SD卡
     * @param fname 文件全路径名。
     * @param data 数据内容。
     * @param IfNotExistCheate 如果文件名不存在则创建。
     */
    public static void writeByteArrayToSD(String fname, byte[] data,
            boolean IfNotExistCheate) {
        // Writes nothing and reports nothing when storage is unmounted, or when the file is
        // missing and IfNotExistCheate is false.
        try {
            File myFile = new File(fname);
            if (!isCanUseSD()) {
                return;
            }
            if (!myFile.exists()) {
                if (!IfNotExistCheate)
                    return;
                // mkdirs creates the whole missing parent chain; if the folders already exist,
                // FileOutputStream below creates the file itself.
                File parent = myFile.getParentFile();
                // 先建立目录，再建立档。
                if (!parent.exists()) {
                    parent.mkdirs();
                    myFile.createNewFile();
                }
            }

            // FileOutputStream truncates an existing file, so data replaces the old contents
            // instead of being appended.
            FileOutputStream os = new FileOutputStream(fname);
            try {
                os.write(data);
            } finally {
                try {
                    os.close();
                } catch (Exception e2) {

                }
            }
        } catch (Exception e) {
            // Failures such as a missing storage permission are only printed, so the caller cannot
            // tell whether the write happened.
            e.printStackTrace(); // 引用权限错误情况。
        }
    }

    /**
     * 将assets中的文件(包括子目录)拷贝到SD卡。
     * @param context  资源文件
     * @param fromDir  资源系统的目标目录[不要加/]
     * @param toDir    要拷贝至的目标目录[加上/]。相当是父目录
     */
    public static void copyAssets2SD(Context context, String fromDir, String toDir) {
        // Copies recursively: each entry that has children is treated as a folder and copied by
        // calling this method again, and each entry without children is streamed to disk.
        try {
            String list[] = context.getAssets().list(fromDir);
            File df = new File(toDir);
            // Creates the whole target folder chain before any file is written into it.
            if (!df.exists())
                // 目标目录不存在则建
                df.mkdirs();
            for (int i = 0; i < list.length; i++) { // 列出子目录，并递回拷贝。
                String fn = list[i];
                // 资源系统中的完整路径
                String assetPath = OaBaseTools.isEmpty(fromDir) ? fn : fromDir + "/" + fn;

                String sublist[] = context.getAssets().list(assetPath);
                // AssetManager.list returns an empty array for a file, which is how files are told
                // apart from folders here.
                if (sublist == null || sublist.length <= 0) { // 是文件
                    // 拷贝指定的档
                    InputStream myInput = null;
                    if (!OaBaseTools.isEmpty(fromDir)) {
                        myInput = context.getAssets().open(fromDir + "/" + fn);
                    } else {
                        myInput = context.getAssets().open(fn);
                    }
                    File tDir = new File(toDir + "/" + fn);
                    // Deleting and recreating the target makes the copy overwrite any earlier
                    // version of the file.
                    if (tDir.exists()) { // 先删除。
                        tDir.delete();
                    }
                    tDir.createNewFile();
                    OutputStream myOutput = new FileOutputStream(toDir + "/" + fn);
                    byte[] buffer = new byte[1024];
                    int length = myInput.read(buffer);
                    while (length > 0) {
                        myOutput.write(buffer, 0, length);
                        length = myInput.read(buffer);
                    }
                    myOutput.close();
                    myInput.close();
                } else { // 是目录
                    // Recursing with the asset subpath and toDir/fn makes the folder layout on
                    // disk mirror the asset tree.
                    copyAssets2SD(context, assetPath, toDir + "/" + fn);
                }
            }
        } catch (Exception e) {
            // An exception ends the copying of the remaining entries at this level; failures
            // inside a recursive call are caught there and do not stop the parent loop.
            e.printStackTrace(); // 引用权限错误情况。
        }
    }

    /**
     * 判是否有写权限
     * @return true = 有写权限
     */
    public static boolean isCanUseSD() {
        try {
            // Only MEDIA_MOUNTED counts; a card mounted read-only reports MEDIA_MOUNTED_READ_ONLY
            // and so yields false.
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判是否有写SD卡权限，并且按约定的子目录初始在SD卡下建所有目录。
     * 已经存在的不重建。
     * @param context Context扩展包
     */
    public static void initFileDir(Context context) {
        AppUtil.getPackageInfo(context);
        // Every other path is built from this relative prefix "/<APP_DIR_NAME>/" and is only later
        // joined to the storage root.
        String appTempRootPath = File.separator + AppConfig.APP_DIR_NAME + File.separator;
        LoggerUtil.e("FileUtil_conte=====" + context);
        // Adding the package name keeps downloads of different builds in separate folders; for
        // example the images folder resolves to <root>/<APP_DIR_NAME>/download/<package>/images.
        String downloadRootPath = appTempRootPath + "download"
                + File.separator + context.getPackageName() + File.separator;
        String imageDownloadPath = downloadRootPath + "images"
                + File.separator;
        String fileDownloadPath = downloadRootPath + "files"
                + File.separator;
        String cacheDownloadPath = appTempRootPath + "cache"
                + File.separator;
        String dbPath = appTempRootPath + "db" + File.separator;
        String logPath = appTempRootPath + "log" + File.separator;
        String signImgPath = appTempRootPath + "signImg" + File.separator;
        String signAudioPath = appTempRootPath + "signAudio" + File.separator;

        String keyPath = null;
        // The key folder and everything below it (user and chat folders) depend on App.BASE_KEY
        // being non-empty.
        if (OaBaseTools.isNotEmpty(App.BASE_KEY)) {
            keyPath = appTempRootPath + App.BASE_KEY + File.separator;
        }
        String userPath = null;
        // A user folder needs both a key folder and logged-in user info; the user id is read
        // through App.userInfo.getAppUser().
        if (keyPath != null && App.userInfo != null) {
            userPath = keyPath + App.userInfo.getAppUser().getUserId() + File.separator;
        }

        //根据当前用户，生成db文件夹
        String userDbPath = null;
        // userDbPath is built from dbPath, but because it is gated on userPath it still needs
        // App.BASE_KEY to be set.
        if (userPath != null) {
            userDbPath = dbPath + App.userInfo.getAppUser().getUserId() + File.separator;
        }
        String chatPath = null;
        if (userPath != null) {
            chatPath = userPath + "chat" + File.separator;
        }

        try {
            // Returning here leaves the static fields as they were, possibly null, so each lazy
            // getter will call initFileDir again on its next use.
            if (!FileUtil.isCanUseSD())
                return; // 平台不支持。

            // An empty type name gives the root of public external storage; every folder below is
            // created under it.
            File sdRoot = Environment.getExternalStoragePublicDirectory("");

            //app主目录
            makeDirectory(sdRoot.getAbsolutePath() + appTempRootPath);
            // appRootDir is assigned the raw path string rather than makeDirectory's result, so it
            // keeps its trailing separator.
            appRootDir = sdRoot.getAbsolutePath() + appTempRootPath;
            LoggerUtil.e("FileUtil", "appRootDir==>" + appRootDir);

            //下载根目录(包含image、file两部分)
            downloadRootDir = makeDirectory(sdRoot.getAbsolutePath()
                    + downloadRootPath);
            LoggerUtil.e(FileUtil.class, "downloadRootDir create successfull:"
                    + downloadRootDir);

            cacheDownloadDir = makeDirectory(sdRoot.getAbsolutePath()
                    + cacheDownloadPath);
            LoggerUtil.e(FileUtil.class, "cacheDownloadDir create successfull:"
                    + cacheDownloadDir);

            imageDownloadDir = makeDirectory(sdRoot.getAbsolutePath()
                    + imageDownloadPath);
            LoggerUtil.e(FileUtil.class, "imageDownloadDir create successfull:"
                    + imageDownloadDir);

            fileDownloadDir = makeDirectory(sdRoot.getAbsolutePath()
                    + fileDownloadPath);
            LoggerUtil.e(FileUtil.class, "fileDownloadDir create successfull:"
                    + fileDownloadDir);

            // Without a user the previous dbDownloadDir value is kept; after clearDbPath it stays
            // null.
            if (userDbPath != null) {
                dbDownloadDir = makeDirectory(sdRoot.getAbsolutePath()
                        + userDbPath);
                LoggerUtil.e(FileUtil.class, "dbDownloadDir create successfull:"
                        + dbDownloadDir);
            }
            // dbPath is always built above, so dbDirWithoutIp is set on every run that reaches
            // this point.
            if (dbPath != null) {
                dbDirWithoutIp = makeDirectory(sdRoot.getAbsolutePath()
                        + dbPath);
                LoggerUtil.e(FileUtil.class, "dbDirWithoutIp create successfull:"
                        + dbDirWithoutIp);

            }
            logDir = makeDirectory(sdRoot.getAbsolutePath()
                    + logPath);
            LoggerUtil.e(FileUtil.class, "logDir create successfull:"
                    + logDir);

            signImgDir = makeDirectory(sdRoot.getAbsolutePath()
                    + signImgPath);
            LoggerUtil.e(FileUtil.class, "signImgDir create successfull:"
                    + signImgDir);

            signAudioDir = makeDirectory(sdRoot.getAbsolutePath()
                    + signAudioPath);
            LoggerUtil.e(FileUtil.class, "signAudioDir create successfull:"
                    + signAudioDir);

            if (chatPath != null) {
                chatFileDir = makeDirectory(sdRoot.getAbsolutePath()
                        + chatPath);
                LoggerUtil.e(FileUtil.class, "chatFileDir create successfull:"
                        + chatFileDir);
            }

            //创建错误日志文件
            new PrintStream(new File(logDir +
                    File.separator + "htoaError.log"));
        } catch (Exception e) { // 引用权限错误情况。
            // Errors from any step, including creating the error log in logDir, end up here, and
            // the fields assigned before the failure keep their new values.
            e.printStackTrace();
            LoggerUtil.e("Create Dir Error");
        }
    }

    /**
     * Returns the path in File.getPath form, without a trailing separator, even when mkdirs fails;
     * null is returned only if an exception is thrown.
     */
    private static String makeDirectory(String dir) {
        try {
            File createDir = new File(dir);
            if (!createDir.exists()) {
                createDir.mkdirs();
            }
            return createDir.getPath();
        } catch (Exception e) { // 引用权限错误情况。
            e.printStackTrace();
            LoggerUtil.e("Create Dir Error");
        }
        return null;
    }


    /**
     * 根据类型拿到对应的文件后缀集
     * @param type 类型
     * @return 文件后缀集
     */
    public static String[] getSuffAryByFileType(int type) {
        // TYPE_APK breaks out of the switch, so it returns null just like an unknown type code.
        switch (type) {
            case TYPE_DOC:
                return new String[]{"doc", "docx", "xls", "xlsx", "pdf"};
            case TYPE_APK:
                //暂时用不到
                break;
            case TYPE_OTHER:
                return new String[]{"zip", "rar"};
        }
        return null;
    }

    /**
     * 根据文件名判断出文件类型；
     * 暂时只分三种类型 文档、apk、其他(其实也不需要了，-1为不支持的文件类型)。
     * @param fileName 文件名
     * @return 文件类型int
     */
    public static int getFileType(String fileName) {
        // Matching is case-insensitive and includes the dot, so "Report.PDF" gives TYPE_DOC,
        // "a.tar.gz" gives TYPE_OTHER through ".gz", and a name with no listed ending gives -1;
        // fileName must not be null.
        String pinStr_6 = fileName.toLowerCase();

        if (pinStr_6.endsWith(".doc")
                || pinStr_6.endsWith(".docx")
                || pinStr_6.endsWith(".xls")
                || pinStr_6.endsWith(".xlsx")
                || pinStr_6.endsWith(".ppt")
                || pinStr_6.endsWith(".pptx")
                || pinStr_6.endsWith(".pdf")
                || pinStr_6.endsWith(".txt")) {
            return TYPE_DOC;
        } else if (pinStr_6.endsWith(".apk")) {
            return TYPE_APK;
        } else if (pinStr_6.endsWith(".zip")
                || pinStr_6.endsWith(".rar")
                || pinStr_6.endsWith(".tar")
                || pinStr_6.endsWith(".gz")
                ||  pinStr_6.endsWith(".js")
                ||  pinStr_6.endsWith(".sql")) {
            return TYPE_OTHER;
        } else {
            return -1;
        }
    }

    /**
     * 获得文件类型的名称
     * @param suff 文件type
     * @return 文件名称
     */
    public static String getFileTypeName(String suff) {
        // Expects a bare suffix without a dot; null returns null before toLowerCase could throw.
        if(suff == null) return null;

        // Lowercasing first makes "DOCX" map to "WORD" exactly as "docx" does.
        suff = suff.toLowerCase();
        switch (suff) {
            case "doc":
            case "docx":
                return "WORD";
            case "xls":
            case "xlsx":
                return "EXCEL";
            case "ppt":
            case "pptx":
                return "PPT";
            case "txt":
                return "TXT";
            case "pdf":
                return "PDF";
            case "js":
                return "JS";
            case "sql":
                return "SQL";
        }

        // The checks run in a fixed order: named document types, then video, then music, then
        // archives; a suffix that matches none of them returns null.
        if (video.contains("." + suff)) {
            return "视频";
        } else if (music.contains("." + suff)) {
            return "音乐";
        }
        switch (suff) {
            case "zip":
                return "ZIP";
            case "rar":
                return "RAR";
            case "tar":
                return "TAR";
            case "gz":
                return "GZ";
        }
        return null;
    }

    /**
     * 通过文件名拿到对应的icon；
     * 前提是tempFileName的命名符合规范(一定要有.号，并且以文件类型结尾)。
     * @param tempFileName 临时文件名
     * @return icon
     */
    public static int getFileIconByPath(String tempFileName) {
        // The suffix is the text after the last dot, so "a.b.pdf" gives "pdf"; a null name or a
        // name without a dot passes null on, which yields the default icon.
        String fileType = null;
        if (tempFileName != null && tempFileName.indexOf(".") > -1) {
            fileType = tempFileName.substring(
                    tempFileName.lastIndexOf(".") + 1);
        }
        return getFileIcon(fileType);
    }

    public static int getFileIcon(String fileType) {
        if (fileType == null) {
            return R.drawable.file_suffix_default;
        }
        // The input is lowercased before the substring checks, so any value containing "trace"
        // gets the trace icon, which already covers every variant listed.
        fileType = fileType.toLowerCase();
        // These contains tests run before the exact-match switch and in the order meeting, trace,
        // msg, so for example "meeting_x" gets the meeting icon.
        if (fileType.contains("meeting")) {
            return R.drawable.file_suffix_meeting;
        } else if (fileType.contains("trace") || fileType.contains("traceOnlyFile") ||
                fileType.contains("trace_1") || fileType.contains("traceOnlyFile_1") ||
                fileType.contains("trace_2") || fileType.contains("traceOnlyFile_2")) {
            return R.drawable.file_suffix_trace;
        } else if (fileType.contains("msg")) {
            // The msg icon comes from a different generated R class than the other icons.
            return com.velvaza.ezchat.R.drawable.file_suffix_msg;
        }

        // Only exact suffixes match here, so values such as "jpg", "png" and "pptx" fall through
        // to the default icon.
        switch (fileType) {
            case "xls":
            case "xlsx":
                return R.drawable.file_suffix_excle;
            case "doc":
            case "docx":
                return R.drawable.file_suffix_word;

            case "media":
                return R.drawable.file_suffix_media;
            case "ppt":
                return R.drawable.file_suffix_ppt;
            case "rar":
            case "zip":
                return R.drawable.file_suffix_rar;
            case "txt":
                return R.drawable.file_suffix_txt;
            case "ps":
                return R.drawable.file_suffix_ps;
            case "pdf":
                return R.drawable.file_suffix_pdf;
            case "csv":
                return R.drawable.file_suffix_csv;
            case "bmp":
                return R.drawable.file_suffix_bmp;
            case "gif":
                return R.drawable.file_suffix_gif;
            case "jpeg":
                return R.drawable.file_suffix_jpeg;
            case "font":
                return R.drawable.file_suffix_font;
            case "ini":
                return R.drawable.file_suffix_ini;
            case "sys":
                return R.drawable.file_suffix_sys;
            case "dll":
                return R.drawable.file_suffix_dll;
            case "exe":
                return R.drawable.file_suffix_exe;
            case "rtf":
                return R.drawable.file_suffix_rtf;
            case "hel":
                return R.drawable.file_suffix_hel;
            case "mdb":
                return R.drawable.file_suffix_mdb;
            case "chm":
                return R.drawable.file_suffix_chm;
            case "eml":
                return R.drawable.file_suffix_eml;
            case "sql":
                return R.drawable.file_suffix_sql;
            case "folder":
                return R.drawable.file_suffix_folder;
            case "html":
            case "ie":
                return R.drawable.file_suffix_ie;
            default:
                return R.drawable.file_suffix_default;
        }
    }


    /**
     * Follows the same lookup order as getFileIcon but returns the attachment icon set; the
     * exact-match cases also differ slightly, for example "sys" has no case here and falls to the
     * default.
     */
    public static int getAttachIcon(String suffix) {
        if (suffix == null) {
            return R.drawable.attach_icon_default;
        }
        suffix = suffix.toLowerCase();
        if (suffix.contains("meeting")) {
            return R.drawable.attach_icon_meeting;
        } else if (suffix.contains("trace") || suffix.contains("traceOnlyFile") ||
                suffix.contains("trace_1") || suffix.contains("traceOnlyFile_1") ||
                suffix.contains("trace_2") || suffix.contains("traceOnlyFile_2")) {
            return R.drawable.attach_icon_trace;
        } else if (suffix.contains("msg")) {
            return com.velvaza.ezchat.R.drawable.attach_icon_msg;
        }
        switch (suffix) {
            case "xls":
            case "xlsx":
                return R.drawable.attach_icon_excle;
            case "doc":
            case "docx":
                return R.drawable.attach_icon_word;
            case "jpeg":
                return R.drawable.attach_icon_jpeg;
            case "media":
                return R.drawable.attach_icon_media;
            case "ppt":
                return R.drawable.attach_icon_ppt;
            case "rar":
            case "zip":
                return R.drawable.attach_icon_rar;
            case "txt":
                return R.drawable.attach_icon_txt;
            case "ps":
                return R.drawable.attach_icon_ps;
            case "pdf":
                return R.drawable.attach_icon_pdf;
            case "csv":
                return R.drawable.attach_icon_csv;
            case "bmp":
                return R.drawable.attach_icon_bmp;
            case "gif":
                return R.drawable.attach_icon_gif;
            case "font":
                return R.drawable.attach_icon_font;
            case "ini":
                return R.drawable.attach_icon_ini;
            case "dll":
                return R.drawable.attach_icon_dll;
            case "exe":
                return R.drawable.attach_icon_exe;
            case "rtf":
                return R.drawable.attach_icon_rtf;
            case "hel":
                return R.drawable.attach_icon_hel;
            case "mdb":
                return R.drawable.attach_icon_mdb;
            case "chm":
                return R.drawable.attach_icon_chm;
            case "eml":
                return R.drawable.attach_icon_eml;
            case "sql":
                return R.drawable.attach_icon_sql;
            case "folder":
                return R.drawable.attach_icon_folder;
            case "html":
            case "ie":
                return R.drawable.attach_icon_ie;
            default:
                return R.drawable.attach_icon_default;
        }
    }

    /**
     * 复制文件
     * @param srcPath 源文件路径
     * @param destPath 目标文件路径
     */
    public static void copyFile(String srcPath, String destPath) {
        // Does nothing when the source is missing; an existing destination is overwritten, and a
        // missing destination folder raises FileNotFoundException, which is only printed.
        File srcFile = new File(srcPath);
        if (srcFile.exists()) {
            try {
                InputStream is = new FileInputStream(srcFile);
                FileOutputStream os = new FileOutputStream(destPath);
                byte[] buffer = new byte[1024];
                try {
                    int count;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((count = is.read(buffer)) != -1) {
                        os.write(buffer, 0, count);
                    }
                    is.close();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * check文件是否存在
     * @param fileName 文件名字
     * @return true 存在
     */
    public static boolean isExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * Only .jpg, .jpeg and .png count, in any case; .gif and .bmp return false.
     */
    public static boolean isPicFile(String fileName) {
        fileName = fileName.toLowerCase();
        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * "a.tar.gz" gives "gz", while a name without a dot and a name ending in a dot both give "",
     * unlike getFileIconByPath, which yields null when there is no dot.
     */
    public static String getExtFromFilename(String filename) {
        int dotposion = filename.lastIndexOf('.');
        if (dotposion != -1) {
            return filename.substring(dotposion + 1, filename.length());
        }
        return "";
    }

    public static String getModifiedTime(File f) {
        Calendar cal = Calendar.getInstance();
        // File.lastModified returns 0 for a missing file, which formats as the epoch in the
        // device's time zone.
        long time = f.lastModified();
        // Uses a 24-hour pattern in the default time zone; a new formatter is built on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    /**
     * Sorts in ascending order of modification time, oldest first, and files with equal times
     * compare as 0.
     */
    public static class FileLastModifSort implements Comparator<File> {

        @Override
        public int compare(File lhs, File rhs) {
            // Comparing the two long values directly avoids the overflow that converting their
            // difference to an int could cause.
            if (lhs.lastModified() > rhs.lastModified()) {
                return 1;
            } else if (lhs.lastModified() == rhs.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }

    }

    /**
     * Thresholds are 1048576 and 1024 bytes with one decimal place, wrapped in parentheses: 1536
     * gives "(1.5KB)", 500 gives "(500.0B)" and 3145728 gives "(3.0MB)"; String.format uses the
     * default locale, so the decimal mark can be a comma.
     */
    public static String fileSizeToString(long size) {
        if ((size >= 1024 * 1024))
            return "(" + String.format("%.1f", (size / (1024d * 1024d))) + "MB" + ")";
        if (size >= 1024)
            return "(" + String.format("%.1f", (size / (1024d))) + "KB" + ")";
        return "(" + String.format("%.1f", (size - 0d)) + "B" + ")";

    }

    /**
     * context must be an OaBaseActivity, since the cast throws otherwise; the file type is
     * lowercased so that "PNG" and "png" take the same route.
     */
    public static void viewFileAction(final Context context, final FileModel fileModel) {
        FileDownloadManager fileDownloadManager = new FileDownloadManager(context);
        FileManager fileManager = new FileManager(context);
        final OaBaseActivity activity = (OaBaseActivity) context;
        String fileId = fileModel.getFileId();
        String fileType = "";
        if (OaBaseTools.isNotEmpty(fileModel.getFileType())) {
            fileType = fileModel.getFileType().toLowerCase();
        }
        String tempFileName = fileModel.getTempFileName();
        String foldId = fileModel.getParentFoledId();

        // contains here is a substring test on a semicolon list, so a full type such as "jpg"
        // matches; the isNotEmpty guard stops an empty type from matching every list.
        if (OaBaseTools.isNotEmpty(fileType) && "jpeg;png;jpg;bmp;gif;html;htm;txt;java".contains(fileType)) {
            final String fType = fileType;
            ManagerCallback<String> managerCallback = new ManagerCallback<String>() {
                @Override
                public void setResult(String targetStr) {
                    // Picture types open the picture viewer with the preview result under the
                    // "URL" key.
                    if ("jpeg;png;jpg;bmp;gif".contains(fType)) {
                        Intent intent = new Intent(context, viewPictureActivity.class);
                        intent.putExtra("URL", targetStr);
                        context.startActivity(intent);
                    } else if ("xls".equals(fType) || "xlsx".equals(fType) ||
                            "doc".equals(fType) || "docx".equals(fType)) {
                        Intent intent = new Intent(context, viewContentActivity.class);
                        intent.putExtra("URL", targetStr);
                        context.startActivity(intent);
                    } else if ("html".equals(fType) || "htm".equals(fType) ||
                            "txt".equals(fType) || "java".equals(fType)) {
                        Intent intent = new Intent(context, viewContentActivity.class);
                        intent.putExtra("content", targetStr);
                        context.startActivity(intent);
                    }
                }
            };

            //无文件ID时按临时文件名预览，否则按文件ID预览
            if (OaBaseTools.isEmpty(fileId)) {
                fileManager.getFilePreviewPath(managerCallback, "", tempFileName, fileType);
            } else {
                fileManager.getFilePreviewPath(managerCallback, fileId, "", fileType);
            }
        } else if (VersionControl.get812VersionRank() && OaBaseTools.isNotEmpty(fileType) &&
                "doc;docx;pdf".contains(fileType) && foldId != null && !"".equals(foldId)) {
            //在线浏览
            final String fType = fileType;
            // This online route needs the version check, a doc, docx or pdf type, and a non-empty
            // parent folder id; otherwise the download route below is used.
            ManagerCallback<String> managerCallback = new ManagerCallback<String>() {
                @Override
                public void setResult(String targetStr) {
                    if ("doc;docx".contains(fType)) {
                        // For Word files a result containing "html" opens the content viewer; any
                        // other result is treated as a PDF address. PdfActivity reads the
                        // lowercase "url" key, not "URL".
                        if (targetStr.contains("html")) {
                            Intent intent = new Intent(context, viewContentActivity.class);
                            intent.putExtra("URL", targetStr);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, PdfActivity.class);
                            intent.putExtra("url", targetStr);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, PdfActivity.class);
                        intent.putExtra("url", targetStr);
                        context.startActivity(intent);
                    }
                }
            };
            fileManager.getFileInfor(managerCallback, foldId, fileId, fileType);
        } else {
            //不支持文档预览的项目从sd的形式来处理内容
            final PercentProgessDialog progessDialog =
                    new PercentProgessDialog(activity);
            // The total size must be set before show so that the progress updates from other() can
            // be shown against it.
            progessDialog.setTotalSize(fileModel.getFileSize());
            progessDialog.showNumber(true);
            progessDialog.setUploadFlag(false);
            progessDialog.show();
            // On error the message is shown and the dialog closed; on success the dialog closes
            // first and the returned local path is opened as a file.
            fileDownloadManager.download(fileModel,
                    new ManagerCallbackError<String, String, Long, Object>() {
                        @Override
                        public void errorCallBack(String errMsg) {
                            activity.alert(errMsg);
                            progessDialog.dismiss();
                        }

                        @Override
                        public void setResult(String targetStr) {
                            progessDialog.dismiss();
                            File file = new File(targetStr);
                            OaBaseTools.openFile(file, context);
                        }

                        @Override
                        public void other(Long progress) {
                            progessDialog.setProcess(progress);
                        }
                    });
        }
    }

    /**
     * 下载附件并打开
     * @param context 上下文
     * @param fileModel 文件实体类
     */
    public static void downFileAction(final Context context, final FileModel fileModel) {
        // Unlike viewFileAction it always takes the download route, whatever the file type.
        final FileDownloadManager fileDownloadManager = new FileDownloadManager(context);
        FileManager fileManager = new FileManager(context);
        final OaBaseActivity activity = (OaBaseActivity) context;
        String fileId = fileModel.getFileId();
        String fileType = "";
        if (OaBaseTools.isNotEmpty(fileModel.getFileType())) {
            fileType = fileModel.getFileType().toLowerCase();
        }
        String tempFileName = fileModel.getTempFileName();
        String foldId = fileModel.getParentFoledId();

        //下载到SD卡后打开
        final PercentProgessDialog progessDialog =
                new PercentProgessDialog(activity);
        progessDialog.setTotalSize(fileModel.getFileSize());
        progessDialog.showNumber(true);
        progessDialog.setUploadFlag(false);
        progessDialog.show();
        fileDownloadManager.download(fileModel,
                new ManagerCallbackError<String, String, Long, Object>() {
                    @Override
                    public void errorCallBack(String errMsg) {
                        activity.alert(errMsg);
                        progessDialog.dismiss();
                    }

                    @Override
                    public void setResult(String targetStr) {
                        progessDialog.dismiss();
                        File file = new File(targetStr);
                        OaBaseTools.openFile(file, context);
                    }

                    @Override
                    public void other(Long progress) {
                        progessDialog.setProcess(progress);
                    }
                });
    }

    /**
     * 打开文件
     * @param context：上下文
     * @param targetStr：调用结果
     * @param fType：文件类型
     */
    public static void openFileByUrl(Context context, String targetStr, String fType) {
        // fType is not lowercased here, so callers must pass lowercase; "jpeg" is not in this list
        // and falls through to the local-file branch.
        if (OaBaseTools.isNotEmpty(fType) && "png;jpg;bmp;gif;html;htm;txt;java".contains(fType)) {
            if ("png;jpg;bmp;gif".contains(fType)) {
                Intent intent = new Intent(context, viewPictureActivity.class);
                intent.putExtra("URL", targetStr);
                context.startActivity(intent);
            } else if ("xls".equals(fType) || "xlsx".equals(fType) ||
                    "doc".equals(fType) || "docx".equals(fType)) {
                Intent intent = new Intent(context, viewContentActivity.class);
                intent.putExtra("URL", targetStr);
                context.startActivity(intent);
            } else if ("html".equals(fType) || "htm".equals(fType) ||
                    "txt".equals(fType) || "java".equals(fType)) {
                Intent intent = new Intent(context, viewContentActivity.class);
                intent.putExtra("content", targetStr);
                context.startActivity(intent);
            }
        } else {
            //其他类型按本地文件打开
            File file = new File(targetStr);
            OaBaseTools.openFile(file, context);
        }
    }

    /**
     * Runs the same progress-dialog download as downFileAction but hands the downloaded path to
     * managerCallback instead of opening it; on error the callback is not called, and only the
     * alert is shown.
     */
    public static void getUrlByDownload(final ManagerCallback managerCallback,
                                  final Context context, final FileModel fileModel) {
        final OaBaseActivity activity = (OaBaseActivity) context;
        final PercentProgessDialog progessDialog =
                new PercentProgessDialog(activity);
        progessDialog.setTotalSize(fileModel.getFileSize());
        progessDialog.showNumber(true);
        progessDialog.setUploadFlag(false);
        progessDialog.show();
        FileDownloadManager fileDownloadManager = new FileDownloadManager(context);
        fileDownloadManager.download(fileModel,
                new ManagerCallbackError<String, String, Long, Object>() {
                    @Override
                    public void errorCallBack(String errMsg) {
                        activity.alert(errMsg);
                        progessDialog.dismiss();
                    }

                    @Override
                    public void setResult(String targetStr) {
                        progessDialog.dismiss();
                        managerCallback.setResult(targetStr);
                    }

                    @Override
                    public void other(Long progress) {
                        progessDialog.setProcess(progress);
                    }
                });
    }

    /**
     * 清除使用到的路径
     */
    public static void clearDbPath() {
        // After this, each lazy getter calls initFileDir again on its next use; dbDownloadDir and
        // chatFileDir come back only if a key and user are present.
        appRootDir = null;
        downloadRootDir = null;
        imageDownloadDir = null;
        fileDownloadDir = null;
        cacheDownloadDir = null;
        dbDirWithoutIp = null;
        dbDownloadDir = null;
        logDir = null;
        signImgDir = null;
        signAudioDir = null;
        chatFileDir = null;
    }

    /**
     * 清除app目录下除db以外的所有文件夹和文件，然后重新初始化目录
     */
    public static synchronized void clear(Context context) {
        // appRootDir must already be set by initFileDir, because new File(null) throws
        // NullPointerException; the method is synchronized on the class, so two clears cannot
        // interleave.
        File root = new File(appRootDir);//清除app内所有文件夹数据
        LoggerUtil.e(FileUtil.class,  "appRootDir" + appRootDir);
        // listFiles returns null when the root is missing or not a folder, which the null check
        // below covers.
        File[] files = root.listFiles();
        LoggerUtil.e(FileUtil.class,  "files" + files);
        boolean exists = root.exists();
        LoggerUtil.e(FileUtil.class,  "root" + exists);
        if (files != null) {
            int length = files.length;
            LoggerUtil.e(FileUtil.class,  "files cleared." + length);
            for (File file : files) {
                final String fileName = file.getName();
                // Only the top-level "db" entry is skipped, so every database folder beneath it
                // survives the wipe.
                if (!"db".equals(fileName)) {
                    boolean isDir = file.isDirectory();
                    boolean succed = DeleteFolder(file.getAbsolutePath());
                    LoggerUtil.e(FileUtil.class,  file.getName() + "  fileName." + fileName);
                    LoggerUtil.e(FileUtil.class,  file.getName() + "  isDir." + isDir);
                    LoggerUtil.e(FileUtil.class,  file.getName() + "  succed." + succed);
                }
            }
        }
        LoggerUtil.e(FileUtil.class,  "Cache cleared.");
        // Recreates the folder tree that was just deleted; the static fields keep the same paths,
        // so no getter has to reinitialise.
        FileUtil.initFileDir(context);
    }

    /**
     * 删除目录下所有的文件
     * @param dir：文件路径
     * @return：是否删除成功
     */
    private static boolean deleteDirectory(String dir) {
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            // The trailing separator is normalised away again by File, so it does not change which
            // folder is opened.
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                // deleteFile returns true unless storage is unmounted or an exception occurs, so a
                // file that could not be removed does not by itself stop the loop.
                flag = deleteFile(files[i]);
                if (!flag)
                    break;
            } //删除子目录
            else {
                // Recursion empties and removes each subfolder first, because File.delete only
                // removes an empty folder.
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据路径删除指定的目录或文件
     * @param filePath : 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    private static boolean DeleteFolder(String filePath) {
        // Returns false for a missing path, and otherwise sends files to deleteFile and folders to
        // deleteDirectory.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                // 为文件时调用删除文件方法
                return deleteFile(file);
            } else {
                // 为目录时调用删除目录方法
                return deleteDirectory(filePath);
            }
        }
    }

    /**
     * 删除一个文件
     * @param file 文件
     * @return 是否成功
     */
    public static boolean deleteFile(File file) {
        // Returns false when storage is unmounted, whatever the file's location, and true for
        // null.
        try {
            if (!isCanUseSD()) {
                return false;
            }

            if (file == null) {
                return true;
            }
            // 目录则递归删除其中的文件
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            } else {
                // The result of delete is not checked, so the method still returns true when a
                // file could not be removed.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 跟据assets的文件名读出所有内容(文本文件)。
     * @param fname 文件名
     * @param code 编码格式
     * @return 返回文件名的所有内容。
     */
    public static String readAssetsByName(Context context, String fname, String code) {
        // Returns null when the asset is missing or the read fails.
        String result = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            // code must be a charset name Java supports; an unknown name throws
            // UnsupportedEncodingException, which is caught, and the result is null.
            inputReader = new InputStreamReader(context.getAssets()
                    .open(fname), code);
            bufReader = new BufferedReader(inputReader);
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = bufReader.readLine()) != null)
                sb.append(line);

            // Lines are joined without their line breaks. The stream is decoded with code.
            result = sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // 关闭流
                if (bufReader != null) {
                    // Closing the BufferedReader also closes the wrapped reader, so the second
                    // close has no further effect.
                    bufReader.close();
                }

                if (inputReader != null) {
                    inputReader.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 跟据raw资源ID读出所有内容(文本文件)。
     * @param fname raw资源ID
     * @param code 编码格式
     * @return 返回资源的所有内容。
     */
    public static String readRawByName(Context context, int fname, String code) {
        // fname is a raw resource id, not a file name; an unknown id throws
        // Resources.NotFoundException, which is caught.
        String result = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getResources().openRawResource(fname), code);
            bufReader = new BufferedReader(inputReader);
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = bufReader.readLine()) != null)
                sb.append(line);

            // Same line joining and decoding as readAssetsByName. It returns null on any read
            // failure.
            result = sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // 关闭流
                if (bufReader != null) {
                    bufReader.close();
                }

                if (inputReader != null) {
                    inputReader.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }


    /**
     * 下载根目录
     * @return 路径
     */
    public static String getDownloadRootDir(Context context) {
        // initFileDir rebuilds every folder field, not only this one; if storage is unmounted the
        // field stays null and null is returned.
        if (null == downloadRootDir) {
            initFileDir(context);
        }
        return downloadRootDir;
    }

    /**
     * 获得image的下载目录
     * @return 路径
     */
    public static String getImageDownloadDir(Context context) {
        if (null == imageDownloadDir) {
            initFileDir(context);
        }
        return imageDownloadDir;
    }

    /**
     * 获得文件的下载目录
     * @return 路径
     */
    public static String getFileDownloadDir(Context context) {
        if (null == fileDownloadDir) {
            initFileDir(context);
        }
        return fileDownloadDir;
    }

    /**
     * 获得缓存文件目录
     * @return 路径
     */
    public static String getCacheDownloadDir(Context context) {
        if (null == cacheDownloadDir) {
            initFileDir(context);
        }
        return cacheDownloadDir;
    }

    /**
     * 获得数据库文件目录
     * @return 路径
     */
    public static String getDbDownloadDir(Context context) {
        // A null context skips initialisation, and with no key or user the field stays null even
        // after initFileDir, so callers must handle null.
        if (null == dbDownloadDir && context != null) {
            initFileDir(context);
        }
        LoggerUtil.e("FileUtil:dbDownloadDir:" + dbDownloadDir);
        return dbDownloadDir;
    }

    /**
     * 获得数据库的上一级文件夹
     * @return 路径
     */
    public static String getDbDirWithoutIp(Context context) {
        // dbPath is always built, so after a successful initFileDir this is non-null whether or
        // not a user is logged in.
        if (null == dbDirWithoutIp) {
            initFileDir(context);
        }
        LoggerUtil.e("FileUtil:dbDirWithoutIp:" + dbDirWithoutIp);
        return dbDirWithoutIp;
    }

    /**
     * 获得签章文件目录
     * @return 路径
     */
    public static String getSignImgDir(Context context) {
        if (null == signImgDir) {
            initFileDir(context);
        }
        return signImgDir;
    }

    /**
     * 获得签章音频文件目录
     */
    public static String getSignAudioDir(Context context) {
        if (null == signAudioDir) {
            initFileDir(context);
        }
        return signAudioDir;
    }

    /**
     * 获取聊天文件夹
     * @return 聊天文件地址
     */
    public static String getChatFileDir(Context context) {
        if (null == chatFileDir) {
            initFileDir(context);
        }
        return chatFileDir;
    }

    //获得预留的空间大小
    public static int getFreeSdSpaceNeededToCache() {
        // The reserve is 200 × 1024 × 1024 = 209715200 bytes, in the same units as the value
        // freeSpaceOnSD returns.
        return freeSdSpaceNeededToCache;
    }

    /**
     * Multiplies available blocks by block size, divides by 1024 and then multiplies by 1024
     * again, so the result is in bytes: 1000 blocks of 4096 bytes give 4096000. The double-to-int
     * cast caps anything above Integer.MAX_VALUE at Integer.MAX_VALUE.
     */
    public static int freeSpaceOnSD() {
        StatFs stat = new StatFs(Environment.getExternalStoragePublicDirectory("").getPath());
        double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
                .getBlockSize()) / 1024;
        return (int) (sdFreeMB * 1024);
    }

    /**
     * 描述：清空下载下来的文件.
     * @return 成功或者失败
     */
    public static boolean clearDownloadFile() {
        // deleteFile empties the download tree of files but leaves its folders in place; a null
        // downloadRootDir makes new File throw, which is caught and gives false, while an
        // unmounted card still gives true.
        try {
            // 把所有的文件全部删除调
            deleteFile(new File(downloadRootDir));
            return true;
        } catch (Exception e) {
            // 打印异常错误信息
            e.printStackTrace();
            return false;
        }
    }

}
