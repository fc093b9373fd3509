/*
 * Drives the compose screen for internal mail, used both for new mail and for forwarding, replying
 * and replying to all. After the view is built, the signature list and template list are fetched;
 * setData supplies the source mail id and mode, and its detail result fills the body, subject and
 * recipients. Recipient, cc, bcc, time and attachment pickers are opened from onClick and report
 * back through onActivityResult, which writes into the shared model, the date string and the
 * attachment list. saveMail validates these, encodes subject and body, and hands everything to
 * InternalMailManager.saveMail.
 */
package com.oa8000.internalmail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.UserUser;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.dropdown.DropDownList;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.selectuser.activity.DialogActivity;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.component.widget.richeditor.RichEditor;
import com.oa8000.internalmail.constant.InternalMailMark;
import com.oa8000.internalmail.manager.InternalMailManager;
import com.oa8000.internalmail.model.InternalMailDetailModel;
import com.oa8000.internalmail.model.InternalMailSign;
import com.oa8000.internalmail.model.InternalMailTemplateModel;
import com.oa8000.util.VersionControl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 邮件撰写frag
 */
public class InternalMailBuiltFragment extends OaBaseComponentFragment implements View.OnClickListener {
    //邮件标题的输入框
    private EditText subjectContent;
    //接收人 选择
    private LinearLayout receiveClick;
    //接收人字段上的选中结果的TextView
    private TextView receivePerson;
    //根据用户打开上面隐藏文字的引导是否打开，默认是关闭的
    private boolean isOpen = false;
    //发送人 延伸布局点击
    private LinearLayout internalMailSendPerson;
    //发送人打开的名字
    private TextView sendPerson;
    //插叙最外层的view
    private LinearLayout ccAndBccPart;
    //模板引导
    private TextView template;
    //抄送 布局
    private LinearLayout ccShowLayout;
    //抄送结果TextView
    private TextView isCcShow;
    //密送 布局
    private LinearLayout bccShowLayout;
    //密送结果 TextView
    private TextView isBccShow;
    //开启定时的 按钮
    private SwitchView isTime;
    //定时时间显示的 布局
    private RelativeLayout timeShow;
    //定时结果的 TextView
    private TextView isTimeShow;
    //重要程度的 按钮
    private SwitchView isImportant;
    //接收回执的 按钮
    private SwitchView isneedReceipt;
    //编辑布局
    private RichEditor richEditor;
    //文件上传key按钮
    private RelativeLayout attachmentClick;
    //已选附件展示布局
    private ShowAttachmentView attachmentView;
    /**文件上传后返回的json字符串*/
    private String file;
    /**
     * Scrolled to the bottom when the timing row is shown, so the newly visible field can be seen.
     */
    private ScrollView scrollView;
    /**
     * Chosen send time as "yyyy-MM-dd HH:mm", minute precision; set to the current minute in
     * initView, replaced by the time picker result, and parsed again in saveMail.
     */
    private String date;
    //实体
    private InternalMailDetailModel model = new InternalMailDetailModel();
    /**所有的模板列表集合*/
    private List<InternalMailTemplateModel> categoryList = new ArrayList<>();
    /**模板id */
    private String mailTemplateId;
    //从上一页面传递过来的参数 ：0 是标准的跳转 1 转发  2 回复 3 全部回复
    private int applyFly = 0;
    //传递过来的邮件id（回复、全部回复、转发有用）
    private String mailDetailId;
    //传递过来的邮件类型
    private int mailType;
    /**
     * Attachments of the mail being built: those of the source mail plus every upload result
     * appended in onActivityResult; file holds this list serialised with OaBaseTools.toJson.
     */
    private List<FileModel> attachmentfiles = new ArrayList<FileModel>();
    //签名集合
    private List<InternalMailSign> mailSignList = new ArrayList<>();
    //发件人 点击字段
    private TextView sendPersonTitle;
    //抄收点击
    private TextView ccTitle;
    //密送点击
    private TextView bccTitle;
    /**
     * Title labels below are filled in initView through getMessage rather than taken from the
     * layout.
     */
    private TextView contentTitle;
    //上传附件
    private TextView uploadTitle;
    private TextView importentTitle;
    private TextView receiptTitle;
    //定时引导
    private TextView timingTitle;
    //发送时间
    private TextView sendTimeTitle;
    /**
     * Current user, read once when the fragment is created; reply-all uses its name and id to drop
     * the user from the recipient lists.
     */
    private UserUser user = App.userInfo.getAppUser();
    private TextView subjectTitle;
    private TextView receiveTitle;


    /**  设置model */
    public void setData(String mailDetailId, int applyFly, int mailType) {
        this.mailDetailId = mailDetailId;
        this.applyFly = applyFly;
        this.mailType = mailType;
        initData();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the two fetches because their callbacks write to template and
        // richEditor.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.internal_mail_built_fragment, container, false);
        initView(view);
        //获取签名集合
        getMailSignList();
        getMailTemplateList();
        return view;
    }
    /**
     * @Title: initView
     * @Description: 初始化控件
     * @return void
     * @throws
     */
    private void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.mail_built_fragment_scrollview);
        //接受点击的布局
        receiveClick = (LinearLayout) view.findViewById(R.id.mail_built_fragment_receiveClick);
        receiveClick.setOnClickListener(this);
        //接收人
        receivePerson = (TextView) view.findViewById(R.id.receivePerson);
        // For a fresh fragment model is empty here, so this only shows whatever receiver name the
        // default model holds.
        receivePerson.setText(model.getReceiverName());
        //标题的输入框
        subjectContent = (EditText) view.findViewById(R.id.mail_built_fragment_msg_title);
        subjectContent.setHint(getMessage(R.string.internalMailNoTitle));
        //发送人字段
        internalMailSendPerson = (LinearLayout) view.findViewById(R.id.mail_built_fragment_sendPerson_part);
        internalMailSendPerson.setOnClickListener(this);
        //发送人显示
        sendPerson = (TextView) view.findViewById(R.id.mail_built_fragment_sendPerson);
        sendPerson.setText(user.getUserName());
        //抄送密送
        ccAndBccPart = (LinearLayout) view.findViewById(R.id.mail_built_fragment_ccandbcc_part);
        //抄送字段
        ccShowLayout = (LinearLayout) view.findViewById(R.id.mail_built_fragment_ccpart);
        ccShowLayout.setOnClickListener(this);
        isCcShow = (TextView) view.findViewById(R.id.isCcShow);
        //密送
        bccShowLayout = (LinearLayout) view.findViewById(R.id.mail_built_fragment_bccpart);
        bccShowLayout.setOnClickListener(this);
        isBccShow = (TextView) view.findViewById(R.id.isBccShow);
        //是否定时
        isTime = (SwitchView) view.findViewById(R.id.isTime);
        isTime.setOnClickListener(this);
        //是否定时展示字段
        timeShow = (RelativeLayout) view.findViewById(R.id.mail_built_fragment_timeShow_part);
        timeShow.setOnClickListener(this);
        isTimeShow = (TextView) view.findViewById(R.id.mail_built_fragment_isTimeShow);
        // The timing field defaults to the current minute and is stored in the model even while
        // the switch is off; saveMail clears it again when timing is not enabled.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        date = sdf.format(d);
        model.setTimingSend(date);
        isTimeShow.setText(date);
        //编辑内容
        richEditor = (RichEditor) view.findViewById(R.id.mail_built_fragment_contentMessageReply);
        //模板引导
        template = (TextView) view.findViewById(R.id.mail_built_fragment_template);
        template.setText(getMessage(R.string.template));
        template.setOnClickListener(this);
        //文件上传按钮
        attachmentClick = (RelativeLayout) view.findViewById(R.id.mail_built_fragment_upload_part);
        attachmentClick.setOnClickListener(this);
        //附件展示
        attachmentView = (ShowAttachmentView) view.findViewById(R.id.mail_built_fragment_upload_show_attachment_view);
        attachmentView.setDeleteFlg(true);
        //删除后操作
        attachmentView.setAfterDeleteListener(new ShowAttachmentView.AfterDeleteListener() {
            @Override
            public void afterDeleteAction() {
                // Re-serialises attachmentfiles into file after the view deletes an item, so the
                // JSON passed to saveMail follows the list.
                file = OaBaseTools.toJson(attachmentfiles);

            }
        });
        //重要程度
        isImportant = (SwitchView) view.findViewById(R.id.isImportant);
        //回执程度
        isneedReceipt = (SwitchView) view.findViewById(R.id.isneedReceipt);

        subjectTitle = (TextView) view.findViewById(R.id.mail_built_fragment_subject);
        subjectTitle.setText(getMessage(R.string.subject));
        receiveTitle = (TextView) view.findViewById(R.id.mail_built_fragment_receive_t);
        receiveTitle.setText(getMessage(R.string.receiveName));
        sendPersonTitle = (TextView) view.findViewById(R.id.mail_built_fragment_sendPerson_t);
        sendPersonTitle.setText(getMessage(R.string.internalMailShrinkTitle));
        ccTitle = (TextView) view.findViewById(R.id.mail_built_fragment_cc_t);
        ccTitle.setText(getMessage(R.string.ccShow));
        bccTitle = (TextView) view.findViewById(R.id.mail_built_fragment_bcc_t);
        bccTitle.setText(getMessage(R.string.bccShow));
        contentTitle = (TextView) view.findViewById(R.id.mail_built_fragment_content_t);
        contentTitle.setText(getMessage(R.string.content));
        uploadTitle = (TextView) view.findViewById(R.id.mail_built_fragment_upload_t);
        uploadTitle.setText(getMessage(R.string.upLoadingAttachment));
        importentTitle = (TextView) view.findViewById(R.id.mail_built_fragment_important_t);
        importentTitle.setText(getMessage(R.string.important));
        receiptTitle = (TextView) view.findViewById(R.id.mail_built_fragment_receipt_t);
        receiptTitle.setText(getMessage(R.string.needReceipt));
        timingTitle = (TextView) view.findViewById(R.id.mail_built_fragment_timing_t);
        timingTitle.setText(getMessage(R.string.time));
        sendTimeTitle = (TextView) view.findViewById(R.id.mail_built_fragment_sendtime_t);
        sendTimeTitle.setText(getMessage(R.string.sendDate));

    }
    //打开时间控件，并选取 日期
    private void timeHandle() {
        Bundle b = new Bundle();
        Intent i = new Intent(getActivity(), DateAndTimeActivity.class);
        // Passes the current chosen time so the picker opens on it; the reply comes back under
        // INTERNALTIME.
        b.putString("date", date);
        b.putInt("dateType", 1);
        i.putExtras(b);
        startActivityForResult(i, InternalMailMark.INTERNALTIME);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // A picker closed without a result intent or extras leaves every field unchanged.
        if (i == null || i.getExtras() == null) {
            return;
        }
        //时间控件
        if (requestCode == InternalMailMark.INTERNALTIME) {
            date = i.getStringExtra("date");
            model.setTimingSend(date);
            isTimeShow.setText(date);
            //上传附件
        } else if (requestCode == 2) {
            // The upload result arrives under the literal request code 2 rather than an
            // InternalMailMark constant.
            @SuppressWarnings("unchecked")
            List<FileModel> uploadAttachments = i.getExtras().getParcelableArrayList("upload_attachments");
            if (uploadAttachments != null && !uploadAttachments.isEmpty()) {
                // New uploads are appended, not replacing earlier ones, and duplicates are not
                // filtered; an empty or missing list still re-serialises and refreshes the view
                // below.
                attachmentfiles.addAll(uploadAttachments);
            }
            file = OaBaseTools.toJson(attachmentfiles);
            attachmentView.setFileModelList(attachmentfiles);//展示已选附件
            //接收人选择回调
        } else if (requestCode == InternalMailMark.INTERNALMAILPERSON) {
            //接受人字段打开
            String selectShow = i.getStringExtra("selectShow");
            String selectShowId = i.getStringExtra("selectShowId");
            // The picker returns ids and display names as two separate strings; ids go to the
            // model for sending, names to the model and the screen.
            model.setReceiverId(selectShowId);
            model.setReceiverName(selectShow);
            receivePerson.setText(selectShow);
            //抄送
        } else if (requestCode == InternalMailMark.INTERNALMAILCC) {
            String selectShow = i.getStringExtra("selectShow");
            String selectShowId = i.getStringExtra("selectShowId");
            isCcShow.setText(selectShow);
            model.setCc(selectShowId);
            model.setCcName(selectShow);

            //密送
        } else if (requestCode == InternalMailMark.INTERNALMAILBCC) {
            String selectShow = i.getStringExtra("selectShow");
            String selectShowId = i.getStringExtra("selectShowId");
            isBccShow.setText(selectShow);
            model.setBcc(selectShowId);
            model.setBccName(selectShow);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //接受人员的引导选择字段
            case R.id.mail_built_fragment_receiveClick:
                //如果是转发邮件，接受人的id和Name清空
                if (applyFly == 1) {
                    // In forward mode the loaded model still carries the source mail's receivers,
                    // so they are cleared before the picker is opened with the model's current
                    // receiver values.
                    model.setReceiverId("");
                    model.setReceiverName("");
                }
                getSelectAllUserFlag();
                break;
            //发送人字段
            case R.id.mail_built_fragment_sendPerson_part:
                // isOpen tracks whether the cc/bcc section is expanded; each tap flips it and
                // swaps the sender title text to match.
                if (!isOpen) {
                    isOpen = true;
                    ccAndBccPart.setVisibility(View.VISIBLE);
                    sendPersonTitle.setText(R.string.senderName);
                } else {
                    isOpen = false;
                    ccAndBccPart.setVisibility(View.GONE);
                    sendPersonTitle.setText(R.string.internalMailShrinkTitle);
                }
                break;
            //抄送
            case R.id.mail_built_fragment_ccpart:
                // Opens the user picker with the current cc ids and names, this fragment and
                // INTERNALMAILCC; the matching branch of onActivityResult stores the result.
                DialogActivity dialogActivityCc = new DialogActivity("", new ArrayList(), model.getCc(), model.getCcName(), activity, this, InternalMailMark.INTERNALMAILCC);
                dialogActivityCc.initDialogMenuItem(true, true, true, true);
                dialogActivityCc.toSelectModule();
                break;
            //密送
            case R.id.mail_built_fragment_bccpart:
                DialogActivity dialogActivityBcc = new DialogActivity("", new ArrayList(), model.getBcc(), model.getBccName(), activity, this, InternalMailMark.INTERNALMAILBCC);
                dialogActivityBcc.initDialogMenuItem(true, true, true, true);
                dialogActivityBcc.toSelectModule();
                break;
            //定时
            case R.id.isTime:
                //切换显示
                if (isTime.isOpened()) {
                    timeShow.setVisibility(View.VISIBLE);
                    // Posting defers the scroll until after the next layout pass, when the
                    // now-visible time row has a size, so fullScroll reaches the real bottom.
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    timeShow.setVisibility(View.GONE);
                }
                break;
            //定时展示字段
            case R.id.mail_built_fragment_timeShow_part:
                timeHandle();
                break;
            //模板引导
            case R.id.mail_built_fragment_template:
                setBoardroom();
                break;
            //文件上传
            case R.id.mail_built_fragment_upload_part:
                // The upload flow reports back to this fragment through onActivityResult under
                // request code 2.
                UploadUtil.uploadLocalFuction(activity, this);
                break;
            default:
                break;
        }
    }
    /**
     * 获取模板列表
     *
     * @title getMailTemplateList
     * @return void
     */
    private void getMailTemplateList() {
        // Fetches the template list once when the view is created; setBoardroom builds its menu
        // from this result.
        InternalMailManager internalMailManager = new InternalMailManager(getContext());
        internalMailManager.getMailTemplateList(new ManagerCallback<List<InternalMailTemplateModel>>() {
            @Override
            public void setResult(List<InternalMailTemplateModel> o) {
                categoryList = o;
                // Hiding the template entry when the result is null or empty keeps setBoardroom
                // from being opened with no list to show.
                if (categoryList == null || categoryList.isEmpty()) {
                    template.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * 获取签名
     */

    private void getMailSignList() {
        // The signature list is also read by getMailTemplatInfo and setDetailData, which append
        // only the first signature, and only if this result has already arrived.
        InternalMailManager internalMailManager = new InternalMailManager(getContext());
        internalMailManager.getMailSignList(new ManagerCallback<List<InternalMailSign>>() {
            @Override
            public void setResult(List<InternalMailSign> o) {
                mailSignList = o;
                // Only new mail gets a body holding just the signature; forward and reply bodies
                // are built in setDetailData instead.
                if (applyFly == 0) {
                    StringBuffer sb = new StringBuffer();
                    if (mailSignList.size() != 0) {
                        String sign = mailSignList.get(0).getContent();
                        sb.append("<br>");
                        sb.append("<br>");
                        sb.append("<br>");
                        sb.append(SystemTitleUtil.message(activity, R.string.mailSegmentingLine));
                        sb.append("<br>");
                        String signContent = OaBaseTools.replaceSpecialDexAndDecode(sign);
                        sb.append(signContent);
                        sb.append("<br>");
                    }
                    // For a new mail with no signatures this sets an empty body.
                    richEditor.setHtml(sb.toString());
                }
            }
        }, "");
    }
    /**
     * 获取模板信息
     *
     * @param templateId
     * @return void
     */
    private void getMailTemplatInfo(final String templateId) {
        InternalMailManager internalMailManager = new InternalMailManager(getContext());
        // The result replaces the whole editor body with the decoded template text followed by the
        // first signature, so text already typed is discarded.
        internalMailManager.getMailTemplatInfo(templateId, new ManagerCallback<InternalMailTemplateModel>() {

            @Override
            public void setResult(InternalMailTemplateModel o) {
                //模板内容为选中状态
                StringBuffer sb = new StringBuffer();
                String sign = OaBaseTools.replaceSpecialDexAndDecode(o.getTemplateContent());
                sb.append(sign);
                //签名
                if (mailSignList.size() != 0) {
                    String signContent = mailSignList.get(0).getContent();
                    sb.append("<br>");
                    sb.append("<br>");
                    sb.append("<br>");
                    sb.append(SystemTitleUtil.message(activity, R.string.mailSegmentingLine));
                    sb.append("<br>");
                    sb.append(OaBaseTools.replaceSpecialDexAndDecode(signContent));
                    sb.append("<br>");
                }
                richEditor.setHtml(sb.toString());
            }
        });
    }
    /**
     * 加载模板引导菜单
     */
    public void setBoardroom() {
        // Builds a dropdown from categoryList with each template's id as the real value and its
        // name as the shown value; choosing an entry loads that template by id.
        DropDownList ddl = new DropDownList(getContext());
        List<DropDownModel> list = new ArrayList<>();
        //每一条记录的内容
        for (int i = 0; i < categoryList.size(); i++) {
            InternalMailTemplateModel model = categoryList.get(i);
            DropDownModel aModel = new DropDownModel();
            aModel.setRealValue(model.getMailTemplateId());
            aModel.setShowValue(model.getTemplateName());
            list.add(aModel);

        }
        ddl.setListData(list);
        ddl.show();
        ddl.setOnItemChooseistener(new DropDownSelectedInterface() {

            @Override
            public void selectedCall(DropDownModel model) {
                // The chosen id is kept in mailTemplateId and used to fetch the template body.
                mailTemplateId = "";
                model.getShowValue();
                mailTemplateId = model.getRealValue();
                getMailTemplatInfo(mailTemplateId);
            }
        });
    }

    /**
     * 保存邮件
     */

    public void saveMail() {
        // A receiver id is required; an empty or null id stops here with an alert and nothing is
        // sent.
        String receiverId = model.getReceiverId();
        if (receiverId == null || receiverId.isEmpty()) {
            activity.alert(getMessage(R.string.mailPleaseChoiceReceive));
            return;
        }
        //是否重要
        int mailIsImport = isImportant.isOpened() ? 1 : 0;
        //是否回执
        int mailIsReceipt = isneedReceipt.isOpened() ? 1 : 0;
        //定时发送
        int isTimeSend;
        // With timing on, the chosen time must not be before now; because the format drops
        // seconds, choosing the current minute parses to its start and is rejected unless now is
        // exactly on that minute.
        if (isTime.isOpened()) {
            Date date1 = new Date();
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date date2 = sDateFormat.parse(date);
                if (date1.getTime() > date2.getTime()) {
                    activity.alert(R.string.mailTimeAlreadyLoss);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            isTimeSend = 1;

        } else {
            // With timing off the default time set in initView is cleared so no send time is
            // passed.
            model.setTimingSend("");
            isTimeSend = 0;
        }
        //标题
        String subject = subjectContent.getText().toString().trim();
        // An empty or blank subject is replaced with the same no-title text shown as the input's
        // hint.
        if ("".equals(subject) || subject.isEmpty()) {
            subject = getMessage(R.string.internalMailNoTitle);
        }
        model.setMsgTitle(OaBaseTools.replaceSpecialDexAndEncode(subject));
        //内容
        String html = OaBaseTools.replaceSpecialDexAndEncode(richEditor.getHtml());
        // Forward and single reply always send with empty cc and bcc, dropping any picked in the
        // form; reply-all keeps its cc.
        if (applyFly == 1 || applyFly == 2) {
            model.setCc("");
            model.setBcc("");
        }
        boolean b = true;
        InternalMailManager internalMailManager = new InternalMailManager(activity);
        // Sends file, the encoded title and body, recipients, the two flags, applyFly, the timing
        // flag and time, and the model's mail id, which reply-all has cleared; on success the
        // activity alerts, finishes and refreshes its list.
        internalMailManager.saveMail(file, model.getMsgTitle(), html, model.getReceiverId(), model.getCc(), model.getBcc(), mailIsImport, mailIsReceipt, 0, applyFly, isTimeSend, model.getTimingSend(), b, model.getMailId(), "", "", new ManagerCallback() {

            @Override
            public void setResult(Object o) {
                activity.alert(getMessage(R.string.mailSendSuccess));
                activity.finishAndRefreshList();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        InternalMailManager internalMailManager = new InternalMailManager(getContext());
        boolean isEdit = true;
        // The fetched detail replaces the whole model, including receiver, cc and time fields set
        // earlier.
        internalMailManager.getMailInfo(mailDetailId, isEdit, mailType, new ManagerCallback<InternalMailDetailModel>() {

            @Override
            public void setResult(InternalMailDetailModel o) {
                model = o;
                setDetailData();
            }

        });
    }

    /**
     * 判断是否具有选择全部用户的权限
     */
    public void getSelectAllUserFlag() {
        // If this version flag is false the picker opens directly with all four menu flags true;
        // if true, a server flag decides, and only the string "1" keeps the fourth flag true.
        boolean flag = VersionControl.get812VersionRank();
        if (flag) {
            InternalMailManager internalMailManager = new InternalMailManager(getContext());
            internalMailManager.getSelectAllUserFlag(new ManagerCallback<String>() {

                @Override
                public void setResult(String o) {
                    if (o.equals("1")) {
                        DialogActivity dialogActivityReceive = new DialogActivity("", new ArrayList(), model.getReceiverId(), model.getReceiverName(), activity, InternalMailBuiltFragment.this, InternalMailMark.INTERNALMAILPERSON);
                        dialogActivityReceive.initDialogMenuItem(true, true, true, true);
                        dialogActivityReceive.toSelectModule();
                    } else {
                        DialogActivity dialogActivityReceive = new DialogActivity("", new ArrayList(), model.getReceiverId(), model.getReceiverName(), activity, InternalMailBuiltFragment.this, InternalMailMark.INTERNALMAILPERSON);
                        dialogActivityReceive.initDialogMenuItem(true, true, true, false);
                        dialogActivityReceive.toSelectModule();
                    }
                }

            });
        } else {
            DialogActivity dialogActivityReceive = new DialogActivity("", new ArrayList(), model.getReceiverId(), model.getReceiverName(), activity, InternalMailBuiltFragment.this, InternalMailMark.INTERNALMAILPERSON);
            dialogActivityReceive.initDialogMenuItem(true, true, true, true);
            dialogActivityReceive.toSelectModule();
        }

    }

    /**
     * @Title: setDetailData
     * @Description: 设置页面数据
     * @return void
     * @throws
     */
    private void setDetailData() {

        // Builds a quoted block of the source mail (sender, receivers, send time, subject, then
        // its body) for forward and both reply modes before the mode-specific fields are set.
        int type = applyFly;
        file = OaBaseTools.toJson(model.getFileList());
        // Source attachments are both serialised into file and added to attachmentfiles; reply and
        // reply-all clear file afterwards so they are not sent, and only forward shows them in
        // attachmentView.
        attachmentfiles.addAll(model.getFileList());
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sb.append("<br>");
        sb.append(SystemTitleUtil.message(activity, R.string.replytitle));
        sb.append("<br>");
        sb.append(SystemTitleUtil.message(activity, R.string.senderNameDetail));
        // Names and subject are HTML-escaped, while the source body below is appended as-is
        // because it is already HTML.
        sb.append(htmlText(model.getSenderName()));
        sb.append("<br>");
        sb.append("<br>");
        sb.append(SystemTitleUtil.message(activity, R.string.receiveNameDetail));
        sb.append(htmlText(model.getReceiverName()));
        sb.append("<br>");
        sb.append("<br>");
        sb.append(SystemTitleUtil.message(activity, R.string.sendDateDetail));
        sb.append(sdf.format(model.getTime()));
        sb.append("<br>");
        sb.append("<br>");
        sb.append(SystemTitleUtil.message(activity, R.string.subjectDetail));
        sb.append(htmlText(model.getMsgTitle()));
        sb.append("<br>");
        sb.append(model.getMsgContent());

        // The signature goes in only if getMailSignList has already filled the list when this
        // detail result arrives.
        if (mailSignList.size() != 0) {
            String sign = mailSignList.get(0).getContent();
            sb.append("<br>");
            sb.append("<br>");
            sb.append("<br>");
            sb.append(SystemTitleUtil.message(activity, R.string.mailSegmentingLine));
            sb.append("<br>");
            String signContent = sign;
            signContent = OaBaseTools.replaceSpecialDexAndDecode(signContent);
            sb.append(signContent);
            sb.append("<br>");
        }
        richEditor.setHtml(sb.toString());
        if (type == 1) {
            subjectContent.setText("Fw:" + model.getMsgTitle());
            if (attachmentfiles != null && attachmentfiles.size() != 0) {
                attachmentView.setFileModelList(attachmentfiles);
            }
            model.setCc("");
            model.setBcc("");//fw 抄送密送为空
        } else if (type == 2) {
            subjectContent.setText("Re:" + model.getMsgTitle());
            receivePerson.setText(model.getSenderName());
            // A single reply goes only to the source sender, replacing the loaded receivers.
            model.setReceiverId(model.getSender());
            model.setReceiverName(model.getSenderName());
            model.setCc("");//re 回复单人
            model.setBcc("");
            file = "";
        } else if (type == 3) {//reAll回复全部
            subjectContent.setText("Re:" + model.getMsgTitle());
            file = "";
            model.setBcc("");
            if (model.getCcName() != null) {
                isCcShow.setText(model.getCcName());
            }
            // Reply-all clears the mail id so the reply is saved under a new id rather than the
            // source mail's.
            model.setMailId("");
            String allUserId = model.getReceiverId();
            // When the receiver id string is exactly ";;" the loaded names are shown as they are;
            // otherwise the recipient lists are rebuilt to drop the user and add the sender.
            if (";;".equals(allUserId)) {
                receivePerson.setText(model.getReceiverName());
            } else {
                replyAllUserSetting();
            }
        }
    }
    //纯文本转为HTML文本
    private static String htmlText(String text) {
        // String.valueOf turns a null name into the text "null" before escaping, so a missing
        // field shows that word instead of throwing.
        return TextUtils.htmlEncode(String.valueOf(text));
    }
    //全部回复
    private void replyAllUserSetting() {
        /**获取接收人Name */
        //定义回复的接收人Name
        StringBuilder replayAllReceiverName = new StringBuilder();
        //接收人Name集合
        List<String> resiverNameList = Arrays.asList(model.getReceiverName().split(";"));
        // Names are split on ";" and, if the user's name is among them, the list is rebuilt
        // without it and the sender's name added; e.g. "A;B;Me" with user "Me" and sender "S"
        // becomes "A;B;S".
        if (resiverNameList.contains(user.getUserName())) {
            // Arrays.asList is fixed-size, so it is copied into an ArrayList before remove; remove
            // drops only the first matching entry.
            List<String> resiverNameListNew = new ArrayList<String>(resiverNameList);
            resiverNameListNew.remove(user.getUserName());
            for (String name : resiverNameListNew) {
                replayAllReceiverName.append(name + ";");
            }
            replayAllReceiverName.append(model.getSenderName());
            model.setReceiverName(replayAllReceiverName.toString());
        } else {
            // Without the user's name the sender is simply added, e.g. "A;B" with sender "S"
            // becomes "A;B;S".
            model.setReceiverName(model.getReceiverName() + ";" + model.getSenderName());
        }
        receivePerson.setText(model.getReceiverName());
        /**获取接收人ID */
        StringBuilder replayReceiverIdsBulider = new StringBuilder();
        // Ids follow the same rule; e.g. "1;2;9" with user id "9" and sender "5" becomes "1;2;5".
        List<String> replayReceiverIdList = Arrays.asList(model.getReceiverId().split(";"));
        //如果集合包含自己（删除，然后+发件人集合）
        if (replayReceiverIdList.contains(user.getUserId())) {
            List<String> replayReceiverIdListNew = new ArrayList<String>(replayReceiverIdList);
            replayReceiverIdListNew.remove(user.getUserId());
            for (String id : replayReceiverIdListNew) {
                replayReceiverIdsBulider.append(id + ";");
            }
            replayReceiverIdsBulider.append(model.getSender());
            model.setReceiverId(replayReceiverIdsBulider.toString());
        } else {
            model.setReceiverId(model.getReceiverId() + model.getSender());
        }
    }





}
