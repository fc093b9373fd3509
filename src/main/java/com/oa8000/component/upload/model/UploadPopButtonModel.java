/*
 * Read-only holder for a button's name and int image value.
 */
package com.oa8000.component.upload.model;

/**
 * 上传菜单按钮：名称及图片
 */
public class UploadPopButtonModel {

    private String name;
    private int image;

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
