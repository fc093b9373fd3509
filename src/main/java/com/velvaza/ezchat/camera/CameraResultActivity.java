/*
 * Shows a just-captured photo or video for confirmation and reports the user's choice to the
 * caller through the activity result. onCreate reads the intent extras and makes one of the two
 * views visible while hiding the other. The two buttons set RESULT_OK or RESULT_CANCELED and
 * finish, and onPause stops video playback.
 */
package com.velvaza.ezchat.camera;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;

import java.io.File;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 拍摄结果确认：extra imagePath 显示照片，videoPath 循环播放视频；确认返回 RESULT_OK，重拍返回 RESULT_CANCELED
 */
public class CameraResultActivity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.image_view)
    ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_result);
        ButterKnife.bind(this);
        String videoPath = getIntent().getStringExtra("videoPath");
        String imagePath = getIntent().getStringExtra("imagePath");
        // A videoPath extra takes precedence, so when both extras are present only the video is
        // shown.
        if (videoPath != null) {
            mImageView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setVideoURI(Uri.fromFile(new File(videoPath)));
            // Looping is set in the prepared callback because the MediaPlayer is only handed over
            // once the video is prepared. Calling start() before that is allowed, because
            // VideoView defers playback until preparation ends.
            mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
            mVideoView.start();
        } else {
            mVideoView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(imagePath).into(mImageView);
        }
    }

    @OnClick(R.id.iv_ok)
    public void okClick() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.iv_reset)
    public void resetClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the activity leaves the foreground. isPlaying is false before the
        // video is prepared, so nothing is paused then.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }
}
