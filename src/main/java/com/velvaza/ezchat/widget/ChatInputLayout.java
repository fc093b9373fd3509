/*
 * A vertical input bar that inflates chat_input_layout and reports user actions through one
 * OnInputLayoutListener. Text changes switch between the send and more buttons, typing @ asks for
 * a mention target, and send passes non-blank text on and clears the field. Holding the record
 * button records AMR audio to a file that is either handed on with its duration or deleted. Each
 * panel entry closes the panel and calls one listener method. bindInputLayout supplies the list to
 * scroll and decides once whether the bills and document entries show, so it should run after the
 * host registered those callbacks.
 */
package com.velvaza.ezchat.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.comm.util.FileUtil;
import com.velvaza.ezchat.service.AppCallListener;

import java.io.File;

/**
 * 聊天界面底部的输入框：文字输入与发送、按住说话录音、“+”展开的图片/拍照/视频/位置/文件/单据/文档入口
 */
public class ChatInputLayout extends LinearLayout implements View.OnClickListener {

    /**
     * 最短录音时长（毫秒）
     */
    private static final long MIN_RECORD_TIME = 1000;

    private ImageView mIvVoice;
    private EditText mEtInput;
    private Button mBtnRecord;
    private ImageView mIvMore;
    private Button mBtnSend;
    private View mLayoutMore;

    private RecyclerView mRecyclerView;
    /**
     * Set only by bindInputLayout; until then, opening the panel skips the scroll.
     */
    private RecyclerView.Adapter<?> mAdapter;
    /**
     * May be null; every call site checks it, so events before setLayoutListener are dropped.
     */
    private OnInputLayoutListener mLayoutListener;

    /**
     * Non-null only between a successful startRecord and the next stop or failed setup; stopRecord
     * treats null as no recording in progress.
     */
    private MediaRecorder mRecorder;
    private String mRecordPath;
    /**
     * Taken from elapsedRealtime, so wall-clock changes don't distort the measured duration.
     */
    private long mRecordStart;

    public ChatInputLayout(Context context) {
        super(context);
        init(context);
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.chat_input_layout, this, true);
        mIvVoice = findViewById(R.id.iv_input_voice);
        mEtInput = findViewById(R.id.et_input_msg);
        mBtnRecord = findViewById(R.id.btn_input_record);
        mIvMore = findViewById(R.id.iv_input_more);
        mBtnSend = findViewById(R.id.btn_input_send);
        mLayoutMore = findViewById(R.id.layout_input_more);

        mIvVoice.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        // All seven panel entries share onClick, which tells them apart by view id.
        int[] moreIds = {R.id.tv_input_photo, R.id.tv_input_camera, R.id.tv_input_video, R.id.tv_input_location,
                R.id.tv_input_file, R.id.tv_input_bills, R.id.tv_input_document};
        for (int id : moreIds) {
            findViewById(id).setOnClickListener(this);
        }

        mEtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the text field hides the panel so the keyboard and the panel are not
                // open together.
                if (hasFocus) {
                    mLayoutMore.setVisibility(GONE);
                    if (mLayoutListener != null) {
                        mLayoutListener.onInputOpenOver();
                    }
                }
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入了一个 @ 时选择要 @ 的人
                if (count == 1 && s.charAt(start) == '@' && mLayoutListener != null) {
                    mLayoutListener.seleceAtPerson();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every change exactly one of send and more is visible: send with text, more
                // when empty.
                boolean hasText = s.length() > 0;
                mBtnSend.setVisibility(hasText ? VISIBLE : GONE);
                mIvMore.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        mBtnRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below consumes the whole gesture, so this button also receives
                // the UP or CANCEL that ends the recording.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only the vertical position is checked: lifting above or below the button
                        // cancels, while sliding sideways off it still sends.
                        boolean inside = event.getY() >= 0 && event.getY() <= v.getHeight();
                        stopRecord(!inside);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord(true);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 绑定所在界面与消息列表
     */
    public void bindInputLayout(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        // 宿主应用没有注册单据、文档时不显示入口
        findViewById(R.id.tv_input_bills).setVisibility(AppCallListener.sendBillsCallListener != null ? VISIBLE : GONE);
        findViewById(R.id.tv_input_document).setVisibility(AppCallListener.sendDocumentCallListener != null ? VISIBLE : GONE);
    }

    public void setLayoutListener(OnInputLayoutListener layoutListener) {
        this.mLayoutListener = layoutListener;
    }

    /**
     * 在输入内容末尾追加文字
     */
    public void setEditTextAddMsg(String msg) {
        if (msg == null) {
            return;
        }
        // Text is appended at the end whatever the cursor position, and the cursor then moves to
        // the end.
        mEtInput.getText().append(msg);
        mEtInput.setSelection(mEtInput.getText().length());
    }

    /**
     * 收起“+”面板与软键盘
     */
    public void hideOverView() {
        mLayoutMore.setVisibility(GONE);
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        }
        // Clearing focus lets a later tap refocus the field and fire the focus listener that hides
        // the panel.
        mEtInput.clearFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_input_voice) {
            // The mode flips based on whether the record button is showing; the icon then shows
            // the mode to switch back to.
            boolean toVoice = mBtnRecord.getVisibility() != VISIBLE;
            mBtnRecord.setVisibility(toVoice ? VISIBLE : GONE);
            mEtInput.setVisibility(toVoice ? GONE : VISIBLE);
            mIvVoice.setImageResource(toVoice ? R.drawable.chat_input_keyboard : R.drawable.chat_input_voice);
            hideOverView();
        } else if (id == R.id.iv_input_more) {
            if (mLayoutMore.getVisibility() == VISIBLE) {
                mLayoutMore.setVisibility(GONE);
            } else {
                // The keyboard is hidden before the panel appears so the two don't share the
                // screen.
                hideKeyboard();
                mLayoutMore.setVisibility(VISIBLE);
                if (mRecyclerView != null && mAdapter != null) {
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount());
                }
                if (mLayoutListener != null) {
                    mLayoutListener.exLayoutShow();
                }
            }
        } else if (id == R.id.btn_input_send) {
            String content = mEtInput.getText().toString();
            // Whitespace-only text is not sent but the field is still cleared; the untrimmed text
            // is what gets passed on.
            if (content.trim().length() > 0 && mLayoutListener != null) {
                mLayoutListener.sendBtnClick(content);
            }
            mEtInput.setText("");
        } else if (mLayoutListener != null) {
            mLayoutMore.setVisibility(GONE);
            if (id == R.id.tv_input_photo) {
                mLayoutListener.photoBtnClick();
            } else if (id == R.id.tv_input_camera) {
                mLayoutListener.cameraBtnClick();
            } else if (id == R.id.tv_input_video) {
                mLayoutListener.videoBtnClick();
            } else if (id == R.id.tv_input_location) {
                mLayoutListener.locationBtnClick();
            } else if (id == R.id.tv_input_file) {
                mLayoutListener.fileBtnClick();
            } else if (id == R.id.tv_input_bills) {
                mLayoutListener.selectBills();
            } else if (id == R.id.tv_input_document) {
                mLayoutListener.selectDocument();
            }
        }
    }

    /**
     * 按下开始录音
     */
    private void startRecord() {
        // The millisecond timestamp in the name gives each press its own file in FileUtil's
        // directory.
        mRecordPath = FileUtil.getFilePath() + File.separator + "audio_" + System.currentTimeMillis() + ".amr";
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken only after start() succeeds, so setup time is not counted in
            // the duration.
            mRecordStart = SystemClock.elapsedRealtime();
            mBtnRecord.setText("松开 发送");
        } catch (Exception e) {
            // A failed setup releases the recorder so mRecorder is null again, deletes the partial
            // file, and reports the exception message.
            releaseRecorder();
            new File(mRecordPath).delete();
            if (mLayoutListener != null) {
                mLayoutListener.audioRecordError(e.getMessage());
            }
        }
    }

    /**
     * 松开结束录音
     *
     * @param cancel 手指移出按钮后松开时取消发送
     */
    private void stopRecord(boolean cancel) {
        // The label is reset first so it returns to its idle text even when no recording is
        // active.
        mBtnRecord.setText("按住 说话");
        if (mRecorder == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - mRecordStart;
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as
            // after a very short press; that case is treated as a failed recording.
            mRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        // The recorder is released in every case before the file is judged.
        releaseRecorder();
        File file = new File(mRecordPath);
        // Example: a 600 ms press lifted over the button is under MIN_RECORD_TIME, so the file is
        // deleted and 录音时间太短 is reported; a cancelled recording is deleted silently.
        if (cancel || !stopped || duration < MIN_RECORD_TIME) {
            file.delete();
            if (!cancel && mLayoutListener != null) {
                mLayoutListener.audioRecordError("录音时间太短");
            }
            return;
        }
        if (mLayoutListener != null) {
            // The duration handed on is in milliseconds, from start to release.
            mLayoutListener.audioRecordFinish(mRecordPath, duration);
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            // Nulling the field marks that no recording is active, which stopRecord checks.
            mRecorder = null;
        }
    }

    /**
     * 输入框事件回调
     */
    public interface OnInputLayoutListener {

        /**
         * 发送文字
         */
        void sendBtnClick(String content);

        void photoBtnClick();

        void cameraBtnClick();

        void videoBtnClick();

        void locationBtnClick();

        void fileBtnClick();

        void selectBills();

        void selectDocument();

        /**
         * 录音完成
         *
         * @param audioPath 录音文件
         * @param duration  时长（毫秒）
         */
        void audioRecordFinish(String audioPath, long duration);

        /**
         * Receives either the setup exception's message or the too-short text from stopRecord.
         */
        void audioRecordError(String error);

        /**
         * 输入了 @
         */
        void seleceAtPerson();

        /**
         * “+”面板展开
         */
        void exLayoutShow();

        /**
         * 开始输入文字
         */
        void onInputOpenOver();
    }
}
