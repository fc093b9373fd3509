// A small replacement for the outside library iFlytek MSC speech SDK (com.iflytek.cloud), written from its callers.
package com.iflytek.cloud;

import android.content.Context;

/**
 * 语音组件的入口；没有识别引擎，应用传入的参数（如 "appid=..."）不起作用。
 */
public class SpeechUtility {

    private SpeechUtility() {
    }

    /**
     * The context and params are ignored here, while the SDK sets itself up from them.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
