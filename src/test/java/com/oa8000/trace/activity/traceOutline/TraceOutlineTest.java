/*
 * Exercises offline form filling under Robolectric. Saved forms live as one JSON array under the
 * SharedUtil key outlineAgencyList, and downloaded templates are stored under their dict id as
 * key. The tests seed and read those entries directly while the OaServer rule answers the service
 * calls. The list page is reached through PortalManager's outline_agency tag. The form page is
 * opened from a templeteModel extra holding a TraceTemplateModel as JSON. Template pages come from
 * TraceTemplateDownloadActivity, where isDownloadFlag false lists only templates already stored.
 * Submissions are judged both by their arguments and by which forms remain stored afterwards.
 */
package com.oa8000.trace.activity.traceOutline;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.main.manager.PortalManager;
import com.oa8000.my.activity.QRcodeActivity;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.model.TraceTemplateModel;

import org.json.JSONArray;
import org.junit.After;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 离线填报：下载模板，本机保存的表单列表，批量提交和单张提交后从本机去掉已提交的表单。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceOutlineTest {

    @Rule
    public OaServer server = new OaServer();

    /**
     * The application context is used both to seed SharedUtil and to build intents, so what the
     * tests store is what the activities read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TraceTestSupport.signIn();
        TraceTestSupport.freshStack();
        // ISLOGIN is a static field, so it is set per test and cleared in tearDown to keep it from
        // carrying into other test classes.
        App.ISLOGIN = true;
    }

    @After
    public void tearDown() {
        App.ISLOGIN = false;
    }

    /** 如同填报页保存过两张表单。 */
    private void twoSavedForms() {
        // This stores two forms, formId 1 and 2, with template ids d1 and d2. formDataStr uses
        // single quotes, and the single-submit test expects that exact string back.
        SharedUtil.putString(context, "outlineAgencyList", "["
                + "{\"formId\":1,\"traceTemplateDictId\":\"d1\",\"templateTitle\":\"请假单\",\"formDataStr\":\"{'days':'2'}\",\"downloadSaveTime\":\"2024-03-05 09:07\"},"
                + "{\"formId\":2,\"traceTemplateDictId\":\"d2\",\"templateTitle\":\"报销单\",\"formDataStr\":\"{'sum':'30'}\",\"downloadSaveTime\":\"2024-03-06 10:00\"}]");
    }

    /**
     * This reads the stored list back under the same key, so tests see what the activities wrote
     * after a submit.
     */
    private List<TraceTemplateModel> savedForms() {
        return OaBaseTools.jsonToArrayList(SharedUtil.getString(context, "outlineAgencyList"), TraceTemplateModel.class);
    }

    private TraceoutlineListActivity openList() throws Exception {
        final List<Object> result = new ArrayList<>();
        // getActivityByTag passes the built Intent to the callback. result.get(0) requires the
        // callback to have run before the call returns.
        new PortalManager(context).getActivityByTag(result::add, "{\"module\":\"outline_agency\"}");
        TraceoutlineListActivity activity = Robolectric.buildActivity(TraceoutlineListActivity.class, (Intent) result.get(0)).setup().visible().get();
        TraceTestSupport.settle();
        return activity;
    }

    /** 批量模式下只勾选第一张表单并批量提交。 */
    private static void batchSubmitFirst(TraceoutlineListActivity activity, ListView list) throws Exception {
        // The edit button puts the list in the mode where clicking row 0 selects it for the
        // traceBatchTrace button.
        activity.findViewById(R.id.navigation_right_part_edit_layout).performClick();
        TraceTestSupport.settle();
        shadowOf(list).performItemClick(0);
        TraceTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.traceBatchTrace));
    }

    @Test
    public void savedFormsAreListedAndReopened() throws Exception {
        twoSavedForms();
        TraceoutlineListActivity activity = openList();
        ListView list = activity.findViewById(R.id.comm_list_view);
        assertEquals(2, list.getCount());
        assertNotNull(TraceTestSupport.findText(list, "报销单"));

        TraceTestSupport.allowClick();
        // Row 1 is the second stored form, so the opened form must carry formId 2.
        shadowOf(list).performItemClick(1);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(TraceDownloadTempleteActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(2, OaBaseTools.toBean(form.getStringExtra("templeteModel"), TraceTemplateModel.class).getFormId());
    }

    @Test
    public void batchSubmitDropsTheSubmittedForms() throws Exception {
        twoSavedForms();
        // success holds the accepted form ids, each followed by a semicolon. "1;" accepts form 1
        // only, so form 2 must remain stored.
        server.answer("traceHandleService.doBatchCreatSendTraceForOffline", "{\"success\":\"1;\",\"prompt\":\"成功提交1条\"}");
        TraceoutlineListActivity activity = openList();
        ListView list = activity.findViewById(R.id.comm_list_view);
        batchSubmitFirst(activity, list);

        OaServer.await(() -> server.params("traceHandleService.doBatchCreatSendTraceForOffline").size() == 1);
        // Argument 0 is itself a JSON array string of the selected forms. Each entry carries
        // formId and a templateDictId taken from the stored traceTemplateDictId.
        JSONArray sent = new JSONArray(server.params("traceHandleService.doBatchCreatSendTraceForOffline").get(0).getString(0));
        assertEquals("只提交选中的表单", 1, sent.length());
        assertEquals(1, sent.getJSONObject(0).getInt("formId"));
        assertEquals("d1", sent.getJSONObject(0).getString("templateDictId"));

        // Storage is polled until one form is left. That form must be formId 2, and the list view
        // then shrinks to one row.
        OaServer.await(() -> savedForms().size() == 1);
        assertEquals(2, savedForms().get(0).getFormId());
        OaServer.await(() -> "成功提交1条".equals(ShadowToast.getTextOfLatestToast()));
        OaServer.await(() -> list.getCount() == 1);
    }

    @Test
    public void batchSubmitWithNoFormAcceptedKeepsThemAll() throws Exception {
        twoSavedForms();
        // An empty success string accepts no form, so both stored forms stay while the prompt is
        // still toasted.
        server.answer("traceHandleService.doBatchCreatSendTraceForOffline", "{\"success\":\"\",\"prompt\":\"提交失败\"}");
        TraceoutlineListActivity activity = openList();
        ListView list = activity.findViewById(R.id.comm_list_view);
        batchSubmitFirst(activity, list);
        OaServer.await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // This is checked after the toast appears, so the reply has already been handled.
        assertEquals(2, savedForms().size());
    }

    @Test
    public void submittedFormIsRemovedFromThePhone() throws Exception {
        twoSavedForms();
        // Replies for the path list with one path p1, instance creation as new1, and the offline
        // send. closeFlg "1" is followed by the form page finishing.
        server.answer("traceHandleService.getTraceTemplateDictPathList", "{\"pathCount\":1,\"pathJsonAry\":[{\"tracePathIndexId\":\"p1\"}]}")
                .answer("traceHandleService.getCreatTraceInstanceIndexData", "{\"traceInstanceIndexId\":\"new1\"}")
                .answer("traceHandleService.doCreatSendTraceForOffline", "{\"closeFlg\":\"1\"}");
        Intent intent = new Intent(context, TraceDownloadTempleteActivity.class)
                .putExtra("templeteModel", OaBaseTools.toJson(savedForms().get(0)));
        TraceDownloadTempleteActivity form = Robolectric.buildActivity(TraceDownloadTempleteActivity.class, intent).setup().visible().get();

        // The right part of the navigation bar submits this form, form 1 with template d1.
        form.findViewById(R.id.navigation_right_part_layout).performClick();
        OaServer.await(() -> server.params("traceHandleService.doCreatSendTraceForOffline").size() == 1);
        JSONArray sent = server.params("traceHandleService.doCreatSendTraceForOffline").get(0);
        assertEquals("d1", sent.getString(0));
        // Argument 0 is the template id and argument 2 the stored formDataStr, passed on
        // unchanged.
        assertEquals("{'days':'2'}", sent.getString(2));
        // After the submit, form 1 is gone from storage and form 2 remains.
        OaServer.await(() -> savedForms().size() == 1);
        assertEquals(2, savedForms().get(0).getFormId());
        OaServer.await(form::isFinishing);
    }

    /** 填报页标题栏的扫码按钮打开扫码页，要它把扫到的文字交回本页。 */
    @Test
    public void scanButtonOpensTheScanner() throws Exception {
        twoSavedForms();
        Intent intent = new Intent(context, TraceDownloadTempleteActivity.class)
                .putExtra("templeteModel", OaBaseTools.toJson(savedForms().get(0)));
        TraceDownloadTempleteActivity form = Robolectric.buildActivity(TraceDownloadTempleteActivity.class, intent).setup().visible().get();
        TraceTestSupport.allowClick();
        form.findViewById(R.id.navigation_right_part_layout_three).performClick();
        Intent scan = shadowOf(form).getNextStartedActivity();
        assertEquals(QRcodeActivity.class.getName(), scan.getComponent().getClassName());
        // The false default means the assertion fails if the isReturnResult extra is missing.
        assertTrue(scan.getBooleanExtra("isReturnResult", false));
    }

    @Test
    public void formButtonWithOneMatchOpensThatTrace() throws Exception {
        twoSavedForms();
        // traceIndex t5 with size 1 is the single-match reply that must open that trace directly.
        server.answer("traceViewService.getTraceIndexForFormBtn", "{\"traceIndex\":\"t5\",\"size\":1}");
        Intent intent = new Intent(context, TraceDownloadTempleteActivity.class)
                .putExtra("templeteModel", OaBaseTools.toJson(savedForms().get(0)));
        TraceDownloadTempleteActivity form = Robolectric.buildActivity(TraceDownloadTempleteActivity.class, intent).setup().visible().get();

        // 表单脚本：关联按钮，按绑定串只查到一条流程
        WebviewDataModel button = new WebviewDataModel();
        button.setOperateType("formBtn");
        button.setData("{\"templateId\":\"d1\",\"formBondStr\":\"b1\",\"viewId\":\"\"}");
        TraceTestSupport.allowClick();
        // doCallApp receives the message the form script would send. Here it is operateType
        // formBtn with templateId d1, formBondStr b1 and an empty viewId.
        form.doCallApp(button);
        // The trace page starts only after the server reply, so this waits until an intent is
        // queued. peek leaves it there for getNextStartedActivity.
        OaServer.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent trace = shadowOf(form).getNextStartedActivity();
        assertEquals(TraceDetailActivity.class.getName(), trace.getComponent().getClassName());
        assertEquals("t5", trace.getStringExtra("traceInstanceIndexId"));
    }

    @Test
    public void downloadedTemplateCanBeFilledInOffline() throws Exception {
        // One category c1 holds two templates; only d1 has offlineFlag true, with versionNum 3.
        server.answer("traceViewService.getTraceTemplateCategoryList", "[{\"traceCategoryId\":\"c1\",\"categoryTitle\":\"人事类\"}]")
                .answer("traceViewService.getTraceTemplateList", "["
                        + "{\"traceTemplateDictId\":\"d1\",\"traceCategoryId\":\"c1\",\"templateTitle\":\"请假单\",\"offlineFlag\":true,\"versionNum\":3},"
                        + "{\"traceTemplateDictId\":\"d9\",\"traceCategoryId\":\"c1\",\"templateTitle\":\"仅在线\",\"offlineFlag\":false}]");
        TraceTemplateDownloadActivity download = Robolectric.buildActivity(TraceTemplateDownloadActivity.class,
                new Intent(context, TraceTemplateDownloadActivity.class)).setup().visible().get();
        ListView categories = download.findViewById(R.id.trace_apply_list);
        // Exactly one category row must appear, grouping d1 under c1.
        OaServer.await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 1);
        TraceTestSupport.settle();
        assertNull("不能离线的模板不列出", TraceTestSupport.findText(categories, "仅在线"));
        // In download mode, clicking 请假单 stores its model under key d1. Reading versionNum 3 back
        // shows the stored model came from the list reply.
        TraceTestSupport.clickText(categories, "请假单");
        assertEquals(3, OaBaseTools.toBean(SharedUtil.getString(context, "d1"), TraceTemplateModel.class).getVersionNum());

        // 离线填报的“新建”只列已下载的模板，点开即填报
        Intent offline = new Intent(context, TraceTemplateDownloadActivity.class).putExtra("isDownloadFlag", false);
        // This page lists only stored templates, so its single category row rests on the d1 entry
        // just saved.
        TraceTemplateDownloadActivity local = Robolectric.buildActivity(TraceTemplateDownloadActivity.class, offline).setup().visible().get();
        ListView localCategories = local.findViewById(R.id.trace_apply_list);
        OaServer.await(() -> localCategories.getAdapter() != null && localCategories.getAdapter().getCount() == 1);
        TraceTestSupport.settle();
        TraceTestSupport.clickText(localCategories, "请假单");
        Intent form = shadowOf(local).getNextStartedActivity();
        assertEquals(TraceDownloadTempleteActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("d1", OaBaseTools.toBean(form.getStringExtra("templeteModel"), TraceTemplateModel.class).getTraceTemplateDictId());
    }

    @Test
    public void templateSearchListsTheMatchingOfflineTemplates() throws Exception {
        server.answer("traceViewService.getTraceTemplateCategoryList", "[{\"traceCategoryId\":\"c1\",\"categoryTitle\":\"人事类\"},"
                        + "{\"traceCategoryId\":\"c2\",\"categoryTitle\":\"财务类\"}]")
                .answer("traceViewService.getTraceTemplateList", "["
                        + "{\"traceTemplateDictId\":\"d1\",\"traceCategoryId\":\"c1\",\"templateTitle\":\"请假单\",\"offlineFlag\":true},"
                        + "{\"traceTemplateDictId\":\"d2\",\"traceCategoryId\":\"c2\",\"templateTitle\":\"请假补贴单\",\"offlineFlag\":true},"
                        + "{\"traceTemplateDictId\":\"d9\",\"traceCategoryId\":\"c1\",\"templateTitle\":\"请假仅在线\",\"offlineFlag\":false}]");
        TraceTemplateDownloadActivity download = Robolectric.buildActivity(TraceTemplateDownloadActivity.class,
                new Intent(context, TraceTemplateDownloadActivity.class)).setup().visible().get();
        TraceTestSupport.allowClick();
        // The search button's intent is read back and built into a search activity by hand.
        download.findViewById(R.id.navigation_right_part_layout).performClick();
        Intent intent = shadowOf(download).getNextStartedActivity();
        TraceOutlineTemplateSearchActivity search = Robolectric.buildActivity(TraceOutlineTemplateSearchActivity.class, intent).setup().visible().get();

        ((EditText) search.findViewById(R.id.trace_select_layout_edit)).setText("请假");
        GridView templates = search.findViewById(R.id.trace_template);
        OaServer.await(() -> templates.getAdapter() != null);
        TraceTestSupport.settle();
        // 请假 matches three titles, but 请假仅在线 has offlineFlag false, leaving 2 across both
        // categories.
        assertEquals(2, templates.getAdapter().getCount());
        assertNotNull(TraceTestSupport.findText(templates, "请假补贴单"));
        assertNull("不能离线的模板不列出", TraceTestSupport.findText(templates, "请假仅在线"));
        List<JSONArray> sent = server.params("traceViewService.getTraceTemplateList");
        // The last getTraceTemplateList call carries the typed keyword as argument 0.
        assertEquals("请假", sent.get(sent.size() - 1).getString(0));
    }

    @Test
    public void localTemplateSearchListsOnlyDownloadedTemplates() throws Exception {
        // Only d1 is stored as downloaded. d2 also matches 请假 in the server reply but must not be
        // listed.
        SharedUtil.putString(context, "d1", "{\"traceTemplateDictId\":\"d1\",\"templateTitle\":\"请假单\"}");
        server.answer("traceViewService.getTraceTemplateCategoryList", "[{\"traceCategoryId\":\"c1\",\"categoryTitle\":\"人事类\"}]")
                .answer("traceViewService.getTraceTemplateList", "["
                        + "{\"traceTemplateDictId\":\"d1\",\"traceCategoryId\":\"c1\",\"templateTitle\":\"请假单\",\"offlineFlag\":true},"
                        + "{\"traceTemplateDictId\":\"d2\",\"traceCategoryId\":\"c1\",\"templateTitle\":\"请假补贴单\",\"offlineFlag\":true}]");
        // 离线填报“新建”页（只列已下载的模板）里的搜索
        TraceTemplateDownloadActivity local = Robolectric.buildActivity(TraceTemplateDownloadActivity.class,
                new Intent(context, TraceTemplateDownloadActivity.class).putExtra("isDownloadFlag", false)).setup().visible().get();
        TraceTestSupport.allowClick();
        local.findViewById(R.id.navigation_right_part_layout).performClick();
        TraceOutlineTemplateSearchActivity search = Robolectric.buildActivity(TraceOutlineTemplateSearchActivity.class,
                shadowOf(local).getNextStartedActivity()).setup().visible().get();

        ((EditText) search.findViewById(R.id.trace_select_layout_edit)).setText("请假");
        GridView templates = search.findViewById(R.id.trace_template);
        OaServer.await(() -> templates.getAdapter() != null);
        TraceTestSupport.settle();
        // Only d1 is listed.
        assertEquals(1, templates.getAdapter().getCount());
        assertNull("没下载的模板不列出", TraceTestSupport.findText(templates, "请假补贴单"));
    }
}
