/*
 * These tests follow a form's query button on a pending trace through to a view selection page and
 * back to the form. setUp signs in, clears the activity stack and scripts four server answers: the
 * detail's init data, the tree view info, the view configuration and two rows of view data.
 * searchButton opens the detail page, presses the button and returns the started-for-result
 * intent. Each test then builds that page itself, waits for the rows, picks one and reads the
 * result back through confirm. The styleMark in the view configuration picks the page: 1 opens the
 * strip page and 2 opens the roll page.
 */
package com.oa8000.trace.activity.traceview;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;
import com.oa8000.trace.activity.TraceDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 视图选择：表单里的查询按钮按视图配置打开列表样式的选择页，列出视图数据，选中一行后带回表单。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceViewSelectionTest {

    /**
     * Answers are scripted by "service.method" name, and the parameters of each call are kept,
     * which the tests read through params.
     */
    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        TraceTestSupport.signIn();
        TraceTestSupport.freshStack();
        // The view configuration arrives as a JSON string inside queryData, so its quotes are
        // escaped twice. Each row also carries a code field that no list column shows, and the
        // tests check it to prove that the whole row goes back to the form.
        server.answer("traceHandleService.getTraceInitDataForWait", "{\"traceInstanceIndexId\":\"t1\",\"traceTitle\":\"采购申请\",\"traceMark\":0,\"currentTraceState\":1,\"rankInfo\":{\"writeMindStr\":\"1\"}}")
                .answer("systemDefineService.getTreeViewInfo", "{\"typeFlg\":0}")
                .answer("systemDefineService.getPhoneSet", "{\"queryData\":\"{\\\"styleMark\\\":1,\\\"modelName\\\":\\\"供应商\\\",\\\"queryCondition\\\":[],"
                        + "\\\"phoneFieldList\\\":[{\\\"fieldName\\\":\\\"name\\\",\\\"showText\\\":\\\"名称\\\"}],"
                        + "\\\"phoneFieldListSecond\\\":[{\\\"fieldName\\\":\\\"city\\\",\\\"showText\\\":\\\"城市\\\"}]}\"}")
                .answer("systemDefineService.fetchMarcoViewData", "{\"pageCount\":1,\"queryTotalCount\":2,\"PageList\":["
                        + "{\"name\":\"甲公司\",\"city\":\"北京\",\"code\":\"A01\"},{\"name\":\"乙公司\",\"city\":\"上海\",\"code\":\"B02\"}]}");
    }

    /** 打开待办详情，点表单里的查询按钮（视图 v1，单选），返回它要打开的选择页。 */
    private ShadowActivity.IntentForResult searchButton() throws Exception {
        // Page marks 2 and 2 open the detail as a pending item, which is why setUp answers
        // getTraceInitDataForWait.
        Intent wait = new Intent(RuntimeEnvironment.getApplication(), TraceDetailActivity.class)
                .putExtra("traceInstanceIndexId", "t1").putExtra("tracePageMark", 2).putExtra("traceListPageMark", 2);
        TraceDetailActivity detail = Robolectric.buildActivity(TraceDetailActivity.class, wait).setup().visible().get();
        // Loading is asynchronous, so the test waits for exactly one init request and then lets
        // the page settle before it presses the button.
        OaServer.await(() -> server.params("traceHandleService.getTraceInitDataForWait").size() == 1);
        TraceTestSupport.settle();

        // 表单脚本：查询按钮，视图 v1，单选
        WebviewDataModel button = new WebviewDataModel();
        button.setOperateType("searchForm");
        button.setData("{\"templateId\":\"v1\",\"fieldLength\":1}");
        TraceTestSupport.allowClick();
        detail.doCallApp(button);
        // The selection page is started only after the view configuration answer arrives. peek
        // waits without consuming it, and getNextStartedActivityForResult then takes it together
        // with its request code.
        OaServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivityForResult();
    }

    /** 点选择页的“选择”，返回带回表单的行。 */
    private static JSONArray confirm(Activity page) throws Exception {
        TraceTestSupport.allowClick();
        page.findViewById(R.id.navigation_right_part_layout).performClick();
        // A confirmed pick ends the page with result code 2. The chosen rows come back as a JSON
        // array string in the selectData of the returned WebviewDataModel.
        assertEquals(2, shadowOf(page).getResultCode());
        WebviewDataModel chosen = shadowOf(page).getResultIntent().getParcelableExtra("webviewDataModel");
        return new JSONArray(chosen.getSelectData());
    }

    @Test
    public void rowChosenInTheViewGoesBackToTheForm() throws Exception {
        ShadowActivity.IntentForResult opened = searchButton();
        assertEquals(TraceViewSelectionStripActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(11011, opened.requestCode);
        assertEquals("v1", server.params("systemDefineService.getPhoneSet").get(0).getString(0));

        // Robolectric records started activities without launching them, so the page is built from
        // the captured intent.
        Activity strip = Robolectric.buildActivity(TraceViewSelectionStripActivity.class, opened.intent).setup().visible().get();
        ListView rows = strip.findViewById(R.id.ledger_list_view);
        // The rows come from an asynchronous fetch, so the test waits for the last row's name
        // before checking the second column.
        OaServer.await(() -> TraceTestSupport.findText(rows, "乙公司") != null);
        assertNotNull(TraceTestSupport.findText(rows, "上海"));
        assertNotNull("标题为视图名", TraceTestSupport.findText(strip.getWindow().getDecorView(), "供应商"));

        TraceTestSupport.allowClick();
        // Confirming before any row is picked shows a toast instead of a result.
        strip.findViewById(R.id.navigation_right_part_layout).performClick();
        assertEquals("请至少选择一条数据", ShadowToast.getTextOfLatestToast());

        TraceTestSupport.allowClick();
        int second = rows.getHeaderViewsCount() + 1;
        shadowOf(rows).performItemClick(second);
        JSONArray selected = confirm(strip);
        assertEquals(1, selected.length());
        // Exactly one row comes back for the single-choice button, and it carries the hidden code
        // B02 from the second row.
        assertEquals("B02", selected.getJSONObject(0).getString("code"));
    }

    @Test
    public void rollViewListsTheRowsAndGivesBackThePickedOne() throws Exception {
        // 滚动列表样式（styleMark 2）：每列按视图给的样式画
        JSONObject style = new JSONObject().put("height", "30").put("width", "80").put("paddingLeft", "")
                .put("paddingRight", "").put("color", "#333333").put("fontSize", "");
        JSONArray fields = new JSONArray()
                .put(new JSONObject().put("fieldName", "name").put("showText", "名称").put("style", style))
                .put(new JSONObject().put("fieldName", "city").put("showText", "城市").put("style", style));
        JSONObject view = new JSONObject().put("styleMark", 2).put("modelName", "供应商")
                .put("queryCondition", new JSONArray()).put("phoneFieldList", fields);
        // Answering getPhoneSet again replaces the setUp answer; the class check on the next lines
        // shows the roll page opening instead.
        server.answer("systemDefineService.getPhoneSet", new JSONObject().put("queryData", view.toString()));
        ShadowActivity.IntentForResult opened = searchButton();
        assertEquals(TraceViewSelectionRollActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The roll page is opened with its own request code, 11012, one above the strip page's
        // 11011.
        assertEquals(11012, opened.requestCode);

        Activity roll = Robolectric.buildActivity(TraceViewSelectionRollActivity.class, opened.intent).setup().visible().get();
        ListView rows = roll.findViewById(R.id.mListView);
        OaServer.await(() -> TraceTestSupport.findText(rows, "乙公司") != null);
        assertNotNull(TraceTestSupport.findText(rows, "上海"));

        TraceTestSupport.allowClick();
        shadowOf(rows).performItemClick(1);
        JSONArray selected = confirm(roll);
        assertEquals(1, selected.length());
        assertEquals("B02", selected.getJSONObject(0).getString("code"));
    }
}
