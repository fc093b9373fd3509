package com.oa8000.base.proxy;

import com.oa8000.base.model.WebviewDataModel;

/**
 * 网页与界面之间的接口
 */
public interface BaseWebViewInterface {

    /**
     * 网页调用app
     *
     * @param model 网页传来的数据
     */
    void doCallApp(WebviewDataModel model);

    /**
     * 网页加载完成
     */
    void webViewLoadFinish();

    /**
     * 提示信息
     */
    void alert(String message);
}
