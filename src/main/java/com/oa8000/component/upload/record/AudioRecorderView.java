/*
 * Wraps MediaRecorder for one AMR narrow-band recording from the microphone. Calls must go in this
 * order: start chooses the path, creates the folder, configures and prepares; doStart begins
 * recording; stop ends it and releases the recorder. getPath is meaningful only after start, and
 * stop does nothing once the recorder is released.
 */
package com.oa8000.component.upload.record;

import android.app.Activity;
import android.media.MediaRecorder;

import com.oa8000.base.exception.OaException;
import com.oa8000.chat.util.ChatUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音：录成amr文件。聊天语音（type为"voice"）写到该会话的语音路径，其他写到应用缓存目录
 */
public class AudioRecorderView {

    /** 录音类型 */
    private String type;
    /** 会话对方的ID */
    private String otherId;
    private MediaRecorder recorder;
    /** 录音文件路径 */
    private String path;

    public AudioRecorderView(String type, String otherId) {
        this.type = type;
        this.otherId = otherId;
    }

    /**
     * 准备录音
     */
    public void start(Activity activity) throws IllegalStateException, IOException, OaException {
        // Recordings of type "voice" use the chat's path for otherId. Any other type is written to
        // the app cache as type + otherId + ".amr"; for example, type "sign" with id "42" gives
        // sign42.amr.
        if ("voice".equals(type)) {
            path = ChatUtil.getAmrPathByChat(otherId);
        } else {
            path = new File(activity.getCacheDir(), type + otherId + ".amr").getAbsolutePath();
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // If the parent folder is missing and cannot be created, an OaException carrying the path
        // is thrown.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new OaException(path);
        }
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, output format, encoder, output file, then
        // prepare. Calling them out of order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        recorder.prepare();
    }

    /**
     * 开始录音
     *
     * @return 启动失败时为true
     */
    public boolean doStart() {
        // The result is inverted: false means recording started, and true means start threw.
        try {
            recorder.start();
            return false;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 停止录音并释放
     */
    public void stop() throws IOException {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 未开始或过短的录音停止时抛出，文件无效
            e.printStackTrace();
        } finally {
            // The finally block releases and nulls the recorder even when stop throws, so a second
            // stop returns at once.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 录音文件路径
     */
    public String getPath() {
        return path;
    }
}
