/*
 * Wires up the chat input bar. The constructor finds the text box, the talk button and the toggle
 * in the activity's layout, and registers itself on every button in BUTTON_IDS. onClick handles
 * the text/voice toggle itself and drops a send tap when the text is blank. It passes every other
 * click, the toggle included, to the listener set with setOnClickListener.
 */
package com.oa8000.chat.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oa8000.android_8.R;

/**
 * 聊天界面底部输入栏：文字/语音切换、表情、加号功能、发送
 */
public class ChatTalkFooter implements View.OnClickListener {

    /** 文字输入框 */
    public EditText edityMessage;
    /** 按住说话按钮 */
    public Button audioBtn;
    /** 文字/语音切换按钮 */
    private TextView changeAudioBtn;
    private Activity activity;
    private ChatTalkFooterListener listener;

    /** 底部各按钮 */
    private static final int[] BUTTON_IDS = {R.id.change_audio_btn, R.id.face_btn, R.id.bottom_add, R.id.player,
            R.id.face_back, R.id.face1, R.id.face2, R.id.select_photo, R.id.select_from_camera, R.id.select_file,
            R.id.share_location_layout};

    /**
     * Every id in BUTTON_IDS must exist in the activity's current layout, since each view found
     * there gets this listener.
     */
    public ChatTalkFooter(Activity activity) {
        this.activity = activity;
        edityMessage = (EditText) activity.findViewById(R.id.edit_message);
        audioBtn = (Button) activity.findViewById(R.id.audio_btn);
        changeAudioBtn = (TextView) activity.findViewById(R.id.change_audio_btn);
        for (int id : BUTTON_IDS) {
            activity.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 设置按钮点击后的处理
     */
    public void setOnClickListener(ChatTalkFooterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_audio_btn) {
            // 文字输入与按住说话互相切换
            boolean toAudio = audioBtn.getVisibility() != View.VISIBLE;
            audioBtn.setVisibility(toAudio ? View.VISIBLE : View.GONE);
            edityMessage.setVisibility(toAudio ? View.GONE : View.VISIBLE);
            changeAudioBtn.setText(activity.getResources().getString(toAudio ? R.string.chatKeyboard : R.string.chatVoice));
        } else if (v.getId() == R.id.player && edityMessage.getText().toString().trim().length() == 0) {
            // 没有文字时不发送
            return;
        }
        // The listener must be set before the first click.
        listener.afterOnclick(v);
    }

    /**
     * 底部输入栏按钮点击后的处理
     */
    public interface ChatTalkFooterListener {
        void afterOnclick(View v);
    }
}
