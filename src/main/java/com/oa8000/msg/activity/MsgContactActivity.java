package com.oa8000.msg.activity;

import android.content.Intent;
import android.os.Bundle;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.contacts.activity.ContactFragment;
import com.oa8000.contacts.activity.ContactSearchActivity;
import com.oa8000.information.model.InformationConfigModel;
import com.oa8000.information.model.InformationSendModel;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgContactActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface{

    private InformationConfigModel informationConfigModel = new InformationConfigModel();
    private InformationSendModel informationSendModel = new InformationSendModel();

    private ContactFragment contactFragment;

    private int msgType = 2;
    private int applyFly=0;

    private NavigationDetail navigationDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_contact);
        initView();
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) this.findViewById(R.id.msg_chat_talk);
        navigationDetail.showNavigationLeftPart();
        navigationDetail.showNavigationRightPart();
        navigationDetail.showNavigationRightImg();
        navigationDetail.setNavigationRightImg(R.drawable.white_search);
        navigationDetail.setOnRightClickInterface(this);
        LoggerUtil.e("message++++++" + getMessage(R.string.msgTalkList));
        navigationDetail.setNavigationTitle(getMessage(R.string.msgTalkList));
        contactFragment = (ContactFragment) getSupportFragmentManager().findFragmentById(R.id.msgContactFragment);
        contactFragment.setContactMsg(false);
        contactFragment.setPageFlg(1);
    }

    @Override
    public void onRightClick() {
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, ContactSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topLists", (Serializable) new ArrayList<>());
        intent.putExtras(bundle);
        startActivityForResult(intent, 133);
    }
}
