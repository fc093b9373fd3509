/*
 * Holds one shared-location entry: coordinates, address, title, city and a boolean flag that
 * ChatLocNavListAdapter reads to show its download button.
 */
package com.oa8000.chat.model;

/**
 * 分享位置的一项
 */
public class ChatLocShareModel {

    /** 经度 */
    private double longitude;

    /** 纬度 */
    private double latitude;

    /** 地址 */
    private String addString;

    /** 名称 */
    private String title;

    /** 所在城市 */
    private String cityName;

    /** 是否选中 */
    private boolean checkFlg;

    public ChatLocShareModel() {
    }

    /**
     * Leaves cityName null and checkFlg false. Coordinates and title have no setters, so they are
     * fixed here; with the no-argument constructor they stay 0.0 and null.
     */
    public ChatLocShareModel(double longitude, double latitude, String addString, String title) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.addString = addString;
        this.title = title;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddString() {
        return addString;
    }

    public void setAddString(String addString) {
        this.addString = addString;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isCheckFlg() {
        return checkFlg;
    }

    public void setCheckFlg(boolean checkFlg) {
        this.checkFlg = checkFlg;
    }
}
