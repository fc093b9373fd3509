/*
 * Opens the mail compose screen for a new mail, a forward, a reply or a reply-to-all, taking the
 * mode, mail ID and mail state from the launching Intent. onCreate finds the embedded
 * InternalMailBuiltFragment and hands it the source mail only when the mode is not new. initView
 * wires the top bar so that its right-hand send text calls the fragment's saveMail.
 */
package com.oa8000.internalmail.activity;

import android.content.Intent;
import android.os.Bundle;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.internalmail.fragment.InternalMailBuiltFragment;

/**
 * 内部邮件创建编辑与转发和回复
 *
 */

public class InternalMailBuiltActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    private NavigationDetail navigationDetail;
    private InternalMailBuiltFragment internalMailBuiltFragment;
    /**
     * 内部邮件ID
     */
    private String mailDetailId;

    /**
     * 0是新建 1是转发 2是回复 3是回复全部
     */
    private int applyFly;
    /**
     * 内部邮件状态
     */
    private int mailType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_mail_built);
        // The fragment is looked up before the Intent is read because both setData here and
        // saveMail on send go to it.
        internalMailBuiltFragment = (InternalMailBuiltFragment) getSupportFragmentManager().findFragmentById(R.id.mail_built_fragment);
        Intent intent = getIntent();
        applyFly = intent.getIntExtra("applyFly",0);
        mailDetailId = intent.getStringExtra("mailDetailId");
        mailType = intent.getIntExtra("mailType",0);
        // Mode 0 is a fresh mail, and it is also the default when the extra is absent, so nothing
        // is preloaded; modes 1 to 3 load the source mail into the fragment.
        if (applyFly != 0 ){
            internalMailBuiltFragment.setData(mailDetailId,applyFly,mailType);
        }
        initView();
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) findViewById(R.id.mail_built_top);
        navigationDetail.showNavigationRightText();
        navigationDetail.showNavigationRightPart();
        navigationDetail.setNavigationTitle(getString(R.string.msgInternalMail));
        navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.chatSend));
        navigationDetail.setOnRightClickInterface(this);
    }

    @Override
    public void onRightClick() {
        internalMailBuiltFragment.saveMail();
    }

}
