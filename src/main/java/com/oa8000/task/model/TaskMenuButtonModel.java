/*
 * Plain mutable holder for a task menu button: a type mark, a display name and an int image value,
 * each with a getter and setter.
 */
package com.oa8000.task.model;

/**
 * 任务菜单按钮model
 */
public class TaskMenuButtonModel {
    private int mark;           //任务类型标识
    private String name;        //按钮名称
    private int imgPath;        //按钮图片

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgPath() {
        return imgPath;
    }

    public void setImgPath(int imgPath) {
        this.imgPath = imgPath;
    }
}
