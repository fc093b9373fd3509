/*
 * Covers classified approval. The wait templates come back as groups with counts, and tapping a
 * group asks the server whether a view is set up for that template. Without a view, the tap opens
 * TraceListActivity filtered to that template; with one, it opens TraceClassifiedView, which lists
 * only the columns the view names. setUp registers the shared answers, and each test adds its own
 * before opening a screen; a later answer for the same service method replaces the earlier one.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 分类审批：待办按模板分组计数，点一组时有配置视图的打开分类视图，否则打开只列这个模板的待办列表。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceClassifiedApprovalTest {

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        TraceTestSupport.signIn("FUNCTrace0104");
        TraceTestSupport.freshStack();
        // Two templates give two groups, d1 at row 0 and d2 at row 1, which are the rows the tests
        // tap.
        server.answer("traceViewService.getWaitTraceTemplateList",
                "[{\"traceTemplateDictId\":\"d1\",\"templateTitle\":\"请假单\",\"num\":3},{\"traceTemplateDictId\":\"d2\",\"templateTitle\":\"采购单\",\"num\":1}]")
                .answer("traceViewService.getTraceTemplateCategoryList", "[]")
                .answer("traceViewService.getTraceTemplateList", "[]");
    }

    /** 待办列表“分类”开关打开的页面（modelMark 为当前页 2）。 */
    private TraceClassifiedApproval open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceClassifiedApproval.class).putExtra("modelMark", 2);
        TraceClassifiedApproval activity = Robolectric.buildActivity(TraceClassifiedApproval.class, intent).setup().visible().get();
        ListView groups = activity.findViewById(R.id.traceClassifiedApprovalList);
        // Both groups must be listed before any test taps one; settle then lets the rows be laid
        // out.
        OaServer.await(() -> groups.getAdapter().getCount() == 2);
        TraceTestSupport.settle();
        return activity;
    }

    @Test
    public void groupWithoutViewOpensTheListOfThatTemplate() throws Exception {
        // An isExist of false is the answer that sends the tap to the plain list.
        server.answer("systemDefineService.getInitViewDataForPhoneByTemplateIdAndUserId", "{\"isExist\":false}")
                .answer("traceViewService.getTraceInstanceIndexByWaitList",
                        "[{\"pageCount\":1,\"PageList\":[{\"trace_instance_index_id\":\"t1\",\"trace_title\":\"张三请假\",\"current_trace_state\":1}]}]");
        TraceClassifiedApproval activity = open();
        ListView groups = activity.findViewById(R.id.traceClassifiedApprovalList);
        assertNotNull(TraceTestSupport.findText(groups, "请假单"));

        TraceTestSupport.allowClick();
        shadowOf(groups).performItemClick(0);
        OaServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent listIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TraceListActivity.class.getName(), listIntent.getComponent().getClassName());
        // The view lookup is asked with the tapped group's template id as its first param.
        assertEquals("d1", server.params("systemDefineService.getInitViewDataForPhoneByTemplateIdAndUserId").get(0).getString(0));

        TraceListActivity list = Robolectric.buildActivity(TraceListActivity.class, listIntent).setup().visible().get();
        ListView rows = list.findViewById(R.id.comm_list_view);
        // The answer holds a single row (t1), so the list is ready once it counts one.
        OaServer.await(() -> rows.getCount() == 1);
        assertNotNull("标题为模板名", TraceTestSupport.findText(list.getWindow().getDecorView(), "请假单"));
        // Index 1 of the wait list params carries the template filter.
        assertEquals("只查这个模板", "d1", server.params("traceViewService.getTraceInstanceIndexByWaitList").get(0).getString(1));
    }

    @Test
    public void classifiedViewListsTheConfiguredColumns() throws Exception {
        // Two columns are configured. The row also carries a secret field that is not among them
        // and must not be shown.
        server.answer("systemDefineService.findViewBtnData", "{\"showFields\":["
                + "{\"fieldName\":\"apply_user\",\"text\":\"申请人\"},{\"fieldName\":\"days\",\"text\":\"天数\"}]}")
                .answer("systemDefineService.fetchMarcoViewData", "{\"pageCount\":1,\"queryTotalCount\":1,\"PageList\":["
                        + "{\"trace_instance_index_id\":\"i1\",\"apply_user\":\"钱八\",\"days\":\"3\",\"secret\":\"不显示\"}]}");
        // 分类审批点开有视图的一组时给的意图
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceClassifiedView.class)
                .putExtra("traceMarcoViewId", "v7").putExtra("functionId", 2).putExtra("tempDictId", "d1").putExtra("pageTitle", "请假单");
        TraceClassifiedView view = Robolectric.buildActivity(TraceClassifiedView.class, intent).setup().visible().get();
        ListView rows = view.findViewById(R.id.trace_view_list);
        OaServer.await(() -> rows.getCount() == 1);
        TraceTestSupport.settle();
        assertNotNull(TraceTestSupport.findText(rows, "钱八"));
        assertNotNull(TraceTestSupport.findText(rows, "3"));
        assertNull("只显示配置的列", TraceTestSupport.findText(rows, "不显示"));
        // The view id taken from the Intent is expected as the first param of the data request.
        assertEquals("v7", server.params("systemDefineService.fetchMarcoViewData").get(0).getString(0));
    }

    @Test
    public void groupWithViewOpensTheClassifiedView() throws Exception {
        // An isExist of true with viewId v7 sends the tap to the classified view.
        server.answer("systemDefineService.getInitViewDataForPhoneByTemplateIdAndUserId", "{\"isExist\":true,\"viewId\":\"v7\"}");
        TraceClassifiedApproval activity = open();
        TraceTestSupport.allowClick();
        // Row 1 is d2, so the Intent must carry d2 together with the answered view id.
        shadowOf((ListView) activity.findViewById(R.id.traceClassifiedApprovalList)).performItemClick(1);
        OaServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(TraceClassifiedView.class.getName(), view.getComponent().getClassName());
        assertEquals("v7", view.getStringExtra("traceMarcoViewId"));
        assertEquals("d2", view.getStringExtra("tempDictId"));
        // functionId is expected to be 2, the same value as the modelMark the page was opened
        // with.
        assertEquals(2, view.getIntExtra("functionId", 0));
        // OaServer records each request before looking up its answer, so an empty list shows that
        // the wait list was never asked for, even though this test gives it no answer.
        assertTrue(server.params("traceViewService.getTraceInstanceIndexByWaitList").isEmpty());
    }
}
