/*
 * Drives the invoice screens under Robolectric against the OaServer rule. The rule answers named
 * service calls with canned JSON and records the parameter array of every call it receives. Each
 * test builds one activity from an Intent and uses OaServer.await until an asynchronous answer has
 * reached the views. It then taps views through the AdminSupport helpers and checks toasts, the
 * result or started intent, or the recorded parameters. setUp signs in and answers the two invoice
 * types before every test. Screens opened from a web page get their input through webData and hand
 * their answer back through selectData.
 */
package com.oa8000.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.RecordTime;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.car.AdminSupport;
import com.oa8000.information.InfoTestSupport;
import com.oa8000.invoice.activity.ChooseInvoiceListActivity;
import com.oa8000.invoice.activity.DetailInvoiceListActivity;
import com.oa8000.invoice.activity.InvoiceDialogActivity;
import com.oa8000.invoice.activity.InvoicePicActivity;
import com.oa8000.invoice.activity.InvoiceReloadActivity;
import com.oa8000.invoice.activity.InvoiceResultActivity;
import com.oa8000.invoice.activity.InvoiceResultDetailActivity;
import com.oa8000.invoice.activity.InvoiceSelectActivity;
import com.oa8000.invoice.activity.PDFDatabaseActivity;
import com.oa8000.invoice.manager.InvoiceManager;
import com.oa8000.invoice.model.InvoiceDetailShowModel;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.oa8000.car.AdminSupport.click;
import static com.oa8000.car.AdminSupport.clickText;
import static com.oa8000.car.AdminSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invoices: the upload page from the portal, choosing and removing invoices for a trace form,
 * the recognition result, the detail views, hand input, the type choice and the PDF view.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * A new rule comes with each test instance. params returns the calls received so far, in
     * order, which lets a test wait on the call count. One answer serves repeated calls, as the
     * filter test shows with three list calls.
     */
    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts signed in with the type list already
        // answered.
        AdminSupport.signIn();
        // The hand-input type list and the type-choice screen both rely on this two-entry answer.
        // They wait for a count of 2 and pick row 1, which must be t2 (增值税专用发票) for their later
        // checks on t2 to hold.
        server.answer("invoicePageService.getAllInvoiceType", "[{\"invoice_type_id\":\"t1\",\"invoice_type_name\":\"增值税普通发票\"},"
                + "{\"invoice_type_id\":\"t2\",\"invoice_type_name\":\"增值税专用发票\"}]");
    }

    /**
     * Packs a JSON string the way a web page hands data to a native screen: a WebviewDataModel
     * parcelled under webviewDataModel. The choose, delete and dialog screens read it from that
     * key when they are created.
     */
    private static Intent webData(String data) {
        WebviewDataModel model = new WebviewDataModel();
        model.setData(data);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webviewDataModel", model);
        return new Intent().putExtras(bundle);
    }

    /**
     * Reads the answer a screen returns to the page. The result intent must carry a
     * WebviewDataModel under the same key, or getSelectData is called on null and throws.
     */
    private static String selectData(Activity activity) {
        WebviewDataModel model = shadowOf(activity).getResultIntent().getParcelableExtra("webviewDataModel");
        return model.getSelectData();
    }

    /**
     * Casts without checking, so id must name a TextView or a subclass such as EditText, and the
     * view must already be inflated.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void uploadPageAsksTypeAndHandsOnToHandInput() throws Exception {
        // The portal intent opens the upload page with module InvoiceForNomal. setup alone shows
        // the sheet that asks for the kind of invoice, before anything is tapped.
        Intent intent = AdminSupport.portal(AdminSupport.host(), "{\"module\":\"InvoiceForNomal\"}");
        InvoicePicActivity pic = Robolectric.buildActivity(InvoicePicActivity.class, intent).setup().get();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        AdminSupport.clickItem(sheet.getWindow().getDecorView(), "对公发票");
        // Choosing 对公发票 sets the static publicFlg and closes the sheet. Because the flag is
        // static, it belongs to the class rather than to this activity instance.
        assertTrue(InvoicePicActivity.publicFlg);
        assertFalse(sheet.isShowing());

        // With no picture chosen, the choose button only toasts 请上传发票图片 and the page stays as it
        // was.
        click(pic.findViewById(R.id.invoice_choose_btn));
        assertEquals("请上传发票图片", ShadowToast.getTextOfLatestToast());

        // Hand input passes the public choice on as the boolean publicFlg extra and finishes the
        // upload page behind it.
        click(pic.findViewById(R.id.handInvoice));
        Intent hand = shadowOf(pic).getNextStartedActivity();
        assertEquals(InvoiceReloadActivity.class.getName(), hand.getComponent().getClassName());
        assertTrue(hand.getBooleanExtra("publicFlg", false));
        assertTrue(pic.isFinishing());
    }

    @Test
    public void chooseListLeavesOutAttachedInvoicesAndReturnsTicked() throws Exception {
        // Three invoices are answered, but N2 is already on the form through idStr, so the list
        // must leave it out and show two. The wrapped adapter is counted because a
        // HeaderViewListAdapter also counts header and footer views.
        server.answer("invoiceListService.fetchInvoiceListByDeptId", "[{\"pageCount\":1,\"PageList\":["
                + "{\"invoice_id\":\"i1\",\"invoice_number\":\"N1\",\"invoice_sellers\":\"卖方甲\"},"
                + "{\"invoice_id\":\"i2\",\"invoice_number\":\"N2\",\"invoice_sellers\":\"卖方乙\"},"
                + "{\"invoice_id\":\"i3\",\"invoice_number\":\"N3\",\"invoice_sellers\":\"卖方丙\"}]}]");
        // Unescaped, the data is datas.idStr = [{invoiceNumber:{v:N2}}], publicFlag true and
        // otherData {templateId:t9}. idStr and otherData are JSON strings nested inside the outer
        // object, hence the double escaping.
        ChooseInvoiceListActivity choose = Robolectric.buildActivity(ChooseInvoiceListActivity.class,
                webData("{\"datas\":{\"idStr\":\"[{\\\"invoiceNumber\\\":{\\\"v\\\":\\\"N2\\\"}}]\",\"publicFlag\":true,"
                        + "\"otherData\":\"{\\\"templateId\\\":\\\"t9\\\"}\"}}")).setup().get();
        ListView listView = choose.findViewById(R.id.comm_list_view);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
        // The list loads asynchronously, so the count is polled instead of read straight after
        // setup.
        OaServer.await(() -> adapter.getWrappedAdapter().getCount() == 2);
        // The filter object travels as the last parameter of the call. templateId is taken from
        // otherData, and this public request with a template must send otherFlg 4.
        JSONArray params = server.params("invoiceListService.fetchInvoiceListByDeptId").get(0);
        JSONObject query = new JSONObject(params.getString(params.length() - 1));
        assertEquals("t9", query.getString("templateId"));
        assertEquals(4, query.getInt("otherFlg"));
        // The remaining rows are N1 and N3, and the row read here must show N3's seller.
        assertEquals("卖方丙", ((TextView) row(listView, 2).findViewById(R.id.invoice_item_seller)).getText().toString());

        // Confirming with nothing ticked only warns 请选择至少一条数据 and does not finish.
        clickText(choose.getWindow().getDecorView(), "确定");
        assertEquals("请选择至少一条数据", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());

        // After one row is ticked, the confirm returns a JSON array holding only that invoice's
        // answer object. Its keys keep the server's field names, such as invoice_number.
        AdminSupport.clickRow(listView, 2);
        clickText(choose.getWindow().getDecorView(), "确定");
        assertTrue(choose.isFinishing());
        JSONArray chosen = new JSONArray(selectData(choose));
        assertEquals(1, chosen.length());
        assertEquals("N3", chosen.getJSONObject(0).getString("invoice_number"));
    }

    @Test
    public void chooseListFilterSendsTheReceiveDates() throws Exception {
        // The answer has no rows, so the test waits on the number of list calls. The first call is
        // the initial load, and each filter adds one more.
        String list = "invoiceListService.fetchInvoiceListByDeptId";
        server.answer(list, "[{\"pageCount\":1,\"PageList\":[]}]");
        ChooseInvoiceListActivity choose = Robolectric.buildActivity(ChooseInvoiceListActivity.class,
                webData("{\"datas\":{\"idStr\":\"[]\",\"publicFlag\":true,\"otherData\":\"{}\"}}")).setup().get();
        OaServer.await(() -> server.params(list).size() == 1);

        // 接收日期：从开始那天的零点到结束那天的最后一分钟
        InfoTestSupport.filter(choose, new JSONObject().put("receiveTime", "2024-01-01&&2024-01-31"));
        OaServer.await(() -> server.params(list).size() == 2);
        // Positions 4 and 5 of the parameter array carry the two bounds as yyyy-MM-dd HH:mm text.
        assertEquals("2024-01-01 00:00", server.params(list).get(1).getString(4));
        assertEquals("2024-01-31 23:59", server.params(list).get(1).getString(5));

        // 只填开始日期也照样搜索
        InfoTestSupport.filter(choose, new JSONObject().put("receiveTime", "2024-01-01"));
        // With only a start date the search still runs, and the start is still widened to 00:00.
        // Position 5 is not checked for this case.
        OaServer.await(() -> server.params(list).size() == 3);
        assertEquals("2024-01-01 00:00", server.params(list).get(2).getString(4));
    }

    @Test
    public void deleteListReturnsTickedListIndexes() throws Exception {
        // Each row carries its own listIndex string, and those values, not the row positions, are
        // what go back to the page.
        DetailInvoiceListActivity delete = Robolectric.buildActivity(DetailInvoiceListActivity.class,
                webData("{\"datas\":\"[{\\\"listIndex\\\":\\\"0\\\",\\\"invoiceNumber\\\":{\\\"v\\\":\\\"N1\\\"}},"
                        + "{\\\"listIndex\\\":\\\"1\\\",\\\"invoiceNumber\\\":{\\\"v\\\":\\\"N2\\\"}},"
                        + "{\\\"listIndex\\\":\\\"2\\\",\\\"invoiceNumber\\\":{\\\"v\\\":\\\"N3\\\"}}]\"}")).setup().get();
        ListView listView = delete.findViewById(R.id.comm_list_view);
        assertEquals(3, listView.getAdapter().getCount());
        AdminSupport.clickRow(listView, 0);
        AdminSupport.clickRow(listView, 2);
        click(delete.findViewById(R.id.navigation_right_part_layout));
        // Ticking rows 0 and 2 yields their listIndex values, each followed by a semicolon: 0;2;.
        assertEquals("0;2;", selectData(delete));
        assertTrue(delete.isFinishing());
    }

    @Test
    public void recognitionResultIsSavedWithEditedRemark() throws Exception {
        // The recognition result arrives as a JSON array in the result extra. publicFlg and
        // tempFileName ride along for the later save.
        server.answer("invoicePageService.createInvoiceDataForUpLoad", "ok");
        InvoiceResultActivity result = Robolectric.buildActivity(InvoiceResultActivity.class, new Intent()
                .putExtra("result", "[{\"code\":\"C9\",\"number\":\"N9\",\"amount\":100,\"taxes\":6,\"price\":106,"
                        + "\"seller\":\"卖方\",\"purchaser\":\"买方\",\"currentCount\":\"第1张\"}]")
                .putExtra("publicFlg", true).putExtra("tempFileName", "tmp.png")).setup().get();
        // Price 106 is shown as 106.00. Tax 6 is shown as 06.00, and the test pins that exact
        // text.
        assertEquals("106.00", text(result, R.id.allText));
        assertEquals("06.00", text(result, R.id.taxText));
        ((EditText) result.findViewById(R.id.remarkEdit)).setText("差旅");

        // Adding to the trace sends createInvoiceData and finishes once the answer arrives.
        // Parameter 1 is a JSON array of the invoices with the edited remark inside, parameter 3
        // is the temp file name, and parameter 4 is the public flag as "1".
        click(result.findViewById(R.id.add_trace));
        OaServer.await(() -> result.isFinishing());
        JSONArray params = server.params("invoicePageService.createInvoiceDataForUpLoad").get(0);
        JSONObject saved = new JSONArray(params.getString(1)).getJSONObject(0);
        assertEquals("N9", saved.getString("number"));
        assertEquals("差旅", saved.getString("remark"));
        assertEquals("tmp.png", params.getString(3));
        assertEquals("1", params.getString(4));
        assertEquals("上传发票成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailViewsShowTheInvoice() throws Exception {
        // invoiceBillDate uses java.util.Date-style fields: year counts from 1900 and month starts
        // at 0. Year 123, month 10, date 14 therefore shows as 2023-11-14.
        server.answer("invoicePageService.viewInvoiceData", "{\"invoiceId\":\"i1\",\"invoiceNumber\":\"N1\",\"invoiceCode\":\"C1\","
                + "\"invoiceSellers\":\"卖方甲\",\"invoiceTypeName\":\"普票\",\"invoiceTotalAmount\":100,\"invoiceTotalTaxes\":6,"
                + "\"invoiceTotalPrice\":106,\"invoiceBillDate\":{\"year\":123,\"month\":10,\"date\":14}}");
        // The dialog takes the invoice id from invoiceId.v and sends it as the first parameter of
        // viewInvoiceData.
        InvoiceDialogActivity dialog = Robolectric.buildActivity(InvoiceDialogActivity.class,
                webData("{\"invoiceId\":{\"h\":\"发票\",\"v\":\"i1\"}}")).setup().get();
        // The null check lets the wait begin even before the field can be found.
        OaServer.await(() -> dialog.findViewById(R.id.invoiceNumber) != null && "N1".equals(text(dialog, R.id.invoiceNumber)));
        assertEquals("i1", server.params("invoicePageService.viewInvoiceData").get(0).getString(0));
        assertEquals("普票", text(dialog, R.id.invoiceCategory));
        assertEquals("106.00", text(dialog, R.id.invoiceTotalPrice));
        assertEquals("2023-11-14", text(dialog, R.id.invoiceDate));

        // The result detail screen takes a parcelled InvoiceDetailShowModel under result and makes
        // no call. invoiceBillDate gets an empty RecordTime instead of staying null.
        InvoiceDetailShowModel model = new InvoiceDetailShowModel();
        model.invoiceNumber = "N1";
        model.invoiceSellers = "卖方甲";
        model.invoiceTotalPrice = 106;
        model.invoiceBillDate = new RecordTime();
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", model);
        InvoiceResultDetailActivity detail = Robolectric.buildActivity(InvoiceResultDetailActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        assertEquals("N1", text(detail, R.id.numText));
        assertEquals("卖方甲", text(detail, R.id.showText));
        assertEquals("106.00", text(detail, R.id.allText));
    }

    @Test
    public void detailWithoutAnAnswerStaysEmptyAndCloses() throws Exception {
        // An empty answer means no invoice. The test waits until the back view has a listener,
        // which marks that the call has returned, and the number field stays blank.
        server.answer("invoicePageService.viewInvoiceData", "");
        InvoiceDialogActivity dialog = Robolectric.buildActivity(InvoiceDialogActivity.class,
                webData("{\"invoiceId\":{\"h\":\"发票\",\"v\":\"i1\"}}")).setup().get();
        OaServer.await(() -> dialog.findViewById(R.id.backClick).hasOnClickListeners());
        assertEquals("", text(dialog, R.id.invoiceNumber));
        click(dialog.findViewById(R.id.backClick));
        assertTrue(dialog.isFinishing());
    }

    /** A XIEHE server's trace shows its invoice in the detail view, as the answer's text: no invoice, no fields. */
    @Test
    public void resultDetailWithoutAnAnswerStaysEmpty() throws Exception {
        server.answer("invoicePageService.viewInvoiceData", "");
        String[] answer = new String[1];
        // The manager is run first so the intent carries exactly the text it passes to its
        // callback for an empty reply. A one-element array is used because a lambda can only
        // assign through an effectively final reference.
        new InvoiceManager(AdminSupport.host()).viewInvoiceDataForString("i1", "", (ManagerCallback<String>) r -> answer[0] = r);
        OaServer.await(() -> answer[0] != null);
        // App.ISXIEHEYIYUAN is a static flag, so finally clears it even if an assertion fails;
        // otherwise later tests in the same JVM would still see it set.
        App.ISXIEHEYIYUAN = true;
        try {
            InvoiceResultDetailActivity detail = Robolectric.buildActivity(InvoiceResultDetailActivity.class,
                    new Intent().putExtra("viewInvoiceData", answer[0])).setup().get();
            assertEquals("", text(detail, R.id.numText));
        } finally {
            App.ISXIEHEYIYUAN = false;
        }
    }

    @Test
    public void handInputChecksAndSendsTheInvoice() throws Exception {
        server.answer("invoicePageService.createInvoiceData", "ok");
        InvoiceReloadActivity hand = Robolectric.buildActivity(InvoiceReloadActivity.class,
                new Intent().putExtra("publicFlg", true)).setup().get();
        // Tapping the type field fills typeList with the two types from setUp and shows typeBack.
        // Picking row 1 writes 增值税专用发票 into the type text and hides typeBack again.
        click(hand.findViewById(R.id.invoiceType));
        ListView types = hand.findViewById(R.id.typeList);
        OaServer.await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        assertTrue(hand.findViewById(R.id.typeBack).isShown());
        AdminSupport.clickRow(types, 1);
        assertEquals("增值税专用发票", text(hand, R.id.invoiceTypeText));
        assertFalse(hand.findViewById(R.id.typeBack).isShown());

        // The checks run in order: an empty number is reported before a zero amount. Neither
        // failure sends createInvoiceData.
        click(hand.findViewById(R.id.submit_btn));
        assertEquals("发票号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) hand.findViewById(R.id.invoiceNumEdit)).setText("N5");
        click(hand.findViewById(R.id.submit_btn));
        assertEquals("金额合计不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(server.params("invoicePageService.createInvoiceData").isEmpty());

        ((EditText) hand.findViewById(R.id.amountEdit)).setText("200");
        ((EditText) hand.findViewById(R.id.sellerEdit)).setText("卖方");
        click(hand.findViewById(R.id.submit_btn));
        OaServer.await(() -> hand.isFinishing());
        // createInvoiceData takes positional parameters: 2 is the type id t2, 5 the number, 7 the
        // seller, 12 the amount as typed and 17 the public flag as "1".
        JSONArray params = server.params("invoicePageService.createInvoiceData").get(0);
        assertEquals("t2", params.getString(2));
        assertEquals("N5", params.getString(5));
        assertEquals("卖方", params.getString(7));
        assertEquals("200", params.getString(12));
        assertEquals("1", params.getString(17));
    }

    @Test
    public void typeChoiceOpensUploadWithTheType() throws Exception {
        // Built without extras, the screen loads the types answered in setUp by itself.
        InvoiceSelectActivity select = Robolectric.buildActivity(InvoiceSelectActivity.class).setup().get();
        ListView types = select.findViewById(R.id.invoice_selectlist);
        OaServer.await(() -> types.getAdapter().getCount() == 2);
        AdminSupport.clickRow(types, 1);
        // Confirming starts the upload page with the chosen type's id as the category extra.
        click(select.findViewById(R.id.navigation_right_part_layout));
        Intent upload = shadowOf(select).getNextStartedActivity();
        assertEquals(InvoicePicActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("t2", upload.getStringExtra("category"));
    }

    @Test
    public void pdfIsDownloadedOnceAndShownByTheAssetPage() throws Exception {
        // External storage is marked mounted before the screen resolves its download directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The asset page has to exist in the test build, because the web view is pointed at it.
        assertNotNull(RuntimeEnvironment.getApplication().getAssets().open("pdf.html"));
        // One PDF body is queued. The request count checked later must be 1, which shows the file
        // is fetched a single time.
        MockWebServer files = new MockWebServer();
        files.enqueue(new MockResponse().setBody("%PDF-1.4 test"));
        files.start();
        try {
            PDFDatabaseActivity pdf = Robolectric.buildActivity(PDFDatabaseActivity.class, new Intent()
                    .putExtra("url", files.url("/invoice.pdf").toString()).putExtra("invoiceNum", "N7")).setup().get();
            // The file is saved in the download directory under the invoiceNum extra plus .pdf.
            File file = new File(FileUtil.getFileDownloadDir(pdf), "N7.pdf");
            WebView web = pdf.findViewById(R.id.portal_webview);
            // Each poll advances the paused main looper by 250 ms. This lets delayed work posted
            // after the download run before the loaded URL is read.
            OaServer.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                return shadowOf(web).getLastLoadedUrl() != null;
            });
            // The asset page gets the local file path as its query string, and the progress bar is
            // gone by then.
            assertEquals("file:///android_asset/pdf.html?" + file.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
            assertEquals(View.GONE, pdf.findViewById(R.id.pb_bar).getVisibility());
            assertEquals(1, files.getRequestCount());
            // Deleting the file proves it was written and leaves no saved copy behind for later
            // runs.
            assertTrue(file.delete());
        } finally {
            files.shutdown();
        }
    }
}
