/*
 * Tests approving a meeting trace whose detail is shown by an outside module (traceMark 203), with
 * the activity run under Robolectric and the OaServer rule giving canned service answers. setUp
 * signs in, resets the activity stack and registers answers for the trace's init data, the send
 * call and the meeting info. The test opens the activity with the same extras the to-do list would
 * pass. It waits for the approve label and the meeting fetch, then clicks the right navigation
 * button and confirms the dialog. Finally it checks the send's parameters, the toast and that the
 * activity closes.
 */
package com.oa8000.trace.activity;

import android.app.Dialog;
import android.content.Intent;

import com.oa8000.android_8.R;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * 外置模块的审批（此处为会议，traceMark 203）：详情由会议模块的页面显示，同意时把它的数据一起提交。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceExternalModulesActivityTest {

    /**
     * The rule holds answers keyed by "service.method" name, and the test reads each call's
     * parameters back through params(name).
     */
    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        TraceTestSupport.signIn();
        TraceTestSupport.freshStack();
        // Answers must be registered before the activity is built because it requests them while
        // starting. yesLang "批准" is the label the test waits for, and the send answer's alertMsg
        // is the toast it expects.
        server.answer("traceHandleService.getTraceInitDataForWait", "{\"traceInstanceIndexId\":\"t5\",\"traceTitle\":\"周例会\",\"traceMark\":203,"
                + "\"currentTraceState\":1,\"yesLang\":\"批准\",\"rankInfo\":{\"writeMindStr\":\"\"}}")
                .answer("traceHandleService.doWaitingSendTrace", "{\"closeFlg\":\"1\",\"alertMsg\":\"已批准\"}")
                .answer("meetingService.getMeetingInfor", "{\"meetingId\":\"m5\",\"meetingTopic\":\"周例会\"}");
    }

    @Test
    public void approvalSendsTheModulesData() throws Exception {
        // 如同待办列表点开一行会议审批（TraceFlowManager.getTraceDetailPage 给的意图）
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceExternalModulesActivity.class)
                .putExtra("traceInstanceIndexId", "t5").putExtra("traceMark", 203).putExtra("externalModulesId", "m5")
                .putExtra("tracePageMark", 2).putExtra("traceListPageMark", 2).putExtra("traceDetailTitle", "周例会");
        // setup() drives the lifecycle through resume and visible() attaches the window, so views
        // can be found and clicked.
        TraceExternalModulesActivity activity = Robolectric.buildActivity(TraceExternalModulesActivity.class, intent).setup().visible().get();
        // The approve label appearing shows that the init data has arrived and been rendered.
        OaServer.await(() -> TraceTestSupport.findText(activity.getWindow().getDecorView(), "批准") != null);
        OaServer.await(() -> server.params("meetingService.getMeetingInfor").size() == 1);
        // The meeting page is fetched by the externalModulesId extra, sent as the first parameter.
        assertEquals("m5", server.params("meetingService.getMeetingInfor").get(0).getString(0));
        TraceTestSupport.settle();

        // The right navigation button asks for confirmation first, so nothing is sent until the
        // dialog's yes is clicked.
        activity.findViewById(R.id.navigation_right_part_layout).performClick();
        TraceTestSupport.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.delete_dialog_yes).performClick();
        OaServer.await(() -> server.params("traceHandleService.doWaitingSendTrace").size() == 1);
        // Parameter 0 is the instance id and parameter 2 is a JSON string of the meeting page's
        // data. Its meetingTopic is the value served by getMeetingInfor, which proves the module
        // data travels with the approval.
        JSONArray sent = server.params("traceHandleService.doWaitingSendTrace").get(0);
        assertEquals("t5", sent.getString(0));
        assertEquals("会议页面的数据", "周例会", new JSONObject(sent.getString(2)).getString("meetingTopic"));
        OaServer.await(() -> "已批准".equals(ShadowToast.getTextOfLatestToast()));
        // The send answer has closeFlg "1", and the activity is expected to finish after showing
        // the message.
        OaServer.await(activity::isFinishing);
    }
}
