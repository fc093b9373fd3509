package com.oa8000.component.bottomBtn;

/**
 * 底部按钮：名称、图标及点击时回传的标识
 */
public class BottomBtnModel {

    private String name;
    private int icon;
    private String flg;

    public BottomBtnModel(String name, int icon, String flg) {
        this.name = name;
        this.icon = icon;
        this.flg = flg;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getFlg() {
        return flg;
    }
}
