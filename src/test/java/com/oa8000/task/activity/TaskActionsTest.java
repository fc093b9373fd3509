/*
 * Each test opens TaskDetailActivity for task t1 against OaServer and taps one bottom action. It
 * then builds the screen that action started from the recorded Intent, fills its fields, saves,
 * and checks the exact params array sent to the task service. Robolectric records started
 * activities without launching them, so every hop between screens is done by hand with open() and
 * receiveResult. save() checks the contract shared by the action screens: the screen finishes with
 * result code 2 and needReflash true. The detail controller is kept in a field so later steps can
 * pause, resume and read it.
 */
package com.oa8000.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.task.TaskTestSupport;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.oa8000.task.TaskTestSupport.DETAIL;
import static com.oa8000.task.TaskTestSupport.tap;
import static com.oa8000.task.TaskTestSupport.tapText;
import static com.oa8000.task.TaskTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务详细下方各操作打开的画面：结案、提交进度、审核、申请延期、延期审批、变更负责人、关联任务、新建任务；
 * 每个画面按服务的参数发送，保存后让详细重新读取任务。
 */
@RunWith(RobolectricTestRunner.class)
public class TaskActionsTest {

    /**
     * The detail's fetch request; counting its params shows how many times the detail has read the
     * task.
     */
    private static final String FETCH = "taskService.fetchTaskById";

    @Rule
    public OaServer server = new OaServer();

    /**
     * Set by openDetail. It is kept as a controller, not as the activity, so the close test can
     * pause and resume the detail around a delivered result.
     */
    private ActivityController<TaskDetailActivity> detail;

    @Before
    public void setUp() throws Exception {
        // The fetch answer is registered before any screen opens, and openDetail waits for the
        // title "写周报". Any test that replaces this answer must keep that title.
        TaskTestSupport.signIn(TaskTestSupport.ALL_RIGHTS);
        server.answer(FETCH, DETAIL);
    }

    @Test
    public void closeSendsTheReasonAndTheDetailReloads() throws Exception {
        server.answer("taskService.saveCloseTask", "{\"alertMsg\":\"任务已关闭\"}");
        Intent intent = fromDetail("结案");
        TaskCloseActivity close = open(TaskCloseActivity.class, intent);
        ((EditText) close.findViewById(R.id.task_close_cause)).setText("不再需要");
        save(close);

        // The close params are the task id, an empty value, the reason and another empty value, in
        // that order.
        assertEquals("[\"t1\",\"\",\"不再需要\",\"\"]", server.params("taskService.saveCloseTask").get(0).toString());
        assertEquals("任务已关闭", ShadowToast.getTextOfLatestToast());
        // The result is delivered between pause and resume, as a returning activity gets it. The
        // detail then reads the task again, so the fetch count goes from 1 to 2.
        detail.pause();
        shadowOf(detail.get()).receiveResult(intent, shadowOf(close).getResultCode(), shadowOf(close).getResultIntent());
        detail.resume();
        OaServer.await(() -> server.params(FETCH).size() == 2);
    }

    @Test
    public void progressMustBeAPercentBeforeItIsSent() throws Exception {
        server.answer("taskService.saveSubmitProgress", "{\"alertMsg\":\"已提交\"}");
        TaskSubmitActivity submit = open(TaskSubmitActivity.class, fromDetail("提交进度"));
        EditText percent = submit.findViewById(R.id.task_submit_progress_edit);
        // The percent field starts filled with 40 before any edit.
        assertEquals("40", percent.getText().toString());
        // 101 is outside 0–100, so saving only toasts and the screen stays open. The same screen
        // is then reused for the valid save.
        percent.setText("101");
        tap(submit.findViewById(R.id.navigation_right_part_layout));
        assertEquals("请输入0-100的进度", ShadowToast.getTextOfLatestToast());

        percent.setText("60");
        ((EditText) submit.findViewById(R.id.task_submit_hours)).setText("3");
        ((EditText) submit.findViewById(R.id.task_submit_feedback)).setText("完成一半");
        save(submit);
        // The percent goes out as the number 60 and the hours as the string "3"; the true in the
        // fifth place is sent without any field set by the test.
        assertEquals("[\"t1\",60,\"完成一半\",\"\",true,\"3\",\"\"]", server.params("taskService.saveSubmitProgress").get(0).toString());
    }

    @Test
    public void assessmentSendsScoreAndOpinion() throws Exception {
        server.answer("commService.fetchClassDictDetailToTree", "[{\"classTypeId\":\"a1\",\"classType\":\"优秀\"}]");
        server.answer("taskService.saveTaskAssessment", "{\"alertMsg\":\"评价完成\"}");
        TaskAssessActivity assess = open(TaskAssessActivity.class, fromDetail("审核"));
        ((EditText) assess.findViewById(R.id.task_assess_score)).setText("90");
        ((EditText) assess.findViewById(R.id.task_assess_idea)).setText("按时完成");
        save(assess);

        // The fourth param is a JSON text, {"opinion":""}, escaped inside the params array, with
        // an empty opinion because none is entered.
        assertEquals("[\"t1\",\"90\",\"按时完成\",\"{\\\"opinion\\\":\\\"\\\"}\"]",
                server.params("taskService.saveTaskAssessment").get(0).toString());
    }

    @Test
    public void delayApplyAsksForTheChosenDay() throws Exception {
        server.answer("taskService.savePostponeTask", "{\"alertMsg\":\"延期申请已提交\"}");
        TaskDelayApplyActivity apply = open(TaskDelayApplyActivity.class, fromDetail("申请延期"));
        TextView day = apply.findViewById(R.id.task_delay_apply_date);
        // The delay day starts at 2024-03-09 before the picker is used.
        assertEquals("2024-03-09", day.getText().toString());

        tap(apply.findViewById(R.id.task_delay_apply_date_part));
        Intent pick = shadowOf(apply).getNextStartedActivity();
        assertEquals(DateAndTimeActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result comes back with result code 1 and a "date" extra, and 2024-03-20
        // replaces the initial day in the request.
        shadowOf(apply).receiveResult(pick, 1, new Intent().putExtra("date", "2024-03-20"));
        ((EditText) apply.findViewById(R.id.task_delay_apply_cause)).setText("资料未到");
        save(apply);

        JSONArray sent = server.params("taskService.savePostponeTask").get(0);
        // The apply sends true then false in the third and fourth places, where the rejecting
        // approval below sends false, false.
        assertEquals("[\"t1\",\"\",true,false,\"2024-03-20\",\"资料未到\",\"\",\"\"]", sent.toString());
    }

    @Test
    public void delayApprovalRejectsWithTheComment() throws Exception {
        server.answer("taskService.fetchPostpone", "{\"time\":\"2024-03-20\",\"reason\":\"资料未到\",\"percent\":40}");
        server.answer("taskService.savePostponeTask", "{\"alertMsg\":\"任务延期申请：\"}");
        final TaskDelayApproveActivity approve = open(TaskDelayApproveActivity.class, fromDetail("延期审批"));
        // Waits until the postpone answer fills the date; the fetch params are t1, false and an
        // empty value.
        OaServer.await(() -> "2024-03-20".equals(((TextView) approve.findViewById(R.id.task_delay_approve_date)).getText().toString()));
        assertEquals("[\"t1\",false,\"\"]", server.params("taskService.fetchPostpone").get(0).toString());

        // 审批意见栏在画面底部
        android.view.View bar = approve.findViewById(R.id.task_delay_edit_message);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        int bottom = approve.getWindow().getDecorView().getHeight();
        // The bar's bottom edge must lie within two bar heights of the window's bottom. For
        // example, with a window 800 high and a bar 50 high, the bar's bottom must be past 700.
        assertTrue(at[1] + bar.getHeight() > bottom - 2 * bar.getHeight());
        tap(bar);
        ((EditText) approve.findViewById(R.id.opinion_editText)).setText("请按期完成");
        // Rejecting finishes the screen without the navigation save, so save() and its result code
        // check are not used. The typed comment goes into the seventh place of the params.
        tap(approve.findViewById(R.id.opinion_reject_part));
        OaServer.await(approve::isFinishing);

        assertEquals("[\"t1\",\"\",false,false,\"2024-03-20\",\"资料未到\",\"请按期完成\",\"\"]",
                server.params("taskService.savePostponeTask").get(0).toString());
        // The toast is the screen's own text, not the alertMsg the server answered.
        assertEquals("延期审批完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liableIsChangedToThePickedUser() throws Exception {
        server.answer("taskService.saveChangePerson", "{\"alertMsg\":\"负责人已变更\"}");
        TaskChangePersonActivity change = open(TaskChangePersonActivity.class, fromDetail("变更负责人"));
        // The current liable is shown as the answered name with its trailing ";".
        assertEquals("张三;", ((TextView) change.findViewById(R.id.task_changeperson_old)).getText().toString());

        tap(change.findViewById(R.id.task_changeperson_new_part));
        Intent pick = shadowOf(change).getNextStartedActivity();
        assertEquals(SelectUserActivity.class.getName(), pick.getComponent().getClassName());
        // The user picker is asked for with selectFlg 1, and its result gives ids and names as
        // ";"-terminated lists.
        assertEquals(1, pick.getIntExtra("selectFlg", 0));
        shadowOf(change).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectShowId", "u5;").putExtra("selectShow", "赵六;"));
        // The name is shown without its trailing ";", and the id is sent as "u5", also stripped,
        // in the third place.
        assertEquals("赵六", ((TextView) change.findViewById(R.id.task_changeperson_new)).getText().toString());
        ((EditText) change.findViewById(R.id.task_changeperson_cause)).setText("岗位调整");
        save(change);

        assertEquals("[\"t1\",\"1\",\"u5\",\"\",\"\",\"岗位调整\",\"\"]", server.params("taskService.saveChangePerson").get(0).toString());
    }

    @Test
    public void associatedTasksOfTheKeywordAreListed() throws Exception {
        server.answer("taskService.getKeyWordTaskList", "{\"pageCount\":1,\"pageNum\":1,\"PageList\":[{\"taskListId\":\"t5\","
                + "\"taskTitle\":\"上周周报\",\"taskPerformerUser\":\"张三\",\"taskProgressPercent\":100,\"duringTime\":\"2024-02-23~2024-03-01\"}]}");
        openDetail();
        tap(detail.get().findViewById(R.id.task_associated_part));
        // The detail's associated part starts TaskAssociatedActivity, which is built from the
        // recorded Intent.
        TaskAssociatedActivity associated = open(TaskAssociatedActivity.class, shadowOf(detail.get()).getNextStartedActivity());
        final ListView rows = associated.findViewById(R.id.task_associated_list_view);
        OaServer.await(() -> withText(rows, "上周周报") != null);

        // The keyword task list is fetched with t1, k1 and an empty value.
        assertEquals("[\"t1\",\"k1\",\"\"]", server.params("taskService.getKeyWordTaskList").get(0).toString());
        // The duringTime range "2024-02-23~2024-03-01" is shown with spaces around the "~".
        assertNotNull(withText(rows, "2024-02-23 ~ 2024-03-01"));
    }

    @Test
    public void newTaskNeedsATitleAndIsSavedFromTheList() throws Exception {
        server.answer("commService.fetchVariableClassDataByKey", "[{\"detailId\":\"k1\",\"name\":\"周报\"}]");
        server.answer("commService.fetchClassDictDetailToTree", "[{\"classTypeId\":\"c1\",\"classType\":\"日常\"}]");
        server.answer("taskService.fetchTabTaskList", "{\"PageList\":[]}");
        server.answer("taskService.getTaskInitData", "{\"taskPublishUser\":\"张三\",\"taskPublishUserId\":\"u1\",\"awokeSetModel\":{}}");
        server.answer("taskService.saveTask", "{\"alertMsg\":\"任务已创建\"}");
        // Built with mark 1. Its right navigation part starts TaskBuiltActivity with addChangeFlg
        // 0, while editing from the detail uses 2.
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, new Intent().putExtra("mark", 1)).setup().get();
        tap(list.findViewById(R.id.navigation_right_part_layout));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("addChangeFlg", -1));
        final TaskBuiltActivity built = open(TaskBuiltActivity.class, intent);
        // The category list comes from the dictionary answer, so waiting for "日常" ensures the form
        // is loaded before the first save.
        OaServer.await(() -> withText(built.findViewById(R.id.task_category), "日常") != null);

        // With an empty title the save only toasts, and the screen stays open for the second try.
        tap(built.findViewById(R.id.navigation_right_part_layout));
        assertEquals("请输入任务名称", ShadowToast.getTextOfLatestToast());
        ((TextView) built.findViewById(R.id.task_name)).setText("整理档案");
        // Ticking the begin-time box is followed by beforeFlg true in the JSON at place 17 of the
        // saved params.
        tap(built.findViewById(R.id.checkbox_begin_time));
        save(built);

        JSONArray sent = server.params("taskService.saveTask").get(0);
        // Only these places of the saved params are checked: 1 and 14 carry u1, 7 is empty, 8 is
        // the category id c1, and 11 is the title.
        assertEquals("u1", sent.getString(1));
        assertEquals("", sent.getString(7));
        assertEquals("c1", sent.getString(8));
        assertEquals("整理档案", sent.getString(11));
        assertEquals("u1", sent.getString(14));
        assertTrue(new JSONObject(sent.getString(17)).getBoolean("beforeFlg"));
    }

    @Test
    public void editedTaskIsSavedUnderItsId() throws Exception {
        // The detail answer gets showBackControlBtnFlg true, inserted right after statusInt,
        // before the test taps "修改任务".
        server.answer(FETCH, DETAIL.replace("\"statusInt\":1,", "\"statusInt\":1,\"showBackControlBtnFlg\":true,"));
        server.answer("commService.fetchVariableClassDataByKey", "[]");
        server.answer("commService.fetchClassDictDetailToTree", "[{\"classTypeId\":\"c1\",\"classType\":\"日常\"}]");
        server.answer("taskService.getTaskInfoForChange", "{\"taskTitle\":\"写周报\",\"taskPerformerUser\":\"u1\",\"taskPerformerUserName\":\"张三\","
                + "\"startDate\":\"2024-03-01\",\"endDate\":\"2024-03-08\",\"awokeSetModel\":{}}");
        server.answer("taskService.saveTask", "{\"alertMsg\":\"任务已修改\"}");
        Intent intent = fromDetail("修改任务");
        assertEquals(2, intent.getIntExtra("addChangeFlg", -1));
        final TaskBuiltActivity built = open(TaskBuiltActivity.class, intent);
        OaServer.await(() -> "写周报".equals(((TextView) built.findViewById(R.id.task_name)).getText().toString()));
        // The change info is fetched with t1 and an empty value; the form is then saved unchanged.
        assertEquals("[\"t1\",\"\"]", server.params("taskService.getTaskInfoForChange").get(0).toString());
        save(built);

        JSONArray sent = server.params("taskService.saveTask").get(0);
        // An edited task is saved with its id t1 in place 0 and the loaded dates in places 5 and
        // 6.
        assertEquals("t1", sent.getString(0));
        assertEquals("2024-03-01", sent.getString(5));
        assertEquals("2024-03-08", sent.getString(6));
        assertEquals("写周报", sent.getString(11));
    }

    private void openDetail() throws Exception {
        // visible() attaches the window, so taps and getLocationInWindow act on laid-out views;
        // the await then waits for the answered title.
        detail = Robolectric.buildActivity(TaskDetailActivity.class, new Intent().putExtra("taskListId", "t1")).setup().visible();
        OaServer.await(() -> "写周报".equals(((TextView) detail.get().findViewById(R.id.task_name)).getText().toString()));
    }

    /** 在任务详细中点下方的操作，返回它打开画面的 Intent。 */
    private Intent fromDetail(String action) throws Exception {
        // Robolectric records the started activity without launching it, so the caller builds it
        // from the returned Intent.
        openDetail();
        tapText(detail.get().findViewById(R.id.task_bottom_btn), action);
        return shadowOf(detail.get()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** 点导航栏的保存，等画面带着刷新标识关闭。 */
    private static void save(final Activity activity) throws Exception {
        // Each action screen saves through its right navigation part and finishes itself after the
        // answer. Result code 2 with needReflash true is what the close test hands back to the
        // detail, which then reloads.
        tap(activity.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("needReflash", false));
    }
}
