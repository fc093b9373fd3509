package com.oa8000.asset;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.asset.activity.AssetListActivity;
import com.oa8000.car.AdminSupport;
import com.oa8000.my.activity.QRcodeActivity;
import com.oa8000.scan.activity.QRcodeDetailActivity;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.oa8000.car.AdminSupport.click;
import static com.oa8000.car.AdminSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Assets: the check list from the portal and saving the ticked rows with their result and cause;
 * the portal's asset entry scans an asset code and shows the asset's record.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetTest {

    @Rule
    public OaServer server = new OaServer();

    private AssetListActivity list;
    private ListView listView;

    @Before
    public void setUp() throws Exception {
        AdminSupport.signIn();
        server.answer("assetsService.fetchAssetsCheckListDetailForPhone", "{\"pageCount\":1,\"PageList\":["
                + "{\"assetsInventoryDetailId\":\"a1\",\"assetsNum\":\"ZC001\",\"assetsName\":\"笔记本电脑\",\"assetsBusinessState\":\"在用\"},"
                + "{\"assetsInventoryDetailId\":\"a2\",\"assetsNum\":\"ZC002\",\"assetsName\":\"打印机\"}]}");
        Intent intent = AdminSupport.portal(AdminSupport.host(), "{\"module\":\"asset_detail\"}");
        list = Robolectric.buildActivity(AssetListActivity.class, intent).setup().get();
        listView = list.findViewById(R.id.comm_list_view);
        OaServer.await(() -> listView.getAdapter().getCount() == 2);
    }

    private void tickSecondAsLost() throws Exception {
        View second = row(listView, 1);
        click(second.findViewById(R.id.popChoose));
        click(row(listView, 1).findViewById(R.id.lose));
        ((EditText) row(listView, 1).findViewById(R.id.contentMessage)).setText("找不到");
    }

    @Test
    public void saveSendsOnlyTickedAssetsWithResultAndCause() throws Exception {
        server.answer("assetsService.saveAssetsCheckListDetail", "ok");
        assertEquals("笔记本电脑", ((TextView) row(listView, 0).findViewById(R.id.name)).getText().toString());
        click(list.findViewById(R.id.navigation_right_part_layout));
        assertEquals("请选择至少一条数据", ShadowToast.getTextOfLatestToast());
        assertTrue(server.params("assetsService.saveAssetsCheckListDetail").isEmpty());

        tickSecondAsLost();
        click(list.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(() -> server.params("assetsService.fetchAssetsCheckListDetailForPhone").size() == 2);
        JSONArray saved = new JSONArray(server.params("assetsService.saveAssetsCheckListDetail").get(0).getString(0));
        assertEquals(1, saved.length());
        JSONObject asset = saved.getJSONObject(0);
        assertEquals("a2", asset.getString("assetsInventoryDetailId"));
        assertEquals(3, asset.getInt("flag"));
        assertEquals("找不到", asset.getString("inventoryAbnormalCause"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedSaveShowsTheServersMessage() throws Exception {
        server.refuse("assetsService.saveAssetsCheckListDetail", "盘点已结束");
        tickSecondAsLost();
        click(list.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(() -> "盘点已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.params("assetsService.fetchAssetsCheckListDetailForPhone").size());
    }

    /** Opens the scanner from the portal's asset entry and reads this code. */
    private QRcodeActivity scanAsset(String code) {
        Intent intent = AdminSupport.portal(list, "{\"module\":\"asset\"}");
        assertEquals(QRcodeActivity.class.getName(), intent.getComponent().getClassName());
        QRcodeActivity scan = Robolectric.buildActivity(QRcodeActivity.class, intent).setup().get();
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code));
        return scan;
    }

    @Test
    public void scannedAssetCodeShowsTheAssetsRecord() throws Exception {
        server.answer("assetsService.fetchAssetsResgisterByAssetsNum", new JSONObject()
                .put("assetsNum", "ZC001").put("assetsName", "笔记本电脑").put("deptName", "办公室")
                .put("invoiceDate", new JSONObject().put("year", 124).put("month", 2).put("date", 5))
                .put("invoiceAmount", 6500));
        QRcodeActivity scan = scanAsset("ZC001");
        OaServer.await(scan::isFinishing);
        assertEquals("ZC001", server.params("assetsService.fetchAssetsResgisterByAssetsNum").get(0).getString(0));
        Intent detail = shadowOf(scan).getNextStartedActivity();
        QRcodeDetailActivity shown = Robolectric.buildActivity(QRcodeDetailActivity.class, detail).setup().get();
        String record = ((TextView) shown.findViewById(R.id.show_content)).getText().toString();
        assertTrue(record, record.startsWith("资产名称：笔记本电脑\n资产编号：ZC001\n"));
        assertTrue(record, record.contains("\n使用部门：办公室\n"));
        assertTrue(record, record.contains("\n发票日期：2024-03-05\n发票金额：6500\n"));
    }

    @Test
    public void refusedAssetCodeShowsTheServersMessage() throws Exception {
        server.refuse("assetsService.fetchAssetsResgisterByAssetsNum", "资产不存在");
        QRcodeActivity scan = scanAsset("ZC404");
        OaServer.await(() -> "资产不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
