/*
 * Shows one office-supplies application opened from a message and lets the user approve or reject
 * it. onCreate reads officeId and msgId from the intent extras and hands officeId to the detail
 * fragment. It then sets up the navigation bar with both right buttons hidden and asks
 * OfficeManager for the message's trace state. Only when that state is 0 are the agree and
 * disagree buttons revealed. Tapping them forwards 1 or 2 to the fragment's sendOfficeIndex.
 */
package com.oa8000.office.activity;

import android.os.Bundle;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.office.fragment.OfficeDetailFragment;
import com.oa8000.office.manager.OfficeManager;

/**
 * 办公用品申请详细 activity（从消息进入）
 */
public class OfficeDetailActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface,
        NavigationDetail.OnRightSecondPartClickInterface {
    /**
     * 详细Fragment
     */
    private OfficeDetailFragment officeDetailFragment;

    /**
     * 导航栏
     */
    protected NavigationDetail navigation;

    /**
     * 申请单id
     */
    private String officeId;

    /**
     * 消息id
     */
    private String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_detail_activity);

        // The fragment is declared in the layout, so it can only be found after setContentView.
        officeDetailFragment = (OfficeDetailFragment) getSupportFragmentManager().findFragmentById(R.id.office_detail_fragment);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            officeId = bundle.getString("officeId");
            msgId = bundle.getString("msgId");
            // Without extras the fragment is never given an application id.
            officeDetailFragment.setCarDetailModel(officeId);
        }
        // initView must run before initData, because the trace-state callback writes to
        // navigation.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        //导航栏赋值
        navigation = (NavigationDetail) findViewById(R.id.office_detail_navigation);
        navigation.setNavigationTitle("办公用品");
        navigation.showNavigationLeftPart();
        // Both right buttons start hidden and appear only once the trace state comes back as 0.
        navigation.hiddenNavigationRightPart();
        navigation.hiddenNavigationRightSecondPart();
        navigation.setOnRightClickInterface(this);
        navigation.setOnRightSecondClickInterface(this);
    }

    /**
     * 申请还在审批中时显示同意、不同意
     */
    private void initData() {
        new OfficeManager(this).getMsgObj(new ManagerCallback<Integer>() {
            @Override
            public void setResult(Integer traceState) {
                if (traceState == 0) {
                    navigation.showNavigationRightPart();
                    navigation.showNavigationRightText();
                    navigation.setNavigationRrghtPartTitle("同意");
                    navigation.showNavigationRightSecondPart();
                    navigation.showNavigationRightSecendText();
                    navigation.setNavigationRrghtPartSecondTitle("不同意");
                }
            }
        }, App.userInfo.getAppUser().getUserId(), msgId);
    }

    @Override
    public void onRightClick() {
        // 同意
        officeDetailFragment.sendOfficeIndex(1);
    }

    @Override
    public void onRightSecondClick() {
        // 不同意
        officeDetailFragment.sendOfficeIndex(2);
    }
}
