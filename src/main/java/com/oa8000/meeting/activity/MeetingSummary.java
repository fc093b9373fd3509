/*
 * Displays the summary of one meeting, whose id arrives as the "meetingId" intent extra. onCreate
 * starts two MeetingManager requests: one loads the meeting details and copies them into the
 * fields that saveMeetingSummary sends, and the other lists the summaries for the meeting. When
 * that list has entries, the first entry's id is used to fetch the full summary record, which
 * fills the web view body and the header text views. When the list is empty, the web view shows
 * the localized "no summary" message instead. Every result arrives through
 * ManagerCallback.setResult and is stored in activity fields, and later steps read those fields.
 */
package com.oa8000.meeting.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.meeting.manager.MeetingManager;
import com.oa8000.meeting.model.MeetingAlertModel;
import com.oa8000.meeting.model.MeetingDetailModel;
import com.oa8000.meeting.model.MeetingSummaryListCountModel;
import com.oa8000.meeting.model.MeetingSummaryListModel;
import com.oa8000.meeting.model.MeetingSummaryModel;

/**
 * 会议纪要
 *
 */
public class MeetingSummary extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {
    protected NavigationDetail navigation;

    /**
     * 正文区域
     */
    private ScrollWebView summaryEditText;

    private TextView meeting_detail_theme;//会议主题

    private TextView meeting_dept;//主持部门

    private TextView meeting_detail_boardroom;//会议地点

    private TextView meeting_detail_starttime;//开始时间

    private TextView meeting_detail_endtime;//结束时间

    private TextView meeting_detail_contract;//参会人员

    private TextView meeting_detail_contact;//发送对象

    private ShowAttachmentView meeting_detail_attachment;//附件

    /**
     * Meeting details from getMeetingInfor; null until that callback runs, and only read by
     * initParameter.
     */
    private MeetingDetailModel model;

    // 判断是否为终稿 默认false未定稿 true定稿
    private boolean finishFlg = false;

    //发送标志
    private int sendFlg = 0;

    /**
     * 会议纪录信息Model
     */
    private MeetingSummaryModel summarymodel;

    /**
     * 会议纪录列表Model
     */
    private MeetingSummaryListModel summaryListmodel;

    /**
     * Sent as the last argument of every MeetingManager call here and never reassigned in this
     * class, so it stays an empty string.
     */
    private String otherData = "";

    /**
     * 正文
     */
    private String meetingSummary;

    /**
     * MeetingId
     */
    private String meetingId;

    //会议纪要查询类型
    private int sendFlag = 2;

    /**
     * 主题
     */
    private String meetingTopic;

    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 部门
     */
    private String deptIdList;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 发送对象
     */
    private String sendUserList;
    /**
     * 参会人员
     */
    private String userList;
    /**
     * 地点
     */
    private String meetingAddress;
    /**
     * 附件
     */
    private String fileList;
    /**
     * 主持部门
     */
    private String selectedHrDept;
    /**
     * 会议类型
     */
    private String meetingType;

    /**
     * 会议纪录ID
     */
    private String meetingSummaryId = "";
    /**
     * Replaced with a new WebViewInit each time a body is rendered, whether that is the summary
     * text or the no-summary message.
     */
    private WebViewInit webViewInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载该view
        setContentView(R.layout.meeting_summary);
        // The id must be set before initData and queryMeetingSummary run, because both send it to
        // the server.
        meetingId = getIntent().getExtras().getString("meetingId");
        initData();
        // 初始化
        initView();
        // The info request started in initData() and this list query run in parallel; the query
        // asks by the meeting id, while the host department passed here may still be null if it
        // is sent before the info callback has filled it.
        queryMeetingSummary();

    }

    /**
     * The meeting info is only copied into fields for the save request; the header views on screen
     * are filled from the summary record instead.
     */
    private void initData() {
        // 获取会议信息
        new MeetingManager(this).getMeetingInfor(new ManagerCallback<MeetingDetailModel>() {
            @Override
            public void setResult(MeetingDetailModel result) {
                model = result;
                //初始化参数
                initParameter();
            }
        }, meetingId, "");

    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.meeting_summary_navigation);
        // The title text comes from the string resources through getMessage.
        navigation.setNavigationTitle(getMessage(R.string.meetingSummaryX));
        navigation.hiddenNavigationRightText();
        summaryEditText = (ScrollWebView) findViewById(R.id.meeting_summary_edittext);

        //会议主题
        meeting_detail_theme = (TextView) findViewById(R.id.meeting_detail_theme);
        //主持部门
        meeting_dept = (TextView) findViewById(R.id.meeting_dept);
        //会议地点
        meeting_detail_boardroom = (TextView) findViewById(R.id.meeting_detail_boardroom);
        //开始时间
        meeting_detail_starttime = (TextView) findViewById(R.id.meeting_detail_starttime);
        //结束时间
        meeting_detail_endtime = (TextView) findViewById(R.id.meeting_detail_endtime);
        //参会人员
        meeting_detail_contract = (TextView) findViewById(R.id.meeting_detail_contract);
        //发送对象
        meeting_detail_contact = (TextView) findViewById(R.id.meeting_detail_contact);
        //附件
        meeting_detail_attachment = (ShowAttachmentView) findViewById(R.id.meeting_detail_attachment);

    }

    /**
     * 初始化参数
     */
    private void initParameter() {
        startTime = model.getStartTime();
        endTime = model.getEndTime();
        // deptIdList and selectedHrDept both take the same department id: the first feeds the save
        // request and the second feeds the summary list query.
        deptIdList = model.getDeptId();
        meetingTopic = model.getMeetingTopic();
        meetingAddress = model.getMeetingRoomName();
        userList = model.getUserList();
        meetingType = model.getMeetingType();
        selectedHrDept = model.getDeptId();
    }

    /**
     * 查询会议纪录列表
     */
    private void queryMeetingSummary() {
        new MeetingManager(this).queryMeetingSummary(new ManagerCallback<MeetingSummaryListCountModel>() {
            @Override
            public void setResult(MeetingSummaryListCountModel result) {
                // A null list and an empty list both fall through to the no-summary branch; only
                // the first entry of a non-empty page is used.
                if (result.getPageList() != null && !result.getPageList().isEmpty()) {
                    //有会议纪要记录的时候
                    summaryListmodel = result.getPageList().get(0);
                    // Kept in a field because getMeetingSummaryInfor reads the id from there
                    // rather than taking it as a parameter.
                    meetingSummaryId = summaryListmodel.getMeetingSummaryId();
                    getMeetingSummaryInfor();
                } else {
                    //无会议纪要记录的时候
                    webViewInit = new WebViewInit(MeetingSummary.this, summaryEditText, getMessage(R.string.meetingNoSummary));
                    // Starts the web view at 70 percent zoom, the same scale used for a loaded
                    // summary.
                    webViewInit.setInitialScale(70);
                    webViewInit.initWebView();
                }
            }
        }, meetingId, selectedHrDept, sendFlag, otherData);
    }

    /**
     * 获取会议纪录信息
     */
    private void getMeetingSummaryInfor() {
        new MeetingManager(this).getMeetingSummaryInfor(new ManagerCallback<MeetingSummaryModel>() {
            @Override
            public void setResult(MeetingSummaryModel result) {
                summarymodel = result;
                // The record's summary text becomes the web view content, replacing any earlier
                // body.
                webViewInit = new WebViewInit(MeetingSummary.this, summaryEditText, summarymodel.getMeetingSummary());
                webViewInit.setInitialScale(70);
                webViewInit.initWebView();
                meeting_detail_theme.setText(summarymodel.getMeetingTopic());
                meeting_dept.setText(summarymodel.getDeptName());
                meeting_detail_boardroom.setText(summarymodel.getMeetingAddressName());
                meeting_detail_starttime.setText(summarymodel.getTimeS());
                meeting_detail_endtime.setText(summarymodel.getTimeE());
                meeting_detail_contract.setText(summarymodel.getUserNameList());
                meeting_detail_contact.setText(summarymodel.getSendUserList());
                // The attachment view is set only for a non-null, non-empty list; otherwise it
                // keeps its layout state.
                if (summarymodel.getAttachmentList() != null && summarymodel.getAttachmentList().size() != 0) {
                    meeting_detail_attachment.setFileModelList(summarymodel.getAttachmentList());
                }
            }
        }, meetingSummaryId, otherData);
    }

    /**
     * 保存会议纪录
     *
     */
    private void saveMeetingSummary() {
        new MeetingManager(this).saveMeetingSummary(new ManagerCallback<MeetingAlertModel>() {
            @Override
            public void setResult(MeetingAlertModel result) {
                // A closeFlg of 1 shows alertMsg and then leaves the screen through onBackPressed.
                // Any other value keeps the screen open and shows alertMsg1 and alertMsg2, each
                // only when it is non-empty.
                if (result.getCloseFlg() == 1) {
                    alert(result.getAlertMsg());
                    MeetingSummary.this.onBackPressed();
                } else {
                    if (!OaBaseTools.isEmpty(result.getAlertMsg1()))
                        alert(result.getAlertMsg1());
                    if (!OaBaseTools.isEmpty(result.getAlertMsg2()))
                        alert(result.getAlertMsg2());
                }
            }
        }, meetingSummaryId, finishFlg, startTime, endTime, deptIdList, fileList, sendFlg, meetingId, meetingTopic, meetingAddress, userList, meetingSummary, sendUserList, meetingType, otherData);
    }

    /**
     * Required by NavigationDetail.OnRightPartClickInterface; it does nothing, and initView hides
     * the right-hand navigation text.
     */
    @Override
    public void onRightClick() {

    }

}
