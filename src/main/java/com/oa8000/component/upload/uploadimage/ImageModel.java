/*
 * Describes one image folder for the folder list: its path, display name, cover image and image
 * count.
 */
package com.oa8000.component.upload.uploadimage;

/**
 * 图片文件夹：路径、名称、第一张图片及图片数
 */
public class ImageModel {

    /** 文件夹路径 */
    private String dir;
    /** 第一张图片的路径 */
    private String firstImagePath;
    /** 文件夹名称 */
    private String name;
    /** 图片数 */
    private int count;

    public String getDir() {
        return dir;
    }

    /**
     * The name is set only here, and dir must not be null. For example, "/sdcard/DCIM/Camera"
     * gives "Camera", and a path without "/" gives the whole string.
     */
    public void setDir(String dir) {
        this.dir = dir;
        // 名称取路径的最后一段
        this.name = dir.substring(dir.lastIndexOf("/") + 1);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
