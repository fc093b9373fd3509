/*
 * Shows one internal mail through the embedded InternalMailDetailFragment. A pop-up menu behind
 * the top bar's right image offers forward, reply, reply-all, delete and permanent delete. The
 * menu handler stores the chosen mode in applyFly or the delete kind in isForeverDelete. It then
 * either launches InternalMailBuiltActivity with those values or asks for confirmation before
 * calling InternalMailManager.deleteReceiveList. The mail ID and mail state come from the
 * launching Intent and are passed on unchanged.
 */
package com.oa8000.internalmail.activity;

import android.content.Intent;
import android.os.Bundle;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.popmenu.PopMenuList;
import com.oa8000.internalmail.constant.InternalMailMark;
import com.oa8000.internalmail.fragment.InternalMailDetailFragment;
import com.oa8000.internalmail.manager.InternalMailManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部邮件详情
 */

public class InternalMailDetailActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    /**
     * 导向栏
     */
    private NavigationDetail navigationDetail;
    /**
     * 详情Fragment
     */
    private InternalMailDetailFragment internalMailDetailFragment;
    /**
     * 内部邮件ID
     */
    private String mailDetailId;

    /**
     * 内部邮件类型(为0时可回复)
     */
    private int mailType;
    /**
     * 1是转发 2是回复 3是回复全部
     */
    private int applyFly;

    /**
     * 是否永久删除
     */
    private boolean isForeverDelete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_mail_detail);
        Intent intent = getIntent();
        mailDetailId = intent.getStringExtra("mailDetailId");
        mailType = intent.getIntExtra("mailType", 0);
        initView();
        // Must follow initView, because that is where the fragment field is looked up; called
        // earlier, the field would still be null.
        internalMailDetailFragment.setMailDetail(mailDetailId,mailType);
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) findViewById(R.id.internalMailDetail);
        navigationDetail.setOnRightClickInterface(this);
        navigationDetail.showNavigationRightImg();
        navigationDetail.setNavigationTitle(getString(R.string.msgInternalMail));
        navigationDetail.setNavigationRightImg(R.drawable.more_black);
        internalMailDetailFragment = (InternalMailDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

    }

    /**
     * Builds the menu each time it is opened. Reply and reply-all appear only when the mail state
     * equals InternalMailMark.INTERNALMAILRECEIVE, so for any other state the menu holds three
     * items instead of five.
     */
    private void showPop(){
        List<DropDownModel> mailList = new ArrayList<>();

        mailList.add(new DropDownModel(getMessage(R.string.transmit),"1"));
        if (mailType==InternalMailMark.INTERNALMAILRECEIVE){
            mailList.add(new DropDownModel(getMessage(R.string.reply),"2"));
            mailList.add(new DropDownModel(getMessage(R.string.replyAll),"3"));
        }
        mailList.add(new DropDownModel(getMessage(R.string.delete),"4"));
        mailList.add(new DropDownModel(getMessage(R.string.mailForeverDelete),"5"));
        PopMenuList pop = new PopMenuList(this,mailList);
        pop.show(navigationDetail);
        pop.setOnItemChooseistener(new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel model) {
                // Ignores a selection that follows too closely on an earlier click, so the compose
                // screen or the dialog is not opened twice.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // The strings match the values given to each DropDownModel above. Choices 1 to 3
                // become the compose mode, and 4 and 5 differ only in isForeverDelete.
                switch (model.getRealValue()){
                    //转发
                    case "1" :
                        applyFly = 1;
                        startInternalMailBuiltActivity();
                        break;
                    //回复
                    case "2" :
                        applyFly = 2;
                        startInternalMailBuiltActivity();
                        break;
                    //回复全部
                    case "3" :
                        applyFly =3;
                        startInternalMailBuiltActivity();
                        break;
                    //删除
                    case "4" :
                        isForeverDelete = false;
                        deleteDialog();
                        break;
                    //永久删除
                    case "5" :
                        isForeverDelete = true;
                        deleteDialog();
                        break;
                    default:

                }
            }
        });
    }

    /**
     * 删除弹框
     */
    private void deleteDialog() {
        final DeleteDialog dialog = new DeleteDialog(this);
        dialog.setMessage(getMessage(R.string.meetingDeleteSure));
        dialog.setCancelable(true);
        // Cancel only closes the dialog; confirm goes straight to deleteReceiveList.
        dialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // At this point isForeverDelete still holds the value set by the menu choice that
                // opened this dialog.
                deleteReceiveList();
            }
        });
        dialog.show();
    }

    /**
     * 删除
     */
    private void deleteReceiveList() {
        InternalMailManager manager = new InternalMailManager(this);

        // Sends the current mail ID and delete kind. On the callback it shows a success message
        // and closes the page through finishAndRefreshList.
        manager.deleteReceiveList(new ManagerCallback() {
            @Override
            public void setResult(Object result) {

                alert(getMessage(R.string.mailSeleteSuccess));

                finishAndRefreshList();


            }
        }, mailDetailId, isForeverDelete, "");
    }

    /**
     * 打开转发或回复页面
     */
    private void startInternalMailBuiltActivity() {
        Intent i = new Intent(InternalMailDetailActivity.this,InternalMailBuiltActivity.class);
        i.putExtra("mailDetailId",mailDetailId);
        i.putExtra("applyFly",applyFly);
        // The mail state is forwarded so the compose screen receives the same state the detail
        // page was opened with.
        i.putExtra("mailType",mailType);
        startActivity(i);
        // The detail page closes itself, so leaving the compose screen does not return to this
        // page.
        finish();
    }


    @Override
    public void onRightClick() {
        showPop();
    }
}
