/*
 * Opens the meeting list the way the portal does. PortalManager.getActivityByTag gets the "mine"
 * tag, and the intent it hands to the callback builds MeetingListActivity. The server answers
 * queryMeetingIndexForPage with two meetings, one set in 2099 and one in 2024, so both 待召开 and 已结束
 * appear. The test then checks the query params and switches the navigation list to its second
 * entry, which repeats the query with another second param. Last, it clicks the second row and
 * checks the detail intent.
 */
package com.oa8000.meeting.activity;

import android.content.Intent;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.main.manager.PortalManager;
import com.oa8000.meeting.MeetingTestSupport;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.oa8000.meeting.MeetingTestSupport.assertShown;
import static com.oa8000.meeting.MeetingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 会议列表：门户的“我的会议”打开“我参与的”会议，行上显示主题、召集人、时间与状态，
 * 切换到“我发起的”按发起人查询，点行打开会议详细并带上所在栏目。
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingListActivityTest {

    private static final String LIST = "meetingService.queryMeetingIndexForPage";

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void portalOpensMyMeetingsAndTheirDetail() throws Exception {
        MeetingTestSupport.signIn(MeetingTestSupport.ALL_RIGHTS);
        server.answer(LIST, "{\"queryTotalCount\":2,\"pageCount\":1,\"pageNum\":1,\"PageList\":[{\"meetingId\":\"m1\","
                + "\"meetingTopic\":\"周例会\",\"contractName\":\"李四\",\"startTime\":\"2099-03-07 09:00\",\"meetingClassName\":\"例会\","
                + "\"orderFlg\":0},{\"meetingId\":\"m2\",\"meetingTopic\":\"月度总结\",\"contractName\":\"王五\","
                + "\"startTime\":\"2024-03-01 14:00\",\"orderFlg\":1}]}");
        final List<Object> opened = new ArrayList<>();
        // The intent is read right after this call with no wait, so the "mine" tag has to answer
        // its callback at once.
        new PortalManager(RuntimeEnvironment.getApplication()).getActivityByTag(new ManagerCallback() {
            @Override
            public void setResult(Object intent) {
                opened.add(intent);
            }
        }, "{\"module\":\"meeting\",\"type\":\"mine\"}");
        MeetingListActivity list = Robolectric.buildActivity(MeetingListActivity.class, (Intent) opened.get(0)).setup().visible().get();
        final ListView rows = list.findViewById(R.id.comm_list_view);
        // Checking both the adapter count and the child count makes sure the rows are laid out,
        // not only loaded, before their texts are searched.
        OaServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 && rows.getChildCount() == 2);

        // These are the first query's params for 我参与的; its second value, 2, is the one the column
        // switch changes.
        assertEquals("[-2,2,\"\",0,0,-1,\"\",\"\",\"\",\"\"]", server.params(LIST).get(0).toString());
        assertShown(rows, "周例会");
        assertShown(rows, "[例会]");
        assertShown(rows, "2099-03-07 09:00");
        assertShown(rows, "待召开");
        assertShown(rows, "已结束");

        tap(list.findViewById(R.id.navigation_center_layout));
        shadowOf((ListView) list.findViewById(R.id.navigation_list_view)).performItemClick(1);
        OaServer.await(() -> server.params(LIST).size() == 2);
        // Picking the second entry of the navigation list reruns the query with 1 as the second
        // param.
        assertEquals(1, server.params(LIST).get(1).getInt(1));

        // Waits for the rows to be redrawn for the new query before a row is clicked.
        OaServer.await(() -> rows.getChildCount() == 2);
        // Tapping the list view first puts a pause in front of the row click that follows.
        tap(rows);
        shadowOf(rows).performItemClick(1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("meetingId"));
        // The detail intent carries the current column as meetingMark; after the switch it is
        // MEETINGSEND.
        assertEquals(MeetingListActivity.MEETINGSEND, detail.getIntExtra("meetingMark", -1));
    }
}
