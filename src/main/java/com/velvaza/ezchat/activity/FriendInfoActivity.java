/*
 * Shows one user's profile. The activity reads a person id and a mode flag from its launching
 * intent, asks the HTTP service for that user's info, saves the parsed contact locally, copies the
 * JSON fields into a PersonBean and then fills the bound views on the main thread. The mode flag
 * decides which action buttons are visible. Click handlers dial the phone number, open a
 * one-to-one chat with the same id, or close the screen. The nowChatPerson bean is the shared
 * state: the network callback fills it and every click handler reads it, so a click before the
 * reply arrives sees only the uuid taken from the intent.
 */
package com.velvaza.ezchat.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.comm.util.JsonUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblOtherSideManager;
import com.velvaza.ezchat.manager.thread.MessageReceiveThread;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情界面
 */

public class FriendInfoActivity extends BaseActivity {
    /**
     * Contact row built from the latest user-info reply; it stays null until a reply arrives, and
     * also when makeContact returns null.
     */
    private TblContactDb contactDb = null;
    TblOtherSideManager otherSideManager = new TblOtherSideManager(this);
    /**
     * Values for the intent's "FLAG" extra. Add mode shows only the add-to-contact button, and
     * show mode shows only the start-chat row. Video chat is hidden in both modes.
     */
    public static final int FLAG_ADD_FRIEND = 10001;
    public static final int FLAG_SHOW_FRIEND = 10002;
    @BindView(R.id.iv_head_picture)
    HeadImageView mHeadImg;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_title_dept)
    TextView tvTitleDept;
    @BindView(R.id.tv_mail)
    TextView tv_mail;
    @BindView(R.id.tv_bussiness_mail)
    TextView tv_bussiness_mail;
    @BindView(R.id.tv_dept)
    TextView mTvDept;
    @BindView(R.id.contracts_text_tel)
    TextView tel;
    @BindView(R.id.tv_add_to_contract)
    TextView mTvAdd2Contract;
    @BindView(R.id.tv_mobile_num)
    TextView tvMobileNum;
    @BindView(R.id.tv_start_chat)
    LinearLayout mTvStartChat;
    @BindView(R.id.tv_video_chat)
    LinearLayout mTvVideoChat;
    /**
     * Profile of the displayed user. Before the network reply only uuid is set; searchPerson fills
     * everything else.
     */
    private PersonBean nowChatPerson = new PersonBean();

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.activity_friend_info);
        // Binding must follow setContentView so the annotated fields can find their views, and
        // bindViewByIntent then relies on those fields.
        ButterKnife.bind(this);
        setTitleBar("个人信息", true, false);
        bindViewByIntent();
    }

    private void bindViewByIntent () {
        Intent intent = getIntent();
        // A missing "FLAG" extra counts as add mode. Any value other than the two constants leaves
        // visibility as the layout sets it.
        int flag = intent.getIntExtra("FLAG", FLAG_ADD_FRIEND);
        if (flag == FLAG_ADD_FRIEND) {
            mTvAdd2Contract.setVisibility(View.VISIBLE);
            mTvStartChat.setVisibility(View.GONE);
            mTvVideoChat.setVisibility(View.GONE);
        } else if (flag == FLAG_SHOW_FRIEND) {
            mTvAdd2Contract.setVisibility(View.GONE);
            mTvStartChat.setVisibility(View.VISIBLE);
            mTvVideoChat.setVisibility(View.GONE);
        }

        // The "personId" extra is the lookup key handed to reqUserInfo, so a missing extra means a
        // null id in the request.
        nowChatPerson.uuid = intent.getStringExtra("personId");
        searchPerson();
    }

    public void searchPerson () {
        // onSuccess receives the raw JSON text. onFailed does nothing, so on failure the views
        // keep their layout defaults.
        HttpSendService.getInstance().reqUserInfo(nowChatPerson.uuid, new OnRegisterListener() {
            @Override
            public void onSuccess (String result) {
                // The contact is saved before the JSON is parsed below, so it is stored whenever
                // makeContact accepts the reply, even if the parsing below fails.
                contactDb = MessageReceiveThread.makeContact(result);
                if (contactDb != null) {
                    otherSideManager.saveContact(contactDb);
                }
                // Keys are read in order and the first JSONException ends the block. Fields after
                // the failing key keep their earlier values, and the views are still filled below.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    nowChatPerson.avatar = JsonUtil.getJasonValue(jsonObject, "avatar");
                    nowChatPerson.userId = JsonUtil.getJasonValue(jsonObject, "userId");
                    nowChatPerson.gender = JsonUtil.getJasonIntValue(jsonObject, "gender");
                    nowChatPerson.nickName = JsonUtil.getJasonValue(jsonObject, "nickName");
                    nowChatPerson.phone = JsonUtil.getJasonValue(jsonObject, "phone");
                    nowChatPerson.tel = JsonUtil.getJasonValue(jsonObject, "tel");
                    nowChatPerson.orgName = JsonUtil.getJasonValue(jsonObject, "orgName");
                    nowChatPerson.orgId = JsonUtil.getJasonValue(jsonObject, "orgId");
                    nowChatPerson.status = JsonUtil.getJasonValue(jsonObject, "status");
                    nowChatPerson.remark = JsonUtil.getJasonValue(jsonObject, "remark");
                    nowChatPerson.uuid = JsonUtil.getJasonValue(jsonObject, "uuid");
                    nowChatPerson.name = JsonUtil.getJasonValue(jsonObject, "name");
                    nowChatPerson.personalEmail = JsonUtil.getJasonValue(jsonObject, "personalEmail");
                    nowChatPerson.businessEmail = JsonUtil.getJasonValue(jsonObject, "businessEmail");
                    // For a JSON null, getString returns the text "null". The check then skips
                    // getInt, and noDisturb and level keep their previous values.
                    String noDisturb = jsonObject.getString("noDisturb");
                    if (noDisturb != null && !"null".equals(noDisturb)) {
                        nowChatPerson.noDisturb = jsonObject.getInt("noDisturb");
                    }
                    String level = jsonObject.getString("level");
                    if (level != null && !"null".equals(level)) {
                        nowChatPerson.level = jsonObject.getInt("level");
                    }
                    // onTop is reduced to a flag: any nonzero number stores 1, while zero or a
                    // JSON null stores 0. For example, 42 stores 1.
                    String onTop = jsonObject.getString("onTop");
                    if (onTop != null && !"null".equals(onTop)) {
                        if (jsonObject.getLong("onTop") != 0) {
                            nowChatPerson.onTop = 1;
                        } else {
                            nowChatPerson.onTop = 0;
                        }
                    } else {
                        nowChatPerson.onTop = 0;
                    }
                    // notifyType has no null check, so a null or missing value throws here and
                    // goes to the catch below.
                    nowChatPerson.notifyType = jsonObject.getInt("notifyType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posting to the main looper makes the view updates run on the UI thread; the
                // extra thread only does the posting.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run () {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run () {
                                        mTvRemark.setText(nowChatPerson.name);
                                        // remark and tel are written only when present, so a
                                        // missing value leaves the layout's text. The other fields
                                        // are written as they come.
                                        if (!"null".equals(nowChatPerson.remark) && nowChatPerson.remark != null) {
                                            mTvAccount.setText(nowChatPerson.remark);
                                        }
                                        mTvDept.setText(nowChatPerson.orgName);
                                        tv_bussiness_mail.setText(nowChatPerson.businessEmail);
                                        tv_mail.setText(nowChatPerson.personalEmail);
                                        // The org name is wrapped in parentheses, so "Sales" shows
                                        // as "( Sales )" and a null name shows as "( null )".
                                        tvTitleDept.setText("( " + nowChatPerson.orgName + " )");
                                        tvMobileNum.setText(nowChatPerson.phone);
                                        if (!"null".equals(nowChatPerson.tel) && nowChatPerson.tel != null) {
                                            tel.setText(nowChatPerson.tel);
                                        }
                                        // The avatar URL is the login host, then "/htoa/userImg/",
                                        // then the avatar value from the reply.
                                        mHeadImg.showHeadImage(nowChatPerson.uuid, nowChatPerson.name, Constant.loginIp + "/htoa/userImg/" + nowChatPerson.avatar);
                                    }
                                });
                            }
                        }
                ).start();
            }

            @Override
            public void onFailed (String msg) {
            }
        });
    }

    @OnClick(R.id.tv_mobile_num)
    public void makePhone () {
        // isFastDoubleClick makes a quick repeated tap return without acting.
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        // A null phone or one that is blank after trimming, such as "  ", shows a toast instead of
        // dialing.
        if (nowChatPerson.phone != null && !nowChatPerson.phone.toString().trim().equals("")) {
            callPhoneNumControl(nowChatPerson.phone);
        } else {
            Toast toast = Toast.makeText(FriendInfoActivity.this, R.string.phoneCantNull, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void callPhoneNumControl (String phoneNumber) {
        // The CALL action dials directly and needs CALL_PHONE. Without that permission this tap
        // only requests it, with request code 1, and places no call.
        Intent phoneIntent = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + phoneNumber));
        if (ActivityCompat.checkSelfPermission(FriendInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FriendInfoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            return;
        }
        startActivity(phoneIntent);
    }

    @OnClick(R.id.tv_add_to_contract)
    public void add2Contract () {
    }

    @OnClick(R.id.tv_start_chat)
    public void startChat () {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        // The chat is opened with the uuid from the reply, or with the intent's id if no reply has
        // arrived yet.
        Intent intent = new Intent(FriendInfoActivity.this, P2PChatMsgActivity.class);
        intent.putExtra("personId", nowChatPerson.uuid);
        startActivity(intent);
    }

    @OnClick(R.id.tv_video_chat)
    public void startVideoChat () {

    }

    @OnClick(R.id.iv_back_btn)
    public void backClick () {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        finish();
    }

}
