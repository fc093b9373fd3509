package com.oa8000.login.model;

/**
 * 登录页自定义图片设置（服务器 logoCustomImgConfig）
 */
public class LoginPicModel {
    /**
     * 图片开关 0:默认图片 1:默认背景不显示logo 其它:自定义图片
     */
    public String switchss;
    /**
     * 自定义logo路径
     */
    public String logoPath;
    /**
     * 自定义背景路径
     */
    public String bgPath;
}
