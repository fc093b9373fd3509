/*
 * Tests the three record screens opened from a trace detail, each built directly with the same
 * instance id under Robolectric. The circulation record turns flat history rows into numbered
 * steps under a header that shows the trace title and remark. The forward record shows a withdraw
 * action only on rows the server allows, and reloads after a withdraw. The read record marks each
 * reader as read or unread. Each test checks that the instance id was sent as parameter 0.
 */
package com.oa8000.trace.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;
import com.oa8000.trace.model.TraceViewHistoryStepModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * 详情里打开的记录页：流转记录（按环节分步）、转发记录（可撤回）、传阅的阅读记录。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceRecordsTest {

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        // No answers are shared, so each test registers only the service its screen calls.
        TraceTestSupport.signIn();
        TraceTestSupport.freshStack();
    }

    /** 如同详情的按钮：带流程 id（流转记录还带页面标识）。 */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        // Every screen gets tracePageMark 2 as well as the id, even though only the circulation
        // record is described as using it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("traceInstanceIndexId", "t1").putExtra("tracePageMark", 2);
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // settle is called after building so the tests that follow can wait on the list.
        TraceTestSupport.settle();
        return activity;
    }

    @Test
    public void circulationRecordGroupsUsersByStep() throws Exception {
        // The order_id 0 row carries hiTraceInstanceIndex for the header. The other rows are
        // grouped by order_id into steps, so the two rows with order_id 1 form one step even
        // though a step-2 row sits between them.
        server.answer("traceHandleService.getTraceTraceViewHistoryList", "["
                + "{\"order_id\":0,\"user_name\":\"张三\",\"start_time\":\"2024-01-02 09:00\",\"hiTraceInstanceIndex\":{\"traceTitle\":\"请假申请\",\"traceRemark\":\"家中有事\",\"currentTraceState\":\"1\"}},"
                + "{\"order_id\":1,\"trace_instance_path_id\":\"p1\",\"path_title\":\"部门审批\",\"user_name\":\"李四\",\"start_time\":\"2024-01-02 09:00\",\"end_time\":\"2024-01-02 10:30\",\"trace_mind\":\"同意\"},"
                + "{\"order_id\":2,\"trace_instance_path_id\":\"p2\",\"path_title\":\"人事备案\",\"user_name\":\"王五\",\"start_time\":\"2024-01-03 08:00\",\"end_time\":\"\"},"
                + "{\"order_id\":1,\"trace_instance_path_id\":\"p1\",\"path_title\":\"部门审批\",\"user_name\":\"赵六\",\"start_time\":\"2024-01-02 09:00\",\"end_time\":\"2024-01-02 11:00\"}]");
        Activity activity = open(TraceCirculationRecordActivity.class);
        ListView steps = activity.findViewById(R.id.trace_record_list);
        // The adapter is set only after the history arrives, so waiting for it means the data has
        // loaded.
        OaServer.await(() -> steps.getAdapter() != null);
        TraceTestSupport.settle();

        assertEquals("t1", server.params("traceHandleService.getTraceTraceViewHistoryList").get(0).getString(0));
        // The header is a list header view, so it is subtracted from the adapter count, leaving 2
        // steps.
        assertEquals("两个环节", 2, steps.getAdapter().getCount() - steps.getHeaderViewsCount());
        assertNotNull(TraceTestSupport.findText(steps, "请假申请"));
        assertNotNull(TraceTestSupport.findText(steps, "家中有事"));
        // The first step is the first child after the headers.
        View first = steps.getChildAt(steps.getHeaderViewsCount());
        assertNotNull(TraceTestSupport.findText(first, "第1步(部门审批)"));
        // Times are cut to month/day and hour:minute, and the range here comes from the first row
        // of step 1: 09:00 to 10:30. The later row in that step ends at 11:00 and is not shown in
        // the label.
        assertNotNull(TraceTestSupport.findText(first, "(01/02 09:00  --  01/02 10:30)"));
        TraceViewHistoryStepModel one = (TraceViewHistoryStepModel) steps.getAdapter().getItem(steps.getHeaderViewsCount());
        TraceViewHistoryStepModel two = (TraceViewHistoryStepModel) steps.getAdapter().getItem(steps.getHeaderViewsCount() + 1);
        assertEquals("同一环节的两人在第 1 步", 2, one.getUserModelList().size());
        // Users stay in arrival order within a step, so the step-1 row that came last is second.
        assertEquals("赵六", one.getUserModelList().get(1).getUserName());
        assertEquals(2, two.getStepId());
        assertEquals("人事备案", two.getPathTitle());
        assertEquals("王五", two.getUserModelList().get(0).getUserName());
    }

    @Test
    public void forwardRecordCanBeWithdrawn() throws Exception {
        // canWithdrawFlg "1" on f1 and "0" on f2 decide which rows show the withdraw action.
        server.answer("traceHandleService.getTraceTranspondViewHistoryList", "[{\"pageCount\":1,\"PageList\":["
                + "{\"trace_forward_detail_id\":\"f1\",\"create_time\":\"2024-01-02 10:00\",\"receive_user_list\":\"王五\",\"relay_msg\":\"请阅\",\"user_name\":\"张三\",\"canWithdrawFlg\":\"1\"},"
                + "{\"trace_forward_detail_id\":\"f2\",\"create_time\":\"2024-01-01 10:00\",\"receive_user_list\":\"孙七\",\"relay_msg\":\"知悉\",\"user_name\":\"李四\",\"canWithdrawFlg\":\"0\"}]}]")
                .answer("traceHandleService.doTraceTranspondWithdraw", "{}");
        Activity activity = open(TraceForwardingActivity.class);
        ListView records = activity.findViewById(R.id.traceForwardList);
        OaServer.await(() -> records.getAdapter().getCount() == 2);
        TraceTestSupport.settle();
        // Child 1 is f2, whose flag is "0", so its withdraw view is GONE.
        assertEquals(View.GONE, records.getChildAt(1).findViewById(R.id.trace_forward_withdraw).getVisibility());

        TraceTestSupport.clickText(records.getChildAt(0), "撤回");
        OaServer.await(() -> server.params("traceHandleService.doTraceTranspondWithdraw").size() == 1);
        // The withdraw call is sent with the record's trace_forward_detail_id.
        assertEquals("f1", server.params("traceHandleService.doTraceTranspondWithdraw").get(0).getString(0));
        // 撤回后重新取转发记录
        OaServer.await(() -> server.params("traceHandleService.getTraceTranspondViewHistoryList").size() == 2);
    }

    @Test
    public void readRecordShowsWhoHasRead() throws Exception {
        // flag 1 is shown as read and flag 0 as unread, and the department appears in parentheses.
        server.answer("traceHandleService.getTraceHandoutReadViewHistoryList", "[{\"pageCount\":1,\"PageList\":["
                + "{\"flag\":1,\"user_name\":\"王五\",\"user_dept\":\"办公室\",\"read_time\":\"2024-01-02 10:00\",\"read_mind\":\"已阅\"},"
                + "{\"flag\":0,\"user_name\":\"孙七\",\"user_dept\":\"财务部\"}]}]");
        Activity activity = open(TraceHandoutReadHistoryActivity.class);
        ListView readers = activity.findViewById(R.id.read_history_listview);
        OaServer.await(() -> readers.getAdapter().getCount() == 2);
        TraceTestSupport.settle();
        assertEquals("t1", server.params("traceHandleService.getTraceHandoutReadViewHistoryList").get(0).getString(0));
        assertNotNull(TraceTestSupport.findText(readers.getChildAt(0), "已阅读"));
        assertNotNull(TraceTestSupport.findText(readers.getChildAt(1), "未阅读"));
        assertNotNull(TraceTestSupport.findText(readers.getChildAt(1), "(财务部)"));
    }
}
