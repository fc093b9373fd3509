/*
 * Shows one group conversation: stored messages are paged in from TblMessageManager, missed ones
 * are pulled from the server through HttpSendService, and text, voice, image, video, location,
 * file, document and bill messages are sent. Every visible change goes through mMsgList, the list
 * the MessageGroupListAdapter draws, where list index i sits at adapter position i+1. An outgoing
 * message is first inserted locally with delivery state 1 by saveTextInf, then saveData sends it
 * and its callbacks pass state 2 on success or 4 on failure back to saveTextInf. Long-pressing a
 * row offers delete, copy, forward, recall or speech-to-text, the last feeding the stored voice
 * file to a SpeechRecognizer. onCreate must build the recognizer, the manager and the list before
 * any loading, and local broadcasts refresh the list afterwards.
 */
package com.velvaza.ezchat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.simplefileexplorer.SimpleFileExplorerActivity;
import com.velvaza.audiorecordbutton.AudioPlayManager;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.MessageGroupListAdapter;
import com.velvaza.ezchat.base.ActivityManagerApplication;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.ImageAttrBean;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.camera.Exif;
import com.velvaza.ezchat.chat.AudioPlayHandler;
import com.velvaza.ezchat.chat.RViewHolder;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.cache.SimpleGroup;
import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.comm.util.FileUtil;
import com.velvaza.ezchat.comm.util.JsonUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnDataListener;
import com.velvaza.ezchat.listener.OnDownloadListener;
import com.velvaza.ezchat.listener.OnItemClickListener;
import com.velvaza.ezchat.listener.OnItemLongClickListener;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.manager.TblOtherSideManager;
import com.velvaza.ezchat.manager.dao.TblMessageDao;
import com.velvaza.ezchat.manager.thread.MessageReceiveThread;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.proxy.db.TblGroupDb;
import com.velvaza.ezchat.proxy.db.TblGroupMessageDb;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.proxy.db.TblMessageDb;
import com.velvaza.ezchat.service.AppCallListener;
import com.velvaza.ezchat.service.AppResultCall;
import com.velvaza.ezchat.service.RegisterClient;
import com.velvaza.ezchat.utils.ChatUtil;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.utils.MediaUtils;
import com.velvaza.ezchat.utils.UIUtils;
import com.velvaza.ezchat.utils.audio.FucUtil;
import com.velvaza.ezchat.utils.audio.JsonParser;
import com.velvaza.ezchat.widget.ChatInputLayout;
import com.velvaza.ezchat.widget.MsgRecyclerView;
import com.velvaza.ezchat.widget.longPress.LongPressChatListPop;
import com.velvaza.photoselector.PhotoSelectActivity;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.suntek.commonlibrary.utils.TextUtils;
import com.suntek.commonlibrary.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组消息页Activity
 */
public class P2GroupChatMsgActivity extends BaseActivity implements ChatInputLayout.OnInputLayoutListener {

    private static final String TAG = P2GroupChatMsgActivity.class.getSimpleName();

    @BindView(R.id.input_layout)
    ChatInputLayout mInputLayout;

    @BindView(R.id.recycler_view)
    MsgRecyclerView mRecyclerView;

    /**
     * Group id from the groupId extra; it keys local queries, server calls, the adapter and every
     * outgoing message, and jumpToAppointPage replaces it with the uuid of the message it opens
     * on.
     */
    private String groupid;

    private String fromId;

    /**
     * Backing list of the adapter, oldest first; older pages are inserted at index 0 and new
     * messages appended, and adapter notifications add one to list indices because adapter
     * position 0 is not a message.
     */
    private List<TblMessage> mMsgList;

    private MessageGroupListAdapter mListAdapter;

    private LinearLayoutManager mLayoutManager;

    private TblMessageManager tblMessageManager;

    /**
     * Built at field initialisation with this activity as context; searchGroupInfo uses it to
     * store member contacts and the group row.
     */
    private TblOtherSideManager otherSideManager = new TblOtherSideManager(this);

    /**
     * One popup reused for every long press; its button listener is replaced on each press so
     * clickAction sees that press's message, position and row view.
     */
    private LongPressChatListPop longPressWindow;

    private AudioPlayHandler mAudioPlayHandler;

    private String groupName;
    /**
     * Registered with LocalBroadcastManager in initReceiver; finishActivity unregisters three of
     * them and onDestroy unregisters all four.
     */
    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private ImageReceiver imageReceiver;
    private UpdateReceiver updateReceiver;
    private FileReceive fileReceive;
    private IntentFilter intentFilter;
    private IntentFilter intentImageSendFilter;
    private IntentFilter intentImageReceiveFilter;
    private IntentFilter intentFileFilter;
    private IntentFilter intentUpdateFilter;
    private ImageSendReceive imageSendReceive;
    /**
     * Local history page counter, starting at 1; loadMessage's two triggers raise it by one before
     * reading, and jumpToAppointPage sets it from a message count.
     */
    private int PageNum = 1;
    private int PageCount = 20;
    private int PageAllCount = 0;
    /**
     * Set by loadMessage just before searchData so the fetched rows are prepended to
     * mSearchMsgList instead of replacing it; searchData resets it to false after every call.
     */
    private boolean isRefreash = false;
    /**
     * Request code for GroupAddActivity; its result either clears the list or sets a new title.
     */
    public final static int GROUPADDACTIVITY = 10011;
    /**
     * Parallel lists of mention ids and names: SELECT_PERSON_FORAT replaces both with one entry,
     * and sendBtnClick drops entries whose name no longer appears in the text before sending the
     * ids as alts.
     */
    private List<String> selectId = new ArrayList<>();
    private List<String> selectName = new ArrayList<>();
    /**
     * Last message inserted from a server page; loadMessage compares each further server message
     * with its send time to decide whether a time row goes above it.
     */
    private TblMessage lastMessage = new TblMessage();
    /**
     * Working copy that searchData fills: cleared and refilled with the fetched rows, or prepended
     * to while isRefreash is true.
     */
    private List<TblMessage> mSearchMsgList = new ArrayList<>();
    /**
     * When the starting Intent sets this, onCreate opens on a given message through
     * jumpToAppointPage instead of fetching offline messages.
     */
    private boolean jumpToAppointPageMark = false;
    /**
     * True from onCreate until onDestroy; LocalReceiver ignores broadcasts while it is false.
     */
    private boolean isGroupActivityCreate = false;

    @BindView(R.id.title_layout)
    LinearLayout title_layout;

    /**
     * Whether a voice clip is playing, with mPlayId holding that clip's file path; playAudio uses
     * the pair so that tapping the playing row again only stops it.
     */
    private boolean isAudioPlay = false;
    private String mPlayId = "";
    private static final long TEN_MINUTE = 10 * 60 * 1000;
    /**
     * Main-thread handler for a minute timer: the runnable rebinds message rows from adapter
     * position 1 when the list is not empty and reposts itself every 60,000 ms, starting 60 s
     * after onCreate and ending when onDestroy removes its callbacks.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mListAdapter != null && mMsgList.size() != 0) {
                mListAdapter.notifyItemRangeChanged(1, mMsgList.size());
            }
            handler.postDelayed(this, 60000);// 60*1000毫秒后循环执行这个线程
        }
    };

    /**
     * Request codes passed to startActivityForResult; onActivityResult routes each result by them.
     */
    private static final int SELECT_PHOTO = 0x06001;
    private static final int START_CAMERA = 0x06002;

    private static final int REQUEST_CAMERA = 0x06007;
    private static final int REQUEST_VIDEO = 0x06008;
    private static final int SELECT_LOCATION = 0x06003;
    private static final int SELECT_FILE = 0x06004;
    private static final int SELECT_PERSON_FORAT = 0x06006;
    private static final int SELECT_PERSON = 0x06005;

    /**
     * Output files chosen before the system camera or video recorder is launched; onActivityResult
     * reads them back, since those apps write to the EXTRA_OUTPUT Uri rather than returning a
     * path.
     */
    private String cameraPath = "";
    private String videoPath = "";
    /**
     * Set by LocalReceiver when a broadcast concerns this group, either through its groupid extra
     * or because a message for this group was appended.
     */
    private boolean isNowGroup = false;
    private static final int SHOWVIDEO = 0x08001;
    private static final int OPEN_FOLDER = 0x07004;

    /**
     * Message the long-press menu last acted on; clickAction sets it, and printResult, the recall
     * callback and the SELECT_PERSON forwarding branch read it.
     */
    public TblMessage tblMessage;
    //语音转文字
    private SharedPreferences mSharedPreferences;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private TextView mResultText;
    // 按顺序保存各段听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Collects results when resultType is plain; executeStream empties it at the start of each
     * run.
     */
    private StringBuffer buffer = new StringBuffer();
    private LinearLayout audioToLetterLayout;
    private ProgressBar progressBar;
    /*************************************
     * 参数设置
     *********************************/
    int ret = 0; // 函数调用返回值
    /**
     * With json, results go through printResult, which merges segments by their sn field; with
     * plain, raw strings are appended to buffer.
     */
    private String resultType = "json";
    private boolean cyclic = false;//音频流识别是否循环调用
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;

    private boolean isFirstMsgOffLine = true;

    /**
     * File last passed to executeStream, kept so han can start recognition on it again.
     */
    private String nowFanyiPath;

    /**
     * 将音频文件分段写入识别器进行音频流识别
     */
    public void executeStream(String path, TextView audioToLetter, LinearLayout hzuanhuanTitle) {
        // The target views are stored first because the recognizer callbacks run later and write
        // into them; earlier segment results are cleared so the new transcript does not begin with
        // old text.
        mResultText = audioToLetter;
        audioToLetterLayout = hzuanhuanTitle;
        nowFanyiPath = path;
        buffer.setLength(0);
        mIatResults.clear();
        // 设置参数
        setParam();
        // Audio source -1 makes the recognizer take the samples written through writeAudio below
        // instead of recording; 8KHz declares the sample rate of the stored file.
        mIat.setParameter(SpeechConstant.AUDIO_SOURCE, "-1");
        mIat.setParameter(SpeechConstant.SAMPLE_RATE, "8KHz");
        //启动识别
        ret = mIat.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            Log.e("识别失败,错误码：", ret + "," + "请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        } else {
            byte[] audioData = FucUtil.readAudioFile(path);
            if (null != audioData) {
                //一次（也可以分多次）写入音频文件数据，数据格式必须是采样率为8KHz或16KHz（本地识别只支持16K采样率，云端都支持），位长16bit，单声道的wav或者pcm
                //注：当音频过长，静音部分时长超过VAD_EOS将导致静音后面部分不能识别
                Log.e("开始音频流识别", "");
                final int DEFAULT_SPLIT_SEGMENT = 3;
                // The third argument asks FucUtil.splitBuffer for pieces of length/3 bytes, 16,000
                // for a 48,000-byte file. A worker thread writes each piece with a one-second
                // pause after it and then calls stopListening, so results reach
                // mRecognizerListener after the last write.
                final ArrayList<byte[]> buffers = FucUtil.splitBuffer(audioData, audioData.length, audioData.length / DEFAULT_SPLIT_SEGMENT);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < buffers.size(); i++) {
                            mIat.writeAudio(buffers.get(i), 0, buffers.get(i).length);
                            try {
                                Thread.sleep(1 * 1000);
                            } catch (Exception e) {

                            }
                        }
                        mIat.stopListening();
                    }
                }).start();
            } else {
                // Without audio data the session started above is cancelled, so no result callback
                // updates the row.
                mIat.cancel();
                Log.e("读取音频流失败", "");
            }
        }
    }

    /**
     * Only logs the code that createRecognizer in onCreate reports; a failing code is logged as an
     * error and nothing else changes.
     */
    @SuppressLint("LongLogTag")
    private InitListener mInitListener = new InitListener() {

        @SuppressLint("LongLogTag")
        @Override
        public void onInit(int code) {
            Log.d("", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.e("", "初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * Receives events for the session executeStream starts; only onResult changes state, the other
     * callbacks log.
     */
    @SuppressLint("LongLogTag")
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @SuppressLint("LongLogTag")
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.e("", "开始说话");
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onError(SpeechError error) {
            // Tips：
            // 错误码：10118(您没有说话)，可能是录音机权限被禁，需要提示用户打开应用的录音权限。
            // 如果使用本地功能（语记）需要提示用户开启语记的录音权限。

            Log.e("", error.getPlainDescription(true));
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.e("", "结束说话");
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // json results are merged and saved by printResult; plain results are appended to
            // buffer and the whole buffer is shown on each call.
            if (resultType.equals("json")) {
                printResult(results);
            } else if (resultType.equals("plain")) {
                buffer.append(results.getResultString());
                audioToLetterLayout.setVisibility(View.VISIBLE);
                mResultText.setText(buffer.toString());
            }

            // Runs only when cyclic is true and isLast marks the final result; message 1 sent to
            // han after 100 ms runs executeStream again on nowFanyiPath with the same views.
            if (cyclic & isLast) {
                //解决音频流识别结果循环调用bug
                Message message = Message.obtain();
                message.what = 1;
                han.sendMessageDelayed(message, 100);
            }
        }
        @SuppressLint("LongLogTag")
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.e("", "当前正在说话，音量大小：" + volume);
            Log.d("", "返回音频数据：" + data.length);
        }


        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

    };

    /**
     * Handler bound to the thread that creates the activity; only message code 1 is acted on,
     * restarting recognition.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                executeStream(nowFanyiPath, mResultText, audioToLetterLayout);
            }
        }
    };

    /**
     * Each result carries a segment number sn; texts are kept in the insertion-ordered map by sn
     * and the whole map is joined, so a segment resent with the same sn replaces its text instead
     * of repeating it. With sn 1 giving "hello" and sn 2 giving " world", the row shows "hello
     * world". If the result is not JSON, sn stays null and that text is kept under the null key.
     */
    @SuppressLint("LongLogTag")
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        audioToLetterLayout.setVisibility(View.VISIBLE);
        mResultText.setText(resultBuffer.toString());
        // tblMessage is the message picked in clickAction, so the transcript is saved on that
        // record and a later long press shows it without recognising again.
        tblMessage.setAudioToWord(resultBuffer.toString());
        tblMessageManager.updateMessage(tblMessage);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Clears earlier parameters, then sets the cloud engine, the result format from resultType,
     * Chinese language, and the accent, silence timeouts and punctuation stored in the
     * com.iflytek.setting preferences, falling back to mandarin, "10000" for both front and end
     * silence, and "1" for punctuation.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE,resultType);

        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, lag);
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
            mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "10000"));

            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "10000"));
            // 设置标点符号
            mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));
        }

    /**
     * Order matters: views are bound before the title is coloured, the recognizer and
     * TblMessageManager exist before any loading, and initMsgList creates mMsgList and the adapter
     * before bindInputLayout, jumpToAppointPage or the offline fetch use them.
     * Constant.NOWTALKOBID is set to this group here and cleared in finishActivity and onDestroy.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.activity_p2p_chat);
        ButterKnife.bind(this);
        title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
        SpeechUtility.createUtility(P2GroupChatMsgActivity.this, "appid=" + "YOUR_APP_ID");
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
        mIat = SpeechRecognizer.createRecognizer(P2GroupChatMsgActivity.this, mInitListener);
        isGroupActivityCreate = true;
        tblMessageManager = new TblMessageManager(this);
        Intent calledIntent = getIntent();
        groupid = calledIntent.getStringExtra("groupId");
        Constant.NOWTALKOBID = groupid;
        groupName = calledIntent.getStringExtra("groupName");

        // When the Intent has no name, the cached group's name is used if the cache knows the
        // group; otherwise the title gets the empty or null name until searchGroupInfo answers.
        if (groupName == null || "".equals(groupName)) {
            if (OtherSideCache.getGroup(groupid) != null)
                groupName = OtherSideCache.getGroup(groupid).getName();
        }
        jumpToAppointPageMark = calledIntent.getBooleanExtra("jumpToAppointPageMark", false);
        setTitleBar(groupName, true, true);
        initReceiver();
        initMsgList();
        mInputLayout.setLayoutListener(this);
        mInputLayout.bindInputLayout(P2GroupChatMsgActivity.this, mRecyclerView, mListAdapter);
        if (jumpToAppointPageMark) {
            jumpToAppointPage();
        } else {
            // The offline fetch ends by calling loadMessage, which shows local messages; the jump
            // path loads its own range instead.
            getOffLineMsg();
        }
        // The server lookup runs in both cases and resets the title when it succeeds.
        searchGroupInfo();
        handler.postDelayed(runnable, 60000);//每分钟执行一次runnable.
        // Voice recording and transcription need RECORD_AUDIO; it is requested here with request
        // code 1 when not yet granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    1);
        }
    }

    /**
     * Loads enough history to include the message from the messageModel extra: getCountNum counts
     * messages for that conversation and time, the count is rounded up to whole pages of 10, and
     * 10 × PageNum messages are loaded at once. For a count of 23, PageNum becomes 3, 30 messages
     * load and the view scrolls to 7 (10 − 3); for a count of 20, PageNum is 2 and it scrolls to
     * 0.
     */
    private void jumpToAppointPage() {
        Intent calledIntent = getIntent();
        TblMessage tblMessage = (TblMessage) calledIntent.getSerializableExtra("messageModel");
        groupName = tblMessage.getName();
        groupid = tblMessage.getUuid();
        setTitleBar(groupName, true, true);
        int countNum = tblMessageManager.getCountNum(tblMessage.getUuid(), tblMessage.getSendTime(), tblMessage.getContactType());
        PageNum = countNum / 10;
        int j = countNum % 10;
        if (j > 0) {
            PageNum = PageNum + 1;
        }
        List<TblMessage> jumpToAllMessage = tblMessageManager.getJumpToAllMessage(tblMessage.getUuid(), tblMessage.getContactType(), 10 * PageNum);
        // The query result is reversed so the list runs oldest to newest, then passed through
        // addTimeList before it is appended after the leading adapter position.
        Collections.reverse(jumpToAllMessage);
        jumpToAllMessage = tblMessageManager.addTimeList(jumpToAllMessage);
        mMsgList.addAll(jumpToAllMessage);
        mListAdapter.notifyItemRangeInserted(1, jumpToAllMessage.size());
        mRecyclerView.scrollToPosition(j > 0 ? (10 - j) : 0);
    }

    /**
     * Registers four receivers, one action each: MY_BROADCAST for new messages, RECEIVE_IMAGE to
     * redraw one row, MY_BROADCASTUPDATE_GROUP for a full reload and RECEIVE_FILE for a reload at
     * a position. These are in-process broadcasts, so only senders in this app reach them,
     * sendBroadCast in this class among them.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this); // 获取实例
        intentFilter = new IntentFilter();
        intentImageReceiveFilter = new IntentFilter();
        intentImageSendFilter = new IntentFilter();
        intentFileFilter = new IntentFilter();
        intentUpdateFilter = new IntentFilter();
        intentFilter.addAction("com.example.broadcasttest.MY_BROADCAST");
        intentImageReceiveFilter.addAction("com.example.broadcasttest.RECEIVE_IMAGE");
        intentUpdateFilter.addAction("com.example.broadcasttest.MY_BROADCASTUPDATE_GROUP");
        intentFileFilter.addAction("com.example.broadcasttest.RECEIVE_FILE");
        localReceiver = new LocalReceiver();
        imageReceiver = new ImageReceiver();
        updateReceiver = new UpdateReceiver();
        fileReceive = new FileReceive();
        localBroadcastManager.registerReceiver(updateReceiver, intentUpdateFilter);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        localBroadcastManager.registerReceiver(imageReceiver, intentImageReceiveFilter);
        localBroadcastManager.registerReceiver(fileReceive, intentFileFilter);
    }

    /**
     * 根据群组id查询群组信息，方便获取群组名
     */
    public void searchGroupInfo() {
        // Fetches the group and, on success, sets the title, saves the group and each member
        // contact both in the database and in OtherSideCache, and calls
        // MessageReceiveThread.checkOtherSide for each member id. A failure is ignored, leaving
        // the name from the Intent or cache.
        HttpSendService.getInstance().reqGroup(new OnRegisterListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    TblGroupDb tblGroupDb = new TblGroupDb();
                    // The group id is the first non-empty value of uuid, groupId and groupKey, or
                    // empty when all three are missing.
                    tblGroupDb.setUuid(!"".equals(JsonUtil.getJasonValue(jsonObject, "uuid", "")) ? JsonUtil.getJasonValue(jsonObject, "uuid", "") : (!"".equals(JsonUtil.getJasonValue(jsonObject, "groupId", "")) ? JsonUtil.getJasonValue(jsonObject, "groupId", "") : (!"".equals(JsonUtil.getJasonValue(jsonObject, "groupKey", "")) ? JsonUtil.getJasonValue(jsonObject, "groupKey", "") : "")));
                    tblGroupDb.setName(JsonUtil.getJasonValue(jsonObject, "name", ""));
                    setTitleBar(tblGroupDb.getName(), true, true);
                    setTitleBar(tblGroupDb.getName(), true, true);
                    // The avatar becomes an address built from Constant.chatIMPublicIp, a fixed
                    // avatar path and the returned avatar name; with no avatar it stays empty.
                    tblGroupDb.setAvatar(!"".equals(JsonUtil.getJasonValue(jsonObject, "avatar", "")) ? Constant.chatIMPublicIp + "/v1/group/avatar/" + JsonUtil.getJasonValue(jsonObject, "avatar", "") : "");

                    String uuidGroup = "";
                    // Members are read only when the field is present and not an empty array; each
                    // is stored as a contact when makeContact returns one, and its uuid is
                    // appended with a trailing semicolon, so members a and b give "a;b;".
                    if (!"".equals(JsonUtil.getJasonValue(jsonObject, "members", "")) && !"[]".equals(JsonUtil.getJasonValue(jsonObject, "members", ""))) {
                        JSONArray memberArr = jsonObject.getJSONArray("members");
                        List<PersonBean> olist_bean = new ArrayList<PersonBean>();
                        Log.e("memberArr=======", memberArr.toString());
                        for (int i = 0; i < memberArr.length(); i++) {
                            JSONObject memberobject = memberArr.getJSONObject(i);
                            PersonBean person_bean = new Gson().fromJson(memberobject.toString(), PersonBean.class);
                            olist_bean.add(person_bean);
                            TblContactDb contactDb = new TblContactDb();
                            contactDb = MessageReceiveThread.makeContact(memberobject.toString());
                            if (contactDb != null) {
                                otherSideManager.saveContact(contactDb);
                                OtherSideCache.addContact(contactDb);
                            }
                            String uuid = JsonUtil.getJasonValue(memberobject, "uuid", "");
                            if (!"".equals(uuid)) {
                                uuidGroup = uuidGroup + uuid + ";";
                            }
                        }
                    }
                    Log.e("groupMembers=======", uuidGroup);
                    tblGroupDb.setGroupMembers(uuidGroup);
                    // The group row goes to the database and the in-memory cache together; the
                    // cache entry is read back here only for logging.
                    otherSideManager.saveGroup(tblGroupDb);
                    OtherSideCache.addGroup(tblGroupDb);
                    SimpleGroup simple = OtherSideCache.getGroup(tblGroupDb.getUuid());
                    Log.e("simple=======", new Gson().toJson(simple));
                    try {
                        // Splitting "a;b;" yields a and b; blank parts are skipped, and an
                        // exception here is logged without undoing the saves above.
                        String[] groupMembers = tblGroupDb.getGroupMembers().split(";");
                        for (String uuid : groupMembers) {
                            if (uuid == null || "".equals(uuid.trim())) {
                                continue;
                            }
                            MessageReceiveThread.checkOtherSide(OtherSideType.CONTACT.getValue(), uuid, uuid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        }, groupid);

    }

    /**
     * 获取聊天记忆和设置适配器
     */
    private void initMsgList() {
        // Wires the list: creates mMsgList and its adapter, routes taps by message type, builds
        // the long-press menu and hooks both load-more gestures to loadMessage. Nothing is loaded
        // here; onCreate fills the list afterwards.
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.setOnTouchListener(new MyTouchListener());

        mMsgList = new ArrayList<>();

        // The adapter is given mMsgList itself, so each later change to the list has to be
        // followed by a notify call on the adapter.
        mListAdapter = new MessageGroupListAdapter(P2GroupChatMsgActivity.this, mMsgList, groupid);
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, TblMessage model) {
                // Taps are handled by type: 2 image, 3 voice, 4 file, 5 folder, 6 video, 7
                // location and 9 recalled message; other types do nothing.
                switch (model.getType()) {
                    case 2:
                        getImgerFormNetByUrl(model, holder);
                        break;
                    case 3:
                        /*动画*/
                        playAudio(holder, model);
                        break;
                    case 4:
                        /*打开文件*/
                        FileUtil.openFile(P2GroupChatMsgActivity.this, model);
                        break;
                    case 5:
                        /*打开文件夹*/
                        Intent intent = new Intent(P2GroupChatMsgActivity.this, SimpleFileExplorerActivity.class);
                        intent.putExtra("path", model.getFilePath());
                        startActivityForResult(intent, OPEN_FOLDER);
                        break;
                    case 6:
                        showVideo(ShowVideoActivity.class, model);
                        break;
                    // A recalled text keeps its former text as oldContent in extraData (written by
                    // the recall callback below), and tapping the notice puts that text back into
                    // the input box.
                    case 9:
                        try {
                            JSONObject jasonObject = new JSONObject(model.getExtraData());
                            String stringContent = JsonUtil.getJasonValue(jasonObject, "oldContent");
                            mInputLayout.setEditTextAddMsg(stringContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 7:
                        openLoc(ShowLocActivity.class, model);
                        break;
                    default:

                }
            }
        });
        longPressWindow = new LongPressChatListPop(this);
        mListAdapter.setItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RViewHolder holder, TblMessage tblMessage, boolean up, ViewGroup viewGroup, int pos) {

                // Set anew on every long press, capturing this row's message, position and view;
                // desc 0, 1 and 2 are handled as delete, the middle action and recall, in the
                // order of the titles given to initTitle below.
                longPressWindow.setButtonClickListener(new LongPressChatListPop.buttonClickListener() {
                    @Override
                    public void clickAction(int desc) {
                        P2GroupChatMsgActivity.this.tblMessage = tblMessage;
                        Gson gson = new Gson();
                        Log.e("longPressWindow", gson.toJson(tblMessage));
                        Log.e("longPressWindow2", gson.toJson(P2GroupChatMsgActivity.this.tblMessage));
                        if (desc == 0) {
                            // Delete goes through delMsg with the list and position, then the
                            // whole list is redrawn.
                            tblMessageManager.delMsg(mMsgList, pos);
                            mListAdapter.notifyDataSetChanged();
                        } else if (desc == 1) {
                            // The middle action depends on type: voice shows a transcript, text is
                            // copied to the clipboard, and any other type is forwarded.
                            if (tblMessage.getType() == 3) {
                                progressBar = viewGroup.findViewById(R.id.progress_status);
                                progressBar.setVisibility(View.VISIBLE);
                                TextView audioToLetter = viewGroup.findViewById(R.id.audioToLetter);
                                LinearLayout hzuanhuanTitle = viewGroup.findViewById(R.id.hzuanhuanTitle);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) audioToLetter.getLayoutParams();
                                LinearLayout.LayoutParams params_1 = (LinearLayout.LayoutParams) hzuanhuanTitle.getLayoutParams();
                                // The transcript views get fixed heights of 55 and 50 pixels
                                // before text is shown, since LayoutParams heights are in pixels.
                                params.height = 55;
                                params_1.height = 50;
                                audioToLetter.setLayoutParams(params);
                                hzuanhuanTitle.setLayoutParams(params_1);
                                LinearLayout hzuanhuanLayout = viewGroup.findViewById(R.id.audioToLetterLayout);
                                String audioToWord = P2GroupChatMsgActivity.this.tblMessage.getAudioToWord();
                                // A stored transcript is shown at once and the spinner hidden;
                                // otherwise executeStream recognises the file and printResult
                                // fills the view and hides the spinner later.
                                if (audioToWord == null || "".equals(audioToWord)) {
                                    executeStream(tblMessage.getFilePath(), audioToLetter, hzuanhuanLayout);
                                } else {
                                    audioToLetter.setText(audioToWord);
                                    progressBar.setVisibility(View.GONE);
                                    hzuanhuanLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (tblMessage.getType() == 1) {
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setPrimaryClip(ClipData.newPlainText("Label", tblMessage.getContent()));
                            } else {
                                //转发
                                if (P2GroupChatMsgActivity.this.tblMessage.getMsgId() == null) {
                                    Toast.makeText(P2GroupChatMsgActivity.this, "发送未成功，不支持执行此操作", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Reached only when msgId is set, because forwarding uses the
                                // server's message id; SelectPersonActivity opens with the current
                                // user pre-selected and its result is handled in the SELECT_PERSON
                                // branch of onActivityResult.
                                Intent selectIntent = new Intent(P2GroupChatMsgActivity.this, SelectPersonActivity.class);
                                List<Object> lis = new ArrayList<>();
                                lis.add(Constant.userInfo);
                                selectIntent.putExtra("selectedPersonId", new Gson().toJson(lis));
                                selectIntent.putExtra("selectType", SelectPersonActivity.selectPersonForChatForResult);
                                startActivityForResult(selectIntent, SELECT_PERSON);
                            }
                        }
                        // Recall is refused locally when the message has no msgId; otherwise the
                        // server is asked to recall it in this group.
                        if (desc == 2) {
                            if (P2GroupChatMsgActivity.this.tblMessage.getMsgId() == null) {
                                Toast.makeText(P2GroupChatMsgActivity.this, "发送未成功，不支持执行此操作", Toast.LENGTH_LONG).show();
                                return;
                            }
                            HttpSendService.getInstance().reqRecall(groupid, P2GroupChatMsgActivity.this.tblMessage.getMsgId(), new OnRegisterListener() {
                                @Override
                                public void onSuccess(String json) {


                                    // On success the stored row is read back by msgId from the
                                    // group table and rewritten as type 9 with a fixed notice as
                                    // content; extraData records reqRecall 1 plus the old text for
                                    // text messages, and reqRecall 0 otherwise.
                                    TblMessageDao tblMessageDao = new TblMessageDao(P2GroupChatMsgActivity.this, OtherSideType.GROUP);
                                    tblMessageDao.startReadableDatabase();
                                    TblMessage tblMessage = (TblMessage) tblMessageDao.queryByMsgId(String.valueOf(P2GroupChatMsgActivity.this.tblMessage.getMsgId()));
                                    if (P2GroupChatMsgActivity.this.tblMessage.getType() == 1) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("reqRecall", 1);
                                            jsonObject.put("oldContent", P2GroupChatMsgActivity.this.tblMessage.getContent());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        tblMessage.setExtraData(jsonObject.toString());
                                    } else {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("reqRecall", 0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        tblMessage.setExtraData(jsonObject.toString());
                                    }

                                    tblMessage.setContent("你撤回了一条消息");
                                    tblMessage.setType(9);
                                    tblMessageDao.startWritableDatabase(true);
                                    tblMessageDao.update(tblMessage, false);
                                    tblMessageDao.closeDatabase();
                                    // The rewritten copy replaces the in-memory item at the same
                                    // index, so the row turns into the notice without reloading.
                                    mMsgList.remove(pos);
                                    mMsgList.add(pos, tblMessage);
                                    Gson gson = new Gson();
                                    String json1 = gson.toJson(mMsgList);
                                    String json2 = gson.toJson(tblMessage);
                                    Log.e("mMsgList===", json1);
                                    Log.e("tblMessageStr===", json2);
                                    // The redraw is posted to the main looper, so it runs on the
                                    // UI thread whichever thread delivers onSuccess.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 在这里编写需要在子线程中执行的代码
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable() {
                                                public void run() {
                                                    // 在这里编写需要在主线程中执行的代码
                                                    mListAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }).start();
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                }
                            });
                        }

                    }
                });
                // Titles depend on type and sender: voice gets transcribe, text gets copy, other
                // types forward, and the third (recall) title is empty unless isSenderFlag is 1,
                // meaning the current user sent the message.
                longPressWindow.setRelativeHeight(5);
                if (tblMessage.getType() == 3) {
                    if (tblMessage.getIsSenderFlag() == 1) {
                        longPressWindow.initTitle("删除", "转文字", "撤回");
                    } else {
                        longPressWindow.initTitle("删除", "转文字", "");
                    }

                } else if (tblMessage.getType() == 1) {
                    if (tblMessage.getIsSenderFlag() == 1) {
                        longPressWindow.initTitle("删除", "复制", "撤回");
                    } else {
                        longPressWindow.initTitle("删除", "复制", "");
                    }

                } else {
                    if (tblMessage.getIsSenderFlag() == 1) {
                        longPressWindow.initTitle("删除", "转发", "撤回");
                    } else {
                        longPressWindow.initTitle("删除", "转发", "");
                    }
                }
                longPressWindow.showUp(up, viewGroup);
            }
        });
        // Pulling for older messages and tapping the offline header both raise PageNum and call
        // loadMessage; the header tap also hides the header and clears its offline flag.
        mRecyclerView.setLoadingListener(new MsgRecyclerView.OnLoadingListener() {
            @Override
            public void loadPreMessage() {
                PageNum = PageNum + 1;
                loadMessage();
            }
        });
        mRecyclerView.setofflineMsgClick(new MsgRecyclerView.OnOffLineClickListener() {
            @Override
            public void clickPreMsg() {
                PageNum = PageNum + 1;
                loadMessage();
                mRecyclerView.hideHeadView();
                mRecyclerView.setOffLineMsg(false);
            }
        });


    }


    /**
     * 查询数据库中的群消息
     *
     * @return
     */
    public List<TblMessage> searchData() {

        // Reads the local rows that fetchTblGroupMessage returns for PageNum, reverses them so the
        // oldest comes first and passes them through addTimeList. With isRefreash set they are
        // prepended to mSearchMsgList, otherwise they replace it; either way they are returned and
        // isRefreash is cleared.
        List<TblMessage> tblGroupMessageManagers = tblMessageManager.fetchTblGroupMessage(groupid, PageNum);
        Collections.reverse(tblGroupMessageManagers);
        tblGroupMessageManagers = tblMessageManager.addTimeList(tblGroupMessageManagers);

        if (isRefreash) {
            mSearchMsgList.addAll(0, tblGroupMessageManagers);
        } else {
            mSearchMsgList.clear();
            mSearchMsgList.addAll(tblGroupMessageManagers);
        }
        isRefreash = false;
        return tblGroupMessageManagers;
    }


    /**
     * 发送广播，通知刷新ChatListActivity
     */
    public void sendBroadCast() {
        // Sends MY_BROADCAST with this group's id. LocalReceiver in this activity listens for the
        // same action, so each call also makes this screen redraw its last row and scroll to it
        // once the broadcast is delivered.
        Intent intentBroadCast = new Intent("com.example.broadcasttest.MY_BROADCAST");
        intentBroadCast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intentBroadCast.putExtra("groupid", groupid);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadCast);
    }

    /**
     * 保存或更新该聊天信息
     */
    public void saveDataInf(final TblMessageDb tblMessage, final int status) {
        // Stores the message through TblMessageManager without touching the list or the adapter.
        tblMessageManager.saveMessage(tblMessage);
    }

    //当与其他人通信时消息列表中应该存储消息
    public void saveTextInfToOther(final TblMessage tblMessage, final int status, final String userid) {
        // Like saveTextInf but for a forward target that may be another group or a contact:
        // contactType is 1 when ChatUtil.isGroupId accepts the id, else 0. Status 1 stamps sender,
        // time, target and status and saves a new row; any other status updates the row. The
        // on-screen list changes only when the target is this group.
        tblMessage.setDeliveryState(status);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                if (status == 1) {
                    tblMessage.setFromId(Constant.uuid);
                    tblMessage.setSendTime(new Date());
                    tblMessage.setUuid(userid);
                    if (ChatUtil.isGroupId(userid)) {
                        tblMessage.setContactType(1);
                    } else {
                        tblMessage.setContactType(0);
                    }
                    tblMessage.setStatus(1);
                    tblMessageManager.saveMessage(tblMessage);
                    if (userid.equals(groupid)) {
                        tblMessageManager.addMsg(mMsgList, tblMessage);
                        sendBroadCast();
                    }

                } else {
                    if (ChatUtil.isGroupId(userid)) {
                        tblMessage.setContactType(1);
                    } else {
                        tblMessage.setContactType(0);
                    }
                    tblMessageManager.updateMessage(tblMessage);
                    if (userid.equals(groupid)) {
                        // The last list item sits at adapter position mMsgList.size() because of
                        // the one-position offset.
                        mListAdapter.notifyItemChanged(mMsgList.size());
                    }
                }
            }
        });
    }

    //当与自己通信时消息列表中应该存储消息
    public void saveTextInf(final TblMessage tblMessage, final int status) {
        // Records the delivery state, then finishes on the main thread. Status 1 is a new outgoing
        // message: it stamps sender, time, group and status, saves a new row, appends it and
        // broadcasts. Any other status, such as 2 or 4 from saveData's callbacks, updates the
        // stored row and redraws the last adapter item. Because the work is posted, the insert
        // runs after the caller returns, so saveData has already started its request by then.
        tblMessage.setDeliveryState(status);
        tblMessage.setContactType(1);
        String json = new Gson().toJson(tblMessage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                if (status == 1) {
                    tblMessage.setFromId(Constant.uuid);
                    tblMessage.setSendTime(new Date());
                    tblMessage.setUuid(groupid);
                    tblMessage.setStatus(1);
                    tblMessageManager.saveMessage(tblMessage);
                    tblMessageManager.addMsg(mMsgList, tblMessage);
                    sendBroadCast();
                } else {
                    tblMessageManager.updateMessage(tblMessage);
                    mListAdapter.notifyItemChanged(mMsgList.size());
                }
            }
        });
    }

    /**
     * 将发送的消息存储到数据库和生成的消息重新设置适配器
     *
     * @param tblMessage 消息
     */
    public TblMessage saveData(final TblMessage tblMessage) {
        // Sends the message by type and returns the same object. Types 1, 2, 3, 6, 7, 102 and 112
        // report through onRegisterListener; type 4 reports through onRegisterListeners, which
        // also drives the row's progress bar. Both listeners pass 2 on success and 4 on failure to
        // saveTextInf, which updates the same object. Other types start no request.
        OnRegisterListener onRegisterListener = new OnRegisterListener() {
            @Override
            public void onSuccess(String json) {
                ToastUtils.showMessage(P2GroupChatMsgActivity.this, json);
                saveTextInf(tblMessage, 2);
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.showMessage(P2GroupChatMsgActivity.this, errorMsg);
                saveTextInf(tblMessage, 4);
            }
        };
        //只限于文件类型
        OnDownloadListener onRegisterListeners = new OnDownloadListener() {
            @Override
            public void onDownloading(int progress) {
                // Finds the last list index whose msgId matches, 0 when none does, and looks up
                // its view at that index plus one; a row scrolled off screen has no view and is
                // skipped.
                int positionn = 0;
                for (int i = 0; i < mMsgList.size(); i++) {
                    if (mMsgList.get(i).getMsgId() == tblMessage.getMsgId()) {
                        positionn = i;
                    }
                }
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                View viewByPosition = layoutManager.findViewByPosition(positionn + 1);
                if (viewByPosition != null) {
                    ProgressBar progressBar = viewByPosition.findViewById(R.id.progress_statut);
                    TextView tv_file_statue = viewByPosition.findViewById(R.id.tv_file_statue);
                    // Below 100 the bar shows the percentage with a sending label; at 100 the bar
                    // is hidden and the success label shown.
                    if (progress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                        tv_file_statue.setText("发送中");
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        tv_file_statue.setText("发送成功");

                    }
                }
            }

            @Override
            public void onSuccess(String json) {
                saveTextInf(tblMessage, 2);
            }

            @Override
            public void onFailed(String errorMsg) {
                saveTextInf(tblMessage, 4);
            }
        };

        int type = tblMessage.getType();
        switch (type) {
            case 1://发送文字消息
                HttpSendService.getInstance().reqGroupSendText(tblMessage, onRegisterListener);
                break;

            case 2://发送图片消息
                HttpSendService.getInstance().reqSendImageGroupWithNode(tblMessage, onRegisterListener, this);
                break;

            case 6://发送视频消息
                HttpSendService.getInstance().reqSendVideoGroupWithNode(tblMessage, onRegisterListener, this);
                break;
            case 7://发送位置
                HttpSendService.getInstance().reqSendGroupLocation(tblMessage, onRegisterListener, this);
                break;

            case 3://发送语音
                HttpSendService.getInstance().reqSendAudioGroup(tblMessage, onRegisterListener, this);
                break;
            case 4://发送文件
                HttpSendService.getInstance().reqSendFileGroup(tblMessage, onRegisterListeners, this);
                break;
            case 102:
                HttpSendService.getInstance().reqSendGroupBills(tblMessage, onRegisterListener);
                break;
            case 112:
                HttpSendService.getInstance().reqSendGroupBills(tblMessage, onRegisterListener);
                break;
            default:
        }
        return tblMessage;

    }

    //点击播放音频
    public void playAudio(RViewHolder holder, TblMessage tblMessage) {
        // One clip plays at a time. A playing clip is stopped first, and when the tapped clip is
        // that same file the method ends there, so a second tap acts as stop. Otherwise the tapped
        // file starts, and the listener keeps isAudioPlay, mPlayId and the row's sound animation
        // in step with play, completion and error.
        if (isAudioPlay) {
            AudioPlayManager.pause();
            AudioPlayManager.release();
            mAudioPlayHandler.stopAnimTimer();
            isAudioPlay = false;
            if (mPlayId.equals(tblMessage.getFilePath())) {
                mPlayId = "";
                return;
            }
        }
        if (mAudioPlayHandler == null) {
            mAudioPlayHandler = new AudioPlayHandler();
        }
        // A message with no file path cannot play and shows a toast instead.
        if (TextUtils.isEmpty(tblMessage.getFilePath())) {
            ToastUtils.showMessage(P2GroupChatMsgActivity.this, "音频附件失效，播放失败！");
            return;
        }
        final ImageView imageView = holder.getImageView(R.id.iv_audio_sound);
        // Messages from others (isSenderFlag 0) animate the left-hand sound icon.
        final boolean isLeft = (tblMessage.getIsSenderFlag() == 0);
        AudioPlayManager.playAudio(P2GroupChatMsgActivity.this, tblMessage.getFilePath(), new AudioPlayManager.OnPlayAudioListener() {
            @Override
            public void onPlay() {
                isAudioPlay = true;
                mPlayId = tblMessage.getFilePath();
                mAudioPlayHandler.startAudioAnim(imageView, isLeft);
            }
            @Override
            public void onComplete() {
                isAudioPlay = false;
                mPlayId = "";
                mAudioPlayHandler.stopAnimTimer();
            }
            @Override
            public void onError(String e) {
                isAudioPlay = false;
                mPlayId = "";
                mAudioPlayHandler.stopAnimTimer();
                ToastUtils.showMessage(P2GroupChatMsgActivity.this, e);
            }
        });
    }

    //获取网络图片
    public void getImgerFormNetByUrl(TblMessage tblMessage, RViewHolder holder) {
        //判断是别人发过来的图片并且手机中未保存该图片则重新从服务器下载
        if (tblMessage.getIsSenderFlag() == 0 && (tblMessage.getFilePath() == null || "".equals(tblMessage.getFilePath()))) {
            // A non-empty local path opens ShowImageActivity directly; with no path,
            // HttpSendService downloads the image first and the message it returns is shown. Both
            // download calls behave alike, and a failed download shows nothing.
            HttpSendService.getInstance().getImgerFormNetByUrl(tblMessage, new OnDataListener() {
                @Override
                public void onSuccess(TblMessage json) {
                    showAttachOnActivity(ShowImageActivity.class, json);
                }

                @Override
                public void onFailed(String errorMsg) {

                }
            }, P2GroupChatMsgActivity.this);
        } else if (tblMessage.getFilePath() != null && !"".equals(tblMessage.getFilePath())) {
            showAttachOnActivity(ShowImageActivity.class, tblMessage);
        } else {
            HttpSendService.getInstance().getImgerFormNetByUrl(tblMessage, new OnDataListener() {
                @Override
                public void onSuccess(TblMessage json) {
                    showAttachOnActivity(ShowImageActivity.class, json);
                }

                @Override
                public void onFailed(String errorMsg) {

                }
            }, P2GroupChatMsgActivity.this);
        }
    }

    /**
     * 跳转到显示附件的Activity
     *
     * @param cls
     * @param tblMessage
     */
    private void showAttachOnActivity(Class<?> cls, TblMessage tblMessage) {
        // Passes the file path and the image orientation to the viewer, using "0" when the message
        // has no image attributes.
        Intent imgsIntent = new Intent(P2GroupChatMsgActivity.this, cls);
        File file = new File(tblMessage.getFilePath());
        imgsIntent.putExtra("path", tblMessage.getFilePath());
        if (tblMessage.imageAttrBean != null) {
            imgsIntent.putExtra("orientation", tblMessage.imageAttrBean.orientation);
        } else {
            imgsIntent.putExtra("orientation", "0");
        }
        startActivity(imgsIntent);
    }

    /**
     * Three cases: with no path the whole message goes to the player with isPath false; an
     * existing file goes as a path with isPath true; a path whose file is missing shows a toast
     * and opens nothing. The player is started for a result so SHOWVIDEO can redraw the list when
     * it closes.
     */
    private void showVideo(Class<?> cls, TblMessage tblMessage) {
        Intent imgsIntent = new Intent(P2GroupChatMsgActivity.this, cls);
        if (tblMessage.getFilePath() == null || "".equals(tblMessage.getFilePath())) {
            imgsIntent.putExtra("isPath", false);
            imgsIntent.putExtra("tblMessage", tblMessage);
        } else {
            File file = new File(tblMessage.getFilePath());
            if (file.exists()) {
                imgsIntent.putExtra("path", tblMessage.getFilePath());
                imgsIntent.putExtra("isPath", true);
            } else {
                Toast.makeText(P2GroupChatMsgActivity.this, "本地文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (tblMessage.imageAttrBean != null) {
            imgsIntent.putExtra("orientation", tblMessage.imageAttrBean.orientation);
        } else {
            imgsIntent.putExtra("orientation", "0");
        }
        startActivityForResult(imgsIntent, SHOWVIDEO);
    }

    /**
     * Hands ShowLocActivity the coordinates, place name and street kept in the message's
     * ImageAttrBean, as filled by the SELECT_LOCATION branch.
     */
    private void openLoc(Class<?> cls, TblMessage tblMessage) {
        Intent locIntent = new Intent(P2GroupChatMsgActivity.this, cls);
        locIntent.putExtra("latitude", tblMessage.getImageAttrBean().latitude);
        locIntent.putExtra("longitude", tblMessage.getImageAttrBean().longitude);
        locIntent.putExtra("locationName", tblMessage.getImageAttrBean().locationName);
        locIntent.putExtra("locationStreet", tblMessage.getImageAttrBean().locationStreet);
        startActivity(locIntent);
    }

    /**
     * 获取群组离线消息并保存到本地
     */
    public void getOffLineMsg() {
        // Asks the server for group messages after the newest stored one, using its msgId as the
        // cursor, or 0 when nothing is stored. Each returned object gets groupKey set to this
        // group before MessageReceiveThread.makeGroupMessageDb turns it into a row, and the batch
        // is saved at once. With or without results, loadMessage then runs on the main thread to
        // show local messages; a failed request loads nothing.
        OnRegisterListener onRegisterListener = new OnRegisterListener() {
            @Override
            public void onSuccess(String json) {
                if (!"[]".equals(json) && !"".equals(json)) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(json);
                        List<TblMessage> list_bean = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            TblGroupMessageDb bean = new TblGroupMessageDb();
                            object.put("groupKey", groupid);
                            MessageReceiveThread.makeGroupMessageDb(bean, object);
                            list_bean.add(bean);
                        }
                        TblMessageManager tblMessageManager = new TblMessageManager(P2GroupChatMsgActivity.this);
                        tblMessageManager.saveMessages(list_bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 在这里编写需要在子线程中执行的代码

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                // 在这里编写需要在主线程中执行的代码
                                loadMessage();
                            }
                        });
                    }
                }).start();

            }

            @Override
            public void onFailed(String errorMsg) {

            }
        };
        // getEum(1) uses the same value 1 that marks group messages as contactType elsewhere in
        // this class.
        TblMessage tblMessage = tblMessageManager.getLastMessageByUuid(groupid, OtherSideType.getEum(1));
        if (tblMessage != null) {
            HttpSendService.getInstance().reqGroupMsgList(onRegisterListener, groupid, tblMessage.getMsgId());
        } else {
            HttpSendService.getInstance().reqGroupMsgList(onRegisterListener, groupid, 0L);
        }


    }

    /**
     * Turns true when a local read returns fewer than 10 items; from then on loadMessage asks the
     * server instead of the database, and nothing in this class sets it back.
     */
    private boolean isLocalMsgOver = false;

    /**
     * 加载更早的消息：本地消息加载完后从服务器拉取离线消息
     */
    private void loadMessage() {
        // Two modes. While local history remains, it reads the next page, prepends it and keeps
        // the view positioned; a short read flips isLocalMsgOver and shows the offline header.
        // After that, it asks the server for messages before the first listed one and prepends
        // them with time rows.
        if (!isLocalMsgOver) {
            isRefreash = true;
            PageAllCount = mMsgList.size();
            mSearchMsgList.clear();
            int size = mMsgList.size();
            mSearchMsgList.addAll(mMsgList);
            List<TblMessage> tblMessages = searchData();
            Log.e("loadMessagesize===", tblMessages.size() + "");
            // A read of 7 rows, for example, marks local history as finished; 10 or more leave it
            // open for the next pull.
            if (tblMessages.size() < 10) {
                isLocalMsgOver = true;
                Log.e("isLocalMsgOver===", isLocalMsgOver + "");
                mRecyclerView.setOffLineMsg(true);
            }
            mMsgList.addAll(0, tblMessages);
            // Change animations are switched off before the insert notification.
            RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            mListAdapter.notifyItemRangeInserted(1, tblMessages.size());
            // For n new rows at adapter positions 1..n this scrolls to position n, the newest of
            // the inserted rows, 300 pixels from the top.
            mLayoutManager.scrollToPositionWithOffset(tblMessages.size(), 300);
            // If the whole content fits in the view, items stack from the top; when it overflows,
            // stackFromEnd is turned on.
            if (mRecyclerView.computeVerticalScrollExtent() + mRecyclerView.computeVerticalScrollOffset() >= mRecyclerView.computeVerticalScrollRange()) {
                mLayoutManager.setStackFromEnd(false);
            } else {
                mLayoutManager.setStackFromEnd(true);
            }
        } else {
            // The server is given the msgId of the first item, the oldest shown, or 0 when the
            // list is empty.
            Long msgId = 0l;
            if (mMsgList.size() > 0) {
                msgId = mMsgList.get(0).getMsgId();
            }
            HttpSendService.getInstance().reqUserGroupOfflineMsg(new OnRegisterListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onSuccess(String json) {
                    // An empty array changes nothing, so the next pull sends the same id again.
                    if (!"[]".equals(json)) {
                        Log.e("group-------离线消息回调====", json);
                        try {
                            JSONArray offLineMsg = new JSONArray(json);
                            final int oldSize = mMsgList.size();
                            for (int i = 0; i < offLineMsg.length(); i++) {
                                JSONObject jsonBean = offLineMsg.getJSONObject(i);
                                TblMessage bean = new TblMessage();
                                bean.setMsgId(JsonUtil.getJasonLongValue(jsonBean, "msgId"));
                                bean.setUuid(groupid);
                                bean.setType(JsonUtil.getJasonIntValue(jsonBean, "type"));
                                bean.setExtraData(JsonUtil.getJasonValue(jsonBean, "extra"));  //额外信息，比如视频的截图、宽、高，比如文件的大小等
                                String fromId = JsonUtil.getJasonValue(jsonBean, "fromId", ""); //消息发送者
                                bean.setFromId(fromId);
                                bean.setContent(JsonUtil.getJasonValue(jsonBean, "payload", ""));//消息内容，文件则是md5
                                /*msgId 即毫秒时间戳*/
                                bean.setSendTime(new Date(JsonUtil.getJasonLongValue(jsonBean, "msgId")));
                                // A message whose fromId equals the current user's uuid is marked
                                // as sent by this user.
                                if (fromId.equals(Constant.uuid)) {
                                    bean.setIsSenderFlag(1);
                                } else {
                                    bean.setIsSenderFlag(0);
                                }
                                // For non-text types the payload is also kept as fileKey, which
                                // handleContent reads for type 8.
                                if (bean.getType() != 1) {
                                    bean.setFileKey(JsonUtil.getJasonValue(jsonBean, "payload", ""));
                                }
                                bean.setStatus(1);
                                bean.setPayload(jsonBean.toString());
                                bean.setDeliveryState(2);
                                bean.setContactType(OtherSideType.GROUP.getValue());
                                // The save timestamp is the msgId's milliseconds written as a
                                // decimal string.
                                bean.setMessageSaveTimestamp("" + new Date(JsonUtil.getJasonLongValue(jsonBean, "msgId")).getTime());
                                handleContent(bean, jsonBean);
                                tblMessageManager.saveMessage(bean);
                                // The gap test subtracts this message's time from the previous
                                // inserted one, so a time row is added above it only when it is
                                // older by more than 60,000 ms; at 300 s and 210 s the 90 s gap
                                // adds a row, a 30 s gap does not. The first message gets a row
                                // when the list holds at most one item or no earlier time is
                                // known.
                                if (mMsgList.size() <= 1 || lastMessage.getSendTime() == null) {
                                    lastMessage = bean;
                                    mMsgList.add(0, bean);
                                    mMsgList.add(0, tblMessageManager.createSimpleTblMessage(bean));
                                } else {
                                    if (lastMessage.getSendTime().getTime() - bean.getSendTime().getTime() > 60 * 1000) {
                                        mMsgList.add(0, bean);
                                        mMsgList.add(0, tblMessageManager.createSimpleTblMessage(bean));
                                        lastMessage = bean;
                                    } else {
                                        mMsgList.add(0, bean);
                                        lastMessage = bean;
                                    }
                                }
                            }

                            // The inserted count is the growth of mMsgList, time rows included;
                            // the redraw is posted to the main looper.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // 在这里编写需要在子线程中执行的代码
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        public void run() {
                                            // 在这里编写需要在主线程中执行的代码
                                            mListAdapter.notifyItemRangeInserted(1, mMsgList.size() - oldSize);
                                            mRecyclerView.scrollToPosition(offLineMsg.length() + 10);
                                        }
                                    });
                                }
                            }).start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailed(String errorMsg) {

                }
            }, msgId, groupid);
        }

    }

    //群组接到消息后需要保存到本地
    public void saveGroupMsgToLocal(String content, String groupKey) {

        // Adds the group key to an incoming message's JSON and hands it to
        // MessageReceiveThread.receiveMessage; a body that is not JSON is logged and dropped.
        try {
            JSONObject jasonObject = new JSONObject(content);
            jasonObject.put("groupKey", groupKey);
            MessageReceiveThread.receiveMessage(jasonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 局部刷新刚发的消息
     */
    private void loadItemOneMessage(boolean isStudent) {
        // Redraws two adapter positions from mMsgList.size(), which is the last message under the
        // one-position offset, and scrolls it to the top edge of the view.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        mListAdapter.notifyItemRangeChanged(mMsgList.size(), 2);
        mLayoutManager.scrollToPositionWithOffset(mMsgList.size(), 0);
    }

    /**
     * 刷新
     *
     * @param position 刷新position
     */
    private void loadItemMessage(int position) {
        // Replaces the list with what searchData returns for the current PageNum, redraws
        // everything and scrolls to position + 1 with a 300-pixel offset, the + 1 matching the
        // adapter offset.
        mSearchMsgList.clear();
        mSearchMsgList.addAll(mMsgList);
        PageAllCount = mMsgList.size();
        List<TblMessage> list_search = searchData();
        mMsgList.clear();
        mMsgList.addAll(list_search);
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        mListAdapter.notifyDataSetChanged();
        mLayoutManager.scrollToPositionWithOffset(position + 1, 300);
    }

    /**
     * Turns each picker or capture result into an outgoing message: a TblMessageDb for this group
     * with delivery state 1 and the sender flag set, media details in an ImageAttrBean serialised
     * into extraData, then saveTextInf(…, 1) to show it and saveData to send it. Results that
     * arrive without an Intent are handled in the else branch, which covers the system camera and
     * video recorder writing to the files chosen beforehand.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            if (REQUEST_VIDEO == requestCode) {
                if (resultCode == RESULT_OK) {
                    /*保存视频消息*/
                    MediaUtils.getImageForVideo(this, videoPath, new MediaUtils.OnLoadVideoImageListener() {
                        @Override
                        public void onLoadImage(File file) {
                            // Built inside getImageForVideo's callback, so the message exists only
                            // once the thumbnail file does; attributes come from getPlayTime, and
                            // length is replaced by the real file size when the file exists.
                            TblMessageDb tblMessageDb = new TblMessageDb();
                            tblMessageDb.setType(6);
                            tblMessageDb.setUuid(groupid);
                            tblMessageDb.setDeliveryState(1);
                            tblMessageDb.setIsSenderFlag(1);
                            tblMessageDb.setThumbnail(file.getAbsolutePath());
                            tblMessageDb.setFilePath(videoPath);
                            tblMessageDb.setContent("[视频]");
                            tblMessageDb.setSendTime(new Date());
                            tblMessageDb.setContactType(1);
                            ImageAttrBean imageAttrBean = new ImageAttrBean();
                            ImageAttrBean imageAttrBeannew = MediaUtils.getPlayTime(P2GroupChatMsgActivity.this, videoPath);
                            imageAttrBean.duration = imageAttrBeannew.duration;
                            imageAttrBean.length = imageAttrBeannew.length;
                            imageAttrBean.daxiao = imageAttrBeannew.daxiao;
                            imageAttrBean.height = imageAttrBeannew.height;
                            imageAttrBean.name = imageAttrBeannew.name;
                            imageAttrBean.orientation = imageAttrBeannew.orientation;
                            imageAttrBean.suffix = imageAttrBeannew.suffix;
                            imageAttrBean.width = imageAttrBeannew.width;
                            File f = new File(videoPath);
                            if (f.exists() && f.isFile()) {
                                imageAttrBean.length = f.length();
                            }
                            String json = new Gson().toJson(imageAttrBean);
                            tblMessageDb.setExtraData(json);
                            tblMessageDb.setImageAttrBean(imageAttrBean);
                            saveTextInf(tblMessageDb, 1);
                            saveData(tblMessageDb);
                        }
                    });
                }
            } else if (requestCode == SELECT_PHOTO) {
                if (resultCode == RESULT_OK) {
                    // Each selected path becomes its own image message, sent in selection order.
                    String[] images = intent.getStringArrayExtra("images");
                    for (String path : images) {
                        TblMessageDb tblMessage = new TblMessageDb();
                        tblMessage.setType(2);
                        tblMessage.setUuid(groupid);
                        tblMessage.setDeliveryState(1);
                        tblMessage.setIsSenderFlag(1);
                        tblMessage.setFilePath(path);
                        tblMessage.setContent("[图片]");
                        tblMessage.setSendTime(new Date());
                        int orientation = 0;
                        ExifInterface exifInterface = null;
                        String imageLength = null;
                        String imageWidth = null;
                        try {
                            // EXIF orientation is converted by Exif.getOrientation2; an unreadable
                            // file leaves orientation 0 and both sizes null.
                            exifInterface = new ExifInterface(path);
                            String ori = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                            if (ori != null) {
                                orientation = Exif.getOrientation2(Integer.parseInt(ori));
                            }
                            imageLength = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                            imageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        tblMessage.setThumbnail(FileUtil.getimageWithOrien(path, Integer.parseInt(String.valueOf(orientation)), this));//旋转图片并覆盖
                        ImageAttrBean imageAttrBean = new ImageAttrBean();
                        // Missing or non-positive EXIF sizes fall back to fixed values: height
                        // gets 165 × density + 0.5 truncated, 330 at density 2.0, and width gets
                        // 80.
                        float scale = getResources().getDisplayMetrics().density;
                        int dpWeight = (int) (165 * scale + 0.5f);
                        int dpheight = 80;
                        if (imageLength == null || Integer.parseInt(imageLength) <= 0) {
                            imageAttrBean.height = dpWeight + "";
                        } else {
                            imageAttrBean.height = imageLength;
                        }
                        if (imageWidth == null || Integer.parseInt(imageWidth) <= 0) {
                            imageAttrBean.width = dpheight + "";
                        } else {
                            imageAttrBean.width = imageWidth;
                        }
                        imageAttrBean.orientation = String.valueOf(orientation);
                        File f = new File(path);
                        if (f.exists() && f.isFile()) {
                            imageAttrBean.length = f.length();
                        }
                        String json = new Gson().toJson(imageAttrBean);
                        tblMessage.setExtraData(json);
                        tblMessage.setImageAttrBean(imageAttrBean);
                        tblMessage.setContactType(1);
                        saveTextInf(tblMessage, 1);
                        saveData(tblMessage);
                    }
                }
            } else if (requestCode == START_CAMERA) {
                // This capture screen reports a photo as result code 20481 with imagePath, or a
                // video as 20482 with videoPath; any other code sends nothing. Here EXIF sizes are
                // stored as read, null included.
                if (resultCode == 20481) {
                    String imagePath = intent.getStringExtra("imagePath");
                    TblMessageDb tblMessage = new TblMessageDb();
                    tblMessage.setType(2);
                    tblMessage.setUuid(groupid);
                    tblMessage.setDeliveryState(1);
                    tblMessage.setIsSenderFlag(1);
                    tblMessage.setFilePath(imagePath);
                    tblMessage.setContent("[图片]");
                    tblMessage.setSendTime(new Date());
                    int orientation = 0;
                    ExifInterface exifInterface = null;
                    String imageLength = null;
                    String imageWidth = null;
                    try {
                        exifInterface = new ExifInterface(imagePath);
                        String ori = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                        if (ori != null) {
                            orientation = Exif.getOrientation2(Integer.parseInt(ori));
                        }
                        imageLength = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                        imageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    tblMessage.setThumbnail(FileUtil.getimageWithOrien(imagePath, Integer.parseInt(String.valueOf(orientation)), this));//旋转图片并覆盖
                    ImageAttrBean imageAttrBean = new ImageAttrBean();
                    imageAttrBean.height = imageLength;
                    imageAttrBean.width = imageWidth;
                    imageAttrBean.orientation = String.valueOf(orientation);
                    File f = new File(imagePath);
                    if (f.exists() && f.isFile()) {
                        imageAttrBean.length = f.length();
                    }
                    String json = new Gson().toJson(imageAttrBean);
                    tblMessage.setExtraData(json);
                    tblMessage.setImageAttrBean(imageAttrBean);
                    tblMessage.setContactType(1);
                    saveTextInf(tblMessage, 1);
                    saveData(tblMessage);
                } else if (resultCode == 20482) {
                    String videoPath = intent.getStringExtra("videoPath");
                    MediaUtils.getImageForVideo(this, videoPath, new MediaUtils.OnLoadVideoImageListener() {
                        @Override
                        public void onLoadImage(File file) {
                            TblMessageDb tblMessageDb = new TblMessageDb();
                            tblMessageDb.setType(6);
                            tblMessageDb.setUuid(groupid);
                            tblMessageDb.setDeliveryState(1);
                            tblMessageDb.setIsSenderFlag(1);
                            tblMessageDb.setThumbnail(file.getAbsolutePath());
                            tblMessageDb.setFilePath(videoPath);
                            tblMessageDb.setContent("[视频]");
                            tblMessageDb.setSendTime(new Date());
                            tblMessageDb.setContactType(1);
                            ImageAttrBean imageAttrBean = new ImageAttrBean();
                            ImageAttrBean imageAttrBeannew = MediaUtils.getPlayTime(P2GroupChatMsgActivity.this, videoPath);
                            imageAttrBean.duration = imageAttrBeannew.duration;
                            imageAttrBean.length = imageAttrBeannew.length;
                            imageAttrBean.daxiao = imageAttrBeannew.daxiao;
                            imageAttrBean.height = imageAttrBeannew.height;
                            imageAttrBean.name = imageAttrBeannew.name;
                            imageAttrBean.orientation = imageAttrBeannew.orientation;
                            imageAttrBean.suffix = imageAttrBeannew.suffix;
                            imageAttrBean.width = imageAttrBeannew.width;
                            File f = new File(videoPath);
                            if (f.exists() && f.isFile()) {
                                imageAttrBean.length = f.length();
                            }
                            String json = new Gson().toJson(imageAttrBean);
                            tblMessageDb.setExtraData(json);
                            tblMessageDb.setImageAttrBean(imageAttrBean);
                            saveTextInf(tblMessageDb, 1);
                            saveData(tblMessageDb);
                        }
                    });
                }
            } else if (requestCode == SELECT_LOCATION) {
                if (resultCode == RESULT_OK) {
                    // The location picker returns an image path plus coordinates, name and street;
                    // coordinates default to 0 when absent, and the image's EXIF is read as for a
                    // photo but no rotated thumbnail is made.
                    String imagePath = intent.getStringExtra("imagePath");
                    TblMessageDb tblMessage = new TblMessageDb();
                    tblMessage.setType(7);
                    tblMessage.setUuid(groupid);
                    tblMessage.setDeliveryState(1);
                    tblMessage.setIsSenderFlag(1);
                    tblMessage.setFilePath(imagePath);
                    tblMessage.setContent("[位置]");
                    tblMessage.setContactType(1);
                    tblMessage.setSendTime(new Date());
                    int orientation = 0;
                    ExifInterface exifInterface = null;
                    String imageLength = null;
                    String imageWidth = null;
                    try {
                        exifInterface = new ExifInterface(imagePath);
                        String ori = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                        if (ori != null) {
                            orientation = Exif.getOrientation2(Integer.parseInt(ori));
                        }
                        imageLength = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                        imageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ImageAttrBean imageAttrBean = new ImageAttrBean();
                    imageAttrBean.height = imageLength;
                    imageAttrBean.width = imageWidth;
                    imageAttrBean.orientation = String.valueOf(orientation);
                    File f = new File(imagePath);
                    if (f.exists() && f.isFile()) {
                        imageAttrBean.length = f.length();
                    }
                    imageAttrBean.latitude = intent.getDoubleExtra("latitude", 0);
                    imageAttrBean.longitude = intent.getDoubleExtra("longitude", 0);
                    imageAttrBean.locationName = intent.getStringExtra("locationName");
                    imageAttrBean.locationStreet = intent.getStringExtra("locationStreet");
                    String json = new Gson().toJson(imageAttrBean);
                    tblMessage.setExtraData(json);
                    tblMessage.setImageAttrBean(imageAttrBean);
                    saveTextInf(tblMessage, 1);
                    saveData(tblMessage);
                }
            } else if (requestCode == SELECT_FILE) {
                TblMessageDb tblMessage = new TblMessageDb();
                // The Uri is resolved to a path by FileUtil, falling back to the Uri's own path;
                // when both are null nothing is sent, and a size that cannot be formatted leaves
                // daxiao null.
                Uri uri = intent.getData();
                String pathname = FileUtil.getFilePathByUri(P2GroupChatMsgActivity.this, uri);
                if (pathname == null) {
                    pathname = uri.getPath();
                }
                if (pathname != null) {
                    File f = new File(pathname);
                    String filssize = null;
                    try {
                        filssize = FileUtil.FormentFileSize(FileUtil.getFileSizes(f));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tblMessage.setFilePath(pathname);
                    tblMessage.setContent("[文件] " + f.getName());
                    tblMessage.setSendTime(new Date());
                    tblMessage.setType(4);
                    tblMessage.setUuid(groupid);
                    tblMessage.setDeliveryState(1);
                    tblMessage.setIsSenderFlag(1);
                    tblMessage.setContactType(1);
                    ImageAttrBean imageAttrBean = new ImageAttrBean();
                    imageAttrBean.daxiao = filssize;
                    imageAttrBean.name = f.getName();
                    imageAttrBean.length = f.length();
                    String json = new Gson().toJson(imageAttrBean);
                    tblMessage.setExtraData(json);
                    tblMessage.setImageAttrBean(imageAttrBean);
                    saveTextInf(tblMessage, 1);
                    saveData(tblMessage);
                }

            } else if (requestCode == OPEN_FOLDER) {
                // The file chosen in the explorer is opened by FileUtil.
                String fileDir = intent.getStringExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY);
                FileUtil.openFileUsePath(P2GroupChatMsgActivity.this, fileDir);
            } else if (requestCode == GROUPADDACTIVITY) {
                // GroupAddActivity reports either cleared history, which empties the list and
                // broadcasts so listeners refresh, or a group name for the title.
                if (intent.getBooleanExtra("clearDataMark", false)) {
                    mMsgList.clear();
                    mListAdapter.notifyDataSetChanged();
                    sendBroadCast();
                } else {
                    setTitleBar(intent.getStringExtra("groupName"), true, true);
                }
            } else if (requestCode == RegisterClient.REQUEST_CODE_ATTACH_LOCAL_FILE) {
                // Documents and bills are chosen through AppCallListener; its callbacks hand back
                // a JSON array string that sendDocumentClick or sendBillsClick turns into
                // messages, and nothing happens when no listener is set.
                if (intent == null || intent.getExtras() == null)
                    return;
                if (AppCallListener.sendDocumentCallListener != null) {
                    AppCallListener.sendDocumentCallListener.chooseDocumentCall(intent, new AppResultCall() {
                        @Override
                        public <T> void resultCall(T t) {
                            sendDocumentClick((String) t);
                        }
                    });
                }
            } else if (requestCode == RegisterClient.REQUEST_CODE_UPLOAD_BILLS) {
                if (intent == null || intent.getExtras() == null)
                    return;
                if (AppCallListener.sendBillsCallListener != null) {
                    AppCallListener.sendBillsCallListener.chooseBillsCall(intent, new AppResultCall() {
                        @Override
                        public <T> void resultCall(T t) {
                            sendBillsClick((String) t);
                        }
                    });
                }
            } else if (requestCode == SELECT_PERSON) {
                // The chosen recipient ids arrive as one string separated by semicolons.
                String selectIdStr = intent.getStringExtra("selectId");
                String selecId[] = selectIdStr.split(";");
                if (selecId.length < 1) {
                    Toast.makeText(this, "请选择要转发人员", Toast.LENGTH_LONG).show();
                    return;
                }
                // The message being forwarded is restamped as a fresh outgoing one before it is
                // copied.
                tblMessage.setSendTime(new Date());
                tblMessage.setDeliveryState(1);
                tblMessage.setIsSenderFlag(1);
                // 每个接收方各存一份，各有自己的主键和会话
                final TblMessage[] forwards = new TblMessage[selecId.length];
                // Each copy is shown at once with state 1, through saveTextInf when the target is
                // this group or saveTextInfToOther otherwise.
                for (int i = 0; i < selecId.length; i++) {
                    forwards[i] = tblMessage.clone();
                    if (selecId[i].equals(groupid)) {
                        saveTextInf(forwards[i], 1);
                    } else {
                        saveTextInfToOther(forwards[i], 1, selecId[i]);
                    }
                }
                // One server call forwards to every id and returns a single msgId, which each copy
                // receives before its state moves to 2; on failure only a toast is shown and the
                // copies keep state 1.
                HttpSendService.getInstance().reqTransmitMsg(tblMessage, selecId, new OnRegisterListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            long msgId = jsonObject.getLong("msgId");
                            Log.e("reqTransmitMsg", msgId + "");
                            for (int i = 0; i < selecId.length; i++) {
                                forwards[i].setMsgId(msgId);
                                if (selecId[i].equals(groupid)) {
                                    saveTextInf(forwards[i], 2);
                                } else {
                                    saveTextInfToOther(forwards[i], 2, selecId[i]);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastUtils.showMessage(P2GroupChatMsgActivity.this, errorMsg);
                    }
                });

            } else if (requestCode == SELECT_PERSON_FORAT) {
                // Only one mention is kept at a time: both lists are cleared, and the chosen name
                // is added to the input text.
                String selectNameStr = intent.getStringExtra("selectName");
                String selectIdStr = intent.getStringExtra("selectId");
                selectId.clear();
                selectName.clear();
                selectId.add(selectIdStr);
                selectName.add(selectNameStr);
                mInputLayout.setEditTextAddMsg(selectNameStr);
            } else if (requestCode == SHOWVIDEO) {
                mListAdapter.notifyDataSetChanged();
            }
        } else {
            // REQUEST_CAMERA is handled only here: isImageFile rejects an empty capture file and
            // deletes it. REQUEST_VIDEO is handled the same way whether or not an Intent came
            // back.
            if (REQUEST_CAMERA == requestCode) {
                if (isImageFile(cameraPath)) {
                    TblMessageDb tblMessage = new TblMessageDb();
                    tblMessage.setType(2);
                    tblMessage.setUuid(groupid);
                    tblMessage.setDeliveryState(1);
                    tblMessage.setIsSenderFlag(1);
                    tblMessage.setFilePath(cameraPath);
                    tblMessage.setContent("[图片]");
                    tblMessage.setSendTime(new Date());
                    int orientation = 0;
                    ExifInterface exifInterface = null;
                    String imageLength = null;
                    String imageWidth = null;
                    try {
                        exifInterface = new ExifInterface(cameraPath);
                        String ori = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                        if (ori != null) {
                            orientation = Exif.getOrientation2(Integer.parseInt(ori));
                        }
                        imageLength = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                        imageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    tblMessage.setThumbnail(FileUtil.getimageWithOrien(cameraPath, Integer.parseInt(String.valueOf(orientation)), this));//旋转图片并覆盖
                    ImageAttrBean imageAttrBean = new ImageAttrBean();
                    imageAttrBean.height = imageLength;
                    imageAttrBean.width = imageWidth;
                    imageAttrBean.orientation = String.valueOf(orientation);
                    File f = new File(cameraPath);
                    if (f.exists() && f.isFile()) {
                        imageAttrBean.length = f.length();
                    }
                    String json = new Gson().toJson(imageAttrBean);
                    tblMessage.setExtraData(json);
                    tblMessage.setImageAttrBean(imageAttrBean);
                    tblMessage.setContactType(1);
                    saveTextInf(tblMessage, 1);
                    saveData(tblMessage);
                }
            } else if (REQUEST_VIDEO == requestCode) {
                if (resultCode == RESULT_OK) {
                    /*保存视频消息*/
                    MediaUtils.getImageForVideo(this, videoPath, new MediaUtils.OnLoadVideoImageListener() {
                        @Override
                        public void onLoadImage(File file) {
                            TblMessageDb tblMessageDb = new TblMessageDb();
                            tblMessageDb.setType(6);
                            tblMessageDb.setUuid(groupid);
                            tblMessageDb.setDeliveryState(1);
                            tblMessageDb.setIsSenderFlag(1);
                            tblMessageDb.setThumbnail(file.getAbsolutePath());
                            tblMessageDb.setFilePath(videoPath);
                            tblMessageDb.setContent("[视频]");
                            tblMessageDb.setSendTime(new Date());
                            tblMessageDb.setContactType(1);
                            ImageAttrBean imageAttrBean = new ImageAttrBean();
                            ImageAttrBean imageAttrBeannew = MediaUtils.getPlayTime(P2GroupChatMsgActivity.this, videoPath);
                            imageAttrBean.duration = imageAttrBeannew.duration;
                            imageAttrBean.length = imageAttrBeannew.length;
                            imageAttrBean.daxiao = imageAttrBeannew.daxiao;
                            imageAttrBean.height = imageAttrBeannew.height;
                            imageAttrBean.name = imageAttrBeannew.name;
                            imageAttrBean.orientation = imageAttrBeannew.orientation;
                            imageAttrBean.suffix = imageAttrBeannew.suffix;
                            imageAttrBean.width = imageAttrBeannew.width;
                            File f = new File(videoPath);
                            if (f.exists() && f.isFile()) {
                                imageAttrBean.length = f.length();
                            }
                            String json = new Gson().toJson(imageAttrBean);
                            tblMessageDb.setExtraData(json);
                            tblMessageDb.setImageAttrBean(imageAttrBean);
                            saveTextInf(tblMessageDb, 1);
                            saveData(tblMessageDb);
                        }
                    });
                }
            } else if (requestCode == SHOWVIDEO) {
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 判断图片文件是否存在或者大小为0，如果大小为0则删除
     *
     * @param cameraPath
     * @return
     */
    public static boolean isImageFile(String cameraPath) {
        // Checks content by the size FileUtil.getFileOrFilesSize reports with unit argument 1; a
        // size of 0 deletes the path and returns false.
        double fileOrFilesSize = FileUtil.getFileOrFilesSize(cameraPath, 1);
        if (fileOrFilesSize != 0) {
            return true;
        } else {
            new File(cameraPath).delete();
        }
        return false;
    }

    /* 监听软键盘发送消息事件进行数据操作
     * @param C_Str 用户输入的文字
     */
    @Override
    public void sendBtnClick(String C_Str) {
        // Sends typed text as type 1 with extraData {"alts": [...]}, listing the ids of mentioned
        // members whose names still appear in the text, so a mention removed from the text is not
        // sent. The send time is stamped later by saveTextInf.
        Gson gson = new Gson();
        for (int i = 0; i < selectName.size(); i++) {
            Log.e("selectName===", selectName.get(i));
            if (!C_Str.contains(selectName.get(i))) {
                selectName.remove(i);
                selectId.remove(i);
            }
        }
        String alts = gson.toJson(selectId);
        Log.e("alts===", alts);
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray altsJson = new JSONArray(alts);
            jsonObject.put("alts", altsJson);
            TblMessageDb tblMessage = new TblMessageDb();
            tblMessage.setContent(C_Str);
            tblMessage.setType(1);
            tblMessage.setUuid(groupid);
            tblMessage.setDeliveryState(1);
            tblMessage.setIsSenderFlag(1);
            tblMessage.setContactType(1);
            Log.e("jsonObject===", jsonObject.toString());
            tblMessage.setExtraData(jsonObject.toString());
            saveTextInf(tblMessage, 1);
            saveData(tblMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendDocumentClick(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Each document waits 300 ms before it is built, so successive messages start
                    // at least that far apart; the wait runs on the calling thread.
                    TimeUnit.MILLISECONDS.sleep(300);
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TblMessageDb tblMessage = new TblMessageDb();
                    // Documents are type 112: extraData holds the source msgId and a card with
                    // category, title, three detail lines and a link label, and the payload is the
                    // title.
                    tblMessage.setType(112);
                    tblMessage.setUuid(groupid);
                    tblMessage.setDeliveryState(1);
                    tblMessage.setIsSenderFlag(1);
                    JSONObject extraDataJSON = new JSONObject();
                    extraDataJSON.put("msgCategory", "分享");
                    extraDataJSON.put("msgTitle", JsonUtil.getJasonValue(jsonObject, "msgTitle", ""));
                    extraDataJSON.put("msgViewDetails", "文件另存为>>");
                    JSONArray msgContentJSON = new JSONArray();
                    msgContentJSON.put("修改者：" + JsonUtil.getJasonValue(jsonObject, "modifyUser", ""));
                    msgContentJSON.put("文件大小：" + JsonUtil.getJasonValue(jsonObject, "fileSize", ""));
                    msgContentJSON.put("修改时间：" + JsonUtil.getJasonValue(jsonObject, "modifyTime", ""));
                    extraDataJSON.put("msgContent", msgContentJSON);
                    JSONObject extraJSON = new JSONObject();
                    extraJSON.put("msgId", JsonUtil.getJasonValue(jsonObject, "msgId", ""));
                    extraJSON.put("content", extraDataJSON);
                    tblMessage.setExtraData(extraJSON.toString());
                    tblMessage.setContent("[文档] " + JsonUtil.getJasonValue(jsonObject, "msgTitle", ""));
                    tblMessage.setContactType(1);
                    tblMessage.setPayload(JsonUtil.getJasonValue(jsonObject, "msgTitle", ""));
                    saveTextInf(tblMessage, 1);
                    saveData(tblMessage);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendBillsClick(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TblMessageDb tblMessage = new TblMessageDb();
                // Bills are type 102 with a two-line card; the payload is a relative page path
                // carrying the bill's id and pageMark, and the card's msgId is the bill id.
                tblMessage.setType(102);
                tblMessage.setUuid(groupid);
                tblMessage.setDeliveryState(1);
                tblMessage.setIsSenderFlag(1);
                tblMessage.setPayload("/OAapp/htpages/app/module/trace/view/trace05/htNgTrace05ModalNew.jsp?id=" + jsonObject.get("id") + "&pageMark=" + jsonObject.get("pageMark") + "&languageType=CN&assistant=1");
                JSONObject extraDataJSON = new JSONObject();
                extraDataJSON.put("msgCategory", "分享");
                extraDataJSON.put("msgTitle", JsonUtil.getJasonValue(jsonObject, "title", ""));
                extraDataJSON.put("msgViewDetails", "点击查看详情>>");
                JSONArray msgContentJSON = new JSONArray();
                msgContentJSON.put("申请人：" + JsonUtil.getJasonValue(jsonObject, "applyName", ""));
                msgContentJSON.put("申请时间：" + JsonUtil.getJasonValue(jsonObject, "startTime", ""));
                extraDataJSON.put("msgContent", msgContentJSON);
                JSONObject extraJSON = new JSONObject();
                extraJSON.put("msgId", JsonUtil.getJasonValue(jsonObject, "id", ""));
                extraJSON.put("content", extraDataJSON);
                tblMessage.setExtraData(extraJSON.toString());
                tblMessage.setContent("[单据] " + JsonUtil.getJasonValue(jsonObject, "title", ""));
                tblMessage.setContactType(1);
                saveTextInf(tblMessage, 1);
                saveData(tblMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 打开图片选择页
     */
    @Override
    public void photoBtnClick() {
        // The picker returns an images array handled by the SELECT_PHOTO branch.
        Intent cameraIntent = new Intent(this, PhotoSelectActivity.class);
        cameraIntent.putExtra("titleBgColor", Constant.STYLE_TYPE);
        startActivityForResult(cameraIntent, SELECT_PHOTO);
    }

    /* 调用系统文件选择器
     */
    @Override
    public void fileBtnClick() {
        // Any MIME type is accepted; the returned Uri is handled by the SELECT_FILE branch.
        Intent achieveFileintent = new Intent(Intent.ACTION_GET_CONTENT);
        achieveFileintent.setType("*/*");
        achieveFileintent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(achieveFileintent, SELECT_FILE);
    }

    @Override
    public void locationBtnClick() {
        Intent localIntent = new Intent(this, SelectLocActivity.class);
        startActivityForResult(localIntent, SELECT_LOCATION);
    }

    @Override
    public void videoBtnClick() {
        //拍摄视频
        String dirPath = FileUtil.getVideoPath();
        videoPath = dirPath + File.separator + System.currentTimeMillis() + ".mp4";
        File cameraFile = new File(videoPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileUtil.getUri(this, cameraFile);
        } else {
            uri = Uri.fromFile(cameraFile);
        }

        Intent camraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        camraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(camraIntent, REQUEST_VIDEO);

    }

    @Override
    public void cameraBtnClick() {
        //调用本地相机
        String dirPath = FileUtil.getImagePath();
        // cameraPath must still hold this path when the result arrives, because the REQUEST_CAMERA
        // branch reads the photo from it.
        cameraPath = dirPath + File.separator + System.currentTimeMillis() + ".jpeg";
        File cameraTempFile = new File(cameraPath);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileUtil.getUri(this, cameraTempFile);
        } else {
            uri = Uri.fromFile(cameraTempFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);

    }

    /**
     * 发送语音消息并存储数据
     *
     * @param audioPath     语言文件地址
     * @param timeAduioLong 语音时长(毫秒)
     */
    public void sendAudio(String audioPath, final long timeAduioLong) {
        // Duration is stored in whole seconds by integer division, so 3,500 ms becomes 3, in both
        // the extraData JSON and the ImageAttrBean; length is added only when the file exists.
        TblMessageDb tblMessage = new TblMessageDb();
        tblMessage.setType(3);
        tblMessage.setUuid(groupid);
        tblMessage.setDeliveryState(1);
        tblMessage.setIsSenderFlag(1);
        tblMessage.setFilePath(audioPath);
        tblMessage.setContactType(1);
        tblMessage.setContent("[语音]");
        JSONObject extradata = new JSONObject();
        ImageAttrBean attrBean = new ImageAttrBean();
        try {
            extradata.put("duration", timeAduioLong / 1000);
            attrBean.duration = timeAduioLong / 1000;
            File f = new File(audioPath);
            if (f.exists() && f.isFile()) {
                extradata.put("length", f.length());
                attrBean.length = f.length();
            }
            tblMessage.setExtraData(extradata.toString());
            tblMessage.setImageAttrBean(attrBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        saveTextInf(tblMessage, 1);
        saveData(tblMessage);
    }

    /* 录音结束后发送语音
     */
    @Override
    public void audioRecordFinish(String audioFilePath, long timeAduioLong) {

        sendAudio(audioFilePath, timeAduioLong);
    }

    /**
     * 录音出错时直接显示错误信息
     *
     * @param errorTip 错误信息
     */
    @Override
    public void audioRecordError(String errorTip) {
        ToastUtils.showMessage(P2GroupChatMsgActivity.this, "录音出错:" + errorTip);
    }

    /**
     * 监听拓展布局打开回调
     */
    @Override
    public void exLayoutShow() {
        // Scrolls to adapter position mMsgList.size(), the last message, when the extra input
        // panel opens.
        mLayoutManager.scrollToPosition(mMsgList.size());
    }

    /**
     * Does nothing when no bill listener is registered; otherwise that listener starts its chooser
     * from this activity.
     */
    @Override
    public void selectBills() {
        if (AppCallListener.sendBillsCallListener != null) {
            AppCallListener.sendBillsCallListener.startActivityForChooseBills(this);
        }

    }

    @Override
    public void selectDocument() {
        if (AppCallListener.sendDocumentCallListener != null) {
            AppCallListener.sendDocumentCallListener.startActivityForChooseDocument(this);
        }
    }

    /**
     * The mention picker is limited to this group and returns its choice to SELECT_PERSON_FORAT.
     */
    @Override
    public void seleceAtPerson() {
        Intent mIntent = new Intent(this, SelectPersonForAtActivity.class);
        mIntent.putExtra("groupId", groupid);
        startActivityForResult(mIntent, SELECT_PERSON_FORAT);
    }

    /**
     * Back button: unregisters three receivers, clears the current chat id and finishes;
     * updateReceiver is left for onDestroy.
     */
    @OnClick(R.id.left_btn_id)
    public void finishActivity() {
        localBroadcastManager.unregisterReceiver(localReceiver);
        localBroadcastManager.unregisterReceiver(imageReceiver);
        localBroadcastManager.unregisterReceiver(fileReceive);
        Constant.NOWTALKOBID = "";
        Log.e("缓存群组名称 =======3========", OtherSideCache.getGroup(groupid).getName());
        finish();
    }

    /**
     * Registers this activity with ActivityManagerApplication under its class name before opening
     * the group settings screen for a result.
     */
    @OnClick(R.id.right_btn_id)
    public void groupInfoAdd() {
        ActivityManagerApplication.addDestoryActivity(this, "P2GroupChatMsgActivity");
        Intent GROUPADDIntent = new Intent(this, GroupAddActivity.class);
        GROUPADDIntent.putExtra("groupId", groupid);
        startActivityForResult(GROUPADDIntent, GROUPADDACTIVITY);
    }

    /**
     * Lets AudioPlayManager continue playback when the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayManager.resume();
    }

    /**
     * Releases audio, marks the activity gone for LocalReceiver, clears the current chat id, stops
     * the minute timer and unregisters all four receivers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayManager.release();
        isGroupActivityCreate = false;
        Constant.NOWTALKOBID = "";
        handler.removeCallbacks(runnable);
        localBroadcastManager.unregisterReceiver(updateReceiver);
        localBroadcastManager.unregisterReceiver(localReceiver);
        localBroadcastManager.unregisterReceiver(imageReceiver);
        localBroadcastManager.unregisterReceiver(fileReceive);
    }

    /**
     * Handles new-message broadcasts while the activity is alive. Messages in the messageList
     * extra are appended when they are group messages (contactType 1) for this group, and the
     * group is then marked read. If the broadcast's groupid is this group or something was
     * appended, the last row is redrawn and scrolled to; sendBroadCast's own broadcasts carry no
     * list and only cause that scroll.
     */
    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isGroupActivityCreate) {
                Serializable serializableExtra = intent.getSerializableExtra("messageList");
                String intentuuids = intent.getStringExtra("groupid");
                Log.e("isNowGroup", "groupid:" + intentuuids);
                isNowGroup = groupid.equals(intentuuids);
                if (serializableExtra != null && serializableExtra instanceof List && ((List<TblMessage>) serializableExtra).size() > 0) {
                    try {
                        List<TblMessage> addList = (List<TblMessage>) serializableExtra;
                        Log.e("isNowGroup", "addList:" + new Gson().toJson(addList));
                        for (int i = 0; i < addList.size(); i++) {

                            if (addList.get(i).getContactType() == 1 && addList.get(i).getUuid().equals(groupid)) {
                                mMsgList.add(addList.get(i));
                                isNowGroup = true;
                            }
                        }
                        tblMessageManager.setAllMessageRead(groupid, OtherSideType.getEum(1));
                    } catch (Exception e) {
                        Log.e("LOG=====", "更新消息失败");
                    }

                }
                Log.e("isNowGroup", "aa" + isNowGroup);
                if (isNowGroup) {
                    loadItemOneMessage(true);
                }
            }
        }
    }

    /**
     * Redraws one row given as a list index; the default -1 means no position was sent and is
     * ignored.
     */
    private class ImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int positionv = intent.getIntExtra("position", -1);
            if (positionv != -1) {
                RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                mListAdapter.notifyItemRangeChanged(positionv + 1, 1);
            }
        }
    }

    /**
     * Reloads the list from the database for the current PageNum and redraws all of it.
     */
    private class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            List<TblMessage> tblMessages = searchData();
            Gson gson = new Gson();
            Log.e("searchDataList", gson.toJson(tblMessages));
            mMsgList.clear();
            mMsgList.addAll(tblMessages);
            mListAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Reloads through loadItemMessage and scrolls near the list index in the position extra, 0
     * when absent.
     */
    private class FileReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int positionv = intent.getIntExtra("position", 0);
            loadItemMessage(positionv);
        }
    }
    private class ImageSendReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Sets a server message's summary text by type: fixed labels for images, locations, voice,
     * folders and video; the file name for files; the title inside fileKey for type 8; the payload
     * for recalls; and category plus title from extra.content for documents (112) and bills (102).
     * Any other type, text included, takes the payload, and audioToWord gets the mention marker
     * when the extra alts list holds the current user's uuid or "all".
     */
    private void handleContent(TblMessage bean, JSONObject jsonBean) {
        if (bean.getType() == 2) {
            bean.setContent("[图片]");
            return;
        }
        if (bean.getType() == 7) {
            bean.setContent("[位置]");
            return;
        }
        if (bean.getType() == 3) {
            bean.setContent("[语音]");
            return;
        }
        if (bean.getType() == 4) {
            try {
                JSONObject extrajson = jsonBean.getJSONObject("extra");
                // A file whose extra has no name gets the bare label; a missing extra object
                // throws and also ends with the bare label.
                if (extrajson == null || "".equals(JsonUtil.getJasonValue(extrajson, "name"))) {
                    bean.setContent("[文件]");
                } else {
                    String name = JsonUtil.getJasonValue(extrajson, "name");
                    bean.setContent("[文件] " + name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                bean.setContent("[文件]");
            }
            return;
        }
        if (bean.getType() == 5) {
            bean.setContent("[文件夹]");
            return;
        }
        if (bean.getType() == 6) {
            bean.setContent("[视频]");
            return;
        }
        if (bean.getType() == 8) {
            try {
                JSONObject fileKeyJson = new JSONObject(bean.getFileKey());
                bean.setContent(fileKeyJson.getString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        if (bean.getType() == 9) {
            bean.setContent(JsonUtil.getJasonValue(jsonBean, "payload"));
            return;
        }
        if (bean.getType() == 112) {
            try {
                JSONObject extrajson = jsonBean.getJSONObject("extra");
                // The content field is a string that ChatUtil.JSONTokener prepares before it is
                // parsed as an object; a parse error falls back to the bare label.
                JSONObject content = new JSONObject(ChatUtil.JSONTokener(extrajson.getString("content")));
                if (!"".equals(JsonUtil.getJasonValue(content, "msgTitle"))) {
                    bean.setContent(JsonUtil.getJasonValue(content, "msgCategory") + ": " + JsonUtil.getJasonValue(content, "msgTitle"));
                } else {
                    bean.setContent("[文档]");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                bean.setContent("[文档]");
            }
            return;
        }
        if (bean.getType() == 102) {
            try {
                JSONObject extrajson = jsonBean.getJSONObject("extra");
                JSONObject content = new JSONObject(ChatUtil.JSONTokener(extrajson.getString("content")));
                if (!"".equals(JsonUtil.getJasonValue(content, "msgTitle"))) {
                    bean.setContent(JsonUtil.getJasonValue(content, "msgCategory") + ": " + JsonUtil.getJasonValue(content, "msgTitle"));
                } else {
                    bean.setContent("[单据]");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                bean.setContent("[单据]");
            }
            return;
        }
        String payload = JsonUtil.getJasonValue(jsonBean, "payload");
        try {
            JSONObject extrajson = jsonBean.getJSONObject("extra");
            // If extra is absent or not an object, the exception is logged and content keeps the
            // payload the caller already set.
            if (extrajson.toString().contains("alts")) {
                JSONArray altsJson = extrajson.getJSONArray("alts");
                if (altsJson.length() > 0) {
                    for (int h = 0; h < altsJson.length(); h++) {
                        if (altsJson.get(h) != null) {
                            if (altsJson.get(h).equals(Constant.uuid) || "all".equals(altsJson.get(h))) {
                                bean.setAudioToWord("[有人@我]");
                                bean.setContent(payload);
                            } else {
                                bean.setContent(payload);
                            }
                        } else {
                            bean.setContent(payload);
                        }
                    }
                } else {
                    bean.setContent(payload);
                }
            } else {
                bean.setContent(payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * When the input panel has opened, redraws the last rows and scrolls the last message to 300
     * pixels from the top.
     */
    @Override
    public void onInputOpenOver() {
        mListAdapter.notifyItemRangeChanged(mMsgList.size(), 2);
        mLayoutManager.scrollToPositionWithOffset(mMsgList.size(), 300);
    }

    /**
     * Returns false so the RecyclerView still receives the touch and scrolls normally.
     */
    private class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mInputLayout.hideOverView();
            }
            return false;
        }
    }

}
