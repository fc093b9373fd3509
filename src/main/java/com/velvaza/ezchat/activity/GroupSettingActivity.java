/*
 * Lets a group owner manage one group: toggle whether invitations need approval, hand ownership to
 * another member, and open admin management. onCreate reads groupId, inviteMode and a JSON member
 * list from the intent; the switch sends the flipped mode and commits it locally only on success,
 * while transfer opens a single-choice picker and completes the handover in onActivityResult.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.SwitchView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 群管理：邀请确认开关、转让群主、设置群管理员
 */
public class GroupSettingActivity extends BaseActivity {

    /**
     * Request code that ties the picker result in onActivityResult to the ownership transfer.
     */
    private static final int TRANSFER_MASTER = 0x8001;

    @BindView(R.id.group_invitate_switch)
    SwitchView groupInvitateSwitch;
    @BindView(R.id.group_master_change)
    RelativeLayout groupMasterChange;
    @BindView(R.id.group_admin)
    RelativeLayout groupAdmin;

    private String groupId;
    /**
     * Starts empty and is replaced only when the intent's JSON parses to a list, so it is never
     * null.
     */
    private List<PersonBean> groupMembers = new ArrayList<>();

    /**
     * 邀请方式：1 为群成员邀请需群主或管理员确认，0 为直接加入
     */
    private int inviteMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.activity_group_setting);
        // Binding must come after setContentView, since the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        setTitleBar("群管理", true, false);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        inviteMode = intent.getIntExtra("inviteMode", 0);
        // A missing or JSON-null extra makes Gson return null, leaving groupMembers as the empty
        // default.
        List<PersonBean> list = new Gson().fromJson(intent.getStringExtra("groupMembers"),
                new TypeToken<List<PersonBean>>() {
                }.getType());
        if (list != null) {
            groupMembers = list;
        }
        // The switch shows opened only for mode 1; any other value shows it closed.
        groupInvitateSwitch.setOpened(inviteMode == 1);
    }

    @OnClick(R.id.group_invitate_switch)
    public void groupInvitate() {
        // Flips between 1 and 0, e.g. current mode 1 sends 0; it is derived from inviteMode, not
        // from the switch's own state.
        final int newMode = 1 - inviteMode;
        HttpSendService.getInstance().updateGroupInviteMode(new OnRegisterListener() {
            @Override
            public void onSuccess(String result) {
                // inviteMode changes only after the server accepts, so it holds the last confirmed
                // value.
                inviteMode = newMode;
            }

            @Override
            public void onFailed(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the switch from the unchanged inviteMode undoes its visual
                        // toggle when the request fails.
                        groupInvitateSwitch.setOpened(inviteMode == 1);
                        Toast.makeText(GroupSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, groupId, newMode);
    }

    /**
     * 选择一名群成员作为新群主
     */
    @OnClick(R.id.group_master_change)
    public void groupMaster() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        List<PersonBean> others = new ArrayList<>();
        for (PersonBean member : groupMembers) {
            // The current user and members without a uuid are left out, so the picker offers only
            // other members.
            if (member.uuid != null && !member.uuid.equals(Constant.userInfo.uuid)) {
                others.add(member);
            }
        }
        Intent intent = new Intent(this, DeletePersonActivity.class);
        intent.putExtra("selectedPersonId", new Gson().toJson(others));
        intent.putExtra("isSingleChoose", true);
        // Single choice is requested because ownership goes to one member; the pick comes back to
        // onActivityResult under TRANSFER_MASTER.
        intent.putExtra("selectType", DeletePersonActivity.selectPersonReturnToActivity);
        startActivityForResult(intent, TRANSFER_MASTER);
    }

    @OnClick(R.id.group_admin)
    public void groupAdmin() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, GroupAdminActivity.class);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back_btn)
    public void backClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or without extras, are ignored.
        if (requestCode != TRANSFER_MASTER || data == null || data.getExtras() == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        List<PersonBean> selectModel = (List<PersonBean>) data.getExtras().getSerializable("selectModel");
        if (selectModel == null || selectModel.isEmpty()) {
            return;
        }
        // The request carries groupId and the first selected member's uuid; success shows a toast
        // and closes this screen.
        HttpSendService.getInstance().transferMaster(new OnRegisterListener() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GroupSettingActivity.this, "群主已转让", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GroupSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, groupId, selectModel.get(0).uuid);
    }
}
