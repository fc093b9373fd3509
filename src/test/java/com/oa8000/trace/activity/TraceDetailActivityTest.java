/*
 * Drives TraceDetailActivity under Robolectric against the OaServer rule. setUp signs in, resets
 * the activity stack and registers replies for the wait-page init data and the quick-opinion list.
 * Each test then opens a page and clicks through one handling action. It checks the arguments
 * posted to the named traceHandleService method, the latest toast, and whether the page finishes.
 * Tests that need a different init reply register it again under the same method name before the
 * page is opened. The form's loaded state is set only by calling jsLoadFinish by hand after the
 * page has drawn its init data.
 */
package com.oa8000.trace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;
import com.oa8000.trace.pop.TraceSignature.TraceSignatureActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 待办详情的办理：同意、不同意、退回、转发、写意见，以及流程图、流转记录和手写签名的入口。
 * 表单页面的脚本在这里不运行，脚本加载完成的通知由测试代发（jsLoadFinish）。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceDetailActivityTest {

    /**
     * The tests register a reply per service method with answer(method, json). They read
     * params(method) as the list of argument arrays that method received, one array per call.
     */
    @Rule
    public OaServer server = new OaServer();

    /**
     * This wait-page init reply is shared by most tests; approval must send its olderUpdateTime
     * back as argument 6. Two tests rewrite it with String.replace, which silently leaves the text
     * unchanged if the target is not found. The substrings "backFlg":true and
     * "backFlg":true,"noFlg":true must therefore stay exactly as written here.
     */
    private static final String WAIT_INIT = "{\"traceInstanceIndexId\":\"t1\",\"traceTitle\":\"请假申请\",\"traceMark\":0,"
            + "\"currentTraceState\":1,\"realUserName\":\"李四\",\"createUserId\":\"u2\",\"olderUpdateTime\":1700000000000,"
            + "\"backFlg\":true,\"noFlg\":true,\"rankInfo\":{\"writeMindStr\":\"1\"}}";

    @Before
    public void setUp() throws Exception {
        // This signs in with one function code; the outline tests call signIn with no code.
        TraceTestSupport.signIn("FUNC200010300301");
        TraceTestSupport.freshStack();
        // These replies are registered before any page is built, so the first init request and the
        // opinion panel's quick-idea request already have answers.
        server.answer("traceHandleService.getTraceInitDataForWait", WAIT_INIT)
                .answer("templateSqlService.fetchInitDataForQuicklyIdeaList", "[{\"quicklyIdea\":\"同意，请办理\",\"default\":false}]");
    }

    /** 如同待办列表点开第一行：traceMark 0 的流程，待办页。 */
    private TraceDetailActivity openWait(boolean formLoaded) throws Exception {
        // tracePageMark and traceListPageMark 2 open the wait page, whose 待办 title the approve
        // test asserts. createId and createName match the creator in WAIT_INIT.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceDetailActivity.class)
                .putExtra("traceInstanceIndexId", "t1").putExtra("traceMark", 0)
                .putExtra("tracePageMark", 2).putExtra("traceListPageMark", 2)
                .putExtra("traceDetailTitle", "请假申请").putExtra("createId", "u2").putExtra("createName", "李四");
        // setup() drives the activity through creation and resume, so the init request is sent
        // before this line returns.
        TraceDetailActivity activity = Robolectric.buildActivity(TraceDetailActivity.class, intent).setup().visible().get();
        // The 同意 label is taken as the sign that the init reply was drawn. settle then lets queued
        // work finish before any click.
        OaServer.await(() -> TraceTestSupport.findText(activity.getWindow().getDecorView(), "同意") != null);
        TraceTestSupport.settle();
        // With formLoaded false, the page stays in its loading state;
        // approvingWhileTheFormLoadsSendsNothing depends on that.
        if (formLoaded) {
            activity.jsLoadFinish();
        }
        return activity;
    }

    /** 点确认框的“确定”。 */
    private static void confirm() throws Exception {
        // Settling first lets the dialog created by the preceding click exist before
        // getLatestDialog reads it. A missing dialog then fails at assertNotNull rather than at
        // the button lookup.
        TraceTestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.delete_dialog_yes).performClick();
    }

    /**
     * This waits until the method has been called exactly once, then returns the arguments of that
     * call. Callers index into the array: 0 is the instance id, 6 the update time, 8 the opinion,
     * and 9 the state or step id.
     */
    private JSONArray sent(String method) throws Exception {
        OaServer.await(() -> server.params("traceHandleService." + method).size() == 1);
        return server.params("traceHandleService." + method).get(0);
    }

    @Test
    public void approveSendsTheTraceAndClosesThePage() throws Exception {
        // closeFlg "1" makes the page finish. The disagree test's closeFlg "0" with errorFlg "1"
        // keeps it open.
        server.answer("traceHandleService.doWaitingSendTrace", "{\"closeFlg\":\"1\",\"alertMsg\":\"办理成功\"}");
        TraceDetailActivity activity = openWait(true);
        assertNotNull("标题按列表页显示", TraceTestSupport.findText(activity.getWindow().getDecorView(), "待办"));

        // On the wait page, the right part of the navigation bar is the approve button. It raises
        // the confirmation dialog that confirm() accepts.
        activity.findViewById(R.id.navigation_right_part_layout).performClick();
        confirm();
        JSONArray params = sent("doWaitingSendTrace");
        assertEquals("t1", params.getString(0));
        // olderUpdateTime from WAIT_INIT comes back as the string 1700000000000, unchanged.
        assertEquals("1700000000000", params.getString(6));
        assertEquals("同意的状态为 0", 0, params.getInt(9));
        OaServer.await(() -> "办理成功".equals(ShadowToast.getTextOfLatestToast()));
        OaServer.await(activity::isFinishing);
    }

    @Test
    public void approvingWhileTheFormLoadsSendsNothing() throws Exception {
        // jsLoadFinish is not called here, so the form counts as still loading.
        TraceDetailActivity activity = openWait(false);
        activity.findViewById(R.id.navigation_right_part_layout).performClick();
        TraceTestSupport.settle();
        assertEquals("表单加载中，请稍候", ShadowToast.getTextOfLatestToast());
        // This is read right after settle with no wait, so an empty list shows that no request
        // went out while the form was loading.
        assertTrue(server.params("traceHandleService.doWaitingSendTrace").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disagreeRefusedByTheServerKeepsThePageOpen() throws Exception {
        // The alert is toasted even though errorFlg is set, but with closeFlg "0" the page must
        // not finish.
        server.answer("traceHandleService.doWaitingSendTrace", "{\"closeFlg\":\"0\",\"errorFlg\":\"1\",\"alertMsg\":\"流程已被他人处理\"}");
        TraceDetailActivity activity = openWait(true);
        // assertTrue on clickAction fails the test if no action with the code NO could be clicked.
        assertTrue(TraceTestSupport.clickAction(activity.getWindow().getDecorView(), "NO"));
        confirm();
        assertEquals("不同意的状态为 1", 1, sent("doWaitingSendTrace").getInt(9));
        OaServer.await(() -> "流程已被他人处理".equals(ShadowToast.getTextOfLatestToast()));
        // Settling after the toast lets any close scheduled by the reply handler run before
        // isFinishing is checked.
        TraceTestSupport.settle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void returnGoesBackToTheChosenStep() throws Exception {
        // Two steps are offered. Picking row 1 must send 部门审批's stepId 12, not the row position.
        server.answer("traceHandleService.getTracePathMessageForPhone", "[{\"stepId\":11,\"stepTitle\":\"起草\"},{\"stepId\":12,\"stepTitle\":\"部门审批\"}]")
                .answer("traceHandleService.doWaitingBackToSelectStep", "{\"closeFlg\":\"1\",\"alertMsg\":\"已退回\"}");
        TraceDetailActivity activity = openWait(true);
        assertTrue(TraceTestSupport.clickAction(activity.getWindow().getDecorView(), "BACKBEFORE"));
        // Seeing 部门审批 confirms the step list reply is in retreat_listview before a row is clicked.
        OaServer.await(() -> TraceTestSupport.findText(activity.getWindow().getDecorView(), "部门审批") != null);

        ListView steps = activity.findViewById(R.id.retreat_listview);
        TraceTestSupport.allowClick();
        shadowOf(steps).performItemClick(1);
        TraceTestSupport.clickText(activity.getWindow().getDecorView(), "提交");
        // Argument 9 is the chosen step id as a string: row 1 maps to "12".
        assertEquals("12", sent("doWaitingBackToSelectStep").getString(9));
        OaServer.await(() -> "已退回".equals(ShadowToast.getTextOfLatestToast()));
        OaServer.await(activity::isFinishing);
    }

    @Test
    public void stepThatOnlyGoesBackToTheLastCanBeSentBack() throws Exception {
        // After the replace, the init reply carries backToLast and has neither backFlg nor noFlg.
        server.answer("traceHandleService.getTraceInitDataForWait", WAIT_INIT.replace("\"backFlg\":true,\"noFlg\":true", "\"backToLast\":true"))
                .answer("traceHandleService.doWaitingBackToLastStep", "{\"closeFlg\":\"1\",\"alertMsg\":\"已退回\"}");
        TraceDetailActivity activity = openWait(true);
        TraceTestSupport.allowClick();
        // edit_message inside the detail bottom menu opens the opinion panel that holds
        // opinion_reject_part.
        activity.findViewById(R.id.trace_detail_bottomPart_detail_bottom_menu).findViewById(R.id.edit_message).performClick();
        TraceTestSupport.settle();

        View reject = activity.findViewById(R.id.opinion_reject_part);
        // The reject part must be visible here. Tapping it sends doWaitingBackToLastStep with no
        // confirm() step in between.
        assertEquals(View.VISIBLE, reject.getVisibility());
        TraceTestSupport.allowClick();
        reject.performClick();
        assertEquals("t1", sent("doWaitingBackToLastStep").getString(0));
        OaServer.await(() -> "已退回".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forwardSendsTheChosenUsersAndRemark() throws Exception {
        server.answer("traceHandleService.doTranspond", "{\"closeFlg\":\"1\",\"alertMsg\":\"转发成功\"}");
        TraceDetailActivity activity = openWait(true);
        assertTrue(TraceTestSupport.clickAction(activity.getWindow().getDecorView(), "FORWARD"));
        TraceTestSupport.settle();

        // A submit with no user chosen only toasts 请选择人员. sent("doTranspond") later still expects
        // exactly one call, so this submit must not reach the server.
        TraceTestSupport.clickText(activity.getWindow().getDecorView(), "提交");
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());

        TraceTestSupport.allowClick();
        activity.findViewById(R.id.transpondSelectPerson).performClick();
        // Only the start of SelectUserActivity is checked; that activity is never built. The
        // choice is delivered by calling its static selectUserCallInterface directly with one
        // user.
        assertEquals(SelectUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SelectModel user = new SelectModel();
        user.setUserId("u7");
        user.setUserName("王五");
        SelectUserActivity.selectUserCallInterface.selectUserCall(Collections.singletonList(user));
        ((EditText) activity.findViewById(R.id.transition_remark)).setText("请阅处");
        TraceTestSupport.clickText(activity.getWindow().getDecorView(), "提交");

        JSONArray params = sent("doTranspond");
        assertEquals("t1", params.getString(0));
        // User ids are joined with a trailing semicolon: the single user u7 gives "u7;". The
        // remark is argument 2, unchanged.
        assertEquals("u7;", params.getString(1));
        assertEquals("请阅处", params.getString(2));
        OaServer.await(() -> "转发成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void writtenOpinionGoesWithTheApproval() throws Exception {
        server.answer("traceHandleService.doWaitingSendTrace", "{\"closeFlg\":\"1\",\"alertMsg\":\"办理成功\"}");
        TraceDetailActivity activity = openWait(true);
        TraceTestSupport.allowClick();
        activity.findViewById(R.id.trace_detail_bottomPart_detail_bottom_menu).findViewById(R.id.edit_message).performClick();
        // Waiting for the quick-idea request lets the panel receive its list before text is typed
        // into opinion_editText.
        OaServer.await(() -> server.params("templateSqlService.fetchInitDataForQuicklyIdeaList").size() == 1);
        TraceTestSupport.settle();

        ((EditText) activity.findViewById(R.id.opinion_editText)).setText("情况属实，同意");
        TraceTestSupport.allowClick();
        activity.findViewById(R.id.opinion_approval_part).performClick();
        confirm();
        // The typed opinion goes out unchanged as argument 8.
        assertEquals("情况属实，同意", sent("doWaitingSendTrace").getString(8));
    }

    @Test
    public void reopenedProcessSettingSavesTheCurrentData() throws Exception {
        // This inserts freeOrderPathFlg and one next user, u7 王五, just before backFlg in
        // WAIT_INIT.
        server.answer("traceHandleService.getTraceInitDataForWait", WAIT_INIT.replace("\"backFlg\":true",
                        "\"freeOrderPathFlg\":true,\"nextTraceUserInfo\":[{\"userId\":\"u7\",\"userName\":\"王五\"}],\"backFlg\":true"))
                .answer("traceHandleService.saveTracePathForFreeOrderPath", "{}");
        TraceDetailActivity activity = openWait(true);
        View page = activity.getWindow().getDecorView();
        assertTrue(TraceTestSupport.clickAction(page, "MODIFYPROCESS"));
        TraceTestSupport.settle();

        // 关掉修改流程去写意见，再打开修改流程保存
        TraceTestSupport.allowClick();
        activity.findViewById(R.id.trace_detail_bottomPart_detail_bottom_menu).findViewById(R.id.edit_message).performClick();
        TraceTestSupport.settle();
        ((EditText) activity.findViewById(R.id.opinion_editText)).setText("请王五办理");
        assertTrue(TraceTestSupport.clickAction(page, "MODIFYPROCESS"));
        TraceTestSupport.settle();
        TraceTestSupport.allowClick();
        // The save after reopening must carry both the next user list and the opinion typed while
        // the setting was closed. That shows the reopened setting reads the page's current data.
        activity.findViewById(R.id.trace_pop_submit_button_layout).performClick();
        JSONArray params = sent("saveTracePathForFreeOrderPath");
        // Argument 1 joins user ids as "u7;". Argument 3 only has to contain the opinion text.
        assertEquals("u7;", params.getString(1));
        assertTrue(params.getString(3).contains("请王五办理"));
    }

    @Test
    public void newDraftIsSubmitted() throws Exception {
        // This is the create-page init reply, with state -1 and an empty writeMindStr. Its
        // instance id new1 must come back as argument 0 of doCreatSendTrace.
        server.answer("traceHandleService.getTraceInitDataForCreat", "{\"traceInstanceIndexId\":\"new1\",\"traceTitle\":\"请假单\",\"traceMark\":0,"
                + "\"currentTraceState\":-1,\"detailReMark\":\"\",\"rankInfo\":{\"writeMindStr\":\"\"}}")
                .answer("traceHandleService.doCreatSendTrace", "{\"closeFlg\":\"1\",\"alertMsg\":\"提交成功\"}");
        // 模板选择建好实例后打开的起草页
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceDetailActivity.class)
                .putExtra("traceInstanceIndexId", "new1").putExtra("tracePageMark", 0);
        // Only the instance id and tracePageMark 0 are passed. The draft page is recognised by its
        // 提交 label before jsLoadFinish is sent.
        TraceDetailActivity activity = Robolectric.buildActivity(TraceDetailActivity.class, intent).setup().visible().get();
        OaServer.await(() -> TraceTestSupport.findText(activity.getWindow().getDecorView(), "提交") != null);
        TraceTestSupport.settle();
        activity.jsLoadFinish();

        TraceTestSupport.allowClick();
        activity.findViewById(R.id.trace_detail_bottomPart_detail_bottom_menu).findViewById(R.id.edit_message).performClick();
        TraceTestSupport.settle();
        ((EditText) activity.findViewById(R.id.opinion_editText)).setText("请领导审批");
        TraceTestSupport.allowClick();
        activity.findViewById(R.id.opinion_approval_part).performClick();
        confirm();
        JSONArray params = sent("doCreatSendTrace");
        assertEquals("new1", params.getString(0));
        // Argument 6 of doCreatSendTrace only has to contain the typed opinion, not equal it.
        assertTrue(params.getString(6).contains("请领导审批"));
        OaServer.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        OaServer.await(activity::isFinishing);
    }

    @Test
    public void removedRelatedFormIsNotSubmitted() throws Exception {
        // otherInstanceView lists one related instance, r1 出差单, for the related-form block.
        server.answer("traceHandleService.getTraceInitDataForCreat", "{\"traceInstanceIndexId\":\"new1\",\"traceTitle\":\"请假单\",\"traceMark\":0,"
                + "\"currentTraceState\":-1,\"rankInfo\":{\"writeMindStr\":\"\"},\"otherInstanceView\":[{\"traceInstanceIndexId\":\"r1\",\"traceTitle\":\"出差单\"}]}")
                .answer("traceHandleService.doCreatSendTrace", "{\"closeFlg\":\"1\",\"alertMsg\":\"提交成功\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceDetailActivity.class)
                .putExtra("traceInstanceIndexId", "new1").putExtra("tracePageMark", 0);
        TraceDetailActivity activity = Robolectric.buildActivity(TraceDetailActivity.class, intent).setup().visible().get();
        View related = activity.findViewById(R.id.show_related_form);
        // form_outer becoming visible is taken as the sign that the related-form block was filled
        // from the reply.
        OaServer.await(() -> related.findViewById(R.id.form_outer).getVisibility() == View.VISIBLE);
        TraceTestSupport.settle();
        activity.jsLoadFinish();

        // 展开关联表单，删掉唯一的一张再提交
        related.findViewById(R.id.attachment_title_img_layout).performClick();
        TraceTestSupport.settle();
        assertNotNull(TraceTestSupport.findText(related, "出差单"));
        related.findViewById(R.id.form_delete).performClick();
        TraceTestSupport.allowClick();
        activity.findViewById(R.id.trace_detail_bottomPart_detail_bottom_menu).findViewById(R.id.edit_message).performClick();
        TraceTestSupport.settle();
        TraceTestSupport.allowClick();
        activity.findViewById(R.id.opinion_approval_part).performClick();
        confirm();
        // With the only related form deleted, argument 5 is the empty string.
        assertEquals("", sent("doCreatSendTrace").getString(5));
    }

    @Test
    public void openingAnItemToReadMarksItRead() throws Exception {
        // The read page is opened with tracePageMark 6 in both the extras and the reply. remark is
        // the text the mind bottom menu must show.
        server.answer("traceHandleService.getTraceInitDataForRead", "{\"traceInstanceIndexId\":\"t6\",\"traceTitle\":\"通知\",\"traceMark\":0,"
                + "\"currentTraceState\":1,\"tracePageMark\":6,\"remark\":\"已阅，无意见\"}")
                .answer("traceViewService.doBatchRead", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceDetailActivity.class)
                .putExtra("traceInstanceIndexId", "t6").putExtra("tracePageMark", 6).putExtra("traceListPageMark", 6);
        TraceDetailActivity activity = Robolectric.buildActivity(TraceDetailActivity.class, intent).setup().visible().get();
        // Opening the read page alone sends doBatchRead for t6; no click happens before this wait.
        OaServer.await(() -> server.params("traceViewService.doBatchRead").size() == 1);
        assertEquals("t6", server.params("traceViewService.doBatchRead").get(0).getString(0));
        // The init-for-read arguments are read without a wait, so that request must already have
        // been made by the time doBatchRead is recorded.
        assertEquals("t6", server.params("traceHandleService.getTraceInitDataForRead").get(0).getString(0));
        TraceTestSupport.settle();
        assertNotNull(TraceTestSupport.findText(activity.findViewById(R.id.trace_detail_bottomPart_mind_bottom_menu), "已阅，无意见"));
    }

    @Test
    public void recordButtonsOpenTheirScreens() throws Exception {
        TraceDetailActivity activity = openWait(true);
        // Each pair is an action code and the activity class its click must start.
        // getNextStartedActivity removes the intent it returns, so each loop pass sees only its
        // own start.
        String[][] buttons = {
                {"APPLYPROCESS", TraceFlowChartActivity.class.getName()},
                {"MARKRECORD", TraceCirculationRecordActivity.class.getName()},
        };
        for (String[] button : buttons) {
            assertTrue(button[0], TraceTestSupport.clickAction(activity.getWindow().getDecorView(), button[0]));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(button[1], next.getComponent().getClassName());
            assertEquals("t1", next.getStringExtra("traceInstanceIndexId"));
        }

        // 手写签名：从“+”里打开签名板，结果按 11004 返回
        TraceTestSupport.allowClick();
        activity.findViewById(R.id.trace_detail_bottom_add_button).performClick();
        TraceTestSupport.settle();
        assertTrue(TraceTestSupport.clickAction(activity.getWindow().getDecorView(), "HANDWRITESIGN"));
        TraceTestSupport.settle();
        // getNextStartedActivityForResult reads only activities started for a result, so this also
        // checks that the signature pad was started that way.
        ShadowActivity.IntentForResult sign = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TraceSignatureActivity.class.getName(), sign.intent.getComponent().getClassName());
        assertEquals(11004, sign.requestCode);
    }
}
