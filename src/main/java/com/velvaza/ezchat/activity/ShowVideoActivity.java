/*
 * Plays one local video file on a SurfaceView. Once write-storage permission is granted, either
 * already or through the request made in onCreate, the activity registers itself as the surface
 * callback. surfaceCreated then builds and starts a MediaPlayer for the path from the intent, and
 * surfaceDestroyed releases it. If the permission is refused, the screen closes without playing.
 * The player field is shared by these callbacks and onDestroy, and each checks it for null before
 * releasing it.
 */
package com.velvaza.ezchat.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.proxy.db.TblMessage;

import java.io.File;

public class ShowVideoActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {


    /**
     * Holds a player only from a successful surfaceCreated until surfaceDestroyed; each surface
     * creation builds a fresh player, so playback restarts from the beginning.
     */
    private MediaPlayer mMediaPlayer;
    @BindView(R.id.iv_back_btn)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private String path;
    private TblMessage tblMessage;
    private SurfaceView mSurfaceview;
    private SurfaceHolder mSurfaceHolder;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    private boolean isPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play);

        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A file system path, wrapped as a FileProvider content URI or parsed directly, depending
        // on the SDK level.
        path = intent.getStringExtra("path");
        setTitleBar("视频查看", true, false);
        // 获取SurfaceView
        mSurfaceview = (SurfaceView) this.findViewById(R.id.mSurfaceview);

        // 没有存储权限时先申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 ties this request to the matching case in onRequestPermissionsResult;
            // until that answer arrives, no surface callback is registered and nothing plays.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            inicSurfaceHolder();
        }
    }

    // 给SurfaceHolder添加Callback内部类
    private void inicSurfaceHolder() {
        // Playback cannot start before the surface exists, so the player is created from
        // surfaceCreated rather than here.
        mSurfaceHolder = mSurfaceview.getHolder();
        mSurfaceHolder.addCallback(this);
    }


    // 开始播放视频
    private void playRecordOk() {

        mMediaPlayer = new MediaPlayer();
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= 24) {
            // The file must lie under a path the provider exposes, or getUriForFile throws
            // IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(this, "com.velvaza.ezchat.fileProvider", file);// 7.0 及以上通过 FileProvider 获取 uri
            // MediaPlayer.create returns an already prepared player, or null on failure, in which
            // case playback is skipped. The instance created above is discarded.
            mMediaPlayer = MediaPlayer.create(this, contentUri);

        } else {
            mMediaPlayer = MediaPlayer.create(this, Uri.parse(path));
        }
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频流为music
        // The holder is attached before start so that frames render on the SurfaceView.
        mMediaPlayer.setDisplay(mSurfaceHolder);// 给mMediaPlayer指定一个SurfaceHolder
        mMediaPlayer.start(); // 开始播放
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error unhandled, so MediaPlayer goes on to call the
                // completion listener.
                Log.e("erroemsg===", String.valueOf(extra));
                return false;
            }
        });
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer.start();
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array means the request was interrupted, and it is handled
                // the same as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    inicSurfaceHolder();
                } else {
                    Toast.makeText(ShowVideoActivity.this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 播放器只在界面创建后才存在，拒绝权限时为空
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    @OnClick(R.id.iv_back_btn)
    public void backOnClick() {
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder sh) {
        playRecordOk();
    }

    @Override
    public void surfaceChanged(SurfaceHolder sh, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder sh) {
        // Nulling the field after release keeps onDestroy from releasing the same player a second
        // time.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
