/*
 * Hosts MeetingSendFragment for both creating and editing a meeting. Any Intent extras switch the
 * screen to edit mode: the meeting ID and the parcelled MeetingDetailModel go to the fragment, and
 * the header reads modify/save. No extras means create mode, with the fragment's trace flag set to
 * false. The header's right button calls the fragment's sendMeetingIndex.
 */
package com.oa8000.meeting.activity;

import android.os.Bundle;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.meeting.fragment.MeetingSendFragment;
import com.oa8000.meeting.model.MeetingDetailModel;

/**
 *
 * <p>
 * Description: 新建会议和修改会议
 * </p>
 */
public class MeetingSendActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    /**
     * 修改会议的会议ID
     */
    private String meetingId;
    private MeetingDetailModel model;
    private MeetingSendFragment meetingSendFragment;
    protected NavigationDetail navigation;
    private String title;
    private String send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_send);
        //新建会议-修改会议
        meetingSendFragment = (MeetingSendFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.meeting_send_fragment);
        // Create-mode labels are the defaults; the edit branch overwrites both before initView
        // reads them.
        title = getMessage(R.string.newMeeting);
        send = getMessage(R.string.traceSend);
        Bundle bundle = getIntent().getExtras();
        // Edit mode depends only on whether any extras bundle exists, not on meetingId being
        // present in it.
        if (bundle != null) {
            meetingId = bundle.getString("meetingId");
            model = (MeetingDetailModel)bundle.getParcelable("meetingDetailModel");
            meetingSendFragment.setMeetingDetailModel(model,meetingId,true,false);
            title = getMessage(R.string.meetingModify);
            send = getMessage(R.string.traceSave);

        } else {
            meetingSendFragment.setTraceFlag(false);
        }
        initView();

    }

    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.meeting_send_navigation);
        navigation.setNavigationTitle(title);

        navigation.showNavigationLeftPart();
        navigation.showNavigationRightText();
        navigation.setNavigationRrghtPartTitle(send);

        navigation.setOnRightClickInterface(this);
    }

    @Override
    public void onRightClick() {
        // Sending is done by the fragment; this activity only forwards the button press.
        meetingSendFragment.sendMeetingIndex();
    }
}
