// A small replacement for the outside library iFlytek MSC speech SDK (com.iflytek.cloud), written from its callers.
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * 听写过程的回调。
 */
public interface RecognizerListener {

    void onBeginOfSpeech();

    void onError(SpeechError error);

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onVolumeChanged(int volume, byte[] data);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
