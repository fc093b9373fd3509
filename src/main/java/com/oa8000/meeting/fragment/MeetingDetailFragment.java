/*
 * Shows one meeting's details for reading. A meeting id arrives through setMeetingId or
 * initView(String), and initData asks MeetingManager for the detail model. The answer comes back
 * through a callback, which stores it in the shared model field and fills the views through
 * showMeetingDetail. onCreateView inflates one of two layouts depending on App.ISDALIANJIANTOU and
 * binds every label and value view, so it must have run before that callback reaches
 * showMeetingDetail. The meeting remark is wrapped in an HTML page sized to the screen and shown
 * in a ScrollWebView inside a ScrollView. For the trace flow, getEntityData copies a few displayed
 * values back into the model and returns it as JSON.
 */
package com.oa8000.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.meeting.manager.MeetingManager;
import com.oa8000.meeting.model.MeetingDetailModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFragmentInterface;

/**
 * 会议通知界面Fragment
 */
public class MeetingDetailFragment extends OaBaseComponentFragment implements TraceFragmentInterface {

    /**
     * Value views are bound once in initView(View) and written only by showMeetingDetail. Each one
     * pairs with a title view declared further down.
     */
    private TextView userTextView;   // 人员
    private TextView themeTextView;   // 主题
    private TextView hostDeptTextView;  // 主办部门
    private TextView summaryUserTextView; // 会议纪要人员
    private TextView resourceTextView;  // 会议服务
    private TextView boardroomTextView; // 会议室
    private TextView startTimeTextView; // 开始时间
    private TextView endTimeTextView;  // 结束时间
    private TextView hostTextView;    // 主持人
    private TextView typeTextView;   // 类型
    private TextView contactTextView;  // 联系人手机
    private TextView contractTextView;  // 联系人名称
    private ScrollWebView scrollWebView;  // 内容
    private ShowAttachmentView attachment;   // 附件
    private LinearLayout contentPart;  // 内容和附件父亲
    /**
     * Title views get their text in initView(View). boardroomTextViewTitle may be retitled later
     * by showMeetingDetail when the meeting has no room id.
     */
    private TextView userTextViewTitle;   // 人员
    private TextView themeTextViewTitle;   // 主题
    private TextView hostDeptTextViewTitle;  // 主办部门
    private TextView summaryUserTextViewTitle; // 会议纪要人员
    private TextView resourceTextViewTitle;  // 会议服务
    private TextView boardroomTextViewTitle; // 会议室
    private TextView startTimeTextViewTitle; // 开始时间
    private TextView endTimeTextViewTitle;  // 结束时间
    private TextView hostTextViewTitle;    // 主持人
    private TextView typeTextViewTitle;   // 类型
    private TextView contactTextViewTitle;  // 联系人手机
    private TextView contractTextViewTitle;  // 联系人名称
    private TextView contentTextViewTitle;  // 内容

    /**
     * A new wrapper is built on every showMeetingDetail call, always around the same
     * scrollWebView.
     */
    private WebViewInit contentWebView;
    private ScrollView scrollView;

    /**
     * initData reads this field when it sends the request, so it must be set before initData is
     * called.
     */
    private String meetingId;  // 当前点击条的会议id
    /**
     * Stays null until the first detail response arrives. Both showMeetingDetail and getEntityData
     * dereference it.
     */
    private MeetingDetailModel model;  // 会议通知实体

    /**
     * First part of the page string, ending inside the opening style block. showMeetingDetail
     * appends a generated body rule to it, then codePrefixTwo, the remark and codeSubfix, in that
     * order.
     */
    private String codePrefixOne = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">" + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=\">"
            + "<style type=\"text/css\">";

    /**
     * Placed between the generated CSS rule and the meeting remark in the assembled page.
     */
    private String codePrefixTwo = "</style></head><body></body></html>";

    /**
     * Appended after the remark as the last piece of the page string.
     */
    private String codeSubfix = "</body></html>";

    public MeetingDetailFragment() {
    }

    /**
     * 设置会议id并加载会议详情
     */
    public void setMeetingId(String meetingId) {
        // The id goes into the field first because initData reads the field, not a parameter.
        this.meetingId = meetingId;
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v;
        // 判断是否是定制版本
        if (App.ISDALIANJIANTOU) {
            // Both layouts must define every id looked up in initView(View), since each lookup
            // result is cast and used at once.
            v = inflater.inflate(R.layout.meeting_detail__dalianjiantou_fragment, container, false);
        }
        else {
            v = inflater.inflate(R.layout.meeting_detail_fragment, container, false);
        }

        initView(v);

        return v;
    }

    /**
     * 初始化页面
     * 
     * @param v
     *            view
     */
    private void initView(View v) {
        scrollView = (ScrollView) v.findViewById(R.id.meeting_detail_fragment_scrollView);
        userTextView = (TextView) v.findViewById(R.id.meeting_detail_user);
        themeTextView = (TextView) v.findViewById(R.id.meeting_detail_theme);
        hostDeptTextView = (TextView) v.findViewById(R.id.meeting_detail_dept);
        summaryUserTextView = (TextView) v.findViewById(R.id.meeting_summary_user_host);
        resourceTextView = (TextView) v.findViewById(R.id.meeting_detail_resource);
        boardroomTextView = (TextView) v.findViewById(R.id.meeting_detail_boardroom);
        startTimeTextView = (TextView) v.findViewById(R.id.meeting_detail_starttime);
        endTimeTextView = (TextView) v.findViewById(R.id.meeting_detail_endtime);
        hostTextView = (TextView) v.findViewById(R.id.meeting_detail_host);
        typeTextView = (TextView) v.findViewById(R.id.meeting_detail_type);
        contactTextView = (TextView) v.findViewById(R.id.meeting_detail_contact);
        contractTextView = (TextView) v.findViewById(R.id.meeting_detail_contract);
        scrollWebView = (ScrollWebView) v.findViewById(R.id.meeting_detail_content);
        scrollWebView.setWebViewCanScrollInScrollViewFlg(true);
        attachment = (ShowAttachmentView) v.findViewById(R.id.meeting_detail_attachment);
        contentPart = (LinearLayout) v.findViewById(R.id.meeting_detail_content_part);
        userTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_user_t);
        userTextViewTitle.setText(R.string.meetingUser);
        themeTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_theme_t);
        themeTextViewTitle.setText(R.string.meetingTheme);
        hostDeptTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_dept_t);
        hostDeptTextViewTitle.setText(R.string.meetingDept);
        summaryUserTextViewTitle = (TextView) v.findViewById(R.id.meeting_summary_user_host_t);

        // 定制版本仅修改TextView上的文字
        if (App.ISDALIANJIANTOU) {
            // In the custom build three titles (summary user, resource, host) use literal text.
            // All other titles come from string resources.
            summaryUserTextViewTitle.setText("会议记录员");
        }
        else {
            summaryUserTextViewTitle.setText(R.string.meetingSummaryUser);
        }

        resourceTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_resource_t);
        if (App.ISDALIANJIANTOU) {
            resourceTextViewTitle.setText("会议服务");
        }
        else {
            resourceTextViewTitle.setText(R.string.meetingResource);
        }

        boardroomTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_boardroom_t);
        boardroomTextViewTitle.setText(R.string.meetingBoardroom);
        startTimeTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_starttime_t);
        startTimeTextViewTitle.setText(R.string.meetingStartTime);
        endTimeTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_endtime_t);
        endTimeTextViewTitle.setText(R.string.meetingEndTime);
        hostTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_host_t);

        // 定制版本仅修改TextView上的文字
        if (App.ISDALIANJIANTOU) {
            hostTextViewTitle.setText("召集人");
        }
        else {
            hostTextViewTitle.setText(R.string.meetingHost);
        }

        typeTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_type_t);
        typeTextViewTitle.setText(R.string.meetingType);
        contactTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_contact_t);
        contactTextViewTitle.setText(R.string.meetingContact);
        contractTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_contract_t);
        contractTextViewTitle.setText(R.string.meetingContract);
        contentTextViewTitle = (TextView) v.findViewById(R.id.meeting_detail_content_t);
        contentTextViewTitle.setText(R.string.meetingContent);
    }

    /**
     * 给页面赋值
     */
    private void showMeetingDetail() {
        // 没有会议室id时，标题显示为会议地点
        if (OaBaseTools.isEmpty(model.getMeetingRoomId()) || "".equals(model.getMeetingRoomId())) {
            // The room title is replaced by the place label when either emptiness check holds on
            // the room id. Otherwise the label set in initView(View) stays.
            boardroomTextViewTitle.setText(getMessage(R.string.meetingPlace));
        }

        themeTextView.setText(model.getMeetingTopic());
        userTextView.setText(model.getUserNameList());
        startTimeTextView.setText(model.getStartTime());
        endTimeTextView.setText(model.getEndTime());
        hostDeptTextView.setText(model.getDeptName());
        // 会议纪要人员
        summaryUserTextView.setText(model.getSummaryUserNameList());
        resourceTextView.setText(model.getResourceName());
        boardroomTextView.setText(model.getMeetingRoomName());
        hostTextView.setText(model.getCompereName());
        typeTextView.setText(model.getMeetingType());

        contactTextView.setText(model.getContractTel());
        contractTextView.setText(model.getContractName());
        // Attachments are passed on only for a non-null, non-empty list, so an empty response
        // leaves the attachment view as it was.
        if (model.getAttachmentList() != null && model.getAttachmentList().size() != 0) {
            attachment.setFileModelList(model.getAttachmentList());
        }

        // 根据屏幕宽度计算正文宽度
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2 - 40;

        // Half the display width minus 40 pixels becomes the CSS body width; for example, a
        // 1080-pixel display gives 1080 / 2 - 40 = 500px, with long words wrapped. The remark
        // already carries the server-prefixed src links added by MeetingManager.getMeetingInfor.
        String codeAll = codePrefixOne + "body{width:" + screenWidth + "px;word-wrap:break-word;font-family:Arial}" + codePrefixTwo + model.getMeetingRemark() + codeSubfix;

        // Uses the activity inherited from the base fragment. The initial scale is set before
        // initWebView is called.
        contentWebView = new WebViewInit(activity, scrollWebView, codeAll);
        contentWebView.setInitialScale(200);
        contentWebView.initWebView();
        // Posted to the view's queue so the scroll to the top runs after the current UI work,
        // after the new text and page have been set.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    public void initView(String meetingId) {
        // Has the same effect as setMeetingId: it stores the id, then loads the details.
        this.meetingId = meetingId;
        initData();
    }

    private void initData() {
        // A new manager is made for each load, and an empty string is sent as the user id.
        MeetingManager manager = new MeetingManager(activity);
        manager.getMeetingInfor(new ManagerCallback<MeetingDetailModel>() {
            @Override
            public void setResult(MeetingDetailModel meetingDetailModel) {
                // The model is kept even when the fragment no longer has an activity, and only the
                // view update is skipped. showMeetingDetail needs getActivity() for the screen
                // width.
                model = meetingDetailModel;
                if (getActivity() == null) {
                    return;
                }
                showMeetingDetail();
            }
        }, meetingId, "");

    }

    /**
     * 用于获取界面中控件的值，保存到实体中去
     * 
     * @return 实体
     */
    @Override
    public String getEntityData(final TraceData traceData) throws OaException {
        // Only these four values are read back from the screen; every other model field keeps what
        // the server sent. The detail callback must already have set model.
        model.setMeetingTopic(themeTextView.getText().toString());
        model.setStartTime(startTimeTextView.getText().toString());
        model.setEndTime(endTimeTextView.getText().toString());
        model.setContractTel(contactTextView.getText().toString());
        return model.getJsonString();
    }
}
