/*
 * Shows the detail screen of one message and the actions allowed on it. onCreate reads msgType,
 * msgId and informationPageMark from the intent and passes them to the embedded detail fragment.
 * It then starts a chain of callbacks: the system notifications for the message are deleted, then
 * the module config is fetched, then the action list is built, and only then is the navigation bar
 * set up. The right-hand button opens a pop menu whose entries start the compose screen for
 * forward, reply or reply all, route forward through the trace screen when tracing is on, or ask
 * to confirm a delete or recall. The fragment pushes its send model back through process, and the
 * trace intent carries that model.
 */
package com.oa8000.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.popmenu.PopMenuList;
import com.oa8000.information.fragment.InformationDetailFragment;
import com.oa8000.information.manager.InformationManager;
import com.oa8000.information.model.InformationConfigModel;
import com.oa8000.information.model.InformationSendModel;
import com.oa8000.msg.manager.MsgSystemMsgManager;
import com.oa8000.trace.activity.TraceExternalModulesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息详情Activity
 */
public class InformationDetailActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface,
        InformationDetailFragment.FragmentInteraction {
    /**
     * 从Fragment接收的信息Model
     */
    private InformationSendModel informationSendModel = new InformationSendModel();
    private InformationDetailFragment informationContentFragment;
    private NavigationDetail navigationDetail;
    /**
     * Replaced in onCreate. It is the key into the module-name map for the title, and msgType
     * minus one forms part of each permission code.
     */
    private int msgType = 2;
    /**
     * 信息ID
     */
    private String msgId;
    /**
     * Filled only by getShowPopList. The entries appear in the menu in the order they are added.
     */
    private List<DropDownModel> showPoplist = new ArrayList<>();
    /**
     * 配置信息
     */
    private InformationConfigModel informationConfigModel = new InformationConfigModel();

    /**
     * 跳转的界面
     */
    private int applyFly;
    /**
     * 收信or发信标记
     */
    private int informationPageMark;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_detail_receive);
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        bundle = intent.getExtras();
        // getInt returns 0 when msgType is missing, while informationPageMark below falls back to
        // 1.
        msgType = bundle.getInt("msgType");
        msgId = bundle.getString("msgId");
        LoggerUtil.e("msgID//////////////////" + msgId);
        // Starts the delete, config and initView chain. Until it finishes, the navigation bar has
        // no title and no right button.
        deleteMsgList(msgId);

        informationPageMark = bundle.getInt("informationPageMark", 1);
        // The fragment is declared in the layout, so it can be looked up right after
        // setContentView.
        informationContentFragment = (InformationDetailFragment) getSupportFragmentManager().findFragmentById(R.id.informationDetailFragment);
        informationContentFragment.setInformationSendMsg(msgId, informationPageMark, msgType);
    }

    @Override
    protected void initView() {
        view = findViewById(R.id.informationDetailFragment);
        navigationDetail = (NavigationDetail) findViewById(R.id.informationReceive);
        // The menu icon and its click handler are installed only when at least one action passed
        // the config and permission checks.
        if (showPoplist.size() != 0 && showPoplist !=null) {
            navigationDetail.setOnRightClickInterface(this);
            navigationDetail.showNavigationRightImg();
            navigationDetail.setNavigationRightImg(R.drawable.more_black);
        }

        navigationDetail.showNavigationLeftPart();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
            }
        });
        InformationManager informationManager = new InformationManager(InformationDetailActivity.this);
        // The title comes from looking up msgType in the module map that the manager returns.
        informationManager.fetchMsgModuleListForMy(new ManagerCallback<Map<Integer, String>>() {
            @Override
            public void setResult(Map<Integer, String> resultObject) {
                navigationDetail.setNavigationTitle(resultObject.get(msgType));
            }
        });
    }

    @Override
    public void process(InformationSendModel resultObject) {
        informationSendModel = resultObject;
    }

    /**
     * 删除该信息对应的系统消息，完成后获取配置信息
     *
     * @param msgId 信息ID
     */
    public void deleteMsgList(String msgId) {
        MsgSystemMsgManager msgSystemMsgManager = new MsgSystemMsgManager(InformationDetailActivity.this);
        msgSystemMsgManager.deleteMsgList(new ManagerCallback<String>() {

            @Override
            public void setResult(String resultObject) {
                // The config is requested only after the deletion reports back, so the menu is
                // built after the notifications are cleared.
                getMsgConfigList();
            }
        }, msgId, "");
    }

    private void getShowPopList() {


        // This local value shadows the field of the same name. With msgType 2 it is 1, so the
        // delete check for page mark 2 reads "FUNCMsg010301".
        int applyFly = msgType - 1;
        // Page mark 2 offers delete, recall and forward. Page mark 1 offers forward, reply, reply
        // all and delete. Each entry except delete also needs its config flag to equal 1.
        if (informationPageMark == 2) {
            if (checkRank("FUNCMsg0" + applyFly + "0301")) {
                showPoplist.add(new DropDownModel(getMessage(R.string.delete), "5"));
            }

            if (informationConfigModel.getCancelMark() == 1) {
                if (checkRank("FUNCMsg0" + applyFly + "0308")) {
                    showPoplist.add(new DropDownModel(getMessage(R.string.recall), "4"));

                }
            }

            if (informationConfigModel.getForwardMark() == 1) {
                if (checkRank("FUNCMsg0" + applyFly + "0309")) {
                    showPoplist.add(new DropDownModel(getMessage(R.string.transmit), "1"));

                }
            }
        } else if (informationPageMark == 1) {

            if (informationConfigModel.getForwardMark() == 1) {
                if (checkRank("FUNCMsg0" + applyFly + "0208")) {
                    showPoplist.add(new DropDownModel(getMessage(R.string.transmit), "1"));
                }
            }

            if (informationConfigModel.getReplyMark() == 1) {
                if (checkRank("FUNCMsg0" + applyFly + "0206")) {
                    showPoplist.add(new DropDownModel(getMessage(R.string.reply), "2"));
                }
            }

            if (informationConfigModel.getReplyAllMark() == 1) {
                if (checkRank("FUNCMsg0" + applyFly + "0207")) {
                    showPoplist.add(new DropDownModel(getMessage(R.string.replyAll), "3"));
                }
            }

            if (checkRank("FUNCMsg0" + applyFly + "0201")) {
                showPoplist.add(new DropDownModel(getMessage(R.string.delete), "5"));
            }
        }
    }


    /**
     * 每一条信息菜单中显示项
     */
    private void showPop() {
        PopMenuList popMenuList = new PopMenuList(this, showPoplist);
        popMenuList.show(navigationDetail);


        popMenuList.setOnItemChooseistener(new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel dropDownModel) {

                // Maps each entry's value to an index. Value "1" (forward) becomes 0 and "5"
                // (delete) becomes 4. Any other value leaves -1, which falls to the default case
                // and does nothing.
                int i = -1;
                switch (dropDownModel.getRealValue()) {
                    case "1":
                        i = 0;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 2;
                        break;
                    case "4":
                        i = 3;
                        break;
                    case "5":
                        i = 4;
                        break;
                    default:
                        break;
                }
                switch (i) {
                    case 0:
                        // The field is set before startInformationBuiltActivity runs, because that
                        // method reads it. Forward uses 2, reply 1 and reply all 3.
                        applyFly = 2;
                        // When the trace flag is 1, the forward goes through the trace screen with
                        // fromTrace set, instead of opening the compose screen directly.
                        if (informationConfigModel.getTraceMark() == 1) {
                            //追踪
                            Intent traceExternalModulesActivityIntent = new Intent(InformationDetailActivity.this, TraceExternalModulesActivity.class);
                            traceExternalModulesActivityIntent.putExtra("traceMark", 100);
                            traceExternalModulesActivityIntent.putExtra("msgType", msgType);
                            traceExternalModulesActivityIntent.putExtra("applyFly", applyFly);
                            traceExternalModulesActivityIntent.putExtra("fromTrace", true);
                            traceExternalModulesActivityIntent.putExtra("informationSendModel", informationSendModel);
                            startActivityRightToLeftAnim(traceExternalModulesActivityIntent, true);
                        } else {
                            startInformationBuiltActivity();
                        }
                        break;
                    case 1:
                        applyFly = 1;
                        startInformationBuiltActivity();

                        break;
                    case 2:
                        applyFly = 3;
                        startInformationBuiltActivity();
                        break;
                    case 3:
                        // Index 3 comes from the recall entry, so it passes 2, which deleteDialog
                        // treats as recall. Index 4, the delete entry, passes 1.
                        deleteDialog(2);

                        break;
                    case 4:
                        deleteDialog(1);
                        break;
                    default:
                        break;

                }

            }
        });
    }

    /**
     * 删除或撤回确认对话框
     *
     * @param flg 1删除，2撤回
     */
    private void deleteDialog(final int flg) {
        final DeleteDialog dialog = new DeleteDialog(this);
        if (flg == 1) {
            dialog.setMessage(getMessage(R.string.deleteSure));

        } else if (flg == 2) {
            dialog.setMessage(getMessage(R.string.recallSure));
        }


        // Cancelable, so a back press or outside tap dismisses the dialog without sending any
        // request.
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The result code 1 and the reFresh extra are set right after the request is sent,
                // not in its callback, so the caller is told to refresh either way.
                if (flg == 1) {
                    deleteInformation();
                    Intent intent = new Intent();
                    intent.putExtra("reFresh", 1);
                    setResult(1, intent);
                } else if (flg == 2) {
                    recallInformation();
                    Intent intent = new Intent();
                    intent.putExtra("reFresh", 1);
                    setResult(1, intent);
                }
            }
        });

        dialog.show();
    }

    public void deleteInformation() {

        InformationManager informationManager = new InformationManager(this);
        // Passes 5 as the action, the same value the delete menu entry carries, along with the
        // page mark, which tells the two boxes apart.
        informationManager.updateMsgList(msgId, informationPageMark, 5, "",
                new ManagerCallback() {
                    @Override
                    public void setResult(Object resultObject) {
                        alert(R.string.deleteSucceed);
                        finishAndRefreshList();
                    }
                });
    }

    public void recallInformation() {
        InformationManager informationManager = new InformationManager(this);
        // The recall request needs only the message ID and ignores the page mark.
        informationManager.revokeMsg(msgId,
                new ManagerCallback() {
                    @Override
                    public void setResult(Object resultObject) {
                        alert(R.string.recallSucceed);
                        finishAndRefreshList();
                    }
                });

    }

    /**
     * 跳到InformationBuiltActivity
     */
    private void startInformationBuiltActivity() {
        // applyFly and msgType go in a bundle, while msgId and the page mark are added as separate
        // extras. The receiving screen has to read all four.
        Intent informationContentIntent = new Intent(InformationDetailActivity.this, InformationBuiltActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("applyFly", applyFly);
        bundle.putInt("msgType", msgType);
        informationContentIntent.putExtras(bundle);
        informationContentIntent.putExtra("msgId", msgId);
        informationContentIntent.putExtra("informationPageMark", informationPageMark);
        InformationDetailActivity.this.startActivity(informationContentIntent);
    }

    @Override
    public void onRightClick() {
        // A second tap in quick succession returns without opening another menu.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        } else {
            informationContentFragment.getValue();
            showPop();
        }
    }

    /**
     * 获取信息配置信息
     */
    public void getMsgConfigList() {
        InformationManager informationManager = new InformationManager(InformationDetailActivity.this);
        informationManager.getMsgConfigList(msgType, new ManagerCallback<InformationConfigModel>() {
            @Override
            public void setResult(InformationConfigModel resultObject) {
                // The config is replaced as a whole. getShowPopList reads its flags, and initView
                // then uses the filled list to decide whether to show the right button, so this
                // order has to stay.
                informationConfigModel = resultObject;
                getShowPopList();
                initView();

            }
        });
    }

}
