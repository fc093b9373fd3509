/*
 * Robolectric tests for the task detail screen, signed in with every task right and served the
 * shared DETAIL task. The open helper builds the screen from any intent and waits until the title
 * is shown, so each test starts after the first fetch is applied. Tests check the shown fields and
 * action buttons, and switch between the feedback and log pages. They also confirm the receive and
 * finish actions through a dialog's yes button. After either confirmation the screen fetches the
 * task again, which the tests detect as a second fetch request.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.task.TaskTestSupport;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.oa8000.task.TaskTestSupport.DETAIL;
import static com.oa8000.task.TaskTestSupport.tap;
import static com.oa8000.task.TaskTestSupport.tapText;
import static com.oa8000.task.TaskTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务详细：消息中的任务打开后显示任务的内容与可做的操作，反馈列表与日志两页，
 * 接收任务、完成任务要先确认，之后重新读取任务。
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    private static final String FETCH = "taskService.fetchTaskById";

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        TaskTestSupport.signIn(TaskTestSupport.ALL_RIGHTS);
    }

    @Test
    public void taskFromAMessageShowsItsContentActionsAndFeedback() throws Exception {
        server.answer(FETCH, DETAIL);
        server.answer("taskService.fetchTaskFeedback", "{\"pageCount\":1,\"pageNum\":1,\"PageList\":[{\"feedbackUserName\":\"张三\","
                + "\"feedbackContent\":\"进展顺利\",\"createTime\":\"2024-03-02 10:00\",\"workHour\":2}]}");
        server.answer("taskService.fetchTaskChange", "{\"pageCount\":1,\"pageNum\":1,\"PageList\":[{\"userName\":\"李四\","
                + "\"userId\":\"u2\",\"applyContent\":\"创建任务\",\"createTime\":\"2024-03-01 09:00\"}]}");
        // Opens the task as a module jump would. The start happens from the application context,
        // so the intent is taken from the application's shadow rather than from an activity.
        ModuleJumpUtil.jumpToModule(RuntimeEnvironment.getApplication(), "task", "t1", 0, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("t1", intent.getStringExtra("taskListId"));
        TaskDetailActivity detail = open(intent);

        assertText(detail, R.id.task_status, "已接收");
        // Each person or keyword list is shown as names each followed by a semicolon; one entry
        // gives one trailing semicolon.
        assertText(detail, R.id.task_assigner, "李四;");
        assertText(detail, R.id.task_liable, "张三;");
        assertText(detail, R.id.task_monitor, "王五;");
        assertText(detail, R.id.task_keyword, "周报;");
        assertText(detail, R.id.task_progress_num, "40%");
        ViewGroup actions = detail.findViewById(R.id.task_bottom_btn);
        // With DETAIL's show flags, nine bottom buttons appear; the loop checks each expected
        // label is among them.
        assertEquals(9, actions.getChildCount());
        for (String action : new String[]{"审核", "提交进度", "完成任务", "结案", "变更参与人", "变更负责人", "变更监督人", "申请延期", "延期审批"}) {
            assertNotNull(action, withText(actions, action));
        }

        // Both tabs fill the same task_detail_list view, so each wait looks for that page's text
        // inside it.
        final View page = detail.findViewById(R.id.task_detail_list);
        tapText(detail.findViewById(R.id.task_title_btn), "反馈列表");
        OaServer.await(() -> withText(page, "进展顺利") != null);
        // Feedback is requested with the task id and an empty second parameter.
        assertEquals("[\"t1\",\"\"]", server.params("taskService.fetchTaskFeedback").get(0).toString());
        tapText(detail.findViewById(R.id.task_title_btn), "任务日志");
        OaServer.await(() -> withText(page, "创建任务") != null && withText(page, "李四") != null);

        tap(detail.findViewById(R.id.navigation_right_part_layout));
        Intent feedback = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaskSubmitActivity.class.getName(), feedback.getComponent().getClassName());
        // Read with a default of true, so the extra must be present and false for this to pass.
        assertFalse(feedback.getBooleanExtra("processFlg", true));
    }

    @Test
    public void receivingIsConfirmedThenTheTaskIsReloaded() throws Exception {
        // With statusInt set to 0 and showReceiveBtnFlg added, only the receive button is shown,
        // although the other show flags remain true.
        server.answer(FETCH, DETAIL.replace("\"statusInt\":1,", "\"statusInt\":0,\"showReceiveBtnFlg\":true,"));
        server.answer("taskService.acceptTask", "\"ok\"");
        TaskDetailActivity detail = open(new Intent().putExtra("taskListId", "t1"));
        ViewGroup actions = detail.findViewById(R.id.task_bottom_btn);
        assertEquals(1, actions.getChildCount());

        tapText(actions, "接收任务");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_yes));
        // The reload is seen as the second fetch request.
        OaServer.await(() -> server.params(FETCH).size() == 2);
        assertEquals("[\"t1\",\"\"]", server.params("taskService.acceptTask").get(0).toString());
    }

    @Test
    public void finishingIsConfirmedAndTheServersMessageShown() throws Exception {
        server.answer(FETCH, DETAIL);
        // The finish answer carries alertMsg, which the screen shows as a toast, and the task is
        // then fetched again.
        server.answer("taskService.actFinishConfirmBtn", "{\"alertMsg\":\"任务已完成，等待验收\"}");
        TaskDetailActivity detail = open(new Intent().putExtra("taskListId", "t1"));

        tapText(detail.findViewById(R.id.task_bottom_btn), "完成任务");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_yes));
        OaServer.await(() -> "任务已完成，等待验收".equals(ShadowToast.getTextOfLatestToast()) && server.params(FETCH).size() == 2);
        assertEquals("[\"t1\",\"\"]", server.params("taskService.actFinishConfirmBtn").get(0).toString());
    }

    /**
     * setClass fixes the target whatever the caller's intent named. Waiting for the title shows
     * the first fetch answer has been applied.
     */
    static TaskDetailActivity open(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        final TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().visible().get();
        OaServer.await(() -> "写周报".equals(((TextView) detail.findViewById(R.id.task_name)).getText().toString()));
        return detail;
    }

    private static void assertText(TaskDetailActivity detail, int id, String text) {
        assertEquals(text, ((TextView) detail.findViewById(id)).getText().toString());
    }
}
