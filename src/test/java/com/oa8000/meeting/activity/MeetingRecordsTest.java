/*
 * Opens each meeting record screen with the ids its caller would pass, lets it query the fake
 * server, then checks what is shown and what each query sent. Every screen is made visible, and
 * the test waits for a piece of answered text before asserting, because the answers arrive
 * asynchronously. setUp signs in with MeetingTestSupport.ALL_RIGHTS before each test.
 */
package com.oa8000.meeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.oa8000.android_8.R;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.meeting.MeetingTestSupport;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import static com.oa8000.meeting.MeetingTestSupport.assertShown;
import static com.oa8000.meeting.MeetingTestSupport.tap;
import static com.oa8000.meeting.MeetingTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 会议的回执、回执情况、签到记录、会议纪要与会议室使用情况，各按打开它的画面带来的ID向服务器查询并显示。
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRecordsTest {

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        MeetingTestSupport.signIn(MeetingTestSupport.ALL_RIGHTS);
    }

    @Test
    public void receiptShowsTheEarlierAnswerAndSavesTheNewOne() throws Exception {
        // The memo field filling with the earlier answer marks that the fetch has finished.
        server.answer("meetingService.fetchMeetingReceipt", "{\"memo\":\"准时参加\",\"receipt\":1}");
        server.answer("meetingService.saveReceipt", "{}");
        final MeetingReceiptActivity receipt = Robolectric.buildActivity(MeetingReceiptActivity.class,
                new Intent().putExtra("meetingId", "m1").putExtra("receiptId", "rc1")).setup().visible().get();
        final EditText memo = receipt.findViewById(R.id.meeting_receiptx_remark);
        OaServer.await(() -> "准时参加".equals(memo.getText().toString()));
        // The fetch is keyed by receiptId followed by an empty string, not by meetingId.
        assertEquals("[\"rc1\",\"\"]", server.params("meetingService.fetchMeetingReceipt").get(0).toString());

        ((SwitchView) receipt.findViewById(R.id.meeting_receiptx_join_switchview)).setOpened(false);
        memo.setText("出差不能参加");
        tap(receipt.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(receipt::isFinishing);
        assertEquals("[\"m1\",\"rc1\",0,0,0,\"\",0,0,0,\"出差不能参加\",\"\"]", server.params("meetingService.saveReceipt").get(0).toString());
        assertEquals("回执成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiptListShowsWhoAnsweredAndWhoNot() throws Exception {
        // time is a Date written in Gson's default date form, so the screen must read that form
        // back. unReceiptNameList lists those who have not answered.
        server.answer("meetingService.getReceiptInfor", "{\"unReceiptList\":\"1\",\"unReceiptNameList\":\"王五\",\"receiptList\":"
                + "{\"PageList\":[{\"userName\":\"李四\",\"memo\":\"准时参加\",\"receipt\":1,\"time\":"
                + new com.google.gson.Gson().toJson(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-06 10:00")) + "}]}}");
        final MeetingReceiptListActivity list = Robolectric.buildActivity(MeetingReceiptListActivity.class,
                new Intent().putExtra("meetingId", "m1")).setup().visible().get();
        final View root = list.getWindow().getDecorView();
        OaServer.await(() -> withText(root, "准时参加") != null);

        assertShown(root, "王五");
        assertShown(root, "李四");
        // A receipt value of 1 is shown as 参会.
        assertShown(root, "参会");
        assertEquals("[\"m1\",\"\"]", server.params("meetingService.getReceiptInfor").get(0).toString());
    }

    @Test
    public void signRecordListsWhoSignedWhen() throws Exception {
        server.answer("meetingService.fetchMeetingSignUserList", "{\"pageCount\":1,\"PageList\":[{\"userName\":\"李四\",\"userTime\":\"2024-03-07 09:01\"}]}");
        MeetingSignRecordActivity record = Robolectric.buildActivity(MeetingSignRecordActivity.class,
                new Intent().putExtra("meetingId", "m1")).setup().visible().get();
        final View root = record.getWindow().getDecorView();
        OaServer.await(() -> withText(root, "李四") != null);

        // userTime is shown exactly as sent, and the query is keyed by meetingId.
        assertShown(root, "2024-03-07 09:01");
        assertEquals("m1", server.params("meetingService.fetchMeetingSignUserList").get(0).getString(0));
    }

    @Test
    public void summaryFromAMessageShowsTheFirstSummaryOfTheMeeting() throws Exception {
        server.answer("meetingService.getMeetingInfor", MeetingTestSupport.DETAIL);
        // Two summaries are answered and only the first, s1, is fetched in detail.
        server.answer("meetingService.queryMeetingSummary", "{\"PageList\":[{\"meetingSummaryId\":\"s1\"},{\"meetingSummaryId\":\"s0\"}]}");
        server.answer("meetingService.getMeetingSummaryInfor", "{\"meetingSummary\":\"纪要正文\",\"meetingTopic\":\"周例会\",\"deptName\":\"办公室\","
                + "\"meetingAddressName\":\"一号会议室\",\"timeS\":\"2024-03-07 09:00\",\"timeE\":\"2024-03-07 10:00\",\"userNameList\":\"张三;李四\","
                + "\"sendUserList\":\"王五\"}");
        // jumpToModule starts the screen from the application context, and the started intent is
        // reused to build it.
        ModuleJumpUtil.jumpToModule(RuntimeEnvironment.getApplication(), "meetingSummary", "m1", 0, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeetingSummary.class.getName(), intent.getComponent().getClassName());
        MeetingSummary summary = Robolectric.buildActivity(MeetingSummary.class, intent).setup().visible().get();
        final View root = summary.getWindow().getDecorView();
        OaServer.await(() -> withText(root, "一号会议室") != null);

        assertEquals("m1", server.params("meetingService.queryMeetingSummary").get(0).getString(0));
        assertEquals("s1", server.params("meetingService.getMeetingSummaryInfor").get(0).getString(0));
        assertShown(root, "张三;李四");
        assertShown(root, "王五");
    }

    @Test
    public void roomUseListsTheMeetingsInTheRoom() throws Exception {
        // The start and end times use Date-style fields with a zero-based month, so month 2 is
        // shown as 03. The hours are not padded, giving 03-07 9:00 -- 03-07 10:30.
        server.answer("meetingService.queryRoomUseList", "[{\"meetingTopic\":\"周例会\",\"compereId\":\"u1\","
                + "\"startTime\":{\"month\":2,\"date\":7,\"hours\":9,\"minutes\":0},\"endTime\":{\"month\":2,\"date\":7,\"hours\":10,\"minutes\":30}}]");
        MeetingRoomMessageActivity room = Robolectric.buildActivity(MeetingRoomMessageActivity.class,
                new Intent().putExtra("roomId", "r1")).setup().visible().get();
        final View root = room.getWindow().getDecorView();
        OaServer.await(() -> withText(root, "周例会") != null);

        assertShown(root, "03-07 9:00 -- 03-07 10:30");
        assertEquals("r1", server.params("meetingService.queryRoomUseList").get(0).getString(0));
        // The screen stays open after loading its list.
        assertFalse(room.isFinishing());
    }
}
