/*
 * Holds the common reply fields code and msg; getters and setters let them be filled and read.
 */
package com.velvaza.ezchat.bean;

/**
 * 服务器应答的公共部分：code 为 1 表示成功，msg 为提示信息
 */
public class HttpHeadersBean {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
