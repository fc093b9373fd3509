/*
 * Push-to-talk recording screen. Pressing the button creates and starts an AudioRecorderView, and
 * releasing or cancelling the touch stops it. A non-empty recording is either returned as a local
 * path or uploaded first, and then the value comes back under "audioUrl" with RESULT_OK before the
 * screen closes. The audioRecorder field is non-null only after a start that did not fail, which
 * lets stopRecord ignore a release that follows a failed start.
 */
package com.oa8000.component.upload.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.AppConfig;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.manager.FileUploadManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;

import java.io.File;
import java.io.IOException;

/**
 * 语音录制：按住按钮录音，松开后上传（或直接返回本地路径），结果以"audioUrl"返回
 */
public class AudioRecordActivity extends OaBaseActivity {

    /** 录音后是否上传 */
    private boolean uploadFlg;
    private AudioRecorderView audioRecorder;
    private TextView recordBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_audio_record);
        // When the caller sends no "uploadFlg" extra, the recording is uploaded.
        uploadFlg = getIntent().getBooleanExtra("uploadFlg", true);
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        NavigationDetail navigation = (NavigationDetail) findViewById(R.id.audio_record_top);
        navigation.setNavigationTitle(getMessage(R.string.audioRecordTitle));
        navigation.showNavigationLeftPart();
        recordBtn = (TextView) findViewById(R.id.audio_record_btn);
        recordBtn.setText(getMessage(R.string.chatHoldTalk));
        recordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps the rest of the gesture coming to this
                // button, so the UP or CANCEL that ends the recording arrives here.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                return true;
            }
        });
    }

    private void startRecord() {
        // A new recorder is made for each press. Where the file goes depends on
        // AppConfig.SIGN_AUDIO, as chosen in AudioRecorderView.start.
        audioRecorder = new AudioRecorderView(AppConfig.SIGN_AUDIO, "");
        try {
            audioRecorder.start(this);
            // doStart returns true on failure, so true means the recorder did not start. Clearing
            // the field makes the coming stopRecord return early.
            if (audioRecorder.doStart()) {
                audioRecorder = null;
                alert(R.string.chatRecordingErr);
                return;
            }
            recordBtn.setText(getMessage(R.string.chatLoosenEnd));
        } catch (IOException | IllegalStateException | OaException e) {
            e.printStackTrace();
            audioRecorder = null;
            alert(R.string.chatRecordingErr);
        }
    }

    private void stopRecord() {
        // The button text is reset first, so it changes back even when nothing was recording.
        recordBtn.setText(getMessage(R.string.chatHoldTalk));
        if (audioRecorder == null) {
            return;
        }
        try {
            // stop also releases the MediaRecorder, so the recorder is not used again after this.
            audioRecorder.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String path = audioRecorder.getPath();
        audioRecorder = null;
        // A missing or zero-byte file counts as a failed recording, for example after a press so
        // short that stopping threw.
        if (!new File(path).exists() || new File(path).length() == 0) {
            alert(R.string.chatRecordingErr);
            return;
        }
        if (!uploadFlg) {
            back(path);
            return;
        }
        // The screen closes only when the upload succeeds, and the result object is turned into
        // text with String.valueOf.
        new FileUploadManager(this).uploadAudio(new ManagerCallback() {
            @Override
            public void setResult(Object result) {
                back(String.valueOf(result));
            }
        }, path);
    }

    private void back(String audioUrl) {
        // The launching intent is reused as the result, so its extras, such as "uploadFlg", come
        // back with "audioUrl".
        Intent intent = getIntent();
        intent.putExtra("audioUrl", audioUrl);
        setResult(RESULT_OK, intent);
        finish();
    }
}
