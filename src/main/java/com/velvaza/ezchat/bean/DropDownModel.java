/*
 * Holds one pop-up menu item: the text shown, the value it stands for, and an icon resource id.
 */
package com.velvaza.ezchat.bean;

/**
 * 弹出菜单的一项：显示文字、取值与图标
 */
public class DropDownModel {

    private String showValue;

    private String realValue;

    private int imgResId;

    public DropDownModel(String showValue, String realValue, int imgResId) {
        this.showValue = showValue;
        this.realValue = realValue;
        this.imgResId = imgResId;
    }

    public String getShowValue() {
        return showValue;
    }

    public String getRealValue() {
        return realValue;
    }

    public int getImgResId() {
        return imgResId;
    }
}
