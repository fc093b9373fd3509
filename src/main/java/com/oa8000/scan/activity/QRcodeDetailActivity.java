/*
 * Shows the text passed in the intent's result extra in a scrollable TextView, beneath a
 * navigation bar titled with the scan-result message and carrying a left back part.
 */
package com.oa8000.scan.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.component.navigation.NavigationDetail;

/**
 * 二维码结果界面
 *
 */
public class QRcodeDetailActivity extends OaBaseActivity implements
        View.OnClickListener {
    private NavigationDetail navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initData, because both look up views in it.
        setContentView(R.layout.qrcode_detail_layout);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // 抬头View
        navigation = (NavigationDetail) this.findViewById(R.id.my_card_top);
        navigation.setNavigationTitle(this.getMessage(R.string.myQrcodeResult));
        navigation.showNavigationLeftPart();
    }

    /**
     * 结果界面展示
     */
    private void initData() {
        // getStringExtra returns null when the caller set no result extra.
        String extra = getIntent().getStringExtra("result");
        TextView show_content = (TextView) findViewById(R.id.show_content);
        // 添加滚动条
        show_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        show_content.setText(extra);
        TextView copyClipBoard = (TextView) findViewById(R.id.login_ok);
    }

    @Override
    public void onClick(View v) {

    }

}
