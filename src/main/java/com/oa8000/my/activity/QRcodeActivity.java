/*
 * Starts a barcode scan as soon as the screen is created and decides from its launch extras what
 * to do with the scanned text. isReturnResult is checked before isAsset and hands the text back to
 * the caller. isAsset looks the code up as an asset number and shows the asset's fields, and
 * otherwise the raw text is shown. The screen closes after each path; for the asset lookup it
 * closes only once the reply or an error arrives.
 */
package com.oa8000.my.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.oa8000.android_8.R;
import com.oa8000.asset.manager.AssetManager;
import com.oa8000.asset.model.AssetDetailModel;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.scan.activity.QRcodeDetailActivity;

/**
 * 扫一扫：扫描二维码，需要返回结果时(isReturnResult)把内容交还调用界面，资产码(isAsset)显示该资产的台账，
 * 否则显示扫描结果
 */
public class QRcodeActivity extends OaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // No layout is set; the screen only launches the scanner and receives its result.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setPrompt(getMessage(R.string.myQrcodeScanTip));
        integrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means this activity result did not come from the scanner, so it goes to
        // the default handling.
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        String content = result.getContents();
        // 取消扫描
        if (content == null) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("isReturnResult", false)) {
            Intent intent = new Intent();
            // The caller reads the text from traceScanResult, and the shared finish below closes
            // this screen.
            intent.putExtra("traceScanResult", content);
            setResult(RESULT_OK, intent);
        } else if (getIntent().getBooleanExtra("isAsset", false)) {
            new AssetManager(this).fetchAssetsResgisterByAssetsNum(content, new ManagerCallback<AssetDetailModel>() {
                @Override
                public void setResult(AssetDetailModel asset) {
                    showDetail(assetText(asset));
                    finish();
                }
            });
            // Returns early so the screen stays open until the asset reply arrives; the callback
            // then finishes it.
            return;
        } else {
            showDetail(content);
        }
        finish();
    }

    /**
     * 资产查询出错（已提示）后关闭
     */
    @Override
    public void onError() {
        finish();
    }

    private void showDetail(String text) {
        Intent intent = new Intent(this, QRcodeDetailActivity.class);
        intent.putExtra("result", text);
        startActivity(intent);
    }

    /**
     * 资产台账：每项一行
     */
    private String assetText(AssetDetailModel asset) {
        // Labels and values alternate, so the array must keep an even length, and each pair
        // becomes one line.
        Object[] items = {"资产名称", asset.assetsName, "资产编号", asset.assetsNum, "资产类目", asset.assetsClassName,
                "规格型号", asset.assetsSpec, "使用部门", asset.deptName, "保管人", asset.keeperName,
                "资产使用状况", asset.assetsUseState, "业务状态", asset.assetsBusinessState, "资产来源", asset.assetsSource,
                "生产厂家", asset.productionFactory, "投产日期", asset.getTime(this, asset.productionStart),
                "凭证编号", asset.voucherNumber, "发票日期", asset.getTime(this, asset.invoiceDate),
                "发票金额", asset.invoiceAmount, "剩余价值", asset.residualValue, "折旧年限(月)", asset.depreciationPeriod,
                "折旧起始时间", asset.getTime(this, asset.depreciationStartDate), "年检日期", asset.getTime(this, asset.yearInspectDate)};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i += 2) {
            // A null value prints as an empty string, e.g. a missing keeper gives "保管人：" followed
            // by a newline.
            text.append(items[i]).append("：").append(items[i + 1] == null ? "" : items[i + 1]).append("\n");
        }
        return text.toString();
    }
}
