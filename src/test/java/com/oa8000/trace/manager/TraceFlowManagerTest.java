/*
 * These tests push server answers straight into TraceHandleServiceCallbackImp, which is wrapped
 * around a TraceHandleManagerCallbackImp and a recording Page, and then compare the actions the
 * page received. Most cases run synchronously with no server: setResult runs and the events are
 * read at once. One test also gives the manager callback a real detail activity so that a related
 * trace can start a new detail page. The last test drives TraceFlowManager.getTraceDetailPage for
 * list rows by traceMark, state and list page. Pending rows there wait for a state check answer
 * from the scripted server before an intent appears.
 */
package com.oa8000.trace.manager;

import android.content.Intent;

import com.oa8000.base.exception.OaException;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.activity.TraceExternalModulesActivity;
import com.oa8000.trace.activity.TraceFlowChartActivity;
import com.oa8000.trace.constant.TraceLinkType;
import com.oa8000.trace.model.TraceInstanceIndexSimpleModel;
import com.oa8000.trace.proxy.TraceActivityInterface;
import com.oa8000.trace.proxy.TraceBackData;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceStepSelectedData;
import com.oa8000.trace.proxy.TraceUserSelectData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 办理按钮的服务器应答怎样带动界面（关闭、报错、选环节、选人、自由路线、关联流程、退回步骤），
 * 以及列表行按流程类型和状态打开哪个详情页。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceFlowManagerTest {

    /**
     * Only the pending-row case at the end of the last test reaches the scripted server.
     */
    @Rule
    public OaServer server = new OaServer();

    /** 记下办理页收到的每个动作。 */
    private static class Page implements TraceActivityInterface {
        /**
         * events holds each action as a short prefixed string, so a whole sequence can be compared
         * with one toString.
         */
        final List<String> events = new ArrayList<>();
        /**
         * pops keeps the TraceData given to each gotoPop, so tests can cast it to the subtype that
         * the answer produced.
         */
        final List<TraceData> pops = new ArrayList<>();

        @Override public void alert(String message) { events.add("alert:" + message); }
        @Override public void alert(int resId) { events.add("alert#" + resId); }
        @Override public void alert(OaException e) { events.add("alert!" + e); }
        /**
         * Loading dialogs are not recorded, so events show only the decisions the page is told to
         * act on.
         */
        @Override public void showLoadingDialog(String text) { }
        @Override public void dismissLoadingDialog() { }
        @Override public void onError() { events.add("error"); }
        /**
         * The two gotoPop forms record differently: this one records the current id, the other
         * records the data's link type.
         */
        @Override public void gotoPop(String currentId, TraceData traceData) { events.add("pop:" + currentId); pops.add(traceData); }
        @Override public void gotoPop(TraceData traceData) { events.add("pop:" + traceData.getLinkType()); pops.add(traceData); }
        @Override public void writeMind(TraceData traceData) { }
        @Override public void getEntityData(TraceData traceData) { }
        @Override public void backForFinish() { events.add("finish"); }
        @Override public void popBackAction(TraceData data) { events.add("back"); }
    }

    /**
     * Each call builds a fresh page and fresh data with the given link type and runs setResult
     * synchronously, so the returned page already holds every event.
     */
    private static Page answer(String linkType, String result) {
        Page page = new Page();
        TraceData data = new TraceData();
        data.setLinkType(linkType);
        new TraceHandleServiceCallbackImp(new TraceHandleManagerCallbackImp(page), data).setResult(result);
        return page;
    }

    @Before
    public void setUp() throws Exception {
        TraceTestSupport.signIn();
        TraceTestSupport.freshStack();
    }

    @Test
    public void answersOfAnActionLeadThePage() throws Exception {
        // With closeFlg "1" the message is shown and the page is then closed.
        assertEquals("[alert:办理成功, finish]", answer("YES", "{\"closeFlg\":\"1\",\"alertMsg\":\"办理成功\"}").events.toString());
        // errorFlg "1" with closeFlg "0" only shows the message, with neither finish nor back.
        assertEquals("[alert:已被处理]", answer("YES", "{\"closeFlg\":\"0\",\"errorFlg\":\"1\",\"alertMsg\":\"已被处理\"}").events.toString());
        // With only alertMsg present, the message is shown and the page then steps back.
        assertEquals("[alert:请补充意见, back]", answer("YES", "{\"alertMsg\":\"请补充意见\"}").events.toString());
        assertEquals("没有可用标志时原样提示", "[alert:{\"x\":1}]", answer("YES", "{\"x\":1}").events.toString());
        // Text that is not JSON is shown as it is.
        assertEquals("[alert:服务异常]", answer("YES", "服务异常").events.toString());

        // KEY "CON" with two path entries opens the concurrent step choice, and each entry becomes
        // one entry of the con path list.
        Page steps = answer("YES", "{\"KEY\":\"CON\",\"pathDetailAry\":[{\"tracePathIndexId\":\"p1\"},{\"tracePathIndexId\":\"p2\"}]}");
        assertEquals("[pop:" + TraceLinkType.CONCURRENT + "]", steps.events.toString());
        TraceStepSelectedData stepData = (TraceStepSelectedData) steps.pops.get(0);
        assertEquals(2, stepData.getConPathList().size());
        assertTrue(stepData.isConFlag());

        // KEY "USER" opens the next-handler choice, with the preselected ids kept as the same
        // ";"-joined text.
        Page users = answer("SEND", "{\"KEY\":\"USER\",\"selectUserFlg\":true,\"selectUserIdList\":\"u2;u3\"}");
        assertEquals("[pop:" + TraceLinkType.NEXTTRACEMAN + "]", users.events.toString());
        assertEquals("u2;u3", ((TraceUserSelectData) users.pops.get(0)).getSelectUserIdList());

        assertEquals("[pop:" + TraceLinkType.YESFORFREEFLG + "]",
                answer("YES", "{\"jumpToPage\":\"HtTrace08FreePath\"}").events.toString());

        // The BACKBEFORE answer is a bare JSON array of steps, and it becomes the retreat list of
        // a TraceBackData.
        Page back = answer("BACKBEFORE", "[{\"stepId\":11,\"stepTitle\":\"起草\"}]");
        assertEquals("[pop:" + TraceLinkType.BACK + "]", back.events.toString());
        assertEquals(11, ((TraceBackData) back.pops.get(0)).getRetreatList().get(0).getStepId());

        Page process = new Page();
        TraceData processData = new TraceData();
        processData.setLinkType("SAVEPROCESS");
        // For SAVEPROCESS the flag is set on the TraceData passed in, and the second of the two
        // events is a back.
        new TraceHandleServiceCallbackImp(new TraceHandleManagerCallbackImp(process), processData).setResult("{}");
        assertTrue(processData.isSetPathFlag());
        assertEquals(2, process.events.size());
        assertEquals("back", process.events.get(1));
    }

    @Test
    public void relatedTraceOpensInANewDetailPage() throws Exception {
        TraceDetailActivity detail = Robolectric.buildActivity(TraceDetailActivity.class,
                new Intent().putExtra("traceInstanceIndexId", "t1").putExtra("tracePageMark", 2)).setup().get();
        Page page = new Page();
        TraceData data = new TraceData();
        data.setLinkType("YES");
        // This constructor also takes the detail activity, so an answer with initTraceFlg "1" can
        // start another detail page from it.
        new TraceHandleServiceCallbackImp(new TraceHandleManagerCallbackImp(page, detail), data)
                .setResult("{\"initTraceFlg\":\"1\",\"traceInstanceIndexId\":\"t9\",\"initDataStr\":\"{}\",\"alertMsg\":\"请继续办理关联流程\"}");
        assertEquals("[alert:请继续办理关联流程]", page.events.toString());
        Intent next = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(TraceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t9", next.getStringExtra("traceInstanceIndexId"));
        // The old detail finishes after the new one starts, but not at once, so the test waits for
        // it.
        OaServer.await(detail::isFinishing);
    }

    /**
     * The state is an Integer so that the test can pass -1 for a row that was never submitted.
     */
    private static TraceInstanceIndexSimpleModel trace(int traceMark, Integer state) {
        TraceInstanceIndexSimpleModel model = new TraceInstanceIndexSimpleModel();
        model.setTraceInstanceIndexId("t1");
        model.setTraceMark(traceMark);
        model.setCurrentTraceState(state);
        model.setTraceTitle("请假申请");
        return model;
    }

    /** 列表页 listPage 上点这一行时给出的详情意图（待办行要等状态检查的应答）。 */
    private static List<Intent> detailPage(TraceFlowManager manager, TraceInstanceIndexSimpleModel model, int listPage) {
        final List<Intent> opened = new ArrayList<>();
        manager.getTraceDetailPage(result -> opened.add((Intent) result), model, listPage);
        return opened;
    }

    @Test
    public void listRowOpensThePageOfItsTypeAndState() throws Exception {
        TraceFlowChartActivity host = Robolectric.buildActivity(TraceFlowChartActivity.class).setup().get();
        TraceFlowManager manager = new TraceFlowManager(host);

        // Type 0 with state -1 on list page 1 opens the detail with page mark 0, and the list page
        // is passed on as traceListPageMark.
        Intent draft = detailPage(manager, trace(0, -1), 1).get(0);
        assertEquals(TraceDetailActivity.class.getName(), draft.getComponent().getClassName());
        assertEquals("我的申请里未提交的单据打开起草页", 0, draft.getIntExtra("tracePageMark", -1));
        assertEquals(1, draft.getIntExtra("traceListPageMark", -1));
        // The same row with state 1 opens with page mark 1.
        assertEquals(1, detailPage(manager, trace(0, 1), 1).get(0).getIntExtra("tracePageMark", -1));
        assertEquals("关注列表只查看", 8, detailPage(manager, trace(2, 1), 9).get(0).getIntExtra("tracePageMark", -1));

        // Type 150 goes to the external modules page, which receives the type itself as traceMark.
        Intent external = detailPage(manager, trace(150, 1), 3).get(0);
        assertEquals(TraceExternalModulesActivity.class.getName(), external.getComponent().getClassName());
        assertEquals(150, external.getIntExtra("traceMark", 0));
        assertNull("不认识的类型不打开", detailPage(manager, trace(300, 1), 3).get(0));

        // 待办先查状态：没变才打开，变了就提示并刷新当前页
        server.answer("traceHandleService.checkStateChangeOrNot", "{\"type\":1}");
        // Type 0 with state 1 on list page 2 is a pending row. Its intent arrives only after
        // checkStateChangeOrNot answers type 1.
        List<Intent> wait = detailPage(manager, trace(0, 1), 2);
        OaServer.await(() -> wait.size() == 1);
        assertEquals("t1", wait.get(0).getStringExtra("traceInstanceIndexId"));
        server.answer("traceHandleService.checkStateChangeOrNot", "{\"type\":0,\"info\":\"该单据已被他人处理\"}");
        // An answer of type 0 shows its info as a toast and produces no intent at all.
        List<Intent> changed = detailPage(manager, trace(0, 1), 2);
        OaServer.await(() -> "该单据已被他人处理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(changed.isEmpty());
    }
}
