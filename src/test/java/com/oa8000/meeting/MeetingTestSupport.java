/*
 * Gives the meeting tests a signed-in state, a meeting detail for the server to return, and
 * helpers that tap controls and pick popup menu items. signIn, tap, pause and withText hand
 * straight on to TaskTestSupport, so the meeting tests follow the same rules as the task tests.
 * chooseMenu builds on tap and pause: it opens the navigation bar's right-hand menu, finds the
 * item by its text, pauses and then clicks that item.
 */
package com.oa8000.meeting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.base.OaBaseActivity;
import com.oa8000.task.TaskTestSupport;
import com.oa8000.testutil.Taps;

import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 会议测试的登录状态（用户、服务器版本、功能权限）、服务器返回的会议详细、点击画面上的控件与弹出菜单。
 */
public final class MeetingTestSupport {

    /** 会议全部权限 */
    public static final String[] ALL_RIGHTS = {"FUNC2000104001", "FUNC2000104003", "FUNCMeeting0100202", "FUNCMeeting0100203",
            "FUNCMeeting0100204", "FUNCMeeting0100205", "FUNCMeeting0100206", "FUNCMeeting0100207"};

    /** 尚未召开（2099年）的会议，u1 在出席人员中 */
    public static final String DETAIL = "{\"meetingId\":\"m1\",\"meetingTopic\":\"周例会\",\"meetingType\":\"例会\",\"compereId\":\"u1\","
            + "\"compereName\":\"张三\",\"contractName\":\"李四\",\"contractTel\":\"123\",\"userList\":\";u1;u2;\",\"userNameList\":\"张三;李四\","
            + "\"meetingRoomId\":\"r1\",\"meetingRoomName\":\"一号会议室\",\"startTime\":\"2099-03-07 09:00\",\"endTime\":\"2099-03-07 10:00\","
            + "\"meetingRemark\":\"讨论\",\"orderFlag\":0,\"receiptId\":\"rc1\",\"deptId\":\"d1\",\"deptName\":\"办公室\",\"attachmentList\":[]}";

    private MeetingTestSupport() {
    }

    /** 以 u1/张三 登录，服务器版本 9.10，拥有给出的功能权限。 */
    public static void signIn(String... functionIds) throws Exception {
        TaskTestSupport.signIn(functionIds);
    }

    /** 用户停了一会儿再点这个控件（画面对 800ms 内的连点不作反应）。 */
    public static void tap(View view) throws Exception {
        TaskTestSupport.tap(view);
    }

    /** 用户停了一会儿：下一次点击不算连点。 */
    public static void pause() throws Exception {
        TaskTestSupport.pause();
    }

    /** 点开导航栏右侧的菜单，选显示这段文字的一项。 */
    public static void chooseMenu(OaBaseActivity activity, String item) throws Exception {
        // Opening the menu goes through tap, so it waits out the 800ms like any other tap before
        // the popup is read.
        tap(activity.findViewById(com.oa8000.android_8.R.id.navigation_right_part_layout));
        ListView menu = Taps.popupMenu();
        // The menu's item texts come back joined by ';', so splitting them gives the positions
        // performItemClick expects; for "修改会议;取消会议", 取消会议 is at index 1.
        int i = Arrays.asList(Taps.items(menu).split(";")).indexOf(item);
        if (i < 0) {
            throw new AssertionError("菜单中没有 " + item);
        }
        // Without this pause, the item click would follow the tap that opened the menu too closely
        // and be taken as a repeated tap.
        pause();
        shadowOf(menu).performItemClick(i);
    }

    /** 显示这段文字的控件，没有时为 null。 */
    public static TextView withText(View view, String text) {
        return TaskTestSupport.withText(view, text);
    }

    /** 画面上显示这段文字。 */
    public static void assertShown(View root, String text) {
        // The searched text doubles as the failure message, so a failing check names the text that
        // is missing.
        assertNotNull(text, withText(root, text));
    }
}
