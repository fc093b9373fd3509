/*
 * Drives the recording prompt and voice-message playback for one chat screen. showVoiceDialog
 * picks the recording file for the current chat and shows a reusable dialog. mythread only loops
 * while RECODE_STATE is RECORD_ING, so that state must be set before it is called; its background
 * loop counts time in 200 ms steps and posts CHANGE_DIALOG_IMAGE or FINISH_AUDIO to the activity's
 * handler until the state changes or 60 seconds pass. onPlay and stopPlay share one MediaPlayer,
 * so at most one voice message plays, and tapping the message that is playing stops it.
 */
package com.oa8000.chat.util;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.adapter.ChatListAdapter;
import com.oa8000.chat.model.ChatMessageItemModel;

import java.io.File;
import java.io.IOException;

/**
 * 聊天语音：录音时的提示框和计时，语音消息的播放
 */
public class ChatForAudioVoice {

    /** 录音状态：未录音 */
    public static final int RECORD_NO = 0;
    /** 录音状态：录音中 */
    public static final int RECORD_ING = 1;
    /** 录音状态：录音结束 */
    public static final int RECODE_ED = 2;
    /** 最短录音时间（秒） */
    public static final float MIX_TIME = 1;
    /** 最长录音时间（秒） */
    private static final float MAX_TIME = 60;
    /** 计时间隔（毫秒） */
    private static final int TICK = 200;

    /** 当前录音状态 */
    public int RECODE_STATE = RECORD_NO;
    /** 已录音时间（秒） */
    public float recodeTime;
    /** 提示框中话筒的显示强度 0~1 */
    public double voiceValue;

    /** 录音提示框 */
    public Dialog dialog;
    /**
     * Created together with the dialog in showVoiceDialog and null until that has run once, so
     * setDialogImage needs that first call.
     */
    public ImageView dialog_img;
    public TextView dialog_text;

    /** 语音播放 */
    public MediaPlayer mediaPlayer;
    /** 是否正在播放 */
    public boolean playState;
    /** 正在播放的语音文件 */
    private String playPath;

    private Context context;
    private ChatTalkActivity chatTalkActivity;

    /**
     * The context builds the dialog; the activity supplies the chat ids, the handler that receives
     * timer messages and the read-state updates.
     */
    public ChatForAudioVoice(Context context, ChatTalkActivity chatTalkActivity) {
        this.context = context;
        this.chatTalkActivity = chatTalkActivity;
    }

    /**
     * 显示录音提示框；上次录好的语音已在文件中时，这次录到新文件
     */
    public void showVoiceDialog() {
        // A null or empty group id means a single chat, so the other person's id keys the
        // recording file; otherwise the group id does.
        String groupId = chatTalkActivity.getGroupId();
        ChatUtil.newAmrByChat(groupId == null || "".equals(groupId) ? chatTalkActivity.getChatPersonId() : groupId);
        // The dialog is built once and reused; later calls only reset its image, text and
        // strength.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.chat_voice_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog_img = (ImageView) dialog.findViewById(R.id.dialog_img);
            dialog_text = (TextView) dialog.findViewById(R.id.dialog_text);
        }
        dialog_img.setVisibility(View.VISIBLE);
        dialog_text.setText(context.getResources().getString(R.string.chatUpwardsCancelSending));
        voiceValue = 0.0;
        setDialogImage();
        dialog.show();
    }

    /**
     * 录音计时：录音中时刷新提示框，到最长时间时结束录音
     */
    public void mythread() {
        // Each call restarts the count from zero and starts a new thread.
        recodeTime = 0.0f;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (RECODE_STATE == RECORD_ING) {
                    try {
                        Thread.sleep(TICK);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each tick adds 0.2 s, so MAX_TIME is reached after 300 ticks.
                    recodeTime += TICK / 1000f;
                    // The state may change during the sleep; checking again keeps an ended
                    // recording from posting a late message.
                    if (RECODE_STATE != RECORD_ING) {
                        break;
                    }
                    // At 60 s the loop asks the activity to finish the recording and exits without
                    // a further dialog refresh.
                    if (recodeTime >= MAX_TIME) {
                        chatTalkActivity.handler.sendEmptyMessage(chatTalkActivity.FINISH_AUDIO);
                        break;
                    }
                    // 话筒的显示强度随时间起伏，表示正在录音
                    voiceValue = (voiceValue + 0.25) % 1.25;
                    // voiceValue steps through 0, 0.25, 0.5, 0.75 and 1.0, then back to 0 because
                    // 1.25 % 1.25 is 0.
                    chatTalkActivity.handler.sendEmptyMessage(chatTalkActivity.CHANGE_DIALOG_IMAGE);
                }
            }
        }).start();
    }

    /**
     * 按voiceValue刷新提示框中的话筒
     */
    public void setDialogImage() {
        // Alpha runs from 80 at strength 0 to 255 at 1.0; for example, 0.25 gives 80 + (int) 43.75
        // = 123.
        dialog_img.setImageAlpha(80 + (int) (175 * Math.min(voiceValue, 1.0)));
    }

    /**
     * 删除作废（过短或取消）的录音文件
     *
     * @param otherId 对方id或群id
     */
    public void scanOldFile(String otherId) {
        File file = new File(ChatUtil.getAmrPathByChat(otherId));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 播放语音消息；再次点击正在播放的语音时停止。对方发来的未读语音播放后记为已读
     *
     * @param message    语音消息
     * @param viewHolder 消息所在行
     */
    public void onPlay(ChatMessageItemModel message, ChatListAdapter.ViewHolder viewHolder) {
        // This is computed before stopPlay, which clears playState and playPath.
        boolean same = playState && message.getVoicePath().equals(playPath);
        // Any playing message is stopped first, so a tap on a different message switches to it.
        stopPlay();
        if (same) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(message.getVoicePath());
            // On a normal end the player is released and the state reset, so the next tap on the
            // same message plays it again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            // prepare blocks until the file is ready; a missing or unreadable file throws
            // IOException.
            mediaPlayer.prepare();
            mediaPlayer.start();
            playState = true;
            playPath = message.getVoicePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Releases the half-built player so the fields stay in the not-playing state.
            stopPlay();
            return;
        }
        // Only voice messages from others that are still marked "0" are updated, and only after
        // playback has started.
        if (!message.getSender().equals(App.userInfo.getAppUser().getUserId()) && "0".equals(message.getReadState())) {
            // A single chat (no group id) reports to the server through the activity; a group chat
            // only updates the message and the local database.
            if (chatTalkActivity.getGroupId() == null || "".equals(chatTalkActivity.getGroupId())) {
                // 单聊通知服务器已听
                chatTalkActivity.addReadState(message);
            } else {
                message.setReadState("1");
                chatTalkActivity.getChatTalkmDB().updateMsg("read_state=1", message.getMessageId());
            }
        }
    }

    /**
     * Works when nothing is playing: it resets the fields and skips the null player.
     */
    private void stopPlay() {
        playState = false;
        playPath = null;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
