/*
 * Backs the screen for writing and sending an information message. onCreateView reads the message
 * type, reply mode (applyFly), trace flag and an optional pre-filled InformationSendModel from the
 * host intent, and initDate binds the views. initText then loads the server page config and
 * category list, fills receivers and subject for the reply mode, and shows the body either in a
 * web preview or in the rich editor. Clicks and activity results keep the user's choices in
 * fields, and getValue copies them into informationSendModel. So getValue must run before saveMsg
 * submits the model; getEntityData calls it itself and returns the model as JSON.
 */
package com.oa8000.information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.dropdown.DropDownList;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.selectuser.activity.DialogActivity;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.component.widget.richeditor.RichEditor;
import com.oa8000.information.manager.InformationManager;
import com.oa8000.information.model.InformationCategoryModel;
import com.oa8000.information.model.InformationConfigModel;
import com.oa8000.information.model.InformationDefaultTitleModel;
import com.oa8000.information.model.InformationSendModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFragmentInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @decription:新建信息
 */
public class InformationBuiltFragment extends OaBaseComponentFragment implements View.OnClickListener, View.OnTouchListener, TraceFragmentInterface {

    /**
     * Root view inflated in onCreateView. Every findViewById in initDate goes through it, so
     * initDate and initText only work after inflation.
     */
    private View view;


    /**
     * 内容标题
     */
    private TextView contentTitle;

    /**
     * 信息接收人
     */
    private TextView informationReceivePerson;
    /**
     * 主题
     */
    private TextView subjectWord;

    /**
     * 主题输入框
     */
    private EditText subjectContent;

    /**
     * Wrapper row of the attachment section, shown by getConfigHandle only when attachmentViewMark
     * is exactly 1.
     */
    private RelativeLayout attachment;
    /**
     * 附件
     */
    private TextView attachmentTitle;
    /**
     * 文档
     */
    private TextView textTitle;
    /**
     * 分类标题
     */
    private TextView categoryTitle;
    /**
     * 重要性保存信息
     */
    private TextView importantTitle;
    /**
     * 允许汇报和讨论
     */
    private TextView discussTitle;
    /**
     * 是否发送短信
     */
    private TextView phoneMessageTitle;
    /**
     * 定时发送
     */
    private TextView timeTitle;
    /**
     * 选择时间
     */
    private TextView timeShowTitle;
    /**
     * 接收人的点击事件
     */
    private RelativeLayout receiveClick;
    /**
     * 接收人
     */
    private TextView receivePerson;
    /**
     * 消息内容
     */
    private RelativeLayout contentWeb;

    /**
     * 消息内容回复
     */
    private RichEditor contentMessageReply;
    /**
     * 消息内容
     */
    private ScrollWebView contentInformation;

    /**
     * 附件点击事件
     */
    private RelativeLayout attachmentClick;
    /**
     * 附件View
     */
    private ShowAttachmentView attachmentShow;
    /**
     * 删除文档按钮
     */
    private TextView deleteText;
    /**
     * 正文点击事件
     */
    private RelativeLayout textClick;
    /**
     * 正文
     */
    private RelativeLayout text;
    /**
     * 重要性保存信息
     */
    private RelativeLayout important;
    /**
     * 允许汇报和讨论
     */
    private RelativeLayout discuss;
    /**
     * 是否发送短信
     */
    private RelativeLayout phoneMessage;

    /**
     * 分类选择
     */
    private RelativeLayout categoryClick;
    /**
     * 类别
     */
    private TextView categoryMessage;
    /**
     * 定时发送
     */
    private RelativeLayout time;
    /**
     * 定时发送开关
     */
    private SwitchView isTime;
    /**
     * 选择时间
     */
    private RelativeLayout timeShow;
    /**
     * 选择定时发送的时间
     */
    private TextView isTimeShow;


    /**
     * 重要性选择
     */
    private SwitchView isImportant;
    /**
     * 启动讨论
     */
    private SwitchView isDiscuss;
    /**
     * 是否发送短信
     */
    private SwitchView isPhoneMessage;
    /**
     * 滚动的ScrollView
     */
    private ScrollView scrollView;

    /**
     * A new instance is built each time a body is rendered into contentInformation, either for a
     * Word-flagged original in initText or for an uploaded document preview in getFilePreviewPath.
     */
    private WebViewInit webViewInit;

    /**
     * 是否查看附件 1 是 0 否
     */
    private int attachmentViewMark = 0;

    /**
     * 是否必须上传附件   1 是 0 否
     */
    private int attachmentUploadMark = 0;


    /**
     * 上传正文 1：允许，0：不允许
     */
    private int allowUploadText = 0;

    /**
     * 是否允许汇报讨论 1：是，0：否
     */
    private int commentaryMark = 0;

    /**
     * 设置重要性 1：是，0：否
     */
    private int importanceMark = 0;

    /**
     * 是否发送短信
     */
    private int bysms = 0;

    /**
     * 是否获取配置信息
     */
    private boolean config = false;

    /**
     * 是否在轨迹中启动；
     */
    private boolean fromTrace = false;

    /**
     * 选中的用户名字
     */
    private String selectShow = "";

    /**
     * 选中的用户的id
     */
    private String selectShowId = "";

    /**
     * 部门选中的名字
     */
    private String selectShowDept = "";

    /**
     * 部门选中的id
     */
    private String selectShowDeptId = "";

    /**
     * 全公司选中的名字
     */
    private String selectShowAll = "";

    /**
     * 全公司选中的id
     */
    private String selectShowAllId = "";

    /**
     * 公司部门标识
     */
    private int companyFlg;

    /**
     * 选中的分类id
     */
    private String selectrUndertakeId = "";

    /**
     * 发送实体
     */
    private InformationSendModel informationSendModel = new InformationSendModel();

    /**
     * Starts empty and is replaced by the server list in getCategory. The category click checks
     * its size to choose between opening the drop-down and showing an alert, so a click before the
     * list arrives shows the alert.
     */
    private List<InformationCategoryModel> categoryList = new ArrayList<InformationCategoryModel>();

    /**
     * 页面配置信息
     */
    private InformationConfigModel informationConfigModel = new InformationConfigModel();

    /**
     * Replaced asynchronously by fetchDefaultTitle. Until then the subject watcher builds its
     * fallback from a freshly constructed model.
     */
    private InformationDefaultTitleModel informationDefaultTitleModel = new InformationDefaultTitleModel();

    /**
     * 传递过来的消息类型
     */
    private int msgType = 2;

    /**
     * applyFly的取值：0:新建进入，1：回复进入，2：转发进入，3：回复全部进入
     */
    private Integer applyFly = 0;

    /**
     * 文件
     */
    private List<FileModel> files = new ArrayList<>();

    /**
     * 文档
     */
    private List<FileModel> filesText = new ArrayList<>();


    /**
     * 主题
     */
    private String subject = "";

    /**
     * 定时发送的时间
     */
    private String date = "";

    /**
     * 是否允许汇报讨论 1：是，0：否
     */
    private int allowCommentFlg = 1;

    /**
     * true是否发送短信false否
     */
    private boolean sendMessageFlg = true;

    /**
     * 信息是否重要 1：是，0：否
     */
    private int importantFlg = 0;


    /**
     * Lets a host inject a message after the view exists. Its attachments are appended to files
     * without clearing earlier entries, msgType is stamped onto the model, and initText is run
     * again. Passing config true makes that pass fetch the page config once more, which leads to a
     * second initText from the callback.
     */
    public void setInformationSendMsg(boolean config, InformationSendModel informationSendMsg, int msgType, Integer applyFly) {
        this.informationSendModel = informationSendMsg;
        if (informationSendMsg.getAttachment() != null && !"".equals(informationSendMsg.getAttachment())) {
            files.addAll(informationSendMsg.getAttachment());
        }
        this.msgType = msgType;
        this.config = config;
        this.applyFly = applyFly;
        informationSendMsg.setMsgType(msgType);
        initText();
    }

    /**
     * 从轨迹中启动的内容回显
     */
    public void forwardFromTrace() {
        // Re-runs initText with the fields as they stand now, so the views must already be bound
        // and informationSendModel must already hold the message to show.
        initText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call comes first so that the base fragment's setup, such as the activity
        // reference used below, is in place before the intent is read.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.information_built, container, false);
        // A missing extra gives msgType 0, which replaces the field default of 2.
        msgType = activity.getIntent().getIntExtra("msgType", 0);
        // A missing extra counts as true here, so initDate will call initText right away unless
        // the caller explicitly passes false.
        fromTrace = activity.getIntent().getBooleanExtra("fromTrace", true);
        informationSendModel = activity.getIntent().getParcelableExtra("informationSendModel");
        // A missing parcelable is replaced by an empty model, so later getters and setters always
        // have a target.
        if (informationSendModel == null) {
            informationSendModel = new InformationSendModel();
        } else {
            if (informationSendModel.getAttachment() != null && !"".equals(informationSendModel.getAttachment())) {
                files.addAll(informationSendModel.getAttachment());
            }
        }
        // A missing extra means 0, which is the new-message mode.
        applyFly = activity.getIntent().getIntExtra("applyFly", 0);
        // True makes the first initText fetch the page config. The fetch callback clears the flag
        // before calling initText again, which prevents an endless fetch loop.
        config = true;
        initDate();
        return view;
    }


    /**
     * 初始化界面
     */
    private void initDate() {
        // Looks up each view and sets label texts from string resources. It registers this
        // fragment as click listener for the receiver row, category row, schedule switch, time
        // row, attachment and body upload rows and the three option switches. The scroll view id
        // is taken from the skin support library's R class, not the app's.
        scrollView = (ScrollView) view.findViewById(skin.support.R.id.scrollView);
        contentTitle = (TextView) view.findViewById(R.id.contentTitle);
        contentTitle.setText(R.string.content);

        informationReceivePerson = (TextView) view.findViewById(R.id.informationReceivePerson);
        informationReceivePerson.setText(R.string.informationReceivePerson);

        subjectWord = (TextView) view.findViewById(R.id.subject);
        subjectWord.setText(R.string.subjectWord);


        attachmentTitle = (TextView) view.findViewById(R.id.attachmentTitle);
        attachmentTitle.setText(R.string.attachmentTitle);

        textTitle = (TextView) view.findViewById(R.id.textTitle);
        textTitle.setText(R.string.upLoadingText);

        categoryTitle = (TextView) view.findViewById(R.id.categoryTitle);
        categoryTitle.setText(R.string.categoryTitle);

        importantTitle = (TextView) view.findViewById(R.id.importantTitle);
        importantTitle.setText(R.string.importantTitle);

        discussTitle = (TextView) view.findViewById(R.id.discussTitle);
        discussTitle.setText(R.string.discussTitle);

        phoneMessageTitle = (TextView) view.findViewById(R.id.phoneMessageTitle);
        phoneMessageTitle.setText(R.string.phoneMessageTitle);

        timeTitle = (TextView) view.findViewById(R.id.timeTitle);
        timeTitle.setText(R.string.timeTitle);

        timeShowTitle = (TextView) view.findViewById(R.id.timeShowTitle);
        timeShowTitle.setText(R.string.timeShowTitle);

        receiveClick = (RelativeLayout) view.findViewById(R.id.receiveClick);
        receiveClick.setOnClickListener(this);
        receivePerson = (TextView) view.findViewById(R.id.receivePerson);

        contentWeb = (RelativeLayout) view.findViewById(R.id.contentWeb);
        contentInformation = (ScrollWebView) view.findViewById(R.id.contentInformation);
        contentInformation.setWebViewCanScrollInScrollViewFlg(true);
        subjectContent = (EditText) view.findViewById(R.id.subjectContent);
        subjectContent.setHint(getResources().getString(R.string.subjectHintWord));
        // Keeps the subject field in step with the input box after every edit, including edits
        // made by setText in initText.
        subjectContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box does not leave subject empty. It becomes the default-title date,
                // user name and department joined with no separator, so parts "A", "B", "C" give
                // "ABC". A non-empty box is copied as typed.
                if (s.length() == 0) {
                    subject = informationDefaultTitleModel.getNowDate() + informationDefaultTitleModel.getUserName() + informationDefaultTitleModel.getDeptName();
                } else {
                    subject = subjectContent.getText().toString();
                }
            }
        });

        categoryClick = (RelativeLayout) view.findViewById(R.id.categoryClick);
        categoryClick.setOnClickListener(this);
        categoryMessage = (TextView) view.findViewById(R.id.categoryMessage);
        time = (RelativeLayout) view.findViewById(R.id.time);
        isTime = (SwitchView) view.findViewById(R.id.isTime);
        isTime.setOnClickListener(this);
        timeShow = (RelativeLayout) view.findViewById(R.id.timeShow);
        timeShow.setOnClickListener(this);
        isTimeShow = (TextView) view.findViewById(R.id.isTimeShow);
        contentMessageReply = (RichEditor) view.findViewById(R.id.contentMessageReply);

        attachmentClick = (RelativeLayout) view.findViewById(R.id.attachmentClick);
        attachmentClick.setOnClickListener(this);
        attachment = (RelativeLayout) view.findViewById(R.id.attachment);
        attachmentShow = (ShowAttachmentView) view.findViewById(R.id.attachmentShow);

        deleteText = (TextView) view.findViewById(R.id.deleteText);
        deleteText.setText(R.string.deleteTextTitle);
        // This listener is separate from onClick, so removing the body is not throttled by
        // SingleClickSync.
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteText();
            }
        });

        textClick = (RelativeLayout) view.findViewById(R.id.textClick);
        textClick.setOnClickListener(this);
        text = (RelativeLayout) view.findViewById(R.id.text);

        isImportant = (SwitchView) view.findViewById(R.id.isImportant);
        isImportant.setOnClickListener(this);
        important = (RelativeLayout) view.findViewById(R.id.important);

        isDiscuss = (SwitchView) view.findViewById(R.id.isDiscuss);
        isDiscuss.setOnClickListener(this);
        discuss = (RelativeLayout) view.findViewById(R.id.discuss);

        isPhoneMessage = (SwitchView) view.findViewById(R.id.isPhoneMessage);
        isPhoneMessage.setOnClickListener(this);
        phoneMessage = (RelativeLayout) view.findViewById(R.id.phoneMessage);

        // With the trace flag set (or absent), data is shown immediately. Otherwise nothing is
        // filled until a caller runs setInformationSendMsg or forwardFromTrace.
        if (fromTrace) {
            initText();
        }
    }

    /**
     * 删除文档
     */
    private void deleteText() {
        // Dropping the body list and html path makes getValue take the body from the editor again.
        // Because the list has just been replaced with an empty one, the branch below always runs:
        // it restores the upload label, hides the preview, shows an empty editor and hides the
        // delete button.
        filesText = new ArrayList<FileModel>();
        informationSendModel.setHtmlFilePath("");
        if (filesText == null || filesText.size() == 0) {
            textTitle.setText(R.string.upLoadingText);
            contentWeb.setVisibility(View.GONE);
            contentMessageReply.setVisibility(View.VISIBLE);
            contentMessageReply.setHtml("");
            deleteText.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initText() {

        // On the first pass the config fetch runs asynchronously, and its callback calls initText
        // again. The method therefore runs twice: first with a default-constructed config model,
        // then with the server one. The category list is requested on every pass.
        if (config) {
            getMsgConfigList();
        }
        getCategory();

        //回复
        if (applyFly == 1) {
            receivePerson.setText(informationSendModel.getReceiverName());
            //回复全部
        } else if (applyFly == 3) {
            if (!informationSendModel.getSenderName().equals(getMessage(R.string.selectAll))) {
                receivePerson.setText(informationSendModel.getReceiverName() + ";" + informationSendModel.getSenderName());

                informationSendModel.setReceiver(informationSendModel.getReceiver() + ";" + informationSendModel.getSender());
            } else {
                receivePerson.setText(informationSendModel.getSenderName());
                informationSendModel.setReceiver(informationSendModel.getSender());
            }
        } else {
            receivePerson.setText("");
            informationSendModel.setReceiver("");
        }

        // Forward prefixes the original title with "Fw:", and reply and reply-all with "Re:". A
        // new message asks the server for a default title instead. Setting the text fires the
        // subject watcher, so subject follows the prefixed title. Each branch then applies the
        // current config model to row visibility.
        if (applyFly == 2) {
            subjectContent.setText("Fw:" + informationSendModel.getMsgTitle());
            getConfigHandle(informationConfigModel);
        } else if (applyFly == 1 || applyFly == 3) {
            subjectContent.setText("Re:" + informationSendModel.getMsgTitle());
            getConfigHandle(informationConfigModel);
        } else if (applyFly == 0) {
            fetchDefaultTitle();
            getConfigHandle(informationConfigModel);
        }
        //附件
        if (files == null || files.size() == 0) {
            attachmentShow.setVisibility(View.GONE);
        } else {
            attachmentShow.setVisibility(View.VISIBLE);
            attachmentShow.setFileModelList(files);
            attachmentShow.setDeleteFlg(false);
        }
        //消息内容
        StringBuffer sb = new StringBuffer();
        // A Word-flagged original that is not being replied to is shown read-only in the web
        // preview at initial scale 200, with the editor hidden.
        if (informationSendModel.isWordFlg()) {
            if (applyFly == 1) {
                contentWeb.setVisibility(View.GONE);
                contentMessageReply.setVisibility(View.VISIBLE);
                sb.append("<br>").append(SystemTitleUtil.message(activity, R.string.replytitle)).append("<br>")
                        .append(SystemTitleUtil.message(activity, R.string.senderNameDetail)).append(htmlText(informationSendModel.getReceiverName())).append("<br>").append("<br>")
                        .append(SystemTitleUtil.message(activity, R.string.receiveNameDetail)).append(htmlText(informationSendModel.getSenderName())).append("<br>").append("<br>")
                        .append(SystemTitleUtil.message(activity, R.string.sendDateDetail)).append(htmlText(informationSendModel.getTime(activity))).append("<br>").append("<br>")
                        .append(SystemTitleUtil.message(activity, R.string.subjectDetail)).append(htmlText(informationSendModel.getMsgTitle())).append("<br>").append("<br>");
            } else {
                contentWeb.setVisibility(View.VISIBLE);
                contentMessageReply.setVisibility(View.GONE);
                webViewInit = new WebViewInit(activity, contentInformation, informationSendModel.getMsgContent());
                webViewInit.setInitialScale(200);
                webViewInit.initWebView();
            }

        } else {
            // A plain HTML body goes into the editable rich editor. Every mode except new starts
            // with a quoted header: reply title, name, date and subject lines built from string
            // resources. Header values are HTML-escaped through htmlText, while the original
            // content is appended as raw HTML.
            contentWeb.setVisibility(View.GONE);
            contentMessageReply.setVisibility(View.VISIBLE);
            if (applyFly != 0) {
                sb.append("<br>");
                sb.append(SystemTitleUtil.message(activity, R.string.replytitle));
                sb.append("<br>");
                sb.append(SystemTitleUtil.message(activity, R.string.senderNameDetail));
                sb.append(htmlText(informationSendModel.getReceiverName()));
                sb.append("<br>");
                sb.append("<br>");
                sb.append(SystemTitleUtil.message(activity, R.string.receiveNameDetail));
                sb.append(htmlText(informationSendModel.getSenderName()));
                sb.append("<br>");
                sb.append("<br>");
                sb.append(SystemTitleUtil.message(activity, R.string.sendDateDetail));
                sb.append(htmlText(informationSendModel.getTime(activity)));
                sb.append("<br>");
                sb.append("<br>");
                sb.append(SystemTitleUtil.message(activity, R.string.subjectDetail));
                sb.append(htmlText(informationSendModel.getMsgTitle()));
                sb.append("<br>");
                sb.append("<br>");
            }
            sb.append(informationSendModel.getMsgContent());
            contentMessageReply.setHtml(sb.toString());
        }

    }


    /**
     * String.valueOf turns null into the text "null" before escaping. htmlEncode then replaces
     * markup characters, so "a<b" becomes "a&lt;b".
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }


    /**
     * 根据页面配置信息显示或隐藏各项
     */
    public void getConfigHandle(InformationConfigModel informationConfigModel) {
        // Copies six flags from the given config. Five rows are shown only when their flag is
        // exactly 1, and any other value hides them. attachmentUploadMark only changes behaviour
        // later, in the required-attachment checks of saveMsg and getEntityData.
        attachmentViewMark = informationConfigModel.getAttachmentViewMark();
        attachmentUploadMark = informationConfigModel.getAttachmentUploadMark();
        allowUploadText = informationConfigModel.getAllowUploadText();
        commentaryMark = informationConfigModel.getCommentaryMark();
        importanceMark = informationConfigModel.getImportanceMark();
        bysms = informationConfigModel.getBysms();


        if (attachmentViewMark == 1) {
            attachment.setVisibility(View.VISIBLE);
        } else {
            attachment.setVisibility(View.GONE);
        }

        if (allowUploadText == 1) {
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }

        if (importanceMark == 1) {
            important.setVisibility(View.VISIBLE);
        } else {
            important.setVisibility(View.GONE);
        }

        if (commentaryMark == 1) {
            discuss.setVisibility(View.VISIBLE);
        } else {
            discuss.setVisibility(View.GONE);
        }

        if (bysms == 1) {
            phoneMessage.setVisibility(View.VISIBLE);
        } else {
            phoneMessage.setVisibility(View.GONE);
        }

        if (bysms == 1) {
            phoneMessage.setVisibility(View.VISIBLE);
        } else {
            phoneMessage.setVisibility(View.GONE);
        }
    }


    /**
     * 发送的时候的搜集时间
     */
    private void timeHandle() {
        // Opens the date-time picker seeded with the current time in "yyyy-MM-dd HH:mm" form and
        // dateType 1. The chosen value returns under request code 15001.
        Bundle bundle = new Bundle();
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowStr = dateFormat.format(now);
        Intent datetimeActivity = new Intent(getActivity(), DateAndTimeActivity.class);
        bundle.putString("date", nowStr);
        bundle.putInt("dateType", 1);
        datetimeActivity.putExtras(bundle);
        startActivityForResult(datetimeActivity, 15001);
    }


    /**
     * 设置默认的定时发送时间（下一个整点或半点）
     */
    public void getNowTime() {
        // Posting the scroll lets it run after the current layout pass, so the newly shown time
        // row is included when scrolling to the bottom.
        new Handler().post(new Runnable() {
            public void run() {
                //将滚动条的位置改变
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int y = now.getYear();
        int m = now.getMonth();
        int d = now.getDate();
        int h = now.getHours();
        int mm = now.getMinutes();
        // Rounds up to the next half or whole hour. 14:10 gives 14:30, 14:30 stays 14:30, and
        // 14:45 gives 15:00.
        if (mm <= 30) {
            mm = 30;
        } else {
            h = h + 1;
            mm = 0;
            // 23:50 becomes hour 24, which is turned into 00:00 of the next day. A day past month
            // end, such as the 32nd, is rolled into the next month by the lenient Date
            // constructor.
            if (h == 24) {
                d = d + 1;
                h = 0;
            }
        }
        // getYear returns the year minus 1900, and this constructor expects the same offset, so
        // the year round-trips unchanged.
        Date targetTime = new Date(y, m, d, h, mm);
        long t = targetTime.getTime();
        Date curDate2 = new Date(t + 60 * 60 * 1000);
        // The rounded time is shown, kept in date for getValue, and written straight to the
        // model's send date.
        isTimeShow.setText(dateFormat.format(targetTime));
        date = dateFormat.format(targetTime);
        informationSendModel.setSendDate(date);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the SingleClickSync window are dropped for every case below.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.receiveClick:

                // The dialog gets the current user and department selections, so it can show them
                // as chosen. Its result comes back under request code 15002.
                DialogActivity dialogActivity = new DialogActivity("", null, selectShowDeptId, selectShowDept, selectShowId, selectShow, activity, InformationBuiltFragment.this, 15002);
                // The user-count result decides whether the fourth menu item is enabled. The
                // selection screen opens only after this asynchronous answer arrives.
                new InformationManager(getContext()).getUserCount(new ManagerCallback<Boolean>() {
                    @Override
                    public void setResult(Boolean result) {
                        if (result) {
                            dialogActivity.initDialogMenuItem(true, true, true, true);
                        } else {
                            dialogActivity.initDialogMenuItem(true, true, true, false);
                        }
                        dialogActivity.toSelectModule();
                    }
                });


                break;
            case R.id.timeShow:
                // The keyboard is closed first so it does not cover the picker.
                OaBaseTools.closeKeybord(activity);
                timeShow.setVisibility(View.VISIBLE);
                timeHandle();
                break;
            case R.id.isTime:
                // Turning the switch on sets the delay flag to 1 and fills in a default rounded
                // time. Turning it off sets the flag to 0 and hides the row, but date keeps its
                // last value, which getValue still copies.
                if (isTime.isOpened()) {
                    timeShow.setVisibility(View.VISIBLE);
                    informationSendModel.setDelaySendFlg(1);
                    getNowTime();
                } else {
                    informationSendModel.setDelaySendFlg(0);
                    timeShow.setVisibility(View.GONE);
                }
                break;
            case R.id.categoryClick:
                OaBaseTools.closeKeybord(activity);
                // With categories loaded, the drop-down opens. Otherwise the user is alerted, the
                // label shows the no-category text and the model's category id is cleared.
                if (categoryList.size() > 0) {
                    setBoardroom();
                } else {
                    activity.alert(R.string.informationNullCategory);
                    categoryMessage.setText(R.string.noneCategory);
                    informationSendModel.setCategoryId("");
                }

                break;
            case R.id.isImportant:
                // The three switches only update fields here. getValue copies them into the model.
                if (isImportant.isOpened()) {
                    importantFlg = 1;
                } else {
                    importantFlg = 0;
                }
                break;
            case R.id.isDiscuss:
                if (isDiscuss.isOpened()) {
                    allowCommentFlg = 1;
                } else {
                    allowCommentFlg = 0;
                }
                break;
            case R.id.isPhoneMessage:
                if (isPhoneMessage.isOpened()) {
                    sendMessageFlg = true;
                } else {
                    sendMessageFlg = false;
                }
                break;
            case R.id.attachmentClick:

                // Picked attachments return through onActivityResult as the upload_attachments
                // list.
                UploadUtil.uploadLocalFuction(activity, this);

                break;
            case R.id.textClick:

                // The body upload accepts only .doc and .docx files and returns under request code
                // 1221.
                UploadUtil.uploadLocalFuction(activity, this, ".doc.docx", 1221, 0);

                break;
        }

    }

    /**
     * 获取回调值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data, such as a cancelled picker, are ignored.
        if (data != null) {
            if (requestCode == 15001) {
                String pickedDate = data.getStringExtra("date");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date2 = new Date();
                try {
                    // A picked time earlier than now is rejected with an alert, and the previous
                    // date stays. A string that fails to parse is only logged. The model's send
                    // date is not touched here; getValue copies date later.
                    if (dateFormat.parse(pickedDate).getTime() < date2.getTime()) {
                        activity.alert(R.string.informationTimeAlert);
                    } else {
                        date = pickedDate;
                        isTimeShow.setText(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                Bundle bundle = data.getExtras();
                List<FileModel> filePath = new ArrayList<FileModel>();
                // New uploads are appended to files, so earlier attachments stay. The list is
                // shown with delete enabled.
                ArrayList<FileModel> list = bundle.getParcelableArrayList("upload_attachments");
                LoggerUtil.e("shangchuanzhengwen+++++++" + list);
                files.addAll(list);

                attachmentShow.setVisibility(View.VISIBLE);
                attachmentShow.setFileModelList(files);
                attachmentShow.setDeleteFlg(true);


            } else if (requestCode == 1221) {
                Bundle bundle = data.getExtras();
                filesText = bundle.getParcelableArrayList("upload_attachments");

                LoggerUtil.e("shangchuanzhengwen+++++++" + filesText);
                //获取预览路径在判断是不是能预览的文件
                String fileId = filesText.get(0).getFileId();
                if (fileId == null || "".equals(fileId)) {
                    fileId = filesText.get(0).getTempFileName();
                }
                getFilePreviewPath(fileId);
                deleteText.setVisibility(View.VISIBLE);
                textTitle.setText(R.string.upLoadingTextAgain);
            } else if (requestCode == 15002) {
                Bundle bundle = new Bundle();//创建Bundle对象
                // companyFlg 0 stores picked users and 1 stores departments; both clear the
                // whole-company pick. 2 clears every selection, then stores departments. Any other
                // value clears users and departments and stores a whole-company pick.
                companyFlg = data.getIntExtra("companyFlg", 0);//得到传过来的数据
                if (companyFlg == 0) {
                    selectShowAll = "";
                    selectShowAllId = "";
                    selectShow = data.getStringExtra("selectShow");//得到新Activity 关闭后返回的数据
                    selectShowId = data.getStringExtra("selectShowId");
                } else if (companyFlg == 1) {
                    selectShowAll = "";
                    selectShowAllId = "";
                    selectShowDept = data.getStringExtra("selectShow");//得到新Activity 关闭后返回的数据
                    selectShowDeptId = data.getStringExtra("selectShowId");
                } else if (companyFlg == 2) {
                    selectShowDept = "";
                    selectShowDeptId = "";

                    selectShowDept = "";
                    selectShowDeptId = "";

                    selectShowAll = "";
                    selectShowAllId = "";

                    selectShow = "";
                    selectShowId = "";

                    selectShowDept = data.getStringExtra("selectShow");
                    selectShowDeptId = data.getStringExtra("selectShowId");
                } else {

                    selectShowDept = "";
                    selectShowDeptId = "";

                    selectShow = "";
                    selectShowId = "";

                    selectShowAll = data.getStringExtra("selectShow");
                    selectShowAllId = data.getStringExtra("selectShowId");
                }

                // Names of the three groups are joined with no separator, as getValue does with
                // their ids. For example, users "A" kept from an earlier pick plus department "D"
                // show as "AD".
                receivePerson.setText(String.valueOf(selectShow + selectShowDept + selectShowAll));
            }
        }
    }


    /**
     * 获取默认的标题
     */
    public void fetchDefaultTitle() {
        // Runs asynchronously and stores the returned model for the subject watcher. If the
        // current config carries a title template, the manager fills it from that model, and the
        // result becomes both the box hint and the initial subject.
        new InformationManager(getContext()).fetchDefaultTitle(new ManagerCallback<InformationDefaultTitleModel>() {
            @Override
            public void setResult(InformationDefaultTitleModel informationDefaultTitleModel) {
                InformationBuiltFragment.this.informationDefaultTitleModel = informationDefaultTitleModel;
                if (informationConfigModel.getDeflutTitle() != null && !"".equals(informationConfigModel.getDeflutTitle())) {
                    subjectContent.setHint(new InformationManager(getContext()).defaultTitle(informationConfigModel.getDeflutTitle(), informationDefaultTitleModel));
                    subject = new InformationManager(getContext()).defaultTitle(informationConfigModel.getDeflutTitle(), informationDefaultTitleModel);
                }
            }
        });

    }


    /**
     * 获取文件预览路径
     *
     * @param fileId
     */
    public void getFilePreviewPath(String fileId) {
        // The callback parameter shadows the field, so the outer model is reached through
        // InformationBuiltFragment.this. A null result leaves the view and model unchanged.
        // Otherwise the preview is shown in place of the editor, and its content and html path are
        // copied so getValue sends the document body.
        new InformationManager(getContext()).getFilePreviewPath("", fileId, new ManagerCallback<InformationSendModel>() {
            @Override
            public void setResult(InformationSendModel informationSendModel) {
                if (informationSendModel != null) {
                    contentWeb.setVisibility(View.VISIBLE);
                    contentMessageReply.setVisibility(View.GONE);
                    webViewInit = new WebViewInit(activity, contentInformation, informationSendModel.getMsgContent());
                    webViewInit.setInitialScale(200);
                    webViewInit.initWebView();
                    InformationBuiltFragment.this.informationSendModel.setMsgContent(informationSendModel.getMsgContent());
                    InformationBuiltFragment.this.informationSendModel.setHtmlFilePath(informationSendModel.getHtmlFilePath());
                }
            }
        });
    }


    /**
     * 获取分类信息
     */
    private void getCategory() {

        // For a new message, every default-flagged category is applied in list order, so the last
        // one wins. If none leaves an id, the first category is used. Other modes only show the
        // category name the message already carries.
        new InformationManager(getContext()).getMsgCategoryList(msgType, new ManagerCallback<List<InformationCategoryModel>>() {
            @Override
            public void setResult(List<InformationCategoryModel> informationCategoryModels) {
                categoryList = informationCategoryModels;
                if (applyFly == 0) {
                    if (categoryList.size() != 0 && categoryList != null) {
                        for (int i = 0; i < categoryList.size(); i++) {
                            if (categoryList.get(i).isDefaultFlg()) {
                                categoryMessage.setText(categoryList.get(i).getClassName());
                                informationSendModel.setCategoryId(categoryList.get(i).getClassDictDetailId());
                            }
                        }

                        if (informationSendModel.getCategoryId() == null || "".equals(informationSendModel.getCategoryId())) {
                            categoryMessage.setText(categoryList.get(0).getClassName());
                            informationSendModel.setCategoryId(categoryList.get(0).getClassDictDetailId());
                        }
                    }

                } else {
                    categoryMessage.setText(informationSendModel.getCategoryName());
                }
            }
        });

    }


    /**
     * 分类选择
     */
    public void setBoardroom() {
        // Each row's real value is the category id and its shown value is the class name. Choosing
        // a row only sets selectrUndertakeId and the label; the model's category id changes later,
        // in getValue.
        final DropDownList dropDownList = new DropDownList(getContext());
        List<DropDownModel> dropDownModelList = new ArrayList<DropDownModel>();
        for (int i = 0; i < categoryList.size(); i++) {
            InformationCategoryModel categoryModel = categoryList.get(i);
            DropDownModel dropDownModel = new DropDownModel();
            dropDownModel.setRealValue(categoryModel.getClassDictDetailId());
            LoggerUtil.e("realValue" + dropDownModel.getRealValue());
            dropDownModel.setShowValue(categoryModel.getClassName());
            dropDownModelList.add(dropDownModel);
        }
        dropDownList.setListData(dropDownModelList);
        dropDownList.show();
        dropDownList.setOnItemChooseistener(new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel dropDownModel) {
                selectrUndertakeId = "";
                String showValue = dropDownModel.getShowValue();
                selectrUndertakeId = dropDownModel.getRealValue();
                categoryMessage.setText(showValue);
            }
        });
    }


    /**
     * 获取云端保存的配置单
     */
    public void getMsgConfigList() {
        // Stores the fetched config, clears config and runs initText again, so the second pass
        // applies the server flags without fetching once more.
        new InformationManager(getContext()).getMsgConfigList(msgType, new ManagerCallback<InformationConfigModel>() {
            @Override
            public void setResult(InformationConfigModel informationConfigModel) {
                InformationBuiltFragment.this.informationConfigModel = informationConfigModel;
                config = false;
                initText();
            }
        });
    }


    /**
     * 判断内容是否可以滑动
     */
    private boolean canVerticalScroll(EditText editText) {
        // The range is the text layout height minus the visible content height. With layout 500,
        // view height 300 and paddings 20 and 20, it is 240, so scrollY 0 returns true because 0 <
        // 239. Text shorter than the view gives a negative range, and scrollY 0 then returns
        // false.
        int scrollY = editText.getScrollY();

        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollRange - 1);
    }


    /**
     * 拼接汇总消息
     */
    public void getValue() {
        // The body comes from the editor HTML when no Word body is uploaded, and otherwise from
        // the previewed content. Either way it passes through replaceSpecialDexAndEncode before
        // storage.
        informationSendModel.setMsgType(msgType);
        if (filesText.size() == 0 || filesText.isEmpty()) {
            informationSendModel.setMsgContent(OaBaseTools.replaceSpecialDexAndEncode(contentMessageReply.getHtml()));
        } else {
            informationSendModel.setMsgContent(OaBaseTools.replaceSpecialDexAndEncode(informationSendModel.getMsgContent()));
        }
        // An empty subject falls back in order to the first body file name, then the first
        // attachment name, then the default-title string. Each is used only when non-empty.
        if ("".equals(subject) || subject == null) {
            if (filesText != null && filesText.size() != 0 && !"".equals(filesText.get(0).getActualFileName()) && filesText.get(0).getActualFileName() != null) {
                subject = filesText.get(0).getActualFileName();
            } else if (files != null && files.size() != 0 && !"".equals(files.get(0).getActualFileName()) && files.get(0).getActualFileName() != null) {
                subject = files.get(0).getActualFileName();
            } else {
                subject = getMessage(R.string.defaultTitle);
            }
        }
        informationSendModel.setMsgTitle(subject);
        informationSendModel.setAttachment(files);
        LoggerUtil.e("<------------------->" + informationSendModel.getHtmlFilePath());
        informationSendModel.setSendDate(date);
        informationSendModel.setImportantFlg(importantFlg);
        informationSendModel.setAllowCommentFlg(allowCommentFlg);
        informationSendModel.setSendMessageFlag(sendMessageFlg);
        // Picked ids replace the receiver whenever anything was picked. When nothing was picked, a
        // receiver already set by a reply mode is kept. For example, "a;b" stays when nothing is
        // picked but becomes "u1" after picking user u1.
        String selectedReceiver = selectShowId + selectShowDeptId + selectShowAllId;
        if (informationSendModel.getReceiver() == null || "".equals(informationSendModel.getReceiver()) || !"".equals(selectedReceiver)) {
            informationSendModel.setReceiver(selectedReceiver);
        }

        // An explicit drop-down choice wins over the category set by getCategory, and a null id
        // becomes an empty string.
        if (!"".equals(selectrUndertakeId)) {
            informationSendModel.setCategoryId(selectrUndertakeId);
        } else if (informationSendModel.getCategoryId() == null) {
            informationSendModel.setCategoryId("");
        }

    }

    /**
     * 信息保存接口
     */
    public void saveMsg() {
        // Reply-all is sent to the server as reply mode 1, and the field itself is changed, so any
        // later initText treats the screen as a reply.
        if (applyFly == 3) {
            applyFly = 1;
        }
        // The checks run in order: a required attachment first, then a receiver. Only when both
        // pass is the message sent. On success the user is alerted and the host activity closes
        // and refreshes its list.
        if (attachmentUploadMark == 1 && informationSendModel.getAttachment().size() == 0) {
            activity.alert(getMessage(R.string.attachmentNull));
        } else if (informationSendModel.getReceiver() == null || "".equals(informationSendModel.getReceiver())) {
            activity.alert(getMessage(R.string.nameNull));
        } else {
            new InformationManager(getContext()).saveMsg(msgType, OaBaseTools.toJson(informationSendModel.getAttachment()), informationSendModel.getMsgTitle(), informationSendModel.getMsgContent(), informationSendModel.getReceiver(), informationSendModel.getImportantFlg(),
                    informationSendModel.getNeedReplyFlg(), informationSendModel.getAllowCommentFlg(), applyFly, informationSendModel.getDelaySendFlg(), informationSendModel.getSendDate(), informationSendModel.getSendFlg(), informationSendModel.getMsgId(), informationSendModel.getCategoryId(), informationSendModel.getFolderId(),
                    informationSendModel.getTraceFlag(), informationSendModel.getSubmitType(), informationSendModel.getTraceParamJsonStr(), informationSendModel.getCoverPicture(), informationSendModel.getSendMessageFlag(), informationSendModel.getHtmlFilePath(), new ManagerCallback() {
                        @Override
                        public void setResult(Object o) {
                            activity.alert(getMessage(R.string.sendSucceed));
                            activity.finishAndRefreshList();
                        }
                    });
        }

    }


    @Override
    public void initView(String moduleName) {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch event to the view's normal handling.
        return false;
    }


    @Override
    public String getEntityData(TraceData traceData) throws OaException {
        // getValue runs first, so the checks see the current input. A subject of only spaces gets
        // past getValue's fallback but fails the trimmed title check. A missing required
        // attachment is also rejected, and the model's JSON is returned only when all checks pass.
        getValue();
        if (informationSendModel.getReceiver() == null || informationSendModel.getReceiver().trim().length() == 0) {
            throw new OaException("请选择接收人");
        }
        if (informationSendModel.getMsgTitle() == null || informationSendModel.getMsgTitle().trim().length() == 0) {
            throw new OaException("请输入主题");
        }
        LoggerUtil.e("attachment++=============>" + attachmentUploadMark);
        LoggerUtil.e("getMsgTitle++=============>" + informationSendModel.getMsgTitle());
        if (attachmentUploadMark == 1 && informationSendModel.getAttachment().size() == 0) {
            throw new OaException(getMessage(R.string.attachmentNull));
        }
        LoggerUtil.e("inforsendModel========》" + informationSendModel.getJsonString());
        return informationSendModel.getJsonString();
    }
}
