package com.oa8000.my.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.scan.activity.QRcodeDetailActivity;

/**
 * 扫一扫：扫描二维码，需要返回结果时(isReturnResult)把内容交还调用界面，否则显示扫描结果
 */
public class QRcodeActivity extends OaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setPrompt(getMessage(R.string.myQrcodeScanTip));
        integrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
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
            intent.putExtra("traceScanResult", content);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent(this, QRcodeDetailActivity.class);
            intent.putExtra("result", content);
            startActivity(intent);
        }
        finish();
    }
}
