package com.oa8000.base.proxy;

import com.oa8000.base.exception.OaException;

/**
 * 请求服务使用的界面接口：提示、等待框、出错通知
 */
public interface BaseActivityInterface {

    /**
     * 提示信息
     */
    void alert(String message);

    /**
     * 提示信息
     *
     * @param resId 字符串id
     */
    void alert(int resId);

    /**
     * 提示异常的信息
     */
    void alert(OaException e);

    /**
     * 显示等待框
     */
    void showLoadingDialog(String text);

    /**
     * 关闭等待框
     */
    void dismissLoadingDialog();

    /**
     * 请求出错
     */
    void onError();
}
