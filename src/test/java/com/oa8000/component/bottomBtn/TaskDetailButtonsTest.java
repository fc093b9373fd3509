/*
 * Opens TaskDetailActivity for task t1 against scripted replies and checks its two button bars.
 * The fetched task allows closing, so the bottom bar is expected to offer "结案" but not "变更负责人".
 * The "任务日志" tab fetches the change log and swaps the scroll view for the list, and tapping "结案"
 * starts TaskCloseActivity with the task model.
 */
package com.oa8000.component.bottomBtn;

import android.content.Intent;
import android.view.View;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.component.Screens;
import com.oa8000.task.activity.TaskCloseActivity;
import com.oa8000.task.activity.TaskDetailActivity;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The title tabs (TitleBtn) and the bottom action bar (BottomBtn) of a task's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailButtonsTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void tabsAndActionsReachTheScreen() throws Exception {
        OaServer.signIn("u1", "张三");
        // App.serverInfo is static state that the screen reads, so it is set before the screen is
        // built.
        App.serverInfo = OaBaseServerInfo.getInstance("{\"pageShowRecord\":15}");
        // showOverBtnFlg set to true is the flag the test pairs with the "结案" action appearing.
        server.answer("taskService.fetchTaskById", "{\"taskListId\":\"t1\",\"showOverBtnFlg\":true}");
        server.answer("taskService.fetchTaskChange", "{\"pageCount\":1,\"PageList\":[]}");
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("taskListId", "t1"))
                .setup().get();
        View actions = detail.findViewById(R.id.task_bottom_btn);
        // The action bar fills only after the task reply arrives, so the test waits for the label.
        OaServer.await(() -> Screens.withText(actions, "结案") != null);
        // only the actions the task allows are offered
        assertNull(Screens.withText(actions, "变更负责人"));

        View tabs = detail.findViewById(R.id.task_title_btn);
        Screens.click(Screens.withText(tabs, "任务日志"));
        // Exactly one fetchTaskChange call is expected after the tab click.
        OaServer.await(() -> server.params("taskService.fetchTaskChange").size() == 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.task_detail_list).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.task_detail_scroll).getVisibility());

        // The click goes to the parent of the label, the view the test expects to carry the
        // action.
        Screens.click((View) Screens.withText(actions, "结案").getParent());
        Intent close = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaskCloseActivity.class.getName(), close.getComponent().getClassName());
        // The task model travels to the close screen as a Parcelable extra.
        assertNotNull(close.getParcelableExtra("taskDetailModel"));
    }
}
