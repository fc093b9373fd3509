/*
 * Shows the message compose screen, whose form lives in a fragment, and sends the message from the
 * navigation bar's right text. onCreate reads msgType and applyFly from the intent extras and
 * requests the config. When a msgId extra is present it first loads that message and copies its
 * fields into the send model, then builds the view; without one it builds the view at once. The
 * config callback also calls initView, so the view can be set up more than once. The send tap has
 * the fragment collect its input and then save it.
 */
package com.oa8000.information.activity;

import android.content.Intent;
import android.os.Bundle;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.information.fragment.InformationBuiltFragment;
import com.oa8000.information.manager.InformationManager;
import com.oa8000.information.model.InformationConfigModel;
import com.oa8000.information.model.InformationDetailModel;
import com.oa8000.information.model.InformationSendModel;

import java.util.Map;

/**
 * 发送信息界面.
 *
 */
public class InformationBuiltActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {
    /**
     * 导航栏.
     */
    private NavigationDetail navigationDetail;
    /**
     * 发送信息碎片.
     */
    private InformationBuiltFragment informationBuiltFragment;
    /**
     * Replaced by the config request's answer; that answer is stored here only and is not passed
     * to the fragment.
     */
    private InformationConfigModel informationConfigModel = new InformationConfigModel();
    private InformationSendModel informationSendModel = new InformationSendModel();
    //信息类型
    private int msgType = 2;
    //申请标识
    private int applyFly = 0;
    /**
     * 信息内容集合.
     */
    private InformationDetailModel showContentList = new InformationDetailModel();
    /**
     * A non-empty value means the form starts from an existing message; null or empty means a
     * blank form.
     */
    private String msgId;
    private int informationPageMark;

    /**
     * on create.
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_detail_send);
        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 for a missing key, so an absent msgType or applyFly becomes 0.
        msgType = bundle.getInt("msgType");
        applyFly = bundle.getInt("applyFly");
        getMsgConfigList();
        msgId = getIntent().getStringExtra("msgId");
        informationPageMark = getIntent().getIntExtra("informationPageMark",0);
        // Only a non-null, non-empty id triggers the load; the view is then built inside its
        // callback, after the send model is filled.
        if (null != msgId && !"".equals(msgId)){
            getMsgInfo();
        }else {
            initView();
        }



    }
    private void getMsgInfo(){
        new InformationManager(this).getMsgInfo(new ManagerCallback<InformationDetailModel>() {
            @Override
            public void setResult(InformationDetailModel informationDetailModel) {
                showContentList = informationDetailModel;

                // Sender and receiver fields are crossed over: the loaded message's receiver ids
                // and name go into the sender fields and its sender into the receiver fields,
                // while the send date keeps its name.
                informationSendModel.setMsgId(msgId);
                informationSendModel.setSenderDate(showContentList.getSendDate());
                informationSendModel.setSenderName(showContentList.getReceiverName());
                informationSendModel.setCategoryId(showContentList.getCategoryId());
                informationSendModel.setCategoryName(showContentList.getCategoryName());
                informationSendModel.setMsgTitle(showContentList.getMsgTitle());
                informationSendModel.setMsgContent(showContentList.getMsgContent());
                informationSendModel.setReceiver(showContentList.getSender());
                informationSendModel.setSender(showContentList.getReceiver());
                informationSendModel.setWordFlg(showContentList.isWordFlg());
                informationSendModel.setReceiverName(showContentList.getSenderName());
                // The boolean important flag is stored as 1 or 0.
                if (showContentList.isImportantFlg()){
                    informationSendModel.setImportantFlg(1);
                }else {
                    informationSendModel.setImportantFlg(0);
                }

                informationSendModel.setAttachment(showContentList.getFileList());
                initView();
            }
        },msgId,informationPageMark);
    }



    /**
     * 初始化view.
     */
    @Override
    protected void initView() {
        // The right part is shown with the send text, and taps on it go to this activity's
        // onRightClick.
        navigationDetail = (NavigationDetail) findViewById(R.id.informationSend);
        navigationDetail.showNavigationRightText();
        navigationDetail.showNavigationRightPart();
        navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.chatSend));
        navigationDetail.setOnRightClickInterface(this);
        new InformationManager(this).fetchMsgModuleListForMy(new ManagerCallback<Map<Integer, String>>() {
            /**
             * 重写基类 设置返回值.
             * @param map 返回值
             */
            @Override
            public void setResult(Map<Integer, String> map) {
                // The title is the module name stored under the current msgType; a msgType with no
                // entry gives a null title.
                navigationDetail.setNavigationTitle(map.get(msgType));
            }
        });


        informationBuiltFragment = ((InformationBuiltFragment) getSupportFragmentManager()
                .findFragmentById(R.id.informationSendFragment));
        // The fragment receives the send model, which is blank unless a message was loaded, along
        // with msgType and applyFly.
        informationBuiltFragment.setInformationSendMsg(true, informationSendModel,msgType,applyFly);
    }





    //发送
    @Override
    public void onRightClick() {
        // 是否1s内双击
        if (SingleClickSync.isFastDoubleClick()){
            return;
        }
        // getValue runs before saveMsg so that the save uses what is currently entered in the
        // form.
        informationBuiltFragment.getValue();
        informationBuiltFragment.saveMsg();
    }


    /**
     * onActivity Result.
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void getMsgConfigList() {
        InformationManager informationManager = new InformationManager(this);
        informationManager.getMsgConfigList(msgType, new ManagerCallback<InformationConfigModel>() {
            @Override
            public void setResult(InformationConfigModel informationConfigModel) {
                InformationBuiltActivity.this.informationConfigModel = informationConfigModel;
                // initView runs again here once the config arrives, on top of the call from
                // onCreate or getMsgInfo.
                initView();
            }
        });
    }

}
