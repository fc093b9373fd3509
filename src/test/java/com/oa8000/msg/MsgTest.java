/*
 * Signs in with an empty rights string through MainScreen, then checks the message tab and
 * MsgDetailSystemActivity against OaServer. unread and message build the JSON that the two list
 * methods return. The first test reads the categories the tab shows, their order by time, the
 * badge total and the intent a row click opens. The second reads the order of the system messages,
 * the intent a meeting message opens, the call that marks it read, and the toast for a meeting
 * that has no orderFlag.
 */
package com.oa8000.msg;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.login.Clicks;
import com.oa8000.main.MainScreen;
import com.oa8000.meeting.activity.MeetingDetailActivity;
import com.oa8000.msg.activity.MsgDetailSystemActivity;
import com.oa8000.msg.model.MsgDetailSystemModel;
import com.oa8000.msg.model.MsgMainModel;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab (unread messages by category, newest first) and a category's system messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgTest {

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void signIn() throws Exception {
        MainScreen.signIn(";;");
    }

    private static JSONObject unread(String title, int num, String time) throws Exception {
        // unreadNum feeds the tab badge, and createTimeFull sets the order of the categories.
        return new JSONObject().put("msgTitle", title).put("unreadNum", num).put("createTimeFull", time);
    }

    private static JSONObject message(String id, String module, String title, JSONObject info) throws Exception {
        // Every message starts unread, with 会议 as its class name; jsoInfo carries the module data
        // such as linkId and orderFlag.
        return new JSONObject().put("msgId", id).put("msgClass", module).put("msgClassName", "会议")
                .put("msgTitle", title).put("createTime", "12-02 11:00").put("readFlag", 0).put("jsoInfo", info);
    }

    @Test
    public void messageTabListsCategoriesNewestFirst() throws Exception {
        // Built-in categories come under keys such as notice and trace, while custom ones sit
        // under customMsg, keyed by class id; here that is c9, with its own className.
        server.answer("msgSystemMsgService.fetchUnreadListByType", new JSONObject()
                .put("notice", unread("放假通知", 2, "2026-12-01 10:00:00"))
                .put("trace", unread("请审批<b>报销单</b>", 1, "2026-12-02 11:00:00"))
                .put("customMsg", new JSONObject().put("c9", unread("11月工资", 4, "2026-11-30 09:00:00")
                        .put("className", "工资条").put("classId", "c9"))));
        MainActivity main = MainScreen.open(new Intent());
        MainScreen.tab(main, R.id.bottom_menu_msg);
        ListView list = main.findViewById(R.id.msg_list);
        OaServer.await(() -> list.getAdapter().getCount() >= 3);

        // trace is newest (12-02), then notice (12-01), then the payroll category (11-30), so the
        // titles run 流程, 公告, 工资条.
        String[] titles = {"流程", "公告", "工资条"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((MsgMainModel) list.getAdapter().getItem(i)).getTitle());
        }
        assertEquals("c9", ((MsgMainModel) list.getAdapter().getItem(2)).getClassType());
        // The badge sums the unread counts across the categories: 2 + 1 + 4 = 7.
        assertEquals("7", ((TextView) main.findViewById(R.id.bottom_menu_msg_num)).getText().toString());

        Clicks.reset();
        list.performItemClick(list, 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgDetailSystemActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("trace", opened.getStringExtra("classType"));
    }

    @Test
    public void systemMessagesOpenTheirModuleAndTurnRead() throws Exception {
        server.answer("msgSystemMsgService.fetchMsgSystemMsgListByClassId", new JSONObject().put("pageCount", 1)
                .put("PageList", new JSONArray()
                        .put(message("m2", "meeting", "周会已取消", new JSONObject().put("linkId", "mt2")))
                        .put(message("m1", "meeting", "周一例会", new JSONObject().put("linkId", "mt1").put("orderFlag", 1)))));
        server.answer("msgSystemMsgService.deleteMsgList", "");
        MsgDetailSystemActivity detail = Robolectric.buildActivity(MsgDetailSystemActivity.class,
                new Intent().putExtra("classType", "trace")).setup().visible().get();
        ListView list = detail.findViewById(R.id.msg_detail_list);
        // The list counts more items than the two messages, and the first message sits at position
        // 1.
        OaServer.await(() -> list.getAdapter().getCount() > 2);

        // The class type from the intent is sent as the first param.
        assertEquals("[\"trace\",\"\",-1,\"\"]", server.params("msgSystemMsgService.fetchMsgSystemMsgListByClassId").get(0).toString());
        // 服务器按时间倒序给出，界面上旧的在上
        MsgDetailSystemModel first = (MsgDetailSystemModel) list.getItemAtPosition(1);
        assertEquals("周一例会", first.getMsgTitle());
        // orderFlag 1 in jsoInfo becomes the model's meeting state.
        assertEquals(1, first.getMeetingState());

        Clicks.reset();
        list.performItemClick(list, 1, 0);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("mt1", opened.getStringExtra("meetingId"));
        // The message turns read after deleteMsgList is called, with the message id and an empty
        // string as its params.
        OaServer.await(() -> first.getIsRead() == 1);
        assertEquals("[\"m1\",\"\"]", server.params("msgSystemMsgService.deleteMsgList").get(0).toString());

        // 没有预订状态的会议已被删除，只提示
        Clicks.reset();
        // Position 2 holds m2, whose jsoInfo has a linkId but no orderFlag.
        list.performItemClick(list, 2, 0);
        assertEquals("该会议已删除", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
