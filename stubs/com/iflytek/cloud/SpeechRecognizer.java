// A small replacement for the outside library iFlytek MSC speech SDK (com.iflytek.cloud), written from its callers.
package com.iflytek.cloud;

import android.content.Context;

/**
 * 语音听写。本应用没有语音识别引擎：初始化时经 InitListener 报告错误码，startListening 经
 * RecognizerListener.onError 报告错误并返回该错误码；不产生任何识别文字。
 */
public class SpeechRecognizer {

    private static final String NO_ENGINE = "没有可用的语音识别引擎";

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        // This stub always reports ERROR_NO_ENGINE; the iFlytek recognizer reports SUCCESS once it
        // is ready.
        listener.onInit(ErrorCode.ERROR_NO_ENGINE);
        return recognizer;
    }

    /**
     * 设置参数；没有识别引擎，参数不起作用。
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        listener.onError(new SpeechError(ErrorCode.ERROR_NO_ENGINE, NO_ENGINE));
        return ErrorCode.ERROR_NO_ENGINE;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        return ErrorCode.ERROR_NO_ENGINE;
    }

    public void stopListening() {
    }

    public void cancel() {
    }
}
