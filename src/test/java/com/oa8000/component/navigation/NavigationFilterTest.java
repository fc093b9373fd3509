/*
 * Opens the task list against an empty list answer, then drives the quick search and the filter
 * panel, and reads the parameters of the list request that follows. Opening the screen makes the
 * first request, so each check waits for a second one and reads fields by position: 2 is the
 * person id, 3 the title, and 5 and 6 the date range. The filter's person field is filled by
 * building the single user picker from the intent the panel started.
 */
package com.oa8000.component.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.oa8000.android_8.R;
import com.oa8000.component.Screens;
import com.oa8000.component.singleSelectUser.activity.SingleSelectUserActivity;
import com.oa8000.task.activity.TaskListActivity;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list navigation's quick search and filter panel, as the task list uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationFilterTest {

    /**
     * Serves the task list and user list calls and records the parameters of each request.
     */
    @Rule
    public OaServer server = new OaServer();

    /**
     * The task list screen, opened fresh before each test.
     */
    private TaskListActivity list;

    /**
     * The first list request is awaited here, so a later count of 2 means exactly one new request.
     */
    @Before
    public void open() throws Exception {
        OaServer.signIn("u1", "张三");
        // An empty page with a count of 0 is enough, because only the outgoing parameters are
        // checked.
        server.answer("taskService.fetchTabTaskList", "{\"pageList\":[],\"count\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class);
        intent.putExtra("mark", 1);
        list = Robolectric.buildActivity(TaskListActivity.class, intent).setup().visible().get();
        OaServer.await(() -> server.params("taskService.fetchTabTaskList").size() == 1);
    }

    /**
     * Waits for the second fetchTabTaskList call and returns its parameter array; this relies on
     * exactly one request following setup.
     */
    private JSONArray lastListRequest() throws InterruptedException {
        OaServer.await(() -> server.params("taskService.fetchTabTaskList").size() == 2);
        return server.params("taskService.fetchTabTaskList").get(1);
    }

    @Test
    public void quickSearchAsksForTheTitle() throws Exception {
        ((EditText) list.findViewById(R.id.filter_edit)).setText("周报");
        // The typed text travels as parameter 3 once the search icon is clicked.
        Screens.click(list.findViewById(R.id.navigation_search_img));
        assertEquals("周报", lastListRequest().getString(3));
    }

    @Test
    public void filterPanelSendsEveryField() throws Exception {
        Screens.click(list.findViewById(R.id.navigation_detail_search_layout));
        // The detail search opens a PopupWindow, which Robolectric's application shadow reports as
        // the latest popup.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        View content = panel.getContentView();

        // the person field opens the single user picker, whose pick fills the field
        Screens.click(content.findViewById(R.id.textEdit));
        // The picker is not started by Robolectric; the test builds it from the recorded intent so
        // its pick can flow back.
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(SingleSelectUserActivity.class.getName(), pick.getComponent().getClassName());
        // Registered before the picker is built, since the picker asks for its user list as it
        // opens.
        server.answer("commService.fetchAllUserList", "[{\"userId\":\"u2\",\"userName\":\"李四\",\"pinyin\":\"lisi\"}]");
        SingleSelectUserActivity picker = Robolectric.buildActivity(SingleSelectUserActivity.class, pick).setup().get();
        ListView people = picker.findViewById(R.id.people_list);
        OaServer.await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        // Tapping the only person finishes the picker; the chosen id u2 later appears as parameter
        // 2 of the list request.
        shadowOf(people).performItemClick(0);
        assertTrue(picker.isFinishing());

        ((EditText) content.findViewById(R.id.textEdit_id)).setText("周报");
        // Choosing the this-year preset fills the date range from January 1 to December 31 of the
        // current year.
        Screens.click(Screens.withText(content, "本年"));
        Screens.click(content.findViewById(R.id.navigation_search_confirm_layout));

        // Confirming closes the panel and sends the filtered list request.
        assertFalse(panel.isShowing());
        JSONArray sent = lastListRequest();
        // The year is read when the test runs, matching the panel's preset range.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("u2", sent.getString(2));
        assertEquals("周报", sent.getString(3));
        assertEquals(year + "-01-01", sent.getString(5));
        assertEquals(year + "-12-31", sent.getString(6));
    }
}
