/*
 * Settings for one swipe-menu button. Fields start at white 16-size text on a grey background with
 * id 0, width 0 and background 0, and are only stored and returned here; how they are used depends
 * on the code that reads them.
 */
package com.oa8000.component.widget.swipemenulistview;

import android.content.Context;

/**
 * 侧滑菜单的一个按钮：ID、文字、文字颜色及大小、背景色或背景图、宽度
 */
public class SwipeMenuItem {

    private int id;
    private String title;
    /**
     * ARGB colour, opaque white by default.
     */
    private int titleColor = 0xffffffff;
    /**
     * Stored as given; no unit is applied here.
     */
    private int titleSize = 16;
    /**
     * ARGB colour, opaque light grey by default.
     */
    private int bgColor = 0xffc9c9ce;
    /**
     * 0 unless setBackground is called.
     */
    private int background;
    /**
     * 0 unless setWidth is called.
     */
    private int width;

    public SwipeMenuItem(Context context) {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBackground() {
        return background;
    }

    /** 背景图片的资源 id，设置后代替背景色 */
    public void setBackground(int background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
