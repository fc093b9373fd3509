package com.oa8000.information.model;

/**
 * 图片集详情vo
 */
public class InformationDigestModel {
    /**
     * 名称名称id
     */
    private String msgPictureDetailId = "";
    /**
     * 显示顺序
     */
    private Integer orderNum = 0;
    /**
     * 图片id
     */
    private String fileId = "";
    /**
     * 新闻内容
     */
    private String pictureContent = "";
    /**
     * uri地址
     */
    private String fileLocalPath = "";

    /**
     * 获取名称名称id
     *
     * @return msgPictureDetailId
     */
    public String getMsgPictureDetailId() {
        // Every String field starts as "" and orderNum starts as 0, so a new instance never
        // returns null. A setter, however, can still store null.
        return msgPictureDetailId;
    }

    /**
     * 设置名称名称id
     *
     * @param msgPictureDetailId
     */
    public void setMsgPictureDetailId(String msgPictureDetailId) {
        this.msgPictureDetailId = msgPictureDetailId;
    }

    /**
     * 获取显示顺序
     *
     * @return orderNum
     */
    public Integer getOrderNum() {
        // Uses a boxed Integer, so setOrderNum(null) is accepted and unboxing it when sorting
        // would throw NullPointerException.
        return orderNum;
    }

    /**
     * 设置显示顺序
     *
     * @param orderNum
     */
    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * 获取图片id
     *
     * @return fileId
     */
    public String getFileId() {
        return fileId;
    }

    /**
     * 设置图片id
     *
     * @param fileId
     */
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * 获取新闻内容
     *
     * @return pictureContent
     */
    public String getPictureContent() {
        return pictureContent;
    }

    /**
     * 设置新闻内容
     *
     * @param pictureContent
     */
    public void setPictureContent(String pictureContent) {
        this.pictureContent = pictureContent;
    }

    /**
     * 获取uri地址
     *
     * @return fileLocalPath
     */
    public String getFileLocalPath() {
        // Holds a local path string, kept apart from fileId, which identifies the stored picture.
        return fileLocalPath;
    }

    /**
     * 设置uri地址
     *
     * @param fileLocalPath
     */
    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }
}
