/*
 * Runs the screen for a single conversation. Stored messages are read from the local tables
 * through TblMessageManager a page at a time and prepended to mMsgList, the list behind the
 * adapter. Once local pages run short, older messages are fetched from the server and saved.
 * Outgoing messages of every kind come from input-bar callbacks or activity results. Each is shown
 * and stored through saveTextInf with state 1, then posted by saveData, whose callbacks set state
 * 2 or 4. Local broadcasts append incoming messages and refresh rows, and a voice message can be
 * transcribed by streaming its file into a speech recognizer.
 */
package com.velvaza.ezchat.activity;

import android.Manifest;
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
import com.velvaza.ezchat.R2;
import com.velvaza.ezchat.adapter.MessageListAdapter;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.DropDownModel;
import com.velvaza.ezchat.bean.ImageAttrBean;
import com.velvaza.ezchat.bean.SystemMsgInfoBean;
import com.velvaza.ezchat.camera.Exif;
import com.velvaza.ezchat.chat.AudioPlayHandler;
import com.velvaza.ezchat.chat.RViewHolder;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.comm.util.FileUtil;
import com.velvaza.ezchat.comm.util.JsonUtil;
import com.velvaza.ezchat.fragment.MsgFilterList;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnDataListener;
import com.velvaza.ezchat.listener.OnDownloadListener;
import com.velvaza.ezchat.listener.OnItemClickListener;
import com.velvaza.ezchat.listener.OnItemLongClickListener;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.manager.TblOtherSideManager;
import com.velvaza.ezchat.manager.dao.TblMessageDao;
import com.velvaza.ezchat.manager.dao.TblSystemMessageDao;
import com.velvaza.ezchat.manager.thread.MessageReceiveThread;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.proxy.db.TblMessageDb;
import com.velvaza.ezchat.proxy.db.TblSystemMessageDb;
import com.velvaza.ezchat.service.AppCallListener;
import com.velvaza.ezchat.service.AppResultCall;
import com.velvaza.ezchat.service.RegisterClient;
import com.velvaza.ezchat.utils.ChatUtil;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.utils.MediaUtils;
import com.velvaza.ezchat.utils.MyLog;
import com.velvaza.ezchat.utils.UIUtils;
import com.velvaza.ezchat.utils.audio.FucUtil;
import com.velvaza.ezchat.utils.audio.JsonParser;
import com.velvaza.ezchat.widget.ChatInputLayout;
import com.velvaza.ezchat.widget.MsgRecyclerView;
import com.velvaza.ezchat.widget.longPress.LongPressChatListPop;
import com.velvaza.photoselector.PhotoSelectActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * Receives the input bar's callbacks (send text, pick photo, file, location, video, camera, record
 * audio, bills, documents) through ChatInputLayout.OnInputLayoutListener, and the work-order
 * filter choice through MsgFilterList.filterCallback. The conversation shown is the one named by
 * currentPersonId, which is also copied into Constant.NOWTALKOBID while the screen is open.
 */
public class P2PChatMsgActivity extends BaseActivity implements ChatInputLayout.OnInputLayoutListener, MsgFilterList.filterCallback {
    @BindView(R2.id.title_layout)
    LinearLayout title_layout;    //标题布局
    @BindView(R2.id.chat_input)
    ChatInputLayout mInputLayout;  //输入框
    @BindView(R2.id.recycler_view)
    MsgRecyclerView mRecyclerView;  //聊天内容列表

    /**
     * Target views and file path of the transcription in progress. executeStream stores them so
     * that printResult can write the text, and so that han can start the same file again when
     * cyclic is on.
     */
    private TextView mResultText;
    private LinearLayout audioToLetterLayout;
    private String nowFanyiPath;
    private TblMessageManager tblMessageManager;
    /**
     * Spinner inside the long-pressed voice row. The long-press handler shows it and printResult
     * hides it once text arrives.
     */
    private ProgressBar progressBar;
    /**
     * Set by LocalReceiver for each broadcast. It becomes true when the broadcast names this
     * conversation or carries a message for it.
     */
    private boolean isNowChat = false;

    private LocalReceiver localReceiver;
    private UpdateReceiver updateReceiver;
    private ImageReceiver imageReceiver;
    private ImageSendReceive imageSendReceive;
    private FileReceive fileReceive;
    private IntentFilter intentFilter;
    private IntentFilter intentImageReceiveFilter;
    private IntentFilter intentImageSendFilter;
    private IntentFilter intentUpdateFilter;
    private IntentFilter intentFileFilter;
    private LocalBroadcastManager localBroadcastManager;
    private static final String TAG = P2PChatMsgActivity.class.getSimpleName();

    private MessageListAdapter mListAdapter;   //聊天对话列表的适配器
    private LinearLayoutManager mLayoutManager;  //RecyclerView的布局管理器
    /**
     * Backs the adapter, oldest entry first, and mixes real messages with the time rows made by
     * addTimeList and createSimpleTblMessage. Several callers add one to a list index to get the
     * adapter position, for example in onDownloading, ImageReceiver and FileReceive.
     */
    private List<TblMessage> mMsgList;           //聊天记录的集合
    private List<TblMessage> mMsgReadList;       //已读消息的集合
    /**
     * Page of local history requested by searchData, starting at 1. Pull-up loading and the
     * offline-message header add one, jumpToAppointPage computes it from the target message, and
     * loadMessageAgain resets it to 1.
     */
    private int PageNum = 1;

    /**
     * Oldest message inserted so far from the server's offline list. Its send time decides whether
     * the next older message needs a time row in front of it. While it has no send time, the next
     * offline message always gets a time row.
     */
    private TblMessage lastMessage = new TblMessage();

    private static final long TEN_MINUTE = 10 * 60 * 1000;
    private int PageCount = 20;
    /**
     * Only loadItemMessage writes it: the list size before that method reloads the page.
     */
    private int PageAllCount = 0;
    private boolean isShowAllTypeTrace = true;  // 控制工单信息显示类型，true为全部，false为待办理
    /**
     * When true, searchData prepends its result to mSearchMsgList instead of replacing the
     * contents. searchData sets it back to false after every call.
     */
    private boolean isRefreash = false;
    /**
     * Copy of what searchData last returned, or an accumulation of results when isRefreash is set.
     * loadItemMessage also stores the current list here before reloading.
     */
    private List<TblMessage> mSearchMsgList = new ArrayList<>();
    /**
     * Message that the long-press menu last acted on. Transcription stores its text on it in
     * printResult, the recall callbacks read its msgId and content, and the SELECT_PERSON result
     * forwards clones of it.
     */
    public TblMessage tblMessage;
    private boolean isAudioPlay = false; //是否正在播放语音
    /**
     * Holds the file path of the clip being played, not a message id. playAudio compares it with
     * the tapped message's path to tell a second tap on the same clip from a tap on a different
     * one.
     */
    private String mPlayId = "";         //当前播放的语音Id


    private static final int REQUEST_SHOW_IMG = 0x301;  //展示图片
    /**
     * Request code for FriendAddActivity. A result whose clearDataMark extra is true empties the
     * on-screen list.
     */
    public static final int FriendAddActivityCode = 20001;


    private static final int SELECT_PHOTO = 0x6001;   //本地选图
    private static final int START_CAMERA = 0x6002;   //相机选图
    private static final int SELECT_LOCATION = 0x6003; //位置分享
    private static final int SELECT_FILE = 0x6004;  //本地文件选择
    private static final int SELECT_PERSON = 0x6005;  //选择联系人
    /**
     * Its result is handled even when the returned Intent is null, because the picture is read
     * from cameraPath rather than from the Intent.
     */
    private static final int REQUEST_CAMERA = 0x6006; //相机拍照拍视频
    private static final int REQUEST_VIDEO = 0x6007; //相机拍照拍视频

    private AudioPlayHandler mAudioPlayHandler;      //发送语音的动画控制对象

    /**
     * Request code for the folder browser opened from a type 5 message. The result's path is
     * opened with FileUtil.openFileUsePath.
     */
    private static final int OPEN_FOLDER = 0x7004;   //浏览系统文件夹

    private LongPressChatListPop longPressWindow;   //长按弹窗选择

    private List<String> longPressNameist = new ArrayList<>();

    // 拍照、录像文件路径
    private String cameraPath = "", videoPath = "";

    /**
     * 语音转文字
     */
    private SpeechRecognizer mIat;
    /**
     * Preference file read by setParam for the accent, the two silence timeouts and the
     * punctuation switch. A missing key falls back to the default given in setParam.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Collects raw result strings when resultType is "plain". executeStream empties it before each
     * run so text from an earlier clip cannot leak in.
     */
    private StringBuffer buffer = new StringBuffer();
    int ret = 0; // 函数调用返回值
    /**
     * With "json", every result goes through printResult, which merges the pieces by their sn
     * field. The same value is passed to the recognizer as RESULT_TYPE in setParam.
     */
    private String resultType = "json";
    private boolean cyclic = false;//音频流识别是否循环调用
    /**
     * Passed to the recognizer as ENGINE_TYPE on every setParam call.
     */
    private String mEngineType = "cloud";
    /**
     * True from onCreate until onDestroy. LocalReceiver ignores every broadcast while it is false.
     */
    private boolean isActivityCreate = false;
    /**
     * Received messages still lacking a read receipt, gathered by loadMessage. Entries accumulate
     * across calls and are never removed here, so each receipt request carries every entry
     * gathered so far.
     */
    private List<TblMessage> isReadMsgIds = new ArrayList<>();

    /**
     * Switches loadMessage from local pages to the server's offline-message request. It becomes
     * true when a local page in "all" mode yields fewer than 10 rows. The system-conversation
     * branch sets it back to false after it stores new messages.
     */
    private boolean isLocalMsgOver = false;

    /**
     * Starts empty and is filled from the "personId" extra, or from the target message in
     * jumpToAppointPage. An id containing "system" selects the system-message paths in the title
     * set-up, searchPerson and the offline load.
     */
    private String currentPersonId = "";


    /**
     * Transcribes one audio file by feeding it to the recognizer as an external stream. Results
     * come back asynchronously through mRecognizerListener. Parameters are reset with setParam
     * first, then the source is set to external input and the sample rate to 8KHz before listening
     * starts.
     */
    public void executeStream(String tempPath, TextView textView, LinearLayout linearLayout) {
        mResultText = textView;
        audioToLetterLayout = linearLayout;
        nowFanyiPath = tempPath;
        // Both holders are cleared so that the merged text shown later holds only this clip's
        // results.
        buffer.setLength(0);
        mIatResults.clear();
        // 设置参数
        setParam();
        // 音频由外部写入
        mIat.setParameter(SpeechConstant.AUDIO_SOURCE, "-1");
        mIat.setParameter(SpeechConstant.SAMPLE_RATE, "8KHz");
        // startListening returns an error code, and the file is read only on ErrorCode.SUCCESS.
        // Any other code is only logged and nothing else happens.
        ret = mIat.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            Log.e("识别失败,错误码：", ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        } else {
            // If the file cannot be read, the session that was just started is cancelled, so no
            // result callback is expected.
            byte[] audioData = FucUtil.readAudioFile(tempPath);
            if (null != audioData) {
                Log.e("开始音频流识别", "");
                // 音频分三段写入
                final ArrayList<byte[]> buffers = FucUtil.splitBuffer(audioData, audioData.length,
                        audioData.length / 3);
                // The chunks are written on a worker thread so the pauses between them keep the
                // main thread free.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < buffers.size(); i++) {
                            mIat.writeAudio(buffers.get(i), 0, buffers.get(i).length);
                            try {
                                // An interrupt during the pause is swallowed and the loop goes on
                                // with the next chunk.
                                Thread.sleep(1000);
                            } catch (Exception e) {

                            }
                        }
                        // Called after the last chunk so the recognizer knows the stream has ended
                        // and can deliver its final result.
                        mIat.stopListening();
                    }
                }).start();
            } else {
                mIat.cancel();
                Log.e("读取音频流失败", "");
            }
        }
    }

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Turns one recognizer result into display text and stores it on the long-pressed message. The
     * full text is rebuilt on every call from all pieces received so far, so partial results
     * replace earlier partial text rather than repeating it.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            // The sn value keys the piece. If the JSON cannot be parsed, sn stays null, and the
            // LinkedHashMap still accepts the text under a null key.
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn overwrites its earlier text, and the map keeps first-insertion order. So
        // the loop below joins the pieces in arrival order, for example sn 1 then sn 2 gives the
        // text of 1 followed by the text of 2.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Both views were supplied by executeStream, so this needs an executeStream call first.
        audioToLetterLayout.setVisibility(View.VISIBLE);
        mResultText.setText(resultBuffer.toString());
        // Saving the text on the message means the next 转文字 on this message finds it through
        // getAudioToWord and shows it without running the recognizer again.
        tblMessage.setAudioToWord(resultBuffer.toString());
        tblMessageManager.updateMessage(tblMessage);
        progressBar.setVisibility(View.GONE);


    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        // Only logs the initialisation code. A failed initialisation is not otherwise acted on
        // here.
        @Override
        public void onInit(int code) {
            Log.d("", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.e("", "初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            Log.e("", "开始说话");
        }

        // Recognition errors are only logged. The views and the progress bar are left as they are.
        @Override
        public void onError(SpeechError error) {

            Log.e("", error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {

            Log.e("", "结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            if (resultType.equals("json")) {
                printResult(results);

            } else if (resultType.equals("plain")) {
                // Raw strings are appended in order and shown as they are, without sn merging and
                // without saving to the message.
                buffer.append(results.getResultString());

                audioToLetterLayout.setVisibility(View.VISIBLE);
                mResultText.setText(buffer.toString());
            }
            // A plain & of two booleans, which evaluates both sides. With cyclic false, as it is
            // set here, a rerun is never scheduled. When true, the final result posts what 1 to
            // han after 100 ms, and han starts executeStream on the same file again.
            if (cyclic & isLast) {
                Message message = Message.obtain();
                message.what = 1;
                han.sendMessageDelayed(message, 100);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.e("", "当前正在说话，音量大小：" + volume);
            // data is dereferenced here, so a null audio buffer in this callback would throw.
            Log.d("", "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Created during construction and bound to the looper of the constructing thread, so messages
     * run on that thread. Only what 1 is acted on: it restarts transcription with the path and
     * views saved by the last executeStream.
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
     * 参数设置
     */
    public void setParam() {
        // Passing null for PARAMS first clears parameters set earlier, so every run starts from
        // the same settings. Language is fixed to zh_cn, and the accent comes from preferences.
        mIat.setParameter(SpeechConstant.PARAMS, null);
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);
        // Accent preference, "mandarin" when the key is absent.
        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, lag);

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "10000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "10000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound by ButterKnife before title_layout is touched. The recognizer, message
        // manager, receivers, list and input bar are all set up before the title and history code
        // below, which uses them.
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.activity_p2p_chat);
        ButterKnife.bind(this);
        // The title bar colour is taken from UIUtils.getSystemColor rather than the layout.
        title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
        isActivityCreate = true;

        SpeechUtility.createUtility(P2PChatMsgActivity.this, "appid=" + "YOUR_IFLYTEK_APPID");
        //创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        // The preference file is opened before the recognizer is created because setParam reads it
        // on every transcription.
        mIat = SpeechRecognizer.createRecognizer(P2PChatMsgActivity.this, mInitListener);
        // Must exist before initMsgList and loadMessage, which both query messages through it.
        tblMessageManager = new TblMessageManager(this);

        //获取传递来的联系人、群组等的id
        Intent intent = getIntent();
        // May be null when the extra is absent, in which case currentPersonId keeps its empty
        // value.
        String tempPersonId = intent.getStringExtra("personId");
        // When true, history is opened around the message passed as "messageModel" instead of at
        // the newest page.
        jumpToAppointPageMark = intent.getBooleanExtra("jumpToAppointPageMark", false);

        //注册本地广播来接收消息
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentImageReceiveFilter = new IntentFilter();
        intentUpdateFilter = new IntentFilter();
        intentFileFilter = new IntentFilter();
        // Four action strings, one per receiver. The first is also the action sendBroadCast uses,
        // so this screen hears its own broadcasts.
        intentFilter.addAction("com.example.broadcasttest.MY_BROADCAST");
        intentUpdateFilter.addAction("com.example.broadcasttest.MY_BROADCASTUPDATE");
        intentImageReceiveFilter.addAction("com.example.broadcasttest.RECEIVE_IMAGE");
        intentFileFilter.addAction("com.example.broadcasttest.RECEIVE_FILE");
        updateReceiver = new UpdateReceiver();
        localReceiver = new LocalReceiver();
        imageReceiver = new ImageReceiver();
        fileReceive = new FileReceive();
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach them. onDestroy unregisters all four.
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        localBroadcastManager.registerReceiver(updateReceiver, intentUpdateFilter);
        localBroadcastManager.registerReceiver(imageReceiver, intentImageReceiveFilter);
        localBroadcastManager.registerReceiver(fileReceive, intentFileFilter);

        //初始化适配器
        initMsgList();

        //初始化底部输入框
        mInputLayout.setLayoutListener(this);
        // The input bar gets the list view and adapter so it can work on them directly.
        mInputLayout.bindInputLayout(this, mRecyclerView, mListAdapter);

        // The id is also published in Constant.NOWTALKOBID for other code; finishActivity and
        // onDestroy clear it.
        if (tempPersonId != null) {
            currentPersonId = tempPersonId;
            Constant.NOWTALKOBID = currentPersonId;
        }

        // "system102" must be tested before plain "system", because such an id also contains
        // "system". It gets the four-argument setTitleBar with its last flag true, while other
        // system ids pass false. A cached contact supplies the name; otherwise searchPerson
        // fetches it and sets the title.
        if (currentPersonId.contains("system102")) {
            if (OtherSideCache.getContact(currentPersonId) != null) {
                setTitleBar(OtherSideCache.getContact(currentPersonId).getName(), true, true, true);
            } else {
                searchPerson();
            }
        } else if (currentPersonId.contains("system")) {
            if (OtherSideCache.getContact(currentPersonId) != null) {
                setTitleBar(OtherSideCache.getContact(currentPersonId).getName(), true, true, false);
            } else {
                searchPerson();
            }
        } else {
            searchPerson();
        }

        //加载聊天记录
        if (jumpToAppointPageMark) {
            // Loads history positioned at a given message instead of the latest page. Later
            // pull-up loads go on from the PageNum it computes.
            jumpToAppointPage();

        } else {
            loadMessage();

        }

        // Starts the minute-by-minute row refresh; onDestroy removes it.
        handler.postDelayed(runnable, 60000);

        // Asks for microphone access with request code 1 if it has not been granted yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    /**
     * 发送已读消息送执
     */
    private void sendMsgBeenRead(String currentPersonId, List<TblMessage> msgIds, int upMsgOnlyTime) {
        List<Long> msgidList = new ArrayList<>();
        Log.e("msgId=====", "" + msgIds.size());
        for (int i = 0; i < msgIds.size(); i++) {
            msgidList.add(msgIds.get(i).getMsgId());
        }
        HttpSendService.getInstance().reqMsgReceipt(new OnRegisterListener() {
            @Override
            public void onSuccess(String data) {
                // The success callback updates the same message objects that were passed in, so
                // rows held in mMsgList change too.
                for (int i = 0; i < msgIds.size(); i++) {
                    msgIds.get(i).setOtherReadFlag(1);
                    tblMessageManager.updateMessage(msgIds.get(i));
                }
            }

            @Override
            public void onFailed(String message) {

            }
        }, currentPersonId, msgidList, upMsgOnlyTime);
    }

    /**
     * Read from the launching intent in onCreate.
     */
    private boolean jumpToAppointPageMark = false;

    /**
     * 跳转跳转到指定位置
     */
    private void jumpToAppointPage() {

        // The "messageModel" extra must be present, since sendMsg is used without a null check.
        TblMessage sendMsg = (TblMessage) getIntent().getSerializableExtra("messageModel");

        // Replaces any id taken from "personId", so the conversation is always the target
        // message's own.
        currentPersonId = sendMsg.getUuid();

        int msgPosition = tblMessageManager.getCountNum(sendMsg.getUuid(), sendMsg.getSendTime(), sendMsg.getContactType());
        // 计算在第几页
        PageNum = msgPosition / 10;
        int lastPageMsgPosition = msgPosition % 10;
        if (lastPageMsgPosition > 0) {
            PageNum += 1;
        }

        //针对当前PageNum执行查询
        List<TblMessage> searchMsgList = tblMessageManager.getJumpToAllMessage(sendMsg.getUuid(), sendMsg.getContactType(), PageNum * 10);
        // Reversed before time rows are added, the same way searchData orders its pages.
        Collections.reverse(searchMsgList);
        List<TblMessage> result = tblMessageManager.addTimeList(searchMsgList);


        mMsgList.addAll(result);
        // Inserted from adapter position 1, the one-row offset used elsewhere for list rows.
        mListAdapter.notifyItemRangeInserted(1, result.size());
        if (lastPageMsgPosition > 0) {//如果最后一页消息数量不是10的整数位，加载指定位置
            mRecyclerView.scrollToPosition(10 - lastPageMsgPosition);
        } else {
            mRecyclerView.scrollToPosition(0);

        }

    }


    /**
     * 请求数据
     */
    public void searchPerson() {
        if (currentPersonId.contains("system")) {
            HttpSendService.getInstance().reqSystemInfo(Integer.parseInt(currentPersonId.replace("system", "")), new OnRegisterListener() {
                @Override
                public void onSuccess(String data) {
                    Log.e("data=======", data);
                    Gson gson = new Gson();
                    SystemMsgInfoBean systemMsgInfoBean = new SystemMsgInfoBean();
                    // Gson fills a SystemMsgInfoBean from the response, and makeSystemContact
                    // turns it into a contact row.
                    systemMsgInfoBean = gson.fromJson(data, new TypeToken<SystemMsgInfoBean>() {
                    }.getType());

                    TblContactDb contactDb = MessageReceiveThread.makeSystemContact(systemMsgInfoBean);
                    if (contactDb != null) {
                        TblOtherSideManager contactManager = new TblOtherSideManager(P2PChatMsgActivity.this);
                        // Saved on the callback's thread with a fresh TblOtherSideManager.
                        contactManager.saveContact(contactDb);
                    }

                    // The three-argument setTitleBar is used here, unlike the four-argument call
                    // for cached system contacts in onCreate.
                    setTitleBar(systemMsgInfoBean.name, true, true);
                }

                @Override
                public void onFailed(String message) {

                }
            });
        } else {
            HttpSendService.getInstance().reqUserInfo(currentPersonId, new OnRegisterListener() {
                @Override
                public void onSuccess(String data) {
                    // The contact is saved on a named daemon OtherSideSaveThread rather than on
                    // the callback's thread.
                    TblContactDb tblContactDb = MessageReceiveThread.makeContact(data);
                    if (tblContactDb != null) {
                        MessageReceiveThread.OtherSideSaveThread otherSideSaveThread =
                                new MessageReceiveThread.OtherSideSaveThread();
                        otherSideSaveThread.setName("OtherSideSaveThread");
                        otherSideSaveThread.otherSide = tblContactDb;
                        Log.d("Contact:", "保存联系人线程");
                        otherSideSaveThread.setDaemon(true);
                        otherSideSaveThread.start();
                    }
                    // The user's own id shows the fixed title 我的电脑. Any other id reads the name
                    // back from OtherSideCache.
                    if (currentPersonId.equals(Constant.uuid)) {
                        setTitleBar("我的电脑", true, true);
                    } else {
                        setTitleBar(OtherSideCache.getContact(currentPersonId).getName(), true, true);
                    }
                }

                @Override
                public void onFailed(String message) {

                }
            });

            // If the current user is missing from the cache, the user's own details are fetched
            // and saved the same way. The title is not touched.
            if (OtherSideCache.getContact(Constant.userInfo.uuid) == null) {
                HttpSendService.getInstance().reqUserInfo(Constant.userInfo.uuid, new OnRegisterListener() {
                    @Override
                    public void onSuccess(String data) {
                        TblContactDb tblContactDb = MessageReceiveThread.makeContact(data);
                        if (tblContactDb != null) {
                            MessageReceiveThread.OtherSideSaveThread otherSideSaveThread =
                                    new MessageReceiveThread.OtherSideSaveThread();
                            otherSideSaveThread.setName("OtherSideSaveThread");
                            otherSideSaveThread.otherSide = tblContactDb;
                            Log.d("Contact:", "保存联系人线程");
                            otherSideSaveThread.setDaemon(true);
                            otherSideSaveThread.start();
                        }
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
            }
        }
    }


    /**
     * 给需要的相关数据赋值
     */
    public void setmMsgList(List<TblMessage> mMsgList) {
        this.mMsgList.addAll(mMsgList);
    }


    /**
     * 从网络获取文件
     *
     * @param tblMessage
     */
    public void getImgerFormNetByUrl(final TblMessage tblMessage, final RViewHolder holder) {
        if (tblMessage.getIsSenderFlag() == 0 && (tblMessage.getFilePath() == null || "".equals(tblMessage.getFilePath()))) {
            HttpSendService.getInstance().getImgerFormNetByUrl(tblMessage, new OnDataListener() {
                @Override
                public void onSuccess(TblMessage tblMessage) {
                    showAttachOnActivity(ShowImageActivity.class, tblMessage);
                }

                @Override
                public void onFailed(String message) {

                }
            }, this);
        } else {
            if (tblMessage.getFilePath() != null && !"".equals(tblMessage.getFilePath())) {
                showAttachOnActivity(ShowImageActivity.class, tblMessage);
            } else {
                HttpSendService.getInstance().getImgerFormNetByUrl(tblMessage, new OnDataListener() {
                    @Override
                    public void onSuccess(TblMessage tblMessage) {
                        showAttachOnActivity(ShowImageActivity.class, tblMessage);
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                }, this);
            }
        }

    }

    /**
     * 初始化聊天记录集合，获取聊天记录并更新UI
     */
    private void initMsgList() {
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Touches on the list close the input bar's extra panel; see MyTouchListener.
        mRecyclerView.setOnTouchListener(new MyTouchListener());

        mMsgList = new ArrayList<>();
        mListAdapter = new MessageListAdapter(this, mMsgList, currentPersonId);
        mRecyclerView.setAdapter(mListAdapter);
        // item点击
        mListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, TblMessage tblMessage) {
                // Dispatches on message type: 2 image, 3 voice, 6 video, 7 location, 4 file, 5
                // folder, 9 recalled. Codes 101 to 114 go to the registered system-message
                // listener, and any other code does nothing.
                switch (tblMessage.getType()) {
                    case 2://图片
                        getImgerFormNetByUrl(tblMessage, holder);
                        break;
                    case 3://语音
                        // Without storage permission the tap only asks for it, so the user has to
                        // tap again to play.
                        if (ContextCompat.checkSelfPermission(P2PChatMsgActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(P2PChatMsgActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                            Log.d(TAG, "RequestPermission");
                        } else {
                            playAudio(holder, tblMessage);
                            List<TblMessage> list = new ArrayList<TblMessage>();
                            list.add(tblMessage);
                            Log.e("msgId=====", tblMessage.getMsgId() + "");

                            // Playing a voice message sends a receipt for that one message with
                            // upMsgOnlyTime 2.
                            sendMsgBeenRead(currentPersonId, list, 2);
                        }
                        break;
                    case 6://视频
                        //发送已读消息回执
                        List<TblMessage> list = new ArrayList<TblMessage>();
                        list.add(tblMessage);
                        sendMsgBeenRead(currentPersonId, list, 2);

                        showAttachOnActivity(ShowVideoActivity.class, tblMessage);
                        break;
                    case 7://位置
                        openLoc(ShowLocActivity.class, tblMessage);
                        break;
                    case 4://文件
                        FileUtil.openFile(P2PChatMsgActivity.this, tblMessage);
                        break;
                    case 5://文件夹操作
                        // Opens a picker on the folder's file. API 24 and above use the content
                        // Uri from FileUtil.getUri, older versions a file Uri, and the chosen path
                        // comes back under OPEN_FOLDER.
                        File file = new File(tblMessage.getFilePath());
                        Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri contentUri = FileUtil.getUri(P2PChatMsgActivity.this, intent1, file);
                            intent1.setDataAndType(contentUri, "*/*");// 设置文件类型
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.setDataAndType(Uri.fromFile(file), "*/*");// 设置文件类型
                        }
                        intent1.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent1, OPEN_FOLDER);
                        break;
                    case 9://撤回的消息，把原文放回输入框
                        try {
                            // A recalled message's extraData holds the original text under
                            // oldContent when the recalled message was text, and tapping puts that
                            // text back into the input box.
                            JSONObject jsonObject = new JSONObject(tblMessage.getExtraData());
                            String oldContent = JsonUtil.getJasonValue(jsonObject, "oldContent");
                            mInputLayout.setEditTextAddMsg(oldContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        switch (tblMessage.getType()) {
                            case 101:
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 108:
                            case 109:
                            case 110:
                            case 111:
                            case 112:
                            case 113:
                            case 114:
                                // Handled only when some other part of the app has registered
                                // AppCallListener.systemMsgCallListener. The message's extraData
                                // is passed as it is.
                                if (AppCallListener.systemMsgCallListener != null) {
                                    AppCallListener.systemMsgCallListener.startActivityForSystemMsg(P2PChatMsgActivity.this, tblMessage.getExtraData());
                                }
                                break;
                            default:

                                break;
                        }

                        break;
                }
            }
        });

        // One popup is reused. Its button listener is replaced on every long press so that it
        // captures that row's message, view group and position.
        longPressWindow = new LongPressChatListPop(this);
        mListAdapter.setItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RViewHolder holder, TblMessage tblMessage, boolean isAbove, ViewGroup viewGroup, int position) {

                Log.e(TAG, "isOnlongClick");
                longPressWindow.setButtonClickListener(new LongPressChatListPop.buttonClickListener() {
                    @Override
                    public void clickAction(int buttonId) {
                        // The assignment stores the pressed message in the field read by
                        // transcription, recall and forwarding; the null test only chooses the log
                        // line.
                        if ((P2PChatMsgActivity.this.tblMessage = tblMessage) != null) {
                            Log.e("longClick", new Gson().toJson(tblMessage));
                        } else {
                            Log.e("longClick", "meiyou");
                        }
                        // Button 0 always deletes, through delMsg on mMsgList at this position,
                        // then redraws the whole list.
                        if (buttonId == 0) {
                            tblMessageManager.delMsg(mMsgList, position);
                            mListAdapter.notifyDataSetChanged();
                        } else if (buttonId == 1) {
                            // Button 1 depends on type: voice transcribes, text copies, types
                            // above 100 recall, and other types forward. This matches the titles
                            // set further down.
                            if (tblMessage.getType() == 3) {
                                // The spinner is kept in the field so printResult can hide it when
                                // text arrives.
                                progressBar = viewGroup.findViewById(R.id.progress_status);
                                progressBar.setVisibility(View.VISIBLE);
                                TextView audioToLetter = viewGroup.findViewById(R.id.audioToLetter);
                                LinearLayout hzuanhuanTitle = viewGroup.findViewById(R.id.hzuanhuanTitle);

                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) audioToLetter.getLayoutParams();
                                LinearLayout.LayoutParams titlelp = (LinearLayout.LayoutParams) hzuanhuanTitle.getLayoutParams();
                                // Heights are in pixels and open space for the text before it
                                // arrives.
                                lp.height = 55;
                                titlelp.height = 50;
                                audioToLetter.setLayoutParams(lp);
                                hzuanhuanTitle.setLayoutParams(titlelp);
                                LinearLayout letterLayout = viewGroup.findViewById(R.id.audioToLetterLayout);
                                String audioToWord = P2PChatMsgActivity.this.tblMessage.getAudioToWord();
                                // A cached transcription is shown at once; otherwise the message's
                                // file is sent through executeStream.
                                if (audioToWord != null && !"".equals(audioToWord)) {
                                    audioToLetter.setText(audioToWord);
                                    progressBar.setVisibility(View.GONE);
                                    letterLayout.setVisibility(View.VISIBLE);
                                } else {
                                    executeStream(tblMessage.getFilePath(), audioToLetter, letterLayout);
                                }
                            } else if (tblMessage.getType() == 1) { // 文本消息
                                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", tblMessage.getContent());
                                mClipboardManager.setPrimaryClip(mClipData);
                            } else if (tblMessage.getType() > 100) {
                                MyLog.e("撤回准备执行", "");

                                // A message without a msgId was never accepted by the server, so
                                // it cannot be recalled.
                                if (P2PChatMsgActivity.this.tblMessage.getMsgId() == null) {
                                    Toast.makeText(P2PChatMsgActivity.this, "发送未成功，不支持执行此操作", Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    // On success the stored row is read back by msgId, turned into
                                    // a type 9 row with new extraData and content, saved, and
                                    // swapped in at the same position. Inside this branch the type
                                    // is above 100, so the reqRecall 0 path below always applies.
                                    HttpSendService.getInstance().reqRecall(currentPersonId, P2PChatMsgActivity.this.tblMessage.getMsgId(), new OnRegisterListener() {
                                        @Override
                                        public void onSuccess(String postId) {
                                            TblMessageDao contactMessageDao = new TblMessageDao<>(P2PChatMsgActivity.this, OtherSideType.CONTACT);
                                            contactMessageDao.startReadableDatabase();
                                            TblMessage tblMessageTemp = (TblMessage) contactMessageDao.queryByMsgId(String.valueOf(P2PChatMsgActivity.this.tblMessage.getMsgId()));
                                            if (P2PChatMsgActivity.this.tblMessage.getType() == 1) {
                                                JSONObject extraDataResult = new JSONObject();
                                                try {
                                                    extraDataResult.put("reqRecall", 1);
                                                    extraDataResult.put("oldContent", P2PChatMsgActivity.this.tblMessage.getContent());

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                tblMessageTemp.setExtraData(extraDataResult.toString());
                                            } else {
                                                JSONObject extraDataResult = new JSONObject();
                                                try {
                                                    extraDataResult.put("reqRecall", 0);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                tblMessageTemp.setExtraData(extraDataResult.toString());
                                            }
                                            tblMessageTemp.setContent("你撤回了一条消息");
                                            tblMessageTemp.setType(9);
                                            // Written through the same DAO after the read; the
                                            // database is closed once the update is done.
                                            contactMessageDao.startWritableDatabase(true);
                                            contactMessageDao.update(tblMessageTemp, false);
                                            contactMessageDao.closeDatabase();
                                            // Remove then add at the same index keeps the list
                                            // size, so later positions are unchanged.
                                            mMsgList.remove(position);//添加新Message
                                            mMsgList.add(position, tblMessageTemp);//添加新Message
                                            Gson gson = new Gson();
                                            String msgs = gson.toJson(mMsgList);
                                            String tblMessageStr = gson.toJson(tblMessageTemp);
                                            MyLog.e("mMsgList===", msgs);
                                            MyLog.e("tblMessageStr===", tblMessageStr);

                                            // The refresh is posted to the main looper, so it runs
                                            // on the UI thread whatever thread delivered the
                                            // callback.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mListAdapter.notifyDataSetChanged();
                                                        }
                                                    });
                                                }
                                            }).start();
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            MyLog.e("撤回执行失败", "");

                                        }

                                    });
                                }
                            } else {
                                // Forwarding opens SelectPersonActivity with the current user
                                // pre-selected, as a Gson list of Constant.userInfo. The choice
                                // comes back under SELECT_PERSON, which forwards the message
                                // stored in the tblMessage field.
                                if (P2PChatMsgActivity.this.tblMessage.getMsgId() == null) {
                                    Toast.makeText(P2PChatMsgActivity.this, "发送未成功，不支持执行此操作", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(P2PChatMsgActivity.this, SelectPersonActivity.class);

                                    List<Object> personIdList = new ArrayList<>();
                                    personIdList.add(Constant.userInfo);
                                    intent.putExtra("selectedPersonId", new Gson().toJson(personIdList));
                                    intent.putExtra("selectType", SelectPersonActivity.selectPersonForChatForResult);
                                    startActivityForResult(intent, SELECT_PERSON);
                                }

                            }
                        }
                        // Button 2 recalls any type. It is tested separately from the chain above,
                        // but a single buttonId can satisfy only one of them.
                        if (buttonId == 2) {
                            MyLog.e("撤回准备执行", "");

                            if (P2PChatMsgActivity.this.tblMessage.getMsgId() == null) {
                                Toast.makeText(P2PChatMsgActivity.this, "发送未成功，不支持执行此操作", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                HttpSendService.getInstance().reqRecall(currentPersonId, P2PChatMsgActivity.this.tblMessage.getMsgId(), new OnRegisterListener() {
                                    @Override
                                    public void onSuccess(String postId) {

                                        TblMessageDao contactMessageDao = new TblMessageDao<>(P2PChatMsgActivity.this, OtherSideType.CONTACT);
                                        contactMessageDao.startReadableDatabase();
                                        TblMessage tblMessageTemp = (TblMessage) contactMessageDao.queryByMsgId(String.valueOf(P2PChatMsgActivity.this.tblMessage.getMsgId()));
                                        // Only text recalls save oldContent with reqRecall 1,
                                        // which is what lets case 9 of the tap handler restore the
                                        // text. Other types get reqRecall 0.
                                        if (P2PChatMsgActivity.this.tblMessage.getType() == 1) {
                                            JSONObject extraDataResult = new JSONObject();
                                            try {
                                                extraDataResult.put("reqRecall", 1);
                                                extraDataResult.put("oldContent", P2PChatMsgActivity.this.tblMessage.getContent());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            tblMessageTemp.setExtraData(extraDataResult.toString());
                                        } else {
                                            JSONObject extraDataResult = new JSONObject();
                                            try {
                                                extraDataResult.put("reqRecall", 0);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            tblMessageTemp.setExtraData(extraDataResult.toString());
                                        }
                                        tblMessageTemp.setContent("你撤回了一条消息");
                                        tblMessageTemp.setType(9);
                                        contactMessageDao.startWritableDatabase(true);
                                        contactMessageDao.update(tblMessageTemp, false);
                                        contactMessageDao.closeDatabase();
                                        mMsgList.remove(position);//添加新Message
                                        mMsgList.add(position, tblMessageTemp);//添加新Message
                                        Gson gson = new Gson();
                                        String msgs = gson.toJson(mMsgList);
                                        String tblMessageStr = gson.toJson(tblMessageTemp);
                                        MyLog.e("mMsgList===", msgs);
                                        MyLog.e("tblMessageStr===", tblMessageStr);

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mListAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        MyLog.e("撤回执行失败", "");
                                    }

                                });
                            }
                        }
                    }
                });
                // Passes 5 to setRelativeHeight before the popup is shown.
                longPressWindow.setRelativeHeight(5);

                // Titles by case: the third button reads 撤回 only on the user's own messages
                // (isSenderFlag 1). The second is 转文字 for voice, 复制 for text, 转发 for other types
                // below 100, and an empty title for 100 and above.
                if (tblMessage.getType() == 3) {//音频消息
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
                    Log.e("messagetype== ", tblMessage.getType() + "");
                    Log.e("messagetype2== ", tblMessage.getFromId() + "");
                    Log.e("messagetype2== ", tblMessage.getIsSenderFlag() + "");
                    if (tblMessage.getIsSenderFlag() == 1) {
                        if (tblMessage.getType() < 100) {
                            longPressWindow.initTitle("删除", "转发", "撤回");
                        } else {
                            longPressWindow.initTitle("删除", "", "");
                        }

                    } else {

                        if (tblMessage.getType() < 100) {
                            longPressWindow.initTitle("删除", "转发", "");
                        } else {
                            longPressWindow.initTitle("删除", "", "");
                        }
                    }
                }
                longPressWindow.showUp(isAbove, viewGroup);
            }
        });

        // Pulling for older history moves one page back. loadMessage then reads locally or, once
        // local pages are exhausted, asks the server.
        mRecyclerView.setLoadingListener(new MsgRecyclerView.OnLoadingListener() {
            @Override
            public void loadPreMessage() {
                PageNum++;
                loadMessage();
            }
        });

        // The offline-message header does the same as a pull, then hides itself and resets the
        // offline flag in the view.
        mRecyclerView.setofflineMsgClick(new MsgRecyclerView.OnOffLineClickListener() {
            @Override
            public void clickPreMsg() {
                PageNum++;
                loadMessage();
                mRecyclerView.hideHeadView();
                mRecyclerView.setOffLineMsg(false);
            }
        });

    }

    /**
     * 查询数据请求
     */
    public List<TblMessage> searchData() {

        List<TblMessage> searchMsgList = new ArrayList<>();
        if (!isShowAllTypeTrace) {
            searchMsgList = tblMessageManager.fetchTblMessageTrace(currentPersonId, PageNum);
        } else {
            searchMsgList = tblMessageManager.fetchTblMessage(currentPersonId, PageNum);
        }
        Collections.reverse(searchMsgList);
        List<TblMessage> result = tblMessageManager.addTimeList(searchMsgList);

        if (isRefreash) {
            // Prepending keeps mSearchMsgList in the same order as pages prepended to mMsgList.
            mSearchMsgList.addAll(0, result);
        } else {
            mSearchMsgList.clear();
            mSearchMsgList.addAll(result);
        }
        isRefreash = false;

        return result;

    }

    /**
     * 发送更新本地会话列表的广播
     */
    public void sendBroadCast() {
        Intent intent = new Intent("com.example.broadcasttest.MY_BROADCAST");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("currentPersonId", currentPersonId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * 保存数据
     */
    public void saveDataInf(final TblMessage tblMessage, final int deliveryState) {

        tblMessageManager.saveMessage(tblMessage);

        //发送广播刷新左侧列表
        sendBroadCast();
    }

    /**
     * 动态更新文本消息
     */
    public void saveTextInf(final TblMessage tblMessage, final int deliveryState) {
        tblMessage.setDeliveryState(deliveryState);
        // Because the work is posted, the save and list insert for state 1 run after the caller's
        // next statement. Senders therefore issue saveData before their message is in the
        // database, and the later state-2 or state-4 post still runs after it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (deliveryState == 1) {
                    tblMessage.setFromId(Constant.userInfo.uuid);
                    // The send time is always overwritten with the current time, even when a
                    // sender already set one.
                    tblMessage.setSendTime(new Date());
                    tblMessage.setUuid(currentPersonId);
                    tblMessage.setStatus(1);


                    tblMessageManager.saveMessage(tblMessage);
                    tblMessageManager.addMsg(mMsgList, tblMessage);
                    //发送广播刷新左侧列表
                    sendBroadCast();
                } else if (deliveryState == 2) {
                    tblMessageManager.updateMessage(tblMessage);
                    mListAdapter.notifyItemRangeChanged(mMsgList.size(), 2);
                } else {
                    tblMessageManager.updateMessage(tblMessage);
                    mListAdapter.notifyItemChanged(mMsgList.size());
                }
            }
        });

    }


    /**
     * 动态更新转发文本消息
     */
    public void saveTextInfToOther(final TblMessage tblMessage, final int deliveryState, final String userid) {
        tblMessage.setDeliveryState(deliveryState);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (deliveryState == 1) {
                    tblMessage.setFromId(Constant.userInfo.uuid);
                    tblMessage.setSendTime(new Date());
                    tblMessage.setUuid(userid);
                    tblMessage.setStatus(1);
                    if (ChatUtil.isGroupId(userid)) {
                        tblMessage.setContactType(1);
                    } else {
                        tblMessage.setContactType(0);
                    }

                    tblMessageManager.saveMessage(tblMessage);

                    if (userid.equals(currentPersonId)) {
                        tblMessageManager.addMsg(mMsgList, tblMessage);
                        //发送广播刷新左侧列表
                        sendBroadCast();
                    }
                } else {
                    tblMessageManager.updateMessage(tblMessage);
                    if (userid.equals(currentPersonId)) {
                        mListAdapter.notifyItemChanged(mMsgList.size());
                    }
                }
            }
        });
    }

    /**
     * 发送请求保存数据
     */
    public TblMessage saveData(final TblMessage tblMessage) {

        OnRegisterListener onRegisterListener = new OnRegisterListener() {
            @Override
            public void onSuccess(String data) {
                saveTextInf(tblMessage, 2);
            }

            @Override
            public void onFailed(String message) {
                // Failures show the server message first, then store state 4.
                ToastUtils.showMessage(P2PChatMsgActivity.this, message);
                saveTextInf(tblMessage, 4);
            }
        };

        // 文件上传下载监听接口
        OnDownloadListener onDownloadListener = new OnDownloadListener() {
            @Override
            public void onDownloading(int progress) {
                // Finds the row for this message by msgId, the last match winning and index 0 when
                // nothing matches. It then looks up the view at index + 1; a row that is off
                // screen has no view and is skipped.
                int index = 0;
                for (int i = 0; i < mMsgList.size(); i++) {
                    if (mMsgList.get(i).getMsgId() == tblMessage.getMsgId()) {
                        index = i;
                    }
                }
                RecyclerView.LayoutManager mLayoutManager = mRecyclerView.getLayoutManager();
                View view = mLayoutManager.findViewByPosition(index + 1);
                if (view != null) {
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_statut);
                    TextView textView = view.findViewById(R.id.tv_file_statue);
                    // Below 100 the bar shows the progress with 发送中; at 100 or more the bar is
                    // hidden and 发送成功 is shown.
                    if (progress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                        textView.setText("发送中");
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        textView.setText("发送成功");
                    }
                }

            }

            @Override
            public void onSuccess(String data) {
                saveTextInf(tblMessage, 2);
            }

            @Override
            public void onFailed(String message) {
                saveTextInf(tblMessage, 4);
            }
        };

        Log.e("msgBean.getType", tblMessage.getType() + "");

        switch (tblMessage.getType()) {
            case 1://发送文本信息
                HttpSendService.getInstance().reqSendText(tblMessage, onRegisterListener);
                break;
            case 2://发送图片
                HttpSendService.getInstance().reqSendImageWithNode(tblMessage, onRegisterListener, this);
                break;
            case 3://发送语音
                HttpSendService.getInstance().reqSendAudio(tblMessage, onRegisterListener, this);
                break;
            case 6://发送视频
                HttpSendService.getInstance().reqSendVideoWithNode(tblMessage, onRegisterListener, this);
                break;
            case 7://发送位置信息
                HttpSendService.getInstance().reqSendLocation(tblMessage, onRegisterListener, this);
                break;
            case 4://发送文件
                HttpSendService.getInstance().reqSendFile(tblMessage, onDownloadListener, this);
                break;
            case 102://单据
                HttpSendService.getInstance().reqSendBills(tblMessage, onRegisterListener);
                break;
            case 112://文档
                HttpSendService.getInstance().reqSendDocumentCenter(tblMessage, onRegisterListener);
                break;
        }
        return tblMessage;
    }

    /**
     * 更新音频播放状态，停止、播放
     */
    public void playAudio(RViewHolder holder, TblMessage tblMessage) {
        if (isAudioPlay) {
            AudioPlayManager.pause();
            AudioPlayManager.release();
            mAudioPlayHandler.stopAnimTimer();
            isAudioPlay = false;
            // Same path means the user tapped the playing clip, so playback stays stopped.
            if (mPlayId.equals(tblMessage.getFilePath())) {
                mPlayId = "";
                return;
            }
        }

        if (mAudioPlayHandler == null) {
            mAudioPlayHandler = new AudioPlayHandler();
        }
        // A message with no file path cannot play and only shows a toast.
        if (TextUtils.isEmpty(tblMessage.getFilePath())) {
            ToastUtils.showMessage(this, "音频附件失效，播放失败！");
            return;
        }
        final ImageView imageView = holder.getImageView(R.id.iv_audio_sound);
        // Received messages (isSenderFlag 0) are drawn on the left, which sets the animation's
        // direction.
        final boolean isLeft = tblMessage.getIsSenderFlag() == 0;
        AudioPlayManager.playAudio(this, tblMessage.getFilePath(), new AudioPlayManager.OnPlayAudioListener() {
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
            public void onError(String message) {
                isAudioPlay = false;
                mPlayId = "";
                mAudioPlayHandler.stopAnimTimer();
                ToastUtils.showMessage(P2PChatMsgActivity.this, message);
            }
        });
    }

    /**
     * 跳转到对应类
     */
    private void showAttachOnActivity(Class<?> c, TblMessage data) {
        Intent intent = new Intent(this, c);
        File file = new File(data.getFilePath());
        intent.putExtra("path", data.getFilePath());
        if (data.imageAttrBean != null) {
            intent.putExtra("orientation", data.imageAttrBean.orientation);
        } else {
            intent.putExtra("orientation", "0");
        }
        startActivity(intent);
    }

    /**
     * 位置分享点击事件
     */
    private void openLoc(Class<?> c, TblMessage data) {
        Intent intent = new Intent(this, c);
        intent.putExtra("latitude", data.getImageAttrBean().latitude);
        intent.putExtra("longitude", data.getImageAttrBean().longitude);
        intent.putExtra("locationName", data.getImageAttrBean().locationName);
        intent.putExtra("locationStreet", data.getImageAttrBean().locationStreet);

        startActivity(intent);
    }

    /**
     * 加载聊天记录
     */
    private void loadMessage() {

        if (!isLocalMsgOver) {
            List<TblMessage> currentData = searchData();

            Log.e("loadMessageco===", "" + new Gson().toJson(currentData));

            for (int i = 0; i < currentData.size(); i++) {

                TblMessage tblMessage = currentData.get(i);

                // Only received messages (isSenderFlag 0) whose otherReadFlag is null or 0 are
                // collected for the read receipt. Time rows are not messages and are skipped.
                if (tblMessage.getIsTimeMark() == 0 && tblMessage.getIsSenderFlag() == 0 && (tblMessage.getOtherReadFlag() == null || tblMessage.getOtherReadFlag() == 0)) {
                    isReadMsgIds.add(tblMessage);
                }
            }
            // Sent even when nothing was collected, and the request carries every entry gathered
            // since the screen opened.
            sendMsgBeenRead(currentPersonId, isReadMsgIds, 1);

            Log.e("loadMessagesize===", "" + currentData.size());
            Log.e("isShowAllTypeTrace===", "" + isShowAllTypeTrace);
            // The count includes time rows. Example: 6 messages with 3 time rows give 9, so the
            // next load goes to the server. In 待办理 mode the switch never happens.
            if (currentData.size() < 10 && isShowAllTypeTrace) {

                Log.e("isLocalMsgOver===", "" + isLocalMsgOver);

                isLocalMsgOver = true;
                mRecyclerView.setOffLineMsg(true);
            }
            mMsgList.addAll(0, currentData);
            mListAdapter.notifyItemRangeInserted(0, currentData.size());

            // After prepending, scrolling to the old first row's new index keeps the user's place,
            // with a 300 px offset.
            mLayoutManager.scrollToPositionWithOffset(currentData.size(), 300);
            // Extent plus offset reaching the range means the content ends within the viewport or
            // is scrolled to the bottom; only then is stackFromEnd turned off.
            if (mRecyclerView.computeVerticalScrollExtent() + mRecyclerView.computeVerticalScrollOffset() >= mRecyclerView.computeVerticalScrollRange()) {
                mLayoutManager.setStackFromEnd(false);
            } else {
                mLayoutManager.setStackFromEnd(true);
            }
        } else {
            // The server is asked for messages older than this id; 0 is sent when the list is
            // empty.
            Long currentMsgId = 0l;
            if (mMsgList.size() > 0) {
                currentMsgId = mMsgList.get(0).getMsgId();
            }
            HttpSendService.getInstance().reqUserOfflineMsg(new OnRegisterListener() {
                @Override
                public void onSuccess(String data) {

                    // An empty JSON array body means there is nothing older.
                    if (!"[]".equals(data)) {
                        if (!currentPersonId.contains("system")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);

                                List<TblMessage> list = new ArrayList<>();
                                final int sizeBeforeInsert = mMsgList.size();
                                // Each entry is prepended, so the last array element ends up first
                                // in the list. A JSONException stops the remaining entries and the
                                // adapter notification.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    TblMessage tblMessage = new TblMessage();
                                    tblMessage.setMsgId(JsonUtil.getJasonLongValue(jsonObject, "msgId"));
                                    tblMessage.setUuid(currentPersonId);
                                    tblMessage.setType(JsonUtil.getJasonIntValue(jsonObject, "type"));
                                    tblMessage.setExtraData(JsonUtil.getJasonValue(jsonObject, "extra"));
                                    String jasonValue = JsonUtil.getJasonValue(jsonObject, "fromId", "");
                                    tblMessage.setFromId(jasonValue);
                                    // For non-text types the payload is also kept as the file key.
                                    if (tblMessage.getType() != 1)
                                        tblMessage.setFileKey(JsonUtil.getJasonValue(jsonObject, "payload", ""));
                                    tblMessage.setContent(JsonUtil.getJasonValue(jsonObject, "payload", ""));
                                    // The msgId is used as a millisecond timestamp for both the
                                    // send time and the save timestamp.
                                    tblMessage.setSendTime(new Date(JsonUtil.getJasonLongValue(jsonObject, "msgId")));
                                    // A message whose fromId is the user's own uuid is shown as
                                    // sent (1), any other as received (0).
                                    if (jasonValue.equals(Constant.uuid)) {
                                        tblMessage.setIsSenderFlag(1);

                                    } else {
                                        tblMessage.setIsSenderFlag(0);

                                    }
                                    tblMessage.setStatus(1);
                                    tblMessage.setPayload(jsonObject.toString());
                                    tblMessage.setDeliveryState(2);
                                    tblMessage.setContactType(OtherSideType.CONTACT.getValue());
                                    tblMessage.setMessageSaveTimestamp(new Date(JsonUtil.getJasonLongValue(jsonObject, "msgId")).getTime() + "");
                                    // Replaces the payload content with a per-type summary, and
                                    // marks @-mentions; see handleContent.
                                    handleContent(tblMessage, jsonObject);
                                    tblMessageManager.saveMessage(tblMessage);

                                    if (mMsgList.size() > 1 && lastMessage.getSendTime() != null) {

                                        Log.e("lastMessage", lastMessage.getSendTime() + "");
                                        Log.e("tblMessage", tblMessage.getSendTime() + "");

                                        // A time row is put above this message only when it is
                                        // more than one minute older than the message inserted
                                        // before it. Example: previous 10:05:00, this one
                                        // 10:03:30, a gap of 90 s, so a time row is added.
                                        if (lastMessage.getSendTime().getTime() - tblMessage.getSendTime().getTime() > 1 * 60 * 1000) {

                                            mMsgList.add(0, tblMessage);
                                            mMsgList.add(0, tblMessageManager.createSimpleTblMessage(tblMessage));
                                            lastMessage = tblMessage;

                                        } else {
                                            mMsgList.add(0, tblMessage);
                                            lastMessage = tblMessage;
                                        }
                                    } else {
                                        lastMessage = tblMessage;
                                        mMsgList.add(0, tblMessage);
                                        mMsgList.add(0, tblMessageManager.createSimpleTblMessage(tblMessage));
                                    }

                                }
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Notifies from position 1 for every row added above,
                                                // time rows included.
                                                mListAdapter.notifyItemRangeInserted(1, mMsgList.size() - sizeBeforeInsert);
                                                // Scrolls to the number of returned entries plus 10.
                                                mRecyclerView.scrollToPosition(jsonArray.length() + 10);
                                            }
                                        });
                                    }
                                }).start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // System conversations keep only entries whose fromId contains
                            // "system". Each entry is matched against TblSystemMessageDao by the
                            // msgId inside its extra, so an entry recorded before is skipped.
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                List<TblMessage> list = new ArrayList<>();


                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    TblMessage tblMessage = new TblMessage();
                                    tblMessage.setType(JsonUtil.getJasonIntValue(jsonObject, "type"));
                                    String jasonValue = JsonUtil.getJasonValue(jsonObject, "fromId", "");
                                    if (jasonValue.contains("system")) {

                                        tblMessage.setFromId(jasonValue);
                                        if (tblMessage.getType() != 1)
                                            tblMessage.setFileKey(JsonUtil.getJasonValue(jsonObject, "payload", ""));
                                        tblMessage.setStatus(1);

                                        tblMessage.setDeliveryState(2);
                                        tblMessage.setIsTraceWait("0");
                                        tblMessage.setMsgId(JsonUtil.getJasonLongValue(jsonObject, "msgId"));
                                        Log.e("jsonObject====", jsonObject + "");

                                        JSONObject extraObject = null;

                                        // The whole entry's text is searched for "extraData"; when
                                        // absent the "extra" object is used instead. Either must
                                        // exist or getJSONObject throws, which ends the loop.
                                        if (!jsonObject.toString().contains("extraData")) {
                                            extraObject = jsonObject.getJSONObject("extra");
                                            tblMessage.setExtraData(JsonUtil.getJasonValue(jsonObject, "extra"));

                                        } else {
                                            extraObject = jsonObject.getJSONObject("extraData");
                                            tblMessage.setExtraData(JsonUtil.getJasonValue(jsonObject, "extraData"));
                                        }
                                        if (extraObject != null) {
                                            Log.e("extraObject====", extraObject + "");
                                            Log.e("content====", ChatUtil.JSONTokener(extraObject.getString("content")));
                                            // The inner content string is normalised by
                                            // ChatUtil.JSONTokener before parsing. A missing
                                            // content key throws and stops the remaining entries.
                                            JSONObject jsonObjectOtherInf = new JSONObject(ChatUtil.JSONTokener(extraObject.getString("content")));
                                            if (!"".equals(JsonUtil.getJasonValue(jsonObjectOtherInf, "msgTitle"))) {
                                                // A 待办理 status marks the message with isTraceWait
                                                // "1"; all others keep "0".
                                                if ("待办理".equals(JsonUtil.getJasonValue(jsonObjectOtherInf, "msgStatus"))) {
                                                    tblMessage.setIsTraceWait("1");
                                                }
                                                // With a non-empty category the content reads
                                                // "category: title", otherwise just the title.
                                                if (JsonUtil.getJasonValue(jsonObjectOtherInf, "msgCategory") != null && !"".equals(JsonUtil.getJasonValue(jsonObjectOtherInf, "msgCategory"))) {
                                                    tblMessage.setContent(JsonUtil.getJasonValue(jsonObjectOtherInf, "msgCategory") + ": " + JsonUtil.getJasonValue(jsonObjectOtherInf, "msgTitle"));
                                                } else {
                                                    tblMessage.setContent(JsonUtil.getJasonValue(jsonObjectOtherInf, "msgTitle"));
                                                }

                                            } else {
                                                tblMessage.setContent(JsonUtil.getJasonValue(jsonObjectOtherInf, "msgTitle"));
                                            }
                                        }


                                        tblMessage.setUuid(currentPersonId);

                                        TblSystemMessageDao messageDao = new TblSystemMessageDao(P2PChatMsgActivity.this);
                                        messageDao.startReadableDatabase();
                                        TblSystemMessageDb existingSystemMessage = messageDao.queryOneByMsgId(JsonUtil.getJasonValue(extraObject, "msgId"));
                                        messageDao.closeDatabase();
                                        tblMessage.setPayload(jsonObject.toString());

                                        tblMessage.setContactType(OtherSideType.CONTACT.getValue());
                                        if (jasonValue.equals(Constant.uuid)) {
                                            tblMessage.setIsSenderFlag(1);

                                        } else {
                                            tblMessage.setIsSenderFlag(0);
                                        }
                                        // Only messages not seen before are timed, recorded in the
                                        // system table and possibly shown. Entries whose
                                        // updateFlag is 2 are recorded but neither saved as
                                        // messages nor shown.
                                        if (existingSystemMessage == null) {
                                            tblMessage.setSendTime(new Date(JsonUtil.getJasonLongValue(jsonObject, "msgId")));
                                            tblMessage.setMessageSaveTimestamp(new Date(JsonUtil.getJasonLongValue(jsonObject, "msgId")).getTime() + "");
                                            messageDao.startReadableDatabase();
                                            TblSystemMessageDb tblSystemMessageDb = new TblSystemMessageDb();
                                            tblSystemMessageDb.setMsgId(JsonUtil.getJasonLongValue(jsonObject, "msgId"));
                                            tblSystemMessageDb.setOaMsgId(JsonUtil.getJasonValue(extraObject, "msgId"));

                                            messageDao.insert(tblSystemMessageDb);
                                            messageDao.closeDatabase();
                                            if (JsonUtil.getJasonIntValue(extraObject, "updateFlag") != 2){
                                                tblMessageManager.saveMessage(tblMessage);
                                                list.add(tblMessage);
                                                // A new TblMessage is created on each pass, so the
                                                // time test reads a fresh object every time.
                                                TblMessage lastMessageCS = new TblMessage();
                                                if (mMsgList.size() > 1 && lastMessageCS.getSendTime() != null) {
                                                    if (lastMessageCS.getSendTime().getTime() - tblMessage.getSendTime().getTime() > 1 * 60 * 1000) {

                                                        mMsgList.add(0, tblMessage);
                                                        mMsgList.add(0, tblMessageManager.createSimpleTblMessage(tblMessage));
                                                    } else {
                                                        mMsgList.add(0, tblMessage);
                                                    }
                                                } else {
                                                    mMsgList.add(0, tblMessage);
                                                    mMsgList.add(0, tblMessageManager.createSimpleTblMessage(tblMessage));
                                                }
                                            }
                                            // Set back to false so the next load reads the local
                                            // pages again, which now include what was just saved.
                                            isLocalMsgOver = false;

                                        }
                                    }
                                }
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // list holds only the messages that were saved and
                                                // shown, not their time rows.
                                                mListAdapter.notifyItemRangeInserted(1, list.size());
                                                mRecyclerView.scrollToPosition(list.size());

                                            }
                                        });
                                    }
                                }).start();
                            } catch (JSONException e) {
                                Log.e("localchatMsg====", e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailed(String message) {

                }
            }, currentMsgId, currentPersonId);

        }
    }


    /**
     * 重新加载聊天记录
     */
    private void loadMessageAgain() {
        PageNum = 1;
        List<TblMessage> currentData = searchData();
        mMsgList.clear();
        mMsgList.addAll(0, currentData);
        mListAdapter.notifyDataSetChanged();

    }

    /**
     * 局部刷新消息
     */
    private void loadItemOneMessage() {
        Log.e("inNowChat", "size" + mMsgList.size());

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mListAdapter.notifyItemRangeChanged(mMsgList.size(), 2);
        mLayoutManager.scrollToPositionWithOffset(mMsgList.size(), 300);

    }


    /**
     * Reloads the current page in place of the list, keeping the previous list in mSearchMsgList,
     * then refreshes and scrolls near messagePosition. If the row at that list index is a received
     * file (type 4), it is opened.
     */
    private void loadItemMessage(final int messagePosition) {
        mSearchMsgList.clear();
        mSearchMsgList.addAll(mMsgList);
        PageAllCount = mMsgList.size();
        mMsgList.clear();
        mMsgList.addAll(searchData());

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mListAdapter.notifyItemRangeChanged(messagePosition, 2);
        mLayoutManager.scrollToPositionWithOffset(messagePosition + 1, 300);
        if (mMsgList.get(messagePosition).getType() == 4 && mMsgList.get(messagePosition).getIsSenderFlag() == 0) {
            FileUtil.openFile(P2PChatMsgActivity.this, mMsgList.get(messagePosition));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data && REQUEST_CAMERA != requestCode) {
            if (REQUEST_VIDEO == requestCode) {//系统调取摄像

                if (resultCode == RESULT_OK) {
                    // The thumbnail is made first, and the message is built only in its callback.
                    MediaUtils.getImageForVideo(this, videoPath, new MediaUtils.OnLoadVideoImageListener() {
                        @Override
                        public void onLoadImage(File saveImageFile) {
                            //开始发送
                            TblMessageDb msgBean = new TblMessageDb();
                            msgBean.setType(6);
                            msgBean.setUuid(currentPersonId);
                            msgBean.setDeliveryState(1);
                            msgBean.setIsSenderFlag(1);
                            msgBean.setOtherReadFlag(0);
                            msgBean.setThumbnail(saveImageFile.getAbsolutePath());
                            msgBean.setFilePath(videoPath);
                            msgBean.setContent("[视频]");
                            msgBean.setSendTime(new Date());
                            ImageAttrBean ig = new ImageAttrBean();
                            ImageAttrBean info = MediaUtils.getPlayTime(P2PChatMsgActivity.this, videoPath);
                            ig.duration = info.duration;
                            ig.length = info.length;
                            ig.daxiao = info.daxiao;
                            ig.height = info.height;
                            ig.name = info.name;
                            ig.orientation = info.orientation;
                            ig.suffix = info.suffix;
                            ig.width = info.width;
                            File video = new File(videoPath);
                            if (video.exists() && video.isFile()) {
                                // The real file size replaces the length reported by
                                // MediaUtils.getPlayTime when the file exists.
                                ig.length = (video.length());
                            }
                            msgBean.setExtraData(new Gson().toJson(ig));
                            msgBean.setImageAttrBean(ig);

                            //更新UI界面
                            saveTextInf(msgBean, 1);
                            //发送给服务器保存
                            saveData(msgBean);
                        }
                    });

                }
            } else if (SELECT_PHOTO == requestCode) {
                //更新底层数据
                if (resultCode == RESULT_OK) {
                    // 逐张发送选中的图片
                    String stringArrayExtra[] = data.getStringArrayExtra("images");
                    // One message per selected image. If the "images" extra is missing, the
                    // for-each throws.
                    for (String imagePath : stringArrayExtra
                    ) {
                        TblMessageDb tbl_msgBean = new TblMessageDb();
                        tbl_msgBean.setType(2);
                        tbl_msgBean.setUuid(currentPersonId);
                        tbl_msgBean.setDeliveryState(1);
                        tbl_msgBean.setIsSenderFlag(1);
                        tbl_msgBean.setOtherReadFlag(0);
                        tbl_msgBean.setFilePath(imagePath);
                        tbl_msgBean.setContent("[图片]");
                        tbl_msgBean.setSendTime(new Date());


                        ExifInterface exifInterface = null;
                        int orientation = 0;
                        String height = null;
                        String width = null;
                        try {
                            exifInterface = new ExifInterface(imagePath);
                            // 读取图片中相机方向信息
                            String ori = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                            if (ori != null) {
                                // The raw Exif orientation is mapped by Exif.getOrientation2. If
                                // Exif cannot be read, orientation stays 0 and both sizes stay
                                // null.
                                orientation = Exif.getOrientation2(Integer.parseInt(ori));
                            }
                            height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                            width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        tbl_msgBean.setThumbnail(FileUtil.getimageWithOrien(imagePath, Integer.parseInt(orientation + ""), this));
                        Log.e("Imageheight===", "====" + height);
                        Log.e("Imagewidth===", "TAG_IMAGE_WIDTH" + height);

                        ImageAttrBean ig = new ImageAttrBean();
                        float scale = getResources().getDisplayMetrics().density;

                        // Missing or non-positive sizes fall back: height is 165 dp in pixels, for
                        // example density 2.0 gives (int)(330 + 0.5) = 330; width is a fixed 80
                        // with no scaling. A non-numeric Exif value makes parseInt throw.
                        if (height == null || Integer.parseInt(height) <= 0) {

                            ig.height = (int) (165 * scale + 0.5f) + "";
                        } else {
                            ig.height = height;
                        }
                        if (width == null || Integer.parseInt(width) <= 0) {
                            ig.width = 80 + "";
                        } else {
                            ig.width = width;
                        }
                        ig.orientation = orientation + "";
                        File image = new File(imagePath);
                        if (image.exists() && image.isFile()) {
                            ig.length = (image.length());
                        }
                        tbl_msgBean.setExtraData(new Gson().toJson(ig));
                        tbl_msgBean.setImageAttrBean(ig);

                        //更新UI界面
                        saveTextInf(tbl_msgBean, 1);
                        //发送给服务器保存
                        saveData(tbl_msgBean);
                    }
                }
            } else if (START_CAMERA == requestCode) {  //相机拍照
                // The camera screen's photo result code brings its path in "imagePath"; the other
                // code below brings "videoPath".
                if (resultCode == 20481) {
                    String imagePath = data.getStringExtra("imagePath");
                    TblMessageDb tbl_msgBean = new TblMessageDb();
                    tbl_msgBean.setType(2);
                    tbl_msgBean.setUuid(currentPersonId);
                    tbl_msgBean.setDeliveryState(1);
                    tbl_msgBean.setIsSenderFlag(1);
                    tbl_msgBean.setOtherReadFlag(0);
                    tbl_msgBean.setFilePath(imagePath);
                    tbl_msgBean.setContent("[图片]");
                    tbl_msgBean.setSendTime(new Date());


                    ExifInterface exifInterface = null;
                    int orientation = 0;
                    String height = null;
                    String width = null;
                    try {
                        exifInterface = new ExifInterface(imagePath);
                        // 读取图片中相机方向信息
                        String ori = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                        if (ori != null) {
                            orientation = Exif.getOrientation2(Integer.parseInt(ori));
                        }
                        height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                        width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    tbl_msgBean.setThumbnail(FileUtil.getimageWithOrien(imagePath, Integer.parseInt(orientation + ""), this));
                    ImageAttrBean ig = new ImageAttrBean();
                    // Unlike the gallery branch, sizes are stored as Exif gives them, possibly
                    // null.
                    ig.height = height;
                    ig.width = width;
                    ig.orientation = orientation + "";
                    File image = new File(imagePath);
                    if (image.exists() && image.isFile()) {
                        ig.length = (image.length());
                    }
                    tbl_msgBean.setExtraData(new Gson().toJson(ig));
                    tbl_msgBean.setImageAttrBean(ig);

                    //更新UI界面
                    saveTextInf(tbl_msgBean, 1);
                    //发送给服务器保存
                    saveData(tbl_msgBean);
                } else if (resultCode == 20482) {
                    final String videoPath = data.getStringExtra("videoPath");
                    MediaUtils.getImageForVideo(this, videoPath, new MediaUtils.OnLoadVideoImageListener() {
                        @Override
                        public void onLoadImage(File saveImageFile) {
                            //开始发送
                            TblMessageDb msgBean = new TblMessageDb();
                            msgBean.setType(6);
                            msgBean.setUuid(currentPersonId);
                            msgBean.setDeliveryState(1);
                            msgBean.setIsSenderFlag(1);
                            msgBean.setOtherReadFlag(0);
                            msgBean.setThumbnail(saveImageFile.getAbsolutePath());
                            msgBean.setFilePath(videoPath);
                            msgBean.setContent("[视频]");
                            msgBean.setSendTime(new Date());
                            ImageAttrBean ig = new ImageAttrBean();
                            ImageAttrBean info = MediaUtils.getPlayTime(P2PChatMsgActivity.this, videoPath);
                            ig.duration = info.duration;
                            ig.length = info.length;
                            ig.daxiao = info.daxiao;
                            ig.height = info.height;
                            ig.name = info.name;
                            ig.orientation = info.orientation;
                            ig.suffix = info.suffix;
                            ig.width = info.width;
                            File video = new File(videoPath);
                            if (video.exists() && video.isFile()) {
                                ig.length = (video.length());
                            }
                            msgBean.setExtraData(new Gson().toJson(ig));
                            msgBean.setImageAttrBean(ig);

                            //更新UI界面
                            saveTextInf(msgBean, 1);
                            //发送给服务器保存
                            saveData(msgBean);
                        }
                    });
                }
            } else if (SELECT_LOCATION == requestCode) {//位置分享
                if (resultCode == RESULT_OK) {
                    // Location messages carry an image path; its Exif orientation is kept as the
                    // raw string, not mapped.
                    final String imagePath = data.getStringExtra("imagePath");
                    //开始发送
                    TblMessageDb msgBean = new TblMessageDb();
                    msgBean.setType(7);
                    msgBean.setUuid(currentPersonId);
                    msgBean.setDeliveryState(1);
                    msgBean.setIsSenderFlag(1);
                    msgBean.setOtherReadFlag(0);
                    msgBean.setFilePath(imagePath);
                    msgBean.setContent("[位置]");
                    msgBean.setSendTime(new Date());

                    ExifInterface exifInterface = null;
                    String orientation = null;
                    String width = null;
                    String height = null;
                    try {
                        exifInterface = new ExifInterface(imagePath);
                        // 读取图片中相机方向信息
                        orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                        height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                        width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ImageAttrBean ig = new ImageAttrBean();
                    ig.height = (height);
                    ig.width = (width);
                    ig.orientation = orientation;
                    File image = new File(imagePath);
                    if (image.exists() && image.isFile()) {
                        ig.length = (image.length());
                    }
                    // Coordinates default to 0.0 when the picker sends none.
                    ig.latitude = data.getDoubleExtra("latitude", 0.0);
                    ig.longitude = data.getDoubleExtra("longitude", 0.0);
                    ig.locationName = data.getStringExtra("locationName");
                    ig.locationStreet = data.getStringExtra("locationStreet");

                    msgBean.setExtraData(new Gson().toJson(ig));
                    msgBean.setImageAttrBean(ig);

                    //更新UI界面
                    saveTextInf(msgBean, 1);
                    //发送给服务器保存
                    saveData(msgBean);
                }
            } else if (SELECT_FILE == requestCode) {//本地文件选择
                // There is no resultCode check here: any returned Intent with a data Uri is sent
                // as a file.
                TblMessageDb tbl_msgBean = new TblMessageDb();
                Uri uri = data.getData();
                MyLog.e("P2PFile==", String.valueOf(uri));
                String filePath = null;
                // FileUtil.getFilePathByUri resolves the Uri; when it gives null, the Uri's own
                // path is used.
                filePath = FileUtil.getFilePathByUri(P2PChatMsgActivity.this, uri);
                if (filePath == null)
                    filePath = uri.getPath();
                if (filePath != null) {
                    File file = new File(filePath);
                    String fileSize = null;
                    try {
                        // A failure in measuring or formatting leaves the size text null; the byte
                        // length is still stored.
                        fileSize = FileUtil.FormentFileSize(FileUtil.getFileSizes(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tbl_msgBean.setFilePath(filePath);
                    tbl_msgBean.setContent("[文件] " + file.getName());
                    tbl_msgBean.setSendTime(new Date());
                    tbl_msgBean.setType(4);
                    tbl_msgBean.setUuid(currentPersonId);
                    tbl_msgBean.setDeliveryState(1);
                    tbl_msgBean.setIsSenderFlag(1);

                    ImageAttrBean ig = new ImageAttrBean();
                    ig.daxiao = fileSize;
                    ig.name = file.getName();
                    ig.length = (file.length());
                    tbl_msgBean.setExtraData(new Gson().toJson(ig));
                    tbl_msgBean.setImageAttrBean(ig);

                    //更新UI界面
                    saveTextInf(tbl_msgBean, 1);
                    //发送给服务器保存
                    saveData(tbl_msgBean);
                }
            } else if (SELECT_PERSON == requestCode) {
                // selectId lists recipient ids separated by semicolons; for example "a;b" forwards
                // to two conversations.
                String selectId = data.getStringExtra("selectId");
                Log.e("SELECT_PERSON:", selectId);
                String[] userid = selectId.split(";");
                //更新UI界面
                tblMessage.setSendTime(new Date());
                tblMessage.setDeliveryState(1);
                tblMessage.setIsSenderFlag(1);
                tblMessage.setOtherReadFlag(0);
                // 每个接收方各存一份，各有自己的主键和会话
                final TblMessage[] forwards = new TblMessage[userid.length];
                for (int i = 0; i < userid.length; i++) {
                    forwards[i] = tblMessage.clone();
                    if (userid[i].equals(currentPersonId)) {
                        saveTextInf(forwards[i], 1);
                    } else {
                        saveTextInfToOther(forwards[i], 1, userid[i]);
                    }
                }
                //发送给服务器保存
                HttpSendService.getInstance().reqTransmitMsg(tblMessage, userid, new OnRegisterListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            long msgId = jsonObject.getLong("msgId");
                            Log.e("reqTransmitMsg", msgId + "");

                            for (int i = 0; i < userid.length; i++) {
                                forwards[i].setMsgId(msgId);
                                if (userid[i].equals(currentPersonId)) {
                                    saveTextInf(forwards[i], 2);
                                } else {
                                    saveTextInfToOther(forwards[i], 2, userid[i]);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastUtils.showMessage(P2PChatMsgActivity.this, message);
                    }
                });
            } else if (FriendAddActivityCode == requestCode) {

                // clearDataMark empties the on-screen list and broadcasts so other lists refresh.
                if (data.getBooleanExtra("clearDataMark", false)) {
                    mMsgList.clear();
                    mListAdapter.notifyDataSetChanged();
                    sendBroadCast();
                }
            } else if (OPEN_FOLDER == requestCode) {//本地文件
                // Opens whatever path the file explorer returned.
                String resultPath = data.getStringExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY);
                FileUtil.openFileUsePath(P2PChatMsgActivity.this, resultPath);
            } else if (RegisterClient.REQUEST_CODE_ATTACH_LOCAL_FILE == requestCode) {
                if (data == null || data.getExtras() == null) {
                    return;
                }
                // An external listener turns the picker's result into a JSON array string, which
                // sendDocumentClick sends.
                if (AppCallListener.sendDocumentCallListener != null) {
                    AppCallListener.sendDocumentCallListener.chooseDocumentCall(data, new AppResultCall() {
                        @Override
                        public <T> void resultCall(T resultData) {
                            sendDocumentClick((String) resultData);
                        }
                    });
                }
            } else if (RegisterClient.REQUEST_CODE_UPLOAD_BILLS == requestCode) {
                if (data == null || data.getExtras() == null) {
                    return;
                }
                // Same for bills, through sendBillsClick.
                if (AppCallListener.sendBillsCallListener != null) {
                    AppCallListener.sendBillsCallListener.chooseBillsCall(data, new AppResultCall() {
                        @Override
                        public <T> void resultCall(T resultData) {
                            sendBillsClick((String) resultData);
                        }
                    });
                }
            }
        } else if (REQUEST_CAMERA == requestCode) {//相机拍照、摄像返回
            // A cancelled capture leaves an empty file; isImageFile deletes it and nothing is
            // sent.
            if (isImageFile(cameraPath)) {
                TblMessageDb tbl_msgBean = new TblMessageDb();
                tbl_msgBean.setType(2);
                tbl_msgBean.setUuid(currentPersonId);
                tbl_msgBean.setDeliveryState(1);
                tbl_msgBean.setIsSenderFlag(1);
                tbl_msgBean.setOtherReadFlag(0);
                tbl_msgBean.setFilePath(cameraPath);
                tbl_msgBean.setContent("[图片]");
                tbl_msgBean.setSendTime(new Date());


                ExifInterface exifInterface = null;
                int orientation = 0;
                String height = null;
                String width = null;
                try {
                    exifInterface = new ExifInterface(cameraPath);
                    // 读取图片中相机方向信息
                    String ori = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                    if (ori != null) {
                        orientation = Exif.getOrientation2(Integer.parseInt(ori));
                    }
                    height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                    width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                tbl_msgBean.setThumbnail(FileUtil.getimageWithOrien(cameraPath, Integer.parseInt(orientation + ""), this));
                ImageAttrBean ig = new ImageAttrBean();
                ig.height = (height);
                ig.width = (width);
                ig.orientation = (orientation + "");
                File image = new File(cameraPath);
                if (image.exists() && image.isFile()) {
                    ig.length = (image.length());
                }
                tbl_msgBean.setExtraData(new Gson().toJson(ig));
                tbl_msgBean.setImageAttrBean(ig);

                //更新UI界面
                saveTextInf(tbl_msgBean, 1);
                //发送给服务器保存
                saveData(tbl_msgBean);
            }
        } else if (REQUEST_VIDEO == requestCode) {//系统调取摄像

            if (resultCode == RESULT_OK) {
                MediaUtils.getImageForVideo(this, videoPath, new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(File saveImageFile) {
                        //开始发送
                        TblMessageDb msgBean = new TblMessageDb();
                        msgBean.setType(6);
                        msgBean.setUuid(currentPersonId);
                        msgBean.setDeliveryState(1);
                        msgBean.setIsSenderFlag(1);
                        msgBean.setOtherReadFlag(0);
                        msgBean.setThumbnail(saveImageFile.getAbsolutePath());
                        msgBean.setFilePath(videoPath);
                        msgBean.setContent("[视频]");
                        msgBean.setSendTime(new Date());
                        ImageAttrBean ig = new ImageAttrBean();
                        ImageAttrBean info = MediaUtils.getPlayTime(P2PChatMsgActivity.this, videoPath);
                        ig.duration = info.duration;
                        ig.length = info.length;
                        ig.daxiao = info.daxiao;
                        ig.height = info.height;
                        ig.name = info.name;
                        ig.orientation = info.orientation;
                        ig.suffix = info.suffix;
                        ig.width = info.width;
                        File video = new File(videoPath);
                        if (video.exists() && video.isFile()) {
                            ig.length = (video.length());
                        }
                        msgBean.setExtraData(new Gson().toJson(ig));
                        msgBean.setImageAttrBean(ig);

                        //更新UI界面
                        saveTextInf(msgBean, 1);
                        //发送给服务器保存
                        saveData(msgBean);
                    }
                });

            }
        }

    }


    /**
     * Returns false, after deleting the file, when FileUtil.getFileOrFilesSize reports 0 for the
     * path; otherwise true.
     */
    public static boolean isImageFile(String imgPath) {
        if (FileUtil.getFileOrFilesSize(imgPath, 1) == 0) {
            File file = new File(imgPath);

            file.delete();
            return false;
        } else {

            return true;
        }
    }


    /**
     * 发送文字消息
     */
    @Override
    public void sendBtnClick(String content) {
        TblMessageDb tbl_msgBean = new TblMessageDb();
        tbl_msgBean.setContent(content);
        tbl_msgBean.setType(1);
        tbl_msgBean.setUuid(currentPersonId);
        tbl_msgBean.setDeliveryState(1);
        tbl_msgBean.setIsSenderFlag(1);
        tbl_msgBean.setOtherReadFlag(0);
        //更新UI界面
        saveTextInf(tbl_msgBean, 1);
        //发送给服务器保存
        saveData(tbl_msgBean);
    }

    /**
     * 发送文档
     */
    public void sendDocumentClick(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            Log.e("doc==", jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    TimeUnit.MILLISECONDS.sleep(300);
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TblMessageDb tbl_msgBean = new TblMessageDb();
                    tbl_msgBean.setType(112);
                    tbl_msgBean.setUuid(currentPersonId);
                    tbl_msgBean.setDeliveryState(1);
                    tbl_msgBean.setIsSenderFlag(1);
                    tbl_msgBean.setOtherReadFlag(0);
                    JSONObject contentObject = new JSONObject();
                    contentObject.put("msgCategory", "分享");
                    contentObject.put("msgTitle", JsonUtil.getJasonValue(jsonObject, "msgTitle", ""));
                    contentObject.put("msgViewDetails", "文件另存为>>");
                    JSONArray msgContentArray = new JSONArray();
                    msgContentArray.put("修改者：" + JsonUtil.getJasonValue(jsonObject, "modifyUser", ""));
                    msgContentArray.put("文件大小：" + JsonUtil.getJasonValue(jsonObject, "fileSize", ""));
                    msgContentArray.put("修改时间：" + JsonUtil.getJasonValue(jsonObject, "modifyTime", ""));
                    contentObject.put("msgContent", msgContentArray);
                    JSONObject extraDataObj = new JSONObject();
                    extraDataObj.put("msgId", JsonUtil.getJasonValue(jsonObject, "msgId", ""));
                    extraDataObj.put("content", contentObject);
                    tbl_msgBean.setExtraData(extraDataObj.toString());
                    tbl_msgBean.setContent("[文档] " + JsonUtil.getJasonValue(jsonObject, "msgTitle", ""));

                    tbl_msgBean.setPayload(JsonUtil.getJasonValue(jsonObject, "msgTitle", ""));

                    //更新UI界面
                    saveTextInf(tbl_msgBean, 1);
                    //发送给服务器保存
                    saveData(tbl_msgBean);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送单据
     */
    public void sendBillsClick(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TblMessageDb tbl_msgBean = new TblMessageDb();
                tbl_msgBean.setType(102);
                tbl_msgBean.setUuid(currentPersonId);
                tbl_msgBean.setDeliveryState(1);
                tbl_msgBean.setIsSenderFlag(1);
                tbl_msgBean.setOtherReadFlag(0);
                String payLoadUrl = "/OAapp/htpages/app/module/trace/view/trace05/htNgTrace05ModalNew.jsp?id=" +
                        jsonObject.get("id") + "&pageMark=" + jsonObject.get("pageMark") + "&languageType=CN&assistant=1";
                Log.e("billObj=====", jsonObject.toString());
                tbl_msgBean.setPayload(payLoadUrl);
                JSONObject contentObject = new JSONObject();
                contentObject.put("msgCategory", "分享");
                contentObject.put("msgTitle", JsonUtil.getJasonValue(jsonObject, "title", ""));
                contentObject.put("msgViewDetails", "点击查看详情>>");
                JSONArray msgContentArray = new JSONArray();
                msgContentArray.put("申请人：" + JsonUtil.getJasonValue(jsonObject, "applyName", ""));
                msgContentArray.put("申请时间：" + JsonUtil.getJasonValue(jsonObject, "startTime", ""));
                contentObject.put("msgContent", msgContentArray);
                JSONObject extraDataObj = new JSONObject();
                extraDataObj.put("msgId", JsonUtil.getJasonValue(jsonObject, "id", ""));
                extraDataObj.put("content", contentObject);
                tbl_msgBean.setExtraData(extraDataObj.toString());
                tbl_msgBean.setContent("[单据] " + JsonUtil.getJasonValue(jsonObject, "title", ""));
                //更新UI界面
                saveTextInf(tbl_msgBean, 1);
                //发送给服务器保存
                saveData(tbl_msgBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地图片选择点击事件
     */
    @Override
    public void photoBtnClick() {
        // The picker returns chosen paths in the "images" extra under SELECT_PHOTO.
        Intent intent = new Intent(this, PhotoSelectActivity.class);
        //设置参数
        intent.putExtra("titleBgColor", Constant.STYLE_TYPE);
        startActivityForResult(intent, SELECT_PHOTO);
    }

    /**
     * 本地文件选择点击事件
     */
    @Override
    public void fileBtnClick() {
        // Any MIME type is accepted, and CATEGORY_OPENABLE limits the picker to content that can
        // be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");// 设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, SELECT_FILE);
    }

    /**
     * 发送位置消息
     */
    @Override
    public void locationBtnClick() {
        Intent intent = new Intent(this, SelectLocActivity.class);
        startActivityForResult(intent, SELECT_LOCATION);
    }

    /**
     * 发送视频
     */
    @Override
    public void videoBtnClick() {
        videoPath = FileUtil.getVideoPath() + File.separator + System.currentTimeMillis() + ".mp4";//获取路径
        File file = new File(videoPath);
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileUtil.getUri(this, file);
        } else
            photoUri = Uri.fromFile(file);

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * 开启照相机照相
     */
    @Override
    public void cameraBtnClick() {
        cameraPath = FileUtil.getImagePath() + File.separator + System.currentTimeMillis() + ".jpeg";
        File file = new File(cameraPath);
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileUtil.getUri(this, file);
        } else
            photoUri = Uri.fromFile(file);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    /**
     * Sends a recorded clip. The seconds argument is treated as milliseconds and cut to whole
     * seconds by long division, so 3500 gives a duration of 3. extraData is built here as a
     * JSONObject rather than with Gson.
     */
    public void sendAudio(String audioPath, long seconds) {
        TblMessageDb tbl_msgBean = new TblMessageDb();
        tbl_msgBean.setType(3);
        tbl_msgBean.setUuid(currentPersonId);
        tbl_msgBean.setDeliveryState(1);
        tbl_msgBean.setIsSenderFlag(1);
        tbl_msgBean.setOtherReadFlag(0);
        tbl_msgBean.setFilePath(audioPath);
        tbl_msgBean.setContent("[语音]");
        JSONObject jsonObject = new JSONObject();
        ImageAttrBean ig = new ImageAttrBean();
        try {
            jsonObject.put("duration", seconds / 1000);
            ig.duration = seconds / 1000;
            File audio = new File(audioPath);
            if (audio.exists() && audio.isFile()) {
                jsonObject.put("length", audio.length());
                ig.length = (audio.length());
            }
            tbl_msgBean.setExtraData(jsonObject.toString());
            tbl_msgBean.setImageAttrBean(ig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //更新UI界面
        saveTextInf(tbl_msgBean, 1);
        //发送给服务器保存
        saveData(tbl_msgBean);
    }

    @Override
    public void audioRecordFinish(String audioPath, long seconds) {
        // The recorder's finished callback sends the clip.
        sendAudio(audioPath, seconds);
    }

    /**
     * 语音录取失败的回调，（大部分为权限问题）
     *
     * @param error
     */
    @Override
    public void audioRecordError(String error) {
        ToastUtils.showMessage(this, "录音出错:" + error);
    }

    @Override
    public void seleceAtPerson() {//@某个人

    }

    @Override
    public void exLayoutShow() {
        mLayoutManager.scrollToPosition(mMsgList.size());
    }

    @Override
    public void selectBills() {
        // Opens the bill picker only when a listener is registered; its result comes back under
        // RegisterClient.REQUEST_CODE_UPLOAD_BILLS.
        if (AppCallListener.sendBillsCallListener != null) {
            AppCallListener.sendBillsCallListener.startActivityForChooseBills(this);
        }
    }

    @Override
    public void selectDocument() {
        // Same for documents, with RegisterClient.REQUEST_CODE_ATTACH_LOCAL_FILE.
        if (AppCallListener.sendDocumentCallListener != null) {
            AppCallListener.sendDocumentCallListener.startActivityForChooseDocument(this);
        }
    }

    @Override
    public void onInputOpenOver() {
        if (mMsgList.size() > 2) {
            mListAdapter.notifyItemRangeChanged(mMsgList.size(), 2);
            mLayoutManager.scrollToPositionWithOffset(mMsgList.size(), 300);
        }
    }

    /**
     * 点击准备跳转，重置临时信息
     */
    @OnClick(R2.id.back_btn)
    public void finishActivity() {
        // Three of the four receivers are unregistered here; onDestroy unregisters all four again.
        localBroadcastManager.unregisterReceiver(localReceiver);
        localBroadcastManager.unregisterReceiver(imageReceiver);
        localBroadcastManager.unregisterReceiver(fileReceive);
        Constant.NOWTALKOBID = "";
        finish();
    }

    @OnClick(R2.id.addChatPersonBtn)
    public void addChatPerson() {
        // FriendAddActivity gets this conversation's id; its result is handled under
        // FriendAddActivityCode.
        Intent intent = new Intent(P2PChatMsgActivity.this, FriendAddActivity.class);
        intent.putExtra("personId", currentPersonId);
        startActivityForResult(intent, FriendAddActivityCode);
    }

    @OnClick(R2.id.filterIsDone)
    public void filterIsDone() {
        menuBtnClick();
    }


    /**
     * 工单过滤列表显示
     */
    private void menuBtnClick() {
        ArrayList<DropDownModel> list = new ArrayList<>();
        list.add(new DropDownModel("全部", "1", R.drawable.system102_infilter_all));
        list.add(new DropDownModel("待办理", "2", R.drawable.system102_infilter_trace));

        MsgFilterList notePop = new MsgFilterList(P2PChatMsgActivity.this, list);
        notePop.setLayoutListener(P2PChatMsgActivity.this);
        notePop.show(title_layout);
    }

    @Override
    public void filterSelect(String model) {
        if ("1".equals(model)) {
            isShowAllTypeTrace = true;
        } else {
            isShowAllTypeTrace = false;
        }
        loadMessageAgain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes voice playback when the screen returns.
        AudioPlayManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tblMessageManager.setAllMessageRead(currentPersonId, OtherSideType.getEum(0));
        isActivityCreate = false;
        AudioPlayManager.release();
        Constant.NOWTALKOBID = "";
        handler.removeCallbacks(runnable);
        localBroadcastManager.unregisterReceiver(localReceiver);
        localBroadcastManager.unregisterReceiver(updateReceiver);
        localBroadcastManager.unregisterReceiver(imageReceiver);
        localBroadcastManager.unregisterReceiver(fileReceive);
    }


    public void getCurrentViewIndex() {
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
    }

    /**
     * Created on the main thread, so the runnable below runs there.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override

        public void run() {
            if (mListAdapter != null) {
                if (mMsgList.size() != 0) {
                    // Every 60 s all message rows from adapter position 1 onward are rebound. The
                    // runnable then schedules itself again until onDestroy removes it.
                    mListAdapter.notifyItemRangeChanged(1, mMsgList.size());
                }
            }
            handler.postDelayed(this, 60000);//每隔60s循环执行run方法

        }
    };

    /**
     * 控制触摸事件
     */
    private class MyTouchListener implements View.OnTouchListener {
        /**
         * Returns false so the list still receives the touch and can scroll. ACTION_DOWN only
         * closes the input bar's panel.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mInputLayout.hideOverView();
                default:
                    break;
            }
            return false;
        }
    }


    /**
     * Handles new-message broadcasts. Entries in "messageList" of contact type 0 for this
     * conversation are appended, and received ones are queued for a receipt. Whenever the
     * broadcast concerns this conversation, the chat is marked read and the last rows are
     * refreshed. Example: this screen's own sendBroadCast has no list, so it only marks read and
     * refreshes.
     */
    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isActivityCreate) {
                Serializable serializableExtra = intent.getSerializableExtra("messageList");
                Log.e("isNowChat", "currentPersonId:" + intent.getStringExtra("currentPersonId"));
                // A broadcast naming this conversation counts even when it carries no messages.
                isNowChat = currentPersonId.equals(intent.getStringExtra("currentPersonId"));

                List<TblMessage> isUnreadIds = new ArrayList<>();

                List<TblMessage> addList = new ArrayList<>();

                if (serializableExtra != null) {
                    if (serializableExtra instanceof List && ((List<?>) serializableExtra).size() > 0) {
                        try {
                            // A failed cast or a message without uuid is caught and only logged,
                            // leaving addList with what was collected before the failure.
                            List<TblMessage> addList2 = (List<TblMessage>) serializableExtra;
                            Log.e("isNowChat", "addList:" + new Gson().toJson(addList2));
                            for (int i = 0; i < addList2.size(); i++) {
                                if (addList2.get(i).getContactType() == 0 && addList2.get(i).getUuid().equals(currentPersonId)) {
                                    if (addList2.get(i).getIsSenderFlag() == 0) {
                                        isUnreadIds.add(addList2.get(i));
                                    }
                                    addList.add(addList2.get(i));
                                    isNowChat = true;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("LOG=====", "更新消息失败");
                        }
                    }
                }
                if (isNowChat) {
                    setmMsgList(addList);
                    tblMessageManager.setAllMessageRead(currentPersonId, OtherSideType.getEum(0));
                    if (isUnreadIds.size() > 0) {
                        sendMsgBeenRead(currentPersonId, isUnreadIds, 1);
                    }

                    loadItemOneMessage();
                }
            }
        }
    }

    /**
     * Reloads page PageNum from the database and replaces the whole list with it, so earlier pages
     * loaded on screen are dropped.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                List<TblMessage> currentData = searchData();
                mMsgList.clear();
                mMsgList.addAll(currentData);
            } catch (Exception e) {
                Log.e("LOG=====", "更新消息失败");
            }
            mListAdapter.notifyDataSetChanged();
        }
    }

    private class ImageSendReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


    private class ImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "position" extra is a list index; -1, the default when it is missing, is
            // ignored. The row redrawn is position + 1 because of the adapter offset.
            int position = intent.getIntExtra("position", -1);

            if (position != -1) {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                mListAdapter.notifyItemRangeChanged(position + 1, 1);
            }
        }
    }

    private class FileReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same as ImageReceiver, for file messages whose download or upload state changed.
            int position = intent.getIntExtra("position", -1);
            if (position != -1) {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                mListAdapter.notifyItemRangeChanged(position + 1, 1);

            }
        }
    }

    /**
     * Sets a message's summary text from its type. Media types get fixed labels, files their name,
     * documents (112) and bills (102) "category: title" from extra.content, and type 8 the title
     * inside its file key. Every other type, text included, shows its payload. When a JSON read
     * fails, files, documents and bills fall back to their label and type 8 keeps its earlier
     * content.
     */
    private void handleContent(TblMessage mBean, JSONObject jsonObject) {
        if (mBean.getType() == 2) {
            mBean.setContent("[图片]");
        } else if (mBean.getType() == 7) {
            mBean.setContent("[位置]");
        } else if (mBean.getType() == 3) {
            mBean.setContent("[语音]");
        } else if (mBean.getType() == 4) {
            try {
                JSONObject jsonObjectTemp = jsonObject.getJSONObject("extra");
                if (jsonObjectTemp != null && !"".equals(JsonUtil.getJasonValue(jsonObjectTemp, "name"))) {
                    mBean.setContent("[文件] " + JsonUtil.getJasonValue(jsonObjectTemp, "name"));
                } else {
                    mBean.setContent("[文件]");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mBean.setContent("[文件]");
            }

        } else if (mBean.getType() == 5) {
            mBean.setContent("[文件夹]");
        } else if (mBean.getType() == 6) {
            mBean.setContent("[视频]");
        } else if (mBean.getType() == 8) {
            try {
                mBean.setContent(new JSONObject(mBean.getFileKey()).getString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mBean.getType() == 9) {
            // A recalled message shows its payload text.
            mBean.setContent(JsonUtil.getJasonValue(jsonObject, "payload"));
        } else if (mBean.getType() == 112) {
            try {
                JSONObject jsonObjectTemp = jsonObject.getJSONObject("extra");
                JSONObject jsonObjectOtherInf = new JSONObject(ChatUtil.JSONTokener(jsonObjectTemp.getString("content")));
                if (!"".equals(JsonUtil.getJasonValue(jsonObjectOtherInf, "msgTitle"))) {
                    mBean.setContent(JsonUtil.getJasonValue(jsonObjectOtherInf, "msgCategory") + ": " + JsonUtil.getJasonValue(jsonObjectOtherInf, "msgTitle"));

                } else {

                    mBean.setContent("[文档]");
                }
            } catch (JSONException e) {
                e.printStackTrace();

                mBean.setContent("[文档]");
            }
        } else if (mBean.getType() == 102) {
            try {
                JSONObject jsonObjectTemp = jsonObject.getJSONObject("extra");
                JSONObject jsonObjectOtherInf = new JSONObject(ChatUtil.JSONTokener(jsonObjectTemp.getString("content")));
                if (!"".equals(JsonUtil.getJasonValue(jsonObjectOtherInf, "msgTitle"))) {
                    mBean.setContent(JsonUtil.getJasonValue(jsonObjectOtherInf, "msgCategory") + ": " + JsonUtil.getJasonValue(jsonObjectOtherInf, "msgTitle"));

                } else {

                    mBean.setContent("[单据]");
                }
            } catch (JSONException e) {
                e.printStackTrace();

                mBean.setContent("[单据]");
            }
        } else {

            // Any type not listed above, text included, shows its payload.
            String payLoad = JsonUtil.getJasonValue(jsonObject, "payload");

            try {
                JSONObject jsonObjectExtra = jsonObject.getJSONObject("extra");
                // "alts" is found by a substring test on the extra's text. If it names the user's
                // own uuid or "all", audioToWord is set to [有人@我]. Other entries leave audioToWord
                // as it was, and the content is always the payload.
                if (jsonObjectExtra.toString().contains("alts")) {

                    JSONArray jsonArrayAlts = jsonObjectExtra.getJSONArray("alts");
                    if (jsonArrayAlts.length() > 0) {
                        for (int k = 0; k < jsonArrayAlts.length(); k++) {
                            if (jsonArrayAlts.get(k) != null) {
                                if (jsonArrayAlts.get(k).equals(Constant.uuid) || "all".equals(jsonArrayAlts.get(k))) {
                                    mBean.setAudioToWord("[有人@我]");
                                    mBean.setContent(payLoad);

                                } else {
                                    mBean.setContent(payLoad);
                                }
                            } else {
                                mBean.setContent(payLoad);

                            }
                        }
                    } else {
                        mBean.setContent(payLoad);
                    }
                } else {
                    mBean.setContent(payLoad);
                }
            } catch (JSONException e) {
                // A missing or bad "extra" is only logged, and the content keeps whatever was set
                // before.
                e.printStackTrace();

            }
        }
    }
}
