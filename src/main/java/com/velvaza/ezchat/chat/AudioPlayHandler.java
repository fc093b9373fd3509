/*
 * Animates a voice message's speaker icon by cycling its image alpha on the main thread until
 * stopped. startAudioAnim resets any running animation and posts a runnable that reposts itself.
 * stopAnimTimer removes that runnable and restores full opacity.
 */
package com.velvaza.ezchat.chat;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 语音播放时的喇叭动画：喇叭图片的透明度循环变化
 */
public class AudioPlayHandler extends Handler {

    private static final long FRAME_INTERVAL = 300;

    private static final int[] FRAME_ALPHAS = {80, 170, 255};

    private ImageView mImageView;
    private int mIndex;

    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            if (mImageView == null) {
                return;
            }
            // Steps through the alphas in order, one step every 300 ms. For example, index 0, 1, 2
            // and 3 give 80, 170, 255 and 80.
            mImageView.setImageAlpha(FRAME_ALPHAS[mIndex % FRAME_ALPHAS.length]);
            mIndex++;
            postDelayed(this, FRAME_INTERVAL);
        }
    };

    public AudioPlayHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * 开始动画
     *
     * @param imageView 喇叭图片
     * @param isLeft    是否为对方发送的语音（左侧）；两侧的喇叭图片由各自布局给出
     */
    public void startAudioAnim(ImageView imageView, boolean isLeft) {
        // Stopping first restores the previous icon to full opacity and drops its pending frame,
        // so only one frame chain runs at a time.
        stopAnimTimer();
        mImageView = imageView;
        mIndex = 0;
        post(frameRunnable);
    }

    /**
     * 停止动画，恢复静止图片
     */
    public void stopAnimTimer() {
        // Removing the pending frame ends the self-reposting loop.
        removeCallbacks(frameRunnable);
        if (mImageView != null) {
            mImageView.setImageAlpha(255);
            mImageView = null;
        }
    }
}
