/*
 * Walks the agent flow from the wait list. The list's new button opens a popup of the people whose
 * templates the user may act for, and picking one starts TraceAgencyActivity with only that
 * person's templates. That page groups them under the answered categories, and tapping a template
 * creates an instance with that person's id. Every server answer is fixed in setUp through the
 * OaServer rule.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.oa8000.android_8.R;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;
import com.oa8000.trace.model.TraceTemplateModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 代理申请：待办列表的“新建”弹出申请和代理人，选代理人打开代理申请页，按分类列出他的模板，
 * 以代理人的身份发起。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceAgencyActivityTest {

    /**
     * The rule starts the local server and points the app at it before each test, and shuts it
     * down afterwards.
     */
    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        TraceTestSupport.signIn("FUNCTrace0104", "FUNCTrace0101");
        TraceTestSupport.freshStack();
        // The agent templates name two owners, u9 with d1 and d2 and u8 with d3, so the popup is
        // expected to show two rows.
        server.answer("traceViewService.getTraceTemplateCategoryList", "[{\"traceCategoryId\":\"c1\",\"categoryTitle\":\"人事类\"},{\"traceCategoryId\":\"c2\",\"categoryTitle\":\"财务类\"}]")
                .answer("traceViewService.getTraceTemplateList", "[]")
                .answer("traceViewService.getWaitTraceTemplateList", "[]")
                .answer("traceViewService.getTraceInstanceIndexByWaitList", "[{\"pageCount\":1,\"PageList\":[]}]")
                .answer("traceViewService.getTraceAskAgentTemplateList", "["
                        + "{\"traceTemplateDictId\":\"d1\",\"traceCategoryId\":\"c1\",\"templateTitle\":\"请假单\",\"htmlMark\":1,\"ownerId\":\"u9\",\"ownerName\":\"赵六\"},"
                        + "{\"traceTemplateDictId\":\"d2\",\"traceCategoryId\":\"c2\",\"templateTitle\":\"报销单\",\"htmlMark\":1,\"ownerId\":\"u9\",\"ownerName\":\"赵六\"},"
                        + "{\"traceTemplateDictId\":\"d3\",\"traceCategoryId\":\"c1\",\"templateTitle\":\"出差单\",\"htmlMark\":1,\"ownerId\":\"u8\",\"ownerName\":\"孙七\"}]")
                .answer("traceHandleService.getTraceTemplateDictPathList", "{\"pathCount\":1,\"pathJsonAry\":[{\"tracePathIndexId\":\"p1\"}]}")
                .answer("traceHandleService.getCreatTraceInstanceIndexData", "{\"traceInstanceIndexId\":\"new9\"}");
    }

    @Test
    public void agentChosenFromTheListStartsATraceForHim() throws Exception {
        Intent wait = new Intent(RuntimeEnvironment.getApplication(), TraceListActivity.class)
                .putExtra("traceMark", 0).putExtra("tracePageMark", 2);
        TraceListActivity list = Robolectric.buildActivity(TraceListActivity.class, wait).setup().visible().get();
        // Waits until the agent template request has been sent exactly once, then lets its answer
        // be handled before the new button is tapped.
        OaServer.await(() -> server.params("traceViewService.getTraceAskAgentTemplateList").size() == 1);
        TraceTestSupport.settle();

        TraceTestSupport.allowClick();
        list.findViewById(R.id.navigation_right_part_layout).performClick();
        TraceTestSupport.settle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        View popView = pop.getContentView();
        ListView agents = popView.findViewById(R.id.traceAgencyList);
        // The wait covers both an adapter that is not yet set and one with fewer than two rows.
        OaServer.await(() -> agents.getAdapter() != null && agents.getAdapter().getCount() == 2);
        assertNotNull("每个代理人一行", TraceTestSupport.findText(agents, "孙七"));

        TraceTestSupport.allowClick();
        // Row 0 is expected to be u9, the first owner in the answer. The Intent must carry only
        // u9's two templates, d1 and d2, and leave out u8's d3.
        shadowOf(agents).performItemClick(0);
        Intent agencyIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(TraceAgencyActivity.class.getName(), agencyIntent.getComponent().getClassName());
        assertEquals("u9", agencyIntent.getStringExtra("agentUserId"));
        assertEquals("只带这个代理人的模板", 2, ((List<TraceTemplateModel>) agencyIntent.getSerializableExtra("templateList")).size());

        TraceAgencyActivity agency = Robolectric.buildActivity(TraceAgencyActivity.class, agencyIntent).setup().visible().get();
        ListView categories = agency.findViewById(R.id.trace_list);
        // There is one row per category answered by getTraceTemplateCategoryList. 出差单 belongs to
        // u8 and must be absent.
        OaServer.await(() -> categories.getAdapter().getCount() == 2);
        TraceTestSupport.settle();
        assertNotNull(TraceTestSupport.findText(categories, "财务类"));
        assertNull(TraceTestSupport.findText(categories, "出差单"));

        // The first category row is c1, whose only u9 template is 请假单 (d1); that row's grid child
        // 0 is tapped.
        AdapterView grid = categories.getChildAt(0).findViewById(R.id.trace_template);
        TraceTestSupport.allowClick();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The next screen starts only after the server has answered, so the test polls for it
        // instead of reading it at once.
        OaServer.await(() -> shadowOf(agency).peekNextStartedActivity() != null);
        assertEquals("new9", shadowOf(agency).getNextStartedActivity().getStringExtra("traceInstanceIndexId"));
        // Index 2 of the create request's params is expected to carry the agent's id.
        assertEquals("以代理人身份建实例", "u9", server.params("traceHandleService.getCreatTraceInstanceIndexData").get(0).getString(2));
    }
}
