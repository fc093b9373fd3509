/*
 * Lets the user answer a meeting invitation with attend or not attend, plus a remark. When the
 * Intent carries a receipt ID, fetchMeetingReceipt loads the existing answer into model and
 * pre-fills the switch and remark; otherwise model starts as an empty MeetingReceiptDetailModel.
 * The header's confirm button calls saveReceipt. It copies the switch and remark into model, sends
 * every model field with the meeting ID, and on success alerts and leaves through
 * finishAndRefreshList.
 */
package com.oa8000.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.meeting.manager.MeetingManager;
import com.oa8000.meeting.model.MeetingReceiptDetailModel;
import com.oa8000.meeting.model.MeetingSaveReceiptModel;

public class MeetingReceiptActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface{
    /**
     * Shared between fetch and save: fetch replaces it wholesale, and save reads all of its
     * fields, so values not edited on screen are sent back as loaded.
     */
    private MeetingReceiptDetailModel model;//回执详情
    private String meetingId;//会议ID
    private String receiptId;//回执ID
    protected NavigationDetail navigation;
    private TextView joinTextView;//参加TV
    private TextView remarkTextView;//备注TV
    private SwitchView joinSwitchView;//参加开关
    private EditText memoEditText;//备注输入框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_receipt);

        model = new MeetingReceiptDetailModel();//回执详情
        //相关id
        Intent intent = getIntent();
        meetingId = intent.getStringExtra("meetingId");//会议ID
        receiptId = intent.getStringExtra("receiptId");//会议回执ID
        // The existing receipt is fetched only when a receipt ID was passed; otherwise the screen
        // starts with the switch in its default state and an empty remark.
        if (!OaBaseTools.isEmpty(receiptId) && !"".equals(receiptId)) {//有回执ID时
            //获取会议回执
            fetchMeetingReceipt();
        }
        // The fetch callback writes to memoEditText and joinSwitchView, which are assigned here.
        initView();
    }

    @Override
    protected void initView() {
        //头部返回
        navigation = (NavigationDetail) findViewById(R.id.meeting_receiptx_navigation);
        navigation.setNavigationTitle(getMessage(R.string.meetingReceiptX));
        // The right-side text button, labelled with the confirm string, is routed to onRightClick
        // and so to saveReceipt.
        navigation.showNavigationRightText();
        navigation.setNavigationRrghtPartTitle(getMessage(R.string.commonSure));
        navigation.setOnRightClickInterface(this);
        //参加 TV
        joinTextView = (TextView) findViewById(R.id.meeting_receiptx_join_t);
        joinTextView.setText(R.string.meetingJoin);
        //备注 TV
        remarkTextView = (TextView) findViewById(R.id.meeting_receiptx_remark_t);
        remarkTextView.setText(R.string.meetingRemark);
        //开关控件
        joinSwitchView = (SwitchView) findViewById(R.id.meeting_receiptx_join_switchview);
        //备注
        memoEditText = (EditText) findViewById(R.id.meeting_receiptx_remark);
    }

    /**
     * 函数名:saveReceipt
     * <p>Description: 保存回执</p>
     * <p>Parameters:params</p>
     */
    protected void saveReceipt() {
        // The switch maps to the receipt code: open means attend (1) and closed means not attend
        // (0).
        if (joinSwitchView.isOpened()) {//参加
            model.setReceipt(1);
        } else {//不参加
            model.setReceipt(0);
        }
        //输入的备注
        model.setMemo(memoEditText.getText().toString());
        //回执
        new MeetingManager(this).saveReceipt(new ManagerCallback<MeetingSaveReceiptModel>() {
            @Override
            public void setResult(MeetingSaveReceiptModel result) {
                alert(getMessage(R.string.meetingReceiptOK));
                // The list is refreshed and the screen closed only after the server confirms the
                // save; on failure this callback does not run here.
                finishAndRefreshList();
            }
        }, meetingId, model.getEoReceiptId(), model.getReceipt(), model.getRemind(), model.getAwakeNum(),
                model.getAwakeType(), model.getSysmessageFlg(), model.getMobileFlg(), model.getEmailFlg(),
                model.getMemo(), model.getOtherData());
    }

    /**
     * 函数名:fetchMeetingReceipt
     * <p>Description: 获取会议回执</p>
     * <p>Parameters:params</p>
     */
    private void fetchMeetingReceipt() {
        new MeetingManager(this).fetchMeetingReceipt(new ManagerCallback<MeetingReceiptDetailModel>() {
            @Override
            public void setResult(MeetingReceiptDetailModel result) {
                // The loaded model is given the receipt ID from the Intent, so the next save sends
                // it back as the receipt being updated.
                model = result;
                //会议回执ID
                model.setEoReceiptId(receiptId);
                //备注
                memoEditText.setText(model.getMemo());
                // Only the codes 1 and 0 move the switch; any other value leaves it as the layout
                // set it.
                if (1 == model.getReceipt()) {
                    //参加
                    joinSwitchView.setOpened(true);
                } else if (model.getReceipt() == 0) {
                    //不参加
                    joinSwitchView.setOpened(false);
                }
            }
        }, receiptId, "");
    }

    @Override
    public void onRightClick() {
        saveReceipt();
    }
}
