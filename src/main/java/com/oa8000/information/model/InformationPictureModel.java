package com.oa8000.information.model;

/**
 * 图片新闻:单张图片vo
 */
public class InformationPictureModel {
    /**
     * 图片完整路径
     */
    private String fullPath = "";
    /**
     * 图片描述
     */
    private String pictureContent = "";
    /**
     * 图片文件id
     */
    private String fileId = "";

    /**
     * 获取图片完整路径
     *
     * @return fullPath
     */
    public String getFullPath() {
        // This defaults to "", so a missing path reads as empty text rather than null.
        return fullPath;
    }

    /**
     * 设置图片完整路径
     *
     * @param fullPath
     */
    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    /**
     * 获取图片描述
     *
     * @return pictureContent
     */
    public String getPictureContent() {
        return pictureContent;
    }

    /**
     * 设置图片描述
     *
     * @param pictureContent
     */
    public void setPictureContent(String pictureContent) {
        // The description is stored unchanged, and passing null replaces the "" default.
        this.pictureContent = pictureContent;
    }

    /**
     * 设置图片文件id
     *
     * @param fileId
     */
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
