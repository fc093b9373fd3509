/*
 * Shows who has and who has not responded to a meeting's receipt request. onCreate reads the
 * meeting ID, initView binds the views, and initData asks MeetingManager for the receipt info. The
 * callback puts the names without a receipt into a single text view and the answered receipts into
 * a list view through a new MeetingReceiptAdapter.
 */
package com.oa8000.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.meeting.adapter.MeetingReceiptAdapter;
import com.oa8000.meeting.manager.MeetingManager;
import com.oa8000.meeting.model.MeetingReceiptDetailListModel;
import com.oa8000.meeting.model.MeetingReceiptModel;

import java.util.ArrayList;
import java.util.List;

public class MeetingReceiptListActivity extends OaBaseActivity {


    private MeetingReceiptAdapter adapter;
    private String meetingId;
    protected NavigationDetail navigation;//头部navigation导航栏
    private TextView receiptTextView;//已回执
    private TextView unreceiptTitle;//未回执 TV
    private TextView unReceiptTextView;//未回执人员
    private MeetingReceiptModel meetingReceiptModel;
    /**
     * This initial empty list is replaced, not filled, when data arrives, so the adapter is
     * created only then.
     */
    private List<MeetingReceiptDetailListModel> list = new ArrayList<MeetingReceiptDetailListModel>();

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_receipt_list);

        Intent intent = getIntent();
        meetingId = intent.getStringExtra("meetingId");

        // Views are bound before the request starts, because the callback writes straight into
        // unReceiptTextView and listView.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.meeting_receipt_navigation);
        navigation.setNavigationTitle(getMessage(R.string.meetingReceipt));
        //回执人员 TV
        receiptTextView = (TextView) findViewById(R.id.meeting_receipt_user_t);
        receiptTextView.setText(R.string.meetingReceiptUser);

        //未回执 TV
        unreceiptTitle = (TextView) findViewById(R.id.meeting_unreceipt_user_t);
        unreceiptTitle.setText(R.string.meetingUnreceiptUser);

        //未回执人员 TV
        unReceiptTextView = (TextView) findViewById(R.id.meeting_unreceipt_user);
        listView = (ListView) findViewById(R.id.meeting_receipt_listview);

    }

    protected void initData() {
        //获取回执列表
        new MeetingManager(this).getReceiptInfor(new ManagerCallback<MeetingReceiptModel>() {

            @Override
            public void setResult(MeetingReceiptModel resultMeca) {
                meetingReceiptModel = resultMeca;
                //设置未回执列表
                unReceiptTextView.setText(meetingReceiptModel.getUnReceiptNameList());
                // Only the pageList of the nested receipt list is shown; no further pages are
                // requested here.
                list = meetingReceiptModel.getReceiptList().getPageList();
                // A new adapter is built for each result, which also drops any earlier rows.
                adapter = new MeetingReceiptAdapter(MeetingReceiptListActivity.this, R.layout.meeting_receipt_item, list);
                listView.setAdapter(adapter);

            }
        }, meetingId, "");
    }

}
