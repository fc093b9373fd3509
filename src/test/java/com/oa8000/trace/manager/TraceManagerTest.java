/*
 * Checks TraceManager's list helpers against a signed-in user and a stubbed OaServer. It covers
 * which navigation tabs and batch buttons a page gets for a given set of rights, how agent
 * templates are reduced to one per owner, and how the reminder call reports its outcome; one test
 * covers TraceViewSelectionManager instead. Every test starts from setUp, which clears the stack,
 * signs in with no rights and builds a fresh manager. Tests that need rights sign in again before
 * calling the manager. Server answers are registered before the call that sends the request, and
 * callbacks are waited for with OaServer.await before anything is asserted.
 */
package com.oa8000.trace.manager;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;
import com.oa8000.trace.activity.TraceFlowChartActivity;
import com.oa8000.trace.model.TraceCustomViewOverallCountModel;
import com.oa8000.trace.model.TraceCustomViewOverallModel;
import com.oa8000.trace.model.TraceTemplateModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * 列表的页签和批量按钮按权限与页面取舍，代理人按人去重，催办的应答。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceManagerTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own stub server.
     * answer() sets the canned JSON for a service method, and params() returns the arguments of
     * each call in the order the calls were made.
     */
    @Rule
    public OaServer server = new OaServer();

    /**
     * Rebuilt in setUp for every test, so nothing the manager keeps carries over from one test to
     * the next.
     */
    private TraceManager manager;

    @Before
    public void setUp() throws Exception {
        // The stack is cleared before signing in, so each test starts from the same signed-in
        // baseline with no rights.
        TraceTestSupport.freshStack();
        TraceTestSupport.signIn();
        // The activity goes through setup() before the manager gets it, so the manager always
        // holds a fully created host.
        manager = new TraceManager(Robolectric.buildActivity(TraceFlowChartActivity.class).setup().get());
    }

    /**
     * Flattens the tabs into one string: title, then mark, then '*' for the selected tab, with a
     * space after each and the last space trimmed. For example, a selected "待办" with mark 2
     * followed by "已关注" with mark 9 gives "待办2* 已关注9". An empty list gives "".
     */
    private static String titles(List<NavigationTitleModel> tabs) {
        StringBuilder text = new StringBuilder();
        for (NavigationTitleModel tab : tabs) {
            text.append(tab.getTitleName()).append(tab.getModelMark()).append(tab.isSelectedFlg() ? "*" : "").append(' ');
        }
        return text.toString().trim();
    }

    /**
     * Keeps the buttons' marks in order; List.toString renders them as "[A, B]", and an empty list
     * as "[]".
     */
    private static String marks(List<NavigationBottomButtonModel> buttons) {
        List<String> marks = new ArrayList<>();
        for (NavigationBottomButtonModel button : buttons) {
            marks.add(button.getModelMark());
        }
        return marks.toString();
    }

    @Test
    public void tabsFollowTheUsersRights() throws Exception {
        // 任一权限号就有这个页签：待办用第一个号，关注用第二个号
        TraceTestSupport.signIn("FUNCTrace0104", "FUNC2000103007");
        // Either of the two rights passed to signIn is enough, and the '*' in the expected string
        // shows the tab with mark 2 is the selected one.
        assertEquals("待办2* 已关注9", titles(manager.navigationTitleModel(0, 2)));
        // Signing in again with no arguments drops the rights granted above for the rest of this
        // test.
        TraceTestSupport.signIn();
        assertEquals("没有权限号的页签总在", "审批监控5", titles(manager.navigationTitleModel(4, 2)));
        // With no rights, page 2 yields no tab at all, so the flattened string is empty.
        assertEquals("", titles(manager.navigationTitleModel(2, 2)));
    }

    @Test
    public void batchButtonsFollowThePageAndRights() throws Exception {
        // traceMark is static shared state, so it is set to 0 up front and put back to 0 at the
        // end, leaving the default for other tests.
        TraceGlobalInfo.traceMark = 0;
        TraceTestSupport.signIn();
        // Without rights, the button set and its order depend only on the page number; page 4 gets
        // no buttons.
        assertEquals("[REMINDER, MASSATTENTION]", marks(manager.addBatchList(1)));
        assertEquals("[MASSATTENTION]", marks(manager.addBatchList(2)));
        assertEquals("[MASSATTENTION, ALLREAD]", marks(manager.addBatchList(6)));
        assertEquals("[]", marks(manager.addBatchList(4)));
        // With these two rights, FORWARD and BATCHTRACE appear on page 2, ahead of MASSATTENTION.
        TraceTestSupport.signIn("FUNCTrace010402", "FUNC200010300302");
        assertEquals("[FORWARD, BATCHTRACE, MASSATTENTION]", marks(manager.addBatchList(2)));
        // With traceMark 2, the same rights no longer unlock FORWARD and BATCHTRACE.
        TraceGlobalInfo.traceMark = 2;
        assertEquals("收文的权限号不同", "[MASSATTENTION]", marks(manager.addBatchList(2)));
        TraceGlobalInfo.traceMark = 0;
    }

    @Test
    public void agentsAreListedOncePerOwner() throws Exception {
        // Three templates, two of them for owner "12". Owner "1" must still count as a separate
        // owner even though its id is contained in "12".
        server.answer("traceViewService.getTraceAskAgentTemplateList", "["
                + "{\"traceTemplateDictId\":\"d1\",\"ownerId\":\"12\",\"ownerName\":\"甲\"},"
                + "{\"traceTemplateDictId\":\"d2\",\"ownerId\":\"1\",\"ownerName\":\"乙\"},"
                + "{\"traceTemplateDictId\":\"d3\",\"ownerId\":\"12\",\"ownerName\":\"甲\"}]");
        // The callback fills this list on another thread; await polls until it is non-empty.
        final List<TraceTemplateModel> agents = new ArrayList<>();
        manager.getTraceAskAgentList(result -> agents.addAll((List<TraceTemplateModel>) result));
        OaServer.await(() -> !agents.isEmpty());
        // Only the first template of each owner is kept, in input order: d1 for "12", then the one
        // for "1"; d3 is dropped.
        assertEquals(2, agents.size());
        assertEquals("d1", agents.get(0).getTraceTemplateDictId());
        assertEquals("id 1 不被 12 挡住", "1", agents.get(1).getOwnerId());

        final List<TraceTemplateModel> his = new ArrayList<>();
        // The search for owner "12" over the same stub reply keeps both of that owner's templates,
        // d1 and d3, in order. params(...).get(1) is this second call to the service, and its
        // first argument is the search text.
        manager.getTraceAskAgentTemplateListSearch("单", "12", result -> his.addAll((List<TraceTemplateModel>) result));
        OaServer.await(() -> his.size() == 2);
        assertEquals("d3", his.get(1).getTraceTemplateDictId());
        assertEquals("单", server.params("traceViewService.getTraceAskAgentTemplateList").get(1).getString(0));
    }

    @Test
    public void viewRowsAreNotRepeatedWhenFetchedAgain() throws Exception {
        // One page holding two rows; the test expects the same two rows each time the view is
        // fetched.
        server.answer("systemDefineService.fetchMarcoViewData", "{\"pageCount\":1,\"PageList\":[{\"name\":\"甲公司\"},{\"name\":\"乙公司\"}]}");
        TraceViewSelectionManager views = new TraceViewSelectionManager(Robolectric.buildActivity(TraceFlowChartActivity.class).setup().get());
        // A view whose only phone field is "name", the key each stubbed row carries.
        TraceCustomViewOverallModel view = OaBaseTools.toBean("{\"phoneFieldList\":[{\"fieldName\":\"name\"}]}", TraceCustomViewOverallModel.class);
        final List<TraceCustomViewOverallCountModel> pages = new ArrayList<>();
        views.fetchMarcoViewData(null, 1, "", "", view, false, result -> pages.add((TraceCustomViewOverallCountModel) result));
        OaServer.await(() -> pages.size() == 1);
        // 同一个视图再刷新一次
        views.fetchMarcoViewData(null, 1, "", "", view, false, result -> pages.add((TraceCustomViewOverallCountModel) result));
        OaServer.await(() -> pages.size() == 2);
        // The second fetch must still hold two rows, not four, so rows from the first fetch are
        // not added again.
        assertEquals(2, pages.get(1).getPageList().size());
    }

    @Test
    public void reminderReportsSuccessOrTheServersReason() throws Exception {
        final List<Object> shown = new ArrayList<>();
        // A non-empty passIdList is the success case; the callback should receive the fixed
        // success text.
        server.answer("traceViewService.doSendReminder", "{\"passIdList\":\"t1\"}");
        manager.doSendReminder(shown::add, "t1", "");
        OaServer.await(() -> shown.size() == 1);
        assertEquals("催办成功", shown.get(0));
        // The first argument sent to the server is the id passed as the second argument of
        // doSendReminder.
        assertEquals("t1", server.params("traceViewService.doSendReminder").get(0).getString(0));

        // An empty passIdList with an alertMsg makes the callback show the server's message
        // instead of the success text.
        server.answer("traceViewService.doSendReminder", "{\"passIdList\":\"\",\"alertMsg\":\"当前节点不能催办\"}");
        manager.doSendReminder(shown::add, "t1", "");
        OaServer.await(() -> shown.size() == 2);
        assertEquals("当前节点不能催办", shown.get(1));
    }
}
