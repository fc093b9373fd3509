/*
 * Drives the office-supplies screens under Robolectric against OaServer, which answers each
 * "service.method" request with a canned JSON and records the params it was sent. Each test
 * registers the answers it needs, builds a screen from an Intent made by a navigation helper or by
 * hand, and waits with OaServer.await until an answer shows on screen. It then checks the rendered
 * rows and the params the screen sent back. setUp signs in first and registers the stock list that
 * the picker and form rely on. Rows are read through AdminSupport.row and the local text helper.
 */
package com.oa8000.office;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.car.AdminSupport;
import com.oa8000.office.activity.OfficeDetailActivity;
import com.oa8000.office.activity.OfficeListActivity;
import com.oa8000.office.activity.OfficeTraceActivity;
import com.oa8000.office.component.officeselect.activity.OfficeSelectActivity;
import com.oa8000.office.component.officeselect.model.OfficeChooseModel;
import com.oa8000.office.fragment.OfficeApplyFragment;
import com.oa8000.office.fragment.OfficeDetailFragment;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.activity.TraceExternalModulesActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.oa8000.car.AdminSupport.click;
import static com.oa8000.car.AdminSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Office supplies: the list with its two tabs, the detail from a message with agree and
 * disagree, the goods picker, the application form and the H5 trace page.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

    /**
     * A JUnit rule: each test gets a fresh mock server, an empty answer table and an empty request
     * log, so answers registered in one test never reach another.
     */
    @Rule
    public OaServer server = new OaServer();

    /**
     * Used as the "time" of each purchase_date in the list answers; no assertion reads the date
     * back.
     */
    private static final long T = 1700000000000L;

    @Before
    public void setUp() throws Exception {
        // Sign-in comes first because the services send the user info; the tests expect "u1" as
        // the first param of the requests.
        AdminSupport.signIn();
        // Two stock rows: the picker test expects both to show (count 2) even though the second
        // has no office_number or class_name, with "本子" first.
        server.answer("officeService.fetchOfficeGoodsTakeStockList", "[{\"PageList\":[{\"office_goods_id\":\"g2\","
                + "\"office_number\":\"A02\",\"office_name\":\"本子\",\"class_name\":\"文具\",\"inventory_num\":5},"
                + "{\"office_goods_id\":\"g3\",\"office_name\":\"胶水\",\"inventory_num\":1}]}]");
    }

    /**
     * Reads a TextView child by id; a ClassCastException or NullPointerException here means the id
     * is missing from that row or is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsMyApplicationsAndUseRecords() throws Exception {
        // The "my applications" tab loads first, so this answer alone decides the first await;
        // traceState 2 is the case the later check expects to show as "未通过".
        server.answer("officeService.fetchyMyOfficeGoodsUseHistoryDetailList", "[{\"pageCount\":1,\"PageList\":[{"
                + "\"office_name\":\"签字笔\",\"traceState\":2,\"use_memo\":\"办公\",\"purchase_date\":{\"time\":" + T + "}}]}]");
        server.answer("officeService.fetchOfficeGoodsUseHistoryDetailList", "[{\"pageCount\":1,\"PageList\":[{"
                + "\"office_number\":\"B01\",\"office_name\":\"订书机\",\"purchase_user_id\":\"张三\",\"purchase_num\":2,"
                + "\"purchase_date\":{\"time\":" + T + "}}]}]");
        Intent intent = AdminSupport.portal(AdminSupport.host(), "{\"module\":\"office\"}");
        OfficeListActivity list = Robolectric.buildActivity(OfficeListActivity.class, intent).setup().get();
        ListView listView = list.findViewById(R.id.comm_list_view);
        // await idles the main looper until the adapter holds the one answered row, and fails
        // after ten seconds.
        OaServer.await(() -> listView.getAdapter().getCount() == 1);
        assertEquals("u1", server.params("officeService.fetchyMyOfficeGoodsUseHistoryDetailList").get(0).getString(0));
        assertEquals("签字笔", text(row(listView, 0), R.id.car_list_user));
        assertEquals("未通过", text(row(listView, 0), R.id.car_list_state));

        // Switching tab by its label fires the use-records request into the same ListView, whose
        // count is already 1. The await therefore also looks for the B01 row instead of relying on
        // the count alone.
        AdminSupport.clickItem(list.getWindow().getDecorView(), "领用记录");
        OaServer.await(() -> !server.params("officeService.fetchOfficeGoodsUseHistoryDetailList").isEmpty()
                && listView.getAdapter().getCount() == 1 && "B01".equals(text(row(listView, 0), R.id.office_num)));
        assertEquals("2", text(row(listView, 0), R.id.office_use_num));
        // In the use-records layout the my_apply_f view is hidden.
        assertEquals(View.GONE, row(listView, 0).findViewById(R.id.my_apply_f).getVisibility());

        // Robolectric only records the started Intent, so the test checks its target screen and
        // its traceMark of 352 instead of a running screen.
        click(list.findViewById(R.id.navigation_right_part_layout));
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(TraceExternalModulesActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(352, create.getIntExtra("traceMark", 0));
    }

    private OfficeDetailActivity openDetailFromMessage(int traceState) throws Exception {
        // The detail answers: message object with the chosen traceState, apply way "1", and an
        // arrange view with one goods row (g1, number "3").
        server.answer("officeService.getMsgObj", "{\"traceState\":" + traceState + "}");
        server.answer("officeService.getOfficeApplyWay", "{\"officeApplyWay\":\"1\"}");
        server.answer("officeService.getArrangeView", "{\"index\":{\"office_use_index_id\":\"o1\",\"goods_name\":\"签字笔;\","
                + "\"arrangeTime\":\"2023-11-14\",\"use_memo\":\"办公\"},\"detail\":[{\"officeGoodsId\":\"g1\","
                + "\"officeNum\":\"A01\",\"officeName\":\"签字笔\",\"className\":\"文具\",\"number\":\"3\"}]}");
        Activity host = AdminSupport.host();
        // The message JSON carries msgId. The resulting Intent carries the record id as officeId,
        // and the detail screen is built from that Intent.
        ModuleJumpUtil.jumpToModule(host, "office", "o1", 0, "{\"msgId\":\"m1\"}");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("o1", intent.getStringExtra("officeId"));
        OfficeDetailActivity detail = Robolectric.buildActivity(OfficeDetailActivity.class, intent).setup().get();
        // Waits for the message request and the arrange time, then settle runs the looper until no
        // request is in flight. This stops a late answer from changing the buttons after the
        // caller's checks.
        OaServer.await(() -> !server.params("officeService.getMsgObj").isEmpty() && "2023-11-14".equals(text(detail.getWindow().getDecorView(), R.id.apply_time_show)));
        OaServer.settle();
        // The message request sends the user id, then the msgId taken from the jump's JSON.
        assertEquals("[\"u1\",\"m1\"]", server.params("officeService.getMsgObj").get(0).toString());
        return detail;
    }

    @Test
    public void detailInApprovalSendsDisagreementWithEditedQuantity() throws Exception {
        // With traceState 0 both navigation buttons show. The row's quantity is edited from 3 to 2
        // before disagreeing, so the saved params must carry the edited value.
        server.answer("officeService.saveOfficeUse", "ok");
        OfficeDetailActivity detail = openDetailFromMessage(0);
        View agree = detail.findViewById(R.id.navigation_right_part_layout);
        View disagree = detail.findViewById(R.id.navigation_right_part_layout_two);
        assertTrue(agree.isShown());
        assertEquals("不同意", text(disagree, R.id.navigation_right_part_secend_text));
        ListView goods = detail.findViewById(R.id.myListView);
        assertEquals("签字笔", text(row(goods, 0), R.id.office_name_show));
        ((EditText) row(goods, 0).findViewById(R.id.apply_num)).setText("2");

        // The screen finishes itself once saveOfficeUse is answered, so isFinishing marks the end
        // of the round trip.
        click(disagree);
        OaServer.await(() -> detail.isFinishing());
        JSONArray params = server.params("officeService.saveOfficeUse").get(0);
        assertEquals("u1", params.getString(0));
        // The goods array keeps only the id and the edited quantity as inNum, 2 rather than the
        // answered "3". Params 5 and 6 repeat goods_name with its trailing ";" and the record id
        // o1 from the arrange view.
        assertEquals("[{\"office_goods_id\":\"g1\",\"inNum\":2}]", params.getString(1));
        assertEquals(2, params.getInt(2));
        assertEquals("签字笔;", params.getString(5));
        assertEquals("o1", params.getString(6));
        assertEquals("审批完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedApplicationOffersNoApproval() throws Exception {
        // traceState 1 hides both navigation buttons, so the application can no longer be agreed
        // or disagreed.
        OfficeDetailActivity detail = openDetailFromMessage(1);
        assertFalse(detail.findViewById(R.id.navigation_right_part_layout).isShown());
        assertFalse(detail.findViewById(R.id.navigation_right_part_layout_two).isShown());
    }

    @Test
    public void pickerReturnsTickedGoods() throws Exception {
        // Built with no extras; its rows come from the stock list answered in setUp.
        OfficeSelectActivity picker = Robolectric.buildActivity(OfficeSelectActivity.class).setup().get();
        ListView listView = picker.findViewById(R.id.subjectList);
        OaServer.await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 2);
        assertEquals("本子", text(row(listView, 0), R.id.office_name));
        // With nothing ticked, finishing only shows the toast "请选择数据".
        click(picker.findViewById(R.id.accomplish));
        assertEquals("请选择数据", ShadowToast.getTextOfLatestToast());

        // After ticking the first row, finishing returns RESULT_OK with a serializable list of the
        // ticked OfficeChooseModel objects under selectModel, here only g2.
        click(row(listView, 0).findViewById(R.id.selectView));
        click(picker.findViewById(R.id.accomplish));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<?> chosen = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("selectModel");
        assertEquals(1, chosen.size());
        assertEquals("g2", ((OfficeChooseModel) chosen.get(0)).office_goods_id);
    }

    private OfficeApplyFragment openForm(String applyWay) throws Exception {
        // The answered apply way decides which input the form offers. The trace screen opened with
        // traceMark 352 hosts OfficeApplyFragment in external_module_fragment_container.
        server.answer("officeService.getOfficeApplyWay", "{\"officeApplyWay\":\"" + applyWay + "\"}");
        TraceExternalModulesActivity trace = Robolectric.buildActivity(TraceExternalModulesActivity.class,
                new Intent().putExtra("traceMark", 352)).setup().get();
        OfficeApplyFragment form = (OfficeApplyFragment) trace.getSupportFragmentManager()
                .findFragmentById(R.id.external_module_fragment_container);
        // Visibility is compared with the way. For "0", apply_office_hand shows and car_send_user
        // hides; for "1", the reverse. The await passes only once the answer has been applied.
        OaServer.await(() -> form.getView().findViewById(R.id.apply_office_hand).isShown() == "0".equals(applyWay)
                && form.getView().findViewById(R.id.car_send_user).isShown() != "0".equals(applyWay));
        return form;
    }

    @Test
    public void applicationFormTakesPickedGoodsOrTypedName() throws Exception {
        OfficeApplyFragment picked = openForm("1");
        ArrayList<OfficeChooseModel> goods = new ArrayList<>();
        OfficeChooseModel model = new OfficeChooseModel();
        model.office_goods_id = "g2";
        model.office_name = "本子";
        model.inventory_num = 5;
        goods.add(model);
        // Hands the picker's result straight to the fragment without the picker screen, using
        // request code 10010, the same code the detail test below uses.
        picked.onActivityResult(10010, Activity.RESULT_OK, new Intent().putExtra("selectModel", goods));
        ((EditText) picked.getView().findViewById(R.id.memo)).setText("领用");
        // getEntityData builds the submitted JSON. One picked model with inventory_num 5 yields
        // inNum 5 and goodsName "本子;". useMemo is compared with an encoded value, not the typed
        // text.
        JSONObject entity = new JSONObject(picked.getEntityData(null));
        assertEquals("[{\"office_goods_id\":\"g2\",\"inNum\":5}]", entity.getJSONArray("selectedJson").toString());
        assertEquals("本子;", entity.getString("goodsName"));
        assertEquals("6aKG55So", entity.getString("useMemo"));

        // In way "0" nothing is picked: selectedJson is an empty array and goodsName is the typed
        // text with no trailing ";".
        OfficeApplyFragment typed = openForm("0");
        ((EditText) typed.getView().findViewById(R.id.apply_office_hand)).setText("打印纸");
        entity = new JSONObject(typed.getEntityData(null));
        assertEquals("[]", entity.getString("selectedJson"));
        assertEquals("打印纸", entity.getString("goodsName"));
    }

    @Test
    public void traceDetailSendsTheNamesOfAddedGoods() throws Exception {
        // With externalModulesId o1 the trace screen hosts OfficeDetailFragment, which loads this
        // one-row arrange view.
        server.answer("officeService.getArrangeView", "{\"index\":{\"office_use_index_id\":\"o1\"},\"detail\":[{\"officeGoodsId\":\"g1\","
                + "\"officeName\":\"签字笔\",\"number\":\"3\"}]}");
        TraceExternalModulesActivity trace = Robolectric.buildActivity(TraceExternalModulesActivity.class,
                new Intent().putExtra("traceMark", 352).putExtra("externalModulesId", "o1")).setup().get();
        OfficeDetailFragment detail = (OfficeDetailFragment) trace.getSupportFragmentManager()
                .findFragmentById(R.id.external_module_fragment_container);
        OaServer.await(() -> ((ListView) detail.getView().findViewById(R.id.myListView)).getCount() == 1);
        ArrayList<OfficeChooseModel> goods = new ArrayList<>();
        OfficeChooseModel model = new OfficeChooseModel();
        model.office_goods_id = "g2";
        model.office_name = "本子";
        goods.add(model);
        detail.onActivityResult(10010, Activity.RESULT_OK, new Intent().putExtra("selectModel", goods));
        // goodsName joins the names already in the record with the added ones, each followed by
        // ";": "签字笔;" then "本子;".
        assertEquals("签字笔;本子;", new JSONObject(detail.getEntityData(null)).getString("goodsName"));
    }

    @Test
    public void tracePageOpensTheUsersOfficeTraceH5() throws Exception {
        Intent intent = AdminSupport.portal(AdminSupport.host(), "{\"module\":\"office_trace\"}");
        OfficeTraceActivity trace = Robolectric.buildActivity(OfficeTraceActivity.class, intent).setup().get();
        // Advances the paused main looper's clock by 300 ms, so work posted with up to that delay
        // runs before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        WebView web = trace.findViewById(R.id.question_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        // Only the h5main.jsp path and the type=officeTrace query are checked, so other query
        // params do not affect this test.
        assertTrue(url, url.contains("/OAapp/htapp/www/module_mp/portal/view/h5main.jsp?"));
        assertTrue(url, url.contains("type=officeTrace"));
    }
}
