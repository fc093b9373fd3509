/*
 * Holds one file's display data as public fields, with permission flags off by default, plus a
 * progress view model, and can format a byte count as text.
 */
package com.oa8000.base.model.file;

/**
 * 类描述：文件展示
 */
public class FileToH5Model {
    public String filePath;
    public String fileId;
    public String fileType;
    public String fileName;
    public String fileNameAndSize;
    public String fileImgPath;
    public String tmpFileName;
    public String fileFullPath;
    public String fileLength;
    public int fileSize;
    public boolean canEditFlg = false;
    public boolean canPreviewFlg = false;
    public boolean canDeleteFlg = false;
    public boolean canMoveToSaveFlg = false;
    public boolean canNotDownLoadFlg = false;
    public String uploadUserId = "";
    public String uploadUserName = "";
    public String detailId = "";
    //用于标记刚刚上传的文件
    public boolean justUploadFlg = false;
    //临时文件id
    public String tempFileId = "";

    public FileToH5vm vm = new FileToH5vm();

    /**
     * Picks the largest unit the size strictly exceeds, in steps of 1024, and the division is on
     * longs, so the result is whole units. For example, 1,572,864 bytes divides to 1, times 100 is
     * 100, round gives 100, and /100 gives 1, so "1M". Exactly 1024 bytes gives "1024B".
     */
    public String getFileSize(long size) {
        String sizeStr = "";
        final int len = 1024;
        if (size > len * len * len) {
            sizeStr = (Math.round((size / (len * len * len) * 100)) / 100) + "G";
        } else if (size > len * len) {
            sizeStr = (Math.round((size / (len * len) * 100)) / 100) + "M";
        } else if (size > len) {
            sizeStr = (Math.round((size / (len) * 100)) / 100) + "K";
        } else {
            sizeStr = size + "B";
        }
        return sizeStr;
    }


}
