/*
 * Builds and submits the form for creating or editing a meeting: subject, host, participants, host
 * department, recorder, contact, times, room or outside place, resources, type, rich-text content
 * and attachments. onCreateView inflates one of two layouts, wires the rows, fills defaults from
 * the logged-in user and starts three asynchronous queries that fill roomList, moreSelecList and
 * typeList. Each row opens a picker activity or a drop-down, and onActivityResult or the drop-down
 * callback writes the choice into both the shared MeetingDetailModel and the visible text. The
 * form leaves either through sendMeetingIndex, which posts every field itself, or through
 * getEntityData, which validates and returns the model as JSON for the trace flow.
 * setMeetingDetailModel writes into the views, so it must run after onCreateView.
 */
package com.oa8000.meeting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.UserUser;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dropdown.DropDownList;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.moreselect.activity.MoreSelectActivity;
import com.oa8000.component.moreselect.model.MoreSelectModel;
import com.oa8000.component.selectuser.activity.DialogActivity;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.component.widget.richeditor.RichEditor;
import com.oa8000.meeting.activity.MeetingRoomMessageActivity;
import com.oa8000.meeting.manager.MeetingManager;
import com.oa8000.meeting.model.CommDeptUserModel;
import com.oa8000.meeting.model.MeetingAlertModel;
import com.oa8000.meeting.model.MeetingDetailModel;
import com.oa8000.meeting.model.MeetingResourceListCountModel;
import com.oa8000.meeting.model.MeetingResourceModel;
import com.oa8000.meeting.model.MeetingRoomModel;
import com.oa8000.meeting.model.MeetingTypeModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFragmentInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自定义,会议发布框架
 *
 */
public class MeetingSendFragment extends OaBaseComponentFragment implements View.OnClickListener,
    TraceFragmentInterface {

  // 主题
  private TextView themeTextViewTitle;
  private EditText themeEditText;
  // 主持人
  private TextView hostTextViewTitle;
  /**
   * The value views below show what the user chose; the matching ids live in model, not in the
   * views.
   */
  private TextView hostTextView;
  // 与会人员
  private TextView userTextViewTitle;
  /**
   * Shows the joined display names of every participant selection kind, while the joined ids go to
   * the model's user list.
   */
  private TextView userTextView;
  // 主持单位
  private TextView hostDeptTextViewTitle;
  private TextView hostDeptTextView;
  // 会议记录人
  private TextView summaryUserTextViewTitle;
  /**
   * Shows the recorder, which is rewritten by setMeetingSummary whenever the participants change.
   */
  private TextView summaryUserTextView;
  // 开始时间
  private TextView startTimeTextViewTitle;
  private TextView startTimeTextView;
  // 结束时间
  private TextView endTimeTextViewTitle;
  private TextView endTimeTextView;
  // 资源准备
  private TextView resourceTextViewTitle;
  private TextView resourceTextView;
  // 会议室
  private TextView boardroomTextViewTitle;
  /**
   * This row is hidden while the go-out switch is on, because a typed place then replaces the
   * room.
   */
  private TextView boardroomTextView;
  // 会议类型
  private TextView typeTextViewTitle;
  private TextView typeTextView;
  // 联系方式
  private TextView contactTextViewTitle;
  private EditText contactTextView;
  // 联系人
  private TextView contractTextViewTitle;
  private TextView contractTextView;
  // 会议外出
  private TextView goOutTextViewTitle;
  // 其他
  private TextView otherTextViewTitle;
  // 附件
  private TextView uploadTextViewTitle;
  // 内容
  private TextView contentTextViewTitle;

  /**
   * 选择用户和部门
   */
  public static final int CHOICE_USER_AND_DEPT = 1401;
  /**
   * 选择开始时间
   */
  public static final int CHOICE_START_TIME = 1402;
  /**
   * 选择结束时间
   */
  public static final int CHOICE_END_TIME = 1403;
  /**
   * 选择部门
   */
  public static final int CHOICE_DEPT = 1404;
  /**
   * 选择主持人
   */
  public static final int CHOICE_HOST = 1405;
  /**
   * 资源准备
   */
  public static final int RESOURCE_PREPARATION = 1406;
  /**
   * 选择会议记录人
   */
  public static final int CHOICE_SUMMARY_USER = 1407;
  /**
   * 选择联系人
   */
  public static final int CHOICE_CONTRACT = 1408;

  /**
   * 其他
   */
  private SwitchView otherSwitchView;

  /**
   * Container for the optional fields, visible only while otherSwitchView is on.
   */
  private LinearLayout popLinearLayout;

  /**
   * 选择资源
   */
  private LinearLayout choiceResource;

  /**
   * 选择会议开始时间
   */
  private RelativeLayout choiceStartTime;
  /**
   * 选择会议结束时间
   */
  private RelativeLayout choiceEndTime;
  /**
   * 选择会议负责部门
   */
  private RelativeLayout choiceHostDept;
  /**
   * 选择主持人
   */
  private RelativeLayout choiceHost;
  /**
   * 选择会议类型
   */
  private RelativeLayout choiceType;

  /**
   * 会议内容
   */
  private RichEditor contentRichEditor;
  /**
   * 选择会议与会人员
   */
  private RelativeLayout choiceMeetingUser;
  /**
   * 选择会议室
   */
  private RelativeLayout choiceBoardroom;
  /**
   * Row that opens the single-person picker for the contact person.
   */
  private RelativeLayout choiceContract;
  /**
   * 上传附件
   */
  private RelativeLayout uploadRelativeLayout;
  /**
   * 主持单位id
   */
  private String hostDeptId;
  /**
   * 主持单位name
   */
  private String hostDeptName;
  /**
   * 选择会议纪要人
   */
  private RelativeLayout choiceSummaryUser;
  /**
   * Shows attachmentfiles with deletion enabled; a delete triggers the listener registered in
   * initView.
   */
  private ShowAttachmentView attachmentView;
  /**
   * 会议详细信息
   */
  private MeetingDetailModel model = new MeetingDetailModel();
  /**
   * 选择人员的id
   */
  private String userId = "";
  /**
   * 选择人员的姓名
   */
  private String userName = "";
  /**
   * 选择人员按部门
   */
  private String userDeId = "";
  /**
   * 选择人员按部门(部门人员的名字)
   */
  private String userDeName = "";
  /**
   * 会议室
   */
  private List<MeetingRoomModel> roomList = new ArrayList<MeetingRoomModel>();

  /**
   * 会议类型
   */
  private List<MeetingTypeModel> typeList = new ArrayList<MeetingTypeModel>();

  /**
   * 会议资源
   */
  private List<MeetingResourceModel> resourceList = new ArrayList<MeetingResourceModel>();

  /**
   * Resource options built by queryMeetingResource, each unselected at first; the resource picker
   * receives this list and returns it with updated selected flags, and setResource pre-selects
   * entries for a chosen room.
   */
  private ArrayList<MoreSelectModel> moreSelecList = new ArrayList<MoreSelectModel>();

  /**
   * Outside-place row, text field and switch; the row is visible only while goOutSwitchView is on,
   * and the typed text replaces the room name on submit.
   */
  private RelativeLayout goOutRelativeLayout;
  private EditText goOutEditText;
  private SwitchView goOutSwitchView;

  /**
   * Attachments shown and sent with the meeting; file holds the JSON of this list and is rebuilt
   * whenever the list changes through upload or delete.
   */
  List<FileModel> attachmentfiles = new ArrayList<FileModel>();
  /**
   * app用户
   */
  UserUser user = App.userInfo.getAppUser();

  /**
   * 选择与会人员的方式
   */
  private int companyFlg;

  /**
   * 按职位选择的与会人员显示的信息
   */
  private String selectShow = "";
  /**
   * 按职位选择的与会人员id
   */
  private String selectShowId = "";
  /**
   * 按部门选择的与会人员显示的信息
   */
  private String selectShowDept = "";
  /**
   * 按部门选择的与会人员id
   */
  private String selectShowDeptId = "";
  /**
   * 全选的与会人员显示的信息
   */
  private String selectShowAll = "";
  /**
   * 全选的与会人员id
   */
  private String selectShowAllId = "";

  /**
   * 修改数据标记
   */
  private boolean modifyFlg;

  /**
   * 是否自动发送消息
   */
  private int sendMessageFlag = 1;

  /**
   * 是否预定
   */
  private int reserveFlag = 0;

  /**
   * 流程index id
   */
  private String tracePathIndexId = "";

  /**
   * 留言
   */
  private String memo = "";

  /**
   * 是否是流程控制
   */
  private boolean traceFlag = true;

  /**
   * Empty for a new meeting; set by setMeetingDetailModel and sent by both sendMeetingIndex and
   * getEntityData.
   */
  private String meetingId = "";
  /**
   * 是否定期
   */
  private int isPeriodic = 0;

  /**
   * 周期类型
   */
  private int periodicType = 0;

  /**
   * 周期间隔
   */
  private String periodicInterval = "";

  /**
   * 周期策略
   */
  private int periodicStrategy = 0;

  /**
   * 周期开始时间
   */
  private String periodicStart = "";

  /**
   * 周期结束时间
   */
  private String periodicEnd = "";

  private String periodicPublish = "";

  /**
   * 是否校验,确认继续保存后为1
   */
  private int checkFlag = 0;

  private String otherData = "";

  /**
   * 附件内容
   */
  private String file;

  /**
   * Replaces the whole model, so the defaults written by initView (department, host, contact,
   * phone) give way to the passed model's values, which are then copied into the views. The views
   * must already exist, so call this only after onCreateView.
   */
  public void setMeetingDetailModel(MeetingDetailModel model, String meetingId,
      boolean modifyFlg, boolean traceFlag) {
    this.model = model;
    this.meetingId = meetingId;
    this.modifyFlg = modifyFlg;
    this.traceFlag = traceFlag;
    showMeetingDetail();
  }

  /**
   * traceFlag decides whether picking a room offers the room-information dialog, and it is sent to
   * the server with the meeting.
   */
  public void setTraceFlag(boolean traceFlag) {
    this.traceFlag = traceFlag;
  }

  /**
   * The App.ISDALIANJIANTOU flag picks one of two layouts, and both must contain every id looked
   * up in initView. The three queries run through callbacks, so until they answer, the room and
   * type pickers show an alert and the resource picker opens with no options.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    View layout;
    if (App.ISDALIANJIANTOU) {
      layout =
          inflater.inflate(R.layout.meeting_send_dalianjiantou_fragment, container, false);
    } else {
      layout =
          inflater.inflate(R.layout.meeting_send_fragment, container, false);
    }
    // initView runs before the queries because their callbacks write into views it binds, such as
    // typeTextView.
    initView(layout);
    queryMeetingRoom();
    queryMeetingResource();
    fetchClassDetailList();
    return layout;
  }

  /**
   * 打开界面必须有的项
   *
   * @param layout 布局对象
   */
  private void initView(View layout) {
    // 选择用户和部门
    choiceMeetingUser = (RelativeLayout) layout.findViewById(R.id.meeting_send_user_part);
    // Each clickable row registers this fragment, and onClick routes by the row's view id.
    choiceMeetingUser.setOnClickListener(this);
    userTextView = (TextView) layout.findViewById(R.id.meeting_send_user);
    // 主题
    themeEditText = (EditText) layout.findViewById(R.id.meeting_send_theme);
    themeEditText.setHint(R.string.meetingPleaseWriteTheme);
    // 选择主持单位
    choiceHostDept = (RelativeLayout) layout.findViewById(R.id.meeting_send_dept_part);
    choiceHostDept.setOnClickListener(this);
    hostDeptTextView = (TextView) layout.findViewById(R.id.meeting_send_dept);
    // The host department defaults to the logged-in user's department, stored in the model and
    // shown at once.
    model.setDeptId(user.getDeptId());
    model.setDeptName(user.getDeptName());
    hostDeptTextView.setText(user.getDeptName());
    // 选择会议纪要人
    choiceSummaryUser = (RelativeLayout) layout.findViewById(R.id.meeting_send_summary_user_part);
    choiceSummaryUser.setOnClickListener(this);
    choiceContract = (RelativeLayout) layout.findViewById(R.id.meeting_send_contract_part);
    choiceContract.setOnClickListener(this);
    contractTextView = (TextView) layout.findViewById(R.id.meeting_send_contract);
    // The contact person defaults to the logged-in user.
    model.setContractId(user.getUserId());
    model.setContractName(user.getUserName());
    contractTextView.setText(user.getUserName());
    summaryUserTextView = (TextView) layout.findViewById(R.id.meeting_summary_user_host);
    // 选择开始时间
    choiceStartTime = (RelativeLayout) layout.findViewById(R.id.meeting_send_starttime_part);
    choiceStartTime.setOnClickListener(this);
    // 选择结束时间
    choiceEndTime = (RelativeLayout) layout.findViewById(R.id.meeting_send_endtime_part);
    choiceEndTime.setOnClickListener(this);
    // 选择资源
    choiceResource = (LinearLayout) layout.findViewById(R.id.meeting_send_resource_part);
    choiceResource.setOnClickListener(this);
    resourceTextView = (TextView) layout.findViewById(R.id.meeting_send_resource);
    // 选择会议室
    choiceBoardroom = (RelativeLayout) layout.findViewById(R.id.meeting_send_boardroom_part);
    choiceBoardroom.setOnClickListener(this);
    boardroomTextView = (TextView) layout.findViewById(R.id.meeting_send_boardroom);
    // 选择其他
    otherSwitchView = (SwitchView) layout.findViewById(R.id.meeting_send_other);
    // The listener sets the switch state itself as well as showing or hiding the optional section.
    // popLinearLayout is assigned further down, which works because the callback only runs on a
    // later toggle.
    otherSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
      public void toggleToOn(SwitchView view) {
        otherSwitchView.setOpened(true);
        popLinearLayout.setVisibility(View.VISIBLE);

      }

      public void toggleToOff(SwitchView view) {
        otherSwitchView.setOpened(false);
        popLinearLayout.setVisibility(View.GONE);
      }
    });
    // 选择外出
    goOutSwitchView = (SwitchView) layout.findViewById(R.id.meeting_send_choice_goout);
    // Going out swaps the room row for a free-text place: the room row hides and
    // goOutRelativeLayout shows. goOutRelativeLayout is assigned just below, before any toggle can
    // fire.
    goOutSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
      public void toggleToOn(SwitchView view) {
        goOutSwitchView.setOpened(true);
        goOutRelativeLayout.setVisibility(View.VISIBLE);
        choiceBoardroom.setVisibility(View.GONE);

      }

      public void toggleToOff(SwitchView view) {
        goOutSwitchView.setOpened(false);
        goOutRelativeLayout.setVisibility(View.GONE);
        choiceBoardroom.setVisibility(View.VISIBLE);
      }
    });
    goOutRelativeLayout = (RelativeLayout) layout.findViewById(R.id.meeting_send_goout_part);
    goOutEditText = (EditText) layout.findViewById(R.id.meeting_send_goout_edittext);
    goOutEditText.setHint(R.string.meetingPleaseWritePlace);
    // 其他部分
    popLinearLayout = (LinearLayout) layout.findViewById(R.id.meeting_send_other_pop);
    // 开始时间
    startTimeTextView = (TextView) layout.findViewById(R.id.meeting_send_starttime);
    // 结束时间
    endTimeTextView = (TextView) layout.findViewById(R.id.meeting_send_endtime);
    // 主持人
    choiceHost = (RelativeLayout) layout.findViewById(R.id.meeting_send_host_part);
    choiceHost.setOnClickListener(this);
    hostTextView = (TextView) layout.findViewById(R.id.meeting_send_host);
    // The host defaults to the logged-in user.
    model.setCompereId(user.getUserId());
    model.setCompereName(user.getUserName());
    hostTextView.setText(user.getUserName());
    // 会议类型
    choiceType = (RelativeLayout) layout.findViewById(R.id.meeting_send_type_part);
    choiceType.setOnClickListener(this);
    typeTextView = (TextView) layout.findViewById(R.id.meeting_send_type);
    // 联系方式
    contactTextView = (EditText) layout.findViewById(R.id.meeting_send_contact);
    // The phone defaults to the user's mobile number; whatever is in the field at submit time is
    // read back into the model.
    model.setContractTel(user.getMobilePhone());
    contactTextView.setText(user.getMobilePhone());
    contactTextView.setHint(R.string.meetingPleaseWriteTel);
    // 会议内容
    contentRichEditor =
        (RichEditor) layout.findViewById(R.id.meeting_send_content);
    // 点击上传
    uploadRelativeLayout =
        (RelativeLayout) layout.findViewById(R.id.meeting_send_upload_part);
    uploadRelativeLayout.setOnClickListener(this);
    // 要显示的附件
    attachmentView =
        (ShowAttachmentView) layout.findViewById(R.id.meeting_send_upload_show_attachment_view);
    // 设置删除功能
    attachmentView.setDeleteFlg(true);
    // After the view deletes an entry, file and the model's attachment list are rebuilt from
    // attachmentfiles so a later submit sends the reduced list.
    attachmentView.setAfterDeleteListener(new ShowAttachmentView.AfterDeleteListener() {
      @Override
      public void afterDeleteAction() {
        file = OaBaseTools.toJson(attachmentfiles);
        model.setAttachmentList(attachmentfiles);
      }
    });

    // 与会人员:
    userTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_user_title);
    userTextViewTitle.setText(R.string.meetingUser);
    // 主题:
    themeTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_theme_t);
    themeTextViewTitle.setText(R.string.meetingTheme);
    // 主持单位:
    hostDeptTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_dept_t);
    hostDeptTextViewTitle.setText(R.string.meetingDept);
    // 主记录人：
    summaryUserTextViewTitle = (TextView) layout.findViewById(R.id.meeting_summary_user_host_t);
    // With the flag set, this label and the resource, host and other labels below use fixed
    // literal texts instead of string resources.
    if(App.ISDALIANJIANTOU) {
      summaryUserTextViewTitle.setText("会议记录员");
    }else {
      summaryUserTextViewTitle.setText(R.string.meetingSummaryUser);
    }
    // 资源准备：
    resourceTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_resource_t);
    if(App.ISDALIANJIANTOU) {
      resourceTextViewTitle.setText("会议服务");
    }else {
      resourceTextViewTitle.setText(R.string.meetingResource);
    }
    // 会议室：
    boardroomTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_boardroom_t);
    boardroomTextViewTitle.setText(R.string.meetingBoardroom);
    // 开始时间：
    startTimeTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_starttime_t);
    startTimeTextViewTitle.setText(R.string.meetingStartTime);
    // 结束时间：
    endTimeTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_endtime_t);
    endTimeTextViewTitle.setText(R.string.meetingEndTime);
    // 会议主持人
    hostTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_host_t);
    if(App.ISDALIANJIANTOU) {
      hostTextViewTitle.setText("召集人");
    }else {
      hostTextViewTitle.setText(R.string.meetingHost);
    }
    // 会议类型：
    typeTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_type_t);
    typeTextViewTitle.setText(R.string.meetingType);
    // 联系方式：
    contactTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_contact_t);
    contactTextViewTitle.setText(R.string.meetingContact);
    // 联系人：
    contractTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_contract_t);
    contractTextViewTitle.setText(R.string.meetingContract);
    // 会议外出
    goOutTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_goout_t);
    goOutTextViewTitle.setText(R.string.meetingGoOut);
    // 其他：
    otherTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_other_t);
    if(App.ISDALIANJIANTOU) {
      otherTextViewTitle.setText("更多");
    }else {
      otherTextViewTitle.setText(R.string.meetingOther);
    }
    // 上传
    uploadTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_upload_t);
    uploadTextViewTitle.setText(R.string.meetingUpload);
    // 内容：
    contentTextViewTitle = (TextView) layout.findViewById(R.id.meeting_send_content_t);
    contentTextViewTitle.setText(getMessage(R.string.meetingContent));

    // Runs last so startTimeTextView and endTimeTextView are already bound.
    getNowTime();

  }

  /**
   * Pre-fills the times with a rounded start and a one-hour meeting; the seconds are dropped and
   * the text uses the yyyy-MM-dd HH:mm pattern that getEntityData parses back.
   */
  public void getNowTime() {
    Date d = new Date();
    SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    int year = d.getYear();
    int month = d.getMonth();
    int day = d.getDate();
    int hour = d.getHours();
    int min = d.getMinutes();

    // Minutes up to and including 30 round to half past: 14:00 and 14:30 both give 14:30.
    if (min <= 30) {// 如果是前半小时,取当前小时的30分
      min = 30;
    } else {
      // Later minutes round up to the next full hour: 14:45 gives 15:00.
      hour = hour + 1;
      min = 0;
      // At 23:50 the hour becomes 24, so the day advances and the hour resets, giving 00:00 on the
      // next day.
      if (hour == 24) {// 如果到明天了,都改为0时0分
        day = day + 1;
        hour = 0;
      }
    }

    // The deprecated constructor takes back the raw getYear and getMonth values and normalizes an
    // out-of-range day, so day 32 of January becomes 1 February.
    Date d1 = new Date(year, month, day, hour, min); // 取整后的开始时间
    long n = d1.getTime(); // 从时间中取出毫秒
    // The end is the rounded start plus one hour in milliseconds: a 15:00 start gives 16:00.
    long one = n + 60 * 60 * 1000; // 加一个小时
    Date startD = d1;
    Date endD = new Date(one);
    startTimeTextView.setText(bartDateFormat.format(startD));
    endTimeTextView.setText(bartDateFormat.format(endD));
  }

  @Override
  public void onClick(View v) {
    // Drops a click that follows the previous one too quickly, so one tap cannot open two pickers.
    if (SingleClickSync.isFastDoubleClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.meeting_send_user_part:
        // 选择人员
        getSelectUser();
        break;
      case R.id.meeting_send_dept_part:
        // 选择主持单位
        getSelectHostDept();
        break;
      case R.id.meeting_send_host_part:
        // 选择主持人
        getSelectHost();
        break;
      case R.id.meeting_send_contract_part:
        // 选择联系人
        getContract();
        break;
      case R.id.meeting_send_summary_user_part:
        // 会议纪要人
        getSelectSummaryUser();
        break;
      case R.id.meeting_send_starttime_part:
        // 选择开始时间
        getStartTime();
        break;
      case R.id.meeting_send_endtime_part:
        // 选择结束时间
        getEndTime();
        break;
      case R.id.meeting_send_resource_part:
        // 选择资源准备
        getResourcePreparation();
        break;
      case R.id.meeting_send_boardroom_part:
        // 选择会议室
        setBoardroom();
        break;
      case R.id.meeting_send_type_part:
        // 会议类型
        setMeetingType();
        break;
      case R.id.meeting_send_upload_part:
        // Passes this fragment so the upload flow can deliver its result here.
        UploadUtil.uploadLocalFuction(activity, this);
        break;
      default:
        break;
    }
  }

  /**
   * 选择资源
   */
  private void getResourcePreparation() {
    // The current options with their selected flags travel under the key resource; the list
    // returned under resourceList replaces moreSelecList in onActivityResult.
    Bundle bundle = new Bundle();
    Intent intent =
        new Intent(activity, MoreSelectActivity.class);
    bundle.putParcelableArrayList("resource", moreSelecList);
    intent.putExtras(bundle);
    startActivityForResult(intent, RESOURCE_PREPARATION);
    activity.startRightToLeftAnim();
  }

  /**
   * 选择开始时间
   */
  private void getStartTime() {
    // The current text is sent as the starting value with dateType 1; the chosen value comes back
    // under date and replaces the text as is, and the model only picks it up at submit.
    Bundle bundle = new Bundle();
    Intent intent = new Intent(activity, DateAndTimeActivity.class);
    bundle.putString("date", startTimeTextView.getText().toString());
    bundle.putInt("dateType", 1);
    intent.putExtras(bundle);
    startActivityForResult(intent, CHOICE_START_TIME);
    activity.startRightToLeftAnim();
  }

  /**
   * 选择结束时间
   */
  private void getEndTime() {
    // Same as getStartTime, but the result overwrites the end time; no ordering check happens
    // here.
    Bundle bundle = new Bundle();
    Intent intent = new Intent(activity, DateAndTimeActivity.class);
    bundle.putString("date", endTimeTextView.getText().toString());
    bundle.putInt("dateType", 1);
    intent.putExtras(bundle);
    startActivityForResult(intent, CHOICE_END_TIME);
    activity.startRightToLeftAnim();
  }

  /**
   * 选择用户
   */
  private void getSelectUser() {
    // Passes the department selection and position selection kept from earlier picks, together
    // with this fragment and CHOICE_USER_AND_DEPT, under which the result returns.
    DialogActivity diaogActivity;
    diaogActivity =
        new DialogActivity("", null, selectShowDeptId, selectShowDept, selectShowId, selectShow,
            activity, this, CHOICE_USER_AND_DEPT);
    diaogActivity.initDialogMenuItem(true, true, true, true);
    diaogActivity.toSelectModule();
  }

  /**
   * 选择主持单位
   */
  private void getSelectHostDept() {
    // companyFlg 1 asks the picker for departments, and the current department id and name are
    // sent as the existing selection.
    Bundle bundle = new Bundle();
    Intent intent = new Intent(activity, SelectUserActivity.class);
    // 0是人员职位,1是部门
    bundle.putInt("companyFlg", 1);
    // 选择类型
    bundle.putInt("selectFlg", 1);
    // id
    bundle.putString("selectedId", model.getDeptId());
    // name
    bundle.putString("selectedName", model.getDeptName());
    intent.putExtras(bundle);
    startActivityForResult(intent, CHOICE_DEPT);
    activity.startRightToLeftAnim();
  }

  /**
   * 选择主持人
   */
  private void getSelectHost() {
    // companyFlg 0 asks for people; the current host is sent as the existing selection, and the
    // result is handled under CHOICE_HOST.
    Bundle bundle = new Bundle();
    Intent intent = new Intent(activity, SelectUserActivity.class);
    // 0是人员职位,1是部门
    bundle.putInt("companyFlg", 0);
    // 选择类型
    bundle.putInt("selectFlg", 1);
    // id
    bundle.putString("selectedId", model.getCompereId());
    // name
    bundle.putString("selectedName", model.getCompereName());
    intent.putExtras(bundle);
    startActivityForResult(intent, CHOICE_HOST);
    activity.startRightToLeftAnim();
  }

  /**
   * 选择联系人
   */
  private void getContract() {
    // The same person picker as for the host, seeded with the current contact; the result also
    // replaces the contact phone.
    Bundle bundle = new Bundle();
    Intent intent = new Intent(activity, SelectUserActivity.class);
    // 0是人员职位,1是部门
    bundle.putInt("companyFlg", 0);
    // 选择类型
    bundle.putInt("selectFlg", 1);
    // id
    bundle.putString("selectedId", model.getContractId());
    // name
    bundle.putString("selectedName", model.getContractName());
    intent.putExtras(bundle);
    startActivityForResult(intent, CHOICE_CONTRACT);
    activity.startRightToLeftAnim();
  }

  /**
   * 选择会议纪要人
   */
  private void getSelectSummaryUser() {
    // The recorder picker uses selectFlg 2, unlike the other person pickers, which use 1.
    Bundle bundle = new Bundle();
    Intent intent = new Intent(activity, SelectUserActivity.class);
    // 0是人员职位,1是部门
    bundle.putInt("companyFlg", 0);
    // 选择类型
    bundle.putInt("selectFlg", 2);
    // Unless the last participant choice was select-all (3), the participant ids go along as
    // selectUserIdList: from the loaded model when editing, otherwise position ids followed by the
    // department-expanded ids.
    if (companyFlg != 3) {
      // 选择会议参加人
      if (modifyFlg) {
        bundle.putString("selectUserIdList", model.getUserList());
      } else {
        bundle.putString("selectUserIdList", userId + userDeId);
      }
    }
    // id
    bundle.putString("selectedId", model.getSummaryUserList());
    // name
    bundle.putString("selectedName", model.getSummaryUserNameList());
    intent.putExtras(bundle);
    startActivityForResult(intent, CHOICE_SUMMARY_USER);
    activity.startRightToLeftAnim();
  }

  // 选择完成后调用
  @Override
  @SuppressWarnings("unchecked")
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A picker closed without extras is ignored, so the earlier choice stays.
    super.onActivityResult(requestCode, resultCode, data);
    if (data == null || data.getExtras() == null) {
      return;
    }
    // Only the attachment branch reads from this bundle; the other branches read extras from data
    // directly.
    Bundle bundleCode = data.getExtras();
    if (requestCode == CHOICE_START_TIME) {
      startTimeTextView.setText(data.getStringExtra("date"));
    } else if (requestCode == CHOICE_END_TIME) {
      endTimeTextView.setText(data.getStringExtra("date"));
    } else if (requestCode == CHOICE_USER_AND_DEPT) {
      // 获取选择的人员
      // companyFlg 0是按职位,1是按部门,3是全选
      companyFlg = data.getIntExtra("companyFlg", 999);
      // Mode 0 (positions) keeps the returned ids and names as userId and userName, which
      // setMeetingSummary uses for the recorder default. A missing mode reads as 999, which no
      // branch handles, though the shared display and model update below still run.
      if (companyFlg == 0) {
        // 清除全选数据
        selectShowAll = "";
        selectShowAllId = "";
        selectShow = data.getStringExtra("selectShow");
        selectShowId = data.getStringExtra("selectShowId");
        userId = selectShowId;
        userName = selectShow;
      } else if (companyFlg == 1 || companyFlg == 2) {
        // 清除全选数据
        selectShowAll = "";
        selectShowAllId = "";
        // Modes 1 and 2 keep the department selection, then fetch each department's users so that
        // the recorder default can be a real person.
        selectShowDept = data.getStringExtra("selectShow");
        selectShowDeptId = data.getStringExtra("selectShowId");
        // 获取要去将部门数据转化为个人数据
        userDeId = "";
        userDeName = "";
        // 根据部门id获取下面的人员
        String deptIds[] = selectShowDeptId.split(";");
        if (!OaBaseTools.isEmpty(deptIds[0]) && !"".equals(deptIds[0])) {
          for (int i = 0; i < deptIds.length; i++) {
            // One request per department. Each callback that returns users appends their ids and
            // names with a trailing ';' and recomputes the recorder from what has been collected
            // so far.
            MeetingManager meetingManager =
                new MeetingManager(
                    activity);
            meetingManager.getUserArrayAndSubByDeptId(
                new ManagerCallback<List<CommDeptUserModel>>() {
                  @Override
                  public void setResult(List<CommDeptUserModel> result) {
                    if (result != null && !result.isEmpty()) {
                      for (int i = 0; i < result.size(); i++) {
                        CommDeptUserModel commDeptUserModel = result.get(i);
                        userDeId = userDeId + commDeptUserModel.getUserId() + ";";
                        userDeName = userDeName + commDeptUserModel.getUserName() + ";";
                      }
                      setMeetingSummary(companyFlg);
                    }
                  }
                }, deptIds[i]);
          }
        } else {
          // With no departments chosen, the recorder is recomputed from the position ids alone, or
          // cleared if there are none.
          setMeetingSummary(companyFlg);
        }
      } else if (companyFlg == 3) {
        // 清除部门和职位数据
        selectShowDept = "";
        selectShowDeptId = "";
        selectShow = "";
        selectShowId = "";
        selectShowAll = data.getStringExtra("selectShow");
        selectShowAllId = data.getStringExtra("selectShowId");
        // 会议记录人默认起草人
        model.setSummaryUserList(user.getUserId());
        model.setSummaryUserNameList(user.getUserName());
        summaryUserTextView.setText(user.getUserName());
      }
      // 显示会议参加人
      userTextView.setText(selectShow + selectShowDept + selectShowAll);
      model.setUserList(selectShowId + selectShowDeptId + selectShowAllId);
      // Mode 1 relies on the department callbacks or the empty branch above. Mode 2 also gets this
      // immediate call, which at this point sees only position ids because userDeId was just
      // cleared.
      if (companyFlg != 1) {
        setMeetingSummary(companyFlg);
      }
    } else if (requestCode == CHOICE_DEPT) {
      // 获取选择的人员(部门)
      List<SelectModel> selectPersonList =
          (ArrayList<SelectModel>) data.getSerializableExtra("selectPerson");
      // Only the last entry survives, so a multi-item result sets the department to the final one;
      // an empty list leaves hostDeptName and hostDeptId as they were.
      for (int i = 0; i < selectPersonList.size(); i++) {
        hostDeptName = selectPersonList.get(i).getName();
        hostDeptId = selectPersonList.get(i).getDeptId();
      }
      // 显示主持单位
      hostDeptTextView.setText(hostDeptName);
      // Only the id is written to the model; the shown name comes from hostDeptName.
      model.setDeptId(hostDeptId);
    } else if (requestCode == CHOICE_HOST) {
      // 获取选择的人员(职位)
      String hostId = data.getStringExtra("selectShowId").replace(";", "");
      String hostName = data.getStringExtra("selectShow").replace(";", "");
      // 主持人
      model.setCompereId(hostId);
      model.setCompereName(hostName);
      hostTextView.setText(hostName);
    } else if (requestCode == CHOICE_CONTRACT) {
      // 获取联系人，联系方式
      List<SelectModel> selectPersonList =
          (ArrayList<SelectModel>) data.getSerializableExtra("selectPerson");
      // Only the first person picked is used, and the contact phone is overwritten with that
      // person's mobile number.
      if (selectPersonList != null && selectPersonList.size() != 0) {
        SelectModel model1 = selectPersonList.get(0);
        String contractId = model1.getUserId();
        String contractName = model1.getUserName();
        // 联系人
        model.setContractId(contractId);
        model.setContractName(contractName);
        contractTextView.setText(contractName);
        model.setContractTel(model1.getMobile());
        contactTextView.setText(model1.getMobile());

      }

    } else if (requestCode == CHOICE_SUMMARY_USER) {
      // 获取选择的人员(职位)
      String summaryUserId = data.getStringExtra("selectShowId");
      String summaryUserName = data.getStringExtra("selectShow");
      // 会议记录人
      model.setSummaryUserList(summaryUserId);
      model.setSummaryUserNameList(summaryUserName);
      summaryUserTextView.setText(summaryUserName);
    } else if (requestCode == RESOURCE_PREPARATION) {
      // 获取选择的资源
      moreSelecList =
          data.getParcelableArrayListExtra("resourceList");
      String resourceId = "";
      String resourceName = "";
      // The loop joins the keys and texts of the selected entries, each followed by ';': with r1
      // and r3 selected the model gets "r1;r3;".
      for (int i = 0; i < moreSelecList.size(); i++) {
        MoreSelectModel moreModel = moreSelecList.get(i);
        // 如果是选择的
        if (moreModel.isSelected()) {
          resourceId = resourceId + moreModel.getKey() + ";";
          resourceName = resourceName + moreModel.getText() + ";";
        }
      }
      // 显示资源
      resourceTextView.setText(resourceName);
      model.setResourcePreparation(resourceId);
    } else if (requestCode == 2) {
      // 上传的附件
      List<FileModel> files =
          bundleCode
              .getParcelableArrayList("upload_attachments");
      // New files are appended to those already attached, and file, the view and the model are
      // then refreshed together so that submit sends the full list.
      if (files != null && !files.isEmpty()) {
        attachmentfiles.addAll(files);
        file = OaBaseTools.toJson(attachmentfiles);
        attachmentView.setFileModelList(attachmentfiles);
        model.setAttachmentList(attachmentfiles);
      }
    }
  }

  /**
   * Defaults the recorder to the first participant by splitting the id and name strings in
   * parallel: ids "u1;u2;" with names "Ann;Bo;" give u1 and Ann. Position users come first and
   * department users after, in the same order in both strings, so index 0 of each refers to the
   * same person. With no participants the recorder is cleared, and mode 3 is left alone.
   */
  private void setMeetingSummary(int companyFlag) {
    if (companyFlag != 3) {
      if (!(userId + userDeId).isEmpty() && !"".equals(userId + userDeId)) {
        String userIds[] = (userId + userDeId).split(";");
        String userNames[] = (userName + userDeName).split(";");
        // 会议记录人默认取第一个参加人
        model.setSummaryUserList(userIds[0]);
        model.setSummaryUserNameList(userNames[0]);
        summaryUserTextView.setText(userNames[0]);
      } else {
        // 清除会议记录人
        model.setSummaryUserList("");
        model.setSummaryUserNameList("");
        summaryUserTextView.setText("");
      }
    }
  }

  /**
   * 设置会议室
   */
  private void setBoardroom() {
    // 会议室集合
    if (roomList != null && roomList.size() != 0) {
      // Builds a drop-down from roomList with the room id as real value and the room name as shown
      // value. If the room query has not answered or found nothing, the user only gets the no-room
      // alert.
      DropDownList dropDownList = new DropDownList(activity);
      // 创建filter筛选数据集合
      List<DropDownModel> dropList = new ArrayList<DropDownModel>();
      // 遍历会议室
      for (int i = 0; i < roomList.size(); i++) {
        // 获取循环数据对象
        MeetingRoomModel roomModel = roomList.get(i);
        // 创建筛选对象
        DropDownModel dropModel = new DropDownModel();
        dropModel.setRealValue(roomModel.getMeetingRoomId());
        dropModel.setShowValue(roomModel.getRoomName());
        // 将每个对象放入集合
        dropList.add(dropModel);
      }
      dropDownList.setListData(dropList);
      // 弹出筛选框
      dropDownList.show();
      // 设置监听
      dropDownList.setOnItemChooseistener(new DropDownSelectedInterface() {
        @Override
        public void selectedCall(DropDownModel target) {
          // 获取显示值
          final String showVal = target.getShowValue();
          String realVal = target.getRealValue();
          // The room id and name go straight into the model, so submit uses them unless the go-out
          // switch overrides them.
          model.setMeetingRoomId(realVal);
          model.setMeetingRoomName(showVal);
          // 流程控制时提示查看会议室信息
          if (traceFlag) {
            confirmAndFinish();
          }
          boardroomTextView.setText(showVal);
          // Picking a room also replaces the prepared resources with the room's own.
          setResource(realVal);
        }
      });
    } else {
      activity.alert(getMessage(R.string.meetingNoRoom));
    }
  }

  /**
   * Closes nothing: Yes opens MeetingRoomMessageActivity for the room stored in model and
   * dismisses the dialog, No only dismisses, and the dialog can also be cancelled.
   */
  protected void confirmAndFinish() {
    final DeleteDialog dialog = new DeleteDialog(getContext());
    dialog.setMessage(getMessage(R.string.meetingUseMessageConfirm));
    dialog.setCancelable(true);
    dialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
      @Override
      public void onNoClick() {
        dialog.dismiss();
      }
    });
    dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
      @Override
      public void onYesClick() {
        Intent intent = new Intent(activity, MeetingRoomMessageActivity.class);
        intent.putExtra("roomId", model.getMeetingRoomId());
        startActivity(intent);
        dialog.dismiss();
      }
    });
    dialog.show();

  }

  /**
   * 设置会议资源
   *
   * @param roomId 会议室ID
   */
  private void setResource(String roomId) {
    // Finds the room whose id matches and copies its description and resource ids into the
    // resource display and the model.
    for (int i = 0; i < roomList.size(); i++) {
      MeetingRoomModel meetingRoomModel = roomList.get(i);
      String aReomId = meetingRoomModel.getMeetingRoomId();
      if (roomId.equals(aReomId)) {
        String resourceName = meetingRoomModel.getRoomDesc();
        String resourceId = meetingRoomModel.getRoomDescIds();
        resourceTextView.setText(resourceName);
        model.setResourcePreparation(resourceId);
        // A room without resources clears every selected flag, so the resource picker starts
        // empty, and the scan stops.
        if (OaBaseTools.isEmpty(resourceId) || "".equals(resourceId)) {
          // 如果为空清空选择的项
          for (int j = 0; j < moreSelecList.size(); j++) {
            moreSelecList.get(j).setSelected(false);
          }
          return;
        } else {
          // 默认选中
          if (resourceId.startsWith(";")) {
            // 如果以";"开始
            resourceId.substring(1);
          }
          if (resourceId.endsWith(";")) {
            // 如果以";"结束
            resourceId.substring(0, resourceId.length());
          }
          // Each option whose key appears in the id list is marked selected: "r1;r3" selects the
          // options keyed r1 and r3. Options not listed keep their earlier flag.
          String resourceIds[] = resourceId.split(";");
          for (int j = 0; j < moreSelecList.size(); j++) {
            MoreSelectModel selectModel = moreSelecList.get(j);
            for (int k = 0; k < resourceIds.length; k++) {
              if (resourceIds[k].equals(selectModel.getKey())) {
                selectModel.setSelected(true);
                break;
              }
            }
          }
        }
      }
    }
  }

  /**
   * 设置会议类型
   */
  private void setMeetingType() {
    // 会议类型集合
    if (typeList != null && typeList.size() != 0) {
      // The loop variable model shadows the field only inside the loop, and the selection callback
      // writes to the field. Only the type id is stored here, while the view shows the class name.
      DropDownList dropDownList = new DropDownList(activity);
      // 创建filter筛选数据集合
      List<DropDownModel> dropList = new ArrayList<DropDownModel>();
      // 遍历会议类型
      for (int i = 0; i < typeList.size(); i++) {
        // 获取循环数据对象
        MeetingTypeModel model = typeList.get(i);
        // 创建筛选对象
        DropDownModel dropModel = new DropDownModel();
        dropModel.setRealValue(model.getDetailId());
        dropModel.setShowValue(model.getClassName());
        // 将每个对象放入集合
        dropList.add(dropModel);
      }
      dropDownList.setListData(dropList);
      // 弹出筛选框
      dropDownList.show();
      // 设置监听
      dropDownList.setOnItemChooseistener(new DropDownSelectedInterface() {
        @Override
        public void selectedCall(DropDownModel target) {
          // 获取显示值
          final String showVal = target.getShowValue();
          String realVal = target.getRealValue();
          model.setMeetingTypeId(realVal);
          typeTextView.setText(showVal);
        }
      });
    } else {
      activity.alert(getMessage(R.string.meetingNoTemplate));
    }
  }

  /**
   * 获取会议资源
   */
  private void queryMeetingResource() {
    // Turns each returned resource into an unselected option keyed by its resource id, with its
    // name as text; the resource picker and setResource both work on these options.
    MeetingManager meetingManager = new MeetingManager(activity);
    meetingManager.queryMeetingResource(new ManagerCallback<MeetingResourceListCountModel>() {
      @Override
      public void setResult(MeetingResourceListCountModel resultModel) {
        // addAll appends, so the options follow resourceList in the same order.
        resourceList.addAll(resultModel.getPageList());
        for (int i = 0; i < resourceList.size(); i++) {
          MeetingResourceModel MeetingResourceModel = resourceList.get(i);
          moreSelecList.add(new MoreSelectModel(MeetingResourceModel.getMeetingResourceId(),
              MeetingResourceModel.getName(), false));
        }
      }
    }, "");
  }

  /**
   * 获取会议室
   */
  private void queryMeetingRoom() {
    // Fills roomList for the room drop-down and for setResource; a null or empty answer leaves it
    // empty.
    MeetingManager meetingManager = new MeetingManager(activity);
    meetingManager.queryMeetingRoom(new ManagerCallback<List<MeetingRoomModel>>() {
      @Override
      public void setResult(List<MeetingRoomModel> result) {
        if (result == null || result.size() == 0) {
          return;
        }
        OaBaseTools.toJson(result);
        roomList.addAll(result);
      }
    }, "");
  }

  /**
   * 获取会议类别
   */
  private void fetchClassDetailList() {
    // Loads the meeting types into typeList for the type drop-down and applies a default type if
    // the server names one.
    MeetingManager managerClassDetail = new MeetingManager(activity);
    managerClassDetail.fetchClassDetailList(new ManagerCallback<List<MeetingTypeModel>>() {
      @Override
      public void setResult(List<MeetingTypeModel> result) {
        typeList.addAll(result);
        if (typeList == null || typeList.size() == 0) {
          return;
        }
        // The default id is read from the first entry only. If it is set, it becomes the model's
        // type id, and the entry with that detail id supplies the name: with entries t1 and t2 and
        // a default of t2, the model and the view get t2's class name.
        if (!OaBaseTools.isEmpty(typeList.get(0).getDefaultSelected())) {
          String detailId = typeList.get(0).getDefaultSelected();
          model.setMeetingTypeId(detailId);
          for (int i = 0; i < typeList.size(); i++) {
            MeetingTypeModel typeModel = typeList.get(i);
            if (detailId.equals(typeModel.getDetailId())) {
              model.setMeetingType(typeModel.getClassName());
              typeTextView.setText(typeModel.getClassName());
            }
          }
        }
      }
    });
  }

  /**
   * 发布会议
   */
  public void sendMeetingIndex() {
    // Copies the editable fields into the model, checks the room or place and the participants,
    // and posts everything in one call whose argument order must match
    // MeetingManager.sendMeetingIndex. It does not check the subject or the order of the times as
    // getEntityData does.
    model.setMeetingTopic(themeEditText.getText().toString());
    model.setStartTime(startTimeTextView.getText().toString());
    model.setEndTime(endTimeTextView.getText().toString());
    model.setContractTel(contactTextView.getText().toString());
    // 会议内容
    String content = OaBaseTools.replaceSpecialDexAndEncode(contentRichEditor.getHtml());
    model.setMeetingRemark(content);
    // An outside meeting sends the typed place as room name with an empty room id, and
    // showMeetingDetail uses that empty id to recognize it when editing.
    if (goOutSwitchView.isOpened()) {
      model.setMeetingRoomName(goOutEditText.getText().toString().trim());
      model.setMeetingRoomId("");
    }
    // 会议室
    if (OaBaseTools.isEmpty(model.getMeetingRoomName()) || "".equals(model.getMeetingRoomName())) {
      // 会议室名字不能为空
      if (goOutSwitchView.isOpened()) {
        // 选择会议外出
        activity.alert(getMessage(R.string.meetingPleaseWritePlace));
      } else {
        activity.alert(getMessage(R.string.meetingPleaseChoiceRoom));
      }
      return;
    }
    // 会议参加人
    if (OaBaseTools.isEmpty(model.getUserList()) || "".equals(model.getUserList())) {
      activity.alert(getMessage(R.string.meetingPleaseChooseMeetingUser));
      return;
    }
    final MeetingManager meetingManager =
        new MeetingManager(activity);
    // The server answer either closes the page (closeFlg 1) or carries warnings that the user must
    // confirm.
    meetingManager.sendMeetingIndex(new ManagerCallback<MeetingAlertModel>() {
      @Override
      public void setResult(MeetingAlertModel result) {
        // 判断是否关闭当前页面,1会议保存成功,否则提示信息
        if (result.getCloseFlg() == 1) {
          activity.alert(getMessage(R.string.meetingSendOK));
          activity.finishAndRefreshList();
        } else {
          // 提示内容
          String alertInfoContent = "";
          // 提示信息1
          String alertMsg1 = result.getAlertMsg1();
          // The warnings are joined with no separator, and the continue-saving question is added
          // only after alertMsg2: "A" and "B" give "AB" followed by the question, while "A" alone
          // is shown without it.
          if (OaBaseTools.isEmpty(alertMsg1)) {
            alertInfoContent = alertInfoContent + "";
          } else {
            alertInfoContent = alertInfoContent + alertMsg1;
          }
          // 提示信息2
          String alertMsg2 = result.getAlertMsg2();
          if (OaBaseTools.isEmpty(alertMsg2)) {
            alertInfoContent = alertInfoContent + "";
          } else {
            alertInfoContent = alertInfoContent + alertMsg2 + ",是否继续保存?";
          }
          final DeleteDialog dialog = new DeleteDialog(getContext());
          dialog.setMessage(alertInfoContent);
          dialog.setCancelable(true);
          dialog.setNoOnclickListener(getMessage(R.string.myCancel),
              new DeleteDialog.onNoOnclickListener() {
                // Cancel does not return to the form: it closes the page and refreshes the list
                // without saving.
                @Override
                public void onNoClick() {
                  // 取消的时候马上退回去
                  activity.finishAndRefreshList();
                }
              });
          dialog.setYesOnclickListener(getMessage(R.string.commonSure),
              new DeleteDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                  // checkFlag 1 marks the resend as confirmed and stays 1 for any later send from
                  // this fragment; the recursive call reads every field from the views again.
                  checkFlag = 1;
                  sendMeetingIndex();
                }
              });
          dialog.show();
        }
      }
    }, sendMessageFlag, model.getMeetingTopic(), model.getMeetingTypeId(), model.getStartTime(),
        model.getEndTime(), model.getCompereId(), model.getDeptId(), model.getContractId(),
        model.getContractTel(), model.getUserList(), model.getResourcePreparation(),
        model.getSummaryUserList(), model.getMeetingRoomName(), model.getMeetingRoomId(), file,
        content, reserveFlag, tracePathIndexId, memo, traceFlag, meetingId, isPeriodic,
        periodicType, periodicInterval, periodicStrategy, periodicStart, periodicEnd,
        periodicPublish, checkFlag, otherData);
  }

  /**
   * 显示会议详细信息
   */
  private void showMeetingDetail() {
    // An empty room id marks an outside meeting, so the switch is set on and the rows are swapped
    // here the same way its listener does, with the stored room name as the typed place.
    if ("".equals(model.getMeetingRoomId())) {
      goOutSwitchView.setOpened(true);
      goOutRelativeLayout.setVisibility(View.VISIBLE);
      choiceBoardroom.setVisibility(View.GONE);
      goOutEditText.setText(model.getMeetingRoomName());
    } else {
      boardroomTextView.setText(model.getMeetingRoomName());
    }

    themeEditText.setText(model.getMeetingTopic());
    userTextView.setText(model.getUserNameList());
    startTimeTextView.setText(model.getStartTime());
    endTimeTextView.setText(model.getEndTime());
    hostDeptTextView.setText(model.getDeptName());
    summaryUserTextView.setText(model.getSummaryUserNameList());
    resourceTextView.setText(model.getResourceName());
    hostTextView.setText(model.getCompereName());
    typeTextView.setText(model.getMeetingType());
    contactTextView.setText(model.getContractTel());
    contractTextView.setText(model.getContractName());
    contentRichEditor.setHtml(model.getMeetingRemark());
    // The loaded attachments are serialized into file and appended to attachmentfiles, so an edit
    // that adds nothing still resends them.
    file = OaBaseTools.toJson(model.getAttachmentList());
    attachmentfiles.addAll(model.getAttachmentList());
    if (attachmentfiles != null && attachmentfiles.size() != 0) {
      attachmentView.setFileModelList(attachmentfiles);
    }
  }

  /**
   * Left empty; the views are built by the private initView(View) called from onCreateView.
   */
  @Override
  public void initView(String aTag) {

  }

  /**
   * Trace-flow counterpart of sendMeetingIndex: collects the same fields, reports a validation
   * failure by throwing OaException with the message to show, and returns the model as JSON
   * instead of posting it.
   */
  @Override
  public String getEntityData(TraceData traceData) throws OaException {
    model.setMeetingTopic(themeEditText.getText().toString());
    model.setStartTime(startTimeTextView.getText().toString());
    model.setEndTime(endTimeTextView.getText().toString());
    // meetingId为空时赋值为空格
    if (meetingId == null) {
      model.setMeetingId(" ");
    } else {
      model.setMeetingId(meetingId);
    }
    // The times are parsed with the pattern getNowTime writes. A start later than the end fails,
    // equal times pass, and text that does not parse only prints the stack trace and skips this
    // check.
    SimpleDateFormat strft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    try {
      Date startDate = strft.parse(model.getStartTime());
      Date endDate = strft.parse(model.getEndTime());
      // 如果开始时间大于结束时间需要重新选择
      if (startDate.getTime() > endDate.getTime()) {
        throw new OaException(getMessage(R.string.meetingPleaseAgainChoiceDate));
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    model.setContractTel(contactTextView.getText().toString());
    // 会议内容
    String content = OaBaseTools.replaceSpecialDexAndEncode(contentRichEditor.getHtml());
    model.setMeetingRemark(content);
    // The same go-out override as in sendMeetingIndex, applied before the room check so that a
    // typed place satisfies it.
    if (goOutSwitchView.isOpened()) {
      model.setMeetingRoomName(goOutEditText.getText().toString().trim());
      model.setMeetingRoomId("");
    }
    // 会议主题
    if (model.getMeetingTopic() == null || model.getMeetingTopic().trim().length() == 0) {
      throw new OaException(getMessage(R.string.meetingPleaseWriteTheme));
    }
    // 会议室
    if (model.getMeetingRoomName() == null || model.getMeetingRoomName().trim().length() == 0) {
      // The prompt depends on the mode: an empty typed place and an unchosen room give different
      // messages.
      if (goOutSwitchView.isOpened()) {
        throw new OaException(getMessage(R.string.meetingPleaseWritePlace));
      }
      throw new OaException(getMessage(R.string.meetingPleaseChoiceRoom));
    }
    // 会议参加人
    if (model.getUserList() == null || model.getUserList().trim().length() == 0) {
      throw new OaException(getMessage(R.string.meetingPleaseChoiceUser));
    }
    // The checks run in the order subject, room, participants, so only the first failure is
    // reported.
    return model.getJsonString();
  }

}
