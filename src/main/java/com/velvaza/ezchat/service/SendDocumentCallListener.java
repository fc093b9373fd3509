package com.velvaza.ezchat.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 发送文档：由宿主应用选择与查看文档中心的文件
 */
public interface SendDocumentCallListener {

    /**
     * 打开宿主应用的文档选择界面，结果以注册时的请求码回到聊天界面
     */
    void startActivityForChooseDocument(Activity activity);

    /**
     * 把选择结果转为 JSON 数组字符串交给 appResultCall
     */
    void chooseDocumentCall(Intent data, AppResultCall appResultCall);

    /**
     * 查看文档消息
     */
    void viewDocumentCall(String content, Context context);
}
