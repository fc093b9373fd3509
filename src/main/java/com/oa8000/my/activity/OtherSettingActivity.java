/*
 * Settings page with a single switch for the signature horizontal-screen flag, kept in shared
 * preferences under signatureHorizontalScreenFlg. On start the stored value, or false if nothing
 * is stored, is shown on the switch. Each accepted tap flips the in-memory copy and writes it back
 * at once.
 */
package com.oa8000.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.SwitchView;

/**
 * 其他设置
 *
 */
public class OtherSettingActivity extends OaBaseActivity implements View.OnClickListener {
    private NavigationDetail navigation;
    private TextView horizontalScreenTitle;
    private SwitchView horizontalScreenBtn;
    private boolean signatureHorizontalFlg = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_setting_layout);

        // initData uses horizontalScreenBtn, so it must come after initView.
        initView();
        initData();
    }

    /**
     * 初始化抬头视图
     */
    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.other_setting_top);
        navigation.setNavigationTitle(getMessage(R.string.myOtherSetting));
        navigation.showNavigationLeftPart();
        horizontalScreenBtn = (SwitchView) findViewById(R.id.handle_row_title_btn);
        horizontalScreenBtn.setOnClickListener(this);

        horizontalScreenTitle = (TextView) findViewById(R.id.handle_row_title);
        horizontalScreenTitle.setText(getMessage(R.string.myHorizontalScreenTitle));
    }

    private void initData() {
        signatureHorizontalFlg = com.oa8000.base.common.SharedUtil.getBoolean(this, "signatureHorizontalScreenFlg", false);
        horizontalScreenBtn.setOpened(signatureHorizontalFlg);
    }

    /**
     * 更改或改变签章是否横屏标识值
     */
    private void switchHorizontalScreenBtn() {
        // The new value comes from this field, not from the switch, and is saved immediately;
        // there is no separate save step.
        signatureHorizontalFlg = !signatureHorizontalFlg;
        SharedUtil.putBoolean(this, "signatureHorizontalScreenFlg", signatureHorizontalFlg);
    }

    @Override
    public void onClick(View v) {
        // 防止多次连续点击
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.handle_row_title_btn) {
            switchHorizontalScreenBtn();
        }
    }
}
