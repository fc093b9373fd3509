/*
 * Requests and releases audio focus for an activity on the music stream. It gets the system
 * AudioManager on the first request and drops it on release, so the next request fetches it again.
 */
package com.oa8000.component.upload.record;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * @describe 音频管理
 */
public class AudioManagerUtil implements AudioManager.OnAudioFocusChangeListener {

    private Activity activity;
    private AudioManager audioManager;
    /**
     * Set to true on a full focus gain and false on a permanent loss; transient losses leave it
     * unchanged.
     */
    private boolean getFocus;

    public AudioManagerUtil(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            getFocus = false;
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            getFocus = true;
        }
    }

    /**
     * 请求音频焦点
     */
    public void requestAudioFocus() {
        // By default it asks for short-term focus that lets other audio keep playing at a lower
        // volume.
        requestAudioFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }

    public void requestAudioFocus(int focusGain) {
        if (null == audioManager) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        if (null != audioManager) {
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, focusGain);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            } else {

            }
        }
    }

    public void abandonAudioFocus() {
        if (audioManager != null) {
            // 释放音频焦点
            audioManager.abandonAudioFocus(this);
            audioManager = null;
        }
    }
}
