/*
 * Holds one sort option: the field to order by, its direction (SORT_ASC or SORT_DESC), the title
 * shown in the list, and whether it is the chosen option.
 */
package com.oa8000.component.navigation.sort;

/**
 * 排序model
 */

public class SortModel {
    public static final String SORT_ASC="asc";
    public static final String SORT_DESC="desc";

    private String orderName;
    private String orderType;
    private String title;
    private boolean chooseFlg;

    /**
     * Here title comes before orderType, but in the four-argument constructor it comes after, so
     * arguments must follow each constructor's own order; chooseFlg starts false.
     */
    public SortModel(String orderName, String title, String orderType) {
        this.orderName = orderName;
        this.title = title;
        this.orderType = orderType;
    }

    public SortModel(String orderName, String orderType, String title, boolean chooseFlg) {
        this.orderName = orderName;
        this.orderType = orderType;
        this.title = title;
        this.chooseFlg = chooseFlg;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChooseFlg() {
        return chooseFlg;
    }

    public void setChooseFlg(boolean chooseFlg) {
        this.chooseFlg = chooseFlg;
    }
}
