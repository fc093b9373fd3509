/*
 * Shows one internal mail in full and lets the user send a quick reply to it. The host calls
 * setMailDetail once onCreateView has built the views; that fetches the mail through
 * InternalMailManager.getMailInfo, whose callback stores the result in model and lets initText
 * fill the header, attachments and web view body. A detail label toggles an extra header block,
 * typing in the reply box reveals a send/cancel row, and send builds a reply to the original
 * sender from the same model.
 */
package com.oa8000.internalmail.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.internalmail.constant.InternalMailMark;
import com.oa8000.internalmail.manager.InternalMailManager;
import com.oa8000.internalmail.model.InternalMailDetailModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class InternalMailDetailFragment extends OaBaseComponentFragment implements View.OnClickListener {

    /**
     * Starts as an empty instance and is replaced in initData's callback. Until the response
     * arrives, initText and saveMail would read this empty model.
     */
    private InternalMailDetailModel model = new InternalMailDetailModel();
    private String mailDetailId;
    /**
     * Compared with InternalMailMark.INTERNALMAILSEND to hide the quick-reply area and to decide
     * whether the blind-copy row may be shown.
     */
    private int mailType;
    private TextView detail;
    private LinearLayout hideContent;
    //主题
    private TextView subjectName;
    //发件人
    private TextView senderName;
    //内容
    private ScrollWebView contentWebView;
    private EditText quickReply;
    private ShowAttachmentView accessory;
    //抄送人
    private TextView ccName;
    //接收人
    private TextView receiveName;
    //时间
    private TextView timeDate;
    //重要标志
    private ImageView important;
    //抄送标识
    private LinearLayout ccPart;
    //密送标识
    private LinearLayout bccPart;
    //密送人
    private TextView bccTitle;
    private TextView bccName;
    //标示的显示与隐藏
    private LinearLayout quicklyPart;
    private TextView quicklySend;
    private TextView quicklyCancel;
    private LinearLayout quickPart;
    private TextView subjectTitle;
    private TextView sendPersonTitle;
    private TextView receiveTitle;
    private TextView ccTitle;
    private TextView sendTimeTitle;
    private WebViewInit webViewInit;

    public InternalMailDetailFragment() {
        super();
    }

    /**
     * Needs initView to have run first, because quickPart is used here. For sent mail the
     * quick-reply area is hidden before the fetch starts, and the fetch is started on every call.
     */
    public void setMailDetail(String mailDetailId, int mailType) {
        this.mailDetailId = mailDetailId;
        this.mailType = mailType;
        if (mailType == InternalMailMark.INTERNALMAILSEND) {
            quickPart.setVisibility(View.GONE);
        }
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.internal_mail_detail_fragment, container, false);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        detail = (TextView) view.findViewById(R.id.mail_built_fragment_detail);
        // The toggle starts in its collapsed state; onClick and the reply box's touch listener
        // keep this label in step with hideContent's visibility.
        detail.setText(R.string.detail);
        detail.setOnClickListener(this);
        hideContent = (LinearLayout) view.findViewById(R.id.mail_built_fragment_hideContent);
        receiveName = (TextView) view.findViewById(R.id.receiveName);
        ccName = (TextView) view.findViewById(R.id.ccName);
        timeDate = (TextView) view.findViewById(R.id.timeDate);
        subjectName = (TextView) view.findViewById(R.id.mail_built_fragment_subjectName);
        senderName = (TextView) view.findViewById(R.id.mail_built_fragment_senderName);
        contentWebView = (ScrollWebView) view.findViewById(R.id.mail_detail_fragment_contentInternalMail);
        accessory = (ShowAttachmentView) view.findViewById(R.id.mail_built_fragment_attachment);
        important = (ImageView) view.findViewById(R.id.important);
        ccPart = (LinearLayout) view.findViewById(R.id.mail_built_fragment_ccpart);
        bccPart = (LinearLayout) view.findViewById(R.id.mail_detail_fragment_bccpart);
        bccTitle = (TextView) view.findViewById(R.id.mail_detail_fragment_bcc_t);
        bccTitle.setText(getMessage(R.string.bccShow));
        bccName = (TextView) view.findViewById(R.id.mail_detail_fragment_bcc_name);
        // 快速回复
        quicklyPart = (LinearLayout) view.findViewById(R.id.mail_built_fragment_quicklypart);
        quicklySend = (TextView) view.findViewById(R.id.mail_built_fragment_send);
        quicklySend.setText(getMessage(R.string.traceSend));
        quicklySend.setOnClickListener(this);
        quicklyCancel = (TextView) view.findViewById(R.id.mail_built_fragment_cancel);
        quicklyCancel.setText(getMessage(R.string.cancel));
        quicklyCancel.setOnClickListener(this);
        quickPart = (LinearLayout) view.findViewById(R.id.mail_built_fragment_quickReply_part);
        quickReply = (EditText) view.findViewById(R.id.mail_detail_fragment_quick_reply);
        // Touching the reply box collapses the extra header block and resets the toggle label.
        // Returning false leaves the touch unconsumed, so the EditText still gets focus and places
        // the cursor.
        quickReply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                hideContent.setVisibility(View.GONE);
                detail.setText(R.string.detail);
                return false;
            }
        });
        quickReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LoggerUtil.e("KeyBoard", "hasFocus:" + hasFocus);
            }
        });
        quickReply.setHint(getMessage(R.string.quicklyReply));
        quickReply.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any change to the text shows the send/cancel row, including a change that empties
            // the box.
            @Override
            public void afterTextChanged(Editable s) {
                quicklyPart.setVisibility(View.VISIBLE);
            }
        });

        // 标题
        subjectTitle = (TextView) view.findViewById(R.id.mail_detail_fragment_subject_t);
        subjectTitle.setText(getMessage(R.string.subject));
        // 发件人
        sendPersonTitle = (TextView) view.findViewById(R.id.mail_detail_fragment_sender_t);
        sendPersonTitle.setText(getMessage(R.string.senderNameDetail));
        // 收件人
        receiveTitle = (TextView) view.findViewById(R.id.mail_detail_fragment_receive_t);
        receiveTitle.setText(getMessage(R.string.receiveNameDetail));
        // 抄送
        ccTitle = (TextView) view.findViewById(R.id.mail_detail_fragment_cc_t);
        ccTitle.setText(getMessage(R.string.ccShow));
        // 发送时间
        sendTimeTitle = (TextView) view.findViewById(R.id.mail_detail_fragment_time_t);
        sendTimeTitle.setText(getMessage(R.string.internalMailReceiveTime));
    }

    private void initData() {
        // The result arrives later through the callback, so the views stay unfilled until then. A
        // second call starts a new request and replaces model again when it answers.
        new InternalMailManager(getContext()).getMailInfo(mailDetailId, true, mailType,
                new ManagerCallback<InternalMailDetailModel>() {
                    @Override
                    public void setResult(InternalMailDetailModel valueItem) {
                        model = valueItem;
                        initText();
                    }
                });
    }

    private void initText() {
        // The title is rendered as HTML, so markup in it is shown formatted rather than as raw
        // tags; the manager has already decoded it.
        subjectName.setText(Html.fromHtml(model.getMsgTitle()));
        receiveName.setText(model.getReceiverName());
        // The CC row appears only when a non-null, non-empty CC name exists; otherwise the whole
        // row is hidden.
        if (model.getCcName() != null && !"".equals(model.getCcName())) {
            ccName.setText(model.getCcName());
            ccPart.setVisibility(View.VISIBLE);
        } else {
            ccPart.setVisibility(View.GONE);
        }

        // Minute precision on a 24-hour clock, using the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        timeDate.setText(sdf.format(model.getTime()));
        senderName.setText(model.getSenderName());
        final List<FileModel> list = model.getFileList();
        accessory.setFileModelList(list);
        if (model.isImportantFlg()) {
            important.setVisibility(View.VISIBLE);
        } else {
            important.setVisibility(View.GONE);
        }

        // 密送
        if (mailType == InternalMailMark.INTERNALMAILSEND && !OaBaseTools.isEmpty(model.getBccName()) && !"".equals(model.getBccName())) {
            bccPart.setVisibility(View.VISIBLE);
            bccName.setText(model.getBccName());
        }

        // The body reaches WebViewInit with its src attributes already prefixed by the manager, so
        // relative image paths resolve against the server.
        webViewInit = new WebViewInit(activity, contentWebView, model.getMsgContent());
        webViewInit.initWebView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mail_built_fragment_detail:
                // Closes the soft keyboard first, then flips the header block between shown and
                // hidden and swaps the label between detail and hidden.
                OaBaseTools.closeKeybord(activity);
                if (hideContent.getVisibility() == View.GONE) {
                    hideContent.setVisibility(View.VISIBLE);
                    detail.setText(R.string.hidden);
                } else {
                    hideContent.setVisibility(View.GONE);
                    detail.setText(R.string.detail);
                }
                break;
            case R.id.mail_built_fragment_cancel:
                // Clearing the text fires afterTextChanged, which shows the row again. The hide
                // must therefore come after this line, or the row would reappear.
                quickReply.setText("");
                quicklyPart.setVisibility(View.GONE);
                break;
            case R.id.mail_built_fragment_send:
                saveMail();
                break;
            default:
                break;
        }

    }

    /**
     * Sends the typed text as a reply. Body and "Re:" title are encoded with
     * replaceSpecialDexAndEncode, and the original sender becomes the receiver code. The
     * original's importance is copied, and its mail id goes in as oldMsgCode. Names, CC, files and
     * sender fields are empty strings, and the send is direct. On success the activity shows a
     * confirmation, then finishes and refreshes the list.
     */
    public void saveMail() {
        String content = OaBaseTools.replaceSpecialDexAndEncode(quickReply.getText().toString());
        // Maps the boolean importance of the original mail to the 1/0 form that saveMail expects.
        int impFlg = model.isImportantFlg() ? 1 : 0;
        InternalMailManager internalMailManager = new InternalMailManager(activity);
        internalMailManager.saveMail("", OaBaseTools.replaceSpecialDexAndEncode("Re:" + model.getMsgTitle()), content,
                model.getSender(), "", "", impFlg, 0, 1, 1, 0, "", true, model.getMailId(), "", "",
                new ManagerCallback() {
                    @Override
                    public void setResult(Object valueItem) {
                        activity.alert(getMessage(R.string.internalMailRePlyOK));
                        activity.finishAndRefreshList();
                    }
                });
    }
}
