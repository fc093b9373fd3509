/*
 * Describes a file picked for upload, local or not, with a key, ID, name, path, size, extension,
 * and last-modified time and user. The key is fixed at construction, and only the three modified
 * fields can be changed afterwards. Instances pass between Android components as Parcelables, are
 * rebuilt by the Parcel constructor through CREATOR, and sort by key through compareTo.
 */
package com.oa8000.component.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe 选择的文件
 */

public class FileSelectModel implements Parcelable, Comparable<FileSelectModel> {
    /**
     * Sort key used by compareTo; it is final, so only a constructor can set it.
     */
    private final String key;
    private String fileId;
    private String fileName;
    private String filePath;
    private long fileSize;
    private boolean localFlag;//标记是否是本地文件
    private String ext;//文件后缀

    protected String modifiedUserId;
    protected String modifiedUser;
    protected String modifiedTime;

    public FileSelectModel(String key, String fileId, String fileName, String filePath, long fileSize, boolean localFlag, String ext, String modifiedTime, String modifiedUserId, String modifiedUser) {
        this.key = key;
        this.fileId = fileId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.localFlag = localFlag;
        this.ext = ext;
        this.modifiedTime = modifiedTime;
        this.modifiedUserId = modifiedUserId;
        this.modifiedUser = modifiedUser;
    }

    /**
     * Reads fields in the order writeToParcel writes them, which differs from the public
     * constructor's parameter order: ext comes before filePath, and localFlag before fileSize. The
     * two methods must change together.
     */
    protected FileSelectModel(Parcel in) {
        key = in.readString();
        fileId = in.readString();
        fileName = in.readString();
        ext = in.readString();
        filePath = in.readString();
        localFlag = in.readByte() != 0;
        fileSize = in.readLong();
        modifiedTime = in.readString();
        modifiedUserId = in.readString();
        modifiedUser = in.readString();
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getKey() {
        return key;
    }

    public boolean isLocalFlag() {
        return localFlag;
    }

    public String getExt() {
        return ext;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getModifiedUserId() {
        return modifiedUserId;
    }

    public void setModifiedUserId(String modifiedUserId) {
        this.modifiedUserId = modifiedUserId;
    }

    public String getModifiedUser() {
        return modifiedUser;
    }

    public void setModifiedUser(String modifiedUser) {
        this.modifiedUser = modifiedUser;
    }

    public static final Creator<FileSelectModel> CREATOR = new Creator<FileSelectModel>() {
        @Override
        public FileSelectModel createFromParcel(Parcel in) {
            return new FileSelectModel(in);
        }

        @Override
        public FileSelectModel[] newArray(int size) {
            return new FileSelectModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(ext);
        dest.writeString(filePath);
        // The flag travels as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (localFlag ? 1 : 0));
        dest.writeLong(fileSize);
        dest.writeString(modifiedTime);
        dest.writeString(modifiedUserId);
        dest.writeString(modifiedUser);
    }

    /**
     * Orders by key in String order, with null keys first. Two null keys compare as 0, null
     * against "a" gives -1, "a" against null gives 1, and "a" against "b" gives a negative value.
     */
    @Override
    public int compareTo(FileSelectModel fileSelectItemModel) {
        if (this.key == null && fileSelectItemModel.getKey() == null)
            return 0;
        if (this.key == null)
            return -1;
        if (fileSelectItemModel.getKey() == null)
            return 1;
        return this.key.compareTo(fileSelectItemModel.getKey());
    }
}
