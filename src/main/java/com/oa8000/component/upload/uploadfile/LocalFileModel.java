/*
 * Wraps a java.io.File as a ParentFileModel for the local file lists. setFile, which the File
 * constructor calls, caches a size string, the extension, a formatted modification time and an
 * icon id. Name, path, byte size and the directory flag are read live from the File.
 * getModifiedTime parses the cached date string back into a Date, so it has only second precision.
 * compareTo orders directories before files and otherwise compares by name.
 */
package com.oa8000.component.upload.uploadfile;

import com.oa8000.base.common.FileUtil;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 本地文件实体类
 *
 */
public class LocalFileModel extends ParentFileModel implements Comparable<LocalFileModel> {

    private File mFile;

    private String mSize;

    private String fileType;

    private String lastModifyDate;

    private int resId;

    private boolean mIsSelected;

    /**
     * Leaves mFile null, so setFile must be called before any getter that reads the file.
     */
    public LocalFileModel() {

    }

    public LocalFileModel(File file) {

        setFile(file);
    }

    /**
     * 文件大小
     *
     * @return 文件大小
     */
    public String getSize() {
        return mSize;
    }

    public File getFile() {
        return mFile;
    }

    /**
     * 设置文件路径
     *
     * @param file 文件路径
     */
    public void setFile(File file) {

        mFile = file;

        // The size string is cached at this moment, while getFileSize reads File.length() afresh,
        // so the two can differ if the file changes.
        mSize = FileUtil.fileSizeToString(mFile.length());

        if (file.getPath() != null) {
            // The extension is taken after the last dot of the whole path, e.g.
            // "/sdcard/a.b/c.txt" gives "txt". With no dot, fileType keeps its earlier value,
            // which is null on a new object.
            if (file.getPath().indexOf(".") > -1) {
                fileType = file.getPath().substring(file.getPath().lastIndexOf(".") + 1);
            }
        }

        long fileDate = file.lastModified();

        // Formatted with the default locale and time zone at second resolution; getModifiedTime
        // parses this same pattern back.
        lastModifyDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(fileDate);

        resId = FileUtil.getFileIcon(fileType);
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    /**
     * 文件图标Id
     *
     * @return int
     */
    public int getResId() {
        return resId;
    }

    /**
     * 文件类型
     *
     * @return String
     */
    public String getFileType() {
        return fileType;
    }

    /**
     * 按目录和名称排序
     *
     */
    public int compareTo(LocalFileModel another) {
        // A directory sorts before a file. Two entries of the same kind compare by name in
        // case-sensitive String order, e.g. "B.txt" comes before "a.txt".
        if (this.getFile().isDirectory() && another.getFile().isFile())
            return -1;
        else if (this.getFile().isFile() && another.getFile().isDirectory()){
            return 1;
        }
        else
            return this.getFile().getName().compareTo(another.getFile().getName());
    }

    @Override
    public String getKey() {
        // The key is the absolute path, so two models for the same path share a key.
        return getFilePath();
    }

    @Override
    public String getFileName() {
        return mFile.getName();
    }

    @Override
    public String getFilePath() {
        return mFile.getAbsolutePath();
    }

    @Override
    public long getFileSize() {
        return mFile.length();
    }

    @Override
    public String getSuffix() {
        return this.fileType;
    }

    @Override
    public Date getModifiedTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition parsePosition = new ParsePosition(0);
        // Parsing starts at index 0, and on failure this parse overload returns null instead of
        // throwing.
        return sdf.parse(this.lastModifyDate, parsePosition);
    }

    public String getFileDate() {
        return lastModifyDate;
    }

    @Override
    public boolean isDir() {
        return mFile.isDirectory();
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    @Override
    public String getFileId() {
        // Local files have no id here, so null is returned.
        return null;
    }

    @Override
    public String getModifiedUser() {
        return "";
    }

    @Override
    public String getModifiedUserId() {
        return "";
    }
}
