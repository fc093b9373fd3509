/*
 * Captures a photo or a short video. A touch on the shutter posts a delayed start: releasing
 * within 500 ms cancels it and takes a picture snapshot, while holding longer starts a video
 * snapshot with a one-second timer. The video stops when the user releases or after 10 seconds.
 * The saved file goes to CameraResultActivity. Confirming returns its path with a result code for
 * photo or video, and declining deletes the file so the user can shoot again.
 */
package com.velvaza.ezchat.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.comm.util.FileUtil;

import java.io.File;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 拍照与摄像：轻触拍照，按住摄像（最长 10 秒）；拍完在 CameraResultActivity 中确认
 * <p>确认照片返回 RESULT_IMAGE 与 extra imagePath，确认视频返回 RESULT_VIDEO 与 extra videoPath</p>
 */
public class CameraActivity extends BaseActivity {

    /**
     * Custom result codes, separate from RESULT_OK, so the caller can tell a photo from a video.
     */
    private static final int RESULT_IMAGE = 0x5001;
    private static final int RESULT_VIDEO = 0x5002;

    private static final int REQUEST_CONFIRM = 0x5003;
    private static final int MAX_VIDEO_SECONDS = 10;
    /**
     * Milliseconds the shutter must be held before recording starts.
     */
    private static final long LONG_PRESS_TIME = 500;

    @BindView(R.id.camera_view)
    CameraView mCameraView;
    @BindView(R.id.iv_flash_status)
    ImageView mIvFlash;
    @BindView(R.id.pre_record_time)
    NumberProgressBar mProgressBar;
    @BindView(R.id.iv_camera_btn)
    ImageView mIvCamera;
    @BindView(R.id.iv_exit)
    ImageView mIvExit;
    @BindView(R.id.iv_change)
    ImageView mIvChange;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * Bound to the main looper, so the delayed runnables can change views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Flash flash = Flash.OFF;
    private boolean isRecording = false;
    private int recordSeconds = 0;
    private String resultPath;
    private boolean resultIsVideo;

    private final Runnable startVideoRunnable = new Runnable() {
        @Override
        public void run() {
            startVideo();
        }
    };

    /**
     * Example: the first tick runs 1 s after recording starts and sets 1; the tenth tick sets 10,
     * reaches MAX_VIDEO_SECONDS, stops the video and is not posted again.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            mProgressBar.setProgress(recordSeconds);
            if (recordSeconds >= MAX_VIDEO_SECONDS) {
                mCameraView.stopVideo();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // Ties camera opening and closing to this activity's lifecycle.
        mCameraView.setLifecycleOwner(this);
        // Video mode is set so video snapshots can be taken; pictures use takePictureSnapshot,
        // which the library allows in this mode.
        mCameraView.setMode(Mode.VIDEO);
        mCameraView.setFlash(flash);
        mProgressBar.setMax(MAX_VIDEO_SECONDS);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.INVISIBLE);
        mTvTip.setText("轻触拍照，按住摄像");
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                // Named by timestamp in the app image directory.
                final File file = new File(FileUtil.getImagePath(), System.currentTimeMillis() + ".jpeg");
                result.toFile(file, new FileCallback() {
                    @Override
                    public void onFileReady(File savedFile) {
                        // A null file means saving failed, so nothing happens and the user can
                        // shoot again.
                        if (savedFile != null) {
                            showResult(savedFile.getAbsolutePath(), false);
                        }
                    }
                });
            }

            @Override
            public void onVideoTaken(VideoResult result) {
                // Recording ended, whether by release or by the 10 s limit, so the timer and
                // progress UI are reset before the result screen opens.
                stopTimer();
                showResult(result.getFile().getAbsolutePath(), true);
            }

            @Override
            public void onCameraError(CameraException exception) {
                // Also clears the recording state so a later release is treated as a photo tap.
                stopTimer();
                Toast.makeText(CameraActivity.this, "相机出错：" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        mIvCamera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Recording starts only if no UP or CANCEL removes this runnable within
                        // 500 ms.
                        handler.postDelayed(startVideoRunnable, LONG_PRESS_TIME);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(startVideoRunnable);
                        // Releasing while recording ends the video; its file arrives in
                        // onVideoTaken.
                        if (isRecording) {
                            mCameraView.stopVideo();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            mCameraView.takePictureSnapshot();
                        }
                        break;
                    default:
                        break;
                }
                // Consuming DOWN is needed to receive the later UP and CANCEL events.
                return true;
            }
        });
        mIvFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFlash();
            }
        });
        mIvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraView.toggleFacing();
            }
        });
        mIvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 闪光灯依次为关、开、自动
     */
    private void switchFlash() {
        // Example: OFF goes to ON, ON to AUTO, and AUTO or any other mode goes back to OFF, with
        // the icon updated to match.
        if (flash == Flash.OFF) {
            flash = Flash.ON;
            mIvFlash.setImageResource(R.drawable.camera_flash_on);
        } else if (flash == Flash.ON) {
            flash = Flash.AUTO;
            mIvFlash.setImageResource(R.drawable.camera_flash_auto);
        } else {
            flash = Flash.OFF;
            mIvFlash.setImageResource(R.drawable.camera_flash_off);
        }
        mCameraView.setFlash(flash);
    }

    private void startVideo() {
        isRecording = true;
        // Resets the counter so every recording fills the progress bar from 0 to 10.
        recordSeconds = 0;
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        mTvTip.setText("松开结束");
        File file = new File(FileUtil.getVideoPath(), System.currentTimeMillis() + ".mp4");
        mCameraView.takeVideoSnapshot(file);
        // The first tick is a second away, so the bar shows whole seconds recorded.
        handler.postDelayed(timerRunnable, 1000);
    }

    private void stopTimer() {
        // Clearing isRecording makes the next shutter release take a picture again.
        isRecording = false;
        handler.removeCallbacks(timerRunnable);
        mProgressBar.setVisibility(View.INVISIBLE);
        mTvTip.setText("轻触拍照，按住摄像");
    }

    /**
     * 到确认界面查看拍摄结果
     */
    private void showResult(String path, boolean isVideo) {
        // Kept in fields because onActivityResult needs the path and type to build the reply or
        // delete the file.
        resultPath = path;
        resultIsVideo = isVideo;
        Intent intent = new Intent(this, CameraResultActivity.class);
        intent.putExtra(isVideo ? "videoPath" : "imagePath", path);
        startActivityForResult(intent, REQUEST_CONFIRM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CONFIRM) {
            return;
        }
        // Only a confirmed result is returned to the caller, under the extra name that matches its
        // type.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra(resultIsVideo ? "videoPath" : "imagePath", resultPath);
            setResult(resultIsVideo ? RESULT_VIDEO : RESULT_IMAGE, intent);
            finish();
        } else if (resultPath != null) {
            // Declined or cancelled: the file is deleted and the path cleared, and the camera
            // stays open.
            new File(resultPath).delete();
            resultPath = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending start or timer tick so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
