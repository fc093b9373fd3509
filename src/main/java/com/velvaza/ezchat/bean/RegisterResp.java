/*
 * Registration response holding one token, exposed through a getter and setter.
 */
package com.velvaza.ezchat.bean;

/**
 * Description:注册后返回的数据
 */
public class RegisterResp {
    /**
     * Token : string
     */

    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}
