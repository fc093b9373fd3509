/*
 * Plays one audio file at a time through a single static MediaPlayer shared by all callers, with
 * every entry point synchronized on the class. playAudio releases any earlier player before
 * creating a new one, and completion, errors and failed setup release it again before notifying
 * the listener; after that pause and resume do nothing until the next playAudio.
 */
package com.velvaza.audiorecordbutton;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * 语音消息播放，同一时间只播放一条
 */
public class AudioPlayManager {

    private static MediaPlayer mMediaPlayer;

    /**
     * 被 pause 暂停，resume 时继续
     */
    private static boolean isPause;

    /**
     * 播放音频文件
     *
     * @param context  上下文
     * @param filePath 音频文件路径
     * @param listener 播放状态回调
     */
    public static synchronized void playAudio(Context context, String filePath, final OnPlayAudioListener listener) {
        // Releasing first stops whatever is playing, so starting a new message cuts off the
        // previous one.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
                listener.onComplete();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                listener.onError("播放失败（" + what + "）");
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(filePath);
            // prepare is synchronous and blocks the calling thread until the file is ready to
            // start.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            listener.onPlay();
        } catch (Exception e) {
            release();
            listener.onError("播放失败：" + e.getMessage());
        }
    }

    /**
     * 暂停播放
     */
    public static synchronized void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * 继续被暂停的播放
     */
    public static synchronized void resume() {
        // Only a player halted by pause is restarted; after release the player is null and isPause
        // false.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * 停止并释放播放器
     */
    public static synchronized void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
    }

    /**
     * 播放状态回调
     */
    public interface OnPlayAudioListener {
        void onPlay();

        void onComplete();

        void onError(String message);
    }
}
