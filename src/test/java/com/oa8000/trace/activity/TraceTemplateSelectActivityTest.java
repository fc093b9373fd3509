/*
 * Tests starting a trace from a template under Robolectric, using the portal "create" intent.
 * setUp answers the category and template lists and the instance creation. openFromPortal builds
 * the select screen and waits for its category list. Clicking a template asks for its paths: one
 * path creates the instance at once, several show a choice dialog, and none gives a toast. A
 * template that cannot be started on the phone is refused before any path request. A last test
 * goes from the search screen to the result screen and checks the keyword each one sends.
 */
package com.oa8000.trace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.main.manager.PortalManager;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 从模板发起流程：门户的“新建”打开模板选择，按分类列出模板，点模板取路线、建实例、打开起草页；
 * 模板搜索打开结果页。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceTemplateSelectActivityTest {

    /**
     * The rule keeps the registered answers and records the parameters of every call.
     */
    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        TraceTestSupport.signIn();
        TraceTestSupport.freshStack();
        // Category c2 has no templates and must not be listed. Template d1 has htmlMark 1 and d2
        // has htmlMark 0, which is the one refused on the phone.
        server.answer("traceViewService.getTraceTemplateCategoryList",
                "[{\"traceCategoryId\":\"c1\",\"categoryTitle\":\"人事类\"},{\"traceCategoryId\":\"c2\",\"categoryTitle\":\"空分类\"}]")
                .answer("traceViewService.getTraceTemplateList",
                        "[{\"traceTemplateDictId\":\"d1\",\"traceCategoryId\":\"c1\",\"templateTitle\":\"请假单\",\"htmlMark\":1},"
                                + "{\"traceTemplateDictId\":\"d2\",\"traceCategoryId\":\"c1\",\"templateTitle\":\"旧版报销单\",\"htmlMark\":0}]")
                .answer("traceHandleService.getCreatTraceInstanceIndexData", "{\"traceInstanceIndexId\":\"new1\"}");
    }

    /**
     * getActivityByTag hands the intent to a callback, and the first collected entry is used to
     * build the screen.
     */
    private TraceTemplateSelectActivity openFromPortal() throws Exception {
        final List<Object> result = new ArrayList<>();
        new PortalManager(RuntimeEnvironment.getApplication()).getActivityByTag(result::add,
                "{\"module\":\"trace\",\"type\":\"create\",\"traceMark\":0}");
        TraceTemplateSelectActivity activity = Robolectric.buildActivity(TraceTemplateSelectActivity.class,
                (Intent) result.get(0)).setup().visible().get();
        ListView categories = activity.findViewById(R.id.trace_apply_list);
        // The category adapter is set once both lists have arrived.
        OaServer.await(() -> categories.getAdapter() != null);
        TraceTestSupport.settle();
        return activity;
    }

    private static void clickTemplate(TraceTemplateSelectActivity activity, int position) throws Exception {
        AdapterView grid = activity.findViewById(R.id.trace_template);
        TraceTestSupport.allowClick();
        // The grid's child view at the position is passed along with the position as the id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void templateStartsANewDraft() throws Exception {
        // pathCount 1 means no choice is shown and the single path p1 is used directly.
        server.answer("traceHandleService.getTraceTemplateDictPathList", "{\"pathCount\":1,\"pathJsonAry\":[{\"tracePathIndexId\":\"p1\",\"pathTitle\":\"默认路线\"}]}");
        TraceTemplateSelectActivity activity = openFromPortal();
        ListView categories = activity.findViewById(R.id.trace_apply_list);
        // Only c1 remains, because c2 has no templates.
        assertEquals("没有模板的分类不列出", 1, categories.getAdapter().getCount());
        assertNotNull(TraceTestSupport.findText(categories, "人事类"));
        assertNotNull(TraceTestSupport.findText(categories, "请假单"));

        clickTemplate(activity, 0);
        OaServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent draft = shadowOf(activity).getNextStartedActivity();
        assertEquals(TraceDetailActivity.class.getName(), draft.getComponent().getClassName());
        assertEquals("new1", draft.getStringExtra("traceInstanceIndexId"));
        // The new draft opens with tracePageMark 0. The -1 default makes a missing extra fail the
        // check.
        assertEquals(0, draft.getIntExtra("tracePageMark", -1));
        assertEquals("d1", server.params("traceHandleService.getTraceTemplateDictPathList").get(0).getString(0));
        // Path lookup sends the template dict id as parameter 0, and creation sends the chosen
        // path id as parameter 1.
        assertEquals("p1", server.params("traceHandleService.getCreatTraceInstanceIndexData").get(0).getString(1));
    }

    @Test
    public void severalPathsLetTheUserChoose() throws Exception {
        // Two paths make the screen show a dialog listing the path titles.
        server.answer("traceHandleService.getTraceTemplateDictPathList", "{\"pathCount\":2,\"pathJsonAry\":["
                + "{\"tracePathIndexId\":\"p1\",\"pathTitle\":\"普通路线\"},{\"tracePathIndexId\":\"p2\",\"pathTitle\":\"加急路线\"}]}");
        TraceTemplateSelectActivity activity = openFromPortal();
        clickTemplate(activity, 0);
        // The dialog appears only after the path answer arrives, so the test waits for it to be
        // showing.
        OaServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog paths = ShadowDialog.getLatestDialog();
        TraceTestSupport.settle();
        TraceTestSupport.clickText(paths.getWindow().getDecorView(), "加急路线");

        OaServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Choosing the second title creates the instance with p2.
        assertEquals("p2", server.params("traceHandleService.getCreatTraceInstanceIndexData").get(0).getString(1));
        assertEquals("new1", shadowOf(activity).getNextStartedActivity().getStringExtra("traceInstanceIndexId"));
    }

    @Test
    public void templateWithoutPathOrPhoneFormIsRefused() throws Exception {
        // pathCount 0 leads to a toast, and no instance is created.
        server.answer("traceHandleService.getTraceTemplateDictPathList", "{\"pathCount\":0,\"pathJsonAry\":[]}");
        TraceTemplateSelectActivity activity = openFromPortal();
        clickTemplate(activity, 0);
        OaServer.await(() -> "没有可用的流程路线".equals(ShadowToast.getTextOfLatestToast()));

        // Position 1 is d2 with htmlMark 0, which is refused without asking for paths. That is why
        // the path request count stays at 1 from the first click.
        clickTemplate(activity, 1);
        TraceTestSupport.settle();
        assertEquals("该模板不支持在手机端发起", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.params("traceHandleService.getTraceTemplateDictPathList").size());
        assertTrue(server.params("traceHandleService.getCreatTraceInstanceIndexData").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchOpensTheResultOfTheChosenTemplate() throws Exception {
        TraceTemplateSelectActivity select = openFromPortal();
        // The right navigation button starts the search screen, and its intent is used to build
        // that screen.
        select.findViewById(R.id.navigation_right_part_layout).performClick();
        Intent searchIntent = shadowOf(select).getNextStartedActivity();
        TraceTemplateSearchActivity search = Robolectric.buildActivity(TraceTemplateSearchActivity.class, searchIntent).setup().visible().get();

        ((EditText) search.findViewById(R.id.trace_select_layout_edit)).setText("请假");
        ListView found = search.findViewById(R.id.trace_select_layout_list);
        OaServer.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        // Typing sends the keyword as parameter 0 of a template list call. It is the second call,
        // because the select screen made the first.
        assertEquals("请假", server.params("traceViewService.getTraceTemplateList").get(1).getString(0));

        TraceTestSupport.allowClick();
        shadowOf(found).performItemClick(0);
        Intent resultIntent = shadowOf(search).getNextStartedActivity();
        // Clicking a search hit passes the template title as templateName to the result screen.
        assertEquals("请假单", resultIntent.getStringExtra("templateName"));
        TraceTemplateSearchResultActivity result = Robolectric.buildActivity(TraceTemplateSearchResultActivity.class, resultIntent).setup().visible().get();
        ListView categories = result.findViewById(R.id.trace_apply_list);
        OaServer.await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 1);
        // The result screen makes the third template list call, with that title as the keyword.
        assertEquals("请假单", server.params("traceViewService.getTraceTemplateList").get(2).getString(0));
    }
}
