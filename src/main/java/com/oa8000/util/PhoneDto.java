/*
 * Pairs a contact name with one phone number, both set only through the constructor.
 */
package com.oa8000.util;

/**
 * 手机通讯录中的一个号码
 */
public class PhoneDto {

    private String name;        //联系人姓名
    private String telPhone;    //电话号码

    public PhoneDto(String name, String telPhone) {
        this.name = name;
        this.telPhone = telPhone;
    }
}
