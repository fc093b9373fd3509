/*
 * Signature screen with a navigation bar titled from the "traceFormTitle" extra, a PaintView
 * canvas, and submit and back button areas. The canvas is sized to the largest 2:1 area that fits
 * the usable screen. Submit sends the bitmap through SignatureManager and returns the reported
 * string under "traceSignImg"; the back area only wipes the canvas. onDestroy recycles the canvas
 * bitmap.
 */
package com.oa8000.trace.pop.TraceSignature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.manager.SignatureManager;
import com.oa8000.util.Util;

/**
 * 手写签名
 */
public class TraceSignatureHorizontalActivity extends OaBaseActivity implements View.OnClickListener {

    private SignatureManager signatureManager;

    private PaintView mView;                        //画板视图

    /**
     * Starts empty but is overwritten by the intent extra, which is null when the extra is absent.
     */
    private String traceFormTitle = "";


    /**
     * 初始化
     *
     * @param savedInstanceState 绑定的bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signature_horizontal);

        signatureManager = new SignatureManager(TraceSignatureHorizontalActivity.this);

        // Read before initView, which uses it as the navigation title.
        traceFormTitle = getIntent().getStringExtra("traceFormTitle");


        //对画图背景视图进行初始化
        initView();

    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        NavigationDetail navigation = (NavigationDetail) findViewById(R.id.signature_topPart);
        navigation.setNavigationTitle(traceFormTitle);

        int width = Util.getActiveWidth(TraceSignatureHorizontalActivity.this, true);
        int height = Util.getActiveHeight(TraceSignatureHorizontalActivity.this, true);

        // Same 2:1 fit as elsewhere: 1000x400 gives 800x400, and 600x400 gives 600x300.
        int halfWidth = width/2;
        if(halfWidth > height){
            width = height * 2;
        }else{
            height = halfWidth;
        }

        mView = new PaintView(TraceSignatureHorizontalActivity.this,width,height);           //创建画板

        mView.requestFocus();

        FrameLayout tabletView = (FrameLayout) findViewById(R.id.tablet_view);
        // The canvas goes into the layout's own tablet_view container instead of an inflated inner
        // view.
        tabletView.addView(mView);

        LinearLayout submitButtonLayout = (LinearLayout) findViewById(R.id.trace_pop_submit_button_layout);
        LinearLayout backButtonLayout = (LinearLayout) findViewById(R.id.trace_pop_back_button_layout);
        // Only these two areas get this activity as their listener; onClick tells them apart by
        // view id.
        submitButtonLayout.setOnClickListener(this);
        backButtonLayout.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param v 所点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen without returning a result.
            case R.id.btn_nv_cancel:
                this.finish();
                break;
            case R.id.trace_pop_back_button_layout:
                // The back area wipes the drawing and keeps the screen open.
                mView.clear();                              //清屏
                break;
            case R.id.trace_pop_submit_button_layout:
                saveBitMap();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * stop
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the canvas bitmap after the screen is destroyed.
        mView.destoryCatche();
    }

    /**
     * 保存画图内容
     */
    private void saveBitMap() {
        Bitmap cacheBitmap = mView.getCachebBitmap();
        // The string the manager reports for the saved bitmap is passed to returnData.
        signatureManager.saveBitMap(new ManagerCallback<String>() {
            @Override
            public void setResult(final String result) {
                returnData(result);
            }
        }, cacheBitmap);
    }

    /**
     * 返回用户选择的数据
     */
    private void returnData(String traceSignImg) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("traceSignImg", traceSignImg);
        Intent intent = getIntent();

        intent.putExtras(bundle);
        // Sends the launching intent back with result code 11004 and the "traceSignImg" extra,
        // then finishes.
        TraceSignatureHorizontalActivity.this.setResult(11004, intent);
        TraceSignatureHorizontalActivity.this.finish();
    }
}
