/*
 * Tests MeetingSendActivity with every meeting right, while setUp answers the room, resource,
 * class list and send calls. fromPortal asks PortalManager for the "new" tag and waits for the
 * intent it hands back; the getMeetingTraceFlag answer decides whether that is the send screen or
 * the flow screen. A new meeting is checked against one rule at a time, room first and attendees
 * second, and then the sent params are read back by their positions. A modified meeting is built
 * from DETAIL and sent at once.
 */
package com.oa8000.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.main.manager.PortalManager;
import com.oa8000.meeting.MeetingTestSupport;
import com.oa8000.meeting.model.MeetingDetailModel;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.activity.TraceExternalModulesActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.oa8000.meeting.MeetingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发起会议：门户的“新建会议”按服务器的流程标识打开发起画面或流程画面；发起前要选会议室与参会人员，
 * 发出的会议带着主题、人员与会议室；修改会议时发送原会议的ID。
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingSendActivityTest {

    private static final String SEND = "meetingService.sendMeetingIndex";

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        MeetingTestSupport.signIn(MeetingTestSupport.ALL_RIGHTS);
        // One room and one resource are enough for the drop-down and the resource list, and
        // closeFlg 1 on the send lets each send finish the screen.
        server.answer("meetingService.queryMeetingIndexListByWeek", "[{\"meetingRoomId\":\"r1\",\"meetingRoomName\":\"一号会议室\"}]");
        server.answer("meetingService.queryMeetingResource", "{\"PageList\":[{\"meetingResourceId\":\"res1\",\"name\":\"投影仪\"}]}");
        server.answer("commService.fetchClassDetailList", "[]");
        server.answer(SEND, "{\"closeFlg\":1}");
    }

    @Test
    public void newMeetingNeedsRoomAndPeopleThenIsSent() throws Exception {
        server.answer("meetingService.getMeetingTraceFlag", "{\"meetingTraceFlag\":\"0\"}");
        Intent intent = fromPortal();
        assertEquals(MeetingSendActivity.class.getName(), intent.getComponent().getClassName());
        final MeetingSendActivity send = Robolectric.buildActivity(MeetingSendActivity.class, intent).setup().visible().get();
        OaServer.await(() -> server.params("meetingService.queryMeetingIndexListByWeek").size() == 1);
        // settle lets the rest of the screen's startup work run before the theme is typed in.
        OaServer.settle();
        ((EditText) send.findViewById(R.id.meeting_send_theme)).setText("季度总结会");

        // With a theme but no room chosen, sending stops at the room check.
        tap(send.findViewById(R.id.navigation_right_part_layout));
        assertEquals("请选择会议室", ShadowToast.getTextOfLatestToast());
        tap(send.findViewById(R.id.meeting_send_boardroom_part));
        // drop_down_complete in the popup accepts the current choice, here the only room, r1.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.drop_down_complete));
        assertEquals("一号会议室", ((TextView) send.findViewById(R.id.meeting_send_boardroom)).getText().toString());

        tap(send.findViewById(R.id.navigation_right_part_layout));
        assertEquals("请选择参会人员", ShadowToast.getTextOfLatestToast());
        tap(send.findViewById(R.id.meeting_send_user_part));
        // The pause keeps the click on the dialog item from counting as a repeat of the tap that
        // opened the dialog.
        MeetingTestSupport.pause();
        // The attendee dialog is searched for its first ListView, and clicking that list's first
        // item starts SelectUserActivity.
        shadowOf(firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(0);
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(SelectUserActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result is fed back by hand, with u2 as the only chosen id in its ';'-ended
        // form.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("companyFlg", 0)
                .putExtra("selectShow", "李四;").putExtra("selectShowId", "u2;"));

        tap(send.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(send::isFinishing);
        // Params are read by position: 1 is the theme, 9 the attendee ids, and 12 and 13 the room
        // name and id.
        JSONArray sent = server.params(SEND).get(0);
        assertEquals("季度总结会", sent.getString(1));
        assertEquals("u2;", sent.getString(9));
        assertEquals("一号会议室", sent.getString(12));
        assertEquals("r1", sent.getString(13));
        assertEquals("会议发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meetingsUnderAFlowOpenTheFlowScreen() throws Exception {
        server.answer("meetingService.getMeetingTraceFlag", "{\"meetingTraceFlag\":\"1\"}");
        Intent intent = fromPortal();
        assertEquals(TraceExternalModulesActivity.class.getName(), intent.getComponent().getClassName());
        // The flow screen is expected to be opened with 203 as traceMark.
        assertEquals(203, intent.getIntExtra("traceMark", 0));
    }

    @Test
    public void modifiedMeetingIsSentUnderItsId() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("meetingId", "m1");
        // DETAIL becomes the Parcelable model, in the same form the detail screen passes on, and
        // meetingId goes into the same bundle.
        bundle.putParcelable("meetingDetailModel", OaBaseTools.toBean(MeetingTestSupport.DETAIL, MeetingDetailModel.class));
        MeetingSendActivity send = Robolectric.buildActivity(MeetingSendActivity.class, new Intent().putExtras(bundle)).setup().visible().get();
        assertEquals("周例会", ((EditText) send.findViewById(R.id.meeting_send_theme)).getText().toString());
        // Sending works at once because the model already holds a theme, a room and attendees.
        tap(send.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(send::isFinishing);

        JSONArray sent = server.params(SEND).get(0);
        // Position 20 carries the original meeting id, and the attendees stay as DETAIL's
        // userList.
        assertEquals("m1", sent.getString(20));
        assertEquals(";u1;u2;", sent.getString(9));
    }

    private Intent fromPortal() throws Exception {
        final List<Object> opened = new ArrayList<>();
        // The list activity is built but never set up; it only gives PortalManager an Activity.
        Activity portal = Robolectric.buildActivity(MeetingListActivity.class).get();
        new PortalManager(portal).getActivityByTag(new ManagerCallback() {
            @Override
            public void setResult(Object intent) {
                opened.add(intent);
            }
        }, "{\"module\":\"meeting\",\"type\":\"new\"}");
        // Unlike the "mine" tag, this intent is waited for, since it depends on the
        // getMeetingTraceFlag answer.
        OaServer.await(() -> !opened.isEmpty());
        return (Intent) opened.get(0);
    }

    /**
     * Searches depth-first in child order and returns the first ListView it meets, or null when
     * the tree holds none.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
