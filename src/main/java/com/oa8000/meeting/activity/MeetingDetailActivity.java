/*
 * Shows one meeting's detail and offers the actions the user may take on it in a pop-up menu.
 * onCreate reads the meeting id and two flags from the Intent and calls initData. Its
 * MeetingManager callback stores the fetched model, rebuilds the menu with setMenuList and only
 * then runs initView, since both read the model. Tapping the bar's right part calls showPop, which
 * turns the chosen value "1" to "10" into an action: opening another screen, a confirm dialog for
 * cancel or delete, finishing the meeting, or forwarding, whose user pick returns in
 * onActivityResult. The isBeenData flag gates refetching in onResume.
 */
package com.oa8000.meeting.activity;

import android.content.Intent;
import android.os.Bundle;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.UserUser;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.popmenu.PopMenuList;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.meeting.fragment.MeetingDetailFragment;
import com.oa8000.meeting.manager.MeetingManager;
import com.oa8000.meeting.model.MeetingAlertModel;
import com.oa8000.meeting.model.MeetingDetailModel;
import com.oa8000.my.activity.QRcodeActivity;
import com.oa8000.util.VersionControl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingDetailActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {
    public static final int CHOICE_USER_AND_DEPT = 1401;
    private DeleteDialog dialog;
    private MeetingDetailFragment meetingDetailFragment;
    private String meetingId;
    /**
     * Compared with MeetingListActivity.MEETINGSEND. Most management items (modify, cancel,
     * finish, summary, delete) appear only when the screen was opened with that mark.
     */
    private int meetingMark;
    private MeetingDetailModel model;
    /**
     * Defaults to 0 when the Intent lacks it. Menu items 1 to 6 all require it to be 0.
     */
    private int msgFlg;
    protected NavigationDetail navigation;
    private int roomManagerFlag = 0;
    /**
     * Rebuilt by setMenuList on each successful fetch. initView reads it to decide whether to show
     * the menu button, and showPop displays it.
     */
    private List<DropDownModel> list = new ArrayList();
    /**
     * True while a fetch is outstanding, or after a fetch found no meeting. onResume skips
     * refetching while it is true.
     */
    private boolean isBeenData = false;

    /**
     * initData starts here. The view is not wired until the fetch returns, because initView needs
     * the model.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.meeting_detail);
        Intent intent = getIntent();
        this.meetingId = intent.getStringExtra("meetingId");
        this.msgFlg = intent.getIntExtra("msgFlg", 0);
        this.meetingMark = intent.getIntExtra("meetingMark", 0);
        initData();
    }

    /**
     * Must run only after model is set, since it reads the order flag. The menu button is shown
     * only when the order flag is not -1 and at least one action is available.
     */
    @Override
    protected void initView() {
        NavigationDetail navigationDetail = (NavigationDetail) findViewById(R.id.meeting_navigation);
        this.navigation = navigationDetail;
        navigationDetail.setNavigationTitle(getMessage(R.string.meetingDetail));
        if (this.model.getOrderFlag() != -1 && this.list.size() != 0) {
            this.navigation.showNavigationRightImg();
            this.navigation.setOnRightClickInterface(this);
        }
        // The fragment is declared in the layout. It receives the meeting id every time the view
        // is initialised.
        MeetingDetailFragment meetingDetailFragment = (MeetingDetailFragment) getSupportFragmentManager().findFragmentById(R.id.meeting_detail_fragment);
        this.meetingDetailFragment = meetingDetailFragment;
        meetingDetailFragment.setMeetingId(this.meetingId);
    }

    /**
     * Each item depends on the current time relative to the meeting's start and end, the order
     * flag, a checkRank permission code, msgFlg and meetingMark. Example: order flag 0, now
     * between start and end, every rank granted, msgFlg 0 and the MEETINGSEND mark. That adds 3
     * (finish), 4 (summary) and 5 (receipt info), plus 7 if the user is listed. 1 and 2 need a
     * time before start, and 6 needs flag 1 or 2 or a time after end.
     */
    private void setMenuList() {
        boolean contains;
        UserUser appUser = App.userInfo.getAppUser();
        // Clearing first keeps a refetch in onResume from appending duplicate items.
        this.list.clear();
        if (getNowDate().before(getStartDate()) && this.model.getOrderFlag() != 2 && checkRank("FUNCMeeting0100202") && this.msgFlg == 0 && this.meetingMark == MeetingListActivity.MEETINGSEND) {
            this.list.add(new DropDownModel(getMessage(R.string.meetingModif), "1"));
        }
        if (getNowDate().before(getStartDate()) && this.model.getOrderFlag() != 2 && this.model.getOrderFlag() != 1 && checkRank("FUNCMeeting0100204") && this.msgFlg == 0 && this.meetingMark == MeetingListActivity.MEETINGSEND) {
            this.list.add(new DropDownModel(getMessage(R.string.meetingCancel), "2"));
        }
        if (getNowDate().after(getStartDate()) && getNowDate().before(getEndDate()) && this.model.getOrderFlag() == 0 && checkRank("FUNCMeeting0100205") && this.msgFlg == 0 && this.meetingMark == MeetingListActivity.MEETINGSEND) {
            this.list.add(new DropDownModel(getMessage(R.string.meetingFinish), "3"));
        }
        if (getNowDate().after(getStartDate()) && this.model.getOrderFlag() != -1 && checkRank("FUNCMeeting0100206") && this.msgFlg == 0 && this.meetingMark == MeetingListActivity.MEETINGSEND) {
            this.list.add(new DropDownModel(getMessage(R.string.meetingSummary), "4"));
        }
        // Unlike the management items, receipt info does not check meetingMark.
        if (getNowDate().before(getEndDate()) && checkRank("FUNCMeeting0100203") && this.msgFlg == 0) {
            this.list.add(new DropDownModel(getMessage(R.string.meetingReceipt), "5"));
        }
        // Delete is offered only once the meeting can no longer run: order flag 1 or 2, or the end
        // time has passed.
        if (checkRank("FUNCMeeting0100207") && this.msgFlg == 0 && this.meetingMark == MeetingListActivity.MEETINGSEND && (this.model.getOrderFlag() == 1 || this.model.getOrderFlag() == 2 || getNowDate().after(getEndDate()))) {
            this.list.add(new DropDownModel(getMessage(R.string.meetingDelete), "6"));
        }
        // A user list of exactly ";;" counts as including everyone. Otherwise a plain substring
        // test looks for the user's id in the list string.
        if (";;".equals(this.model.getUserList())) {
            contains = true;
        } else {
            contains = this.model.getUserList().contains(appUser.getUserId());
        }
        if (this.model.getOrderFlag() == 0 && contains && getNowDate().before(getEndDate())) {
            this.list.add(new DropDownModel(getMessage(R.string.meetingReceiptX), "7"));
        }
        // The two scan-and-record items and the item with value "10" are mutually exclusive,
        // chosen by App.ISDALIANJIANTOU.
        if (VersionControl.get810VersionRank() && !App.ISDALIANJIANTOU) {
            this.list.add(new DropDownModel(getMessage(R.string.meetingScanToSign), "8"));
            this.list.add(new DropDownModel(getMessage(R.string.meetingSignRecord), "9"));
        }
        if (App.ISDALIANJIANTOU) {
            this.list.add(new DropDownModel("\u8f6c\u53d1", "10"));
        }
    }

    private Date getNowDate() {
        return new Date();
    }

    /**
     * Parses the model's start time with the pattern "yyyy-MM-dd HH:mm" in the device's default
     * time zone. It prints the stack trace and returns null when the text does not match.
     */
    private Date getStartDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            return simpleDateFormat.parse(this.model.getStartTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Same parsing as getStartDate, applied to the model's end time.
     */
    private Date getEndDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            return simpleDateFormat.parse(this.model.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Builds a new PopMenuList on every tap, anchored to the navigation bar, from the current
     * contents of list.
     */
    private void showPop() {
        PopMenuList popMenuList = new PopMenuList(this, this.list);
        popMenuList.show(this.navigation);
        popMenuList.setOnItemChooseistener(new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel dropDownModel) {
                // Rapid repeat taps are dropped, so an action such as opening a screen fires only
                // once.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // 65535 means "no match" and falls through to the default branch, so an unknown
                // value does nothing.
                char choice = 65535;
                // A string switch done in two steps: the value's hashCode picks a case and equals
                // confirms it. Example: "10".hashCode() is 49*31+48 = 1567, which selects the last
                // case and gives choice 9.
                switch (dropDownModel.getRealValue().hashCode()) {
                    case 49:
                        if (dropDownModel.getRealValue().equals("1")) {
                            choice = 0;
                            break;
                        }
                        break;
                    case 50:
                        if (dropDownModel.getRealValue().equals("2")) {
                            choice = 1;
                            break;
                        }
                        break;
                    case 51:
                        if (dropDownModel.getRealValue().equals("3")) {
                            choice = 2;
                            break;
                        }
                        break;
                    case 52:
                        if (dropDownModel.getRealValue().equals("4")) {
                            choice = 3;
                            break;
                        }
                        break;
                    case 53:
                        if (dropDownModel.getRealValue().equals("5")) {
                            choice = 4;
                            break;
                        }
                        break;
                    case 54:
                        if (dropDownModel.getRealValue().equals("6")) {
                            choice = 5;
                            break;
                        }
                        break;
                    case 55:
                        if (dropDownModel.getRealValue().equals("7")) {
                            choice = 6;
                            break;
                        }
                        break;
                    case 56:
                        if (dropDownModel.getRealValue().equals("8")) {
                            choice = 7;
                            break;
                        }
                        break;
                    case 57:
                        if (dropDownModel.getRealValue().equals("9")) {
                            choice = '\b';
                            break;
                        }
                        break;
                    case 1567:
                        if (dropDownModel.getRealValue().equals("10")) {
                            choice = '\t';
                            break;
                        }
                        break;
                }
                // Choices 0 to 9 correspond to the menu values "1" to "10" in the order
                // setMenuList assigns them.
                switch (choice) {
                    case 0:
                        MeetingDetailActivity.this.initPopModify();
                        return;
                    case 1:
                        MeetingDetailActivity meetingDetailActivity = MeetingDetailActivity.this;
                        meetingDetailActivity.deleteDialog(meetingDetailActivity.getMessage(R.string.meetingCancelSure), 1);
                        return;
                    case 2:
                        MeetingDetailActivity.this.finishMeetingIndex();
                        return;
                    case 3:
                        MeetingDetailActivity.this.saveMeetingSummary();
                        return;
                    case 4:
                        MeetingDetailActivity.this.getReceiptInfor();
                        return;
                    case 5:
                        MeetingDetailActivity meetingDetailActivity2 = MeetingDetailActivity.this;
                        meetingDetailActivity2.deleteDialog(meetingDetailActivity2.getMessage(R.string.meetingDeleteSure), 2);
                        return;
                    case 6:
                        MeetingDetailActivity.this.receipt();
                        return;
                    case 7:
                        MeetingDetailActivity.this.ScanSign();
                        return;
                    // signRecord runs only when App.ISDALIANJIANTOU is false.
                    case '\b':
                        if (App.ISDALIANJIANTOU) {
                            return;
                        }
                        MeetingDetailActivity.this.signRecord();
                        return;
                    case '\t':
                        MeetingDetailActivity.this.forwarding();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Ignores any result that has no Intent or no extras, for example when the picker closes
     * without returning data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1405: user selection started by forwarding()
        if (intent == null || intent.getExtras() == null || requestCode != 1405) {
            return;
        }
        // Every ";" is removed from the returned selectShowId before sending, so "u1;" becomes
        // "u1". The empty callback means the outcome of saveTransmit is not shown to the user.
        new MeetingManager(this).saveTransmit(this.meetingId, intent.getStringExtra("selectShowId").replace(";", ""), "", new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
            }
        });
    }

    /**
     * Opens the user picker with companyFlg 0 and selectFlg 1. Request code 1405 must match the
     * check in onActivityResult, or the pick is ignored.
     */
    private void forwarding() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, SelectUserActivity.class);
        bundle.putInt("companyFlg", 0);
        bundle.putInt("selectFlg", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1405);
    }

    private void receipt() {
        Intent intent = new Intent(this, MeetingReceiptActivity.class);
        intent.putExtra("meetingId", this.meetingId);
        // Passes the model's receipt id along with the meeting id.
        intent.putExtra("receiptId", this.model.getReceiptId());
        startActivity(intent);
    }

    private void getReceiptInfor() {
        Intent intent = new Intent(this, MeetingReceiptListActivity.class);
        intent.putExtra("meetingId", this.meetingId);
        startActivity(intent);
    }

    /**
     * The model travels to the edit screen as a Parcelable in the Bundle. This screen then
     * finishes, so returning from the edit screen does not land on stale detail.
     */
    private void initPopModify() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, MeetingSendActivity.class);
        bundle.putString("meetingId", this.meetingId);
        bundle.putParcelable("meetingDetailModel", this.model);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void saveMeetingSummary() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, MeetingSummary.class);
        bundle.putString("meetingId", this.meetingId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void cancelMeetingIndex() {
        // Uses the same result handling as finish and delete. A closeFlg of 1 shows getAlertMsg,
        // then closes this screen and refreshes the list. Otherwise it shows alert message 1, with
        // message 2 appended when message 2 is not empty. roomManagerFlag is passed as well, and
        // this class never changes it from 0.
        new MeetingManager(this).cancelMeetingIndex(new ManagerCallback<MeetingAlertModel>() {
            @Override
            public void setResult(MeetingAlertModel meetingAlertModel) {
                if (meetingAlertModel.getCloseFlg() == 1) {
                    MeetingDetailActivity.this.alert(meetingAlertModel.getAlertMsg());
                    MeetingDetailActivity.this.finishAndRefreshList();
                    return;
                }
                if (OaBaseTools.isEmpty(meetingAlertModel.getAlertMsg2())) {
                    MeetingDetailActivity.this.alert(meetingAlertModel.getAlertMsg1());
                    return;
                }
                MeetingDetailActivity.this.alert(meetingAlertModel.getAlertMsg1() + meetingAlertModel.getAlertMsg2());
            }
        }, this.meetingId, this.roomManagerFlag, "");
    }

    /**
     * Runs straight from the menu with no confirm dialog, unlike cancel and delete.
     */
    private void finishMeetingIndex() {
        new MeetingManager(this).finishMeetingIndex(new ManagerCallback<MeetingAlertModel>() {
            @Override
            public void setResult(MeetingAlertModel meetingAlertModel) {
                if (meetingAlertModel.getCloseFlg() == 1) {
                    MeetingDetailActivity.this.alert(meetingAlertModel.getAlertMsg());
                    MeetingDetailActivity.this.finishAndRefreshList();
                    return;
                }
                if (OaBaseTools.isEmpty(meetingAlertModel.getAlertMsg2())) {
                    MeetingDetailActivity.this.alert(meetingAlertModel.getAlertMsg1());
                    return;
                }
                MeetingDetailActivity.this.alert(meetingAlertModel.getAlertMsg1() + meetingAlertModel.getAlertMsg2());
            }
        }, this.meetingId, "");
    }

    /**
     * flg chooses the action the Yes button runs: 1 cancels the meeting, 2 deletes it, and any
     * other value does nothing. The dialog is kept in a field so the No handler can dismiss it.
     */
    private void deleteDialog(String str, final int flg) {
        DeleteDialog deleteDialog = new DeleteDialog(this);
        this.dialog = deleteDialog;
        deleteDialog.setMessage(str);
        // Back press or an outside touch dismisses the dialog without running either action.
        this.dialog.setCancelable(true);
        this.dialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                MeetingDetailActivity.this.dialog.dismiss();
            }
        });
        this.dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                int action = flg;
                if (action == 1) {
                    MeetingDetailActivity.this.cancelMeetingIndex();
                } else if (action == 2) {
                    MeetingDetailActivity.this.delMeetingIndex();
                }
            }
        });
        this.dialog.show();
    }

    /**
     * Handles the result the same way as cancelMeetingIndex.
     */
    private void delMeetingIndex() {
        new MeetingManager(this).delMeetingIndex(new ManagerCallback<MeetingAlertModel>() {
            @Override
            public void setResult(MeetingAlertModel meetingAlertModel) {
                if (meetingAlertModel.getCloseFlg() == 1) {
                    MeetingDetailActivity.this.alert(meetingAlertModel.getAlertMsg());
                    MeetingDetailActivity.this.finishAndRefreshList();
                    return;
                }
                if (OaBaseTools.isEmpty(meetingAlertModel.getAlertMsg2())) {
                    MeetingDetailActivity.this.alert(meetingAlertModel.getAlertMsg1());
                    return;
                }
                MeetingDetailActivity.this.alert(meetingAlertModel.getAlertMsg1() + meetingAlertModel.getAlertMsg2());
            }
        }, this.meetingId, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate is skipped because initData has already set the flag.
        // Later resumes, such as returning from the receipt screen, fetch again and rebuild the
        // menu.
        if (this.isBeenData) {
            return;
        }
        initData();
    }

    private void initData() {
        // Set before the asynchronous call so an onResume arriving mid-fetch does not start a
        // second fetch.
        this.isBeenData = true;
        new MeetingManager(this).getMeetingInfor(new ManagerCallback<MeetingDetailModel>() {
            @Override
            public void setResult(MeetingDetailModel meetingDetailModel) {
                // Only a result with a non-empty meeting id counts as found.
                if (!OaBaseTools.isEmpty(meetingDetailModel.getMeetingId()) && !"".equals(meetingDetailModel.getMeetingId())) {
                    // Clearing the flag lets the next onResume refresh the data.
                    MeetingDetailActivity.this.isBeenData = false;
                    MeetingDetailActivity.this.model = meetingDetailModel;
                    MeetingDetailActivity.this.setMenuList();
                    MeetingDetailActivity.this.initView();
                    return;
                }
                // When no meeting comes back, only an alert is shown. isBeenData stays true, so
                // onResume will not retry.
                MeetingDetailActivity meetingDetailActivity = MeetingDetailActivity.this;
                meetingDetailActivity.alert(meetingDetailActivity.getMessage(R.string.meetingAlreadyDelete));
            }
        }, this.meetingId, "");
    }

    /**
     * Registered by initView only when the menu has items.
     */
    @Override
    public void onRightClick() {
        showPop();
    }

    private void ScanSign() {
        startActivity(new Intent(this, QRcodeActivity.class));
    }

    /**
     * The sign record screen receives only the meeting id.
     */
    private void signRecord() {
        Intent intent = new Intent(this, MeetingSignRecordActivity.class);
        intent.putExtra("meetingId", this.meetingId);
        startActivity(intent);
    }
}
