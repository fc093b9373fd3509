/*
 * Holds a button's display name and the flag returned when it is tapped, both fixed at
 * construction.
 */
package com.oa8000.component.titleBtn;

/**
 * 标题切换按钮：名称及点击时回传的标识
 */
public class TitleBtnModel {

    private String name;
    private String flg;

    public TitleBtnModel(String name, String flg) {
        this.name = name;
        this.flg = flg;
    }

    public String getName() {
        return name;
    }

    public String getFlg() {
        return flg;
    }
}
