/*
 * Full-screen signature screen that places a PaintView inside a pop frame with Save and Back
 * buttons. The canvas gets the largest 2:1 size that fits the usable screen area. Save passes the
 * drawn bitmap to SignatureManager, and the result string it reports is put into the launching
 * intent under "traceSignImg" before the activity finishes with a result. Back just finishes, and
 * onDestroy recycles the canvas bitmap.
 */
package com.oa8000.trace.pop.TraceSignature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.trace.manager.SignatureManager;
import com.oa8000.trace.pop.TraceMoreButtonPopFrame;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;
import com.oa8000.util.Util;

/**
 * 手写签名
 */
public class TraceSignatureActivity extends OaBaseActivity implements View.OnClickListener {

    private SignatureManager signatureManager;

    /**
     * Created in initView, and used again by saveBitMap and onDestroy.
     */
    private PaintView mView;                        //画板视图

    /**
     * 初始化
     *
     * @param savedInstanceState 绑定的bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signature_whole);

        // Created before initView so it is ready before the Save button can be pressed.
        signatureManager = new SignatureManager(TraceSignatureActivity.this);
        //对画图背景视图进行初始化
        initView();

    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        int width = Util.getActiveWidth(TraceSignatureActivity.this, true);
        int height = Util.getActiveHeight(TraceSignatureActivity.this, true);

        // Keeps the canvas at 2:1 within the screen: for 1000x400 half the width is 500>400, so
        // the width becomes 800; for 600x400 half is 300, so the height becomes 300.
        int halfWidth = width/2;
        if(halfWidth > height){
            width = height * 2;
        }else{
            height = halfWidth;
        }

        // Passing the computed size makes the bitmap match the on-screen canvas.
        mView = new PaintView(TraceSignatureActivity.this,width,height);           //创建画板

        mView.requestFocus();

        LayoutInflater inflater = LayoutInflater.from(TraceSignatureActivity.this);
        View traceSignatureInnerView = inflater.inflate(R.layout.signature_inner, null);   //添加画板内部信息
        FrameLayout tabletView = (FrameLayout) traceSignatureInnerView.findViewById(R.id.tablet_view);
        // The container fills the parent's width and takes the canvas height, so it does not
        // stretch vertically.
        LinearLayout.LayoutParams paramsLeftMiddle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        tabletView.setLayoutParams(paramsLeftMiddle);
        tabletView.addView(mView);

        // The pop frame wraps the inner view with a title, an icon and two buttons: save runs
        // saveBitMap and back closes the screen.
        TraceMoreButtonPopFrame popFrame = new TraceMoreButtonPopFrame(TraceSignatureActivity.this, traceSignatureInnerView, getMessage(R.string.traceSignature), R.drawable.trace_sign,
                new TraceDetailPopButtonModel(getMessage(R.string.traceSave), R.drawable.trace_submit, new TraceDetailPopButtonModel.ButtonClickCallback() {
                    @Override
                    public void buttonClickCallback() {
                        saveBitMap();
                    }
                }),
                new TraceDetailPopButtonModel(getMessage(R.string.traceBack), R.drawable.trace_go_back, new TraceDetailPopButtonModel.ButtonClickCallback() {
                    @Override
                    public void buttonClickCallback() {
                        finish();
                    }
                }));

        LinearLayout traceSignatureWholeLayout = (LinearLayout) findViewById(R.id.signature_whole_layout);
        // The pop view is the only thing added to the root layout, so it holds the whole signature
        // UI.
        traceSignatureWholeLayout.addView(popFrame.getTracePopView());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing zero for both animations turns off the exit transition.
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
        // Frees the canvas bitmap once the screen is gone; PaintView must not draw after this.
        mView.destoryCatche();
    }

    /**
     * 保存画图内容
     */
    private void saveBitMap() {
        Bitmap cacheBitmap = mView.getCachebBitmap();
        // The manager gets the bitmap, and the string it reports through the callback is sent back
        // by returnData.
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
        // The caller reads the saved image reference under the key "traceSignImg".
        bundle.putSerializable("traceSignImg", traceSignImg);
        Intent intent = getIntent();

        intent.putExtras(bundle);
        // Reuses the launching intent as the result data with result code 11004, then closes.
        TraceSignatureActivity.this.setResult(11004, intent);
        TraceSignatureActivity.this.finish();
    }
}
