/*
 * Drives MeetingDetailActivity against OaServer while signed in with every meeting right. Each
 * test first answers getMeetingInfor and then opens the screen through open, which waits until the
 * detail has been requested and its topic drawn. menu reads the items of the navigation bar's
 * popup and closes the popup again, so a later chooseMenu can open it afresh. The expected menus
 * show how the entry point changes the actions: an intent with meetingMark 0 gives six actions,
 * and a jump from a message gives three.
 */
package com.oa8000.meeting.activity;

import android.content.Intent;

import com.oa8000.android_8.R;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.meeting.MeetingTestSupport;
import com.oa8000.meeting.model.MeetingDetailModel;
import com.oa8000.testutil.OaServer;
import com.oa8000.testutil.Taps;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.oa8000.meeting.MeetingTestSupport.DETAIL;
import static com.oa8000.meeting.MeetingTestSupport.assertShown;
import static com.oa8000.meeting.MeetingTestSupport.chooseMenu;
import static com.oa8000.meeting.MeetingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 会议详细：显示会议，菜单按权限、会议时间和来源给出操作（修改、取消、回执……），
 * 各操作打开对应画面；取消要先确认，服务器的结果提示给用户；已删除的会议只提示。
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingDetailActivityTest {

    private static final String INFO = "meetingService.getMeetingInfor";

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        // Every test holds all meeting rights, so the differences between the menus come from the
        // intent and the meeting, not from the rights.
        MeetingTestSupport.signIn(MeetingTestSupport.ALL_RIGHTS);
    }

    @Test
    public void meetingISentShowsItsDetailAndActions() throws Exception {
        server.answer(INFO, DETAIL);
        MeetingDetailActivity detail = open(new Intent().putExtra("meetingId", "m1").putExtra("meetingMark", 0));
        assertShown(detail.getWindow().getDecorView(), "一号会议室");
        assertShown(detail.getWindow().getDecorView(), "张三;李四");
        assertShown(detail.getWindow().getDecorView(), "2099-03-07 10:00");
        // The list is compared as one string, so both the order and the count of the actions are
        // checked.
        assertEquals("[修改会议, 取消会议, 会议回执, 回执, 扫码签到, 签到记录]", menu(detail).toString());

        chooseMenu(detail, "回执");
        Intent receipt = shadowOf(detail).getNextStartedActivity();
        assertEquals(MeetingReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("rc1", receipt.getStringExtra("receiptId"));
        chooseMenu(detail, "签到记录");
        assertEquals("m1", shadowOf(detail).getNextStartedActivity().getStringExtra("meetingId"));
        chooseMenu(detail, "修改会议");
        Intent modify = shadowOf(detail).getNextStartedActivity();
        assertEquals(MeetingSendActivity.class.getName(), modify.getComponent().getClassName());
        // The model travels as a Parcelable extra; reading its topic back checks that the loaded
        // detail reaches the send screen.
        assertEquals("周例会", ((MeetingDetailModel) modify.getParcelableExtra("meetingDetailModel")).getMeetingTopic());
        // Choosing 修改会议 also finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void meetingFromAMessageOffersOnlyTheReceipt() throws Exception {
        server.answer(INFO, DETAIL);
        // ModuleJumpUtil starts the activity from the application, so the intent is read back from
        // the application's shadow and handed to open.
        ModuleJumpUtil.jumpToModule(RuntimeEnvironment.getApplication(), "meeting", "m1", 0, "");
        MeetingDetailActivity detail = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[回执, 扫码签到, 签到记录]", menu(detail).toString());
    }

    @Test
    public void cancelIsConfirmedAndTheServersAnswerShown() throws Exception {
        server.answer(INFO, DETAIL);
        // With closeFlg 0, the test expects the two alert messages to be joined into one toast and
        // the screen to stay open.
        server.answer("meetingService.cancelMeetingIndex", "{\"closeFlg\":0,\"alertMsg1\":\"会议室已被占用，\",\"alertMsg2\":\"请联系管理员\"}");
        MeetingDetailActivity detail = open(new Intent().putExtra("meetingId", "m1"));
        chooseMenu(detail, "取消会议");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_yes));
        OaServer.await(() -> "会议室已被占用，请联系管理员".equals(ShadowToast.getTextOfLatestToast()));
        // The cancel call sends the meeting id, then 0, then an empty string.
        assertEquals("[\"m1\",0,\"\"]", server.params("meetingService.cancelMeetingIndex").get(0).toString());

        // Answering with closeFlg 1 makes the next cancel succeed: its alertMsg is shown as a
        // toast and the screen finishes.
        server.answer("meetingService.cancelMeetingIndex", "{\"closeFlg\":1,\"alertMsg\":\"会议已取消\"}");
        chooseMenu(detail, "取消会议");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_yes));
        OaServer.await(() -> "会议已取消".equals(ShadowToast.getTextOfLatestToast()) && detail.isFinishing());
    }

    @Test
    public void deletedMeetingIsOnlyReported() throws Exception {
        // An empty meetingId in the answer marks the meeting as deleted. The screen is only set up
        // and not opened through open, because the topic will never be drawn.
        server.answer(INFO, "{\"meetingId\":\"\"}");
        Robolectric.buildActivity(MeetingDetailActivity.class, new Intent().putExtra("meetingId", "m1")).setup();
        OaServer.await(() -> "会议已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    private MeetingDetailActivity open(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class);
        final MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, intent).setup().visible().get();
        // Waits for at least two getMeetingInfor requests and for the topic text, so the menus and
        // actions are checked only after the screen has loaded.
        OaServer.await(() -> server.params(INFO).size() >= 2
                && MeetingTestSupport.withText(detail.getWindow().getDecorView(), "周例会") != null);
        return detail;
    }

    /** 导航栏右侧菜单的各项。 */
    private static List<String> menu(MeetingDetailActivity detail) throws Exception {
        tap(detail.findViewById(R.id.navigation_right_part_layout));
        List<String> items = Arrays.asList(Taps.items(Taps.popupMenu()).split(";"));
        // The popup is dismissed so that the next tap on the navigation bar opens a new menu.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        return items;
    }
}
