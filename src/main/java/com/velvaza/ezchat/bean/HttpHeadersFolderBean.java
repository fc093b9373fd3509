/*
 * Holds a reply carrying code, msg and a FolderDownloadBean; it only has getters.
 */
package com.velvaza.ezchat.bean;

/**
 * 文件夹内容的应答：data 为文件夹树
 */
public class HttpHeadersFolderBean {

    private int code;

    private String msg;

    private FolderDownloadBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public FolderDownloadBean getData() {
        return data;
    }
}
