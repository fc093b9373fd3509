// A small replacement for the outside library iFlytek MSC speech SDK (com.iflytek.cloud), written from its callers.
package com.iflytek.cloud;

/**
 * 识别器初始化结果监听，code 为 ErrorCode.SUCCESS 时成功。
 */
public interface InitListener {

    void onInit(int code);
}
