/*
 * Sets out what every entry in the upload file lists must provide: a selection flag, identity
 * through getKey and getFileId, name, path, size, suffix, modification time and user, and flags
 * for directory and local. FileListAdapter reads entries only through these methods.
 */
package com.oa8000.component.upload.uploadfile;

import java.util.Date;

public abstract class ParentFileModel {

    public abstract boolean isSelected();

    public abstract void setSelected(boolean isSelected);

    public abstract String getKey();

    public abstract String getFileId();

    /**
     * 获取文件名称
     * 
     * @return
     */
    public abstract String getFileName();

    /**
     * 获取文件路径
     * 
     * @return
     */
    public abstract String getFilePath();

    /**
     * 获取文件大小
     * 
     * @return
     */
    public abstract long getFileSize();

    /**
     * 获取文件类型
     * 
     * @return
     */
    public abstract String getSuffix();
    
    /**
     * 获取文件修改时间
     * 
     * @return
     */
    public abstract Date getModifiedTime();

    public abstract boolean isDir();
    
    public abstract boolean isLocal();
    
    /**
     * 获取文件修改用户
     * @return
     */
    public abstract String getModifiedUser();
    /**
     * 获取文件修改用户ID
     * @return
     */
    public abstract String getModifiedUserId();
}
