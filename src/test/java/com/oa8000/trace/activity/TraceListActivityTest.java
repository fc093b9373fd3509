/*
 * Tests the trace list screen under Robolectric, opened through the portal intent that
 * PortalManager builds for each list type. setUp grants list permissions and answers the template
 * and category lookups with empty arrays. Each test then registers a page of rows built by page()
 * and row(), opens the activity and waits for the ListView count. It drives paging, refresh, quick
 * search, sorting, swipe delete, batch approval and followed-template filtering. For each action
 * it asserts the parameters recorded by OaServer and the toasts shown.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.main.manager.PortalManager;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 工作流列表：门户按类型打开，向服务器要对应的列表，分页、快速查询、侧滑删除和点开详情。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceListActivityTest {

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        // The function codes are passed to signIn so the lists and actions under test are
        // permitted.
        TraceTestSupport.signIn("FUNCTrace0103", "FUNCTrace0104", "FUNCTrace0105");
        TraceTestSupport.freshStack();
        // The list screen also asks for template categories and template lists. Empty arrays keep
        // those calls answered without adding filter data.
        server.answer("traceViewService.getTraceTemplateCategoryList", "[]")
                .answer("traceViewService.getTraceTemplateList", "[]")
                .answer("traceViewService.getWaitTraceTemplateList", "[]")
                .answer("traceViewService.getTraceAskAgentTemplateList", "[]");
    }

    /** 门户的跳转：module trace，type 为列表类型。 */
    private Intent portal(String type) {
        // getActivityByTag hands its result to a callback, so the list collects it and the first
        // entry is taken as the intent. An empty list would throw here.
        final List<Object> result = new ArrayList<>();
        new PortalManager(RuntimeEnvironment.getApplication()).getActivityByTag(result::add,
                "{\"module\":\"trace\",\"type\":\"" + type + "\",\"traceMark\":0}");
        return (Intent) result.get(0);
    }

    /**
     * Wraps the rows in the single-element array the list calls return. queryTotalCount is the row
     * count, and pageCount decides whether more pages can be loaded; for example, page(2, a, b)
     * reports 2 pages with 2 rows on page 1.
     */
    private static String page(int pageCount, String... rows) {
        return "[{\"pageCount\":" + pageCount + ",\"pageNum\":1,\"queryTotalCount\":" + rows.length
                + ",\"PageList\":[" + String.join(",", rows) + "]}]";
    }

    /**
     * state is current_trace_state. The delete test uses -1 for a draft and 1 for a trace in
     * progress.
     */
    private static String row(String id, String title, int state) {
        return "{\"trace_instance_index_id\":\"" + id + "\",\"trace_title\":\"" + title
                + "\",\"create_user_name\":\"李四\",\"create_user_id\":\"u2\",\"trace_mark\":0,\"current_trace_state\":" + state + "}";
    }

    private TraceListActivity open(Intent intent) {
        // setup().visible() runs the lifecycle to resume and attaches the window, so list children
        // exist for findText and clicks.
        return Robolectric.buildActivity(TraceListActivity.class, intent).setup().visible().get();
    }

    private static ListView list(TraceListActivity activity) {
        return activity.findViewById(R.id.comm_list_view);
    }

    @Test
    public void waitListShowsRowsAndOpensTheDetail() throws Exception {
        server.answer("traceViewService.getTraceInstanceIndexByWaitList", page(1, row("t1", "请假申请", 1), row("t2", "报销申请", 1)))
                .answer("traceHandleService.checkNeedLoginCheck", "{\"checkLogin\":0}")
                .answer("traceHandleService.getTraceInstanceIndexById", "{\"traceInstanceIndexId\":\"t1\",\"traceMark\":0,\"traceTitle\":\"请假申请\",\"currentTraceState\":1}")
                .answer("traceHandleService.checkStateChangeOrNot", "{\"type\":1}");
        Intent intent = portal("wait");
        // The portal maps the "wait" type to tracePageMark 2, and the detail intent later carries
        // the same mark.
        assertEquals(2, intent.getIntExtra("tracePageMark", 0));

        TraceListActivity activity = open(intent);
        ListView list = list(activity);
        OaServer.await(() -> list.getCount() == 2);
        assertNotNull(TraceTestSupport.findText(list, "请假申请"));
        // 待办的 traceMark 0 按 -2 发出
        assertEquals(-2, server.params("traceViewService.getTraceInstanceIndexByWaitList").get(0).getInt(3));

        // allowClick comes right before each item click in these tests.
        TraceTestSupport.allowClick();
        shadowOf(list).performItemClick(0);
        // Opening the detail waits on checkStateChangeOrNot, so the started intent is polled for
        // rather than read at once.
        OaServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TraceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t1", detail.getStringExtra("traceInstanceIndexId"));
        assertEquals(2, detail.getIntExtra("tracePageMark", 0));
        // createName comes from the row's create_user_name, which row() sets to the same value for
        // every row.
        assertEquals("李四", detail.getStringExtra("createName"));
        // Exactly one state check is made for the one click.
        assertEquals(1, server.params("traceHandleService.checkStateChangeOrNot").size());
    }

    @Test
    public void eachListTypeAsksForItsOwnList() throws Exception {
        // Each portal type is paired with the service method its list must call. A row with a
        // type-specific title proves the screen used that method's answer.
        String[][] types = {
                {"finish", "getTraceInstanceIndexByFinishList"},
                {"mine", "getTraceInstanceIndexByMeList"},
                {"read", "getTraceInstanceIndexByReadList"},
                {"handle", "getTraceInstanceIndexByHandleList"},
                {"transfer", "getTraceInstanceIndexByViewList"},
                {"focus", "getTraceInstanceIndexByMarkList"},
        };
        for (String[] type : types) {
            // Answers for earlier types stay registered, so each loop pass registers only its own
            // method.
            server.answer("traceViewService." + type[1], page(1, row("x-" + type[0], "单据" + type[0], 1)));
            TraceListActivity activity = open(portal(type[0]));
            ListView list = list(activity);
            OaServer.await(() -> list.getCount() == 1);
            assertNotNull(type[0], TraceTestSupport.findText(list, "单据" + type[0]));
        }
    }

    @Test
    public void loadingMoreAppendsTheNextPageUntilTheLast() throws Exception {
        // pageCount 2 allows one further load after the first page.
        server.answer("traceViewService.getTraceInstanceIndexByWaitList", page(2, row("t1", "第一页甲", 1), row("t2", "第一页乙", 1)));
        TraceListActivity activity = open(portal("wait"));
        ListView list = list(activity);
        OaServer.await(() -> list.getCount() == 2);

        // Swapping the answer before onLoadingMore makes the next request return the second page.
        // The count of 3 shows the rows were appended, not replaced.
        server.answer("traceViewService.getTraceInstanceIndexByWaitList", page(2, row("t3", "第二页丙", 1)));
        activity.onLoadingMore();
        OaServer.await(() -> list.getCount() == 3);
        assertNotNull(TraceTestSupport.findText(list, "第一页甲"));

        // 下拉刷新回到第一页，换掉已有的行
        server.answer("traceViewService.getTraceInstanceIndexByWaitList", page(2, row("t4", "刷新后", 1)));
        // A refresh requests page 1 again and replaces all rows, so the count drops from 3 to 1.
        activity.onDownPullRefresh();
        OaServer.await(() -> list.getCount() == 1);
        assertNotNull(TraceTestSupport.findText(list, "刷新后"));
    }

    @Test
    public void readListKeepsItsTraceMarkForLaterLoads() throws Exception {
        server.answer("traceViewService.getTraceInstanceIndexByReadList", page(1, row("r1", "通知", 1)));
        TraceListActivity activity = open(portal("read"));
        OaServer.await(() -> list(activity).getCount() == 1);
        // 待阅的 traceMark 0 按 -2 发出，但页面自己的 traceMark 仍是 0
        assertEquals(-2, server.params("traceViewService.getTraceInstanceIndexByReadList").get(0).getInt(2));

        activity.onDownPullRefresh();
        // A refresh asks for the category list again. Its parameter 0 is the page's own traceMark,
        // which stays 0 even though the read list request sent -2.
        OaServer.await(() -> server.params("traceViewService.getTraceTemplateCategoryList").size() == 2);
        assertEquals(0, server.params("traceViewService.getTraceTemplateCategoryList").get(1).getInt(0));
    }

    @Test
    public void quickSearchSendsTheKeyword() throws Exception {
        server.answer("traceViewService.getTraceInstanceIndexByWaitList", page(1, row("t1", "请假申请", 1)));
        TraceListActivity activity = open(portal("wait"));
        OaServer.await(() -> list(activity).getCount() == 1);

        EditText filter = activity.findViewById(R.id.filter_edit);
        filter.setText("报销");
        // The search action on the filter field starts a new request without any button press.
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OaServer.await(() -> server.params("traceViewService.getTraceInstanceIndexByWaitList").size() == 2);
        List<JSONArray> all = server.params("traceViewService.getTraceInstanceIndexByWaitList");
        // The keyword is parameter 0 of the most recent wait-list request.
        assertEquals("报销", all.get(all.size() - 1).getString(0));
    }

    @Test
    public void sortSendsTheChosenOrder() throws Exception {
        server.answer("traceViewService.getTraceInstanceIndexByWaitList", page(1, row("t1", "请假申请", 1), row("t2", "报销申请", 1)));
        TraceListActivity activity = open(portal("wait"));
        OaServer.await(() -> list(activity).getCount() == 2);

        TraceTestSupport.allowClick();
        // The sort button opens a panel whose rows carry up and down arrows.
        activity.findViewById(R.id.sortModelBtn).performClick();
        TraceTestSupport.settle();
        // 排序项“标题降序”一行，点它的升序箭头
        View titleOrder = (View) TraceTestSupport.findText(activity.getWindow().getDecorView(), "标题降序").getParent();
        titleOrder.findViewById(R.id.sort_choose_up).performClick();
        String sent = "traceViewService.getTraceInstanceIndexByWaitList";
        OaServer.await(() -> server.requests(sent).size() == 2);
        // Unlike params, requests gives the named request fields. sortModel is a JSON string with
        // orderName and orderType.
        JSONObject order = new JSONObject(server.requests(sent).get(1).getString("sortModel"));
        assertEquals("trace_title", order.getString("orderName"));
        assertEquals("asc", order.getString("orderType"));
    }

    @Test
    public void swipeDeleteOnlyOnMyDraftsAndRemovesIt() throws Exception {
        // Row d1 has state -1 and r1 has state 1. Only the first should get a delete action.
        server.answer("traceViewService.getTraceInstanceIndexByMeList", page(1, row("d1", "未提交的草稿", -1), row("r1", "审批中的申请", 1)))
                .answer("traceHandleService.doMeDeleteMyTrace", "{\"alertMsg\":\"删除成功\"}");
        TraceListActivity activity = open(portal("mine"));
        ListView list = list(activity);
        OaServer.await(() -> list.getCount() == 2);
        TraceTestSupport.settle();

        // Child 1 is the in-progress row and must not contain the delete label.
        assertNull("审批中的单据不能删除", TraceTestSupport.findText(list.getChildAt(1), "删除"));
        TraceTestSupport.clickText(list.getChildAt(0), "删除");
        OaServer.await(() -> server.params("traceHandleService.doMeDeleteMyTrace").size() == 1);
        assertEquals("d1", server.params("traceHandleService.doMeDeleteMyTrace").get(0).getString(0));
        // After the delete succeeds, the list is fetched a second time, so the request count goes
        // from 1 to 2.
        OaServer.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // 删除后重新加载列表
        OaServer.await(() -> server.params("traceViewService.getTraceInstanceIndexByMeList").size() == 2);
    }

    @Test
    public void batchApprovalSendsTheChosenRows() throws Exception {
        // signIn is called again with the batch approval function code added to the codes used
        // here.
        TraceTestSupport.signIn("FUNCTrace0104", "FUNC200010300302");
        server.answer("traceViewService.getTraceInstanceIndexByWaitList", page(1, row("t1", "甲", 1), row("t2", "乙", 1), row("t3", "丙", 1)))
                .answer("traceViewService.doBatchTrace", "{\"passIdList\":\"t1;t3;\",\"alertMsg\":\"已审批2条\"}");
        TraceListActivity activity = open(portal("wait"));
        ListView list = list(activity);
        OaServer.await(() -> list.getCount() == 3);

        activity.findViewById(R.id.navigation_right_part_edit_layout).performClick();
        TraceTestSupport.clickText(activity.getWindow().getDecorView(), "批量审批");
        // Pressing batch approval with nothing selected shows this toast and sends nothing.
        assertEquals("请至少选择一条数据", ShadowToast.getTextOfLatestToast());

        // 点过批量按钮后退出了批量状态，重新进入再选
        activity.findViewById(R.id.navigation_right_part_edit_layout).performClick();
        // allowClick is called before each of the two item clicks.
        TraceTestSupport.allowClick();
        shadowOf(list).performItemClick(0);
        TraceTestSupport.allowClick();
        shadowOf(list).performItemClick(2);
        TraceTestSupport.clickText(activity.getWindow().getDecorView(), "批量审批");
        OaServer.await(() -> server.params("traceViewService.doBatchTrace").size() == 1);
        // Chosen ids are joined with a trailing ";" in list order, so positions 0 and 2 give
        // "t1;t3;".
        assertEquals("t1;t3;", server.params("traceViewService.doBatchTrace").get(0).getString(0));
        OaServer.await(() -> "已审批2条".equals(ShadowToast.getTextOfLatestToast()));
        // 办理后重新加载列表
        OaServer.await(() -> server.params("traceViewService.getTraceInstanceIndexByWaitList").size() >= 2);
    }

    @Test
    public void followedTemplatesFilterTheWaitList() throws Exception {
        // These rows carry trace_template_dict_id, which the follow action stores.
        server.answer("traceViewService.getTraceInstanceIndexByWaitList", page(1,
                "{\"trace_instance_index_id\":\"t1\",\"trace_title\":\"请假甲\",\"trace_template_dict_id\":\"d1\",\"current_trace_state\":1}",
                "{\"trace_instance_index_id\":\"t2\",\"trace_title\":\"采购乙\",\"trace_template_dict_id\":\"d2\",\"current_trace_state\":1}"));
        TraceListActivity activity = open(portal("wait"));
        ListView list = list(activity);
        OaServer.await(() -> list.getCount() == 2);
        TraceTestSupport.settle();

        // 长按两行，把它们的模板加入关注
        for (int row = 0; row < 2; row++) {
            // The long-click listener is called directly with each child, and it opens a
            // PopupWindow containing the follow option.
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
            TraceTestSupport.settle();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TraceTestSupport.clickText(pop.getContentView(), "加入关注");
        }
        // Followed template ids are saved in shared preferences, joined by ";" and keyed by
        // "traceWaitAttention" plus the user id.
        assertEquals("d1;d2", SharedUtil.getString(activity, "traceWaitAttentionu1"));

        TraceTestSupport.clickText(activity.getWindow().getDecorView(), "我的关注");
        OaServer.await(() -> server.params("traceViewService.getTraceInstanceIndexByWaitList").size() >= 2);
        List<JSONArray> sent = server.params("traceViewService.getTraceInstanceIndexByWaitList");
        JSONArray followed = sent.get(sent.size() - 1);
        // With the followed filter, parameter 1 holds the saved template ids and parameter 11 is a
        // JSON string whose mark is "attention".
        assertEquals("只查关注的模板", "d1;d2", followed.getString(1));
        assertEquals("attention", new JSONObject(followed.getString(11)).getString("mark"));

        TraceTestSupport.clickText(activity.getWindow().getDecorView(), "全部");
        // sent was captured before clicking "全部", so a longer list means a new request was made.
        OaServer.await(() -> server.params("traceViewService.getTraceInstanceIndexByWaitList").size() > sent.size());
        List<JSONArray> again = server.params("traceViewService.getTraceInstanceIndexByWaitList");
        // Going back to all rows clears parameter 11 to an empty string.
        assertEquals("", again.get(again.size() - 1).getString(11));
    }

    @Test
    public void businessErrorIsShownAndTheListStaysEmpty() throws Exception {
        // refuse makes the call fail with a business message, which is shown as a toast while the
        // list stays empty.
        server.refuse("traceViewService.getTraceInstanceIndexByWaitList", "无权限查看待办");
        TraceListActivity activity = open(portal("wait"));
        OaServer.await(() -> "无权限查看待办".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(activity).getCount());
    }
}
