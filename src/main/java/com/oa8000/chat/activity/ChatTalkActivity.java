/*
 * Chat conversation screen for one person or one group, chosen by the ChatNewItemModel in the
 * "bundle" extra; otherId becomes the group id or the person id. initData reads that target and
 * builds the views before initInfo loads history from MessageDB into listDate, the list handed to
 * ChatListAdapter, in pages counted as ten messages each. Outgoing text, image, voice, file and
 * location messages are saved locally, shown, and sent to server servlets or through ChatManager
 * and ChatService; their client id and receiver state are then written back. Worker threads reach
 * the views through HHandler what-codes, and incoming messages arrive through handlerRecieveMsg
 * after this screen registers on ChatGetMessageThread.
 */
package com.oa8000.chat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.activity.swipe.SwipeBackActivity;
import com.oa8000.base.common.Base64;
import com.oa8000.base.common.BitmapUtil;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.chat.adapter.ChatFaceAdapter;
import com.oa8000.chat.adapter.ChatGroupListAdapter;
import com.oa8000.chat.adapter.ChatListAdapter;
import com.oa8000.chat.adapter.FaceAdapter;
import com.oa8000.chat.adapter.FacePagerAdapter;
import com.oa8000.chat.interfacee.ChatRecieveMsgInterface;
import com.oa8000.chat.manager.ChatManager;
import com.oa8000.chat.model.ChatMessageItemModel;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.chat.service.ChatService;
import com.oa8000.chat.util.ChatForAudioVoice;
import com.oa8000.chat.util.ChatGetMessageThread;
import com.oa8000.chat.util.ChatUtil;
import com.oa8000.chat.util.HttpConnect;
import com.oa8000.chat.util.MessageDB;
import com.oa8000.chat.view.ChatTalkFooter;
import com.oa8000.chat.view.PullToRefreshListViewForChatView;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.popmenu.PopuJar;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.upload.record.AudioManagerUtil;
import com.oa8000.component.upload.record.AudioRecorderView;
import com.oa8000.contacts.model.ContactModel;
import com.oa8000.util.Util;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天对话界面
 */
public class ChatTalkActivity extends SwipeBackActivity implements View.OnClickListener, View.OnTouchListener, ChatRecieveMsgInterface, ChatMainActivity.ChatMainNoticeInterface {
    /**
     * Index of the file now being uploaded from a multi-file selection. It is static, so every
     * instance of this screen shares it; onActivityResult resets it to 0 before each batch and the
     * upload callback advances it.
     */
    private static int uploadFileNum = 0;

    /** 录音ui显示 */
    public AudioRecorderView audioRecorder;

    /**
     * Created lazily by getAudioManagerUtil; code here reads it through that getter, so the first
     * audio focus request builds it.
     */
    public AudioManagerUtil audioManagerUtil;

    /**
     * Holds the recording state (RECODE_STATE), the recording dialog, the elapsed record time and
     * the media player. It is built in initConfig, before any touch on the talk button can reach
     * it.
     */
    public ChatForAudioVoice chatForAudioVoice;

    /** 布局关联 */
    private ChatFaceAdapter chatFaceAdapter; // 表情适配器

    /**
     * Assigned only when the second face tab is tapped, then set on faceListView in place of the
     * paged ChatFaceAdapter of the last built page.
     */
    private FaceAdapter adapter;

    /**
     * Reassigned for every face page that getPagerViewItem inflates, so after setup it refers to
     * the last page only.
     */
    private View faceView;

    private LinearLayout faceLinearLayout; // 表情布局

    private LinearLayout addFuctionLinearLayout; // 加号布局

    /**
     * Root layout of the screen; the group member popup is anchored on it.
     */
    private RelativeLayout chatTalkLayout;

    /** 表情集合 */
    private List<Integer> faceList = new ArrayList<Integer>();

    /**
     * Same map as ChatUtil.mapFace. Only its number of entries matters here, because
     * initFaceListData copies its values and then looks faces up as smiley_0 up to smiley_(n−1).
     */
    private Map<String, Integer> mFaceMap;

    // 表情名称
    private List<String> keys = new ArrayList<String>();

    /** 获取表情图片 */
    public Html.ImageGetter imageGetter;

    /**
     * Grid of the last face page built; the face2 tab swaps its adapter.
     */
    private GridView faceListView;

    // 页卡内容
    private List<View> viewList;// 把需要滑动的页卡添加到这个list中

    // 底部小红点（默认）
    private ImageView dots[];

    /**
     * Number of face pages, rounded up from the face count at NUMBER_PER_SCREEN faces per page.
     */
    private int screenCount; // 最大得页数

    // 当前页卡编号
    private int currentIndex;

    /** 最大的页数和当前的页数 */
    private int pageCount, currentPage;

    /**
     * Pager holding one face grid per page; its page changes move the dot highlight.
     */
    private ViewPager switcher;

    /**
     * Created in initInfo on the main thread, so every what-code is handled there. Code that runs
     * before initInfo must not post to it, since sendMessageToHandler reads it directly.
     */
    public HHandler handler;

    /**
     * Chooses the registration key on ChatGetMessageThread ("chatTalkFromGroupUser" or
     * "chatTalk"). While App.isMultilevelChat is set, it also decides whether unread counts are
     * reset.
     */
    private boolean fromGroupUserList;

    /**
     * Total stored messages for this chat, read once in initInfo and used only to derive
     * pageCount.
     */
    private int amount;

    /** 聊天对像ID */
    private String chatPersonID = null;

    /** 聊天对像姓名 */
    private String chatPersonName = null;

    /** 新消息列表数据库表主键id */
    private String recordChatNewId = "";

    /**
     * Adapter of the member popup, rebuilt each time the member list is fetched.
     */
    private ChatGroupListAdapter chatGroupListAdapter;
    /**
     * Parsed from the model's group type; if that fails, the bundle's "groupType" is used,
     * defaulting to 2. It goes into every outgoing message and summary row, and the value 1 shows
     * the add-person button in the member popup.
     */
    private int groupType;

    /** 判断群组跳转标识 */
    private boolean isContactSkipFlg;
    /**
     * Passed back to the caller in the result intent when back is pressed, unless the screen was
     * opened with isContactSkipFlg.
     */
    private boolean isDeptStateFlg;
    /** 是否首次录音 */
    private boolean firstRecorde;
    /** 群ID */
    private String groupId = "";
    /** 群名称 */
    private String groupName = "";
    /** 判断个人群组ID标识 */
    private String otherId = "";

    /** 选择人 */
    private int PICK_PERSON = 50;

    /** 关联通讯录时的电话号码 */
    private String telNumber;

    /**
     * Built at construction with this screen as its context; handles location sends, image and
     * voice uploads, member lists and member additions.
     */
    private ChatManager chatManager = new ChatManager(this);

    /** 结束全局交换 */
    private boolean finish = false;

    /** 判断系统经常按键，是否回到前台 */
    private boolean stop = false;

    /** 布局title自定义控制 */
    private NavigationDetail navigationDetail;

    /**
     * Polling thread obtained in initInfo. This screen registers on it under a key and gives it
     * the open person or group id; executeClose clears that id again and removeRegister drops the
     * key.
     */
    private ChatGetMessageThread chatGetMessageThread;

    /** 聊天主列表，用于通知刷新数据 */
    private ChatMainActivity chatMain;

    /**
     * Adapter over listDate. stop() sets its stop and downStop flags, and
     * sendReceiverStateForServiceAndGetReadMessageMap skips the server call once stop is set.
     */
    private ChatListAdapter listAdapter;
    /** 当前选择发送图片路径 */
    public String picPath;
    /** 输入法管理 */
    private InputMethodManager imm;

    /**
     * Message store taken from the App in getChatPerson; every save, update, delete and page load
     * goes through it.
     */
    private MessageDB mDB;

    /**
     * Message list with pull-to-refresh for older pages; it is also the touch target that hides
     * the panels and the keyboard.
     */
    private PullToRefreshListViewForChatView myListView;

    /**
     * Either "insert" or "update", set in getChatPerson by whether a summary row with id user id
     * plus otherId exists. Senders save a new row while it is not "update" and then switch
     * "insert" to "update", so with "insert" only the first send inserts.
     */
    private String type;

    /**
     * What-codes matched by HHandler.handleMessage. Each must stay distinct from the others and
     * from the literal 50 that handlerRecieveMsg uses for a plain incoming refresh.
     */
    public int SEND_MESSAGE = 0;
    public int CHANGE_DIALOG_IMAGE = 1;
    public int FINISH_AUDIO = 2;
    public int READED = 3;
    public int HEAR = 4;
    public int UPDATE_IMAGE = 5;
    public int SEND_AGAIN = 6;
    public int SELECT_NUMBER_ITEM = 9;
    public int SELECT_CONTENT_MENU = 10;
    public int HIDE_VOICE_UNCLICK = 11;
    public int MESSAGE_RECEIVER_IS_IMAGE = 19;
    public int UPDATE_IMG_PATH = 20;
    public int ALERT_NOTICE = 99;
    /**
     * Posted with a null object by ChatTipsDelayThread to slide the top tip back out of view, and
     * with an object by customToolTip to fill in its texts.
     */
    private int CUS_TOOL_TIP = 98;
    /**
     * Posted by ChatTipsDelayThread to hide the screenshot preview.
     */
    private int MEMORY_SHOT_CUT = 97;
    /** 底部表情和加号布局显示状态 */
    private boolean isFaceShow = false;
    /**
     * Tracks whether the plus panel is visible; every place that shows or hides the panel updates
     * this flag along with it.
     */
    private boolean isAddFunctionShow = false;
    /** 语音状态字段 */
    private boolean isHideSend = true;

    /**
     * Set when the face or plus panel is toggled. The next onScroll that happens while idle, with
     * more rows than fit on screen, scrolls to the last message and clears it.
     */
    private boolean onClickFaceOrAdd = false;

    /**
     * True when the last row was visible at the last idle scroll state; incoming text refreshes
     * (what 50) scroll to the bottom only then.
     */
    private boolean isLastItem = false;

    /**
     * Messages on screen, with older pages put at the front and new messages appended at the end.
     * Worker threads add to it inside synchronized blocks, and the text send and incoming paths
     * post their additions to the main thread so they land before the refresh queued after them.
     */
    public List<ChatMessageItemModel> listDate = new ArrayList<ChatMessageItemModel>();

    /**
     * Passed to the call and add-contact helpers in dialogItemSelected.
     */
    private TelephonyManager mTelephonyManager;

	/* 自定义提示框相关 */
    /** 聊天最顶部提示框布局 */
    private LinearLayout navTipLayout;
    /** 聊天最顶部提示消息人名称 */
    private TextView navSenderTextView;
    /** 聊天最顶部提示内容 */
    private TextView navMsgTextView;
    /**
     * Height of the top tip bar, measured once by TipOnGlobalLayoutListener after the first
     * layout.
     */
    private int tipHeight;
    /**
     * Details of the latest message from another chat, filled in handlerRecieveMsg. The tip bar
     * shows tipsGroupName and tipsMessage, and a tap on it opens the chat named by tipsId and
     * tipsName.
     */
    private String tipsId, tipsName, tipsGroupName, tipsMessage;
    /**
     * True when the tip refers to a group, so the tap builds a group model instead of a personal
     * one.
     */
    private boolean isGroupFlg;

	/* 截屏分享相关 */
    private LinearLayout shotCutLayout;
    /**
     * Shows a half-size preview of the latest screenshot.
     */
    private ImageView shotCutImageView;

    /**
     * Location returned by ChatShareLocationActivity. uploadWebView sends these three fields, not
     * its own parameters.
     */
    private String receiveAddress;
    private double receiveLatitude;
    private double receiveLongitude;

    /**
     * Vertical drag in pixels that switches a recording to cancel. It is one seventh of the active
     * height, for example 1280 / 7 = 182.
     */
    private int changeHeight; // 控制上下滑动的高度

    /**
     * True while the list is not being scrolled; onScroll acts on onClickFaceOrAdd only in this
     * state.
     */
    private boolean isIdle = true;

    /**
     * Overlay that the member popup uses as its dimmed backdrop.
     */
    private TextView coverTextView;

    // 判断是分享位置还是经纬度
    private int LOC_SHARE = 101;
    /**
     * Width of one face cell, active width × 7 / 11 / 6 in integer steps; for 720 that is 5040 /
     * 11 = 458, then 458 / 6 = 76.
     */
    private int faceItemWidth;

    /**
     * Path of the screenshot last offered. It starts empty, and memoryShotCut uses it to skip an
     * image it has already shown.
     */
    private String shotCutPath = "";

    /**
     * Reference width for face sizing: a face is width × normFaceWidth / normWidth pixels, so 720
     * gives 40 and 1080 gives 60.
     */
    public int normWidth = 720;
    private int normFaceWidth = 40;

    private int currentWidth;

    /**
     * Request code for SelectUserActivity. Its result is read through the "selectPerson" extra,
     * which onActivityResult checks for any request code.
     */
    private int SELECTED_PEOPLE = 102;

    /**
     * Required by View.OnClickListener; footer clicks go through ChatFooterListener instead.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, since every step there looks views up by id.
        setContentView(R.layout.chat_talk_layout);
        initData();
    }

    /**
     * Runs setup in a fixed order. Face data comes before the pager it fills, and the chat target
     * comes before initConfig, which picks the right-hand title button by groupId. initInfo runs
     * last because it needs mDB, otherId and the footer views.
     */
    private void initData() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        currentWidth = Util.getActiveWidth(this, true);
        // 输入法弹出时调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mFaceMap = ChatUtil.mapFace;
        // 初始化自定义标题
        navigationDetail = (NavigationDetail) findViewById(R.id.navigation_detail_topPart);
        initFaceListData();
        initFaceViewPager();
        getChatPerson();
        initConfig();
        initInfo();
    }

    /**
     * Counts faces from mFaceMap's values. For each index i it loads drawable smiley_i by
     * reflection on R.drawable and its name from ChatUtil.mapChinese. A missing field still adds a
     * DataItem with a null drawable, keeping items indexed by face number, but adds no key.
     */
    public void initFaceListData() {
        try {
            Set<Map.Entry<String, Integer>> set = mFaceMap.entrySet();
            for (Map.Entry<String, Integer> entry : set) {
                faceList.add(entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < faceList.size(); i++) {
            Drawable drawable = null;
            try {
                // 通过反射按名称取得表情图片
                drawable = getResources().getDrawable(R.drawable.class.getDeclaredField("smiley_" + i).getInt(null));
                keys.add(ChatUtil.mapChinese.get("smiley_" + i));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            DataItem g = new DataItem();
            g.drawable = drawable;
            items.add(g);
        }
    }

    public void initFaceViewPager() {
        // Rounds up: 50 faces leave 50 % 21 = 8, so 50 / 21 + 1 = 3 pages, while 42 faces give
        // exactly 2.
        screenCount = (faceList.size() % NUMBER_PER_SCREEN == 0) ? (faceList.size() / NUMBER_PER_SCREEN) : (faceList.size() / NUMBER_PER_SCREEN + 1);
        switcher = (ViewPager) findViewById(R.id.viewSwitcher);
        // Computed here because the pages built next need it; initInfo later recomputes the same
        // value.
        faceItemWidth = Util.getActiveWidth(this, true) * 7 / 11 / 6;
        addViewPager();
        initDots();
    }

    /**
     * 获取参数 判断和进入哪里
     */
    private void getChatPerson() {
        // 返回新消息界面过来回去参数
        Intent intent = getIntent();
        // With no intent or no "bundle" extra, every chat field keeps its default, including mDB.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                // The bundle must carry a ChatNewItemModel under "chatNewItem"; its sender fields
                // name the person and its group fields the group.
                ChatNewItemModel chatNewItemModel = (ChatNewItemModel) bundle.getSerializable("chatNewItem");
                fromGroupUserList = bundle.getBoolean("fromGroupUserList");
                chatPersonID = chatNewItemModel.getSenderId();
                chatPersonName = chatNewItemModel.getSenderName();
                recordChatNewId = bundle.getString("recordChatNewId");
                isContactSkipFlg = bundle.getBoolean("isContactSkipFlg", false);
                isDeptStateFlg = bundle.getBoolean("isDeptStateFlg", false);
                try {
                    // 本地类型为string类型，后台推送来的为int类型，在这里做一个容错
                    groupType = Integer.valueOf(chatNewItemModel.getGroupType());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when the model's group type is null or not a number.
                    groupType = bundle.getInt("groupType", 2);
                }

				/* 个人不为空，群为空 显示个人信息 */
                // 群聊
                if (chatNewItemModel.getGroupId() != null) {
                    // groupId stays "" unless the model carries one, and the checks below rely on
                    // that empty string.
                    groupId = chatNewItemModel.getGroupId();
                    groupName = chatNewItemModel.getGroupName();
                }
                // 个人聊天
                if (chatPersonID != null && !"".equals(chatPersonID) && "".equals(groupId)) {
                    // Personal chat: otherId is the person id. It forms the summary row id (user
                    // id + otherId), names the chat's media folder through
                    // ChatUtil.getImageOrVoicPath, and names recordings.
                    otherId = chatPersonID;
                    navigationDetail.setNavigationTitle(chatPersonName);
                }
                // 群聊天
                else if (groupId != null && !"".equals(groupId)) {
                    otherId = groupId;
                    // In a group chat the summary row id comes from the model instead of the
                    // bundle.
                    recordChatNewId = chatNewItemModel.getId();
                    navigationDetail.setNavigationTitle(groupName);
                    navigationDetail.reSetNavigationTitleSize();
                }
                // 判断进入本页面为新增跳转还是更新跳转
                type = bundle.getString("type");
                // Taken before the summary-row check below, which needs it.
                mDB = ((App) getApplication()).getMessageDB();
                /** 没有则创建聊天主列表 */
                if (type == null || "".equals(type)) {
                    // The row id is the user id followed by otherId, so user "u1" with group "g7"
                    // checks "u1g7".
                    if (mDB.hasChatNew(App.userInfo.getAppUser().getUserId() + otherId)) {
                        type = "update";
                    } else {
                        /*** 对象或群组没有聊天记录，创建聊天记录 */
                        type = "insert";
                    }
                }
            }
        }
    }

    /**
     * Wires the title bar, tip bar, screenshot bar, footer, panels and message list. It reads
     * groupId, so getChatPerson must have run first.
     */
    private void initConfig() {
        chatTalkLayout = (RelativeLayout) findViewById(R.id.chat_talk);

        // 设置返回拦截
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            // Back press returns RESULT_OK, adding isDeptStateFlg unless the screen was opened
            // with isContactSkipFlg. It then removes this screen's registration from
            // ChatGetMessageThread.
            @Override
            public void onBackClick() {
                // 判断是从组织架构过来的数据
                if (isContactSkipFlg) {
                    setResult(RESULT_OK);
                } else {
                    Intent intent = new Intent();
                    // 用于传递组织架构的状态
                    intent.putExtra("isDeptStateFlg", isDeptStateFlg);
                    setResult(RESULT_OK, intent);
                }
                /** 注销handle事件注册 */
                removeRegister();
            }
        });

        //聊天最顶部提示框初始化
        navTipLayout = (LinearLayout) findViewById(R.id.navigation_tip_layout);
        navTipLayout.setOnClickListener(new ChatTipsLayoutOnClickListener());
        navSenderTextView = (TextView) findViewById(R.id.navigation_tip_name);
        navMsgTextView = (TextView) findViewById(R.id.navigation_tip_msg);
        // Measures the tip bar's height once it has been laid out.
        navTipLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TipOnGlobalLayoutListener());

        //聊天最顶部截屏分享提示框初始化
        shotCutLayout = (LinearLayout) findViewById(R.id.shot_cut_layout);
        shotCutImageView = (ImageView) findViewById(R.id.show_shot_cut);
        // Tapping the preview sends the screenshot as an image.
        shotCutLayout.setOnClickListener(new ChatShotCutOnClickListener());

        // Group chats get a member-list button. Personal chats get an add-person icon that opens
        // ChatAddDiscussionGroup with request 1006; onActivityResult finishes this screen when
        // that activity answers with fromActivity "ChatAddDiscussionGroup".
        if (groupId != null && !"".equals(groupId)) {
            navigationDetail.showNavigationRightPart();
            navigationDetail.setNavigationRrghtPartTitle(getResources().getString(R.string.chatMemberList));

            // 设置右键按钮监听
            navigationDetail.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
                @Override
                public void onRightClick() {
                    getGroupUserList();
                }
            });
        } else {
            navigationDetail.showNavigationRightPart();
            navigationDetail.showNavigationRightImg();
            navigationDetail.setNavigationRightImg(R.drawable.chat_add_person);
            navigationDetail.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
                @Override
                public void onRightClick() {
                    Intent intent = new Intent(ChatTalkActivity.this, ChatAddDiscussionGroup.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", chatPersonID);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1006);
                    startRightToLeftAnim();
                }
            });
        }
        // The footer must exist before the listeners below, which attach to its edit box and talk
        // button.
        chatTalkFooter = new ChatTalkFooter(this);// 放在该方法前面
        chatForAudioVoice = new ChatForAudioVoice(this, this);// 放在该方法前面
        // The edit box shares onTouch with the list; touching it hides the face and plus panels.
        chatTalkFooter.edityMessage.setOnTouchListener(this);// 手机编辑状态显示
        // Press, drag and release on the talk button drive recording through
        // AudioOprationTouchListener.
        chatTalkFooter.audioBtn.setOnTouchListener(new AudioOprationTouchListener());
        chatTalkFooter.setOnClickListener(new ChatFooterListener());
        faceLinearLayout = (LinearLayout) findViewById(R.id.face_ll);
        addFuctionLinearLayout = (LinearLayout) findViewById(R.id.chat_bottom_add_layout);
        myListView = (PullToRefreshListViewForChatView) findViewById(R.id.msg_listView);
        myListView.setOnTouchListener(this);
        // Two separate ListViewListener instances handle pull-to-refresh and scrolling. Their
        // state lives in activity fields, so the two stay in step.
        myListView.setOnRefreshListener(new ListViewListener());
        myListView.setOnScrollListener(new ListViewListener());
        coverTextView = (TextView) findViewById(R.id.cover_layout);


        // Resolves Html image sources that hold a drawable resource id, sized like an inline face.
        imageGetter = new ChatTalkActivityImageGetter();
    }

    /**
     * @Description:初始化
     */
    private void initInfo() {
        // Loads history and starts the background parts; runs last in initData.
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);// 用于拨号
        changeHeight = Util.getActiveHeight(this, true) / 7; // 控制上下滑动的高度
        isLastItem = true;
        // From here on, worker threads and callbacks may post to handler.
        handler = new HHandler(this);
        // Prepares the first recorder off the main thread, so the first press of the talk button
        // uses that prepared recorder instead of building one.
        AudioTask audioTask = new AudioTask();
        audioTask.execute();
        // Warns with a dialog that cannot be cancelled when no SD card is found.
        toastAlert();
        faceItemWidth = Util.getActiveWidth(this, true) * 7 / 11 / 6;
        /** 从数据库获取消息数据列表 */
        amount = mDB.getMessageCount(App.userInfo.getAppUser().getUserId(), chatPersonID, groupId);
        // pageCount is the total divided by ten, rounded up: 23 messages give 3 pages, 20 give 2,
        // and 0 gives 0.
        if (amount % 10 != 0) {
            pageCount = (amount / 10) + 1;
        } else {
            pageCount = amount / 10;
        }
        currentPage = 1;
        // Page 1 becomes the initial list. onRefresh prepends page 2 and onward, so higher pages
        // hold older messages.
        listDate = mDB.getMsg(App.userInfo.getAppUser().getUserId(), chatPersonID, currentPage, groupId);
		/** 获取发生失败的消息数据 */
        List list = getSendFailList(listDate);
        // Messages stored with receiver state "5" are rechecked with the server on a separate
        // thread.
        if (list.size() > 0) {
            new SendFailThread(list).start();
        }
        /** 初始化聊天数据适配器 */
        listAdapter = new ChatListAdapter(listDate, this, this);
        // After attaching, the list is scrolled to its last row so the newest message is in view.
        myListView.setAdapter(listAdapter);
        // 滑动listView到底部
        myListView.setSelection(listAdapter.getCount() - 1);
        listAdapter.notifyDataSetChanged();
        chatGetMessageThread = getChatGetMessageThread();
        chatGetMessageThread.setContext(this);
        chatGetMessageThread.setMessageDb(mDB);
        // The key chosen here must match the one removeRegister removes.
        if (fromGroupUserList) {
            chatGetMessageThread.registerObj("chatTalkFromGroupUser", this);
        } else {
            chatGetMessageThread.registerObj("chatTalk", this);
        }
        // Only one of group id or person id is given to the polling thread, matching the one
        // executeClose clears.
        if (!"".equals(groupId)) {
            chatGetMessageThread.setChatGroupId(groupId);
        } else {
            chatGetMessageThread.setChatPersonId(chatPersonID);
        }
        // If the main chat list is available, it gets this screen as its notice interface, whose
        // sendNocitce clears the list.
        chatMain = chatGetMessageThread.getChatMainListFragment("chatMain");
        if (chatMain != null)
            chatMain.setChatMainNoticeInterface(this);
    }

    /*******************************************************************************
     * 表情包-start
     ******************************************************************************/

    // 每个页卡每页显示表情 个数
    private int NUMBER_PER_SCREEN = 21;

    /**
     * Instance initialisers, such as NUMBER_PER_SCREEN above and this list, run at construction
     * before onCreate, so their place below the methods that use them does not matter. It holds
     * one DataItem per face index.
     */
    private ArrayList<DataItem> items = new ArrayList<DataItem>();

    /**
     * Builds one grid per page, each given its page number, the page count and the full item and
     * key lists. The face1 tab calls it again.
     */
    public void addViewPager() {
        viewList = new ArrayList<View>();
        for (int p = 0; p < screenCount; p++) {
            viewList.add(getPagerViewItem(p));
        }
        switcher.setAdapter(new FacePagerAdapter(viewList));
    }

    public View getPagerViewItem(int page) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // faceView Layout.
        faceView = inflater.inflate(R.layout.slidelistview, ((ViewGroup) findViewById(R.id.slide_grid_view)), false);

        // 定义一个表情GridView.
        faceListView = (GridView) faceView.findViewById(R.id.slide_grid_view);
        // A transparent selector removes the pressed highlight on face cells.
        faceListView.setSelector(new ColorDrawable(0x00000000));
        chatFaceAdapter = new ChatFaceAdapter(this, this, faceItemWidth, page, screenCount, items, keys);
        faceListView.setAdapter(chatFaceAdapter);
        chatFaceAdapter.notifyDataSetChanged();
        // The grid found inside faceView is what the pager shows for this page.
        return faceListView;
    }

    /**
     * Adds pages − 1 dots and then reads one per page from the dot layout, so the layout must
     * already hold one dot. For 3 pages two are added and children 0 to 2 are used.
     */
    public void initDots() {
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.dot_layout);
        dots = new ImageView[viewList.size()];
        // With zero face pages there are no dots and no page listener is set.
        if (dots == null || dots.length == 0)
            return;
        if (dots.length > 1) {
            for (int a = 0; a < dots.length - 1; a++)
                drawDots(dotsLayout);
        }
        // 循环取得小点图片
        for (int i = 0; i < viewList.size(); i++) {
            dots[i] = (ImageView) dotsLayout.getChildAt(i);
            dots[i].setBackgroundResource(R.drawable.dot_normal);
        }
        // The first page starts highlighted.
        currentIndex = 0;
        dots[currentIndex].setBackgroundResource(R.drawable.dot_focused); // 设置为第一页页卡
        switcher.setOnPageChangeListener(new ChatTalkActivityOnPageChangeListener());
    }

    /**
     * 设置当前页卡
     *
     * @param position
     */
    private void setCurrentDot(int position) {
        // Ignores out-of-range positions and the page already marked, so the highlight moves only
        // on a real change.
        if (position < 0 || position > viewList.size() - 1 || currentIndex == position) {
            return;
        }
        // The new dot is set before the old one is cleared, then currentIndex follows.
        dots[position].setBackgroundResource(R.drawable.dot_focused);
        dots[currentIndex].setBackgroundResource(R.drawable.dot_normal);
        currentIndex = position;
    }

    private void drawDots(LinearLayout dotsLayout) {
        ImageView image = new ImageView(this);
        image.setClickable(true);
        image.setImageResource(R.drawable.dot_normal);
        // Each dot is an 8 dp square with 20 dp of space on its left.
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(Util.dip2px(this, 8.0F), Util.dip2px(this, 8.0F));
        mLp.setMargins(Util.dip2px(this, 20.0F), 0, 0, 0);
        image.setLayoutParams(mLp);
        dotsLayout.addView(image);
    }

    /*******************************************************************************
     * 表情包-end
     ******************************************************************************/

    /**
     * 提示消息框
     */
    class ToastAlertDialog implements DialogInterface.OnClickListener {
        /**
         * Only closes the alert.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    private void toastAlert() {
        boolean vSdCard = ChatUtil.checkSDCard();
        if (!vSdCard)
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.commonAlertMsg)).setMessage(R.string.chatNoSdCard)
                    .setCancelable(false).setPositiveButton(getResources().getString(R.string.commonSure), new ToastAlertDialog()).show();
    }

    /**
     * 点击表情， 显示到输入框中
     */
    public void addFaceForEditText(int position, String item) {
        // Looks up the face bitmap by its text key. When found, it appends an ImageSpan covering
        // the key's bracketed part; otherwise the key is inserted as plain text at the cursor.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ChatUtil.mapFace.get(item));
        if (bitmap != null) {
            int textSize = bitmap.getHeight();
            int fW = bitmap.getWidth();

            // Target size in pixels, width × 40 / 720 in int arithmetic: 1080 gives 60.
            float rw = Util.getActiveWidth(this, true) * normFaceWidth / normWidth;

            Matrix matrix = new Matrix();
            // For a square face both factors are rw over its side, so a 90 px face at rw 60 is
            // scaled by two thirds.
            float scale = rw / textSize;
            float scaleWidth = rw / fW;
            matrix.postScale(scale, scaleWidth);
            Bitmap faceBitmap = Bitmap.createBitmap(bitmap, 0, 0, fW, textSize, matrix, true);
            ImageSpan imageSpan = new ImageSpan(this, faceBitmap);
            SpannableString spannableString = new SpannableString(item);
            int start = item.indexOf('[');
            int end = item.indexOf(']');
            // The span runs from '[' through ']' inclusive: for the key "[ab]" that is 0 to 4.
            spannableString.setSpan(imageSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A recognised face is appended at the end of the text, not at the cursor.
            chatTalkFooter.edityMessage.append(spannableString);
        } else {
            String str = chatTalkFooter.edityMessage.getText().toString();
            int index = chatTalkFooter.edityMessage.getSelectionStart();
            StringBuilder sb = new StringBuilder(str);
            // Without a bitmap, the key goes in as text at the cursor position.
            sb.insert(index, item);
            // 特别注意，刷新R.id.edit_message之后，必须在设置EditText的新的焦点
            chatTalkFooter.edityMessage.setText(sb.toString());
            chatTalkFooter.edityMessage.setSelection(index + item.length());
        }
    }

    /**
     * 删除点击图片
     */
    private void delFaceForEditText() {
        // Backspace for the face panel: it removes a whole face key when the text ends with ']' at
        // the cursor, and otherwise one character. With the cursor at 0, nothing happens.
        int iCursorStart = chatTalkFooter.edityMessage.getSelectionStart();
        String oldMessage = chatTalkFooter.edityMessage.getText().toString();
        if (iCursorStart > 0) {
            // The substring runs from cursor − 1 to the end, so it equals "]" only when the cursor
            // sits right after a final ']'. For "hi[ab]" with the cursor at 6, the text is deleted
            // from the last '[' at 2, leaving "hi".
            if ("]".equals(oldMessage.substring(iCursorStart - 1))) {
                // 实现向左删除操作
                int iTempIndex = oldMessage.lastIndexOf("[");
                chatTalkFooter.edityMessage.getText().delete(iTempIndex, iCursorStart);
            } else {
                // Any other cursor position deletes only the one character before it.
                chatTalkFooter.edityMessage.getText().delete(iCursorStart - 1, iCursorStart);
            }
        }
    }

    /**
     * Created in initConfig; every later use of the edit box and talk button goes through it.
     */
    private ChatTalkFooter chatTalkFooter;

    /**
     * @Title 录音启动失败后 恢复录音状态, setAudioErrorArgument
     * @Description
     */
    private void setAudioErrorArgument() {
        // Undoes a failed start: stops the recorder, marks the state ended, restores the talk
        // label, gives up audio focus and closes the dialog opened on press.
        try {
            audioRecorder.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
        chatForAudioVoice.RECODE_STATE = chatForAudioVoice.RECODE_ED;
        chatTalkFooter.audioBtn.setText(getResources().getString(R.string.chatHoldTalk));
        getAudioManagerUtil().abandonAudioFocus();
        if (chatForAudioVoice.dialog.isShowing()) {
            chatForAudioVoice.dialog.dismiss();
        }
    }

    /**
     * 上传图片或语音
     *
     * @param url
     * @param imgOrAudio
     */
    private void uploadImg(final String url, boolean imgOrAudio, ChatMessageItemModel messageItemModel) {
        // Entry point for new and resent image or voice messages. url is the source file for new
        // messages and null for resends, which take their path from messageItemModel. Whenever
        // doSingleUpload calls back, the main chat list is refreshed.
        LoggerUtil.e("CHATTALKACTIVITY", "url:" + url);
        LoggerUtil.e("CHATTALKACTIVITY", "imgOrAudio:" + imgOrAudio);
        try {
            doSingleUpload(new ManagerCallback() {

                @Override
                public void setResult(Object object) {
                    LoggerUtil.e("CHATTALKACTIVITY", "doSingleUpload: result:" + object);
                    sendMessagNoticeToChatMain();
                    return;
                }
            }, url, imgOrAudio, messageItemModel);
        } catch (IOException e) {
            return;
        }

    }

    private void sendMessageToHandler(int what, Object obj) {
        // Obtains a pooled message. obj is set only when given, so handlers that test obj for
        // null, like CUS_TOOL_TIP, can tell the two cases apart.
        Message msg = handler.obtainMessage();
        msg.what = what;
        if (obj != null) {
            msg.obj = obj;
        }
        handler.sendMessage(msg);
    }

    private void sendMessagNoticeToChatMain() {
        if (chatMain != null) {
            // Reloads conversation summaries from the database, then sends what 0 to the main
            // list's handler to redraw it.
            chatMain.getChatNewFromDB();

            chatMain.hander.sendEmptyMessage(0);
        }
    }

    /**
     * 通知服务器消息已读取
     *
     * @param messageItemModel
     */
    public void addReadState(final ChatMessageItemModel messageItemModel) {
        // Reports on a new thread that an incoming message was read. Messages with a voice path
        // report state 4 and others state 3; a 100 ms pause comes first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (messageItemModel.getVoicePath() != null && !"".equals(messageItemModel.getVoicePath())) {
                    /** 语音发送已经读取状态 */
                    sendStateForService(messageItemModel, true);
                } else {
                    /** 消息发送已经读取状态 */
                    sendStateForService(messageItemModel, false);
                }
            }
        }).start();
    }

    public MessageDB getChatTalkmDB() {
        return mDB;
    }

    public String getChatPersonId() {
        return chatPersonID;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * 发送读取状态 返回读取消息集合
     *
     * @param map
     * @return
     */
    public HashMap sendReceiverStateForServiceAndGetReadMessageMap(HashMap<String, ChatMessageItemModel> map) {
        // Posts the known receiver state of each given message to the state servlet. It returns
        // the server's states as clientId to state and also writes each one to the database. It
        // returns null when the screen is stopped, when the reply type is not "1", or after a
        // not-found reply, which also stops the screen.
        HttpConnect conn = null;
        HashMap readMap = null;
        try {
            URL url = new URL(App.BASE_DOMAIN + "/OAapp/HtClientServlet3");
            conn = new HttpConnect(url, "POST", "UTF-8");

            JSONArray ja = new JSONArray();
            for (Iterator i = map.keySet().iterator(); i.hasNext(); ) {
                JSONObject jo1 = new JSONObject();
                ChatMessageItemModel chatMsgItem = map.get(i.next());

                jo1.put("clientId", chatMsgItem.getMessageId());
                // Messages without a receiver state are left out of the array and only logged.
                if (chatMsgItem.getReceiverState() != null && !"".equals(chatMsgItem.getReceiverState())) {
                    jo1.put("state", chatMsgItem.getReceiverState());
                    ja.put(jo1);
                } else
                    System.out.println("状态。。" + chatMsgItem.getReceiverState() + "。。ID。。。" + chatMsgItem.getMessageId());
            }
            // After stop(), the request is skipped entirely and null is returned.
            if (!listAdapter.stop) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("senderId", App.userInfo.getAppUser().getUserId());
                params.put("receiverId", chatPersonID);
                params.put("array", ja);

                conn.request(params);

                if (conn.checkServiceNotFoundError()) {
                    stop();
                    return null;
                }

                JSONObject temp = conn.responseByObjectForState();
                String type = Util.getJasonValue(temp, "type", "");
                if ("1".equals(type)) {
                    readMap = new HashMap();
                    // 第二层。。。数组
                    JSONArray ja1 = new JSONArray(Util.getJasonValue(temp, "info", ""));

                    // Each reply entry updates both the returned map and the stored
                    // receiver_state, quoted through quoteSql.
                    for (int i = 0; i < ja1.length(); i++) {
                        JSONObject jo = ja1.getJSONObject(i);
                        String clientId = Util.getJasonValue(jo, "clientId", "");
                        String state = Util.getJasonValue(jo, "state", "");

                        readMap.put(clientId, state);
                        mDB.updateMsg(" receiver_state=" + quoteSql(state), clientId);
                    }
                }
            }
            return readMap;
        } catch (Exception e) {
            e.printStackTrace();
            return readMap;
        } finally {
            conn.closeConnection();
        }
    }

    /**
     * Marks the screen and adapter stopped and reports a kick status to the service on a separate
     * thread. It runs after a not-found reply, on home and lock presses and when closing; nothing
     * in this class sets the flags back.
     */
    private void stop() {
        finish = true;
        listAdapter.stop = true;
        stop = true;
        listAdapter.downStop = true;
        executeKickStatus();
    }

    /**
     * 服务端踢人状态
     */
    private void executeKickStatus() {
        // The service call runs off the caller's thread, which is the main thread during home and
        // lock presses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                chatGetMessageThread.noticeServiceLogout("kickStatus");
            }
        }).start();
    }

    /**
     * 向服务器发送读取状态
     *
     * @param messageContent
     * @return 服务器返回404时为false
     */
    private boolean sendStateForService(ChatMessageItemModel messageContent, boolean isVoice) {
        // Reports the read state of one incoming message, with this user as receiver and the chat
        // person as sender. It tries up to ten times, five seconds apart, so a failing server can
        // hold the calling thread for about 50 seconds. A not-found reply stops the screen and
        // returns false; success marks read_state 1 in memory and in the database.
        HttpConnect conn = null;
        try {
            URL url = new URL(App.BASE_DOMAIN + "/OAapp/HtClientServlet4");

            conn = new HttpConnect(url, "POST", "UTF-8");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sender", chatPersonID);
            params.put("receiver", App.userInfo.getAppUser().getUserId());
            params.put("clientId", messageContent.getClientId());

            // State 4 marks a voice message as heard and 3 marks other messages as read, the same
            // values that the HEAR and READED handler branches set.
            if (isVoice)
                params.put("state", 4);
            else
                params.put("state", 3);

            for (int i = 0; i < 10; i++) {
                conn.request(params);

                // 如果 返回 404
                if (conn.checkServiceNotFoundError()) {
                    stop();
                    return false;
                } else if (conn.checkServiceReturnSuccess()) {
                    messageContent.setReadState("1");
                    mDB.updateMsg("read_state=" + messageContent.getReadState(), messageContent.getMessageId());
                    break;
                } else {
                    Thread.sleep(5000);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception also returns true, so only a not-found reply gives false.
            return true;
        } finally {
            conn.closeConnection();
        }
    }

    /**
     * 发送文本消息到服务器, 服务器已经使用clientId做主键
     *
     * @param messageItemModel 为null时发送输入框内容，否则为重发
     */
    private String SendMessageForService(ChatMessageItemModel messageItemModel) {
        // Sends one text message on the calling worker thread. A null argument builds, saves and
        // shows a new message from the edit box; a non-null one resends that stored message. The
        // summary row is saved or updated, the text goes to the send servlet, and the reply
        // decides the stored client id and receiver state before a second refresh.
        HttpConnect conn = null;
        try {
            URL url = new URL(App.BASE_DOMAIN + "/OAapp/HtClientServlet1");
            conn = new HttpConnect(url, "POST", "UTF-8");

            Map<String, Object> params = new HashMap<String, Object>();

            String msgContent;
            if (messageItemModel == null) {
                // The edit box is read here, before the SEND_MESSAGE refresh queued below clears
                // it on the main thread.
                msgContent = chatTalkFooter.edityMessage.getText().toString();
            } else {
                msgContent = messageItemModel.getMessage();
            }
            // If the encoding contains '+' or '=', these are rewritten as "#6x;" and "#7x;", so
            // "YQ==" is sent as "YQ#7x;#7x;".
            String content = new String(Base64.encodeBytes(msgContent.getBytes()));
            if (content.contains("+")) {
                content = content.replace("+", "#6x;");
            }
            if (content.contains("=")) {
                content = content.replace("=", "#7x;");
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            ChatMessageItemModel sendItemModel;
            if (messageItemModel == null) {
                sendItemModel = new ChatMessageItemModel();
                // New messages get a local id from MessageDB.gainedNo, an empty client id and
                // states "0", and are stored before any network call.
                sendItemModel.setMessageId(MessageDB.gainedNo());
                sendItemModel.setSender(App.userInfo.getAppUser().getUserId());
                sendItemModel.setReceiver(chatPersonID);
                sendItemModel.setGroupId(groupId);
                sendItemModel.setClientId("");
                sendItemModel.setReceiverState("0");
                sendItemModel.setReadState("0");
                sendItemModel.setSenderName(App.userInfo.getAppUser().getUserName());
                sendItemModel.setType("0");
                sendItemModel.setReceiverName(chatPersonName);
                sendItemModel.setChatTime(df.format(new Date()));
                sendItemModel.setCreateTime(df.format(new Date()));
                sendItemModel.setGroupType("" + groupType);
                sendItemModel.setMessage(chatTalkFooter.edityMessage.getText().toString());
                mDB.saveMsg(sendItemModel);
            } else {
                // A resend reuses the stored message as it is; it is already in listDate.
                sendItemModel = messageItemModel;
            }

            // The local message id goes along as chatId. A reply of "already exist" means the
            // server already has that id, and the local id is then kept as the client id.
            params.put("command", "sendAndroid");
            params.put("sender", App.userInfo.getAppUser().getUserId());
            params.put("receiver", chatPersonID);
            params.put("content", content);
            params.put("groupId", groupId);
            /*** 新建消息主键 */
            params.put("chatId", sendItemModel.getMessageId());

            // 新建或重置聊天标签信息
            ChatNewItemModel chatNewItemModel = new ChatNewItemModel();
            // The summary row gets this message's text and an unread count of zero; its id is the
            // same user id plus otherId as in getChatPerson.
            chatNewItemModel.setId(App.userInfo.getAppUser().getUserId() + otherId);
            chatNewItemModel.setSenderId(chatPersonID);
            chatNewItemModel.setSenderName(chatPersonName);
            chatNewItemModel.setContent(msgContent);
            chatNewItemModel.setSendTime(df.format(new Date()));
            chatNewItemModel.setCreateTime(df.format(new Date()));
            chatNewItemModel.setUpdateTime(df.format(new Date()));
            chatNewItemModel.setUncheckNum("0");
            chatNewItemModel.setGroupId(groupId);
            chatNewItemModel.setGroupName(groupName);
            chatNewItemModel.setUserId(App.userInfo.getAppUser().getUserId());
            chatNewItemModel.setGroupType("" + groupType);
            if (groupId != null && !"".equals(groupId))
                chatNewItemModel.setTypeFlg("1");
            else
                chatNewItemModel.setTypeFlg("0");

            // With type "insert", the first send saves the row and switches to "update"; with a
            // null or other type, every send saves it.
            if (type != null && "update".equals(type))
                mDB.updateChatNew(chatNewItemModel);
            else {
                mDB.saveChatNew(chatNewItemModel);
                if ("insert".equals(type)) {
                    type = "update";
                }
            }

			/* 新消息加入列表 */
            if (messageItemModel == null) {
                // 列表只在界面线程改，排在下面的刷新之前
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Guards the main-thread add against additions made under the same lock by
                        // other senders.
                        synchronized (listDate) {
                            listDate.add(sendItemModel);
                        }
                    }
                });
            }

            // First refresh: shows the new or resent message and clears the edit box.
            Message msg = handler.obtainMessage();
            msg.what = SEND_MESSAGE;
            handler.sendMessage(msg);

            // ====================发到服务器端==========================================

            conn.request(params);
            System.out.println("进入发送1.。。。");

            // 观察接收状态
            if (!conn.checkServiceReturnSuccess()) {
                // 记录错误，错误的消息不发到服务器。
                sendItemModel.setClientId("");
                // A failed request marks the message "5" with an empty client id, so it shows as
                // failed and getSendFailList picks it up later.
                sendItemModel.setReceiverState("5");// 发送错误

                mDB.updateMsg(" client_id=" + "'" + "" + "'" + ",receiver_state=5", sendItemModel.getMessageId());
            } else {
                // 获得service返回状态 返回状态 1
                JSONObject temp = null;
                try {
                    // A reply that cannot be parsed leaves temp null, and no state is written, so
                    // the message keeps state "0".
                    temp = conn.responseByObjectForState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("发送消息回传至。。。" + temp);
                if (temp != null) {
                    String type = Util.getJasonValue(temp, "type", "");
                    if (type != null && !"".equals(type)) {
                        if ("1".equals(type)) {
                            String clientId = "";
                            String receiveState = "";
                            if ("already exist".equals(Util.getJasonValue(temp, "info", ""))) {
                                clientId = sendItemModel.getMessageId();
                                receiveState = "1";
                            } else {
                                JSONObject jo1 = new JSONObject(Util.getJasonValue(temp, "info", ""));
                                clientId = Util.getJasonValue(jo1, "clientId", "");
                                receiveState = Util.getJasonValue(jo1, "receiveState", "");
                                // For text messages, a server receive state of "0" is stored as
                                // "5", the failure state; the image, voice and location callbacks
                                // keep "0".
                                if (receiveState.equals("0")) {
                                    receiveState = "5";
                                }
                                System.out.println("获得服务器返回状态。。。" + receiveState);
                            }

                            sendItemModel.setClientId(clientId);
                            sendItemModel.setReceiverState(receiveState);
                            // Both values are quoted by quoteSql before being placed in the update
                            // text.
                            mDB.updateMsg(" client_id=" + quoteSql(clientId) + ",receiver_state=" + quoteSql(receiveState), sendItemModel.getMessageId());
                        }
                    }
                }
            }
            /** 刷新消息发送失败消息 */
            Message msg1 = handler.obtainMessage();
            // Second refresh shows the final state taken from the reply.
            msg1.what = SEND_MESSAGE;
            handler.sendMessage(msg1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.closeConnection();
            // Runs in finally, so the main list reloads its summaries after success and failure
            // alike.
            sendMessagNoticeToChatMain();
        }
        // The result is "success" whether or not sending worked; the only caller ignores it.
        return "success";
    }

    /**
     * Collects the messages with receiver state "5". Null entries and null states are skipped, and
     * an empty input gives an empty list.
     */
    private List getSendFailList(List<ChatMessageItemModel> list) {
        List listFailMsg = new ArrayList();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ChatMessageItemModel chatMessageItemModel = list.get(i);
                if (chatMessageItemModel != null && chatMessageItemModel.getReceiverState() != null) {
                    if (chatMessageItemModel.getReceiverState().equals("5")) {
                        listFailMsg.add(chatMessageItemModel);
                    }
                }
            }
        }
        return listFailMsg;
    }

    /**
     * @param list
     * @Description 发送失败消息读取状态
     */
    public void sendFailForServiceAndGetReadMessage(List<ChatMessageItemModel> list) {
        // Asks the server for the current state of messages stored as failed; it runs on a
        // SendFailThread. Each reply entry's state is written to the database by message id and
        // copied onto matching items in the given list, then the list is refreshed.
        HttpConnect conn = null;
        try {
            URL url = new URL(App.BASE_DOMAIN + "/OAapp/HtClientServlet6");
            conn = new HttpConnect(url, "POST", "UTF-8");
            String listChar = "";
            /** 把发送失败消息的ID放到字符串里 */
            for (int i = 0; i < list.size(); i++) {
                // Ids are joined with a trailing ';', so "m1" and "m2" become "m1;m2;".
                listChar += list.get(i).getMessageId() + ";";
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sender", App.userInfo.getAppUser().getUserId());
            params.put("clientId", listChar);
            conn.request(params);

            if (conn.checkServiceNotFoundError()) {
                // A not-found reply stops the screen and skips the refresh.
                stop();
            } else {
                JSONArray ja = conn.responseByArrayForState();
                System.out.println("ja1。。。" + ja);
                for (int j = 0; j < ja.length(); j++) {
                    JSONObject jo = ja.getJSONObject(j);
                    String clientId = Util.getJasonValue(jo, "chatId", "");
                    String state = Util.getJasonValue(jo, "receiveState", "");
                    mDB.updateMsg(" receiver_state=" + quoteSql(state), clientId);
                    for (int k = 0; k < list.size(); k++) {
                        ChatMessageItemModel chatMsgItem = list.get(k);
                        // Items are matched to reply entries by comparing the message id with the
                        // entry's chatId.
                        if (chatMsgItem.getMessageId().equals(clientId)) {
                            chatMsgItem.setReceiverState(state);
                        }
                    }
                }

                /** 刷新消息发送失败消息 */
                Message msg = handler.obtainMessage();
                // In HHandler this what-code only redraws the adapter, which is all that is needed
                // here.
                msg.what = MESSAGE_RECEIVER_IS_IMAGE;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.closeConnection();
        }
    }

    /**
     * Closes the keyboard and any open face or plus panel, keeping the visibility flags in step.
     */
    private void hideFooterView() {
        // 虚拟键盘隐藏，隐藏表情窗口和加号窗口
        imm.hideSoftInputFromWindow(chatTalkFooter.edityMessage.getWindowToken(), 0); // 隐藏

        if (isFaceShow) {
            faceLinearLayout.setVisibility(View.GONE);
            isFaceShow = false;
        }
        if (isAddFunctionShow) {
            addFuctionLinearLayout.setVisibility(View.GONE);
            isAddFunctionShow = false;
        }
    }

    /**
     * 修改 未读取信息
     *
     * @param sign
     */
    private void updateChatNewNum(final String sign) {
        // Sets the unread count of the summary row with id sign to 0. While App.isMultilevelChat
        // is set, this happens only on screens opened from the group user list.
        if (!App.isMultilevelChat) {
            mDB.updateChatNew(" uncheck_num =" + "'" + "0" + "'", sign);
        } else {
            if (fromGroupUserList) {
                mDB.updateChatNew(" uncheck_num =" + "'" + "0" + "'", sign);
            }
        }
    }

    /**
     * @Title dialogItemSelected
     * @Description
     * m = 0 call
     * m = 1 addContact
     * m = 2 copy
     * m = 3 关联已有联系人
     */
    public void dialogItemSelected(String number, int m) {
        // Acts on a phone number picked from a message: 0 calls, 1 adds a contact, 2 copies it,
        // and 3 opens the contact picker and remembers the number. Other values do nothing.
        switch (m) {
            case 0:
                OaBaseTools.call(number, mTelephonyManager, this);
                break;
            case 1:
                OaBaseTools.addContact(number, null, mTelephonyManager, this);
                break;
            case 2:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(number);
                break;
            case 3:
                Intent contact_intent = new Intent();
                telNumber = number;
                contact_intent.setAction(Intent.ACTION_PICK);
                contact_intent.setData(ContactsContract.Contacts.CONTENT_URI);
                // The number waits in telNumber until onActivityResult receives the picked contact
                // under PICK_PERSON.
                startActivityForResult(contact_intent, PICK_PERSON);
                break;
        }
    }

    /**
     * @Title contentItemSelected
     * @Description
     * m = 0 copy
     * m = 1 delete
     */
    public void contentItemSelected(ChatMessageItemModel chatMessageItemModel, int m, int position) {
        // Copy (0) puts the message text on the clipboard. Delete (1) removes the message from the
        // database and listDate and deletes its image or voice file from the chat folder. position
        // must be the item's index in listDate.
        String id = chatMessageItemModel.getMessageId();
        switch (m) {
            case 0:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(chatMessageItemModel.getMessage());
                break;
            case 1:
                mDB.deleteMsg(id);
                //判断删除的消息是否为最后一条消息
                boolean isLastMsg = position == listDate.size() - 1;
                // isLastMsg is computed before this removal, which shifts every later index.
                listDate.remove(position);
                listAdapter.notifyDataSetChanged();
                if (isLastMsg) {
                    // Only deleting the newest message changes what the summary row shows.
                    updateChatNew();
                }
                if (chatMessageItemModel.getImgPath() != null && !"".equals(chatMessageItemModel.getImgPath())) {
                    String childDirPath = ChatUtil.getImageOrVoicPath(otherId);
                    // Only the file name is kept and joined to this chat's folder: a stored
                    // "/a/b/x.jpg" becomes the folder path plus "/x.jpg".
                    String substring = chatMessageItemModel.getImgPath().substring(chatMessageItemModel.getImgPath().lastIndexOf("/"));
                    File file = new File(childDirPath + substring);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (chatMessageItemModel.getVoicePath() != null && !"".equals(chatMessageItemModel.getVoicePath())) {
                    String childDirPath = ChatUtil.getImageOrVoicPath(otherId);
                    String substring = chatMessageItemModel.getVoicePath().substring(chatMessageItemModel.getVoicePath().lastIndexOf("/"));
                    File file = new File(childDirPath + substring);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                break;
        }
    }

    /**
     * 删除聊天消息后更新最后一条内容
     */
    private void updateChatNew() {
        // Rewrites the summary row from the last message left in listDate. With no messages left,
        // it deletes the row instead.
        if (listDate.size() > 0) {
            ChatMessageItemModel itemModel = listDate.get(listDate.size() - 1);
            ChatNewItemModel chatNewItemModel = new ChatNewItemModel();
            chatNewItemModel.setId(App.userInfo.getAppUser().getUserId() + otherId);
            chatNewItemModel.setSenderId(chatPersonID);
            chatNewItemModel.setSenderName(chatPersonName);
            // Image and voice messages appear as the bracketed chatSelectPhoto or chatVoice text;
            // other messages show their own text.
            if (itemModel.getImgPath() != null && !"".equals(itemModel.getImgPath())) {
                chatNewItemModel.setContent("[" + getResources().getString(R.string.chatSelectPhoto) + "]");
            } else if (itemModel.getVoicePath() != null && !"".equals(itemModel.getVoicePath())) {
                chatNewItemModel.setContent("[" + getResources().getString(R.string.chatVoice) + "]");
            } else {
                chatNewItemModel.setContent(itemModel.getMessage());
            }
            chatNewItemModel.setSendTime(itemModel.getChatTime());
            chatNewItemModel.setUpdateTime(itemModel.getCreateTime());
            chatNewItemModel.setUncheckNum("0");
            chatNewItemModel.setGroupId(groupId);
            chatNewItemModel.setGroupName(groupName);
            chatNewItemModel.setUserId(App.userInfo.getAppUser().getUserId());
            if (groupId != null && !"".equals(groupId))
                chatNewItemModel.setTypeFlg("1");
            else
                chatNewItemModel.setTypeFlg("0");

            mDB.updateChatNew(chatNewItemModel);
        } else if(listDate.size() == 0) {
            mDB.deleteChatNew(App.userInfo.getAppUser().getUserId() + otherId);
        }
    }

    /**
     * 销毁当前页面与服务的连接
     */
    private void executeClose() {
        // Stops voice playback if the player is playing, marks the screen stopped and clears the
        // open chat id on the polling thread.
        chatForAudioVoice.playState = false;
        if(chatForAudioVoice.mediaPlayer != null && chatForAudioVoice.mediaPlayer.isPlaying()) {
            chatForAudioVoice.mediaPlayer.stop();
            chatForAudioVoice.mediaPlayer.release();
        }
        stop();

        if (!"".equals(groupId)) {
            // Clears the group or person id that initInfo gave the polling thread, whichever one
            // was set.
            chatGetMessageThread.setChatGroupId("");
        } else {
            chatGetMessageThread.setChatPersonId("");
        }
    }

    /**
     * Shows the member list in a popup. Tapping a member opens a personal chat with them, and for
     * groupType 1 a right button leads to SelectUserActivity.
     */
    private void groupListPop(List<ContactModel> listContact) {
        chatGroupListAdapter = new ChatGroupListAdapter(this, listContact);
        PopuJar popuJar = new PopuJar(this, getWindow(), chatGroupListAdapter, true, getResources().getString(R.string.chatMemberList), false, false);
        // The popup dims the screen with coverTextView behind it.
        popuJar.setIsTransparent(coverTextView);
        popuJar.setOnPopuItemClickListener(new ChatPopMenuItemOnclickListener(listContact));
        // The same listener type handles item taps and dismissal; its dismissal callback does
        // nothing.
        popuJar.setOnDismissListener(new ChatPopMenuItemOnclickListener(listContact));

        /**
         * 右键点击事件，先简单处理
         */
        addPersonOnclickListener listener = new addPersonOnclickListener();
        listener.setSelectedList(listContact);

        popuJar.setOnRightClickListener(listener);

        if (groupType == 1) {
            popuJar.setRightButton(getResources().getString(R.string.chatAddPerson));
        }
        popuJar.show(chatTalkLayout);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (listAdapter != null) {
            // Redraws the list each time the screen returns to the foreground.
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("执行销毁。。");
        // Hides the keyboard when the screen leaves the foreground.
        imm.hideSoftInputFromWindow(chatTalkFooter.edityMessage.getWindowToken(), 0);
        // 删除目录中长度为0的amr录音文件
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Same folder that recordings and images for this chat use, named by otherId.
                File file = new File(ChatUtil.getImageOrVoicPath(otherId));
                if (file.exists()) {
                    File[] listFiles = file.listFiles();

                    for (int i = 0; i < listFiles.length; i++) {
                        // Only files whose names end in "amr" and whose length is 0 are deleted;
                        // other files are left.
                        if (listFiles[i].getName().endsWith("amr") && listFiles[i].length() == 0) {
                            listFiles[i].delete();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the screen reference that onHomePressed stores and lets the adapter release its
        // web views.
        App.chatTalkAct = null;
        if (listAdapter != null)
            listAdapter.clearWebView();

    }

    @Override
    public void onHomePressed() {
        super.onHomePressed();
        // The App keeps a reference to this screen after a home press; onDestroy clears it.
        App.chatTalkAct = this;
        stop();
    }

    @Override
    public void onHomeLongPressed() {
        super.onHomeLongPressed();
    }

    @Override
    public void onLockPressed() {
        super.onLockPressed();
        // A lock press also marks the screen stopped.
        stop();
    }

    @Override
    public void onTellPhoneCallIn() {
        super.onTellPhoneCallIn();
    }

    public void removeRegister() {
        if (fromGroupUserList) {
            // The keys must match those used for registration in initInfo.
            chatGetMessageThread.remove("chatTalkFromGroupUser");
        } else {
            chatGetMessageThread.remove("chatTalk");
        }
    }

    @Override
    public void doBackAnim() {
        // Chat cleanup runs before the base class's back animation.
        chatTalkDoBack();
        super.doBackAnim();
    }

    public void chatTalkDoBack() {
        if (fromGroupUserList) {
            // When the screen was opened from the group user list, leaving it resets this chat's
            // unread count, refreshes the main list and clears App.isMultilevelChat.
            updateChatNewNum(recordChatNewId);
            sendMessagNoticeToChatMain();
            App.isMultilevelChat = false;
        }
        executeClose();
    }

    /**
     * 点击消息列表或输入框时 隐藏表情和加号布局
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in every case, so the list and edit box still get the touch. Touching the
        // list closes the panels and keyboard. Touching the edit box closes the panels and sets
        // transcript mode 2 (always scroll), so later data changes scroll the list to its end.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.msg_listView) {
                faceLinearLayout.setVisibility(View.GONE);
                addFuctionLinearLayout.setVisibility(View.GONE);
                isFaceShow = false;
                isAddFunctionShow = false;
                imm.hideSoftInputFromWindow(chatTalkFooter.edityMessage.getWindowToken(), 0);
                // With isHideSend true, the send button does not reopen the keyboard.
                isHideSend = true;
            } else if (v.getId() == R.id.edit_message) {
                myListView.setTranscriptMode(2);
                if (isFaceShow) {
                    faceLinearLayout.setVisibility(View.GONE);
                    isFaceShow = false;
                }
                if (isAddFunctionShow) {
                    addFuctionLinearLayout.setVisibility(View.GONE);
                    isAddFunctionShow = false;
                }
                // With isHideSend false, a send keeps the keyboard and the focus on the edit box.
                isHideSend = false;
            }
        }
        return false;
    }

    /**
     * 接收新消息，当前会话的消息加入列表，其他会话的消息显示顶部提示
     */
    @Override
    public void handlerRecieveMsg(Message msg) {
        // The map from the polling thread is keyed per chat: personal chats as user:person:0 and
        // groups as user:group:1:groupName, for example "u1:u2:0". Messages for this chat are
        // sorted, appended on the main thread and marked read; messages of other chats only update
        // the top tip.
        int isGroup = !"".equals(groupId) ? 1 : 0;
        String key = isGroup == 0
                ? App.userInfo.getAppUser().getUserId() + ":" + chatPersonID + ":" + isGroup
                : App.userInfo.getAppUser().getUserId() + ":" + groupId + ":" + isGroup + ":" + groupName;
        if (msg != null) {
            // The message data must hold a HashMap under "chatChat".
            HashMap chatMap = (HashMap) msg.getData().getSerializable("chatChat");
            if (chatMap.get(key) != null) {
                List list = (List) chatMap.get(key);
                // Sorted by the models' natural order before being appended.
                Collections.sort(list);
                // 轮询线程送来：列表只在界面线程改，排在下面的刷新之前
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (listDate) {
                            listDate.addAll(list);
                        }
                    }
                });
                // Resets this chat's unread count, subject to the multilevel rule in
                // updateChatNewNum.
                updateChatNewNum(App.userInfo.getAppUser().getUserId() + otherId);
                Message refreshMsg = handler.obtainMessage();
                if (list != null && list.size() > 0) {
                    // Only the last message decides the refresh type. An image only redraws; other
                    // content uses 50, which also scrolls down when the user was at the bottom.
                    ChatMessageItemModel lastModel = (ChatMessageItemModel) list.get(list.size() - 1);
                    if (lastModel.getImgPath() != null && !"".equals(lastModel.getImgPath())) {
                        refreshMsg.what = MESSAGE_RECEIVER_IS_IMAGE;
                    } else {
                        refreshMsg.what = 50;
                    }
                }
                handler.sendMessage(refreshMsg);
            } else {
                Iterator iterator = chatMap.keySet().iterator();
                while (iterator.hasNext()) {
                    // Each message of other chats overwrites the tip fields and shows the tip
                    // again, so the last one processed is what stays on screen.
                    for (ChatMessageItemModel model : (List<ChatMessageItemModel>) chatMap.get((String) iterator.next())) {
                        if (model.getGroupId() != null && !model.getGroupId().equals("")) {
                            tipsName = model.getReserve1();
                            // Group tips read as group—sender: reserve1 "R" and sender "S" give
                            // "R—S".
                            tipsGroupName = model.getReserve1() + "\u2014" + model.getSenderName();
                            tipsId = model.getGroupId();
                            isGroupFlg = true;
                        } else {
                            tipsName = model.getSenderName();
                            tipsGroupName = tipsName;
                            tipsId = model.getSender();
                            isGroupFlg = false;
                        }
                        // Types 0 to 4 map to text, photo, voice, file and location placeholders;
                        // any other type keeps the previous tipsMessage.
                        if ("0".equals(model.getType())) {
                            tipsMessage = model.getMessage();
                        } else if ("1".equals(model.getType())) {
                            tipsMessage = "[" + getResources().getString(R.string.chatSelectPhoto) + "]";
                        } else if ("2".equals(model.getType())) {
                            tipsMessage = "[" + getResources().getString(R.string.chatVoice) + "]";
                        } else if ("3".equals(model.getType())) {
                            tipsMessage = "[" + getResources().getString(R.string.chatFile) + "]";
                        } else if ("4".equals(model.getType())) {
                            tipsMessage = "[" + getResources().getString(R.string.chatLocation) + "]";
                        }
                        customToolTip();
                    }
                }
            }
        }
    }

    /**
     * Synchronized so that two threads cannot both create the util.
     */
    public synchronized AudioManagerUtil getAudioManagerUtil() {
        if (audioManagerUtil == null) {
            audioManagerUtil = new AudioManagerUtil(this);
        }
        return audioManagerUtil;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds and starts the first recorder in the background. firstRecorde becomes true only if
     * the start succeeded, so after a failed start the first press builds a new recorder.
     */
    class AudioTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // 麦克风 录制文件并压缩成amr格式
            audioRecorder = new AudioRecorderView("voice", otherId);
            try {
                audioRecorder.start(ChatTalkActivity.this);
                firstRecorde = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (OaException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 按住说话按钮的触摸处理：按下开始录音，上滑取消，松开发送
     */
    class AudioOprationTouchListener implements View.OnTouchListener {
        /**
         * Talk-button state across one gesture: startY is the press point, and cancel is true
         * while the finger is at least changeHeight away from it.
         */
        private float startY;
        private boolean cancel = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release time, used to cap the wait below.
                    long currentTimeMillis = new Date().getTime();
                    // Release acts only while a recording is running.
                    if (chatForAudioVoice.RECODE_STATE == chatForAudioVoice.RECORD_ING) {
                        chatForAudioVoice.RECODE_STATE = chatForAudioVoice.RECODE_ED;
                        chatTalkFooter.audioBtn.setText(getResources().getString(R.string.chatHoldTalk));
                        if (chatForAudioVoice.dialog.isShowing()) {
                            chatForAudioVoice.dialog.dismiss();
                        }
                        try {
                            // 最多等待100毫秒再停止录音
                            for (int i = 0; i < 10000; i++) {
                                // Busy-waits until 100 ms after release or 10000 loop passes,
                                // whichever comes first, before stopping the recorder.
                                long time = new Date().getTime();
                                if (time - currentTimeMillis <= 100) {

                                } else {
                                    break;
                                }
                            }
                            audioRecorder.stop();
                            chatForAudioVoice.voiceValue = 0.0;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A recording shorter than MIX_TIME that was not cancelled is discarded
                        // with a toast, and scanOldFile clears its file.
                        if (chatForAudioVoice.recodeTime < chatForAudioVoice.MIX_TIME && !cancel) {
                            CommToast.show(ChatTalkActivity.this, getResources().getString(R.string.chatRecordingTime));
                            chatForAudioVoice.RECODE_STATE = chatForAudioVoice.RECORD_NO;
                            chatForAudioVoice.scanOldFile(otherId);
                        } else {
                            if (cancel) {
                                chatForAudioVoice.scanOldFile(otherId);
                                getAudioManagerUtil().abandonAudioFocus();
                                // Cancel returns early, so audio focus is released here rather
                                // than below.
                                return false;
                            }
                            // An empty recording file is reported as an error instead of being
                            // sent.
                            if (ChatUtil.getAmrSizeByChat(otherId, null) == 0) {
                                CommToast.show(ChatTalkActivity.this, getResources().getString(R.string.chatRecordingErr), Toast.LENGTH_LONG);
                            } else {
                                // Sends the recording as a new voice message (imgOrAudio false).
                                uploadImg(ChatUtil.getAmrPathByChat(otherId), false, null);
                            }
                        }
                        getAudioManagerUtil().abandonAudioFocus();
                    }
                    break;

                case MotionEvent.ACTION_DOWN:

                    // A press while already recording is ignored, apart from resetting startY.
                    if (chatForAudioVoice.RECODE_STATE != chatForAudioVoice.RECORD_ING) {
                        chatForAudioVoice.RECODE_STATE = chatForAudioVoice.RECORD_ING;
                        chatForAudioVoice.showVoiceDialog();
                        getAudioManagerUtil().requestAudioFocus(2);
                        boolean start = false;
                        if (firstRecorde) {
                            // doStart returning true is treated as failure and undone by
                            // setAudioErrorArgument.
                            start = audioRecorder.doStart();
                            // The prepared recorder is used once; later presses build a fresh one.
                            firstRecorde = false;
                            if (start) {
                                setAudioErrorArgument();
                                return false;
                            }
                        } else {
                            try {
                                audioRecorder = new AudioRecorderView("voice", otherId);
                                audioRecorder.start(ChatTalkActivity.this);
                                start = audioRecorder.doStart();
                                if (start) {
                                    setAudioErrorArgument();
                                    return false;
                                }
                            } catch (IllegalStateException e1) {
                                e1.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (OaException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!start) {
                            chatTalkFooter.audioBtn.setText(getResources().getString(R.string.chatLoosenEnd));
                            // Only a successful start changes the label and starts the timer
                            // thread in ChatForAudioVoice.
                            chatForAudioVoice.mythread();
                        }
                    }
                    startY = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (chatForAudioVoice.RECODE_STATE == chatForAudioVoice.RECORD_ING) {
                        // Either direction counts: a drag of changeHeight pixels or more up or
                        // down arms cancel, and moving back inside clears it.
                        if (Math.abs(event.getY() - startY) >= changeHeight) {
                            chatForAudioVoice.dialog_img.setVisibility(View.GONE);
                            chatForAudioVoice.dialog_text.setText(getResources().getString(R.string.chatLoosenUnsend));
                            chatTalkFooter.audioBtn.setText(getResources().getString(R.string.chatLoosenUnsend));
                            cancel = true;
                        } else {
                            chatForAudioVoice.dialog_img.setVisibility(View.VISIBLE);
                            chatForAudioVoice.dialog_text.setText(getResources().getString(R.string.chatUpwardsCancelSending));
                            chatTalkFooter.audioBtn.setText(getResources().getString(R.string.chatLoosenEnd));
                            cancel = false;
                        }
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * 地图分享定位 上传
     *
     * @param longitude
     * @param latitude
     * @param address
     * @param chatMessageItemModel
     */
    private void uploadWebViewMethod(final double longitude, final double latitude, final String address, ChatMessageItemModel chatMessageItemModel) {
        // Forwards to uploadWebView unchanged.
        uploadWebView(longitude, latitude, address, chatMessageItemModel);

    }

    /**
     * 地图分享 方法
     *
     * @param longitude
     * @param latitude
     * @param address
     * @param messageItemModel
     */
    private void uploadWebView(double longitude, double latitude, String address, ChatMessageItemModel messageItemModel) {
        // Sends a location message. A new one is first saved and shown by saveMessageDataForMap,
        // while a resend reuses the given model. Reply type "1" fills in the client id and state
        // as for images, and a reply that is not JSON marks the message failed.
        boolean vSdCard = ChatUtil.checkSDCard();
        if (!vSdCard) {
            alert(R.string.chatSdErr);
            return ;
        }
        if (messageItemModel == null) {
            messageItemModel = saveMessageDataForMap(longitude, latitude, address);
        }

        final ChatMessageItemModel sendMessageItemModel = messageItemModel;

        final ManagerCallback resultCallback = new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                try {
                    JSONObject temp = new JSONObject(result);
                    String state = Util.getJasonValue(temp, "type", "");
                    if ("1".equals(state)) {
                        String clientId = "";
                        String receiveState = "";
                        if ("already exist".equals(Util.getJasonValue(temp, "info", ""))) {
                            clientId = sendMessageItemModel.getMessageId();
                            receiveState = "1";
                        } else {
                            JSONObject jo1 = new JSONObject(Util.getJasonValue(temp, "info", ""));
                            clientId = Util.getJasonValue(jo1, "clientId", "");
                            receiveState = Util.getJasonValue(jo1, "receiveState", "");
                        }

                        sendMessageItemModel.setClientId(clientId);
                        sendMessageItemModel.setReceiverState(receiveState);
                        mDB.updateMsg(" client_id=" + quoteSql(clientId) + ",receiver_state=" + quoteSql(receiveState), sendMessageItemModel.getMessageId());
                    }
                    sendMessageToHandler(SEND_MESSAGE, null);
                    sendMessagNoticeToChatMain();
                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadFail(sendMessageItemModel);
                }
            }
        };
        // Coordinates are sent as "longitude;latitude" from the receive* fields, so 1.5 and 2.5
        // give "1.5;2.5".
        chatManager.sendLocationForChat(resultCallback, userInfo.getAppUser().getUserId(), chatPersonID, groupId, String.valueOf(receiveLongitude) + ";" + String.valueOf(receiveLatitude), receiveAddress, messageItemModel.getMessageId());
    }

    /**
     * 保存位置分享消息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param fileName  地址
     */
    private ChatMessageItemModel saveMessageDataForMap(double longitude, double latitude, String fileName) {
        // Stores the location as a type 4 message whose text is the address, with latitude in
        // chatLatitude and longitude in reserve2. It then updates the summary row with the
        // location placeholder, appends the message to listDate and refreshes.
        ChatMessageItemModel chatMessageItemModel = new ChatMessageItemModel();
        chatMessageItemModel.setMessageId(MessageDB.gainedNo());
        chatMessageItemModel.setSender(App.userInfo.getAppUser().getUserId());
        chatMessageItemModel.setSenderName(App.userInfo.getAppUser().getUserName());
        chatMessageItemModel.setReceiver(chatPersonID);
        chatMessageItemModel.setGroupId(groupId);
        chatMessageItemModel.setReceiverName(chatPersonName);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        chatMessageItemModel.setChatTime(df.format(new Date()));
        chatMessageItemModel.setCreateTime(df.format(new Date()));
        chatMessageItemModel.setMessage(fileName);
        chatMessageItemModel.setChatLatitude(String.valueOf(latitude));
        chatMessageItemModel.setReserve2(String.valueOf(longitude));
        chatMessageItemModel.setClientId("");
        chatMessageItemModel.setReceiverState("0");
        chatMessageItemModel.setReadState("0");

        /** 地图分享定位类型 */
        chatMessageItemModel.setType("4");
        chatMessageItemModel.setGroupType("" + groupType);

        // This type is stored with saveMsgForMap rather than saveMsg.
        mDB.saveMsgForMap(chatMessageItemModel);

        ChatNewItemModel chatNewItemModel = new ChatNewItemModel();
        chatNewItemModel.setId(App.userInfo.getAppUser().getUserId() + otherId);
        chatNewItemModel.setSenderId(chatPersonID);
        chatNewItemModel.setSenderName(chatPersonName);
        chatNewItemModel.setContent("[" + getResources().getString(R.string.chatLocation) + "]");
        chatNewItemModel.setSendTime(df.format(new Date()));
        chatNewItemModel.setCreateTime(df.format(new Date()));
        chatNewItemModel.setUpdateTime(df.format(new Date()));
        chatNewItemModel.setUncheckNum("0");
        chatNewItemModel.setGroupId(groupId);
        chatNewItemModel.setGroupName(groupName);
        chatNewItemModel.setUserId(App.userInfo.getAppUser().getUserId());
        chatNewItemModel.setGroupType("" + groupType);
        if (groupId != null && !"".equals(groupId))
            chatNewItemModel.setTypeFlg("1");
        else
            chatNewItemModel.setTypeFlg("0");

        // Same insert-then-update rule on type as in the text sender.
        if (type != null && "update".equals(type)) {
            mDB.updateChatNew(chatNewItemModel);
        } else {
            mDB.saveChatNew(chatNewItemModel);
            if ("insert".equals(type)) {
                type = "update";
            }
        }
        /** 新消息加入列表 */
        synchronized (listDate) {
            listDate.add(chatMessageItemModel);
        }
        sendMessageToHandler(SEND_MESSAGE, null);
        return chatMessageItemModel;
    }


    /**
     * 第一个参数为回调
     * 第二个参数为文件路径
     * 第三个参数为是否为图片
     * 第四个参数为待发送的消息，若该参数为null则为新增，若不为null则为重试状态
     */
    private void doSingleUpload(final ManagerCallback callback, final String previewPath, final boolean imgOrAudio, final ChatMessageItemModel chatMessageItemModel) throws IOException {

        // With no SD card it shows a toast and reports null at once. New images are shrunk into
        // the chat folder as .jpg, and resent images need their stored file to exist. The message
        // is saved if new and then uploaded through ChatManager; on a caught exception it is
        // marked failed and null is reported.
        boolean exitSDCard = ChatUtil.checkSDCard();
        LoggerUtil.e("CHATTALKACTIVITY", "exitSDCard:" + exitSDCard);
        if (!exitSDCard) {

            CommToast.show(this, getResources().getString(R.string.chatSdErr), Toast.LENGTH_LONG);

            callback.setResult(null);
            return;
        }
        String path = previewPath, imgPath = null;
        File file = null;
        if (imgOrAudio) {
            if (chatMessageItemModel == null) {
                /*** 将图片保存到sd卡设备 */
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                options.inJustDecodeBounds = true;
                // Decodes at half the width and height (inSampleSize 2).
                options.inSampleSize = 2;
                options.inJustDecodeBounds = false;
                LoggerUtil.e("CHATTALKACTIVITY", "path:" + path);
                LoggerUtil.e("CHATTALKACTIVITY", "path:" + new File(path).exists());
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    // An image that cannot be decoded shows an alert and returns without calling
                    // back.
                    alert(getMessage(R.string.chatImageBreak));
                    return;
                }
                /**若图片宽高任一值大于1080，则将图片压缩到1080*/
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int size = 1080;
                // Images no larger than 1080 on both sides use their own width as the target, so
                // 800×600 gives 800; larger ones, such as 2000×1000, use 1080.
                if (w <= 1080 && h <= 1080) {
                    size = w;
                }
                Bitmap newBitmap = BitmapUtil.getBitmap(bitmap, size, size);
                // Saved into the chat folder at quality 30 under the original file name.
                BitmapUtil.saveBmpToSd(newBitmap, path.substring(path.lastIndexOf("/")), 30, otherId);
                /*** 判断是否为jpg格式图片 */
                String jpgName = path.substring(path.lastIndexOf("/"), path.indexOf(".", path.lastIndexOf("/"))) + ".jpg";
                // The saved copy is expected as a .jpg with the original base name, so
                // "/a/IMG_1.png" gives "/IMG_1.jpg". imgPath stays null if that file is absent.
                file = new File(ChatUtil.getImageOrVoicPath(otherId), jpgName);
                if (file.exists()) {
                    /*** 图片存在，则把图片地址放到数据库 */
                    imgPath = ChatUtil.getImageOrVoicPath(otherId) + jpgName;
                }
                LoggerUtil.e("CHATTALKACTIVITY", "imgPath:" + imgPath);
            } else {
                imgPath = chatMessageItemModel.getImgPath();
                file = new File(imgPath);
                if (!file.exists()) {
                    // A resent image whose file is gone reports null and sends nothing.
                    callback.setResult(null);
                    return;
                }
            }
        }

        final ChatMessageItemModel sendMessageItemModel;
        if (chatMessageItemModel == null) {
            sendMessageItemModel = saveMessageData(imgPath, previewPath, imgOrAudio);
        } else {
            // Resends take their voice path from the stored model; for images this value is not
            // used.
            path = chatMessageItemModel.getVoicePath();
            sendMessageItemModel = chatMessageItemModel;
        }
        /*** 发送聊天消息为图片或语音，有其他值改变状态 */
        try {
            final ManagerCallback resultCallback = new ManagerCallback<String>() {
                @Override
                public void setResult(String result) {
                    LoggerUtil.e("CHATTALKACTIVITY", "result:" + result);
                    // A null or "null" result marks the message failed and reports null.
                    if (result == null || result.equals("null")) {
                        uploadFail(sendMessageItemModel);
                        callback.setResult(null);
                        return;
                    }
                    if (result != null) {
                        JSONObject temp = null;
                        try {
                            temp = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String state = Util.getJasonValue(temp, "type", "");
                        // Only reply type "1" updates the client id and state; either way the list
                        // is refreshed.
                        if ("1".equals(state)) {
                            String clientId = "";
                            String receiveState = "";
                            if ("already exist".equals(Util.getJasonValue(temp, "info", ""))) {
                                clientId = sendMessageItemModel.getMessageId();
                                receiveState = "1";
                            } else {
                                JSONObject jo1 = null;
                                try {
                                    jo1 = new JSONObject(Util.getJasonValue(temp, "info", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                clientId = Util.getJasonValue(jo1, "clientId", "");
                                receiveState = Util.getJasonValue(jo1, "receiveState", "");
                            }

                            sendMessageItemModel.setClientId(clientId);
                            sendMessageItemModel.setReceiverState(receiveState);
                            mDB.updateMsg(" client_id=" + quoteSql(clientId) + ",receiver_state=" + quoteSql(receiveState), sendMessageItemModel.getMessageId());
                        }
                        sendMessageToHandler(SEND_MESSAGE, null);
                    }
                    return;
                }
            };
            if (imgOrAudio) {
                int readLen = 0;
                byte[] fileContent = new byte[(int) file.length()];
                LoggerUtil.e("CHATTALKACTIVITY", "readLength:" + readLen);
                // Images upload as type "1" with no length, and the local id goes along as the
                // message id.
                chatManager.uploadImageFileForWapChat(resultCallback, imgPath, App.userInfo.getAppUser().getUserId(), chatPersonID, groupId, "1", "", sendMessageItemModel.getMessageId()
                );
            } else {
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                // A resent voice, sent while no recording time is set, uses its stored length
                // parsed as an integer.
                if (chatForAudioVoice.recodeTime == 0.0f) {
                    chatForAudioVoice.recodeTime = Integer.parseInt(chatMessageItemModel.getVoiceLength());
                }
                // The recording size is read from the chat folder by file name; a zero size
                // reports "error" and skips the upload.
                byte[] fileContent = new byte[(int) ChatUtil.getAmrSizeByChat(otherId, fileName)];
                if (fileContent.length == 0) {
                    callback.setResult("error");
                    return;
                }
                // Voice uploads as type "2" with the record time cut to an int, so 3.7 becomes
                // "3".
                chatManager.uploadImageFileForWapChat(resultCallback, path, App.userInfo.getAppUser().getUserId(), chatPersonID, groupId, "2", "" + (int) chatForAudioVoice.recodeTime,
                        sendMessageItemModel.getMessageId()
                );
            }
            // The normal path ends here; the callback below runs only after a caught exception.
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            uploadFail(sendMessageItemModel);
        }
        callback.setResult(null);
    }

    /**
     * @param imgPath, 图片文件
     * @param path,    语音文件路径
     * @param isImage, 是否为图片
     */
    private ChatMessageItemModel saveMessageData(String imgPath, String path, boolean isImage) {
        // Stores a new image (type 1) or voice (type 2) message with an empty client id and states
        // "0". It then updates the summary row with the photo or audio placeholder, appends the
        // message to listDate and refreshes. Its text is whatever the edit box holds.
        ChatMessageItemModel chatMessageItemModel = new ChatMessageItemModel();
        chatMessageItemModel.setMessageId(MessageDB.gainedNo());
        chatMessageItemModel.setSender(App.userInfo.getAppUser().getUserId());
        chatMessageItemModel.setSenderName(App.userInfo.getAppUser().getUserName());
        chatMessageItemModel.setReceiver(chatPersonID);
        chatMessageItemModel.setGroupId(groupId);
        chatMessageItemModel.setReceiverName(chatPersonName);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        chatMessageItemModel.setChatTime(df.format(new Date()));
        chatMessageItemModel.setCreateTime(df.format(new Date()));
        chatMessageItemModel.setMessage(chatTalkFooter.edityMessage.getText().toString());
        if (isImage) {
            chatMessageItemModel.setImgPath(imgPath);
            chatMessageItemModel.setType("1");
        } else {
            chatMessageItemModel.setVoicePath(path);
            // The length is the recording time cut to an int.
            chatMessageItemModel.setVoiceLength("" + (int) chatForAudioVoice.recodeTime);
            chatMessageItemModel.setType("2");
        }
        chatMessageItemModel.setClientId("");
        chatMessageItemModel.setReceiverState("0");
        chatMessageItemModel.setReadState("0");
        chatMessageItemModel.setGroupType("" + groupType);

        mDB.saveMsg(chatMessageItemModel);

        ChatNewItemModel chatNewItemModel = new ChatNewItemModel();
        chatNewItemModel.setId(App.userInfo.getAppUser().getUserId() + otherId);
        chatNewItemModel.setSenderId(chatPersonID);
        chatNewItemModel.setSenderName(chatPersonName);
        if (isImage) {
            chatNewItemModel.setContent("[" + getResources().getString(R.string.chatSelectPhoto) + "]");
        } else {
            chatNewItemModel.setContent("[" + getResources().getString(R.string.chatAudio) + "]");
        }
        chatNewItemModel.setSendTime(df.format(new Date()));
        chatNewItemModel.setCreateTime(df.format(new Date()));
        chatNewItemModel.setUpdateTime(df.format(new Date()));
        chatNewItemModel.setUncheckNum("0");
        chatNewItemModel.setGroupId(groupId);
        chatNewItemModel.setGroupName(groupName);
        chatNewItemModel.setGroupType("" + groupType);
        chatNewItemModel.setUserId(App.userInfo.getAppUser().getUserId());
        if (groupId != null && !"".equals(groupId))
            chatNewItemModel.setTypeFlg("1");
        else
            chatNewItemModel.setTypeFlg("0");

        if (type != null && "update".equals(type)) {
            mDB.updateChatNew(chatNewItemModel);
        } else {
            mDB.saveChatNew(chatNewItemModel);
            if ("insert".equals(type)) {
                type = "update";
            }
        }
        /** 新消息加入列表 */
        synchronized (listDate) {
            listDate.add(chatMessageItemModel);
        }
        sendMessageToHandler(SEND_MESSAGE, null);
        return chatMessageItemModel;
    }

    /**
     * 将消息标记为发送失败
     *
     * @param chatOfVoiceMessage
     */
    public void uploadFail(ChatMessageItemModel chatOfVoiceMessage) {
        // Marks a message failed, with an empty client id and receiver state "5", both in memory
        // and in the database. It then refreshes so the message shows as failed and can be resent.
        chatOfVoiceMessage.setClientId("");
        chatOfVoiceMessage.setReceiverState("5");// 发送状态为发送失败

        mDB.updateMsg(" client_id=" + "'" + "" + "'" + ",receiver_state=5", chatOfVoiceMessage.getMessageId());
        sendMessageToHandler(SEND_MESSAGE, null);
    }

    /**
     * 将字符串转为SQL字符串字面量
     */
    private static String quoteSql(String value) {
        // Wraps a value in single quotes for the SQL text given to MessageDB and doubles any inner
        // quotes: "O'Neil" becomes "'O''Neil'", and null becomes "'null'".
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    private void getGroupUserList() {
        ManagerCallback managerCallback = new ManagerCallback<List<ContactModel>>() {
            @Override
            public void setResult(List<ContactModel> listContact) {
                // An empty member list shows an alert instead of the popup.
                if (listContact.isEmpty()) {
                    alert(getMessage(R.string.chatGroupNone));
                    return;
                }
                groupListPop(listContact);
            }
        };
        // Fetches the members of this group; the callback above builds the popup from the result.
        chatManager.getGroupUserList(managerCallback, groupId, "");
    }

    class ListViewListener implements AbsListView.OnScrollListener, PullToRefreshListViewForChatView.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Loads the next older page, advancing currentPage first. Beyond pageCount nothing is
            // loaded, but the pull is still completed.
            currentPage++;
            if (currentPage <= pageCount) {
                List<ChatMessageItemModel> list = mDB.getMsg(App.userInfo.getAppUser().getUserId(), otherId, currentPage, groupId);
                /** 获取发生失败的消息数据 */
                if (getSendFailList(list).size() > 0) {
                    new SendFailThread(list).start();
                }
                synchronized (listDate) {
                    // Older messages go to the front. Selecting list.size() keeps the former first
                    // row in view, so 10 prepended rows select index 10.
                    listDate.addAll(0, list);
                }
                listAdapter.notifyDataSetChanged();
                myListView.setSelection(list.size());
                if (currentPage == pageCount) {
                    // On the last page, further pulls are disabled.
                    myListView.setStopPull(true);
                }
                myListView.onRefreshComplete(currentPage);
            } else {
                myListView.onRefreshComplete(currentPage);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Sets the transcript mode when scrolling stops: 2 (always scroll) if the last row is
            // visible and 1 (normal) otherwise, so new messages pull the list down only for a user
            // already at the bottom.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    isIdle = true;
                    if (myListView.getLastVisiblePosition() == (myListView.getCount() - 1)) {
                        isLastItem = true;
                        myListView.setTranscriptMode(2);
                    } else {
                        isLastItem = false;
                        myListView.setTranscriptMode(1);
                    }

                    myListView.getFirstVisiblePosition();
                    break;
                default:
                    isIdle = false;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Acts only when the list is idle and holds more rows than fit on screen.
            if (totalItemCount > visibleItemCount && isIdle) {
                if (onClickFaceOrAdd) {
                    myListView.setTranscriptMode(2);
                    myListView.setSelection(listDate.size() - 1);
                    onClickFaceOrAdd = false;
                }
            }
        }

    }

    public static class DataItem {
        /**
         * Drawable of one face; null when its resource was not found.
         */
        public Drawable drawable;
    }


    private class ChatShotCutOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (shotCutPath != null) {
                //发送图片至对方已及自己
                uploadImg(shotCutPath, true, null);
                // Sends the screenshot as a new image and hides the preview.
                shotCutLayout.setVisibility(View.GONE);
            }
        }
    }


    private class ChatTipsLayoutOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //注销handle事件注册
            removeRegister();
            // Opens the chat named in the tip as a new instance of this screen and finishes this
            // one. The registration is removed first; afterwards the target's unread count is
            // reset and App.isMultilevelChat is set.
            ChatNewItemModel chatNewItemModel = new ChatNewItemModel();
            chatNewItemModel.setId(App.userInfo.getAppUser().getUserId() + tipsId);
            if (isGroupFlg) {
                chatNewItemModel.setGroupId(tipsId);
                chatNewItemModel.setGroupName(tipsName);
            } else {
                chatNewItemModel.setSenderId(tipsId);
                chatNewItemModel.setSenderName(tipsName);
            }

            Intent intent = new Intent();
            intent.setClass(ChatTalkActivity.this, ChatTalkActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("chatNewItem", chatNewItemModel);
            intent.putExtra("bundle", bundle);
            startActivityAnim(intent);
            finish();

            updateChatNewNum(App.userInfo.getAppUser().getUserId() + tipsId);
            App.isMultilevelChat = true;
            sendMessagNoticeToChatMain();
        }
    }


    private class SendFailThread extends Thread {
        /**
         * Messages whose status is checked off the main thread by
         * sendFailForServiceAndGetReadMessage.
         */
        List list;

        public SendFailThread(List list) {
            this.list = list;
        }

        public void run() {
            sendFailForServiceAndGetReadMessage(list);
        }
    }


    /**
     * 延迟关闭线程
     */
    private class ChatTipsDelayThread extends Thread {

        /**
         * Sleeps time milliseconds, then posts key with no object. A null CUS_TOOL_TIP slides the
         * tip away, and MEMORY_SHOT_CUT hides the preview; an interrupt skips the post.
         */
        private int time;

        private int key;

        public ChatTipsDelayThread(int key, int time) {
            this.key = key;
            this.time = time;
        }

        public void run() {
            super.run();
            try {
                Thread.sleep(time);
                sendMessageToHandler(key, null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 底部输入栏点击事件
     */
    class ChatFooterListener implements ChatTalkFooter.ChatTalkFooterListener {
        @Override
        public void afterOnclick(View v) {
            // Dispatches footer clicks by view id; ids not listed are ignored.
            switch (v.getId()) {
                case R.id.select_file:
                    //文件上传
                    UploadUtil.uploadLocalFuction(ChatTalkActivity.this);
                    hideFooterView();
                    break;
                case R.id.change_audio_btn:
                    hideFooterView();
                    break;
                case R.id.face_btn:
                    myListView.setTranscriptMode(2);
                    // Toggles the face panel; opening it also closes the plus panel and the
                    // keyboard.
                    onClickFaceOrAdd = true;
                    // 键盘隐藏
                    imm.hideSoftInputFromWindow(chatTalkFooter.edityMessage.getWindowToken(), 0);
                    if (!isFaceShow) {
                        faceLinearLayout.setVisibility(View.VISIBLE);
                        isFaceShow = true;
                        addFuctionLinearLayout.setVisibility(View.GONE);
                        isAddFunctionShow = false;
                    } else {
                        faceLinearLayout.setVisibility(View.GONE);
                        isFaceShow = false;
                    }
                    break;
                case R.id.bottom_add:
                    myListView.setTranscriptMode(2);
                    onClickFaceOrAdd = true;
                    imm.hideSoftInputFromWindow(chatTalkFooter.edityMessage.getWindowToken(), 0); // 隐藏
                    if (isFaceShow) {
                        faceLinearLayout.setVisibility(View.GONE);
                        isFaceShow = false;
                    }
                    if (isAddFunctionShow) {
                        addFuctionLinearLayout.setVisibility(View.GONE);
                        isAddFunctionShow = false;
                    } else {
                        addFuctionLinearLayout.setVisibility(View.VISIBLE);
                        isAddFunctionShow = true;
                    }

                    // Each tap on the plus button also checks for a fresh screenshot to offer.
                    memoryShotCut();
                    break;
                case R.id.player:
                    // When the edit box was touched last, the focus and keyboard stay after
                    // sending; the keyboard is not shown while the face panel is open.
                    if (!isHideSend) {
                        if (!isFaceShow) {// 因为隐藏时点击小手机会有问题...
                            imm.showSoftInput(chatTalkFooter.edityMessage, 0);
                        }
                        chatTalkFooter.edityMessage.setFocusable(true);
                        chatTalkFooter.edityMessage.requestFocus();
                    }

                    // 发消息到服务器
                    new SendMessageThread().start();
                    // Sends on a worker thread with no message, so the edit box text becomes a new
                    // message.
                    break;
                case R.id.face_back: {
                    // 键盘隐藏
                    imm.hideSoftInputFromWindow(chatTalkFooter.edityMessage.getWindowToken(), 0);
                    // Backspace from the face panel.
                    delFaceForEditText();
                }
                break;
                case R.id.face1:
                    // Rebuilds the paged face grids.
                    addViewPager();
                    break;
                case R.id.face2:
                    // Shows every face through FaceAdapter in the last face grid.
                    adapter = new FaceAdapter(ChatTalkActivity.this, ChatTalkActivity.this, faceItemWidth);
                    faceListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.select_photo: {
                    Util.pickPhoto(ChatTalkActivity.this);
                    hideFooterView();
                }
                break;
                case R.id.select_from_camera: {
                    // 拍照选择地址
                    String folderId = ChatUtil.getImageOrVoicPath(otherId);
                    String fileName = ChatUtil.gainedNo() + ".jpg";
                    OaBaseTools.takePhoto(ChatTalkActivity.this, folderId, fileName);
                    // Remembered for the camera result, which checks that the file exists.
                    picPath = folderId + "/" + fileName;
                    hideFooterView();
                }
                break;
                case R.id.share_location_layout:
                    //分享位置
                    Intent intent = new Intent(ChatTalkActivity.this, ChatShareLocationActivity.class);
                    intent.putExtra("isLocFlag", "location");
                    // The result comes back as LOC_SHARE, with coordinates and an address.
                    startActivityForResult(intent, LOC_SHARE);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    break;
            }
        }
    }

    class SendMessageThread extends Thread {
        /**
         * null for a new send from the edit box; the stored message for a resend.
         */
        public ChatMessageItemModel message = null;

        public SendMessageThread() {
        }

        public SendMessageThread(ChatMessageItemModel message) {
            this.message = message;
        }

        @Override
        public void run() {
            // 发消息到服务器
            SendMessageForService(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This block handles only successful results; the member-selection and 1006 checks below
        // run for any result code.
        if (resultCode == RESULT_OK) {
            // 拍照
            if (requestCode == 10002) {
                // Camera: picPath was set before launching; a missing file gives a toast.
                if (picPath == null || !new File(picPath).exists()) {
                    CommToast.show(this, R.string.chatSelectFileError);
                    return;
                }
                uploadImg(picPath, true, null);
            } else if (requestCode == 10001) {
                // 相册选择
                if (data == null) {
                    return;
                }
                // Gallery: the returned URI is resolved to a file path that must exist and must
                // not be a folder.
                String path = ChatUtil.getPath(ChatTalkActivity.this, data.getData());

                File file = new File(path);
                if (!file.exists() || file.isDirectory()) {
                    alert(getMessage(R.string.chatNoFindFile));
                    return;
                }
                LoggerUtil.e("path");
                uploadImg(path, true, null);
            } else if (requestCode == 2) {
                // 文件选择
                if (data == null || data.getExtras() == null) {
                    return;
                }
                final ArrayList<FileModel> files = data.getExtras().getParcelableArrayList("upload_attachments");
                if (files != null && files.size() > 0) {
                    uploadFileNum = 0;
                    // Uploads files one after another. Each callback advances uploadFileNum and
                    // starts the next, so 3 files run indexes 0, 1 and 2 and stop when it reaches
                    // 3.
                    final ManagerCallback fileUploadCallback = new ManagerCallback() {
                        @Override
                        public void setResult(Object object) {

                            uploadFileNum++;
                            if (uploadFileNum >= files.size()) {
                                return;
                            }
                            uploadFileAction(this, files.get(uploadFileNum));
                        }
                    };
                    // Starts the chain with the first file.
                    uploadFileAction(fileUploadCallback, files.get(uploadFileNum));
                }
            } else if (requestCode == PICK_PERSON) {// 关联通讯录
                if (data == null) {
                    return;
                } else {
                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    // The first row's contact id is combined with the remembered telNumber.
                    cursor.moveToFirst();
                    String num = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    OaBaseTools.editContact(ChatTalkActivity.this, telNumber, num);
                }

                /** 位置分享返回 */
            } else if (requestCode == LOC_SHARE) {
                if (data == null) {
                    return;
                }
                // Missing extras fall back to fixed coordinates.
                receiveLongitude = data.getDoubleExtra("sendLongitude", 116.407525);
                receiveLatitude = data.getDoubleExtra("sendLatitude", 39.90403);
                receiveAddress = data.getStringExtra("sendAdd");
                uploadWebViewMethod(receiveLongitude, receiveLatitude, receiveAddress, null);
            }
        }

        // 群聊界面添加成员
        if (data != null && data.getExtras() != null) {
            // A "selectPerson" list adds those users to this group, with ids joined by ';' as in
            // "a;b;".
            if (data.getSerializableExtra("selectPerson") != null) {
                List<SelectModel> selectModelList = (List<SelectModel>) data.getSerializableExtra("selectPerson");
                String userName = "";
                for (int i = 0; i < selectModelList.size(); i++) {
                    userName += selectModelList.get(i).getUserId() + ";";
                }
                addMoreUserInUserGroup(groupId, userName);
            }
        }
        if (requestCode == 1006 && data != null) {
            // The discussion-group screen asks this one to finish.
            if ("ChatAddDiscussionGroup".equals(data.getStringExtra("fromActivity"))) {
                finish();
            }
        }
    }

    /**
     * 单个附件上传
     *
     * @param callback
     * @param fileModel
     */
    private void uploadFileAction(final ManagerCallback callback, final FileModel fileModel) {
        // Uploads one attachment as type "3" under a fresh local id. Unlike text and images, the
        // message is saved, listed and shown only after the upload calls back. reserve3 holds the
        // server's fileType, aSize and fileStorageId, or "{}" if the reply cannot be parsed; then
        // the caller's callback starts the next file.
        final String clientId = MessageDB.gainedNo();
        ChatService chatService = new ChatService(this);
        chatService.uploadImageFileForWapChat(new ServiceCallback() {
            @Override
            public void setResult(Object object) {

                JSONObject reserve3 = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString()).getJSONObject("info");
                    reserve3.put("fileType", OaBaseTools.getJasonValue(jsonObject, "fileType"));
                    reserve3.put("aSize", OaBaseTools.getJasonValue(jsonObject, "aSize"));
                    reserve3.put("fileStorageId", OaBaseTools.getJasonValue(jsonObject, "fileStorageId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ChatMessageItemModel sendMessageModel = new ChatMessageItemModel();
                sendMessageModel.setMessageId(clientId);
                sendMessageModel.setSender(App.userInfo.getAppUser().getUserId());
                sendMessageModel.setReceiver(chatPersonID);
                sendMessageModel.setGroupId(groupId);
                sendMessageModel.setClientId("");
                sendMessageModel.setReceiverState("0");
                sendMessageModel.setReadState("0");
                sendMessageModel.setSenderName(App.userInfo.getAppUser().getUserName());
                sendMessageModel.setType("0");
                sendMessageModel.setReceiverName(chatPersonName);
                sendMessageModel.setChatTime(df.format(new Date()));
                sendMessageModel.setCreateTime(df.format(new Date()));
                sendMessageModel.setGroupType("" + groupType);
                sendMessageModel.setMessage(fileModel.getFileName().toString());
                sendMessageModel.setReserve3(reserve3.toString());
                mDB.saveMsg(sendMessageModel);

                ChatNewItemModel chatNewItemModel = new ChatNewItemModel();
                chatNewItemModel.setId(App.userInfo.getAppUser().getUserId() + otherId);
                chatNewItemModel.setSenderId(chatPersonID);
                chatNewItemModel.setSenderName(chatPersonName);
                chatNewItemModel.setContent(fileModel.getFileName().toString());
                chatNewItemModel.setSendTime(df.format(new Date()));
                chatNewItemModel.setCreateTime(df.format(new Date()));
                chatNewItemModel.setUpdateTime(df.format(new Date()));
                chatNewItemModel.setUncheckNum("0");
                chatNewItemModel.setGroupId(groupId);
                chatNewItemModel.setGroupName(groupName);
                chatNewItemModel.setUserId(App.userInfo.getAppUser().getUserId());
                chatNewItemModel.setGroupType("" + groupType);
                if (groupId != null && !"".equals(groupId))
                    chatNewItemModel.setTypeFlg("1");
                else
                    chatNewItemModel.setTypeFlg("0");

                if (type != null && "update".equals(type))
                    mDB.updateChatNew(chatNewItemModel);
                else {
                    mDB.saveChatNew(chatNewItemModel);
                    if ("insert".equals(type)) {
                        type = "update";
                    }
                }
                synchronized (listDate) {
                    listDate.add(sendMessageModel);
                }
                sendMessageToHandler(SEND_MESSAGE, null);
                // Refreshes the main chat list before handing control back to the batch callback.
                sendMessagNoticeToChatMain();
                callback.setResult("");
            }
        }, "[" + OaBaseTools.toJson(fileModel) + "]", App.userInfo.getAppUser().getUserId(), chatPersonID, groupId, "3", "", clientId);
    }

    class ChatTalkActivityOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            // Moves the dot highlight to the selected page.
            setCurrentDot(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    class ChatTalkActivityImageGetter implements Html.ImageGetter {
        public Drawable getDrawable(String source) {
            // source must be a decimal resource id; the drawable is bounded to the same square
            // size as inline faces.
            int id = Integer.parseInt(source);
            Drawable d = getResources().getDrawable(id);
            int rw = Util.getActiveWidth(ChatTalkActivity.this, true) * normFaceWidth / normWidth;
            d.setBounds(0, 0, rw, rw);
            return d;
        }
    }

    private class TipOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Removes itself on the first layout, so the height is read only once.
            navTipLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            tipHeight = navTipLayout.getHeight();
        }

    }

    @SuppressWarnings("deprecation")
    class ChatPopMenuItemOnclickListener implements PopuJar.OnPopuItemClickListener, PopuJar.PopuJarOnDismissListener {
        List<ContactModel> listContact;

        public ChatPopMenuItemOnclickListener(List<ContactModel> listContact) {
            this.listContact = listContact;
        }

        @Override
        public void onItemClick(PopuJar presenter, int position, int rowId) {
            // Tapping a member other than oneself opens a personal chat with them in a new
            // instance of this screen and finishes this one; tapping oneself shows a toast.
            ContactModel contactModel = listContact.get(position);
            /*** 不能选自己 */
            if (!contactModel.getId().equals(App.userInfo.getAppUser().getUserId())) {
                if (!listContact.isEmpty()) {
                    ChatNewItemModel chatNewItemModel = new ChatNewItemModel();
                    chatNewItemModel.setId(App.userInfo.getAppUser().getUserId() + contactModel.getId());
                    chatNewItemModel.setSenderId(contactModel.getId());
                    chatNewItemModel.setSenderName(contactModel.getName());
                    Intent intent = new Intent();
                    intent.setClass(ChatTalkActivity.this, ChatTalkActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatNewItem", chatNewItemModel);
                    intent.putExtra("bundle", bundle);
                    startActivityAnim(intent);

                    removeRegister();
                    finish();
                    updateChatNewNum(App.userInfo.getAppUser().getUserId() + contactModel.getId());
                    App.isMultilevelChat = true;
                }
                sendMessagNoticeToChatMain();
            } else {
                CommToast.show(getApplication(), ChatTalkActivity.this.getResources().getString(R.string.chatDoNotChooseSelf));
            }
        }

        @Override
        public void popuJarOnDismiss() {
        }
    }

    class addPersonOnclickListener implements PopuJar.OnPopuRightClickListener {
        List<ContactModel> list = null;

        public void setSelectedList(List<ContactModel> list) {
            this.list = list;
        }

        @Override
        public void onRightClick() {
            // Opens user selection; the chosen users come back through onActivityResult's
            // "selectPerson" extra.
            Intent intent = new Intent();
            intent.setClass(ChatTalkActivity.this, SelectUserActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putInt("companyFlg", 0);
            intent.putExtras(mBundle);
            startActivityForResult(intent, SELECTED_PEOPLE);
        }
    }

    /**
     * 聊天界面消息处理
     */
    public class HHandler extends Handler {

        WeakReference<Activity> mWeakReference;

        public HHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        /**
         * Runs on the main thread and dispatches by what-code; codes without a branch only reach
         * Handler's default.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEND_MESSAGE) {
                // SEND_MESSAGE redraws, scrolls to the end and clears the edit box, which is why
                // senders read the box before posting this code.
                listAdapter.notifyDataSetChanged();
                myListView.setSelection(listAdapter.getCount() - 1);
                chatTalkFooter.edityMessage.setText("");
            } else if (msg.what == CHANGE_DIALOG_IMAGE) {
                chatForAudioVoice.setDialogImage();
            } else if (msg.what == FINISH_AUDIO) {
                // Reached when ChatForAudioVoice hits the time limit while recording. The
                // recording is stopped and sent as on release, with a time-limit toast.
                if (chatForAudioVoice.RECODE_STATE == chatForAudioVoice.RECORD_ING) {
                    chatForAudioVoice.RECODE_STATE = chatForAudioVoice.RECODE_ED;
                    if (chatForAudioVoice.dialog.isShowing()) {
                        chatForAudioVoice.dialog.dismiss();
                    }
                    try {
                        audioRecorder.stop();
                        chatForAudioVoice.voiceValue = 0.0;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommToast.show(ChatTalkActivity.this, getResources().getString(R.string.chatMaximumTimeLimit));
                    chatTalkFooter.audioBtn.setText(getResources().getString(R.string.chatHoldTalk));
                    if (ChatUtil.getAmrSizeByChat(otherId, null) == 0) {
                        CommToast.show(ChatTalkActivity.this, getResources().getString(R.string.chatRecordingErr), Toast.LENGTH_LONG);
                    } else {
                        uploadImg(ChatUtil.getAmrPathByChat(otherId), false, null);
                    }
                    getAudioManagerUtil().abandonAudioFocus();
                }
            } else if (msg.what == HEAR) {
                ChatListAdapter.ViewHolder holder = (ChatListAdapter.ViewHolder) msg.obj;
                // A heard voice shows its length with a trailing '"' and takes receiver state 4.
                holder.chatVoiceTime.setText(holder.message.getVoiceLength() + "\"");
                holder.message.setReceiverState("4");

            } else if (msg.what == READED) {
                ChatListAdapter.ViewHolder holder = (ChatListAdapter.ViewHolder) msg.obj;
                holder.message.setReceiverState("3");

            } else if (msg.what == UPDATE_IMAGE) {
                ChatListAdapter.ViewHolder holder = (ChatListAdapter.ViewHolder) msg.obj;
                holder.chatImageOther.setImageBitmap(holder.bmp);
                holder.chatImageOther.setVisibility(View.VISIBLE);
                // Scrolls only when the image belongs to the newest message.
                if (holder.message.getMessageId().equals(listDate.get(listAdapter.getCount() - 1).getMessageId())) {
                    myListView.setSelection(listAdapter.getCount() - 1);
                }
                if (groupId == null || "".equals(groupId)) {
                    // In personal chats, an unread message without a voice path is reported as
                    // read once its image shows.
                    if (holder.message.getReadState() != null && holder.message.getReadState().equals("0") && holder.message.getVoicePath() == null) {
                        addReadState(holder.message);
                    }
                }

                // The path is captured now, so a tap opens ChatImageActivity with the image this
                // row showed.
                final String path = holder.message.getImgPath();
                holder.chatImageOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        intent.setClass(ChatTalkActivity.this, ChatImageActivity.class);
                        intent.putExtra("filePath", path);
                        intent.putExtra("chatPersonId", getChatPersonId());
                        intent.putExtra("groupId", getGroupId());
                        startActivity(intent);
                    }
                });


            } else if (msg.what == SEND_AGAIN) {
                ChatMessageItemModel chatMessageItemModel = (ChatMessageItemModel) msg.obj;

                // A resend picks its path by content: image first, then voice, otherwise text.
                if (chatMessageItemModel.getImgPath() != null && !"".equals(chatMessageItemModel.getImgPath())) {
                    uploadImg(null, true, chatMessageItemModel);
                } else if (chatMessageItemModel.getVoicePath() != null && !"".equals(chatMessageItemModel.getVoicePath())) {
                    uploadImg(null, false, chatMessageItemModel);
                } else {
                    new SendMessageThread(chatMessageItemModel).start();
                }
            } else if (msg.what == SELECT_NUMBER_ITEM) {
                int arg1 = msg.arg1;
                // arg1 is the action for dialogItemSelected and obj is the number.
                String number = (String) msg.obj;
                dialogItemSelected(number, arg1);

            } else if (msg.what == SELECT_CONTENT_MENU) {
                int arg1 = msg.arg1;
                // arg1 is the action and arg2 the list position for contentItemSelected.
                int arg2 = msg.arg2;
                ChatMessageItemModel chatMessageItemModel = (ChatMessageItemModel) msg.obj;
                contentItemSelected(chatMessageItemModel, arg1, arg2);
            } else if (msg.what == HIDE_VOICE_UNCLICK) {
                AudioManager mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // App.chatVoiceFlg 1 switches to call mode with the speaker off, setting music
                // volume to maximum with a wired headset and to 0 without one; 0 switches back to
                // the speaker in normal mode.
                if (App.chatVoiceFlg == 1) {
                    mAudio.setMode(AudioManager.MODE_IN_CALL);
                    mAudio.setSpeakerphoneOn(false);
                    mAudio.setMicrophoneMute(true);
                    if (mAudio.isWiredHeadsetOn()) {//有线耳机
                        mAudio.setStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 4);
                    } else {//本机
                        mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 4);
                    }
                } else if (App.chatVoiceFlg == 0) {//扬声器
                    mAudio.setSpeakerphoneOn(true);
                    mAudio.setMicrophoneMute(false);
                    mAudio.setMode(AudioManager.MODE_NORMAL);
                    mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mAudio.getStreamVolume(AudioManager.STREAM_MUSIC), 4);

                }
                ChatListAdapter.ViewHolder holder = (ChatListAdapter.ViewHolder) msg.obj;
                holder.chatVoiceOtherUnclick.setVisibility(View.GONE);
            } else if (msg.what == ALERT_NOTICE) {
                CommToast.show(ChatTalkActivity.this, R.string.chatNoSdCard, Toast.LENGTH_LONG);
            } else if (msg.what == MESSAGE_RECEIVER_IS_IMAGE) {
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 50) {
                listAdapter.notifyDataSetChanged();
                // Incoming text scrolls to the end only if the user was at the bottom.
                if (isLastItem)
                    myListView.setSelection(listAdapter.getCount() - 1);
            } else if (msg.what == CUS_TOOL_TIP) {
                /** 显示自定义头部提示消息 */
                if (msg.obj == null) {
                    // A null object slides the tip back to y 0; a non-null one only refreshes its
                    // texts.
                    navTipLayout.animate().y(Util.dp2px(ChatTalkActivity.this, 0));
                } else {
                    navSenderTextView.setText(tipsGroupName + ":");
                    navMsgTextView.setText(tipsMessage);
                }
            } else if (msg.what == UPDATE_IMG_PATH) {
                ChatMessageItemModel chatMessageItemModel = (ChatMessageItemModel) msg.obj;
                // Stores a new image path for the message.
                mDB.updateMsg(" img_path=" + quoteSql(chatMessageItemModel.getImgPath()), chatMessageItemModel.getMessageId());
            } else if (msg.what == MEMORY_SHOT_CUT) {
                shotCutLayout.setVisibility(View.GONE);
            }

            super.handleMessage(msg);
        }

    }

    /**
     * 回调ChatMainActivity通知消息列表更新
     *
     * @param objects
     */
    @Override
    public void sendNocitce(Object... objects) {
        // Clears the whole list when the main chat list sends its notice.
        listDate.clear();
        listAdapter.notifyDataSetChanged();

    }

    /**
     * 显示顶部新消息提示，20秒后收起
     */
    private void customToolTip() {
        // Slides the tip down to 55 dp, sets its texts through the handler and schedules a hide
        // after 20 seconds; each call schedules its own hide.
        navTipLayout.animate().y(Util.dp2px(this, 55));
        sendMessageToHandler(CUS_TOOL_TIP, "modifyTips");
        new ChatTipsDelayThread(CUS_TOOL_TIP, 20000).start();
    }

    /**
     * 截屏分享
     */
    private void memoryShotCut() {
        // Takes the last row of the external images table. If its path differs from the one last
        // offered and it was taken within 30 seconds, a half-size preview is shown and hidden
        // again after 5 seconds.
        String[] proj = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};
        //查询媒体数据库
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
        int mm = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToLast()) {
            //取最新一张图片
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            String data = cursor.getString(mm);
            // The same image is not offered twice in a row.
            if (shotCutPath.equals(data)) {
                return;
            }
            shotCutPath = data;
            boolean shangchuangerfen = compareMin(currentTimeMillis, dateTaken);
            if (shangchuangerfen) {
                shotCutLayout.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                options.inJustDecodeBounds = true;
                options.inSampleSize = 2;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(shotCutPath, options);
                shotCutImageView.setImageBitmap(bitmap);

                new ChatTipsDelayThread(MEMORY_SHOT_CUT, 5000).start();
            } else {
                shotCutLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断截屏照片时间距当前时间是否在30秒以内
     *
     * @param now  当前时间
     * @param data 截屏照片时间
     * @return
     */
    private boolean compareMin(long now, long data) {
        // Compares whole seconds: a gap of 30500 ms gives 30 and returns true, while 31000 ms
        // gives 31 and returns false. A taken time ahead of now gives a negative gap, which also
        // returns true, as do equal times.
        if (now > data) {
            long time = (now - data) / 1000;
            if (time > 30) {
                return false;
            } else {
                return true;
            }
        } else if (now < data) {
            long time = (now - data) / 1000;
            if (time > 30) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    private void addMoreUserInUserGroup(String oicChat_id, String ids) {
        ManagerCallback managerCallback = new ManagerCallback<String>() {
            @Override
            public void setResult(String object) {
                alert(R.string.chatAddPersonSuccess);
            }
        };
        // ids is the ';'-joined list built in onActivityResult; a successful add shows an alert.
        chatManager.addMoreUserInUserGroup(managerCallback, ids, oicChat_id);
    }
}
