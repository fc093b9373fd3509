package com.velvaza.ezchat.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 发送单据：由宿主应用选择与查看单据
 */
public interface SendBillsCallListener {

    /**
     * 打开宿主应用的单据选择界面，结果以注册时的请求码回到聊天界面
     */
    void startActivityForChooseBills(Activity activity);

    /**
     * 把选择结果转为 JSON 数组字符串交给 appResultCall
     */
    void chooseBillsCall(Intent data, AppResultCall appResultCall);

    /**
     * 查看单据消息
     */
    void viewBillsCall(String content, Context context);
}
