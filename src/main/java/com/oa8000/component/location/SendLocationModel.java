package com.oa8000.component.location;

/**
 * 选定的位置信息(纬经度、地址)
 */
public class SendLocationModel {

    //纬度
    public double lat;

    //经度
    public double lng;

    //地址
    public String address;

}
